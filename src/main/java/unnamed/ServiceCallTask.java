/*
 * Callable that captures the arguments of one service call and, when run, calls zza on the
 * holder's service. It passes the API version, the holder context's package name, request.b(), the
 * type, params.i() and the extras.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class ServiceCallTask implements Callable {
    public final a00 request;
    public final String type;
    public final Bundle extras;
    public final uz params;
    public final int apiVersion;
    public final GmsClientHolder holder;

    public ServiceCallTask(GmsClientHolder holder, int apiVersion, a00 request, String type, uz params, Bundle extras) {
        this.holder = holder;
        this.apiVersion = apiVersion;
        this.request = request;
        this.type = type;
        this.params = params;
        this.extras = extras;
    }

    /**
     * The service and context are read from the holder at call time, not at construction. Any
     * exception from zza reaches whoever runs the task.
     */
    @Override
    public final Object call() throws Exception {
        return GmsClientHolder.getService(this.holder).zza(this.apiVersion, GmsClientHolder.getContext(this.holder).getPackageName(), this.request.b(), this.type, this.params.i(), this.extras);
    }
}

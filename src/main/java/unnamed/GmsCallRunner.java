/*
 * Callable that asks the owner's DataSourcesService for a buy intent, passing the owner's package
 * name, the request's options and the tag. The owner's service and context are read through its
 * static accessors each time call runs.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class GmsCallRunner implements Callable {
    public final GmsClientHolder owner;
    public final CallOptions request;
    public final String tag;

    public GmsCallRunner(GmsClientHolder owner, CallOptions request, String tag) {
        this.owner = owner;
        this.request = request;
        this.tag = tag;
    }

    @Override
    public final Object call() throws Exception {
        DataSourcesService service = GmsClientHolder.getService(owner);
        Context context = GmsClientHolder.getContext(owner);
        String packageName = context.getPackageName();

        return service.getBuyIntent(3, packageName, this.request.getOptions(), this.tag, (String) null);
    }
}

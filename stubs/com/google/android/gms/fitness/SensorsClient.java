// Stand-in for Google Fit's SensorsClient: no Fit sensor, so a listener never gets a data point.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.request.OnDataPointListener;
import com.google.android.gms.fitness.request.SensorRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SensorsClient {

    public Task<Void> add(SensorRequest request, OnDataPointListener listener) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> remove(OnDataPointListener listener) {
        return Tasks.forResult(true);
    }
}

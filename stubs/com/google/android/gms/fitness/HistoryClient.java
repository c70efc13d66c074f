// Stand-in for Google Fit's HistoryClient: no history, so no buckets and empty totals.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HistoryClient {

    public Task<DataReadResponse> readData(DataReadRequest request) {
        // Ignores the request; the completed response never has buckets.
        return Tasks.forResult(new DataReadResponse());
    }

    public Task<DataSet> readDailyTotal(DataType dataType) {
        return Tasks.forResult(new DataSet());
    }
}

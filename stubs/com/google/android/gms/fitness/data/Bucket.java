// Stand-in for Google Fit's Bucket: the data sets of one time bucket.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Bucket {

    private final long startMillis;
    private final List<DataSet> dataSets = new ArrayList<>();

    public Bucket(long startMillis) {
        this.startMillis = startMillis;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}

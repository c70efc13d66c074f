// Stand-in for Google Fit's DataReadResponse: the buckets read (none without Fit).
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;

import java.util.ArrayList;
import java.util.List;

public class DataReadResponse {

    private final List<Bucket> buckets = new ArrayList<>();

    public List<Bucket> getBuckets() {
        return buckets;
    }
}

// Stand-in for Google Fit's DataPoint: values by field (none here, Fit has no data).
package com.google.android.gms.fitness.data;

public class DataPoint {

    /** Throws for a field the point does not carry, as Fit does. */
    public Value getValue(Field field) {
        throw new IllegalArgumentException("no value for " + field.getName());
    }
}

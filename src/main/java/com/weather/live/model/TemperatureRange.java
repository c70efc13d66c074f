/*
 * Pairs a maximum and a minimum Measurement read from the "Maximum" and "Minimum" JSON keys.
 * Either one is null when its key is absent.
 */
package com.weather.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TemperatureRange implements Serializable {
    @SerializedName("Maximum")
    public Measurement maximum;

    @SerializedName("Minimum")
    public Measurement minimum;

    /**
     * Gson calls this no-argument constructor and then sets the fields reflectively.
     */
    public TemperatureRange() {
    }

    public Measurement getMaximum() {
        return maximum;
    }

    public Measurement getMinimum() {
        return minimum;
    }

    public void setMaximum(Measurement maximum) {
        this.maximum = maximum;
    }

    public void setMinimum(Measurement minimum) {
        this.minimum = minimum;
    }
}

/*
 * Pairs one elevation given in imperial and metric form, each a Measurement that Gson reads from
 * the Imperial and Metric keys. The two are not checked against each other, and either is null if
 * its key is missing.
 */
package com.weather.live.model.location;

import com.google.gson.annotations.SerializedName;
import com.weather.live.model.Measurement;

import java.io.Serializable;

public class Elevation implements Serializable {

    @SerializedName("Imperial")
    public Measurement imperial;

    @SerializedName("Metric")
    public Measurement metric;

    public Measurement getImperial() {
        return imperial;
    }

    public Measurement getMetric() {
        return metric;
    }

    public void setImperial(Measurement imperial) {
        this.imperial = imperial;
    }

    public void setMetric(Measurement metric) {
        this.metric = metric;
    }
}

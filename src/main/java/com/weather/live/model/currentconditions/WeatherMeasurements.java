/*
 * Gson-mapped holder for an imperial and a metric Measurement plus a year. Nothing checks that the
 * two unit systems agree.
 */
package com.weather.live.model.currentconditions;

import com.google.gson.annotations.SerializedName;
import com.weather.live.model.Measurement;

import java.io.Serializable;

public class WeatherMeasurements implements Serializable {
    /**
     * When reading, the alternate name lets Gson accept either "Imperial" or "imperial". When
     * writing, Gson uses "Imperial".
     */
    @SerializedName(value = "Imperial",alternate = "imperial")
    public Measurement imperial;
    @SerializedName(value = "Metric",alternate = "metric")
    public Measurement metric;
    @SerializedName("Year")
    public Integer year;

    public Measurement getImperial() {
        return imperial;
    }

    public Measurement getMetric() {
        return metric;
    }

    public Integer getYear() {
        return year;
    }

    public void setImperial(Measurement imperial) {
        this.imperial = imperial;
    }

    public void setMetric(Measurement metric) {
        this.metric = metric;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}

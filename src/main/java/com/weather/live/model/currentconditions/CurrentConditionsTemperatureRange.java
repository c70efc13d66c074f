/*
 * Pairs a maximum and a minimum reading for one past time window of TemperatureSummary, typed as
 * WeatherMeasurements rather than Measurement. Either one is null when its JSON key is absent.
 */
package com.weather.live.model.currentconditions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrentConditionsTemperatureRange implements Serializable {
    /**
     * Nothing here checks that the maximum is not below the minimum.
     */
    @SerializedName("Maximum")
    public WeatherMeasurements maximum;

    @SerializedName("Minimum")
    public WeatherMeasurements minimum;

    public CurrentConditionsTemperatureRange() {
    }

    public WeatherMeasurements getMaximum() {
        return maximum;
    }

    public WeatherMeasurements getMinimum() {
        return minimum;
    }

    public void setMaximum(WeatherMeasurements maximum) {
        this.maximum = maximum;
    }

    public void setMinimum(WeatherMeasurements minimum) {
        this.minimum = minimum;
    }
}

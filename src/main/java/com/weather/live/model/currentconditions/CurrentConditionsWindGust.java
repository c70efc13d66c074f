/*
 * Wraps a single gust speed read from the "Speed" key. The wrapper is null in CurrentConditions
 * when "WindGust" is absent, and speed is null when "Speed" is absent.
 */
package com.weather.live.model.currentconditions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrentConditionsWindGust implements Serializable {
    @SerializedName("Speed")
    public WeatherMeasurements speed;

    public CurrentConditionsWindGust() {
    }

    public WeatherMeasurements getSpeed() {
        return speed;
    }

    public void setSpeed(WeatherMeasurements speed) {
        this.speed = speed;
    }
}

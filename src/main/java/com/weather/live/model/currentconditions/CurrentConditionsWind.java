/*
 * Pairs a Direction with a WeatherMeasurements speed for CurrentConditions. Unlike Wind, it is
 * Serializable, so Java serialization of it also requires Direction and WeatherMeasurements to be
 * Serializable.
 */
package com.weather.live.model.currentconditions;

import com.google.gson.annotations.SerializedName;
import com.weather.live.model.Direction;

import java.io.Serializable;

public class CurrentConditionsWind implements Serializable {
    @SerializedName("Direction")
    public Direction direction;

    @SerializedName("Speed")
    public WeatherMeasurements speed;

    public CurrentConditionsWind() {
    }

    public Direction getDirection() {
        return direction;
    }

    public WeatherMeasurements getSpeed() {
        return speed;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setSpeed(WeatherMeasurements speed) {
        this.speed = speed;
    }
}

/*
 * Pairs a Direction with a speed Measurement, which Gson reads from the "Direction" and "Speed"
 * JSON keys. Unlike CurrentConditionsWind, this class is not Serializable.
 */
package com.weather.live.model;

import com.google.gson.annotations.SerializedName;

public class Wind {
    @SerializedName("Direction")
    public Direction direction;

    @SerializedName("Speed")
    public Measurement speed;

    public Wind() {
    }

    public Direction getDirection() {
        return direction;
    }

    public Measurement getSpeed() {
        return speed;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setSpeed(Measurement speed) {
        this.speed = speed;
    }
}

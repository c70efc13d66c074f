/*
 * Holds a wind direction that Gson reads from or writes to JSON: a numeric bearing and two text
 * labels. Each value is nullable and can be reached through its public field or through plain
 * accessors.
 */
package com.weather.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Direction implements Serializable {
    /**
     * Gson writes the capitalized key but also accepts the lowercase alternate when reading, so
     * either "Degrees" or "degrees" fills this field.
     */
    @SerializedName(value = "Degrees", alternate = "degrees")
    public Double degrees;

    @SerializedName(value = "English", alternate  = "english")
    public String english;

    @SerializedName(value = "Localized", alternate = "localized")
    public String localized;

    public Direction() {
    }

    public Double getDegrees() {
        return degrees;
    }

    public String getEnglish() {
        return english;
    }

    public String getLocalized() {
        return localized;
    }

    public void setDegrees(Double degrees) {
        this.degrees = degrees;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setLocalized(String localized) {
        this.localized = localized;
    }
}

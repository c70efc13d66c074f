/*
 * Holds rise and set times, phase and age for one celestial body. DailyForecast uses it for both
 * its Sun and its Moon entries, and Gson fills the fields from capitalised JSON keys.
 */
package com.weather.live.model.dailyforecast;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class DailyForecastCelestial implements Serializable {
    @SerializedName("Age")
    public Integer age;
    @SerializedName("EpochRise")
    public Long epochRise;
    /**
     * Each time arrives twice, as an epoch number and as a Date, read from separate keys with
     * nothing tying them together. Either may be null when its key is missing.
     */
    @SerializedName("EpochSet")
    public Long epochSet;
    @SerializedName("Phase")
    public String phase;
    @SerializedName("Rise")
    public Date rise;
    @SerializedName("Set")
    public Date set;


    public Integer getAge() {
        return age;
    }

    public Long getEpochRise() {
        return epochRise;
    }

    public Long getEpochSet() {
        return epochSet;
    }

    public String getPhase() {
        return phase;
    }

    public Date getRise() {
        return rise;
    }

    public Date getSet() {
        return set;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setEpochRise(Long epochRise) {
        this.epochRise = epochRise;
    }

    public void setEpochSet(Long epochSet) {
        this.epochSet = epochSet;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public void setRise(Date rise) {
        this.rise = rise;
    }

    public void setSet(Date set) {
        this.set = set;
    }
}

/*
 * Groups three temperature ranges covering the past 6, 12 and 24 hours, each a
 * CurrentConditionsTemperatureRange that Gson reads from its own key. A caller reaches a reading
 * through CurrentConditions, then this summary, then a range, then its maximum or minimum.
 */
package com.weather.live.model.currentconditions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TemperatureSummary implements Serializable {
    /**
     * Each range is independent; the 24-hour range is not derived from the shorter ones here, and
     * any of the three may be null.
     */
    @SerializedName("Past12HourRange")
    public CurrentConditionsTemperatureRange past12HourRange;

    @SerializedName("Past24HourRange")
    public CurrentConditionsTemperatureRange past24HourRange;

    @SerializedName("Past6HourRange")
    public CurrentConditionsTemperatureRange past6HourRange;

    public TemperatureSummary() {
    }

    public CurrentConditionsTemperatureRange getPast12HourRange() {
        return past12HourRange;
    }

    public CurrentConditionsTemperatureRange getPast24HourRange() {
        return past24HourRange;
    }

    public CurrentConditionsTemperatureRange getPast6HourRange() {
        return past6HourRange;
    }

    public void setPast12HourRange(CurrentConditionsTemperatureRange past12HourRange) {
        this.past12HourRange = past12HourRange;
    }

    public void setPast24HourRange(CurrentConditionsTemperatureRange past24HourRange) {
        this.past24HourRange = past24HourRange;
    }

    public void setPast6HourRange(CurrentConditionsTemperatureRange past6HourRange) {
        this.past6HourRange = past6HourRange;
    }
}

/*
 * Gson-mapped pair of cooling and heating degree-day values, each a Measurement. DailyForecast
 * holds one per day, and either part is null when its key is missing from the JSON.
 */
package com.weather.live.model.dailyforecast;

import com.google.gson.annotations.SerializedName;
import com.weather.live.model.Measurement;

import java.io.Serializable;

public class DegreeDaySummary implements Serializable {
    @SerializedName("Cooling")
    public Measurement cooling;
    @SerializedName("Heating")
    public Measurement heating;

    public Measurement getCooling() {
        return cooling;
    }

    public Measurement getHeating() {
        return heating;
    }

    public void setCooling(Measurement cooling) {
        this.cooling = cooling;
    }

    public void setHeating(Measurement heating) {
        this.heating = heating;
    }

}

/*
 * Top-level object that Gson parses for a daily forecast, pairing one headline with the list of
 * per-day forecasts. The two-argument constructor stores the given list reference directly, so
 * later edits to that list show through.
 */
package com.weather.live.model.dailyforecast;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DailyForecastSummary implements Serializable {
    @SerializedName("DailyForecasts")
    public List<DailyForecast> dailyForecasts;
    @SerializedName("Headline")
    public DailyForecastHeadline headline;

    public DailyForecastSummary() {
    }

    public DailyForecastSummary(List<DailyForecast> dailyForecasts, DailyForecastHeadline headline) {
        this.dailyForecasts = dailyForecasts;
        this.headline = headline;
    }

    public List<DailyForecast> getDailyForecasts() {
        return dailyForecasts;
    }

    public DailyForecastHeadline getHeadline() {
        return headline;
    }

    public void setDailyForecasts(List<DailyForecast> dailyForecasts) {
        this.dailyForecasts = dailyForecasts;
    }

    public void setHeadline(DailyForecastHeadline headline) {
        this.headline = headline;
    }
}

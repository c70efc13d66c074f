/*
 * Holds precipitation totals over several trailing windows, from the past hour through the past 24
 * hours, plus a separate "Precipitation" entry. Gson reads each one as a WeatherMeasurements from
 * its own key. The windows are independent fields: none is computed from another here, so the
 * 24-hour total is never summed from the shorter ones, and any of them may be null on its own.
 */
package com.weather.live.model.currentconditions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrecipitationSummary implements Serializable {
    /**
     * Fields are declared in the alphabetical order of their JSON keys, so "Past12Hours" comes
     * before "Past3Hours". This order has no effect on parsing, which matches by key name.
     */
    @SerializedName("Past12Hours")
    public WeatherMeasurements past12Hours;

    @SerializedName("Past18Hours")
    public WeatherMeasurements past18Hours;

    @SerializedName("Past24Hours")
    public WeatherMeasurements past24Hours;

    @SerializedName("Past3Hours")
    public WeatherMeasurements past3Hours;

    @SerializedName("Past6Hours")
    public WeatherMeasurements past6Hours;

    @SerializedName("Past9Hours")
    public WeatherMeasurements past9Hours;

    @SerializedName("PastHour")
    public WeatherMeasurements pastHour;

    /**
     * Filled only from the "Precipitation" key and kept apart from the windowed totals; nothing
     * here relates it to them.
     */
    @SerializedName("Precipitation")
    public WeatherMeasurements precipitation;

    public PrecipitationSummary() {
    }

    public WeatherMeasurements getPast12Hours() {
        return past12Hours;
    }

    public WeatherMeasurements getPast18Hours() {
        return past18Hours;
    }

    public WeatherMeasurements getPast24Hours() {
        return past24Hours;
    }

    public WeatherMeasurements getPast3Hours() {
        return past3Hours;
    }

    public WeatherMeasurements getPast6Hours() {
        return past6Hours;
    }

    public WeatherMeasurements getPast9Hours() {
        return past9Hours;
    }

    public WeatherMeasurements getPastHour() {
        return pastHour;
    }

    public WeatherMeasurements getPrecipitation() {
        return precipitation;
    }

    public void setPast12Hours(WeatherMeasurements past12Hours) {
        this.past12Hours = past12Hours;
    }

    public void setPast18Hours(WeatherMeasurements past18Hours) {
        this.past18Hours = past18Hours;
    }

    public void setPast24Hours(WeatherMeasurements past24Hours) {
        this.past24Hours = past24Hours;
    }

    public void setPast3Hours(WeatherMeasurements past3Hours) {
        this.past3Hours = past3Hours;
    }

    public void setPast6Hours(WeatherMeasurements past6Hours) {
        this.past6Hours = past6Hours;
    }

    public void setPast9Hours(WeatherMeasurements past9Hours) {
        this.past9Hours = past9Hours;
    }

    public void setPastHour(WeatherMeasurements pastHour) {
        this.pastHour = pastHour;
    }

    public void setPrecipitation(WeatherMeasurements precipitation) {
        this.precipitation = precipitation;
    }
}

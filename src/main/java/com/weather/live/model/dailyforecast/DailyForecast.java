/*
 * Holds one day of a forecast as Gson reads it from capitalised JSON keys. It carries a date,
 * separate day and night halves, sun and moon timings, temperature ranges, degree-day totals, air
 * and pollen entries, and links. DailyForecastSummary keeps a list of these, and each half-day
 * carries its own icon, precipitation and wind detail. The fields are public as well as wrapped by
 * getters and setters, so Gson, which fills fields reflectively, and other code see the same
 * state. Java serialization of an instance succeeds only if every nested object it holds is
 * serializable too.
 */
package com.weather.live.model.dailyforecast;

import com.google.gson.annotations.SerializedName;
import com.weather.live.model.TemperatureRange;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DailyForecast implements Serializable {
    /**
     * Stays null when the key is absent from the JSON, as does every other field here, since
     * nothing is initialised by default.
     */
    @SerializedName("AirAndPollen")
    public List<DailyForecastAirAndPollen> airAndPollen;

    /**
     * Date and EpochDate are filled independently from separate keys, and nothing here keeps them
     * consistent. How the date text becomes a Date depends on the Gson instance doing the parsing.
     */
    @SerializedName("Date")
    public Date date;

    @SerializedName("Day")
    public DailyForecastHalfDay day;

    @SerializedName("DegreeDaySummary")
    public DegreeDaySummary degreeDaySummary;

    @SerializedName("EpochDate")
    public Long epochDate;

    /**
     * The Double is boxed, so a missing value stays null rather than reading as 0.0, and callers
     * must check for null before unboxing.
     */
    @SerializedName("HoursOfSun")
    public Double hoursOfSun;

    @SerializedName("Link")
    public String link;

    @SerializedName("MobileLink")
    public String mobileLink;

    @SerializedName("Moon")
    public DailyForecastCelestial moon;

    @SerializedName("Night")
    public DailyForecastHalfDay night;

    @SerializedName("RealFeelTemperature")
    public TemperatureRange realFeelTemperature;

    @SerializedName("RealFeelTemperatureShade")
    public TemperatureRange realFeelTemperatureShade;

    @SerializedName("Sources")
    public List<String> sources;

    @SerializedName("Sun")
    public DailyForecastCelestial sun;

    @SerializedName("Temperature")
    public TemperatureRange temperature;

    /**
     * Gives Gson a no-argument way to create the object before it fills the fields from JSON.
     */
    public DailyForecast() {
    }

    /**
     * Assigns every field in one call and stores the passed lists and objects by reference. Later
     * changes to those lists show through this forecast.
     */
    public DailyForecast(List<DailyForecastAirAndPollen> airAndPollen, Date date, DailyForecastHalfDay day, DegreeDaySummary degreeDaySummary, Long epochDate, Double hoursOfSun, String link, String mobileLink, DailyForecastCelestial moon, DailyForecastHalfDay night, TemperatureRange realFeelTemperature, TemperatureRange realFeelTemperatureShade, List<String> sources, DailyForecastCelestial sun, TemperatureRange temperature) {
        this.airAndPollen = airAndPollen;
        this.date = date;
        this.day = day;
        this.degreeDaySummary = degreeDaySummary;
        this.epochDate = epochDate;
        this.hoursOfSun = hoursOfSun;
        this.link = link;
        this.mobileLink = mobileLink;
        this.moon = moon;
        this.night = night;
        this.realFeelTemperature = realFeelTemperature;
        this.realFeelTemperatureShade = realFeelTemperatureShade;
        this.sources = sources;
        this.sun = sun;
        this.temperature = temperature;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this forecast.
     */
    public List<DailyForecastAirAndPollen> getAirAndPollen() {
        return airAndPollen;
    }

    public Date getDate() {
        return date;
    }

    public DailyForecastHalfDay getDay() {
        return day;
    }

    public DegreeDaySummary getDegreeDaySummary() {
        return degreeDaySummary;
    }

    public Long getEpochDate() {
        return epochDate;
    }

    public Double getHoursOfSun() {
        return hoursOfSun;
    }

    public String getLink() {
        return link;
    }

    public String getMobileLink() {
        return mobileLink;
    }

    public DailyForecastCelestial getMoon() {
        return moon;
    }

    public DailyForecastHalfDay getNight() {
        return night;
    }

    public TemperatureRange getRealFeelTemperature() {
        return realFeelTemperature;
    }

    public TemperatureRange getRealFeelTemperatureShade() {
        return realFeelTemperatureShade;
    }

    public List<String> getSources() {
        return sources;
    }

    public DailyForecastCelestial getSun() {
        return sun;
    }

    public TemperatureRange getTemperature() {
        return temperature;
    }

    public void setAirAndPollen(List<DailyForecastAirAndPollen> airAndPollen) {
        this.airAndPollen = airAndPollen;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDay(DailyForecastHalfDay day) {
        this.day = day;
    }

    public void setDegreeDaySummary(DegreeDaySummary degreeDaySummary) {
        this.degreeDaySummary = degreeDaySummary;
    }

    public void setEpochDate(Long epochDate) {
        this.epochDate = epochDate;
    }

    public void setHoursOfSun(Double hoursOfSun) {
        this.hoursOfSun = hoursOfSun;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMobileLink(String mobileLink) {
        this.mobileLink = mobileLink;
    }

    public void setMoon(DailyForecastCelestial moon) {
        this.moon = moon;
    }

    public void setNight(DailyForecastHalfDay night) {
        this.night = night;
    }

    public void setRealFeelTemperature(TemperatureRange realFeelTemperature) {
        this.realFeelTemperature = realFeelTemperature;
    }

    public void setRealFeelTemperatureShade(TemperatureRange realFeelTemperatureShade) {
        this.realFeelTemperatureShade = realFeelTemperatureShade;
    }

    public void setSources(List<String> sources) {
        this.sources = sources;
    }

    public void setSun(DailyForecastCelestial sun) {
        this.sun = sun;
    }

    public void setTemperature(TemperatureRange temperature) {
        this.temperature = temperature;
    }

}

/*
 * Holds a snapshot of observed weather as Gson parses it from one JSON object. Readings are held
 * as WeatherMeasurements, alongside nested summaries for precipitation, temperature ranges,
 * pressure tendency, wind, wind gust and photos. Every field is a boxed or reference type, so a
 * key missing from the JSON leaves null rather than zero or false. Instances come either from Gson
 * through the empty constructor or from the all-field constructor. Java serialization of an
 * instance also serializes each non-null nested object, so each of those classes must be
 * Serializable.
 */
package com.weather.live.model.currentconditions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CurrentConditions implements Serializable {
    @SerializedName("ApparentTemperature")
    public WeatherMeasurements apparentTemperature;

    @SerializedName("Ceiling")
    public WeatherMeasurements ceiling;

    /**
     * A bare Double with no unit object, unlike the WeatherMeasurements fields; it is null when
     * the key is absent.
     */
    @SerializedName("CloudCover")
    public Double cloudCover;

    /**
     * Gson writes "DayTime" but reads any of "DayTime", "IsDayTime" or "isDayTime". If more than
     * one of these appears in the same object, the last one read wins.
     */
    @SerializedName(value = "DayTime", alternate = {"IsDayTime", "isDayTime"})
    public Boolean dayTime;


    @SerializedName("DewPoint")
    public WeatherMeasurements dewPoint;

    /**
     * Kept separately from localObservationDateTime; neither value is derived from the other here.
     */
    @SerializedName("EpochTime")
    public Long epochTime;

    @SerializedName("Link")
    public String link;

    /**
     * Gson turns the JSON text into a Date using the date handling of the Gson instance that does
     * the parsing. Text that this handling cannot read makes the whole parse fail.
     */
    @SerializedName("LocalObservationDateTime")
    public Date localObservationDateTime;

    @SerializedName("MobileLink")
    public String mobileLink;

    @SerializedName("ObstructionsToVisibility")
    public String obstructionsToVisibility;

    @SerializedName("Past24HourTemperatureDeparture")
    public WeatherMeasurements past24HourTemperatureDeparture;

    /**
     * When the key is present, Gson fills this with a new list, so an empty JSON array gives an
     * empty list. When the key is absent, the field stays null.
     */
    @SerializedName("Photos")
    public List<CurrentConditionPhotos> photos;

    @SerializedName("Precip1hr")
    public WeatherMeasurements precip1hr;

    /**
     * Null when the key is absent; each of its own fields covers a different trailing time window.
     */
    @SerializedName("PrecipitationSummary")
    public PrecipitationSummary precipitationSummary;

    @SerializedName("Pressure")
    public WeatherMeasurements pressure;

    /**
     * The code and its text arrive together in one nested object; no mapping between them is done
     * here.
     */
    @SerializedName("PressureTendency")
    public CurrentConditionsPressureTendency pressureTendency;

    @SerializedName("RealFeelTemperature")
    public WeatherMeasurements realFeelTemperature;

    @SerializedName("RealFeelTemperatureShade")
    public WeatherMeasurements realFeelTemperatureShade;

    @SerializedName("RelativeHumidity")
    public Double relativeHumidity;

    @SerializedName("Temperature")
    public WeatherMeasurements temperature;

    /**
     * Reached through this field, each past time range holds its own maximum and minimum reading.
     */
    @SerializedName("TemperatureSummary")
    public TemperatureSummary temperatureSummary;

    /**
     * An Integer, so a JSON value with a fractional part makes Gson fail instead of rounding.
     */
    @SerializedName("UVIndex")
    public Integer uvIndex;

    @SerializedName("UVIndexText")
    public String uvIndexText;

    @SerializedName("Visibility")
    public WeatherMeasurements visibility;

    @SerializedName("WeatherIcon")
    public WeatherIconType weatherIcon;

    @SerializedName("WeatherText")
    public String weatherText;

    @SerializedName("WetBulbTemperature")
    public WeatherMeasurements wetBulbTemperature;

    /**
     * Its speed is a WeatherMeasurements, not the Measurement used by the Wind class in the model
     * package.
     */
    @SerializedName("Wind")
    public CurrentConditionsWind wind;

    @SerializedName("WindChillTemperature")
    public WeatherMeasurements windChillTemperature;

    /**
     * Holds only a speed; the gust carries no direction of its own.
     */
    @SerializedName("WindGust")
    public CurrentConditionsWindGust windGust;

    /**
     * Gson calls this empty constructor and then sets, by reflection, each key it finds. Fields
     * whose keys are absent keep their default null.
     */
    public CurrentConditions() {
    }

    public WeatherMeasurements getApparentTemperature() {
        return apparentTemperature;
    }

    public WeatherMeasurements getCeiling() {
        return ceiling;
    }

    public Double getCloudCover() {
        return cloudCover;
    }

    /**
     * Returns the boxed value, so unboxing it to a boolean throws NullPointerException when the
     * JSON had none of the three accepted keys.
     */
    public Boolean getDayTime() {
        return dayTime;
    }

    public WeatherMeasurements getDewPoint() {
        return dewPoint;
    }

    public Long getEpochTime() {
        return epochTime;
    }

    public String getLink() {
        return link;
    }

    public Date getLocalObservationDateTime() {
        return localObservationDateTime;
    }

    public String getMobileLink() {
        return mobileLink;
    }

    public String getObstructionsToVisibility() {
        return obstructionsToVisibility;
    }

    public WeatherMeasurements getPast24HourTemperatureDeparture() {
        return past24HourTemperatureDeparture;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<CurrentConditionPhotos> getPhotos() {
        return photos;
    }

    public WeatherMeasurements getPrecip1hr() {
        return precip1hr;
    }

    public PrecipitationSummary getPrecipitationSummary() {
        return precipitationSummary;
    }

    public WeatherMeasurements getPressure() {
        return pressure;
    }

    public CurrentConditionsPressureTendency getPressureTendency() {
        return pressureTendency;
    }

    public WeatherMeasurements getRealFeelTemperature() {
        return realFeelTemperature;
    }

    public WeatherMeasurements getRealFeelTemperatureShade() {
        return realFeelTemperatureShade;
    }

    public Double getRelativeHumidity() {
        return relativeHumidity;
    }

    public WeatherMeasurements getTemperature() {
        return temperature;
    }

    public TemperatureSummary getTemperatureSummary() {
        return temperatureSummary;
    }

    /**
     * Unboxing this to an int throws NullPointerException when "UVIndex" was absent.
     */
    public Integer getUvIndex() {
        return uvIndex;
    }

    public String getUvIndexText() {
        return uvIndexText;
    }

    public WeatherMeasurements getVisibility() {
        return visibility;
    }

    public WeatherIconType getWeatherIcon() {
        return weatherIcon;
    }

    public String getWeatherText() {
        return weatherText;
    }

    public WeatherMeasurements getWetBulbTemperature() {
        return wetBulbTemperature;
    }

    public CurrentConditionsWind getWind() {
        return wind;
    }

    public WeatherMeasurements getWindChillTemperature() {
        return windChillTemperature;
    }

    public CurrentConditionsWindGust getWindGust() {
        return windGust;
    }

    public void setApparentTemperature(WeatherMeasurements apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public void setCeiling(WeatherMeasurements ceiling) {
        this.ceiling = ceiling;
    }

    public void setCloudCover(Double cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setDayTime(Boolean dayTime) {
        this.dayTime = dayTime;
    }

    public void setDewPoint(WeatherMeasurements dewPoint) {
        this.dewPoint = dewPoint;
    }

    public void setEpochTime(Long epochTime) {
        this.epochTime = epochTime;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Stores the given Date reference, so later changes to that Date object show up here.
     */
    public void setLocalObservationDateTime(Date localObservationDateTime) {
        this.localObservationDateTime = localObservationDateTime;
    }

    public void setMobileLink(String mobileLink) {
        this.mobileLink = mobileLink;
    }

    public void setObstructionsToVisibility(String obstructionsToVisibility) {
        this.obstructionsToVisibility = obstructionsToVisibility;
    }

    public void setPast24HourTemperatureDeparture(WeatherMeasurements past24HourTemperatureDeparture) {
        this.past24HourTemperatureDeparture = past24HourTemperatureDeparture;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setPhotos(List<CurrentConditionPhotos> photos) {
        this.photos = photos;
    }

    public void setPrecip1hr(WeatherMeasurements precip1hr) {
        this.precip1hr = precip1hr;
    }

    public void setPrecipitationSummary(PrecipitationSummary precipitationSummary) {
        this.precipitationSummary = precipitationSummary;
    }

    public void setPressure(WeatherMeasurements pressure) {
        this.pressure = pressure;
    }

    public void setPressureTendency(CurrentConditionsPressureTendency pressureTendency) {
        this.pressureTendency = pressureTendency;
    }

    public void setRealFeelTemperature(WeatherMeasurements realFeelTemperature) {
        this.realFeelTemperature = realFeelTemperature;
    }

    public void setRealFeelTemperatureShade(WeatherMeasurements realFeelTemperatureShade) {
        this.realFeelTemperatureShade = realFeelTemperatureShade;
    }

    public void setRelativeHumidity(Double relativeHumidity) {
        this.relativeHumidity = relativeHumidity;
    }

    public void setTemperature(WeatherMeasurements temperature) {
        this.temperature = temperature;
    }

    public void setTemperatureSummary(TemperatureSummary temperatureSummary) {
        this.temperatureSummary = temperatureSummary;
    }

    public void setUvIndex(Integer uvIndex) {
        this.uvIndex = uvIndex;
    }

    public void setUvIndexText(String uvIndexText) {
        this.uvIndexText = uvIndexText;
    }

    public void setVisibility(WeatherMeasurements visibility) {
        this.visibility = visibility;
    }

    public void setWeatherIcon(WeatherIconType weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public void setWeatherText(String weatherText) {
        this.weatherText = weatherText;
    }

    public void setWetBulbTemperature(WeatherMeasurements wetBulbTemperature) {
        this.wetBulbTemperature = wetBulbTemperature;
    }

    public void setWind(CurrentConditionsWind wind) {
        this.wind = wind;
    }

    public void setWindChillTemperature(WeatherMeasurements windChillTemperature) {
        this.windChillTemperature = windChillTemperature;
    }

    public void setWindGust(CurrentConditionsWindGust windGust) {
        this.windGust = windGust;
    }

    /**
     * Assigns every field positionally, following the alphabetical order of the declarations. Many
     * parameters share the WeatherMeasurements type, so swapped arguments still compile.
     */
    public CurrentConditions(WeatherMeasurements apparentTemperature, WeatherMeasurements ceiling, Double cloudCover, Boolean dayTime, WeatherMeasurements dewPoint, Long epochTime, String link, Date localObservationDateTime, String mobileLink, String obstructionsToVisibility, WeatherMeasurements past24HourTemperatureDeparture, List<CurrentConditionPhotos> photos, WeatherMeasurements precip1hr, PrecipitationSummary precipitationSummary, WeatherMeasurements pressure, CurrentConditionsPressureTendency pressureTendency, WeatherMeasurements realFeelTemperature, WeatherMeasurements realFeelTemperatureShade, Double relativeHumidity, WeatherMeasurements temperature, TemperatureSummary temperatureSummary, Integer uvIndex, String uvIndexText, WeatherMeasurements visibility, WeatherIconType weatherIcon, String weatherText, WeatherMeasurements wetBulbTemperature, CurrentConditionsWind wind, WeatherMeasurements windChillTemperature, CurrentConditionsWindGust windGust) {
        this.apparentTemperature = apparentTemperature;
        this.ceiling = ceiling;
        this.cloudCover = cloudCover;
        this.dayTime = dayTime;
        this.dewPoint = dewPoint;
        this.epochTime = epochTime;
        this.link = link;
        this.localObservationDateTime = localObservationDateTime;
        this.mobileLink = mobileLink;
        this.obstructionsToVisibility = obstructionsToVisibility;
        this.past24HourTemperatureDeparture = past24HourTemperatureDeparture;
        this.photos = photos;
        this.precip1hr = precip1hr;
        this.precipitationSummary = precipitationSummary;
        this.pressure = pressure;
        this.pressureTendency = pressureTendency;
        this.realFeelTemperature = realFeelTemperature;
        this.realFeelTemperatureShade = realFeelTemperatureShade;
        this.relativeHumidity = relativeHumidity;
        this.temperature = temperature;
        this.temperatureSummary = temperatureSummary;
        this.uvIndex = uvIndex;
        this.uvIndexText = uvIndexText;
        this.visibility = visibility;
        this.weatherIcon = weatherIcon;
        this.weatherText = weatherText;
        this.wetBulbTemperature = wetBulbTemperature;
        this.wind = wind;
        this.windChillTemperature = windChillTemperature;
        this.windGust = windGust;
    }
}

/*
 * Holds one hourly forecast entry as read from JSON by Gson, with each field bound to its JSON key
 * through @SerializedName. Gson can build an instance with the no-argument constructor and then
 * set the public fields directly; code can instead use the all-fields constructor or the setters.
 * Every field is a reference type, so a key missing from the JSON leaves its field null. Callers
 * reading values such as getUvIndex() or getCloudCover() must check for null before unboxing.
 * Accessors neither copy nor validate, so the object carries whatever the payload or caller
 * supplied.
 */
package com.weather.live.model.hourlyforecast;

import com.google.gson.annotations.SerializedName;
import com.weather.live.model.Measurement;
import com.weather.live.model.Wind;
import com.weather.live.model.currentconditions.WeatherIconType;

import java.io.Serializable;
import java.util.Date;

/**
 * The public fields and the getter/setter pairs give two routes to the same state, so a write
 * through either is seen by both.
 */
public class HourlyForecast implements Serializable {

    @SerializedName("Ceiling")
    public Measurement ceiling;

    @SerializedName("CloudCover")
    public Double cloudCover;

    /**
     * Parsed separately from epochDateTime below; nothing here checks that the two describe the
     * same instant. How the text becomes a Date depends on the Gson date settings in use.
     */
    @SerializedName("DateTime")
    public Date dateTime;

    /**
     * Gson writes this field as Daylight but also accepts IsDaylight when reading, so payloads
     * using either key fill it. If both keys appear, the one read last wins.
     */
    @SerializedName(alternate = "IsDaylight", value = "Daylight")
    public Boolean daylight;

    @SerializedName("DewPoint")
    public Measurement dewPoint;

    @SerializedName("EpochDateTime")
    public Long epochDateTime;

    @SerializedName("Ice")
    public Measurement ice;

    /**
     * This and the other probability fields are Double rather than double, so an absent key stays
     * null instead of reading as zero.
     */
    @SerializedName("IceProbability")
    public Double iceProbability;

    @SerializedName("IconPhrase")
    public String iconPhrase;

    @SerializedName("Link")
    public String link;

    @SerializedName("MobileLink")
    public String mobileLink;

    @SerializedName("PrecipitationProbability")
    public Double precipitationProbability;

    @SerializedName("Rain")
    public Measurement rain;

    @SerializedName("RainProbability")
    public Double rainProbability;

    @SerializedName("RealFeelTemperature")
    public Measurement realFeelTemperature;

    @SerializedName("RelativeHumidity")
    public Double relativeHumidity;

    @SerializedName("Snow")
    public Measurement snow;

    @SerializedName("SnowProbability")
    public Double snowProbability;

    @SerializedName("Temperature")
    public Measurement temperature;

    @SerializedName("TotalLiquid")
    public Measurement totalLiquid;

    /**
     * The number and its text form in the next field are read separately, and nothing keeps them
     * consistent if one is changed through a setter.
     */
    @SerializedName("UVIndex")
    public Integer uvIndex;

    @SerializedName("UVIndexText")
    public String uvIndexText;

    @SerializedName("Visibility")
    public Measurement visibility;

    @SerializedName("WeatherIcon")
    public WeatherIconType weatherIcon;

    @SerializedName("WetBulbTemperature")
    public Measurement wetBulbTemperature;

    /**
     * Sustained wind and gust share the Wind type, so only the field a value sits in tells which
     * one it is.
     */
    @SerializedName("Wind")
    public Wind wind;

    @SerializedName("WindGust")
    public Wind windGust;

    /**
     * Leaves every field null; Gson uses this no-argument constructor when deserializing and then
     * assigns only the keys present in the JSON.
     */
    public HourlyForecast() {}

    public Measurement getCeiling() {
        return ceiling;
    }

    public Double getCloudCover() {
        return cloudCover;
    }

    /**
     * Returns the stored Date itself, so mutating the result also changes this forecast.
     */
    public Date getDateTime() {
        return dateTime;
    }

    public Boolean getDaylight() {
        return daylight;
    }

    public Measurement getDewPoint() {
        return dewPoint;
    }

    public Long getEpochDateTime() {
        return epochDateTime;
    }

    public Measurement getIce() {
        return ice;
    }

    public Double getIceProbability() {
        return iceProbability;
    }

    public String getIconPhrase() {
        return iconPhrase;
    }

    public String getLink() {
        return link;
    }

    public String getMobileLink() {
        return mobileLink;
    }

    public Double getPrecipitationProbability() {
        return precipitationProbability;
    }

    public Measurement getRain() {
        return rain;
    }

    public Double getRainProbability() {
        return rainProbability;
    }

    public Measurement getRealFeelTemperature() {
        return realFeelTemperature;
    }

    public Double getRelativeHumidity() {
        return relativeHumidity;
    }

    public Measurement getSnow() {
        return snow;
    }

    public Double getSnowProbability() {
        return snowProbability;
    }

    public Measurement getTemperature() {
        return temperature;
    }

    public Measurement getTotalLiquid() {
        return totalLiquid;
    }

    public Integer getUvIndex() {
        return uvIndex;
    }

    public String getUvIndexText() {
        return uvIndexText;
    }

    public Measurement getVisibility() {
        return visibility;
    }

    public WeatherIconType getWeatherIcon() {
        return weatherIcon;
    }

    public Measurement getWetBulbTemperature() {
        return wetBulbTemperature;
    }

    public Wind getWind() {
        return wind;
    }

    public Wind getWindGust() {
        return windGust;
    }

    public void setCeiling(Measurement ceiling) {
        this.ceiling = ceiling;
    }

    public void setCloudCover(Double cloudCover) {
        this.cloudCover = cloudCover;
    }

    /**
     * Keeps the caller's Date reference without copying it.
     */
    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setDaylight(Boolean daylight) {
        this.daylight = daylight;
    }

    public void setDewPoint(Measurement dewPoint) {
        this.dewPoint = dewPoint;
    }

    public void setEpochDateTime(Long epochDateTime) {
        this.epochDateTime = epochDateTime;
    }

    public void setIce(Measurement ice) {
        this.ice = ice;
    }

    public void setIceProbability(Double iceProbability) {
        this.iceProbability = iceProbability;
    }

    public void setIconPhrase(String iconPhrase) {
        this.iconPhrase = iconPhrase;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMobileLink(String mobileLink) {
        this.mobileLink = mobileLink;
    }

    public void setPrecipitationProbability(Double precipitationProbability) {
        this.precipitationProbability = precipitationProbability;
    }

    public void setRain(Measurement rain) {
        this.rain = rain;
    }

    public void setRainProbability(Double rainProbability) {
        this.rainProbability = rainProbability;
    }

    public void setRealFeelTemperature(Measurement realFeelTemperature) {
        this.realFeelTemperature = realFeelTemperature;
    }

    public void setRelativeHumidity(Double relativeHumidity) {
        this.relativeHumidity = relativeHumidity;
    }

    public void setSnow(Measurement snow) {
        this.snow = snow;
    }

    public void setSnowProbability(Double snowProbability) {
        this.snowProbability = snowProbability;
    }

    public void setTemperature(Measurement temperature) {
        this.temperature = temperature;
    }

    public void setTotalLiquid(Measurement totalLiquid) {
        this.totalLiquid = totalLiquid;
    }

    public void setUvIndex(Integer uvIndex) {
        this.uvIndex = uvIndex;
    }

    public void setUvIndexText(String uvIndexText) {
        this.uvIndexText = uvIndexText;
    }

    public void setVisibility(Measurement visibility) {
        this.visibility = visibility;
    }

    public void setWeatherIcon(WeatherIconType weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public void setWetBulbTemperature(Measurement wetBulbTemperature) {
        this.wetBulbTemperature = wetBulbTemperature;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    public void setWindGust(Wind windGust) {
        this.windGust = windGust;
    }

    /**
     * Takes all 27 fields positionally, in the same order as the declarations. Many neighbouring
     * parameters share a type (Measurement or Double), so swapped arguments compile without error
     * and go unnoticed.
     */
    public HourlyForecast(Measurement ceiling, Double cloudCover, Date dateTime, Boolean daylight, Measurement dewPoint,
            Long epochDateTime, Measurement ice, Double iceProbability, String iconPhrase, String link,
            String mobileLink, Double precipitationProbability, Measurement rain, Double rainProbability,
            Measurement realFeelTemperature, Double relativeHumidity, Measurement snow, Double snowProbability,
            Measurement temperature, Measurement totalLiquid, Integer uvIndex, String uvIndexText,
            Measurement visibility, WeatherIconType weatherIcon, Measurement wetBulbTemperature, Wind wind,
            Wind windGust) {
        // Each argument is stored as given, with no null checks, range checks or copies, so null
        // arguments leave the matching fields null.
        this.ceiling = ceiling;
        this.cloudCover = cloudCover;
        this.dateTime = dateTime;
        this.daylight = daylight;
        this.dewPoint = dewPoint;
        this.epochDateTime = epochDateTime;
        this.ice = ice;
        this.iceProbability = iceProbability;
        this.iconPhrase = iconPhrase;
        this.link = link;
        this.mobileLink = mobileLink;
        this.precipitationProbability = precipitationProbability;
        this.rain = rain;
        this.rainProbability = rainProbability;
        this.realFeelTemperature = realFeelTemperature;
        this.relativeHumidity = relativeHumidity;
        this.snow = snow;
        this.snowProbability = snowProbability;
        this.temperature = temperature;
        this.totalLiquid = totalLiquid;
        this.uvIndex = uvIndex;
        this.uvIndexText = uvIndexText;
        this.visibility = visibility;
        this.weatherIcon = weatherIcon;
        this.wetBulbTemperature = wetBulbTemperature;
        this.wind = wind;
        this.windGust = windGust;
    }
}

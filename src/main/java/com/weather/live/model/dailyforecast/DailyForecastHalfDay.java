/*
 * Describes one half of a forecast day, used by DailyForecast for both its Day and Night entries.
 * Gson fills it from JSON with probabilities, hours of rain, snow and ice, amounts as Measurement
 * objects, text phrases, an icon code and wind. Numeric fields are boxed Doubles, so a missing key
 * leaves null instead of zero, and any arithmetic on them has to check for null first.
 */
package com.weather.live.model.dailyforecast;

import com.google.gson.annotations.SerializedName;
import com.weather.live.model.Measurement;
import com.weather.live.model.Wind;
import com.weather.live.model.currentconditions.WeatherIconType;

import java.io.Serializable;

public class DailyForecastHalfDay implements Serializable {
    @SerializedName("CloudCover")
    public Double cloudCover;
    @SerializedName("HoursOfIce")
    public Double hoursOfIce;
    @SerializedName("HoursOfPrecipitation")
    public Double hoursOfPrecipitation;
    @SerializedName("HoursOfRain")
    public Double hoursOfRain;
    @SerializedName("HoursOfSnow")
    public Double hoursOfSnow;
    /**
     * Ice, Rain, Snow and TotalLiquid each hold whatever Measurement object Gson builds for that
     * key, or null when the key is absent.
     */
    @SerializedName("Ice")
    public Measurement ice;
    /**
     * Probabilities and cloud cover are kept as the raw numbers from the JSON. No range is checked
     * or normalised here.
     */
    @SerializedName("IceProbability")
    public Double iceProbability;
    @SerializedName("Icon")
    public WeatherIconType icon;
    /**
     * The phrase fields are copied straight from the JSON, with no relation enforced to the icon
     * value.
     */
    @SerializedName("IconPhrase")
    public String iconPhrase;
    @SerializedName("LongPhrase")
    public String longPhrase;
    @SerializedName("PrecipitationProbability")
    public Double precipitationProbability;
    @SerializedName("Rain")
    public Measurement rain;
    @SerializedName("RainProbability")
    public Double rainProbability;
    @SerializedName("ShortPhrase")
    public String shortPhrase;
    @SerializedName("Snow")
    public Measurement snow;
    @SerializedName("SnowProbability")
    public Double snowProbability;
    @SerializedName("ThunderstormProbability")
    public Double thunderstormProbability;
    @SerializedName("TotalLiquid")
    public Measurement totalLiquid;
    /**
     * Wind and WindGust share the Wind type but come from separate keys. A gust can therefore be
     * present while the steady wind is null, or the reverse.
     */
    @SerializedName("Wind")
    public Wind wind;
    @SerializedName("WindGust")
    public Wind windGust;

    public Double getCloudCover() {
        return cloudCover;
    }

    public Double getHoursOfIce() {
        return hoursOfIce;
    }

    public Double getHoursOfPrecipitation() {
        return hoursOfPrecipitation;
    }

    public Double getHoursOfRain() {
        return hoursOfRain;
    }

    public Double getHoursOfSnow() {
        return hoursOfSnow;
    }

    public Measurement getIce() {
        return ice;
    }

    public Double getIceProbability() {
        return iceProbability;
    }

    public WeatherIconType getIcon() {
        return icon;
    }

    public String getIconPhrase() {
        return iconPhrase;
    }

    public String getLongPhrase() {
        return longPhrase;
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

    public String getShortPhrase() {
        return shortPhrase;
    }

    public Measurement getSnow() {
        return snow;
    }

    public Double getSnowProbability() {
        return snowProbability;
    }

    public Double getThunderstormProbability() {
        return thunderstormProbability;
    }

    public Measurement getTotalLiquid() {
        return totalLiquid;
    }

    public Wind getWind() {
        return wind;
    }

    public Wind getWindGust() {
        return windGust;
    }

    public void setCloudCover(Double cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setHoursOfIce(Double hoursOfIce) {
        this.hoursOfIce = hoursOfIce;
    }

    public void setHoursOfPrecipitation(Double hoursOfPrecipitation) {
        this.hoursOfPrecipitation = hoursOfPrecipitation;
    }

    public void setHoursOfRain(Double hoursOfRain) {
        this.hoursOfRain = hoursOfRain;
    }

    public void setHoursOfSnow(Double hoursOfSnow) {
        this.hoursOfSnow = hoursOfSnow;
    }

    public void setIce(Measurement ice) {
        this.ice = ice;
    }

    public void setIceProbability(Double iceProbability) {
        this.iceProbability = iceProbability;
    }

    /**
     * Accepts null, which is also what Gson stores for an unknown icon code, so readers of getIcon
     * must handle it.
     */
    public void setIcon(WeatherIconType icon) {
        this.icon = icon;
    }

    public void setIconPhrase(String iconPhrase) {
        this.iconPhrase = iconPhrase;
    }

    public void setLongPhrase(String longPhrase) {
        this.longPhrase = longPhrase;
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

    public void setShortPhrase(String shortPhrase) {
        this.shortPhrase = shortPhrase;
    }

    public void setSnow(Measurement snow) {
        this.snow = snow;
    }

    public void setSnowProbability(Double snowProbability) {
        this.snowProbability = snowProbability;
    }

    public void setThunderstormProbability(Double thunderstormProbability) {
        this.thunderstormProbability = thunderstormProbability;
    }

    public void setTotalLiquid(Measurement totalLiquid) {
        this.totalLiquid = totalLiquid;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    public void setWindGust(Wind windGust) {
        this.windGust = windGust;
    }
}

/*
 * Enumerates the data set names a location can list, tying each constant to its exact string
 * twice: through @SerializedName for Gson and through the value field for lookup by string. A
 * static table built from values() lets Companion.dataSetsWithValue turn a string back into a
 * constant.
 */
package com.weather.live.model.location;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum DataSets {

    @SerializedName("Alerts")
    ALERTS("Alerts"),

    @SerializedName("DailyAirQualityForecast")
    DAILY_AIR_QUALITY_FORECAST("DailyAirQualityForecast"),

    @SerializedName("DailyPollenForecast")
    DAILY_POLLEN_FORECAST("DailyPollenForecast"),

    @SerializedName("ForecastConfidence")
    FORECAST_CONFIDENCE("ForecastConfidence"),

    @SerializedName("MinuteCast")
    MINUTECAST("MinuteCast"),

    @SerializedName("AirQuality")
    AIR_QUALITY("AirQuality"),

    @SerializedName("PremiumAirQuality")
    PREMIUM_AIR_QUALITY("PremiumAirQuality");

    public final String value;

    public final String getValue(){
        return value;
    }

    DataSets(String value){
        this.value = value;
    }

    /**
     * Returns the JSON string, so MINUTECAST prints as MinuteCast and string concatenation yields
     * the wire name rather than the constant name.
     */
    @Override
    public String toString(){
        return value;
    }

    // Looks up a data set by its string value
    public static final class Companion {
        /**
         * Case-sensitive HashMap lookup: "AirQuality" gives AIR_QUALITY, while "airquality" or an
         * unknown name gives null.
         */
        public final DataSets dataSetsWithValue(String value){
            return DataSets.map.get(value);
        }

        private Companion() {}
    }

    public static Companion Companion = new Companion();


//Internal Lookup Table
//===============================================================================================================
    public static Map<String, DataSets> map = new HashMap<String, DataSets>();

    static {
        for (DataSets dataSet : values()){
            map.put(dataSet.value, dataSet);
        }
    }
}

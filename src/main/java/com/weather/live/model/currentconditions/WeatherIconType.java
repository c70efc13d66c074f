package com.weather.live.model.currentconditions;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Weather icon number corresponding to weather conditions.
 */
public enum WeatherIconType {
    /**
     * Sunny
     */
    @SerializedName("1")
    SUNNY(1),
    /**
     * Mostly Sunny
     */
    @SerializedName("2")
    MOSTLY_SUNNY(2),
    /**
     * Partly Sunny
     */
    @SerializedName("3")
    PARTLY_SUNNY(3),
    /**
     * Intermittent Clouds
     */
    @SerializedName("4")
    INTERMITTENT_CLOUDS(4),
    /**
     * Hazy Sunshine
     */
    @SerializedName("5")
    HAZY_SUNSHINE(5),
    /**
     * Mostly Cloudy
     */
    @SerializedName("6")
    MOSTLY_CLOUDY(6),
    /**
     * Cloudy
     */
    @SerializedName("7")
    CLOUDY(7),
    /**
     * Dreary (Overcast)
     */
    @SerializedName("8")
    DREARY(8),
    /**
     * Fog
     */
    @SerializedName("11")
    FOG(11),
    /**
     * Showers
     */
    @SerializedName("12")
    SHOWERS(12),
    /**
     * Mostly Cloudy w/ Showers
     */
    @SerializedName("13")
    MOSTLY_CLOUDY_WITH_SHOWERS(13),
    /**
     * Partly Sunny w/ Showers
     */
    @SerializedName("14")
    PARTLY_SUNNY_WITH_SHOWERS(14),
    /**
     * T-Storms
     */
    @SerializedName("15")
    THUNDERSTORMS(15),
    /**
     * Mostly Cloudy w/ T-Storms
     */
    @SerializedName("16")
    MOSTLY_CLOUDY_WITH_THUNDERSTORMS(16),
    /**
     * Partly Sunny w/ T-Storm
     */
    @SerializedName("17")
    PARTLY_SUNNY_WITH_THUNDERSTORMS(17),
    /**
     * Rain
     */
    @SerializedName("18")
    RAIN(18),
    /**
     * Flurries
     */
    @SerializedName("19")
    FLURRIES(19),
    /**
     * Mostly Cloudy w/ Flurries
     */
    @SerializedName("20")
    MOSTLY_CLOUDY_WITH_FLURRIES(20),
    /**
     * Partly Sunny w/ Flurries
     */
    @SerializedName("21")
    PARTLY_SUNNY_WITH_FLURRIES(21),
    /**
     * Snow
     */
    @SerializedName("22")
    SNOW(22),
    /**
     * Mostly Cloudy w/ Snow
     */
    @SerializedName("23")
    MOSTLY_CLOUDY_WITH_SNOW(23),
    /**
     * Ice
     */
    @SerializedName("24")
    ICE(24),
    /**
     * Sleet
     */
    @SerializedName("25")
    SLEET(25),
    /**
     * Freezing Rain
     */
    @SerializedName("26")
    FREEZING_RAIN(26),
    /**
     * Rain and Snow
     */
    @SerializedName("29")
    RAIN_AND_SNOW(29),
    /**
     * Hot
     */
    @SerializedName("30")
    HOT(30),
    /**
     * Cold
     */
    @SerializedName("31")
    COLD(31),
    /**
     * Windy
     */
    @SerializedName("32")
    WINDY(32),
    /**
     * Clear (Night)
     */
    @SerializedName("33")
    CLEAR_NIGHT(33),
    /**
     * Mostly Clear (Night)
     */
    @SerializedName("34")
    MOSTLY_CLEAR_NIGHT(34),
    /**
     * Partly Cloudy (Night)
     */
    @SerializedName("35")
    PARTLY_CLOUDY_NIGHT(35),
    /**
     * Intermittent Clouds (Night)
     */
    @SerializedName("36")
    INTERMITTENT_CLOUDS_NIGHT(36),
    /**
     * Hazy Moonlight (Night)
     */
    @SerializedName("37")
    HAZY_MOONLIGHT_NIGHT(37),
    /**
     * Mostly Cloudy (Night)
     */
    @SerializedName("38")
    MOSTLY_CLOUDY_NIGHT(38),
    /**
     * Partly Cloudy w/ Showers (Night)
     */
    @SerializedName("39")
    PARTLY_CLOUDY_WITH_SHOWERS_NIGHT(39),
    /**
     * Mostly Cloudy w/ Showers (Night)
     */
    @SerializedName("40")
    MOSTLY_CLOUDY_WITH_SHOWERS_NIGHT(40),
    /**
     * Partly Cloudy w/ T-Storms (Night)
     */
    @SerializedName("41")
    PARTLY_CLOUDY_WITH_THUNDERSTORMS_NIGHT(41),
    /**
     * Mostly Cloudy w/ T-Storms (Night)
     */
    @SerializedName("42")
    MOSTLY_CLOUDY_WITH_THUNDERSTORMS_NIGHT(42),
    /**
     * Mostly Cloudy w/ Flurries (Night)
     */
    @SerializedName("43")
    MOSTLY_CLOUDY_WITH_FLURRIES_NIGHT(43),
    /**
     * Mostly Cloudy w/ Snow (Night)
     */
    @SerializedName("44")
    MOSTLY_CLOUDY_WITH_SNOW_NIGHT(44);

    public final Integer value;
    /**
     * A lookup between the custom integer value in JSON and the Java enum
     */
    public static WeatherIconType.Companion Companion = new WeatherIconType.Companion();
    /**
     * Android lint suggests SparseArray for Integer keys. HashMap is kept so the map holds boxed
     * keys and can be asked for null. The map is public and can be changed by any caller.
     */
    @SuppressLint("UseSparseArrays")
    public static Map<Integer, WeatherIconType> map = new HashMap<>();

    public final Integer getValue() {
        return this.value;
    }

    /**
     * Values are boxed but never null for the constants declared above.
     */
    WeatherIconType(Integer value) {
        this.value = value;
    }

    static {
        // Enum constants are built before this block runs, so values() already holds every
        // constant. The map field is declared above, so it is already created.
        WeatherIconType[] types = values();
        int count = types.length;

        for(int i = 0; i < count; ++i) {
            WeatherIconType type = types[i];
            // Each value is unique, so no entry replaces another. If two constants shared a value,
            // the later one would win.
            map.put(type.value, type);
        }

    }

    public static final class Companion {
        /**
         * Returns null for any number with no constant, such as 9, 10, 27 or 28, which fall in
         * gaps of the numbering, and also for null.
         */
        public final WeatherIconType weatherIconWithValue(Integer value) {
            return (WeatherIconType)map.get(value);
        }

        private Companion() {
        }
    }

}

/*
 * Maps the lower-case category strings of a forecast headline to enum constants, in both
 * directions. Gson reads and writes JSON through each constant's @SerializedName. Other code goes
 * from constant to string through the value field or toString, and back through the Companion
 * lookup. The static block fills the lookup map once all constants exist, so the map is complete
 * before any outside lookup can run.
 */
package com.weather.live.model.dailyforecast;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Headline Category
 */
public enum HeadlineCategory {
    /**
     * Blizzard
     */
    @SerializedName("blizzard")
    LIZZARD("blizzard"),
    /**
     * Freezing rain/sleet
     */
    @SerializedName("ice")
    ICE("ice"),
    /**
     * Wintry mix
     */
    @SerializedName("snow/ice")
    SNOWICE("snow/ice"),
    /**
     * Rain/snow
     */
    @SerializedName("snow/rain")
    SNOWRAIN("snow/rain"),
    /**
     * Snowfall
     */
    @SerializedName("snow")
    SNOW("snow"),
    /**
     * Sleet/rain
     */
    @SerializedName("sleet/rain")
    SLEETRAIN("sleet/rain"),
    /**
     * Wind
     */
    @SerializedName("wind")
    WIND("wind"),
    /**
     * Rainfall
     */
    @SerializedName("rain")
    RAIN("rain"),
    /**
     * Thunderstorms
     */
    @SerializedName("thunderstorm")
    THUNDERSTORM("thunderstorm"),
    /**
     * Record heat
     */
    @SerializedName("recordheat")
    RECORDHEAT("recordheat"),
    /**
     * Heat index
     */
    @SerializedName("heat")
    HEAT("heat"),
    /**
     * Conditions warmer than normal
     */
    @SerializedName("warmer")
    WARMER("warmer"),
    /**
     * Conditions warmer than normal
     */
    @SerializedName("warm")
    WARM("warm"),
    /**
     * Conditions colder than normal
     */
    @SerializedName("cooler")
    COOLER("cooler"),
    /**
     * Cold
     */
    @SerializedName("cold")
    COLD("cold"),
    /**
     * Record cold
     */
    @SerializedName("recordcold")
    RECORDCOLD("recordcold"),
    /**
     * High humidity
     */
    @SerializedName("humidity")
    HUMIDITY("humidity"),
    /**
     * Tropical storm conditions
     */
    @SerializedName("tropical")
    TROPICAL("tropical"),
    /**
     * Mild
     */
    @SerializedName("mild")
    MILD("mild"),
    /**
     * Frost
     */
    @SerializedName("frost")
    FROST("frost"),
    /**
     * Dust storm
     */
    @SerializedName("duststorm")
    DUSTSTORM("duststorm"),
    /**
     * Smoke
     */
    @SerializedName("smoke")
    SMOKE("smoke"),
    /**
     * Fog
     */
    @SerializedName("fog")
    FOG("fog");

    public final String value;
    /**
     * Both statics are assigned in the static block, which runs after the constants are built, so
     * the constructor must not use map or Companion.
     */
    public static HeadlineCategory.Companion Companion;
    public static Map<String, HeadlineCategory> map;

    public final String getValue() {
        return this.value;
    }

    /**
     * Returns the JSON string instead of the constant name, so SNOWICE prints as "snow/ice".
     * valueOf still expects the constant name, so use categoryWithValue to go back from the
     * string.
     */
    @Override
    public String toString() {
        return this.value;
    }

    HeadlineCategory(String value) {
        this.value = value;
    }

    public static final class Companion {
        /**
         * Exact, case-sensitive map lookup: "snow/rain" gives SNOWRAIN, while "Snow", an unknown
         * string or null gives null.
         */
        public final HeadlineCategory categoryWithValue(String value) {
            return map.get(value);
        }

        private Companion() {
        }
    }

    static {
        Companion = new HeadlineCategory.Companion();
        map = new HashMap<>();
        HeadlineCategory[] categories = values();
        int count = categories.length;

        // Each value string here is distinct, so no entry overwrites another. A constant with a
        // repeated value would replace the earlier one in the map.
        for (int i = 0; i < count; ++i) {
            HeadlineCategory category = categories[i];
            map.put(category.value, category);
        }

    }
}

/*
 * Groups three enums whose constants each carry a text value beside the JSON name Gson uses for
 * that constant. In DailyDuration and HourlyDuration the two always match. In HistoricalType the
 * value adds a leading slash that the JSON name lacks.
 */
package com.weather.live.model;

import com.google.gson.annotations.SerializedName;

public class ForecastDuration {

    /**
     * Each constant stores its text in value, and getValue returns it unchanged; for example,
     * DAY5.getValue() gives "5day".
     */
    public enum DailyDuration{

        @SerializedName("1day")
        DAY1("1day"),

        @SerializedName("5day")
        DAY5("5day"),

        @SerializedName("10day")
        DAY10("10day"),

        @SerializedName("15day")
        DAY15("15day");

        public String value;

        private DailyDuration(final String string){
            this.value = string;
        }

        public String getValue() {
            return value;
        }
    };


    public enum HourlyDuration{

        @SerializedName("1hour")
        HOUR1("1hour"),

        @SerializedName("12hour")
        HOUR12("12hour"),

        @SerializedName("24hour")
        HOUR24("24hour"),

        @SerializedName("72hour")
        HOUR72("72hour"),

        @SerializedName("120hour")
        HOUR120("120hour"),

        @SerializedName("240hour")
        HOUR240("240hour");

        public String value;

        private HourlyDuration(final String string){
            this.value = string;
        }

        public String getValue() {
            return value;
        }
    };

    /**
     * Gson maps HISTORICAL_24 to and from "historical/24", while its value holds "/historical/24"
     * with a leading slash. NO_HISTORICAL uses the empty string for both, so the two strings are
     * not interchangeable.
     */
    public enum HistoricalType {
        @SerializedName("")
        NO_HISTORICAL(""),

        @SerializedName("historical")
        HISTORICAL_6("/historical"),

        @SerializedName("historical/24")
        HISTORICAL_24("/historical/24");

        public String value;

        private HistoricalType(final String string) {
            this.value = string;
        }

        public String getValue() {
            return value;
        }
    }
}

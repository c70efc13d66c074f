/*
 * Lists unit kinds keyed by the integer codes 0 to 22. Each constant carries its code twice: once
 * as its Gson JSON name and once in value. A static HashMap built when the class loads maps each
 * code back to its constant for Companion.unitTypeByValue.
 */
package com.weather.live.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public enum UnitType {

    @SerializedName("0")
    FEET(0),

    @SerializedName("1")
    INCHES(1),

    @SerializedName("2")
    MILES(2),

    @SerializedName("3")
    MILLIMETER(3),

    @SerializedName("4")
    CENTIMETER(4),

    @SerializedName("5")
    METER(5),

    @SerializedName("6")
    KILOMETER(6),

    @SerializedName("7")
    KILOMETERS_PER_HOUR(7),

    @SerializedName("8")
    KNOTS(8),

    @SerializedName("9")
    MILES_PER_HOUR(9),

    @SerializedName("10")
    METERS_PER_SECOND(10),

    @SerializedName("11")
    HECTOPASCALS(11),

    @SerializedName("12")
    INCHES_OF_MERCURY(12),

    @SerializedName("13")
    KILOPASCALS(13),

    @SerializedName("14")
    MILLIBARS(14),

    @SerializedName("15")
    MILLIMETERS_OF_MERCURY(15),

    @SerializedName("16")
    POUNDS_PER_SQUARE_INCH(16),

    @SerializedName("17")
    CELCIUS(17),

    @SerializedName("18")
    FAHRENHEIT(18),

    @SerializedName("19")
    KELVIN(19),

    @SerializedName("20")
    TYPE_PERCENT(20),

    @SerializedName("21")
    FLOAT(21),

    @SerializedName("22")
    INTEGER(22);

    public static Companion Companion = new Companion();

    public static HashMap<Integer, UnitType> map = new HashMap<>();

    public final Integer value;

    // Index every constant by its numeric value for reverse lookup
    static {
        // Runs after every constant has been built, so values() is complete here. The codes are
        // distinct, so no put overwrites an earlier entry.
        for (UnitType type : values()) {
            map.put(type.value, type);
        }
    }

    public static final class Companion {

        /**
         * Autoboxes the int and looks it up in the map; for example, 17 yields CELCIUS, and 23
         * yields null because no constant has that code.
         */
        public final UnitType unitTypeByValue(int value) {
            return UnitType.map.get(value);
        }

        /**
         * Private, so the static Companion field holds the only instance.
         */
        private Companion() {
        }
    }

    private UnitType(Integer value) {
        this.value = value;
    }

    public final Integer getValue() {
        return value;
    }
}

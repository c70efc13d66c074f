/*
 * Holds one measured quantity as Gson reads it from JSON: a numeric value, its unit label and a
 * UnitType parsed from the "UnitType" key.
 */
package com.weather.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Measurement implements Serializable {
    @SerializedName("Unit")
    public String unit;

    @SerializedName("UnitType")
    public UnitType unitType;

    @SerializedName("Value")
    public Double value;

    public Measurement() {
    }

    public String getUnit() {
        return unit;
    }

    public UnitType getUnitType() {
        return unitType;
    }

    public Double getValue() {
        return value;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitType(UnitType unitType) {
        this.unitType = unitType;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}

/*
 * Holds a location's latitude, longitude and elevation, mapped by Gson from capitalised JSON keys;
 * the boxed Doubles stay null when a key is absent.
 */
package com.weather.live.model.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Coordinates of a weather location.
 */
public class GeoPosition implements Serializable {
    @SerializedName("Latitude")
    public Double latitude;
    @SerializedName("Longitude")
    public Double longitude;
    @SerializedName("Elevation")
    public Elevation elevation;
}

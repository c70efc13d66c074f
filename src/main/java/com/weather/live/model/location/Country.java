/*
 * Holds a country's ID and its localized and English names, filled by Gson from the capitalised
 * JSON keys shown.
 */
package com.weather.live.model.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Country of a weather location.
 */
public class Country implements Serializable {
    @SerializedName("ID")
    public String id;
    @SerializedName("LocalizedName")
    public String localizedName;
    @SerializedName("EnglishName")
    public String englishName;
}

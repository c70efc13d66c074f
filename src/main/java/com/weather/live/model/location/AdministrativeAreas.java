/*
 * Describes one administrative area of a location as read from JSON by Gson, with each field bound
 * to its key by @SerializedName. With no explicit constructor, every field starts null and keeps
 * that value when the matching key is missing. The getters and setters read and write the public
 * fields directly.
 */
package com.weather.live.model.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdministrativeAreas implements Serializable {

    /**
     * Kept as a plain string; it is not checked against Region.CountryCode.
     */
    @SerializedName("CountryID")
    public String countryID;

    @SerializedName("EnglishName")
    public String englishName;

    @SerializedName("EnglishType")
    public String englishType;

    @SerializedName("ID")
    public String id;

    /**
     * Integer rather than int, so a missing Level stays null rather than becoming 0.
     */
    @SerializedName("Level")
    public Integer level;

    @SerializedName("LocalizedName")
    public String localizedName;

    @SerializedName("LocalizedType")
    public String localizedType;

    public String getCountryID() {
        return countryID;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getEnglishType() {
        return englishType;
    }

    public String getId() {
        return id;
    }

    public Integer getLevel() {
        return level;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public String getLocalizedType() {
        return localizedType;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setEnglishType(String englishType) {
        this.englishType = englishType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
    }

    public void setLocalizedType(String localizedType) {
        this.localizedType = localizedType;
    }
}

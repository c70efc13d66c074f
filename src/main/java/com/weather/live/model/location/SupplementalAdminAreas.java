/*
 * Holds the name and level of one supplemental administrative area as read by Gson. Fields are
 * left null when their JSON keys are missing, and the plain getters and setters work over the
 * public fields.
 */
package com.weather.live.model.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SupplementalAdminAreas implements Serializable {

    @SerializedName("EnglishName")
    public String englishName;

    /**
     * Integer, so an absent Level reads as null rather than 0.
     */
    @SerializedName("Level")
    public Integer level;

    @SerializedName("LocalizedName")
    public String localizedName;

    public String getEnglishName() {
        return englishName;
    }

    public Integer getLevel() {
        return level;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
    }
}

/*
 * Describes one photo entry in the current conditions as Gson reads it from JSON: when it was
 * taken, a description, a source, and two image links for landscape and portrait layouts. All of
 * these are kept as plain strings.
 */
package com.weather.live.model.currentconditions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrentConditionPhotos implements Serializable {
    /**
     * Kept as raw text with no date parsing, unlike CurrentConditions.localObservationDateTime,
     * which Gson turns into a Date.
     */
    @SerializedName("DateTaken")
    public String dateTaken;

    @SerializedName("Description")
    public String description;

    /**
     * Both links are stored exactly as received; nothing here checks their form.
     */
    @SerializedName("LandscapeLink")
    public String landscapeLink;

    @SerializedName("PortraitLink")
    public String portraitLink;

    @SerializedName("Source")
    public String source;

    public CurrentConditionPhotos() {
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public String getDescription() {
        return description;
    }

    public String getLandscapeLink() {
        return landscapeLink;
    }

    public String getPortraitLink() {
        return portraitLink;
    }

    public String getSource() {
        return source;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLandscapeLink(String landscapeLink) {
        this.landscapeLink = landscapeLink;
    }

    public void setPortraitLink(String portraitLink) {
        this.portraitLink = portraitLink;
    }

    public void setSource(String source) {
        this.source = source;
    }
}

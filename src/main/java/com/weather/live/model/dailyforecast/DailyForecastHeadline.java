/*
 * Holds the headline attached to a daily forecast summary: a category, a severity, text, links,
 * and an effective time and an end time. Each time is given both as a Date and as an epoch number.
 * Gson fills the fields from capitalised JSON keys, and DailyForecastSummary keeps one instance
 * alongside its list of forecasts.
 */
package com.weather.live.model.dailyforecast;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Forecast headline.
 */
public class DailyForecastHeadline implements Serializable {
    @SerializedName("Category")
    public HeadlineCategory category;
    @SerializedName("EffectiveDate")
    public Date effectiveDate;
    @SerializedName("EffectiveEpochDate")
    public Long effectiveEpochDate;
    @SerializedName("EndDate")
    public Date endDate;
    @SerializedName("EndEpochDate")
    public Long endEpochDate;
    @SerializedName("Link")
    public String link;
    @SerializedName("MobileLink")
    public String mobileLink;
    /**
     * Kept as the raw integer from the JSON with no range check, and null when the key is absent.
     */
    @SerializedName("Severity")
    public Integer severity;
    @SerializedName("Text")
    public String text;

    public HeadlineCategory getCategory() {
        return category;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public Long getEffectiveEpochDate() {
        return effectiveEpochDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Long getEndEpochDate() {
        return endEpochDate;
    }

    public String getLink() {
        return link;
    }

    public String getMobileLink() {
        return mobileLink;
    }

    public Integer getSeverity() {
        return severity;
    }

    public String getText() {
        return text;
    }

    public void setCategory(HeadlineCategory category) {
        this.category = category;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setEffectiveEpochDate(Long effectiveEpochDate) {
        this.effectiveEpochDate = effectiveEpochDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setEndEpochDate(Long endEpochDate) {
        this.endEpochDate = endEpochDate;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMobileLink(String mobileLink) {
        this.mobileLink = mobileLink;
    }

    public void setSeverity(Integer severity) {
        this.severity = severity;
    }

    public void setText(String text) {
        this.text = text;
    }
}

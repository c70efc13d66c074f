package com.norbefen.stepcounter.tracker.processor.step;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Model koji čuva broj koraka, vreme aktivnosti i datum unosa za step activity
 */
public class StepActivityModel {

    /**
     * The JSON keys differ from the field names. Changing a key stops existing JSON from mapping
     * onto the field.
     */
    @SerializedName("countStep")
    public int stepCount;

    @SerializedName("timeActivity")
    public long activityTime;

    @SerializedName("dateInsert")
    public Date insertDate;

    public StepActivityModel(int stepCount, long activityTime) {
        this.stepCount = stepCount;
        this.activityTime = activityTime;
        // The date is taken at construction, not when the object is stored.
        this.insertDate = new Date();
    }
}

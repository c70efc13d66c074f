package com.norbefen.stepcounter.tracker.drinkwater.setting;

import com.google.gson.annotations.SerializedName;

/**
 * One planned water reminder of the day, stored as JSON in the reminder list.
 */
public class TimeReminderModel {

    @SerializedName("timeAlarm")
    public long timeAlarm;
}

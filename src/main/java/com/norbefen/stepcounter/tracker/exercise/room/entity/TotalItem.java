/*
 * A history entry that sums up a period: total distance, an activity count, a display time string
 * and a date, set through the constructor or through plain getters and setters.
 */
package com.norbefen.stepcounter.tracker.exercise.room.entity;

import java.util.Date;

public class TotalItem extends HistoryItem {
    public double totalDistance;
    public int totalActivity;
    public String timeStr;
    public Date date;

    /**
     * Fills only the four fields of this class; the inherited historyType stays null here.
     */
    public TotalItem(double totalDistance, int totalActivity, String timeStr, Date date) {
        this.totalDistance = totalDistance;
        this.totalActivity = totalActivity;
        this.timeStr = timeStr;
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public int getTotalActivity() {
        return totalActivity;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setTotalActivity(int totalActivity) {
        this.totalActivity = totalActivity;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }
}

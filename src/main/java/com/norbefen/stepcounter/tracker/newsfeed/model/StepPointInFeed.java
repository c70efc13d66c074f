package com.norbefen.stepcounter.tracker.newsfeed.model;

import java.io.Serializable;

/** A StepPoint of a posted exercise as the feed carries it (logTime in epoch ms). */
public class StepPointInFeed implements Serializable {
    public long logTime;
    public int stepCount;
    public double distance;
    public double burnEnergy;
    public double speed;
    public int heartRate;
    public double elevationInMeters;
    public double stepPerMinute;
    public double latitude;
    public double longitude;
    public double totalDistanceMet;
    public long totalActiveTimeInSecond;
    public long activeTimeInSecond;
}

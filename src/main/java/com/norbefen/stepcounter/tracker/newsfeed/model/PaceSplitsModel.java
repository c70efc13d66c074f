package com.norbefen.stepcounter.tracker.newsfeed.model;

/** One split (a km or a mile) of an exercise: its distance, speed, elevation, heart rate and time. */
public class PaceSplitsModel {
    public double distance;
    public double speed;
    public double elevation;
    public int heartRate;
    public long timePerPace;
}

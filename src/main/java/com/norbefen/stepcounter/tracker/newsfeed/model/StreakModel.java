package com.norbefen.stepcounter.tracker.newsfeed.model;

/** The exercise streak shown on home: best and current run of days, and the count of each activity. */
public class StreakModel {
    public int bestStreak;
    public int currentStreak;
    public int walking;
    public int running;
    public int cycling;
}

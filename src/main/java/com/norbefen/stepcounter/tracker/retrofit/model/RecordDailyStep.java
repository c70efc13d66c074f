package com.norbefen.stepcounter.tracker.retrofit.model;

/** Today's steps of a user for the daily ranking; date is yyMMdd. */
public class RecordDailyStep {
    public String userId;
    public String country;
    public long dailyStep;
    public int date;
}

package com.norbefen.stepcounter.tracker.retrofit.model;

/** One day of the step history kept on the server; date is yyMMdd. */
public class SyncDailyStepModel {
    public Integer date;
    public Integer dailyStep;
}

package com.norbefen.stepcounter.tracker.retrofit.model;

/** A user's steps of one day and the place they give in the daily ranking (1-based). */
public class RankingUser {
    public String id;
    public String name;
    public String avatar;
    public String country;
    public Integer gender;
    public Integer level;
    public Integer dailyStep;
    public Integer rank;
}

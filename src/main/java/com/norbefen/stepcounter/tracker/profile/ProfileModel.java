package com.norbefen.stepcounter.tracker.profile;

/**
 * The user's body profile, stored as JSON by AppPreferences ("key_profile_model"). Height and
 * weight are in the unit that {@link #unit} names: 0 metric (cm, kg), 1 imperial.
 */
public class ProfileModel {
    public String name;
    public String country;
    /** 0 male, 1 female. */
    public int gender;
    /** Birthday in epoch milliseconds. */
    public long birthDay;
    public double height = 180;
    public double weight = 75;
    public int unit;
}

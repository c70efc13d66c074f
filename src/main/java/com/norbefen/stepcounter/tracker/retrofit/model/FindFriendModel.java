package com.norbefen.stepcounter.tracker.retrofit.model;

import java.util.List;

/** A row of the find-friends lists. isFollowing is unboxed by the adapter: never null. */
public class FindFriendModel {
    public String id;
    public String name;
    public String avatar;
    public String country;
    public Integer gender;
    public Integer level;
    public Boolean isFollowing = false;
    /** [latitude, longitude]. */
    public List<Double> geoPoint;
}

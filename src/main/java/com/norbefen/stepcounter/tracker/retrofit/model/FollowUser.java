package com.norbefen.stepcounter.tracker.retrofit.model;

/** A row of the following and follower lists; isFollowing tells whether the caller follows it. */
public class FollowUser {
    public String id;
    public String name;
    public String avatar;
    public String country;
    public Integer gender;
    public Integer level;
    public Boolean isFollowing = false;
}

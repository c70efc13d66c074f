package com.norbefen.stepcounter.tracker.retrofit.model;

import java.util.List;

/**
 * The server's user record. Fields are boxed: a partial update sends only the fields that are set,
 * and the counters, totals and signature come back only from the server.
 */
public class UserInfo extends BaseUserInfo {
    public String email;
    public String signature;
    public String country;
    public Integer level;
    public Integer totalFollower;
    public Integer totalFollowing;
    public Integer bestStreak;
    public Integer unitOfMeasure;
    public Integer appVersion;
    public Long totalStep;
    public Long lastTimePost;
    public Long birthday;
    public Long joinTime;
    /** In km. */
    public Double totalDistance;
    public Double height;
    public Double weight;
    public Boolean isMemberFollowing;
    public List<LoginInfo> loginInfo;
    public UserAddress address;
    /** [latitude, longitude]. */
    public List<Double> geoPoint;
}

package com.norbefen.stepcounter.tracker.retrofit.model;

/** A user's report of a post. */
public class ReportFeed {
    public String userId;
    public String userName;
    public String postId;
    public String reason;
}

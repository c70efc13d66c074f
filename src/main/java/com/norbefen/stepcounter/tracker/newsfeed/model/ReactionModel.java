package com.norbefen.stepcounter.tracker.newsfeed.model;

/**
 * A user's reaction (type 0..5) to a post; in the reaction list it also carries the reactor's name,
 * avatar, gender and whether the caller follows them.
 */
public class ReactionModel {
    public String postId;
    public String userId;
    public String userName;
    public String userAvatar;
    public int type;
    public Integer userGender;
    public Boolean isFollowing = false;
}

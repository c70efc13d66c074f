package com.norbefen.stepcounter.tracker.newsfeed.model;

import java.io.Serializable;

/**
 * A comment on a post. The commenter's name, avatar and gender come from the server;
 * contentTranslated and isTranslate are local only.
 */
public class CommentInfoNew implements Serializable {
    public String id;
    public String postId;
    public String userId;
    public String content;
    public String userName;
    public String userAvatar;
    public String contentTranslated;
    /** Epoch ms. */
    public Long time;
    public Integer userGender;
    public boolean isTranslate;
}

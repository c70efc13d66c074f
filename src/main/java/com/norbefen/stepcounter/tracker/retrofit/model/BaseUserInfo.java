package com.norbefen.stepcounter.tracker.retrofit.model;

import java.io.Serializable;

/**
 * What every user record carries: the Google account id, the display name, the avatar URL and the
 * gender (boxed: absent in partial updates).
 */
public class BaseUserInfo implements Serializable {
    public String id;
    public String name;
    public String avatar;
    public Integer gender;
}

package com.norbefen.stepcounter.tracker.retrofit.model;

import java.io.Serializable;

/** One way a user signs in: the account id and its method ("google"). */
public class LoginInfo implements Serializable {
    public String loginId;
    public String method;
}

package com.norbefen.stepcounter.tracker.retrofit.model;

import java.io.Serializable;

/** Where a user last recorded an exercise, short (area, country) and full. */
public class UserAddress implements Serializable {
    public String shortAddress;
    public String fullAddress;

    public UserAddress(String shortAddress, String fullAddress) {
        this.shortAddress = shortAddress;
        this.fullAddress = fullAddress;
    }
}

/*
 * Describes a location's time zone as read by Gson, with a code, a name, an offset, a
 * daylight-saving flag and the next offset change.
 */
package com.weather.live.model.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class TimeZone implements Serializable {

    @SerializedName("Code")
    public String code;

    @SerializedName("GmtOffset")
    public Integer gmtOffset;

    /**
     * Primitive boolean, so a missing IsDaylightSaving key reads as false rather than null.
     */
    @SerializedName("IsDaylightSaving")
    public boolean isDaylightSaving ;

    @SerializedName("Name")
    public String name;

    @SerializedName("NextOffsetChange")
    public Date nextOffsetChange;

    public String getCode() {
        return code;
    }

    public Integer getGmtOffset() {
        return gmtOffset;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public Date getNextOffsetChange() {
        return nextOffsetChange;
    }

    /**
     * Boxes the primitive, so this never returns null.
     */
    public Boolean isDaylightSaving(){
        return isDaylightSaving;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException.
     */
    public void setDaylightSaving(Boolean daylightSaving) {
        isDaylightSaving = daylightSaving;
    }

    public void setGmtOffset(Integer gmtOffset) {
        this.gmtOffset = gmtOffset;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextOffsetChange(Date nextOffsetChange) {
        this.nextOffsetChange = nextOffsetChange;
    }
}

/*
 * Holds the water-reminder settings as public fields that Gson reads and writes under the given
 * JSON names, each starting from a fixed default value.
 */
package com.norbefen.stepcounter.tracker.drinkwater.setting;

import com.google.gson.annotations.SerializedName;

public class WaterConfigModel {
    
    @SerializedName("unitWater")
    public int unitWater = 0;

    @SerializedName("timeStart")
    public long timeStart = 852084041441L;

    @SerializedName("timeEnd")
    public long timeEnd = 852127241441L;

    @SerializedName("timeInterval")
    public int timeInterval = 60;

    @SerializedName("waterGoal")
    public int waterGoal = 2200;
}

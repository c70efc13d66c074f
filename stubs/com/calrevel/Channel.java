// Stand-in for calrevel's ad channels: each names the adapter classes that would load its native ads (none are shipped here).
package com.calrevel;

public enum Channel {
    AL("al", "applovin.ALNative"),
    FAN("fan", "fan.FANNative"),
    GAD("gad", "admob.AdMobNative"),
    MP("mp", "mopub.MoPubNative"),
    DAP("dap", "du.DuNative"),
    SMAX("smax", "smax.SmaxNative"),
    YA("ya", "youappi.YANative"),
    DFP("dfp", "dfp.DFPNative");

    private final String name;
    private final String classPrefix;

    Channel(String name, String classPrefix) {
        this.name = name;
        this.classPrefix = "com.calrevel.channel." + classPrefix;
    }

    public String getName() {
        return name;
    }

    public String getNativeClassName() {
        return classPrefix + "Ad";
    }

    public String getNativeOptionsClassName() {
        return classPrefix + "Options";
    }
}

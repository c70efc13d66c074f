// Stand-in for calrevel's AdMob channel options: the generic ones plus the AdMob test devices.
package com.calrevel.channel.admob;

import com.calrevel.options.GenericOptions;

import java.util.List;

public class AdMobNativeOptions extends GenericOptions {
    public List<String> deviceList;

    public AdMobNativeOptions(Builder builder) {
        super(builder);
        deviceList = builder.deviceList;
    }

    public static class Builder extends GenericOptions.Builder<Builder, AdMobNativeOptions> {
        public List<String> deviceList;

        public Builder setDeviceList(List<String> deviceList) {
            this.deviceList = deviceList;
            return this;
        }

        @Override
        public AdMobNativeOptions build() {
            return new AdMobNativeOptions(this);
        }
    }
}

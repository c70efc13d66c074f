// Stand-in for calrevel's per-channel options: the ad unit, whether the channel is on, and whether the template wants media.
package com.calrevel.options;

public class GenericOptions {
    public String adUnitId;
    public boolean enabled;
    public boolean hasMediaView;

    public GenericOptions(Builder builder) {
        adUnitId = builder.adUnitId;
        enabled = builder.enabled;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setHasMediaView(boolean hasMediaView) {
        this.hasMediaView = hasMediaView;
    }

    public abstract static class Builder<B extends Builder, O extends GenericOptions> {
        public String adUnitId;
        public boolean enabled;

        public B setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return (B) this;
        }

        public B setEnabled(boolean enabled) {
            this.enabled = enabled;
            return (B) this;
        }

        public abstract O build();
    }
}

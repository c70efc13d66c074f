// Stand-in for calrevel's mediation front: tries the enabled channels in priority order; when none gives an ad it reports "no fill".
package com.calrevel;

import android.content.Context;
import android.util.Log;

import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.fan.FANNativeOptions;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.calrevel.options.GenericOptions;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class MatrixAd<A extends GenericAd, L extends MatrixNativeAdListener> {
    /** The failure code when no channel gave an ad. */
    public static final int NO_FILL = 20181214;

    public Context context;
    public A ad;
    public Channel channel;
    public Map<Channel, GenericOptions> options = new EnumMap<>(Channel.class);
    public List<Channel> priority = Arrays.asList(Channel.GAD, Channel.FAN);
    public String placementName;
    public L listener;
    public boolean isAdLoaded;

    public MatrixAd(Context context) {
        this.context = context;
    }

    public MatrixAd(Builder builder) {
        this(builder.context);
        options = builder.options;
        priority = builder.priority;
        placementName = builder.placementName;
        listener = (L) builder.listener;
    }

    public Context getContext() {
        return context;
    }

    public void log(String event) {
        Log.d("CalreVel", placementName + " " + getEventPrefix(false) + event);
    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    public void load() {
        isAdLoaded = false;
        log("load");
        loadFrom(0);
    }

    /** Starts the first enabled channel from this place in the priority list that gives an ad object. */
    private void loadFrom(int index) {
        for (int i = index; i < priority.size(); i++) {
            GenericOptions channelOptions = options.get(priority.get(i));
            if (channelOptions == null || !channelOptions.isEnabled()) continue;
            channel = priority.get(i);
            A created = createAd();
            if (created != null) {
                ad = created;
                ad.load();
                return;
            }
        }
        onAdFailedToLoad(null, channel, "no fill", NO_FILL);
    }

    /** A channel that failed hands on to the next one; the listener hears only the last failure. */
    public void onAdFailedToLoad(A failedAd, Channel failedChannel, String message, int errorCode) {
        if (failedAd != null && failedChannel != null) {
            loadFrom(priority.indexOf(failedChannel) + 1);
            return;
        }
        log("failed");
        if (listener != null) listener.onAdFailedToLoad((GenericNativeAd) failedAd, failedChannel, message, errorCode);
    }

    public void destroy() {
        if (ad != null) ad.destroy();
        ad = null;
        listener = null;
    }

    public void reload() {
        reset();
        load();
    }

    public void reset() {
        isAdLoaded = false;
        if (ad != null) ad.destroy();
        ad = null;
    }

    public abstract A createAd();

    public abstract String getEventPrefix(boolean isSearchMode);

    public abstract String getType();

    public abstract static class Builder<M extends MatrixAd, B extends Builder, L> {
        public Context context;
        public Map<Channel, GenericOptions> options = new EnumMap<>(Channel.class);
        public List<Channel> priority = Arrays.asList(Channel.GAD, Channel.FAN);
        public String placementName;
        public L listener;

        public Builder(Context context) {
            this.context = context;
        }

        public B setAdMobOptions(AdMobNativeOptions adMobOptions) {
            options.put(Channel.GAD, adMobOptions);
            return (B) this;
        }

        public B setFANOptions(FANNativeOptions fanOptions) {
            options.put(Channel.FAN, fanOptions);
            return (B) this;
        }

        public B setAdPriority(List<Channel> priority) {
            this.priority = priority;
            return (B) this;
        }

        public B setAdPlacementName(String placementName) {
            this.placementName = placementName;
            return (B) this;
        }

        public B setListener(L listener) {
            this.listener = listener;
            return (B) this;
        }

        public abstract M build();
    }
}

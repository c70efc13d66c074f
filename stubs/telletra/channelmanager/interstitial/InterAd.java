// Stand-in for TelleTra's interstitial base: the builder's settings and a load that asks the network when enabled.
package telletra.channelmanager.interstitial;

import android.content.Context;
import android.util.Log;

import telletra.channelmanager.AdBuilder;
import telletra.channelmanager.NetworkOptions;

public abstract class InterAd<A extends InterAd, B extends InterAd.Builder, L extends InterAdListener<A>,
        O extends NetworkOptions, N> {
    public Context context;
    public Object adListener;
    public N networkAd;
    public O networkOptions;
    public String adUnitId;
    public String placementName;
    public boolean enabled;
    public boolean autoReload;
    public boolean isNonPersonalized;

    public InterAd(Builder<A, B, L, O> builder) {
        context = builder.context;
        adListener = builder.adListener;
        networkOptions = builder.networkOptions;
        adUnitId = builder.adUnitId;
        placementName = builder.placementName;
        enabled = builder.enabled;
        autoReload = builder.autoReload;
    }

    public Context getContext() {
        return context;
    }

    /** A disabled placement asks nothing. */
    public void load() {
        if (!enabled) return;
        Log.d("GSTEP_AD", networkName() + " inter load " + placementName);
        loadNetworkAd();
    }

    public void onDestroy() {
        adListener = null;
    }

    public abstract L adListener();

    public abstract N networkAd();

    public abstract O networkOptions();

    public abstract void loadNetworkAd();

    public abstract boolean isLoaded();

    public abstract void show();

    public abstract String networkName();

    @Override
    public String toString() {
        return placementName;
    }

    public abstract static class Builder<A extends InterAd, B extends Builder, L extends InterAdListener<A>, O extends NetworkOptions>
            extends AdBuilder<B, L, O> {
        public boolean autoReload;

        public Builder(Context context) {
            super(context);
        }

        public B setAutoReload(boolean autoReload) {
            this.autoReload = autoReload;
            return (B) this;
        }

        public abstract A build();
    }
}

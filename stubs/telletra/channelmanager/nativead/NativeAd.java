// Stand-in for TelleTra's native ad base: the builder's settings, the card it fills, and a load that asks the network when enabled.
package telletra.channelmanager.nativead;

import android.content.Context;
import android.util.Log;

import telletra.channelmanager.AdBuilder;
import telletra.channelmanager.NetworkOptions;

public abstract class NativeAd<A extends NativeAd, B extends NativeAd.Builder, L extends NativeAdListener<A>,
        O extends NetworkOptions, N> {
    public Context context;
    public Object adListener;
    public N networkAd;
    public O networkOptions;
    public NativeAdView nativeAdView;
    public String adUnitId;
    public String placementName;
    public boolean enabled;
    public boolean isNonPersonalized;

    public NativeAd(Builder<A, B, L, O> builder) {
        context = builder.context;
        adListener = builder.adListener;
        networkOptions = builder.networkOptions;
        adUnitId = builder.adUnitId;
        placementName = builder.placementName;
        enabled = builder.enabled;
        isNonPersonalized = builder.isNonPersonalized;
        nativeAdView = builder.nativeAdView;
        if (nativeAdView != null) nativeAdView.setup(builder.failVisibility, builder.adViewOptions);
    }

    public Context getContext() {
        return context;
    }

    /** A disabled placement asks nothing; the card shows its loading state until the answer. */
    public void load() {
        if (!enabled) return;
        Log.d("GSTEP_AD", networkName() + " native load " + placementName);
        if (nativeAdView != null) nativeAdView.startLoading();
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

    public abstract void inflateView(NativeAdView view);

    public abstract String networkName();

    @Override
    public String toString() {
        return placementName;
    }

    public abstract static class Builder<A extends NativeAd, B extends Builder, L extends NativeAdListener<A>, O extends NetworkOptions>
            extends AdBuilder<B, L, O> {
        public NativeAdView nativeAdView;
        public int failVisibility;
        public NativeAdViewOptions adViewOptions;
        public boolean isNonPersonalized;

        public Builder(Context context) {
            super(context);
        }

        public B setNonPersonalized(boolean isNonPersonalized) {
            this.isNonPersonalized = isNonPersonalized;
            return (B) this;
        }

        /** The card the ad fills, and the visibility it takes when no ad comes. */
        public B setAdView(NativeAdView nativeAdView, int failVisibility) {
            this.nativeAdView = nativeAdView;
            this.failVisibility = failVisibility;
            return (B) this;
        }

        public B setAdViewOptions(NativeAdViewOptions adViewOptions) {
            this.adViewOptions = adViewOptions;
            return (B) this;
        }

        public abstract A build();
    }
}

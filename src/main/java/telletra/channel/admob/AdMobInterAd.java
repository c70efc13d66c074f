/*
 * Wraps a Mobile Ads interstitial in the channel manager's InterAd contract. loadNetworkAd builds
 * one AdRequest, loads the ad, stores it in networkAd and attaches the shared full-screen
 * callback. show presents the ad only when the context is an Activity. Once the ad is shown,
 * networkAd is cleared so isLoaded turns false; on dismissal the listener is told and, with
 * autoReload set, a new load starts. Listener and options are created lazily so callers never get
 * null.
 */
package telletra.channel.admob;

import telletra.channelmanager.interstitial.InterAd;
import telletra.channelmanager.interstitial.InterAdListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Admob Interstitial Ad */
public class AdMobInterAd extends InterAd<AdMobInterAd, AdMobInterAd.Builder,
                                      InterAdListener<AdMobInterAd>, AdMobOptions,
                                      InterstitialAd> {



    private AdMobInterAd(@NonNull AdMobInterAd.Builder builder) { super(builder); }

    public AdRequest adRequest;

    @Override public InterAdListener<AdMobInterAd> adListener() {
        // A no-op listener is created on first use, so every callback site can call it without a
        // null check.
        if (adListener == null) adListener = new InterAdListener<AdMobInterAd>() {};
        return (InterAdListener) adListener;
    }
    /**
     * Loaded means an ad is held; this turns false once the ad has been shown, because the show
     * callback clears networkAd.
     */
    @Override public boolean isLoaded() { return networkAd != null; }

    @Override public InterstitialAd networkAd() { return networkAd; }

    @Override public AdMobOptions networkOptions() {
        if (networkOptions == null) networkOptions = new AdMobOptions.Builder().build();
        return networkOptions;
    }

    @Override public void loadNetworkAd() {
        // The request is built once and reused for every later load, including auto-reloads.
        initAdRequest();
        InterstitialAd.load(getContext(), adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                networkAd = interstitialAd;
                // Attaching the shared callback here routes show and dismiss events back to
                // adListener.
                networkAd.setFullScreenContentCallback(fullScreenContentCallback);
                adListener().onAdLoaded(AdMobInterAd.this);
            }
            @Override public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // The message is always empty; only the SDK error code is passed on.
                adListener().onAdFailedToLoad(AdMobInterAd.this, "", loadAdError.getCode());
            }
        });
    }

    public FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            adListener().onAdDismissed(AdMobInterAd.this);
            // With autoReload the next ad is fetched right after dismissal, so a later show can
            // succeed.
            if (autoReload) loadNetworkAd();
        }
        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            adListener().onAdImpression(AdMobInterAd.this);
            // An interstitial shows once, so the reference is dropped here and isLoaded reports
            // false until a new load completes.
            networkAd = null;
        }
    };

    private void initAdRequest() {
        if (adRequest != null) return;
        // npa=1 in the AdMobAdapter extras asks for non-personalized ads; because adRequest is
        // cached, a later change to isNonPersonalized only applies after onDestroy clears it.
        if (isNonPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else adRequest = new AdRequest.Builder().build();
    }

    /**
     * Does nothing when no ad is loaded or when the context isn't an Activity.
     */
    @Override public void show() { if (networkAd != null && getContext() instanceof Activity)
        networkAd.show((Activity) getContext());
    }

    @Override public void onDestroy() {
        super.onDestroy();
        networkAd = null;
        if (networkAd != null) networkAd = null;
        // Clearing the cached request lets the next load rebuild it from the current settings.
        adRequest = null;
    }

    @Override public String networkName() {
        if (networkOptions().isDfp()) return "dfp";
        return "gad";
    }

    /** Interstitial Ad Builder */
    public static class Builder extends InterAd.Builder<AdMobInterAd, Builder, InterAdListener<AdMobInterAd>,
                                    AdMobOptions> {
        public Builder(Context context) { super(context); }

        @NonNull @Override public Builder setAdPlacementName(String name) { return (Builder) super.setAdPlacementName(name); }
        @NonNull @Override public Builder setEnabled(boolean enabled) { return (Builder) super.setEnabled(enabled); }
        @NonNull @Override public Builder setAdUnitId(String adUnitId) { return (Builder) super.setAdUnitId(adUnitId); }
        @NonNull @Override public Builder setListener(InterAdListener<AdMobInterAd> adListener) { return super.setListener(adListener); }
        @NonNull @Override public Builder setNetworkOptions(AdMobOptions networkOptions) { return super.setNetworkOptions(networkOptions); }
        @NonNull @Override public Builder setAutoReload(boolean autoReload) { return super.setAutoReload(autoReload); }
        public @Override @NonNull AdMobInterAd build() { return new AdMobInterAd(this); }
    }
}

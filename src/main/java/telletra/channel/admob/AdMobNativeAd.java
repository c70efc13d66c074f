/*
 * Loads a Mobile Ads native ad through a cached AdLoader and binds it into the channel manager's
 * NativeAdView layout. loadNetworkAd chooses a Google Ad Manager request or a plain AdRequest from
 * the dfp option, builds the request and the loader once, and then loads. On success the previous
 * ad is destroyed, the new one is stored, isLoaded is set and any attached view is filled.
 * Failures, clicks and impressions are forwarded to the listener. inflateView wraps the supplied
 * layout in an SDK NativeAdView and registers each asset view on it before handing over the ad.
 */
package telletra.channel.admob;

import telletra.channelmanager.nativead.NativeAd;
import telletra.channelmanager.nativead.NativeAdListener;
import telletra.channelmanager.nativead.NativeAdViewOptions;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.MediaView;

/** Admob Native Ad */
@SuppressWarnings("unchecked")
public class AdMobNativeAd extends NativeAd<AdMobNativeAd, AdMobNativeAd.Builder,
                                      NativeAdListener<AdMobNativeAd>, AdMobOptions,
                                      com.google.android.gms.ads.nativead.NativeAd> {

    /**
     * Built on the first load and reused afterwards; its callbacks refer to this wrapper, so one
     * loader serves every reload.
     */
    public AdLoader adLoader;
    /**
     * Holds either an AdManagerAdRequest or an AdRequest, depending on the dfp flag when it was
     * first built; loadNetworkAd casts it back using the same flag.
     */
    public Object adRequest;
    /**
     * Set true by the load callback and reset only by onDestroy.
     */
    public boolean isLoaded = false;

    /**
     * True when the ad names a store but no advertiser, e.g. a non-empty store with a null or
     * empty advertiser; TextUtils.isEmpty treats null and "" alike.
     */
    private boolean adHasOnlyStore(com.google.android.gms.ads.nativead.NativeAd ad) {
        final String store = ad.getStore();
        final String advertiser = ad.getAdvertiser();
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser);
    }

    private void inflateIcon(FrameLayout layout, com.google.android.gms.ads.nativead.NativeAdView adView) {
        com.google.android.gms.ads.nativead.NativeAd.Image icon = networkAd().getIcon();
        if (layout == null) return;
        // Without an icon drawable the slot is hidden rather than left empty.
        if (icon == null || icon.getDrawable() == null) { layout.setVisibility(View.GONE); return; }
        layout.setVisibility(View.VISIBLE);
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        imageView.setImageDrawable(icon.getDrawable());
        adView.setIconView(imageView);
        // Clearing the slot first keeps repeated inflation from stacking views in it.
        layout.removeAllViews();
        layout.addView(imageView);
    }

    private void inflateMediaView(FrameLayout layout, com.google.android.gms.ads.nativead.NativeAdView adView) {
        if (layout == null) return;
        // Unlike the icon, the media slot is always shown; the SDK MediaView fills it from the
        // ad's media content once setNativeAd is called.
        layout.setVisibility(View.VISIBLE);
        MediaView mediaView = new MediaView(getContext());
        mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
        adView.setMediaView(mediaView);
        layout.removeAllViews();
        layout.addView(mediaView);
    }

    private void inflateSecondaryLayout(telletra.channelmanager.nativead.NativeAdView nv, com.google.android.gms.ads.nativead.NativeAdView adView) {
        final TextView textView = nv.getAdvertiserView();  final RatingBar ratingBar = nv.getRatingBar();
        final TextView tvStore = nv.getTvStore();
        String advertiser = networkAd().getAdvertiser();  String store = networkAd().getStore();
        Double rating = networkAd().getStarRating();
        // The store view is filled independently of the rating branch below.
        if (tvStore != null && !TextUtils.isEmpty(store)) {
            tvStore.setText(store); tvStore.setVisibility(View.VISIBLE); adView.setStoreView(tvStore);
        }
        // A positive rating takes the secondary line: the advertiser text is hidden and the 5-star
        // bar shows the value, e.g. 4.5 draws four and a half stars.
        if (rating != null && rating > 0 && ratingBar != null) {
            if (textView != null)  textView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE); ratingBar.setMax(5); ratingBar.setRating(rating.floatValue());
            adView.setStarRatingView(ratingBar);
        } else {
            // Without an advertiser view there is nothing else to fill.
            if (textView == null) return;
            // When there is no dedicated store view, a store-only ad shows its store name in the
            // advertiser text view, which is registered as the store view; otherwise the
            // advertiser is shown, or an empty string.
            if (adHasOnlyStore(networkAd()) && tvStore == null) {
                adView.setStoreView(textView); advertiser = store;
            } else if (!TextUtils.isEmpty(advertiser)) { adView.setAdvertiserView(textView); }
            else advertiser = "";
            textView.setText(advertiser); textView.setVisibility(View.VISIBLE);
            if (ratingBar != null) ratingBar.setVisibility(View.GONE);
        }
    }

    private AdMobNativeAd(@NonNull AdMobNativeAd.Builder builder) { super(builder); }

    @Override public NativeAdListener<AdMobNativeAd> adListener() {
        if (adListener == null) adListener = new NativeAdListener<AdMobNativeAd>() {};
        return (NativeAdListener) adListener;
    }

    @Override public com.google.android.gms.ads.nativead.NativeAd networkAd() { return networkAd; }

    @Override public AdMobOptions networkOptions() {
        if (networkOptions == null) networkOptions = new AdMobOptions.Builder().build();
        return networkOptions;
    }

    private void initAdLoader() {
        // Built once; the ad unit id and context captured here stay in use for every later load.
        if (adLoader == null) {
            AdLoader.Builder builder = new AdLoader.Builder(getContext(), adUnitId).withAdListener(new AdListener() {
                @Override public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // A bound view is told about the failure before the listener is.
                    if (nativeAdView != null) nativeAdView.onFail();
                    adListener().onAdFailedToLoad(AdMobNativeAd.this, "", adError.getCode());
                }
                @Override public void onAdClicked() { super.onAdClicked(); adListener().onAdClicked(AdMobNativeAd.this); }
                @Override public void onAdImpression() { super.onAdImpression(); adListener().onAdImpression(AdMobNativeAd.this); }
            }).forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                @Override public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd ad) {
                    // The previous ad is destroyed before it is replaced, to release it; if the
                    // same instance is delivered again, it is kept.
                    if (networkAd != null && networkAd != ad) networkAd.destroy();
                    networkAd = ad;
                    isLoaded = true;
                    // A view that is already attached stops its loading state and is filled right
                    // away through setNativeAd.
                    if (nativeAdView != null) { nativeAdView.stopLoading(); nativeAdView.setNativeAd(AdMobNativeAd.this); }
                    adListener().onAdLoaded(AdMobNativeAd.this);
                }
            });
            adLoader = builder.build();
        }
    }

    private void initAdRequest(boolean dfp) {
        if (adRequest != null) return;
        // Ad Manager requests skip the mediation and non-personalized extras entirely.
        if (dfp) {
            adRequest = new AdManagerAdRequest.Builder().build();
        } else {
            AdRequest.Builder builder = new AdRequest.Builder();
            if (networkOptions().isMeditation()) {
                // With isMeditation on, the Facebook adapter is asked for a native banner exactly
                // when no media view is wanted, e.g. setHasMediaView(false) gives
                // setNativeBanner(true).
                Bundle facebookExtras = new FacebookExtras().setNativeBanner(!networkOptions().hasMediaView()).build();
                builder.addNetworkExtrasBundle(FacebookAdapter.class, facebookExtras);
            }
            if (isNonPersonalized) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else adRequest = builder.build();
        }
    }

    @Override public boolean isLoaded() { return isLoaded; }

    @Override public void loadNetworkAd() {
        final boolean isDfp = networkOptions().isDfp();
        initAdRequest(isDfp);
        initAdLoader();
        // The cast relies on the request having been built under the same dfp flag.
        if (isDfp) adLoader.loadAd((AdManagerAdRequest) adRequest);
        else adLoader.loadAd((AdRequest) adRequest);
    }

    /**
     * Requires networkAd to be set and the view to provide title, call-to-action and ad layout;
     * the body, icon and media slots may be null.
     */
    @Override public void inflateView(telletra.channelmanager.nativead.NativeAdView nv) {
        nv.setVisibility(View.VISIBLE);
        TextView title = nv.getTitleView(); TextView body = nv.getBodyView(); FrameLayout iconLayout = nv.getIconLayout();
        FrameLayout mediaViewLayout = nv.getMediaViewLayout(); TextView callToAction = nv.getCtaView();
        ViewGroup viewGroup = (ViewGroup) nv.getAdLayout();

        String headline = networkAd().getHeadline(); String bodyString = networkAd().getBody();
        String cta = networkAd().getCallToAction();

        com.google.android.gms.ads.nativead.NativeAdView adView = new com.google.android.gms.ads.nativead.NativeAdView(getContext());
        // The layout is detached from any previous parent so it can be wrapped in a fresh SDK
        // view, giving the hierarchy nv, then adView, then the layout.
        adView.removeAllViews(); nv.removeAllViews();
        if (viewGroup.getParent() != null) ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
        adView.addView(viewGroup); nv.addView(adView);

        title.setText(headline); adView.setHeadlineView(title); callToAction.setText(cta);
        adView.setCallToActionView(callToAction);
        if (body != null) { body.setText(bodyString); adView.setBodyView(body); }
        inflateMediaView(mediaViewLayout, adView);
        inflateSecondaryLayout(nv, adView);
        inflateIcon(iconLayout, adView);

        // Binding the ad last, after every asset view is registered, lets the SDK track those
        // views for clicks and impressions.
        adView.setNativeAd(networkAd());
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Clearing the request and the flag lets the next load rebuild a request from the current
        // options; the loader is kept.
        adRequest = null;
        if (networkAd != null) networkAd.destroy();
        networkAd = null;
        isLoaded = false;
    }

    @Override public String networkName() {
        if (networkOptions().isDfp()) return "dfp";
        return "gad";
    }

    /** Native Ad Builder */
    public static class Builder extends NativeAd.Builder<AdMobNativeAd, Builder, NativeAdListener<AdMobNativeAd>,
                                    AdMobOptions> {
        public Builder(Context context) { super(context); }

        @NonNull @Override public Builder setAdPlacementName(String name) { return (Builder) super.setAdPlacementName(name); }
        @NonNull @Override public Builder setEnabled(boolean enabled) { return (Builder) super.setEnabled(enabled); }
        @NonNull @Override public Builder setAdUnitId(String adUnitId) { return (Builder) super.setAdUnitId(adUnitId); }
        @NonNull @Override public Builder setListener(NativeAdListener<AdMobNativeAd> adListener) { return super.setListener(adListener); }
        @NonNull @Override public Builder setNetworkOptions(AdMobOptions networkOptions) { return super.setNetworkOptions(networkOptions); }
        @NonNull @Override public Builder setNonPersonalized(boolean isNonPersonalized) { return (Builder) super.setNonPersonalized(isNonPersonalized); }
        @NonNull @Override public Builder setAdView(telletra.channelmanager.nativead.NativeAdView nv, int id) { return super.setAdView(nv, id); }
        @NonNull @Override public Builder setAdViewOptions(NativeAdViewOptions adViewOptions) { return super.setAdViewOptions(adViewOptions); }
        public @Override @NonNull AdMobNativeAd build() { return new AdMobNativeAd(this); }
    }
}

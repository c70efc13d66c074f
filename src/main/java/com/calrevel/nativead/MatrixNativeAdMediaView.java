/*
 * Hosts the media part of a native ad: a banner ImageView inflated from a layout resource, plus a
 * channel-specific media view created by reflection. Each setAdView overload fills in defaults and
 * ends in the five-argument form. That form first removes earlier media views and hides the
 * banner, then switches on the ad's channel. Depending on the channel, it either shows the banner
 * and has the Listener load an image URL into it, or adds a full-size media view. Image loading is
 * left entirely to the Listener, so the banner paths need one set. destroy clears all views and
 * drops the listener.
 */
package com.calrevel.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calrevel.CalreVelLogger;
import com.calrevel.GenericAd;
import com.calrevel.util.ResourceUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

@SuppressWarnings("unused")
public final class MatrixNativeAdMediaView extends FrameLayout {
    /**
     * Each media-view field holds the view added by one channel branch; clearMediaViews removes it
     * and nulls it.
     */
    public ViewGroup smaxMediaView;
    public ViewGroup gadMediaView;
    public ViewGroup extraMediaView;
    public ViewGroup fbMediaView;
    public ImageView adBanner;
    public Listener listener;
    public View rootView;

    public MatrixNativeAdMediaView(Context context) {
        super(context);
        initView();
    }

    public MatrixNativeAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MatrixNativeAdMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the resource-looked-up layout into this frame, so the banner is a child from
     * construction and is only hidden, never removed, by clearMediaViews.
     */
    private void initView() {
        rootView = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "layout_native_ad_media"), this);
        adBanner = rootView.findViewById(ResourceUtil.getId(getContext(), "iv_ad_banner"));
    }

    /**
     * Creates the media view class by name, fills this frame with it, and registers it on the
     * passed ad view through setMediaView so that ad view renders its media here. A null adView
     * throws before the try, so the exception reaches the caller instead of being logged. The
     * overloads without an adView parameter pass null, so channels GAD and DFP need the overload
     * that takes one.
     */
    private void setupGoogleMediaView(ViewGroup adView) {
        if (adView == null)
            throw new IllegalArgumentException("adView param for AdMobNativeAd is missing!");

        try {
            //configuring Google Media View
            Class<?> googleMediaViewCls = getContext().getClassLoader().loadClass("com.google.android.gms.ads.formats.MediaView");
            Class<?> unifiedNativeAdViewCls = getContext().getClassLoader().loadClass("com.google.android.gms.ads.formats.UnifiedNativeAdView");
            Constructor<?> mediaViewCon = googleMediaViewCls.getDeclaredConstructor(Context.class);

            Method setMediaViewMethod = unifiedNativeAdViewCls.getDeclaredMethod("setMediaView", googleMediaViewCls);

            gadMediaView = (ViewGroup) mediaViewCon.newInstance(getContext());
            gadMediaView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The view is attached here before being handed to the ad view, so it is already in
            // this frame's hierarchy when registered.
            addView(gadMediaView);
            setMediaViewMethod.invoke(adView, gadMediaView);
        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    /**
     * Fetches the wrapped native object through the ad's getNativeAd, reads its image URL, and
     * hands that to the listener. Without a listener the banner is shown but left empty; any
     * reflection failure is logged.
     */
    private void loadDuBanner(GenericAd ad, Listener listener) {
        try {
            Class<?> duNative = getContext().getClassLoader().loadClass("com.duapps.ad.DuNativeAd");
            Method m = ad.getClass().getDeclaredMethod("getNativeAd");
            Object nativeAd = m.invoke(ad);

            adBanner.setVisibility(View.VISIBLE);

            if (listener != null) {
                Method getImageUrlMethod = duNative.getDeclaredMethod("getImageUrl");
                String banner = (String) getImageUrlMethod.invoke(nativeAd);

                listener.loadBanner(banner, adBanner);
            }
        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    /**
     * hasMediaView receives the caller's isFullScreenBanner argument. When it is false, the cover
     * image URL is read through the nested Image class and passed to the listener, and a null
     * listener throws inside the try, where it is only logged. When it is true, a media view is
     * created and added, and a failure there is swallowed without logging. If the native object
     * can't be fetched, the method returns before either branch.
     */
    private void loadFacebookAd(GenericAd ad, boolean hasMediaView, Listener listener) {
        Method getNativeAdMethod;
        Object nativeAd = null;

        try {
            getNativeAdMethod = ad.getClass().getDeclaredMethod("getNativeAd");
            nativeAd = getNativeAdMethod.invoke(ad);
        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
            return;
        }

        if (!hasMediaView) {
            try {
                adBanner.setVisibility(View.VISIBLE);

                if (listener == null) {
                    throw new IllegalArgumentException("MatrixNativeAdMediaView listener is null");
                }

                Method getAdCoverImageMethod = nativeAd.getClass().getDeclaredMethod("getAdCoverImage");
                Class<?> imageClass = nativeAd.getClass().getClassLoader().loadClass("com.facebook.ads.NativeAd$Image");
                Method getUrlMethod = imageClass.getDeclaredMethod("getUrl");
                Object coverUrl = getAdCoverImageMethod.invoke(nativeAd);
                String banner = (String) getUrlMethod.invoke(coverUrl);

                listener.loadBanner(banner, adBanner);
            } catch (Exception e) {
                CalreVelLogger.getInstance(getContext()).log(e);
            }
        } else {
            try {
                Class<?> mediaCls = getContext().getClassLoader().loadClass("com.facebook.ads.MediaView");
                Constructor<?> mediaConstructor = mediaCls.getDeclaredConstructor(Context.class);

                fbMediaView = (ViewGroup) mediaConstructor.newInstance(getContext());
                fbMediaView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                addView(fbMediaView);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Removes each media view that is still a child of this frame and nulls its field, then hides
     * the banner, which stays attached for the next ad.
     */
    private void clearMediaViews() {
        if (fbMediaView != null && fbMediaView.getParent().equals(this)) {
            removeView(fbMediaView);
            fbMediaView = null;
        }

        if (gadMediaView != null && gadMediaView.getParent().equals(this)) {
            removeView(gadMediaView);
            gadMediaView = null;
        }

        if (extraMediaView != null && extraMediaView.getParent().equals(this)) {
            removeView(extraMediaView);
            extraMediaView = null;
        }

        if (smaxMediaView != null && smaxMediaView.getParent().equals(this)) {
            removeView(smaxMediaView);
            smaxMediaView = null;
        }

        if (adBanner != null) {
            adBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the ad item from the wrapped native object, adds a new media view at full size, and
     * only then hands it the item; any failure is logged.
     */
    private void loadSmaxAd(GenericAd ad, Listener listener) {
        try {
            Method getNativeAdMethod = ad.getClass().getDeclaredMethod("getNativeAd");
            Object nativeAd = getNativeAdMethod.invoke(ad);

            Class<?> appKitNativeCls = getContext().getClassLoader().loadClass("com.smax.appkit.nativead.AppKitNative");
            Class<?> adItemCls = getContext().getClassLoader().loadClass("com.smax.appkit.model.AdItem");
            Method getAdItemMethod = appKitNativeCls.getDeclaredMethod("getAdItem");
            Object adItem = getAdItemMethod.invoke(nativeAd);

            Class<?> smaxMediaViewCls = getContext().getClassLoader().loadClass("com.smax.views.SmaxMediaView");
            Method setAdItemMethod = smaxMediaViewCls.getDeclaredMethod("setAdItem", adItemCls);
            Constructor<?> smaxMediaViewCon = smaxMediaViewCls.getDeclaredConstructor(Context.class);

            smaxMediaView = (ViewGroup) smaxMediaViewCon.newInstance(getContext());
            smaxMediaView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(smaxMediaView);
            setAdItemMethod.invoke(smaxMediaView, adItem);
        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    /**
     * Unlike loadDuBanner, a missing listener raises an exception inside the try, which is logged;
     * the banner is already visible by then.
     */
    private void loadAlBanner(GenericAd ad, boolean hasMediaView, Listener listener) {
        try {
            Method m = ad.getClass().getDeclaredMethod("getNativeAd");
            Object nativeAd = m.invoke(ad);

            adBanner.setVisibility(View.VISIBLE);

            if (listener != null) {
                Method imageMethod = nativeAd.getClass().getDeclaredMethod("getImageUrl");
                String banner = (String) imageMethod.invoke(nativeAd);

                listener.loadBanner(banner, adBanner);
            } else {
                throw new IllegalArgumentException("MatrixNativeAdMediaView listener is null");
            }

        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    /**
     * Only makes the banner visible; no image URL is read or requested.
     */
    private void loadYaAd(GenericAd ad, Listener listener) {
        try {
            adBanner.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    /**
     * clearMediaViews runs first so the media fields are nulled; removeAllViews then also detaches
     * the inflated layout, banner included.
     */
    public void destroy() {
        clearMediaViews();
        removeAllViews();
        listener = null;
    }

    public ImageView getIvAdBanner() {
        return adBanner;
    }

    public ViewGroup getFbMediaView() {
        return fbMediaView;
    }

    public Listener getListener() {
        return listener;
    }

    /**
     * Overloads without a listener use the stored one, and missing flags default to true and
     * adView to null. Example: setAdView(ad) becomes setAdView(ad, listener), then setAdView(ad,
     * true, true, listener), and finally setAdView(ad, null, true, true, listener).
     */
    public void setAdView(GenericAd ad) {
        setAdView(ad, listener);
    }

    public void setAdView(GenericAd ad, ViewGroup adView, boolean isFullScreenBanner, boolean isBannerFullScreenWidth) {
        setAdView(ad, adView, isFullScreenBanner, isBannerFullScreenWidth, listener);
    }

    public void setAdView(GenericAd ad, Listener listener) {
        setAdView(ad, true, true, listener);
    }

    public void setAdView(GenericAd ad, boolean isFullScreenBanner) {
        setAdView(ad, isFullScreenBanner, listener);
    }

    public void setAdView(GenericAd ad, boolean isFullScreenBanner, boolean isBannerFullScreenWidth) {
        setAdView(ad, isFullScreenBanner, isBannerFullScreenWidth, listener);
    }

    public void setAdView(GenericAd ad, boolean isFullScreenBanner, Listener listener) {
        setAdView(ad, isFullScreenBanner, true, listener);
    }

    public void setAdView(GenericAd ad, boolean isFullScreenBanner, boolean isBannerFullScreenWidth, Listener listener) {
        setAdView(ad, null, isFullScreenBanner, isBannerFullScreenWidth, listener);
    }

    public void setAdView(GenericAd ad, ViewGroup adView, boolean isFullScreenBanner, boolean isBannerFullScreenWidth, Listener listener) {
        // Clearing first keeps views from an earlier ad from stacking under the new one.
        clearMediaViews();

        // A channel with no case here leaves the frame cleared with the banner hidden.
        switch (ad.getChannel()) {
            case AL:
                loadAlBanner(ad, isFullScreenBanner, listener);
                break;

            case FAN:
                loadFacebookAd(ad, isFullScreenBanner, listener);
                break;

            case GAD:
            case DFP:
                setupGoogleMediaView(adView);
                break;

            case DAP:
                loadDuBanner(ad, listener);
                break;

            case SMAX:
                loadSmaxAd(ad, listener);
                break;

            case YA:
                loadYaAd(ad, listener);
                break;
        }
    }

    public void setAdView(String banner) {
        setAdView(banner, listener);
    }

    /**
     * Shows a banner from a URL regardless of channel. With no try around it, a null listener
     * throws straight to the caller after the banner has been made visible.
     */
    public void setAdView(String banner, Listener listener) {
        clearMediaViews();

        adBanner.setVisibility(View.VISIBLE);

        if (listener != null) {
            listener.loadBanner(banner, adBanner);
        } else {
            throw new IllegalArgumentException("MatrixNativeAdMediaView listener is null");
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the caller to load an image URL into the given ImageView; this class does no
     * image loading of its own.
     */
    public interface Listener {
        void loadBanner(String url, ImageView adBanner);
    }
}

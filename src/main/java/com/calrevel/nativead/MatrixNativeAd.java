/*
 * Wraps a channel-specific native ad that is created by reflection, and relays its load, click,
 * impression and failure callbacks to a registered listener while driving an optional bound
 * MatrixNativeAdView. The Builder collects the view, a view listener, template options, and either
 * a preset TemplateStyle or a custom GenericTemplateStyle. Building inflates the view in the
 * constructor with whichever style wins. createAd later reads that same style to tell the channel
 * options whether a media view is needed. Callbacks then push a loaded ad into the view, hide it
 * on certain failures, and reset or reload it alongside the base ad state.
 */
package com.calrevel.nativead;

import android.content.Context;
import android.view.View;

import com.calrevel.CalreVelLogger;
import com.calrevel.Channel;
import com.calrevel.MatrixAd;
import com.calrevel.nativead.template.GenericTemplateStyle;
import com.calrevel.nativead.template.TemplateStyle;
import com.calrevel.options.GenericOptions;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own ad listener, so each callback from the wrapped ad passes through the overrides
 * here before reaching listener.
 */
public final class MatrixNativeAd extends MatrixAd<GenericNativeAd, MatrixNativeAdListener> implements MatrixNativeAdListener {
    public final String logTag = "MatrixNativeAd";

    /**
     * Two preset banner styles, filled in through an anonymous subclass's instance initializer.
     */
    public List<TemplateStyle> styles = new ArrayList<TemplateStyle>() {{
        add(TemplateStyle.BANNER_1);
        add(TemplateStyle.BANNER_2);
    }};
    public MatrixNativeAdView adView;
    public MatrixNativeAdViewListener viewListener;
    public GenericTemplateStyle templateStyle;

    /**
     * Set by onAdClicked and cleared by reset and the builder constructor, so it reports a click
     * within the current ad cycle.
     */
    public boolean adClicked;

    /**
     * Wraps an ad that already exists; registering this as its listener is what routes the ad's
     * callbacks through the overrides below. No view or template style is set on this path, so
     * every view-related step is skipped.
     */
    public MatrixNativeAd(Context context, GenericNativeAd ad, Channel channel) {
        super(context);
        this.ad = ad;
        this.ad.setListener(this);
        this.channel = channel;
    }

    private MatrixNativeAd(Builder builder) {
        super(builder);

        this.viewListener = Builder.getViewListener(builder);
        this.adView = Builder.getAdView(builder);
        MatrixNativeAdViewOptions options = Builder.getTemplateOptions(builder);
        TemplateStyle templateStyle = Builder.getTemplateStyle(builder);
        this.templateStyle = Builder.getCustomStyle(builder);
        this.adClicked = false;

        // Without an adView nothing is inflated, and templateStyle keeps the custom style or null;
        // createAd then leaves the media-view flag on the options untouched.
        if (this.adView != null) {
            // A custom style takes precedence; the preset TemplateStyle is resolved through
            // GenericTemplateStyle.init only when no custom style was given.
            if (this.templateStyle == null) {
                this.templateStyle = GenericTemplateStyle.init(getContext(), templateStyle);
            }
            this.adView.inflateView(this.templateStyle, options, viewListener);
        }
    }

    /**
     * Loads the channel's native class and its options class by name, finds a constructor taking
     * (Context, options, listener), and invokes it with this as the listener. It returns null when
     * the options map has no entry for the channel or the entry is null, and any reflection
     * failure is logged and also yields null. Example: with a style whose hasMediaView() is true,
     * the options are flagged for a media view before construction.
     */
    @Override
    public GenericNativeAd createAd() {
        GenericNativeAd ad = null;
        try {
            String nativeAdClsName = channel.getNativeClassName();
            Class<?> androidNativeCls = getContext().getClassLoader().loadClass(nativeAdClsName);
            Class<?> optionsClass = getContext().getClassLoader().loadClass(channel.getNativeOptionsClassName());
            Constructor<?> con = androidNativeCls.getDeclaredConstructor(Context.class, optionsClass, MatrixNativeAdListener.class);

            if (!options.containsKey(channel)) return null;

            // this.options is the inherited map keyed by channel; from here on the local name
            // shadows it.
            GenericOptions options = this.options.get(channel);
            if (options == null) return null;

            if (templateStyle != null) options.setHasMediaView(templateStyle.hasMediaView());

            Object[] args = new Object[]{getContext(), options, this};
            // Lets the constructor be invoked even when it isn't public.
            if (!con.isAccessible()) con.setAccessible(true);
            ad = (GenericNativeAd) con.newInstance(args);
        } catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
        return ad;
    }

    @Override
    public void destroy() {
        super.destroy();
        viewListener = null;
        if (adView != null) adView.destroy();
    }

    /**
     * For a channel whose getName() returns "abc", search mode gives "abc_nt_" and other modes
     * give "nt_".
     */
    @Override
    public String getEventPrefix(boolean isSearchMode) {
        return isSearchMode ? channel.getName() + "_" + getType() + "_" : getType() + "_";
    }

    @Override
    public String getType() {
        return "nt";
    }

    public boolean isAdClicked() {
        return adClicked;
    }

    @Override
    public void onAdClicked(GenericNativeAd genericNativeAd) {
        log("click");
        adClicked = true;
        if (listener != null) listener.onAdClicked(genericNativeAd);
    }

    @Override
    public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String additionalMSG, int errorCode) {
        // For the two error codes matched here the bound view is hidden; every failure, these
        // included, still reaches the base handler.
        if (errorCode == 20181214 || errorCode == 20181215) {
            if (adView != null) adView.setVisibility(View.GONE);
        }

        super.onAdFailedToLoad(ad, channel, additionalMSG, errorCode);
    }

    @Override
    public void onAdImpression(GenericNativeAd genericNativeAd) {
        log("impress");
        if (listener != null) listener.onAdImpression(genericNativeAd);
    }

    @Override
    public void onAdLoaded(GenericNativeAd genericNativeAd) {
        // The loaded flag is set before the view receives the ad, and the listener is notified
        // last.
        isAdLoaded = true;
        log("success");

        if (adView != null) adView.setAd(genericNativeAd);
        if (listener != null) listener.onAdLoaded(genericNativeAd);
    }

    @Override
    public void reload() {
        super.reload();
        if (adView != null) adView.reload();
    }

    @Override
    public void reset() {
        // Base state is reset first, then the click flag and the view, so a reused instance starts
        // a fresh cycle.
        super.reset();
        adClicked = false;
        if (adView != null) adView.reset();
    }

    /**
     * The static getters let the private MatrixNativeAd constructor read these fields; any field
     * that is never set stays null.
     */
    public static class Builder extends MatrixAd.Builder<MatrixNativeAd, Builder, MatrixNativeAdListener> {
        public MatrixNativeAdView adView;
        public MatrixNativeAdViewListener viewListener;
        public MatrixNativeAdViewOptions templateOptions;
        public TemplateStyle templateStyle;
        public GenericTemplateStyle customStyle;

        public Builder(Context context) {
            super(context);
        }

        public static MatrixNativeAdViewListener getViewListener(Builder builder) {
            return builder.viewListener;
        }

        public static MatrixNativeAdView getAdView(Builder builder) {
            return builder.adView;
        }

        public static MatrixNativeAdViewOptions getTemplateOptions(Builder builder) {
            return builder.templateOptions;
        }

        public static TemplateStyle getTemplateStyle(Builder builder) {
            return builder.templateStyle;
        }

        public static GenericTemplateStyle getCustomStyle(Builder builder) {
            return builder.customStyle;
        }

        @Override
        public MatrixNativeAd build() {
            return new MatrixNativeAd(this);
        }

        /**
         * The view and its listener are set together because the constructor passes the listener
         * to inflateView.
         */
        public Builder setAdView(MatrixNativeAdView adView, MatrixNativeAdViewListener viewListener) {
            this.adView = adView;
            this.viewListener = viewListener;
            return this;
        }

        public Builder setCustomStyle(GenericTemplateStyle style) {
            customStyle = style;
            return this;
        }

        public Builder setTemplateOptions(MatrixNativeAdViewOptions options) {
            templateOptions = options;
            return this;
        }

        public Builder setTemplateStyle(TemplateStyle style) {
            templateStyle = style;
            return this;
        }
    }
}

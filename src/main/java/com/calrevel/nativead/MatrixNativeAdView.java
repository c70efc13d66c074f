/*
 * Hosts one native ad inside this FrameLayout. inflateView inflates a template layout into the
 * view, finds the ad slots by resource-id name, styles their text from a GenericTemplateStyle
 * (optionally overridden by MatrixNativeAdViewOptions) and shows a shimmer placeholder. setAd then
 * clears the placeholder, and setAdView picks a bind method from the ad's channel. Each bind
 * method loads that network's SDK classes by reflection, fills the slots and registers the views
 * that should react to clicks. The slot fields, the clickable flags, clickableViews and listener
 * are shared across these steps, so the slots and adLayout must be set (by inflateView or the
 * setters) before any ad is bound.
 */
package com.calrevel.nativead;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevel.CalreVelLogger;
import com.calrevel.nativead.template.GenericTemplateStyle;
import com.calrevel.nativead.template.TemplateStyle;
import com.calrevel.nativead.template.option.CTAButtonOptions;
import com.calrevel.nativead.template.option.TextViewOptions;
import com.calrevel.util.DrawableUtil;
import com.calrevel.util.ResourceUtil;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every ad slot is a public field. Each setter stores one view and says whether it should be
 * clickable, and the bind methods read those fields when an ad arrives. Most steps catch their own
 * exceptions and pass them to CalreVelLogger, so a failed step leaves the view partly bound
 * instead of throwing to the caller.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public final class MatrixNativeAdView extends FrameLayout {

    /**
     * The anonymous media-view listeners call this to read the listener field at the moment of the
     * callback, not when the listener was created. A later setAdViewListener or destroy is
     * therefore seen by banner loads that are still pending.
     */
    public static MatrixNativeAdViewListener getListener(MatrixNativeAdView adView){
        return adView.listener;
    }

    public TextView titleView;
    public TextView bodyView;
    /**
     * Bind methods hand the ad to this view with MatrixNativeAdMediaView.setAdView, and FAN also
     * takes its getFbMediaView result. A null media slot skips all media handling.
     */
    public MatrixNativeAdMediaView mediaView;
    /**
     * Always a TextView or a subclass such as Button, because both setAdCallToAction overloads
     * throw ClassCastException for anything else.
     */
    public View ctaView;
    /**
     * An empty container. Each bind method adds a newly created icon view to it, and reset removes
     * those views again so icons do not pile up across ads.
     */
    public ViewGroup iconLayout;
    public ViewGroup adLayout;
    public ViewGroup contentLayout;
    /**
     * Holds the network's ad-choice or logo view. reset empties it and makes it INVISIBLE, the FAN
     * and SMAX bindings make it VISIBLE, and the GAD binding sets it to GONE.
     */
    public ViewGroup adChoiceLayout;
    /**
     * Only the YA binding uses this. It makes the view visible and passes its id to the view
     * mapper.
     */
    public ImageView yaAdChoiceView;
    public MatrixNativeAdViewListener listener;
    public boolean adChoiceEnabled;
    /**
     * When one of these override views is non-null, it is registered for clicks instead of the
     * slot's own view, and the matching boolean flag below is ignored.
     */
    public View titleClickableView, bodyClickableView, iconClickableView, ctaClickableView;
    /**
     * These flags default to true and apply only when the matching override view is null.
     * mediaAutoPlay is passed to the media view by the FAN, DAP and GAD bindings.
     */
    public boolean titleClickable = true, bodyClickable = true, iconClickable = true, ctaClickable = true, mediaAutoPlay = true, mediaClickable = true;

    /**
     * Comes from the XML attributes in the constructor or from applyStyleOptions. showShimmer,
     * hideShimmer and inflateView all read it.
     */
    public GenericTemplateStyle templateStyle;
    /**
     * The FAN, DAP and SMAX bindings replace this with a new list on each bind, then hand it to
     * the SDK's registration call.
     */
    public ArrayList<View> clickableViews = new ArrayList<>();

    /**
     * A view created in code has no attribute set, so no template style is read here. inflateView
     * must supply one.
     */
    public MatrixNativeAdView(Context context) {
        this(context, null);
    }

    public MatrixNativeAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the "MatrixNativeAdView" styleable, found by name, and builds the template style from
     * it only when the view comes from XML with attributes.
     */
    public MatrixNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if(attrs != null){
            // ResourceUtil resolves the styleable by its name. A null result skips style setup and
            // leaves templateStyle null.
            TypedArray array = ResourceUtil.getTypeArray(context, "MatrixNativeAdView", attrs, defStyleAttr);

            if(array != null){
                if(this.templateStyle == null) {
                    this.templateStyle = GenericTemplateStyle.init(context, array);
                }

                // The TypedArray goes back to the framework pool here, so it must not be read
                // after this line.
                array.recycle();
            }
        }
    }

    /**
     * Paints the title, body and icon backgrounds plus the CTA background with the shimmer color,
     * so they show as grey blocks until setAd. titleView and ctaView are used without null checks.
     * If either is null, the exception is logged and the remaining steps are skipped. Call this
     * only after inflateView has filled the slots.
     */
    private void showShimmer(){
        try {
            int color = ResourceUtil.getColor(getContext(), "ad_matrix_color_shimmer");

            this.titleView.setBackgroundColor(color);
            if (this.bodyView != null) {
                this.bodyView.setBackgroundColor(color);
            }

            if (this.iconLayout != null) {
                this.iconLayout.setBackgroundColor(color);
            }

            // The selector uses the shimmer color with the template's CTA corner, so the button
            // keeps its shape as a placeholder. hideShimmer later rebuilds it with the real
            // background color.
            this.ctaView.setBackground(DrawableUtil.makeSelector(color, templateStyle.getCtaOptions().getCorner()));

            // The animation runs only when the template's root layout is a ShimmerLayout. Any
            // other layout keeps the flat placeholder colors.
            if(this.adLayout instanceof ShimmerLayout){
                ((ShimmerLayout) this.adLayout).startShimmerAnimation();
            }
        }
        catch (Exception e){
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    @SuppressWarnings("rawtypes")
    private void bindFacebookAd(GenericNativeAd genericNativeAd){
        try {
            // This becomes true when getNativeAd returns null. The binding then switches to the
            // object from getNativeBannerAd and the NativeBannerAd API.
            boolean isPubNative = false;

            Class adView, mediaView, nativeAdBase, adChoicesView;

            // Every SDK class is loaded by name through the context's class loader, so no
            // compile-time dependency exists. If a class is missing, the ClassNotFoundException
            // lands in the catch below and the ad is not bound.
            ClassLoader loader = getContext().getClassLoader();

            adView = loader.loadClass("com.facebook.ads.NativeAdLayout");
            mediaView = loader.loadClass("com.facebook.ads.MediaView");
            nativeAdBase = loader.loadClass("com.facebook.ads.NativeAdBase");
            adChoicesView = loader.loadClass("com.facebook.ads.AdOptionsView");

            // The copy is taken before adLayout moves into the NativeAdLayout, so the wrapper gets
            // adLayout's width and height. The ViewGroup.LayoutParams copy constructor copies only
            // those two values.
            ViewGroup.LayoutParams adLayoutParams = new ViewGroup.LayoutParams(this.adLayout.getLayoutParams());

            ViewGroup.LayoutParams iconLayoutParams = null;
            if(this.iconLayout != null) {
                // The icon's size is captured the same way. The MediaView created below as the
                // icon is sized to fill the icon layout.
                iconLayoutParams = new ViewGroup.LayoutParams(this.iconLayout.getLayoutParams());
            }

            // The NativeAdLayout wraps adLayout and becomes this view's child. Adding adLayout
            // works only because reset has already detached it from its previous parent.
            Object nativeAdView = adView.getDeclaredConstructor(Context.class).newInstance(getContext());
            ((ViewGroup) nativeAdView).setLayoutParams(adLayoutParams);

            // getDeclaredMethod looks only at the runtime class itself, so the concrete
            // GenericNativeAd subclass must declare getNativeAd. An inherited method would raise
            // NoSuchMethodException here.
            Object nativeAd = genericNativeAd.getClass().getDeclaredMethod("getNativeAd").invoke(genericNativeAd);

            if(nativeAd == null){
                isPubNative = true;
            }

            ((ViewGroup) nativeAdView).addView(this.adLayout);
            this.addView((View) nativeAdView);

            // Starts a new list so views registered for an earlier ad do not carry over to this
            // one.
            clickableViews = new ArrayList<>();

            Object icon = null;
            if(iconLayout != null){
                // The icon is a MediaView, not an ImageView, and both branches below pass it to
                // registerViewForInteraction as the icon argument.
                icon = mediaView.getDeclaredConstructor(Context.class).newInstance(getContext());
                ((ViewGroup) icon).setLayoutParams(iconLayoutParams);
                iconLayout.addView((ViewGroup) icon);

                // Only the iconClickable flag is checked here. iconClickableView is not consulted
                // in this binding.
                if(this.iconClickable){
                    clickableViews.add((View) icon);
                }
            }

            if(!isPubNative) {
                Class fbNativeAd = loader.loadClass("com.facebook.ads.NativeAd");

                Method getAdvertiserName = fbNativeAd.getMethod("getAdvertiserName");
                Method getAdBodyText = fbNativeAd.getMethod("getAdBodyText");
                Method getAdCallToAction = fbNativeAd.getMethod("getAdCallToAction");
                // The signature is (View, MediaView, MediaView, List). The first MediaView is the
                // main media and the second is the icon, matching the invoke call below.
                Method registerViewForInteraction = fbNativeAd.getMethod("registerViewForInteraction", View.class, mediaView, mediaView, List.class);

                if (this.titleView != null) {
                    this.titleView.setText((CharSequence) getAdvertiserName.invoke(nativeAd));

                    // An override view wins. Otherwise the slot's own view is added only when its
                    // flag is true, and the text is set either way. The body and CTA blocks follow
                    // the same rule.
                    if(this.titleClickableView != null){
                        clickableViews.add(this.titleClickableView);
                    }
                    else if(this.titleClickable) {
                        clickableViews.add(this.titleView);
                    }
                }

                if (this.bodyView != null) {
                    this.bodyView.setText((CharSequence) getAdBodyText.invoke(nativeAd));

                    if(this.bodyClickableView != null){
                        clickableViews.add(this.bodyClickableView);
                    }
                    else if(this.bodyClickable) {
                        clickableViews.add(this.bodyView);
                    }
                }

                if (this.ctaView != null) {
                    // ctaView is always a TextView, and Button is a subclass of it, so both
                    // branches call the same setText.
                    if (this.ctaView instanceof Button) {
                        ((Button) this.ctaView).setText((CharSequence) getAdCallToAction.invoke(nativeAd));
                    }
                    else if (this.ctaView instanceof TextView) {
                        ((TextView) this.ctaView).setText((CharSequence) getAdCallToAction.invoke(nativeAd));
                    }


                    if(this.ctaClickableView != null){
                        clickableViews.add(this.ctaClickableView);
                    }
                    else if(this.ctaClickable) {
                        clickableViews.add(this.ctaView);
                    }
                }

                // reset left this container hidden and empty. It is shown again only once an
                // AdOptionsView is built from the ad and the NativeAdLayout wrapper.
                if (adChoiceLayout != null) {
                    adChoiceLayout.setVisibility(VISIBLE);

                    Object view = adChoicesView.getDeclaredConstructor(Context.class, nativeAdBase, adView).newInstance(getContext(), nativeAd, nativeAdView);
                    ((ViewGroup) view).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    adChoiceLayout.addView((ViewGroup) view);
                }

                // This stays null when there is no media slot, and registerViewForInteraction then
                // receives null for the main media.
                Object fbMediaView = null;
                if(this.mediaView != null){
                    // A media view that already has its own listener gets only the ad and the
                    // autoplay flag. Otherwise, banner loads are forwarded to this view's
                    // listener. If both listeners are null, setAdView is skipped, but the media
                    // view is still added to the click list and getFbMediaView is still read.
                    if(this.mediaView.getListener() != null) {
                        this.mediaView.setAdView(genericNativeAd, mediaAutoPlay);
                    }
                    else if(this.listener != null){
                        this.mediaView.setAdView(genericNativeAd, mediaAutoPlay, new MatrixNativeAdMediaView.Listener() {
                            @Override
                            public void loadBanner(String alUrl, ImageView ivAdBanner) {
                                getListener(MatrixNativeAdView.this).loadBanner(alUrl, ivAdBanner);
                            }
                        });
                    }

                    if(mediaClickable){
                        clickableViews.add(this.mediaView);
                    }

                    fbMediaView = this.mediaView.getFbMediaView();
                }

                // Registration binds adLayout, not the NativeAdLayout wrapper, together with the
                // clickable list built above.
                registerViewForInteraction.invoke(nativeAd, this.adLayout, fbMediaView, icon, clickableViews);
            }
            else {
                // Banner branch. Text comes from getNativeBannerAd, and no main media view is
                // registered, only the icon MediaView.
                Method getNativeAdMethod = genericNativeAd.getClass().getDeclaredMethod("getNativeBannerAd");

                Object nativeAd2 = getNativeAdMethod.invoke(genericNativeAd);

                Class nativeAdBaseClass = loader.loadClass("com.facebook.ads.NativeBannerAd");

                Method advertiserName = nativeAdBaseClass.getMethod("getAdvertiserName");
                // In this branch the body slot shows the advertiser's social-context text, not a
                // description.
                Method adBodyText = nativeAdBaseClass.getMethod("getAdSocialContext");
                Method hasCallToActionMethod = nativeAdBaseClass.getMethod("hasCallToAction");
                Method adCallToActionMethod = nativeAdBaseClass.getMethod("getAdCallToAction");

                if (this.titleView != null) {
                    this.titleView.setText((CharSequence) advertiserName.invoke(nativeAd2));

                    if (this.titleClickableView != null) {
                        clickableViews.add(this.titleClickableView);
                    }
                    else if (this.titleClickable) {
                        clickableViews.add(this.titleView);
                    }
                }

                if (this.bodyView != null) {
                    this.bodyView.setText((CharSequence) adBodyText.invoke(nativeAd2));

                    if (this.bodyClickableView != null) {
                        clickableViews.add(this.bodyClickableView);
                    }
                    else if (this.bodyClickable) {
                        clickableViews.add(this.bodyView);
                    }
                }

                if (this.ctaView != null) {
                    boolean hasCallToAction = (boolean) hasCallToActionMethod.invoke(nativeAd2);

                    // INVISIBLE keeps the CTA's space in the layout when the ad has no call to
                    // action. reset makes it VISIBLE again before the next bind.
                    this.ctaView.setVisibility(hasCallToAction ? VISIBLE : INVISIBLE);

                    if (this.ctaView instanceof Button) {
                        ((Button) this.ctaView).setText((CharSequence) adCallToActionMethod.invoke(nativeAd2));
                    }
                    else if (this.ctaView instanceof TextView) {
                        ((TextView) this.ctaView).setText((CharSequence) adCallToActionMethod.invoke(nativeAd2));
                    }

                    if (this.ctaClickableView != null) {
                        clickableViews.add(this.ctaClickableView);
                    }
                    else if (this.ctaClickable) {
                        clickableViews.add(this.ctaView);
                    }
                }

                if (adChoiceLayout != null) {
                    adChoiceLayout.setVisibility(VISIBLE);

                    Object view = adChoicesView.getDeclaredConstructor(Context.class, nativeAdBase, adView).newInstance(getContext(), nativeAd2, nativeAdView);
                    ((ViewGroup) view).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    adChoiceLayout.addView((ViewGroup) view);
                }


                // The banner ad's overload is (View, MediaView, List). Its single MediaView
                // argument receives the icon created above, or null when there is no icon layout.
                Method registerViewForInteraction = nativeAdBaseClass.getMethod("registerViewForInteraction", View.class, mediaView, List.class);
                registerViewForInteraction.invoke(nativeAd2, this.adLayout, icon, clickableViews);
            }
        }
        catch (Exception e){
            // Steps completed before a failure stay in place. For example, the wrapper added
            // earlier remains attached even if registration fails.
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    /**
     * A non-null templateStyle replaces the current one. A null keeps the style from XML or from
     * an earlier call. The options then override single fields on that style, and a field left at
     * -1 or null keeps the template's value.
     */
    private void applyStyleOptions(GenericTemplateStyle templateStyle, MatrixNativeAdViewOptions options){
        try{
            if(templateStyle != null){
                this.templateStyle = templateStyle;
            }

            // apply options
            if(this.templateStyle != null && options != null){
                // A value of -1 means "no override". As an ARGB int, -1 is 0xFFFFFFFF, which is
                // opaque white, so that exact color cannot be passed as an override here.
                if(options.getBackgroundColor() != -1){
                    this.templateStyle.setBackgroundColor(options.getBackgroundColor());
                }

                if(options.getTitleOptions() != null){
                    TextViewOptions tvOptions = this.templateStyle.getTitleOptions();

                    // The float is compared exactly against -1, so only the sentinel value itself
                    // skips the override.
                    float textSize = options.getTitleOptions().getTextSize();
                    if(textSize != -1){
                        tvOptions.setTextSize(textSize);
                    }

                    int textColor = options.getTitleOptions().getTextColor();
                    if(textColor != -1){
                        tvOptions.setTextColor(textColor);
                    }

                    // The template's current all-caps value is passed as the fallback argument,
                    // and the result is stored back.
                    tvOptions.setTextAllCaps(options.getTitleOptions().isTextAllCaps(tvOptions.isTextAllCaps()));

                    TextStyle textStyle = options.getTitleOptions().getTextStyle();
                    if(textStyle != null){
                        tvOptions.setTextStyle(textStyle);
                    }
                }

                if(options.getBodyOptions() != null){
                    TextViewOptions tvOptions = this.templateStyle.getBodyOptions();

                    float textSize = options.getBodyOptions().getTextSize();
                    if(textSize != -1){
                        tvOptions.setTextSize(textSize);
                    }

                    int textColor = options.getBodyOptions().getTextColor();
                    if(textColor != -1){
                        tvOptions.setTextColor(textColor);
                    }

                    tvOptions.setTextAllCaps(options.getBodyOptions().isTextAllCaps(tvOptions.isTextAllCaps()));

                    TextStyle textStyle = options.getBodyOptions().getTextStyle();
                    if(textStyle != null){
                        tvOptions.setTextStyle(textStyle);
                    }
                }

                if(options.getCtaOptions() != null){
                    CTAButtonOptions btnOptions = this.templateStyle.getCtaOptions();

                    float textSize = options.getCtaOptions().getTextSize();
                    if(textSize != -1){
                        btnOptions.setTextSize(textSize);
                    }

                    int textColor = options.getCtaOptions().getTextColor();
                    if(textColor != -1){
                        btnOptions.setTextColor(textColor);
                    }

                    // The CTA background and corner set here are used later by hideShimmer when it
                    // rebuilds the button's selector.
                    int bgColor = options.getCtaOptions().getBackgroundColor();
                    if(bgColor != -1){
                        btnOptions.setBackgroundColor(bgColor);
                    }

                    int corner = options.getCtaOptions().getCorner();
                    if(corner != -1){
                        btnOptions.setCorner(corner);
                    }

                    btnOptions.setTextAllCaps(options.getCtaOptions().isTextAllCaps(btnOptions.isTextAllCaps()));

                    TextStyle textStyle = options.getCtaOptions().getTextStyle();
                    if(textStyle != null){
                        btnOptions.setTextStyle(textStyle);
                    }
                }
            }
        }
        catch (Exception e){
            // An exception here leaves any overrides applied so far in place and skips the rest.
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    /**
     * Destroys the media view, removes every child and drops the listener. The slot fields still
     * point at the removed views until the next inflateView or setter call.
     */
    public void destroy(){
        if(this.mediaView != null){
            this.mediaView.destroy();
        }

        this.removeAllViews();

        this.listener = null;
    }

    /**
     * Undoes showShimmer. Backgrounds go transparent, the title and body widths become
     * WRAP_CONTENT, the CTA gets its real color and corner, and the content layout gets the
     * template background. titleView, ctaView and contentLayout are used without null checks, so a
     * failure is logged and the remaining steps are skipped.
     */
    private void hideShimmer(){
        try {
            this.titleView.setBackgroundResource(android.R.color.transparent);
            this.titleView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.titleView.requestLayout();

            if (this.bodyView != null) {
                this.bodyView.setBackgroundResource(android.R.color.transparent);
                this.bodyView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            if (this.iconLayout != null) {
                this.iconLayout.setBackgroundResource(android.R.color.transparent);
            }

            // The template's CTA background color and corner replace the shimmer-colored selector.
            this.ctaView.setBackground(DrawableUtil.makeSelector(templateStyle.getCtaOptions().getBackgroundColor(), templateStyle.getCtaOptions().getCorner()));
            this.ctaView.requestLayout();

            // The template background is applied only here, so during the shimmer the content
            // layout shows whatever background the layout file gives it.
            this.contentLayout.setBackgroundColor(templateStyle.getBackgroundColor());

            // Stops the animation started in showShimmer, when the root layout is a ShimmerLayout.
            if (this.adLayout instanceof ShimmerLayout) {
                ((ShimmerLayout) this.adLayout).stopShimmerAnimation();
            }
            this.adLayout.requestLayout();
        }
        catch (Exception e){
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    public void inflateView(GenericTemplateStyle templateStyle, MatrixNativeAdViewListener listener){
        this.inflateView(templateStyle, null, listener);
    }

    /**
     * Nothing here is caught. If both the argument and the stored templateStyle are null,
     * getLayout throws a NullPointerException. Callers that go through setAdView have the
     * exception logged instead.
     */
    public void inflateView(GenericTemplateStyle templateStyle, MatrixNativeAdViewOptions options, MatrixNativeAdViewListener listener){
        // Runs before inflation, because the layout id and every text style below come from the
        // style chosen here.
        applyStyleOptions(templateStyle, options);

        // With this view as the root, inflate attaches the layout and returns this view. Earlier
        // children are removed first, so the lookups below only find views of the new layout.
        removeAllViews();
        View rootView = inflate(getContext(), this.templateStyle.getLayout(), this);

        // All ids are resolved by name through ResourceUtil. The title view, CTA and ad-choice
        // container are used without null checks below, so the layout must contain them. The body,
        // icon and media slots are optional.
        ViewGroup iconLayout = rootView.findViewById(ResourceUtil.getId(getContext(), "native_ad_ad_icon_layout"));
        ViewGroup adChoiceLayout = rootView.findViewById(ResourceUtil.getId(getContext(), "native_ad_ad_choice_layout"));
        ViewGroup root = rootView.findViewById(ResourceUtil.getId(getContext(), "native_ad_content_layout"));
        ViewGroup layoutAd = rootView.findViewById(ResourceUtil.getId(getContext(), "native_ad_root_layout"));
        TextView adTitle = rootView.findViewById(ResourceUtil.getId(getContext(), "native_ad_title_view"));
        TextView adBody = rootView.findViewById(ResourceUtil.getId(getContext(), "native_ad_body_view"));
        MatrixNativeAdMediaView mediaView = rootView.findViewById(ResourceUtil.getId(getContext(), "native_ad_media_view"));
        TextView adCTA = rootView.findViewById(ResourceUtil.getId(getContext(), "native_ad_cta_btn"));
        ImageView yaAdChoice = rootView.findViewById(ResourceUtil.getId(getContext(), "native_ad_ya_ad_choice"));

        // May be null when the layout has no such view. Only the YA binding reads it.
        setYaAdChoice(yaAdChoice);

        this.contentLayout = root;

        // Without options, every slot stays clickable. With isOnlyCtaClickable true, the title,
        // body, icon and media flags become false, while the CTA keeps its default of true.
        boolean onlyCtaClickable = false;
        if(options != null){
            onlyCtaClickable = options.isOnlyCtaClickable();
        }

        // ad title
        TextViewOptions tvOptions = this.templateStyle.getTitleOptions();
        // Title, body and CTA are styled in the same order: color, all-caps, size, then typeface.
        adTitle.setTextColor(tvOptions.getTextColor());
        adTitle.setAllCaps(tvOptions.isTextAllCaps());
        // The size is applied in raw pixels. A template size of 42 gives 42 px on every screen
        // density, not 42 sp.
        adTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvOptions.getTextSize());

        TextStyle textStyle = tvOptions.getTextStyle();
        // A null style leaves the typeface from the layout. With a null Typeface argument,
        // setTypeface applies the style to the default family.
        if(textStyle != null) {
            switch (textStyle) {
                case NORMAL:
                    adTitle.setTypeface(null, Typeface.NORMAL);
                    break;
                case BOLD:
                    adTitle.setTypeface(null, Typeface.BOLD);
                    break;
                case ITALIC:
                    adTitle.setTypeface(null, Typeface.ITALIC);
                    break;
            }
        }

        // The boolean overload sets only the flag. A titleClickableView set earlier through the
        // View overload stays in force and still wins over this flag.
        setAdTitle(adTitle, !onlyCtaClickable);

        // ad body
        if(adBody != null) {
            tvOptions = this.templateStyle.getBodyOptions();
            adBody.setTextColor(tvOptions.getTextColor());
            adBody.setAllCaps(tvOptions.isTextAllCaps());
            adBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvOptions.getTextSize());

            textStyle = tvOptions.getTextStyle();
            if(textStyle != null) {
                switch (textStyle) {
                    case NORMAL:
                        adBody.setTypeface(null, Typeface.NORMAL);
                        break;
                    case BOLD:
                        adBody.setTypeface(null, Typeface.BOLD);
                        break;
                    case ITALIC:
                        adBody.setTypeface(null, Typeface.ITALIC);
                        break;
                }
            }

            setAdBody(adBody, !onlyCtaClickable);
        }

        // ad cta
        CTAButtonOptions btnOptions = this.templateStyle.getCtaOptions();
        adCTA.setTextColor(btnOptions.getTextColor());
        adCTA.setAllCaps(btnOptions.isTextAllCaps());
        adCTA.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnOptions.getTextSize());

        textStyle = btnOptions.getTextStyle();
        if(textStyle != null) {
            switch (textStyle) {
                case NORMAL:
                    adCTA.setTypeface(null, Typeface.NORMAL);
                    break;
                case BOLD:
                    adCTA.setTypeface(null, Typeface.BOLD);
                    break;
                case ITALIC:
                    adCTA.setTypeface(null, Typeface.ITALIC);
                    break;
            }
        }

        // The CTA always uses the one-argument setter, so ctaClickable becomes true even when
        // options limit clicks to the CTA.
        setAdCallToAction(adCTA);

        if(iconLayout != null){
            setLayoutAdIcon(iconLayout, !onlyCtaClickable);
        }

        // Removes any children the layout file placed in the ad-choice container, so only views
        // added by a bind method appear there.
        adChoiceLayout.removeAllViews();

        // adLayout becomes the template's root-layout view, which setAdView requires to be
        // non-null.
        setLayoutAd(layoutAd);
        setLayoutAdChoice(adChoiceLayout);
        // Autoplay is always switched on here. Only the clickable flag depends on the options.
        setMediaView(mediaView, true, !onlyCtaClickable);

        if(this.templateStyle != null){
            // The placeholder stays up until setAd calls hideShimmer.
            showShimmer();
        }

        // The listener is checked last. On null, the layout is already inflated, styled and
        // shimmering, and the previous listener is kept.
        if(listener == null){
            throw new IllegalArgumentException("Must setMatrixNativeAdViewListener not null");
        }

        setAdViewListener(listener);
    }

    /**
     * Inflates the layout again with the current style and listener but with no options, so clicks
     * are no longer limited to the CTA. No ad is bound, so setAd must follow. After destroy the
     * listener is null, so this throws IllegalArgumentException once the layout is inflated.
     */
    public void reload(){
        this.inflateView(templateStyle, listener);
    }

    /**
     * Returns the view to an empty state before a bind. Every bind method adds adLayout back,
     * either directly or inside an SDK wrapper, so adLayout must first be detached from whatever
     * parent holds it, whether this view or an earlier wrapper. Anything inflated outside adLayout
     * is dropped by removeAllViews.
     */
    public void reset() {
        try {
            // Exceptions are ignored, so a detach failure does not stop the reset of the icon, CTA
            // and ad-choice views.
            if (this.adLayout.getParent() != null) {
                ((ViewGroup) this.adLayout.getParent()).removeView(this.adLayout);
            }
        }
        catch (Exception e) {
            // do nothing
        }

        removeAllViews();

        // Every bind method creates a new icon view, so clearing here keeps icons from earlier ads
        // from piling up.
        if(iconLayout != null){
            iconLayout.removeAllViews();
        }

        // Undoes the INVISIBLE set by the FAN banner branch for ads without a call to action.
        if(ctaView != null) {
            ctaView.setVisibility(VISIBLE);
        }

        // The container is hidden and empty until the FAN or SMAX binding puts a view into it and
        // shows it again.
        if(adChoiceLayout != null){
            adChoiceLayout.removeAllViews();
            adChoiceLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * When templateStyle is null, for example when the slots were set by hand, the shimmer cleanup
     * is skipped and the ad is bound directly.
     */
    public void setAd(GenericNativeAd genericNativeAd){
        if(this.templateStyle != null){
            hideShimmer();
        }
        setAdView(genericNativeAd);
    }

    public void setAdBody(TextView bodyView) {
        this.setAdBody(bodyView, true);
    }

    /**
     * Stores an override view to register for clicks instead of bodyView. The bodyClickable flag
     * is left unchanged.
     */
    public void setAdBody(TextView bodyView, View clickable) {
        this.bodyView = bodyView;
        this.bodyClickableView = clickable;
    }

    public void setAdBody(TextView bodyView, boolean clickable) {
        this.bodyView = bodyView;
        this.bodyClickable = clickable;
    }

    public void setAdCallToAction(View view) {
        this.setAdCallToAction(view, true);
    }

    /**
     * The type check comes before either field is assigned, so a rejected view leaves the previous
     * CTA in place.
     */
    public void setAdCallToAction(View view, View clickable) {
        if(!(view instanceof TextView)){
            throw new ClassCastException("Ad Call To Action must be TextView or Button!");
        }
        this.ctaView = view;
        this.ctaClickableView = clickable;
    }

    public void setAdCallToAction(View view, boolean clickable) {
        if(!(view instanceof TextView)){
            throw new ClassCastException("Ad Call To Action must be TextView or Button!");
        }
        this.ctaView = view;
        this.ctaClickable = clickable;
    }

    public void setAdTitle(TextView titleView) {
        this.setAdTitle(titleView, true);
    }

    public void setAdTitle(TextView titleView, View clickable) {
        this.titleView = titleView;
        this.titleClickableView = clickable;
    }

    public void setAdTitle(TextView titleView, boolean clickable) {
        this.titleView = titleView;
        this.titleClickable = clickable;
    }

    /**
     * The missing-adLayout check throws before the try, so it reaches the caller. Everything after
     * it, including a null ad or a failed bind, is only logged. If a channel has no case here, the
     * view stays empty after reset.
     */
    public void setAdView(GenericNativeAd genericNativeAd) {
        if(this.adLayout == null){
            throw new IllegalArgumentException("MatrixNativeAdView - layoutAd must be set");
        }

        try {
            // Detaches adLayout and clears the earlier ad's icon and ad-choice views before the
            // new ad is bound.
            reset();

            switch (genericNativeAd.getChannel()){
                case AL:
                    bindAppLovinAd(genericNativeAd);
                    break;

                case FAN:
                    bindFacebookAd(genericNativeAd);
                    break;

                case GAD:
                    bindGoogleAd(genericNativeAd);
                    break;

                case MP:
                    bindMoPubAd(genericNativeAd);
                    break;

                case DAP:
                    bindDuAd(genericNativeAd);
                    break;

                case SMAX:
                    bindSmaxAd(genericNativeAd);
                    break;

                case YA:
                    bindYoutappiAd(genericNativeAd);
                    break;

                case DFP:
                    bindDfpAd(genericNativeAd);
                    break;
            }
        }
        catch (Exception e) {
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    public void setAdView(GenericNativeAd genericNativeAd, final GenericTemplateStyle templateStyle, MatrixNativeAdViewListener listener){
        this.setAdView(genericNativeAd, templateStyle, null, listener);
    }

    /**
     * If inflateView throws, for example on a null listener, the error is logged and no ad is
     * bound.
     */
    public void setAdView(GenericNativeAd genericNativeAd, final GenericTemplateStyle templateStyle, MatrixNativeAdViewOptions options, MatrixNativeAdViewListener listener){
        try {
            inflateView(templateStyle, options, listener);

            setAdView(genericNativeAd);
        }
        catch (Exception e){
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    public void setAdView(GenericNativeAd genericNativeAd, TemplateStyle templateStyle, MatrixNativeAdViewListener listener){
        this.setAdView(genericNativeAd, templateStyle, null, listener);
    }

    /**
     * Converts the TemplateStyle to a GenericTemplateStyle through GenericTemplateStyle.init,
     * using this view's context, then follows the same path.
     */
    public void setAdView(GenericNativeAd genericNativeAd, TemplateStyle templateStyle, MatrixNativeAdViewOptions options, MatrixNativeAdViewListener listener){
        this.setAdView(genericNativeAd, GenericTemplateStyle.init(getContext(), templateStyle), options, listener);
    }

    public void setAdViewListener(MatrixNativeAdViewListener listener) {
        this.listener = listener;
    }

    /**
     * adLayout is the container every bind method adds to this view, directly or wrapped, and
     * passes to the SDK. setAdView refuses to bind without it.
     */
    public void setLayoutAd(ViewGroup layout) {
        this.adLayout = layout;
    }

    public void setLayoutAdChoice(ViewGroup layoutAdChoice) {
        this.setLayoutAdChoice(layoutAdChoice, true);
    }

    public void setLayoutAdChoice(ViewGroup layoutAdChoice, boolean enabled) {
        this.adChoiceLayout = layoutAdChoice;
        this.adChoiceEnabled = enabled;
    }

    public void setLayoutAdIcon(ViewGroup layout) {
        this.setLayoutAdIcon(layout, true);
    }

    public void setLayoutAdIcon(ViewGroup layout, View clickable) {
        this.iconLayout = layout;
        this.iconClickableView = clickable;
    }

    public void setLayoutAdIcon(ViewGroup layout, boolean clickable) {
        this.iconLayout = layout;
        this.iconClickable = clickable;
    }

    public void setMediaView(MatrixNativeAdMediaView mediaView) {
        this.setMediaView(mediaView, true, true);
    }

    /**
     * The three values take effect only at the next bind. The media view is not touched here.
     */
    public void setMediaView(MatrixNativeAdMediaView mediaView, boolean isAutoPlay, boolean clickable) {
        this.mediaView = mediaView;
        this.mediaAutoPlay = isAutoPlay;
        this.mediaClickable = clickable;
    }

    public void setYaAdChoice(ImageView adChoice){
        this.yaAdChoiceView = adChoice;
    }

    /**
     * Fills the slots from an AppLovinNativeAd. There is no clickable list here. Instead, the
     * whole adLayout gets a click listener that calls launchClickTarget on the generic ad. The
     * icon is created only when a listener exists to load its URL.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void bindAppLovinAd(GenericNativeAd genericNativeAd) {
        try {
            Method getNativeAdMethod = genericNativeAd.getClass().getDeclaredMethod("getNativeAd");
            // Looked up before any view work, so the click listener created below can invoke it
            // later without another lookup.
            Method launchClickTargetMethod = genericNativeAd.getClass().getDeclaredMethod("launchClickTarget");

            Object nativeAd = getNativeAdMethod.invoke(genericNativeAd);

            Class alNativeClass = getContext().getClassLoader().loadClass("com.applovin.nativeAds.AppLovinNativeAd");

            Method getTitle = alNativeClass.getDeclaredMethod("getTitle");
            Method getBody = alNativeClass.getDeclaredMethod("getDescriptionText");
            Method getAdImageUrl = alNativeClass.getDeclaredMethod("getIconUrl");
            Method getCTA = alNativeClass.getDeclaredMethod("getCtaText");

            if(this.titleView != null){
                this.titleView.setText((CharSequence) getTitle.invoke(nativeAd));
            }

            if(this.bodyView != null){
                this.bodyView.setText((CharSequence) getBody.invoke(nativeAd));
            }

            if(this.iconLayout != null && this.listener != null){
                ImageView adIcon = new ImageView(getContext());
                // The icon takes the icon layout's width and height. It is attached before
                // loadIcon, so the listener fills a view that is already in the hierarchy.
                adIcon.setLayoutParams(new ViewGroup.LayoutParams(this.iconLayout.getLayoutParams()));

                this.iconLayout.addView(adIcon);

                listener.loadIcon((String) getAdImageUrl.invoke(nativeAd), adIcon);
            }

            if(this.ctaView != null){
                if (this.ctaView instanceof Button) {
                    ((Button) this.ctaView).setText((CharSequence) getCTA.invoke(nativeAd));
                }
                else if (this.ctaView instanceof TextView) {
                    ((TextView) this.ctaView).setText((CharSequence) getCTA.invoke(nativeAd));
                }
            }

            if(this.mediaView != null){
                // Unlike the FAN and DAP bindings, this overload passes no autoplay flag to the
                // media view.
                if(this.mediaView.getListener() != null) {
                    this.mediaView.setAdView(genericNativeAd);
                }
                else if(listener != null){
                    this.mediaView.setAdView(genericNativeAd, new MatrixNativeAdMediaView.Listener() {
                        @Override
                        public void loadBanner(String alUrl, ImageView ivAdBanner) {
                            getListener(MatrixNativeAdView.this).loadBanner(alUrl, ivAdBanner);
                        }
                    });
                }
            }

            // adLayout goes straight into this view, with no SDK wrapper.
            this.addView(this.adLayout);

            // Only clicks that reach adLayout trigger the click target. A child view that handles
            // clicks itself keeps them.
            adLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        launchClickTargetMethod.invoke(genericNativeAd);
                    }
                    catch (Exception e) {
                        CalreVelLogger.getInstance(getContext()).log(e);
                    }
                }
            });

        }
        catch (Exception e){
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    /**
     * Builds a MoPub ViewBinder from the resource ids of adLayout and the slot views, wraps it in
     * a MoPubStaticNativeAdRenderer and registers that renderer on the MoPubNative object from
     * getMoPubNative. No text is set and adLayout is not added back here, so this view stays empty
     * after reset.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void bindMoPubAd(GenericNativeAd genericNativeAd){
        try{
            Method getMoPubNativeMethod = genericNativeAd.getClass().getDeclaredMethod("getMoPubNative");

            Object mopubNativeAd = getMoPubNativeMethod.invoke(genericNativeAd);

            Class viewBinder = getContext().getClassLoader().loadClass("com.mopub.nativeads.ViewBinder");

            Class viewBinderBuilderClass = getContext().getClassLoader().loadClass("com.mopub.nativeads.ViewBinder$Builder");

            Class moPubStaticNativeAdRendererClass = getContext().getClassLoader().loadClass("com.mopub.nativeads.MoPubStaticNativeAdRenderer");

            Class moPubNativeClass = getContext().getClassLoader().loadClass("com.mopub.nativeads.MoPubNative");

            // The builder methods are looked up with Integer parameters. Reflection boxes the int
            // ids passed to invoke, so these lookups must match the declared parameter type
            // exactly.
            Method mainImageId = viewBinderBuilderClass.getDeclaredMethod("mainImageId", Integer.class);
            Method iconImageId = viewBinderBuilderClass.getDeclaredMethod("iconImageId", Integer.class);
            Method titleId = viewBinderBuilderClass.getDeclaredMethod("titleId", Integer.class);
            Method textId = viewBinderBuilderClass.getDeclaredMethod("textId", Integer.class);
            Method callId = viewBinderBuilderClass.getDeclaredMethod("callToActionId", Integer.class);
            Method build = viewBinderBuilderClass.getDeclaredMethod("build");

            // The ViewBinder.Builder constructor receives adLayout's view id as its layout
            // argument.
            Object builder = viewBinderBuilderClass.getDeclaredConstructor(Integer.class).newInstance(this.adLayout.getId());

            if(this.mediaView != null) {
                // Each builder call returns the builder, so the result replaces the local
                // reference before the next call.
                builder = mainImageId.invoke(builder, this.mediaView.getIvAdBanner().getId());
            }

            if(this.iconLayout != null) {
                // A new ImageView has the id View.NO_ID (-1) unless one is set, and that is the
                // value passed to iconImageId below.
                ImageView adIcon = new ImageView(getContext());
                adIcon.setLayoutParams(new ViewGroup.LayoutParams(this.iconLayout.getLayoutParams()));

                this.iconLayout.addView(adIcon);

                builder = iconImageId.invoke(builder, adIcon.getId());
            }

            if(this.titleView != null) {
                builder = titleId.invoke(builder, this.titleView.getId());
            }

            if(this.bodyView != null) {
                builder = textId.invoke(builder, this.bodyView.getId());
            }

            if(this.ctaView != null) {
                // The CTA setters accept a Button, but this binding rejects one. The exception is
                // logged and no renderer is registered.
                if (this.ctaView instanceof Button) {
                    throw  new IllegalArgumentException("MoPub CallToAction must be TextView");
                }
                builder = callId.invoke(builder, this.ctaView.getId());
            }

            Object viewBinderObj = build.invoke(builder);

            Object moPubNativeAdRenderer = moPubStaticNativeAdRendererClass.getDeclaredConstructor(viewBinder).newInstance(viewBinderObj);

            Method registerAdRenderer = moPubNativeClass.getDeclaredMethod("registerAdRenderer", moPubStaticNativeAdRendererClass);

            registerAdRenderer.invoke(mopubNativeAd, moPubNativeAdRenderer);
        }
        catch (Exception e){
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    /**
     * Fills the slots from a DuNativeAd and then registers clicks through one of two overloads. A
     * clickable title registers adLayout with the full list. Otherwise only the CTA is registered
     * alone. Example: with isOnlyCtaClickable true, titleClickable is false and no override is
     * set, so the ctaView branch runs and only the CTA responds.
     */
    @SuppressWarnings({"rawtypes"})
    private void bindDuAd(GenericNativeAd genericNativeAd){
        try{
            Class duNativeAdClass = getContext().getClassLoader().loadClass("com.duapps.ad.DuNativeAd");

            Method getNativeAdMethod = genericNativeAd.getClass().getDeclaredMethod("getNativeAd");

            Object duAd = getNativeAdMethod.invoke(genericNativeAd);

            Method getAdTitle = duNativeAdClass.getDeclaredMethod("getTitle");
            Method getAdDesc = duNativeAdClass.getDeclaredMethod("getShortDesc");
            Method getAdImageUrl = duNativeAdClass.getDeclaredMethod("getIconUrl");
            Method getAdCTA = duNativeAdClass.getDeclaredMethod("getCallToAction");

            Method registerViewForInteraction = duNativeAdClass.getDeclaredMethod("registerViewForInteraction", View.class);
            Method registerViewForInteraction2 = duNativeAdClass.getDeclaredMethod("registerViewForInteraction", View.class, List.class);

            clickableViews = new ArrayList<>();

            if(this.titleView != null){
                this.titleView.setText((CharSequence) getAdTitle.invoke(duAd));

                if(this.titleClickableView != null){
                    clickableViews.add(this.titleClickableView);
                }
                else if(this.titleClickable) {
                    clickableViews.add(this.titleView);
                }
            }

            if(this.bodyView != null){
                this.bodyView.setText((CharSequence) getAdDesc.invoke(duAd));

                if(this.bodyClickableView != null){
                    clickableViews.add(this.bodyClickableView);
                }
                else if(this.bodyClickable) {
                    clickableViews.add(this.bodyView);
                }
            }

            // The icon view is built even without a listener, but it is attached and loaded only
            // when one exists. It still goes into the clickable list when iconClickable is true.
            if(this.iconLayout != null){
                ImageView adIcon = new ImageView(getContext());
                adIcon.setLayoutParams(new ViewGroup.LayoutParams(this.iconLayout.getLayoutParams()));

                if(listener != null) {
                    this.iconLayout.addView(adIcon);

                    listener.loadIcon((String) getAdImageUrl.invoke(duAd), adIcon);
                }

                if(this.iconClickableView != null){
                    clickableViews.add(this.iconClickableView);
                }
                else if(this.iconClickable) {
                    clickableViews.add(adIcon);
                }
            }

            if(this.ctaView != null){
                if (this.ctaView instanceof Button) {
                    ((Button) this.ctaView).setText((CharSequence) getAdCTA.invoke(duAd));
                }
                else if (this.ctaView instanceof TextView) {
                    ((TextView) this.ctaView).setText((CharSequence) getAdCTA.invoke(duAd));
                }

                if(this.ctaClickableView != null){
                    clickableViews.add(this.ctaClickableView);
                }
                else if(this.ctaClickable) {
                    clickableViews.add(this.ctaView);
                }
            }

            if(this.mediaView != null){
                if(this.mediaView.getListener() != null) {
                    this.mediaView.setAdView(genericNativeAd, mediaAutoPlay);
                }
                else if(listener != null){
                    this.mediaView.setAdView(genericNativeAd, mediaAutoPlay, new MatrixNativeAdMediaView.Listener() {
                        @Override
                        public void loadBanner(String url, ImageView imageView) {
                            getListener(MatrixNativeAdView.this).loadBanner(url, imageView);
                        }
                    });
                }

                if(mediaClickable){
                    clickableViews.add(this.mediaView);
                }
            }

            // adLayout is added directly, after every slot is filled and before registration.
            this.addView(this.adLayout);

            // The title's click setting alone decides between the list overload and the
            // single-view overload. If neither the title nor the CTA is clickable, nothing is
            // registered.
            if(this.titleClickableView != null || this.titleClickable) {
                registerViewForInteraction2.invoke(duAd, this.adLayout, clickableViews);
            }
            else if(this.ctaClickableView != null){
                registerViewForInteraction.invoke(duAd, this.ctaClickableView);
            }
            else if(this.ctaClickable) {
                registerViewForInteraction.invoke(duAd, this.ctaView);
            }
        }
        catch (Exception e){
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    /**
     * Reads an AdItem from the AppKitNative object for the text and icon, adds an AppKitLogo to
     * the ad-choice container, attaches adLayout directly and registers the collected views as an
     * array. Unlike the DAP binding, the icon joins the click list only when a listener exists to
     * load it.
     */
    @SuppressWarnings("rawtypes")
    private void bindSmaxAd(GenericNativeAd genericNativeAd){
        try{
            Object smaxNativeAd = genericNativeAd.getClass().getDeclaredMethod("getNativeAd").invoke(genericNativeAd);

            Class appKitNativeClass = getContext().getClassLoader().loadClass("com.smax.appkit.nativead.AppKitNative");

            Method smaxNativeGetAdItemMethod = appKitNativeClass.getDeclaredMethod("getAdItem");
            Method smaxNativeGetRegisterInteractionViewsMethod = appKitNativeClass.getDeclaredMethod("registerInteractionViews", View[].class);

            Object adItem = smaxNativeGetAdItemMethod.invoke(smaxNativeAd);

            Class adItemClass = getContext().getClassLoader().loadClass("com.smax.appkit.model.AdItem");

            Method getTitle = adItemClass.getDeclaredMethod("getTitle");
            Method getDesc = adItemClass.getDeclaredMethod("getDesc");
            Method getIcon = adItemClass.getDeclaredMethod("getIcon");
            Method getCta = adItemClass.getDeclaredMethod("getCta");

            clickableViews = new ArrayList<>();

            if(this.titleView != null){
                this.titleView.setText((CharSequence) getTitle.invoke(adItem));

                if(this.titleClickableView != null){
                    clickableViews.add(this.titleClickableView);
                }
                else if(this.titleClickable) {
                    clickableViews.add(this.titleView);
                }
            }

            if(this.bodyView != null){
                this.bodyView.setText((CharSequence) getDesc.invoke(adItem));

                if(this.bodyClickableView != null){
                    clickableViews.add(this.bodyClickableView);
                }
                else if(this.bodyClickable) {
                    clickableViews.add(this.bodyView);
                }
            }

            if(this.iconLayout != null){
                ImageView adIcon = new ImageView(getContext());
                adIcon.setLayoutParams(new ViewGroup.LayoutParams(this.iconLayout.getLayoutParams()));

                this.iconLayout.addView(adIcon);

                if(listener != null) {
                    // Icon clicks are registered only inside this branch, so without a listener
                    // the icon is neither loaded nor clickable.
                    listener.loadIcon((String) getIcon.invoke(adItem), adIcon);

                    if(this.iconClickableView != null){
                        clickableViews.add(this.iconClickableView);
                    }
                    else if(this.iconClickable) {
                        clickableViews.add(adIcon);
                    }
                }
            }

            if(this.ctaView != null){
                if (this.ctaView instanceof Button) {
                    ((Button) this.ctaView).setText((CharSequence) getCta.invoke(adItem));
                }
                else if (this.ctaView instanceof TextView) {
                    ((TextView) this.ctaView).setText((CharSequence) getCta.invoke(adItem));
                }

                if(this.ctaClickableView != null){
                    clickableViews.add(this.ctaClickableView);
                }
                else if(this.ctaClickable) {
                    clickableViews.add(this.ctaView);
                }
            }

            if(this.adChoiceLayout != null){
                this.adChoiceLayout.setVisibility(VISIBLE);

                // The logo is built with the (Context, AttributeSet) constructor and null
                // attributes, then sized to wrap its content.
                Class appKitLogoClass = getContext().getClassLoader().loadClass("com.smax.views.info.AppKitLogo");

                Class attributeSetClass = getContext().getClassLoader().loadClass("android.util.AttributeSet");

                Object logo = appKitLogoClass.getConstructor(Context.class, attributeSetClass).newInstance(getContext(), null);
                ((ViewGroup) logo).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                this.adChoiceLayout.addView((ViewGroup) logo);
            }

            if(this.mediaView != null){
                if(this.mediaView.getListener() != null) {
                    // Unlike the FAN and DAP bindings, the media view gets no autoplay flag here.
                    this.mediaView.setAdView(genericNativeAd);
                }
                else if(listener != null){
                    this.mediaView.setAdView(genericNativeAd, new MatrixNativeAdMediaView.Listener() {
                        @Override
                        public void loadBanner(String url, ImageView imageView) {
                            getListener(MatrixNativeAdView.this).loadBanner(url, imageView);
                        }
                    });
                }

                if(mediaClickable){
                    clickableViews.add(this.mediaView);
                }
            }

            this.addView(this.adLayout);

            // The cast to Object makes the View array the single argument of
            // registerInteractionViews. Without it, Method.invoke would treat the array as the
            // whole argument list.
            smaxNativeGetRegisterInteractionViewsMethod.invoke(smaxNativeAd, (Object) clickableViews.toArray(new View[0]));
        }
        catch (Exception e){
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    /**
     * When getNativeAd returns null nothing is added, so this view stays empty after reset.
     * Otherwise, the slot ids go into a ViewMapper built through its private constructor,
     * NativeAdView.bind links the ad to them, and the wrapper holding adLayout is added to this
     * view.
     */
    @SuppressWarnings({"rawtypes", "JavaReflectionMemberAccess"})
    private void bindYoutappiAd(GenericNativeAd genericNativeAd){
        try{
            Object natAd = genericNativeAd.getClass().getDeclaredMethod("getNativeAd").invoke(genericNativeAd);

            if(natAd != null){
                Class youappiNativeAdClass = getContext().getClassLoader().loadClass("com.youappi.sdk.nativeads.NativeAd");
                Class nativeAdViewClass = getContext().getClassLoader().loadClass("com.youappi.sdk.nativeads.views.NativeAdView");
                Class viewMapClass = getContext().getClassLoader().loadClass("com.youappi.sdk.nativeads.views.ViewMapper");

                Object nativeAdView = nativeAdViewClass.getDeclaredConstructor(Context.class).newInstance(getContext());

                if(this.yaAdChoiceView != null){
                    this.yaAdChoiceView.setVisibility(VISIBLE);
                }

                ImageView imageView = new ImageView(getContext());

                // The icon view is always created, but it is attached and sized only when there is
                // an icon layout.
                if(this.iconLayout != null) {
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(this.iconLayout.getLayoutParams()));
                    this.iconLayout.addView(imageView);
                }

                // The constructor takes eight ints and eight Views. setAccessible lets it be
                // called even though it is not public.
                Constructor c = viewMapClass.getDeclaredConstructor(int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, View.class, View.class, View.class, View.class,
                        View.class, View.class, View.class, View.class);
                c.setAccessible(true);

                // Ids are taken from the media banner, the new icon view, the title, the CTA, the
                // body and yaAdChoiceView. Two slots are passed as -1, and so are the media and
                // body ids when those slots are missing. All eight View arguments are null.
                // titleView, ctaView and yaAdChoiceView are read without null checks, so any of
                // them being null ends the binding in the catch.
                Object viewMap = c.newInstance(mediaView != null ? mediaView.getIvAdBanner().getId() :  -1,
                        imageView.getId(),
                        titleView.getId(),
                        ctaView.getId(),
                        bodyView != null ? bodyView.getId() : -1,
                        -1,
                        -1,
                        yaAdChoiceView.getId(),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null);

                Method method = nativeAdViewClass.getDeclaredMethod("bind", youappiNativeAdClass,  viewMapClass);

                // The wrapper takes adLayout's width and height as new FrameLayout params.
                FrameLayout.LayoutParams adLayoutParams = new LayoutParams(adLayout.getLayoutParams().width, adLayout.getLayoutParams().height);

                ((ViewGroup)nativeAdView).setLayoutParams(adLayoutParams);
                ((ViewGroup)nativeAdView).addView(this.adLayout);

                // bind is called after adLayout is inside the wrapper and before the wrapper is
                // added to this view.
                method.invoke(nativeAdView, natAd, viewMap);

                this.addView((View) nativeAdView);
            }
        }
        catch (Exception e){
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    /**
     * A native ad goes through bindGoogleAd, which reads getNativeAd again itself. Otherwise the
     * network's own publisher view is added directly, and adLayout is not shown.
     */
    private void bindDfpAd(GenericNativeAd genericNativeAd){
        try {
            Object nativePublisherAd = genericNativeAd.getClass().getDeclaredMethod("getNativeAd").invoke(genericNativeAd);

            if(nativePublisherAd != null){
                bindGoogleAd(genericNativeAd);
            }
            else {
                Object publisherAdView = genericNativeAd.getClass().getDeclaredMethod("getPublisherAdView").invoke(genericNativeAd);

                this.addView((View) publisherAdView);
            }
        }
        catch (Exception e){
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }

    /**
     * Wraps adLayout in a UnifiedNativeAdView and registers each slot view on it through the
     * set*View methods instead of a list. It then calls setNativeAd and adds the wrapper to this
     * view. The ad-choice container is hidden before any ad data is read.
     */
    @SuppressWarnings("rawtypes")
    private void bindGoogleAd(GenericNativeAd genericNativeAd){
        try {
            LayoutParams adLayoutParams = new LayoutParams(adLayout.getLayoutParams().width, adLayout.getLayoutParams().height);

            Object nativeAd = genericNativeAd.getClass().getDeclaredMethod("getNativeAd").invoke(genericNativeAd);

            if(this.adChoiceLayout != null){
                // GONE also removes the container's space, unlike reset's INVISIBLE.
                this.adChoiceLayout.setVisibility(GONE);
            }

            // This class is loaded even when the ad is null, so a missing SDK is logged before the
            // null check is reached.
            Class nativeAdClass = getContext().getClassLoader().loadClass("com.google.android.gms.ads.formats.UnifiedNativeAd");

            if (nativeAd != null) {
                Method setNativeAd;

                Class nativeAdViewClass = getContext().getClassLoader().loadClass("com.google.android.gms.ads.formats.UnifiedNativeAdView");

                Object adView = nativeAdViewClass.getDeclaredConstructor(Context.class).newInstance(getContext());
                ((ViewGroup) adView).setLayoutParams(adLayoutParams);

                Method setHeadlineView = nativeAdViewClass.getDeclaredMethod("setHeadlineView", View.class);
                Method setBodyView = nativeAdViewClass.getDeclaredMethod("setBodyView", View.class);
                Method setIconView = nativeAdViewClass.getDeclaredMethod("setIconView", View.class);
                Method setCallToActionView = nativeAdViewClass.getDeclaredMethod("setCallToActionView", View.class);

                Method getHeadline = nativeAdClass.getDeclaredMethod("getHeadline");
                Method getBody = nativeAdClass.getDeclaredMethod("getBody");
                Method getIcon = nativeAdClass.getDeclaredMethod("getIcon");
                Method getCTA = nativeAdClass.getDeclaredMethod("getCallToAction");

                Object adIcon = getIcon.invoke(nativeAd);

                Object drawable = null;
                // The icon is optional. With no image, no icon view is created and the icon layout
                // stays empty.
                if (adIcon != null) {
                    Class clazzImage = getContext().getClassLoader().loadClass("com.google.android.gms.ads.formats.NativeAd$Image");
                    Method getDrawable = clazzImage.getDeclaredMethod("getDrawable");

                    drawable = getDrawable.invoke(adIcon);
                }

                if(this.titleView != null){
                    this.titleView.setText((CharSequence) getHeadline.invoke(nativeAd));

                    // The text is always set, but a view is registered as the headline only
                    // through the override view or the flag. When both are off, no headline view
                    // is registered. The body, icon and CTA follow the same rule.
                    if(titleClickableView != null){
                        setHeadlineView.invoke(adView, titleClickableView);
                    }
                    else if(this.titleClickable) {
                        setHeadlineView.invoke(adView, titleView);
                    }
                }

                if(this.bodyView != null){
                    this.bodyView.setText((CharSequence) getBody.invoke(nativeAd));

                    if(bodyClickableView != null){
                        setBodyView.invoke(adView, bodyClickableView);
                    }
                    else if(this.bodyClickable) {
                        setBodyView.invoke(adView, bodyView);
                    }
                }

                // The icon view is registered before it is attached to the icon layout, and both
                // steps happen only when there is an image.
                if (this.iconLayout != null && drawable != null) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(this.iconLayout.getLayoutParams()));
                    imageView.setImageDrawable((Drawable) drawable);

                    if(iconClickableView != null){
                        setIconView.invoke(adView, iconClickableView);
                    }
                    else if(this.iconClickable) {
                        setIconView.invoke(adView, imageView);
                    }

                    this.iconLayout.addView(imageView);
                }

                if (this.ctaView != null) {
                    if (this.ctaView instanceof Button) {
                        ((Button) this.ctaView).setText((CharSequence) getCTA.invoke(nativeAd));
                    }
                    else if (this.ctaView instanceof TextView) {
                        ((TextView) this.ctaView).setText((CharSequence) getCTA.invoke(nativeAd));
                    }

                    if(this.ctaClickableView != null){
                        setCallToActionView.invoke(adView, ctaClickableView);
                    }
                    else if(this.ctaClickable) {
                        setCallToActionView.invoke(adView, ctaView);
                    }
                }

                if(this.mediaView != null){
                    if(this.mediaView.getListener() != null) {
                        // The media view receives the wrapper together with the autoplay and
                        // clickable flags, and with a forwarding listener when it has none of its
                        // own.
                        this.mediaView.setAdView(genericNativeAd, (ViewGroup) adView, mediaAutoPlay, mediaClickable);
                    }
                    else if(listener != null){
                        this.mediaView.setAdView(genericNativeAd, (ViewGroup) adView, mediaAutoPlay, mediaClickable, new MatrixNativeAdMediaView.Listener() {
                            @Override
                            public void loadBanner(String alUrl, ImageView ivAdBanner) {
                                getListener(MatrixNativeAdView.this).loadBanner(alUrl, ivAdBanner);
                            }
                        });
                    }
                }

                // getMethod also finds public inherited methods, unlike getDeclaredMethod used for
                // the other lookups. setNativeAd is called only after every asset view has been
                // registered on the wrapper.
                setNativeAd = nativeAdViewClass.getMethod("setNativeAd", nativeAdClass);
                setNativeAd.invoke(adView, nativeAd);

                ((ViewGroup) adView).addView(this.adLayout);
                this.addView((View) adView);
            }
        }
        catch (Exception e){
            CalreVelLogger.getInstance(getContext()).log(e);
        }
    }
}

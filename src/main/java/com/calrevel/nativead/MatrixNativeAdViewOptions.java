/*
 * Holds the title, body, call-to-action and background settings for a native ad view, assembled
 * through a chained Builder. The default getters return whatever the builder copied into the
 * inherited fields, so options that were never set come back null. getLayout and hasMediaView
 * report 0 and false. onlyCtaClickable is the one setting added beyond the inherited template
 * style.
 */
package com.calrevel.nativead;

import android.content.Context;

import com.calrevel.nativead.template.GenericTemplateStyle;
import com.calrevel.nativead.template.option.CTAButtonOptions;
import com.calrevel.nativead.template.option.TextViewOptions;
import com.calrevel.util.ResourceUtil;

public class MatrixNativeAdViewOptions extends GenericTemplateStyle {
    public boolean onlyCtaClickable;

    public MatrixNativeAdViewOptions(Context context) {
        super(context);
    }

    /**
     * Copies every builder value over the defaults set by the context constructor.
     */
    public MatrixNativeAdViewOptions(Builder builder) {
        this(builder.context);
        titleOptions = builder.titleOptions;
        bodyOptions = builder.bodyOptions;
        ctaOptions = builder.ctaOptions;
        backgroundColorRes = builder.backgroundColorRes;
        backgroundColor = builder.backgroundColor;
        onlyCtaClickable = builder.onlyCtaClickable;
    }

    @Override
    public int defaultBackgroundColorRes() {
        return backgroundColorRes;
    }

    @Override
    public TextViewOptions defaultBodyOptions() {
        return bodyOptions;
    }

    @Override
    public CTAButtonOptions defaultCtaOptions() {
        return ctaOptions;
    }

    @Override
    public TextViewOptions defaultTitleOptions() {
        return titleOptions;
    }

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public boolean hasMediaView() {
        return false;
    }

    public boolean isOnlyCtaClickable() {
        return onlyCtaClickable;
    }

    /**
     * Setters return this cast to B, so subclass builders keep their own type across chained
     * calls.
     */
    public static class Builder<B extends Builder, M extends MatrixNativeAdViewOptions> {
        public Context context;
        public TextViewOptions titleOptions;
        public TextViewOptions bodyOptions;
        public CTAButtonOptions ctaOptions;
        public int backgroundColorRes;
        public int backgroundColor;
        public boolean onlyCtaClickable;

        public Builder(Context context) {
            this.context = context;
            titleOptions = null;
            bodyOptions = null;
            ctaOptions = null;
            // Both background values start at -1; setBackgroundColorRes overwrites both of them.
            backgroundColorRes = -1;
            backgroundColor = -1;
            onlyCtaClickable = false;
        }

        public M build() {
            return (M) new MatrixNativeAdViewOptions(this);
        }

        public B setBackgroundColor(int color) {
            this.backgroundColor = color;
            return (B) this;
        }

        /**
         * Stores the resource id and resolves it to a color through setBackgroundColor. A later
         * setBackgroundColor call therefore replaces the resolved color, while the stored id
         * stays.
         */
        public B setBackgroundColorRes(int colorRes) {
            this.backgroundColorRes = colorRes;
            setBackgroundColor(ResourceUtil.getColor(context, backgroundColorRes));
            return (B) this;
        }

        public B setBodyOptions(TextViewOptions options) {
            bodyOptions = options;
            return (B) this;
        }

        public B setCtaOptions(CTAButtonOptions options) {
            ctaOptions = options;
            return (B) this;
        }

        /**
         * A one-way flag: no setter clears it once set.
         */
        public B setOnlyCtaClickable() {
            this.onlyCtaClickable = true;
            return (B) this;
        }

        public B setTitleOptions(TextViewOptions options) {
            titleOptions = options;
            return (B) this;
        }

    }
}

/*
 * Holds the background color, its color resource id and the corner value for a call-to-action
 * button, on top of the text settings inherited from TextViewOptions. Values are collected on the
 * nested Builder, whose constructor starts all three at -1, and build() passes the builder to the
 * constructor, which copies each value out through the static accessors. Setting a color resource
 * on the builder resolves it straight away through ResourceUtil.getColor, so both the id and the
 * resolved color are filled in.
 */
package com.calrevel.nativead.template.option;

import android.content.Context;

import com.calrevel.util.ResourceUtil;

public class CTAButtonOptions extends TextViewOptions {

    public int backgroundColor;
    public int backgroundColorRes;
    public int corner;

    /**
     * The superclass constructor copies the text fields from the same builder before the button
     * fields are read.
     */
    public CTAButtonOptions(Builder builder) {
        super(builder);
        this.corner = Builder.getCorner2(builder);
        this.backgroundColorRes = Builder.getBackgroundColorRes2(builder);
        this.backgroundColor = Builder.getBackgroundColor2(builder);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    public int getCorner() {
        return corner;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Only the id is stored here; unlike the builder's setter, backgroundColor is not re-resolved
     * and keeps its old value.
     */
    public void setBackgroundColorRes(int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }

    public static class Builder extends TextViewOptions.Builder<CTAButtonOptions.Builder, CTAButtonOptions> {

        public int backgroundColor;
        public int backgroundColorRes;
        public int corner; // corner radius


        public Builder(Context context) {
            super(context);
            // As a color int, the -1 default has the same bits as 0xFFFFFFFF, so an unset
            // background color cannot be told apart from that color by value alone.
            this.corner = -1;
            this.backgroundColorRes = -1;
            this.backgroundColor = -1;
        }

        public static int getBackgroundColor2(CTAButtonOptions.Builder builder) {
            return builder.backgroundColor;
        }

        public static int getBackgroundColorRes2(CTAButtonOptions.Builder builder) {
            return builder.backgroundColorRes;
        }

        public static int getCorner2(CTAButtonOptions.Builder builder) {
            return builder.corner;
        }

        @Override
        public CTAButtonOptions build() {
            // Overrides the superclass build so the result is a CTAButtonOptions and not a plain
            // TextViewOptions.
            return new CTAButtonOptions(this);
        }

        public CTAButtonOptions.Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public CTAButtonOptions.Builder setBackgroundColorRes(int backgroundColorRes) {
            this.backgroundColorRes = backgroundColorRes;
            // If the id cannot be resolved, ResourceUtil.getColor returns -1, so backgroundColor
            // stays at the unset value while backgroundColorRes still holds the id.
            setBackgroundColor(ResourceUtil.getColor(context, backgroundColorRes));
            return this;
        }

        public CTAButtonOptions.Builder setCorner(int corner) {
            this.corner = corner;
            return this;
        }
    }
}

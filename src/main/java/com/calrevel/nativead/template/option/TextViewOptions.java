/*
 * Carries the text styling for a text view: size, style, color and all-caps, with size and color
 * each kept both as a resource id and as a resolved value. The generic Builder collects the
 * values, resolving resource ids through ResourceUtil as soon as they are set, and the constructor
 * copies them through static accessors. The type parameter B lets a subclass builder such as
 * CTAButtonOptions.Builder get its own type back from every chained setter. The built object keeps
 * the builder's Context so that its own resource setters can resolve ids later.
 */
package com.calrevel.nativead.template.option;

import android.content.Context;

import com.calrevel.nativead.TextStyle;
import com.calrevel.util.ResourceUtil;

public class TextViewOptions extends BaseOptions {

    public Context context;
    public int textSizeRes;
    public float textSize;
    public TextStyle textStyle;
    public int textColorRes;
    public int textColor;
    public boolean textAllCaps;

    // true once textAllCaps was set explicitly on the builder
    public boolean textAllCapsSet;

    public TextViewOptions(Builder builder) {
        // The context is kept so that setTextColorRes and setTextSizeRes can resolve resource ids
        // after build.
        context = builder.context;
        textStyle = Builder.getTextStyle2(builder);
        textColorRes = Builder.getTextColorRes2(builder);
        textColor = Builder.getTextColor2(builder);
        textAllCapsSet = Builder.isTextAllCapsSet(builder);
        textAllCaps = Builder.isTextAllCaps2(builder);
        textSizeRes = Builder.getTextSizeRes2(builder);
        textSize = Builder.getTextSize2(builder);
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextSizeRes() {
        return textSizeRes;
    }

    public TextStyle getTextStyle() {
        return textStyle;
    }

    public boolean isTextAllCaps() {
        return textAllCaps;
    }

    /**
     * Returns the fallback unless all-caps was set on the builder. setTextAllCaps on this object
     * does not mark it as set, so after options.setTextAllCaps(true) with nothing set on the
     * builder, isTextAllCaps(false) still returns false.
     */
    public boolean isTextAllCaps(boolean fallback) {
        return textAllCapsSet ? textAllCaps : fallback;
    }

    public void setTextAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
        // Resolved right away; an id that cannot be resolved makes textColor -1.
        this.textColor = ResourceUtil.getColor(context, textColorRes);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextSizeRes(int textSizeRes) {
        this.textSizeRes = textSizeRes;
        // ResourceUtil.getDimen itself turns a missing resource into -1f, so that case gives
        // textSize -1f; any other exception is printed and textSize keeps its previous value.
        try {
            this.textSize = ResourceUtil.getDimen(context, textSizeRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
    }

    public static class Builder<B extends Builder, T extends TextViewOptions> extends BaseOptions.BaseBuilder<T> {

        public int textSizeRes;
        public float textSize;
        public TextStyle textStyle;
        public int textColorRes;
        public int textColor;
        public boolean textAllCapsSet;
        public boolean textAllCaps;

        public Builder(Context context) {
            super(context);
            textStyle = null;
            // Numeric fields start at -1, textStyle at null and both all-caps flags at false.
            textSizeRes = -1;
            textSize = -1f;
            textAllCapsSet = false;
            textAllCaps = false;
            textColorRes = -1;
            textColor = -1;
        }

        public static int getTextColor2(Builder builder) {
            return builder.textColor;
        }

        public static int getTextColorRes2(Builder builder) {
            return builder.textColorRes;
        }

        public static boolean isTextAllCapsSet(Builder builder) {
            return builder.textAllCapsSet;
        }

        public static boolean isTextAllCaps2(Builder builder) {
            return builder.textAllCaps;
        }

        public static int getTextSizeRes2(Builder builder) {
            return builder.textSizeRes;
        }

        public static float getTextSize2(Builder builder) {
            return builder.textSize;
        }

        public static TextStyle getTextStyle2(Builder builder) {
            return builder.textStyle;
        }

        @Override
        public T build() {
            // The cast is unchecked, so this base build only yields the right type when T is
            // TextViewOptions; a subclass builder overrides it to construct its own options type,
            // as CTAButtonOptions.Builder does.
            return (T) new TextViewOptions(this);
        }


        public B setTextAllCaps(boolean textAllCaps) {
            // Records that all-caps was chosen explicitly, which isTextAllCaps(boolean) checks on
            // the built options.
            this.textAllCapsSet = true;
            this.textAllCaps = textAllCaps;
            // Returning this cast to B keeps a chain on the subclass type, so new
            // CTAButtonOptions.Builder(context).setTextSize(12f).setCorner(8) compiles.
            return (B) this;
        }

        public B setTextColor(int textColor) {
            this.textColor = textColor;
            return (B) this;
        }

        public B setTextColorRes(int textColorRes) {
            this.textColorRes = textColorRes;
            // The color is resolved with the builder's context at the time of the call and goes
            // through setTextColor, so a subclass override of setTextColor also applies.
            setTextColor(ResourceUtil.getColor(context, textColorRes));
            return (B) this;
        }

        public B setTextSize(float textSize) {
            this.textSize = textSize;
            return (B) this;
        }

        public B setTextSizeRes(int textSizeRes) {
            this.textSizeRes = textSizeRes;
            // There is no try here: a missing resource comes back as -1f from
            // ResourceUtil.getDimen, and any other exception propagates to the caller.
            setTextSize(ResourceUtil.getDimen(context, textSizeRes));
            return (B) this;
        }

        public B setTextStyle(TextStyle textStyle) {
            this.textStyle = textStyle;
            return (B) this;
        }
    }
}

// Stand-in for calrevel's base of native ad templates: the layout plus the title, body, button and background looks.
package com.calrevel.nativead.template;

import android.content.Context;
import android.content.res.TypedArray;

import com.calrevel.CalreVelLogger;
import com.calrevel.nativead.template.option.CTAButtonOptions;
import com.calrevel.nativead.template.option.TextViewOptions;
import com.calrevel.util.ResourceUtil;

public abstract class GenericTemplateStyle {
    public Context context;
    public TextViewOptions titleOptions;
    public TextViewOptions bodyOptions;
    public CTAButtonOptions ctaOptions;
    public int backgroundColorRes;
    public int backgroundColor;

    /** Starts from the template's defaults. */
    public GenericTemplateStyle(Context context) {
        this.context = context;
        titleOptions = defaultTitleOptions();
        bodyOptions = defaultBodyOptions();
        ctaOptions = defaultCtaOptions();
        backgroundColorRes = defaultBackgroundColorRes();
        backgroundColor = backgroundColorRes > 0 ? ResourceUtil.getColor(context, backgroundColorRes) : -1;
    }

    /** The template of a style, or null for no style. */
    public static GenericTemplateStyle init(Context context, TemplateStyle style) {
        if (style == null) return null;
        try {
            return style.getClazz().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            CalreVelLogger.getInstance(context).log(e);
            return null;
        }
    }

    /** The template named by the first attribute of a MatrixNativeAdView in XML (a TemplateStyle's ordinal). */
    public static GenericTemplateStyle init(Context context, TypedArray array) {
        int index = array.getInt(0, -1);
        if (index < 0 || index >= TemplateStyle.values().length) return null;
        return init(context, TemplateStyle.values()[index]);
    }

    public TextViewOptions getTitleOptions() {
        return titleOptions;
    }

    public TextViewOptions getBodyOptions() {
        return bodyOptions;
    }

    public CTAButtonOptions getCtaOptions() {
        return ctaOptions;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public abstract int getLayout();

    public abstract boolean hasMediaView();

    public abstract TextViewOptions defaultTitleOptions();

    public abstract TextViewOptions defaultBodyOptions();

    public abstract CTAButtonOptions defaultCtaOptions();

    public abstract int defaultBackgroundColorRes();
}

/*
 * Holds the defaults for the newer style 3 infeed template: its layout name, a media view, a bold
 * title, grey body text and a blue, bold, all-caps button. Each value is resolved from named
 * resources through ResourceUtil using the inherited context. Apart from the layout name, the body
 * matches Infeed4NewStyle line for line, so a value changed here is not picked up there.
 */
package com.calrevel.nativead.template;

import android.content.Context;

import com.calrevel.nativead.TextStyle;
import com.calrevel.nativead.template.option.CTAButtonOptions;
import com.calrevel.nativead.template.option.TextViewOptions;
import com.calrevel.util.ResourceUtil;

public final class Infeed3NewStyle extends GenericTemplateStyle {

    public Infeed3NewStyle(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return ResourceUtil.getLayoutId(context, "layout_native_ad_template_infeed_style_3_new");
    }

    @Override
    public boolean hasMediaView() {
        return true;
    }

    @Override
    public TextViewOptions defaultTitleOptions() {
        return new TextViewOptions.Builder<>(context)
                .setTextSizeRes(ResourceUtil.getDimenId(context, "ad_matrix_sp14"))
                .setTextStyle(TextStyle.BOLD)
                .setTextColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_black"))
                .setTextAllCaps(false)
                .build();
    }

    @Override
    public TextViewOptions defaultBodyOptions() {
        return new TextViewOptions.Builder<>(context)
                .setTextSizeRes(ResourceUtil.getDimenId(context, "ad_matrix_sp12"))
                .setTextStyle(TextStyle.NORMAL)
                .setTextColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_grey"))
                .setTextAllCaps(false)
                .build();
    }

    @Override
    public CTAButtonOptions defaultCtaOptions() {
        return new CTAButtonOptions.Builder(context)
                .setBackgroundColorRes(ResourceUtil.getColorId(context, "ad_matrix_cta_blue"))
                .setCorner(5)
                .setTextSizeRes(ResourceUtil.getDimenId(context, "ad_matrix_sp14"))
                .setTextStyle(TextStyle.BOLD)
                .setTextColorRes(ResourceUtil.getColorId(context, "ad_matrix_color_white"))
                .setTextAllCaps(true)
                .build();
    }

    @Override
    public int defaultBackgroundColorRes() {
        return ResourceUtil.getColorId(context, "ad_matrix_color_white");
    }
}

/*
 * Maps each template constant to the GenericTemplateStyle subclass that supplies its layout and
 * default options. Each constant stores the class rather than an instance, so creating the style
 * object is left to whoever reads getClazz.
 */
package com.calrevel.nativead.template;

import com.calrevel.nativead.dialog.Dialog1Style;

public enum TemplateStyle {

    BANNER_1(Banner1Style.class),
    BANNER_2(Banner2Style.class),

    INFEED_1(Infeed1Style.class),
    INFEED_2(Infeed2Style.class),
    INFEED_3(Infeed3Style.class),
    INFEED_4(Infeed4Style.class),

    INFEED_1_NEW(Infeed1NewStyle.class),
    INFEED_2_NEW(Infeed2NewStyle.class),
    INFEED_3_NEW(Infeed3NewStyle.class),
    INFEED_4_NEW(Infeed4NewStyle.class),

    DIALOG_1(Dialog1Style.class),
    /**
     * DIALOG_2 reuses Infeed4Style, so it gets that style's layout, its lack of a media view and
     * its defaults.
     */
    DIALOG_2(Infeed4Style.class)

    ;

    public Class<? extends GenericTemplateStyle> clazz;

    TemplateStyle(Class<? extends GenericTemplateStyle> clazz) {
        this.clazz = clazz;
    }

    public Class<? extends GenericTemplateStyle> getClazz() {
        return clazz;
    }
}

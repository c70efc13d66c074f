/*
 * Builds a notice widget from XML attributes. Each constructor resolves style, text, image and two
 * colors through the theme, then calls updateView, which inflates one of two child layouts into
 * this LinearLayout. A style of 0 shows an image and falls back to a warning drawable when none is
 * given. Any other style shows text, falling back to a string resource when it is null or empty,
 * and applies the background and text colors. The fields are read only inside updateView, so
 * changing them later has no visible effect unless updateView runs again.
 */
package com.norretor.runtimepermission.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.PermissionColorRes;
import unnamed.PermissionDrawableRes;
import unnamed.PermissionIds;
import unnamed.PermissionLayoutRes;
import unnamed.PermissionStringRes;
import unnamed.ResourceHelper;
import unnamed.Styleable;

/**
 * @Description: 권한 공지 View
 */

public class PermissionNotiView extends LinearLayout {

    /**
     * Color resources that applyAttributes falls back to when the XML leaves rtp_backgroundColor
     * or rtp_textColor unset.
     */
    public static final int defaultBackgroundRes = PermissionColorRes.rtp_noti_background;
    public static final int defaultTextRes = PermissionColorRes.rtp_noti_text;

    public String text;

    public Drawable image;

    /**
     * 0 selects the image layout in updateView and any other value selects the text layout; it
     * defaults to 0 when the attribute is absent.
     */
    public int style;
    public int backgroundColor;
    public int textColor;

    public PermissionNotiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0, 0);
    }

    public PermissionNotiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs, defStyleAttr, 0);
    }

    /**
     * Values come from explicit XML first, then the default style attribute, then defStyleRes. The
     * two-argument constructor passes 0 for both, so no default style is consulted.
     */
    public final void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = getContext()
                .getTheme()
                .obtainStyledAttributes(attrs, Styleable.PermissionNotiView, defStyleAttr, defStyleRes);
        try {

            style = typedArray.getInteger(Styleable.PermissionNotiView_rtp_style, 0);
            text = typedArray.getString(Styleable.PermissionNotiView_rtp_text);
            image = typedArray.getDrawable(Styleable.PermissionNotiView_rtp_image);
            backgroundColor = typedArray.getColor(Styleable.PermissionNotiView_rtp_backgroundColor,
                    ResourceHelper.getColor(getContext(), defaultBackgroundRes));
            textColor = typedArray.getColor(Styleable.PermissionNotiView_rtp_textColor,
                    ResourceHelper.getColor(getContext(), defaultTextRes));
        } finally {
            // Recycling in finally releases the TypedArray even if a lookup throws, so it must not
            // be read after this point.
            typedArray.recycle();
        }
        // Runs only after every field is set, because the layout choice and both fallbacks read
        // them.
        updateView();
    }

    public final void updateView() {
        if (style == 0) {
            inflate(getContext(), PermissionLayoutRes.rtp_noti_image_view, this);
            ImageView imageView = findViewById(PermissionIds.iv_noti_permission);

            if (image == null) {
                image = ResourceHelper.getDrawable(getContext(), PermissionDrawableRes.rtp_noti_ic_warning);
            }
            imageView.setImageDrawable(image);
        } else {
            inflate(getContext(), PermissionLayoutRes.rtp_noti_text_view, this);
            TextView textView = findViewById(PermissionIds.tv_noti_permission);

            // TextUtils.isEmpty covers both a missing attribute (null) and an empty string.
            if (TextUtils.isEmpty(text)) {
                text = getContext().getString(PermissionStringRes.rtp_noti);
            }
            textView.setText(text);
            textView.setBackgroundColor(backgroundColor);
            textView.setTextColor(textColor);
        }
    }
}

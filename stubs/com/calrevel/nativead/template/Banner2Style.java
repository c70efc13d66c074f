// Stand-in for calrevel's Banner2Style template, which the app never picks: no layout of its own.
package com.calrevel.nativead.template;

import android.content.Context;

import com.calrevel.nativead.MatrixNativeAdViewOptions;

public final class Banner2Style extends MatrixNativeAdViewOptions {
    public Banner2Style(Context context) {
        super(context);
    }
}

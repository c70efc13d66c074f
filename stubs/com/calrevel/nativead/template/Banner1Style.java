// Stand-in for calrevel's Banner1Style template, which the app never picks: no layout of its own.
package com.calrevel.nativead.template;

import android.content.Context;

import com.calrevel.nativead.MatrixNativeAdViewOptions;

public final class Banner1Style extends MatrixNativeAdViewOptions {
    public Banner1Style(Context context) {
        super(context);
    }
}

// Stand-in for calrevel's Infeed1Style template, which the app never picks: no layout of its own.
package com.calrevel.nativead.template;

import android.content.Context;

import com.calrevel.nativead.MatrixNativeAdViewOptions;

public final class Infeed1Style extends MatrixNativeAdViewOptions {
    public Infeed1Style(Context context) {
        super(context);
    }
}

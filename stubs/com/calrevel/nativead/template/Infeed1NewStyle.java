// Stand-in for calrevel's Infeed1NewStyle template, which the app never picks: no layout of its own.
package com.calrevel.nativead.template;

import android.content.Context;

import com.calrevel.nativead.MatrixNativeAdViewOptions;

public final class Infeed1NewStyle extends MatrixNativeAdViewOptions {
    public Infeed1NewStyle(Context context) {
        super(context);
    }
}

// Stand-in for calrevel's Dialog1Style template, which the app never picks: no layout of its own.
package com.calrevel.nativead.dialog;

import android.content.Context;

import com.calrevel.nativead.MatrixNativeAdViewOptions;

public final class Dialog1Style extends MatrixNativeAdViewOptions {
    public Dialog1Style(Context context) {
        super(context);
    }
}

// Stands for the maker's cross-promotion card (com.norbefen.promotion): no promotion to show here, every load reports a failure.
package com.norbefen.promotion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.NativeViewListener;

public class WPNativeView extends FrameLayout {

    public WPNativeView(Context context) {
        super(context);
    }

    public WPNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the card: there is none, so the listener hears onLoadFailed. */
    public void a(NativeViewListener listener) {
        if (listener != null) {
            listener.onLoadFailed(new Exception("no promotion"));
        }
    }
}

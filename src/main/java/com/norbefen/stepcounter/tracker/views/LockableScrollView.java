/*
 * A ScrollView whose scrolling can be switched off at runtime: while scrollingEnabled is false it
 * neither intercepts nor handles touch events.
 */
package com.norbefen.stepcounter.tracker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {
    /**
     * Starts true, so the view scrolls normally until setScrollingEnabled(false) is called.
     */
    public boolean scrollingEnabled = true;

    public LockableScrollView(Context context) {
        super(context);
    }

    public boolean isScrollingEnabled() {
        return this.scrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // When disabled it returns false without asking ScrollView, so child views keep the whole
        // gesture.
        return isScrollingEnabled() && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false here means the touch is not consumed, so no scroll happens and the event
        // goes back to the parent.
        return isScrollingEnabled() && super.onTouchEvent(motionEvent);
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    public LockableScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LockableScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}

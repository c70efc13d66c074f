// Stands for PlaceHolderView's SwipePlaceHolderView (a card stack): only its nested types, the swipe binders' type arguments, are used here.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipePlaceHolderView extends FrameLayout {

    public SwipePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The frame that holds one card's view. */
    public static class FrameView extends FrameLayout {
        public FrameView(Context context) {
            super(context);
        }
    }

    /** The swipe settings of one card. */
    public static class SwipeOption {
    }
}

// Stands for PlaceHolderView's SwipeDirectionalView (a card stack swiped in four ways): only its nested option type is used here.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeDirectionalView extends SwipePlaceHolderView {

    public SwipeDirectionalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The swipe settings of one directional card. */
    public static class SwipeDirectionalOption extends SwipeOption {
    }
}

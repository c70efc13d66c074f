// Stands for PlaceHolderView's SwipeDirection: the way a card of a SwipeDirectionalView is swiped.
package com.mindorks.placeholderview;

public enum SwipeDirection {
    LEFT, RIGHT, TOP, BOTTOM
}

// Stands for PlaceHolderView's SwipeDecor: the look of a swipe card, a type argument of the swipe binders (no swipe list is shown in this app).
package com.mindorks.placeholderview;

public class SwipeDecor {
}

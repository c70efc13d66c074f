// Stands for PlaceHolderView's SwipeDirectionalViewBinder: base of the generated `$DirectionalViewBinder` classes (cards of a SwipeDirectionalView).
package com.mindorks.placeholderview;

public abstract class SwipeDirectionalViewBinder<T, F extends SwipePlaceHolderView.FrameView,
        P extends SwipeDirectionalView.SwipeDirectionalOption, Q extends SwipeDecor> extends SwipeViewBinder<T, F, P, Q> {

    public SwipeDirectionalViewBinder(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    protected abstract void bindSwipingDirection(SwipeDirection direction);

    protected abstract void bindSwipeInDirectional(SwipeDirection direction);

    protected abstract void bindSwipeOutDirectional(SwipeDirection direction);

    protected abstract void bindSwipeTouch(float xStart, float xCurrent, float yStart, float yCurrent);
}

/*
 * Binds a LoadMoreView to a directional swipe card of a SwipePlaceHolderView, inflating
 * R.layout.cf through the superclass constructor. Every view, click, swipe, direction, touch and
 * position hook is left empty, so the card shows only the inflated layout and reacts to no gesture
 * here. unbind is the only hook that does work: it lets go of the resolver when the binder is
 * nullable.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

/**
 * Load more view swipe.
 */
@Keep
public class LoadMoreView$DirectionalViewBinder extends SwipeDirectionalViewBinder<LoadMoreView, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    public LoadMoreView$DirectionalViewBinder(LoadMoreView resolver) {
        super(
                resolver,
                R.layout.cf,
                false
        );
    }

    @Override
    public void unbind() {
        // With no resolver there is nothing to release, so the method returns before isNullable()
        // has any effect. Otherwise the resolver and the animation resolver are cleared together,
        // and only when isNullable() is true; a non-nullable binder keeps both.
        LoadMoreView loadMoreView = getResolver();
        boolean nullable = isNullable();
        if (loadMoreView == null) return;
        if (nullable) {
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    public void bindViews(LoadMoreView resolver, SwipePlaceHolderView.FrameView swipeView) {

    }

    @Override
    public void bindClick(LoadMoreView resolver, SwipePlaceHolderView.FrameView swipeView) {

    }

    @Override
    public void bindLongClick(LoadMoreView resolver, SwipePlaceHolderView.FrameView swipeView) {

    }

    @Override
    public void bindSwipeIn(LoadMoreView resolver) {

    }

    @Override
    public void bindSwipeOut(LoadMoreView resolver) {

    }

    @Override
    public void bindSwipeInState() {

    }

    @Override
    public void bindSwipeCancelState() {

    }

    @Override
    public void bindSwipeOutState() {

    }

    @Override
    public void bindSwipeInDirectional(SwipeDirection swipeDirection) {

    }

    @Override
    public void bindSwipeOutDirectional(SwipeDirection swipeDirection) {

    }

    @Override
    public void bindSwipingDirection(SwipeDirection state) {

    }

    @Override
    public void bindSwipeView(SwipePlaceHolderView.FrameView swipeView) {

    }

    @Override
    public void bindSwipeHead(LoadMoreView resolver) {

    }

    /**
     * Receives the start and current touch coordinates of a drag; this binder ignores them.
     */
    @Override
    public void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {

    }

    @Override
    public void bindViewPosition(LoadMoreView resolver, int position) {

    }

    @Override
    public void resolveView(LoadMoreView resolver) {

    }

    @Override
    public void recycleView() {
        LoadMoreView loadMoreView = getResolver();
    }
}

/*
 * Binds a LoadMoreView to a non-directional swipe card of a SwipePlaceHolderView over R.layout.cf.
 * The view, click, swipe and position hooks are all empty, so the card only shows its layout.
 * unbind is the only hook that changes state, releasing the resolver when the binder is nullable.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

/**
 * Load more view swipe.
 */
@Keep
public class LoadMoreView$SwipeViewBinder extends SwipeViewBinder<LoadMoreView, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    public LoadMoreView$SwipeViewBinder(LoadMoreView resolver) {
        super(resolver, R.layout.cf, false);
    }

    @Override
    public void unbind() {
        LoadMoreView loadMoreView = getResolver();
        boolean nullable = isNullable();
        // After one unbind of a nullable binder the resolver is null, so a second call returns
        // here. Otherwise the resolver and the animation resolver are dropped together, and only
        // when isNullable() is true.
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
    public void bindSwipeView(SwipePlaceHolderView.FrameView swipeView) {

    }

    @Override
    public void bindSwipeHead(LoadMoreView resolver) {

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

/*
 * Connects a BottleEditAdapter row to a directional swipe card that uses layout R.layout.c8. The
 * binder copies the row position and two views into the adapter's public fields, then passes
 * drawing to onResolved and taps on the root view to click. The adapter holds no views of its own
 * and only reads what this binder last stored, so position and views must be bound before
 * resolveView runs. Swipe, touch and direction callbacks take no action here. When isNullable() is
 * true, unbind clears the stored views and drops the adapter.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class BottleEditAdapter$DirectionalViewBinder extends SwipeDirectionalViewBinder<BottleEditAdapter, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    public BottleEditAdapter$DirectionalViewBinder(BottleEditAdapter resolver) {
        // The adapter passed in here is the one getResolver() returns later in recycleView and
        // unbind.
        super(resolver, R.layout.c8, true);
    }

    @Override
    public void bindViewPosition(BottleEditAdapter resolver, int position) {
        // onResolved compares this index with the saved chosen bottle, and click saves it as the
        // new choice, so it has to be set before either one runs.
        resolver.position = position;
    }

    @Override
    public void bindViews(BottleEditAdapter resolver, SwipePlaceHolderView.FrameView frameView) {
        // onResolved and click use these two fields with no null check, so a layout that lacks
        // either id fails at that point, not here.
        resolver.ivIcon = frameView.findViewById(R.id.iv_icon_bottle);
        resolver.viewSelect = frameView.findViewById(R.id.view_bottle_root);
    }

    @Override
    public void bindSwipeView(SwipePlaceHolderView.FrameView frameView) {
    }

    @Override
    public void resolveView(BottleEditAdapter resolver) {
        // Delegates all drawing, which covers both the icon and the selected or unselected
        // background, to the adapter.
        resolver.onResolved();
    }

    @Override
    public void bindSwipeOut(BottleEditAdapter resolver) {
    }

    @Override
    public void bindSwipeIn(BottleEditAdapter resolver) {
    }

    @Override
    public void bindSwipeHead(BottleEditAdapter resolver) {
    }

    @Override
    public void bindLongClick(BottleEditAdapter resolver, SwipePlaceHolderView.FrameView resolverView) {
    }

    @Override
    public void bindClick(BottleEditAdapter resolver, SwipePlaceHolderView.FrameView resolverView) {
        // The listener goes on the view_bottle_root view that is looked up, not on the frame, so
        // only taps that land on that view select the bottle.
        resolverView.findViewById(R.id.view_bottle_root).setOnClickListener(clicked -> resolver.click());
    }

    @Override
    public void recycleView() {
        BottleEditAdapter resolver = getResolver();
    }

    @Override
    public void bindSwipeTouch(float xStart, float xCurrent, float yStart, float yCurrent) {
    }

    @Override
    public void bindSwipeOutState() {
    }

    @Override
    public void bindSwipeInState() {
    }

    @Override
    public void bindSwipeCancelState() {
    }

    @Override
    public void bindSwipeInDirectional(SwipeDirection swipeDirection) {
    }

    @Override
    public void bindSwipeOutDirectional(SwipeDirection swipeDirection) {
    }

    @Override
    public void bindSwipingDirection(SwipeDirection swipeDirection) {
    }

    @Override
    public void unbind() {
        BottleEditAdapter resolver = getResolver();
        boolean isNullable = isNullable();
        // Does nothing when the adapter is already gone or isNullable() is false. Otherwise it
        // nulls the adapter's view fields first and then releases the binder's adapter and
        // animation references.
        if (resolver != null && isNullable) {
            resolver.ivIcon = null;
            resolver.viewSelect = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}

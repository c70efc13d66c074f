/*
 * Connects a HistoryDrinkAdapter entry to a directional swipe card that uses layout R.layout.c7.
 * bindViews stores the icon, capacity and time views on the adapter. resolveView fills them
 * through onResolve, and a tap on view_drink_history calls clickItem. The row position is ignored,
 * and swipe, touch and direction callbacks take no action. When isNullable() is true, unbind nulls
 * the three view fields and releases the adapter.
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
public class HistoryDrinkAdapter$DirectionalViewBinder extends SwipeDirectionalViewBinder<HistoryDrinkAdapter, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    public HistoryDrinkAdapter$DirectionalViewBinder(HistoryDrinkAdapter resolver) {
        // The ids looked up in bindViews and bindClick must exist in R.layout.c7.
        super(resolver, R.layout.c7, true);
    }

    /**
     * The row index is discarded because HistoryDrinkAdapter has no position field and draws only
     * from its DrinkHistoryItem.
     */
    @Override
    public void bindViewPosition(HistoryDrinkAdapter resolver, int position) {
    }

    @Override
    public void bindViews(HistoryDrinkAdapter resolver, SwipePlaceHolderView.FrameView frameView) {
        // onResolve writes to all three fields with no null check, so all three must be bound
        // before resolveView.
        resolver.ivIcon = frameView.findViewById(R.id.iv_drink_icon_bottle);
        resolver.tvCapacity = frameView.findViewById(R.id.tv_drink_capacity);
        resolver.tvTime = frameView.findViewById(R.id.tv_drink_time);
    }

    @Override
    public void bindSwipeView(SwipePlaceHolderView.FrameView frameView) {
    }

    @Override
    public void resolveView(HistoryDrinkAdapter resolver) {
        // Fills the icon, formatted capacity and time of day from the adapter's history item.
        resolver.onResolve();
    }

    @Override
    public void bindSwipeOut(HistoryDrinkAdapter resolver) {
    }

    @Override
    public void bindSwipeIn(HistoryDrinkAdapter resolver) {
    }

    @Override
    public void bindSwipeHead(HistoryDrinkAdapter resolver) {
    }

    @Override
    public void bindLongClick(HistoryDrinkAdapter resolver, SwipePlaceHolderView.FrameView resolverView) {
    }

    @Override
    public void bindClick(HistoryDrinkAdapter resolver, SwipePlaceHolderView.FrameView resolverView) {
        // view_drink_history is looked up only to attach the listener and is not kept on the
        // adapter. Taps on it pass the item to the listener through clickItem.
        resolverView.findViewById(R.id.view_drink_history).setOnClickListener(clicked -> resolver.clickItem());
    }

    @Override
    public void recycleView() {
        HistoryDrinkAdapter resolver = getResolver();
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
        HistoryDrinkAdapter resolver = getResolver();
        boolean isNullable = isNullable();
        // If the adapter is already null or isNullable() is false, nothing is cleared. Otherwise
        // all three view fields are nulled before the binder drops its adapter and animation
        // references.
        if (resolver != null && isNullable) {
            resolver.ivIcon = null;
            resolver.tvCapacity = null;
            resolver.tvTime = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}

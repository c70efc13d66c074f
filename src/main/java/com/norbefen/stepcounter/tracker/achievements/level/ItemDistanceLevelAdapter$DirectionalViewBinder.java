/*
 * Binds the dz item layout to an ItemDistanceLevelAdapter as a card in a directional swipe stack.
 * bindViews copies the three level views into the adapter's public fields and bindViewPosition
 * stores the position. resolveView then has the adapter's onResoled read those fields to show the
 * level, so the views must be bound before resolving. The swipe, direction and touch hooks take no
 * action, so swiping never changes the adapter. unbind clears the view fields and detaches the
 * resolver and animation resolver.
 */
package com.norbefen.stepcounter.tracker.achievements.level;

import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class ItemDistanceLevelAdapter$DirectionalViewBinder extends SwipeDirectionalViewBinder<ItemDistanceLevelAdapter, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
    /**
     * Uses the same dz item layout as the other ItemDistanceLevelAdapter binders, so the view ids
     * looked up below must exist in it.
     */
    public ItemDistanceLevelAdapter$DirectionalViewBinder(ItemDistanceLevelAdapter resolver) {
        super(resolver, R.layout.dz, true);
    }

    @Override
    public void bindClick(final ItemDistanceLevelAdapter resolver, SwipePlaceHolderView.FrameView view) {
        // A click on view_root calls the resolver's clickItemDistance.
        view.findViewById(R.id.view_root).setOnClickListener(clicked -> resolver.clickItemDistance());
    }

    @Override
    public void bindLongClick(final ItemDistanceLevelAdapter resolver, SwipePlaceHolderView.FrameView view) {
    }

    @Override
    public void bindViewPosition(ItemDistanceLevelAdapter resolver, int position) {
        resolver.position = position;
    }

    @Override
    public void bindViews(ItemDistanceLevelAdapter resolver, SwipePlaceHolderView.FrameView view) {
        // Each findViewById result is cast without a check, so these ids in dz must be a TextView,
        // an ImageView and a TextView or a ClassCastException is thrown; a missing id leaves the
        // field null and onResoled then fails on it.
        resolver.tvNameLevel = (TextView) view.findViewById(R.id.tv_name_level);
        resolver.ivLevel = (ImageView) view.findViewById(R.id.iv_level);
        resolver.tvGoalLevel = (TextView) view.findViewById(R.id.tv_goal_level);
    }

    @Override
    public void resolveView(ItemDistanceLevelAdapter resolver) {
        // All display work is delegated to the adapter; onResoled returns early when its
        // DistanceModel is null, leaving the bound views as inflated.
        resolver.onResoled();
    }

    @Override
    public void recycleView() {
        ItemDistanceLevelAdapter resolver = getResolver();
    }

    @Override
    public void bindSwipeIn(ItemDistanceLevelAdapter resolver) {
    }

    @Override
    public void bindSwipeInDirectional(final SwipeDirection swipeDirection) {
    }

    @Override
    public void bindSwipeInState() {
    }

    @Override
    public void bindSwipeOut(ItemDistanceLevelAdapter resolver) {
    }

    @Override
    public void bindSwipeOutDirectional(final SwipeDirection swipeDirection) {
    }

    @Override
    public void bindSwipeOutState() {
    }

    @Override
    public void bindSwipeCancelState() {
    }

    @Override
    public void bindSwipeView(SwipePlaceHolderView.FrameView view) {
    }

    @Override
    public void bindSwipeHead(ItemDistanceLevelAdapter resolver) {
    }

    @Override
    public void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
    }

    @Override
    public void bindSwipingDirection(final SwipeDirection swipeDirection) {
    }

    @Override
    public void unbind() {
        ItemDistanceLevelAdapter resolver = getResolver();
        boolean isNullable = isNullable();
        // Cleanup runs only when a resolver is still attached and the binder is nullable; a second
        // unbind finds the resolver already null and does nothing, and a non-nullable binder
        // leaves the adapter holding its views.
        if (resolver != null && isNullable) {
            resolver.tvNameLevel = null;
            resolver.ivLevel = null;
            resolver.tvGoalLevel = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}

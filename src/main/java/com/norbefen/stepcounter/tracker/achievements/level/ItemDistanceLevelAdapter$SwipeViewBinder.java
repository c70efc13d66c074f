/*
 * Binds the dz item layout to an ItemDistanceLevelAdapter as a card in a swipe stack without
 * direction callbacks. The three level views and the position are written into the adapter's
 * public fields. resolveView then has onResoled read those fields to show name, icon and goal, so
 * the views must be bound first. The swipe in, out, cancel, view and head hooks take no action.
 * When the binder is nullable, unbind clears the view fields and detaches both resolvers.
 */
package com.norbefen.stepcounter.tracker.achievements.level;

import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class ItemDistanceLevelAdapter$SwipeViewBinder extends SwipeViewBinder<ItemDistanceLevelAdapter, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {
    public ItemDistanceLevelAdapter$SwipeViewBinder(ItemDistanceLevelAdapter resolver) {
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
        // These fields are state shared with the adapter: onResoled uses whichever views were last
        // assigned here.
        resolver.tvNameLevel = (TextView) view.findViewById(R.id.tv_name_level);
        resolver.ivLevel = (ImageView) view.findViewById(R.id.iv_level);
        resolver.tvGoalLevel = (TextView) view.findViewById(R.id.tv_goal_level);
    }

    @Override
    public void resolveView(ItemDistanceLevelAdapter resolver) {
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
    public void bindSwipeInState() {
    }

    @Override
    public void bindSwipeOut(ItemDistanceLevelAdapter resolver) {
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
    public void unbind() {
        ItemDistanceLevelAdapter resolver = getResolver();
        boolean isNullable = isNullable();
        // The guard skips cleanup when the binder is already unbound, with a null resolver, or is
        // not nullable; in that case the adapter keeps its view references.
        if (resolver != null && isNullable) {
            resolver.tvNameLevel = null;
            resolver.ivLevel = null;
            resolver.tvGoalLevel = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}

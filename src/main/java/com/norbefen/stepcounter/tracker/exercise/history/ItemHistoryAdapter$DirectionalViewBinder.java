/*
 * Connects an ItemHistoryAdapter to a swipe-directional card of the PlaceHolderView library, with
 * the adapter as the state that every binder method reads or writes. bindViews copies six child
 * views of the inflated layout into the adapter's public fields, and resolveView then has the
 * adapter fill them from its ExerciseHistory. bindClick and bindViewPosition together feed the
 * click path that ends at the adapter's listener. The swipe, long-click and touch callbacks have
 * empty bodies, so swiping changes nothing in the adapter, and unbind clears the fields and
 * references only when the nullable flag is set.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class ItemHistoryAdapter$DirectionalViewBinder extends SwipeDirectionalViewBinder<ItemHistoryAdapter, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
    public ItemHistoryAdapter$DirectionalViewBinder(ItemHistoryAdapter resolver) {
        // The ids looked up in bindViews and bindClick must exist in the layout passed here,
        // because findViewById returns null for a missing id and the adapter's later setText calls
        // would then fail.
        super(resolver, R.layout.c_, true);
    }

    @Override
    public void bindViews(ItemHistoryAdapter resolver, SwipePlaceHolderView.FrameView view) {
        // This must run before resolveView, because onResolve dereferences these six fields
        // without any null check.
        resolver.tvAction = view.findViewById(R.id.tv_action);
        resolver.ivAction = view.findViewById(R.id.iv_action);
        resolver.tvTimeHistory = view.findViewById(R.id.tv_time_history);
        resolver.tvDistanceExercise = view.findViewById(R.id.tv_distance_exercise);
        resolver.tvTimeExercise = view.findViewById(R.id.tv_time_exercise);
        resolver.tvCaloExercise = view.findViewById(R.id.tv_calo_exercise);
    }

    @Override
    public void bindSwipeOut(ItemHistoryAdapter resolver) {
    }

    @Override
    public void bindLongClick(ItemHistoryAdapter resolver, SwipePlaceHolderView.FrameView view) {
    }

    @Override
    public void bindSwipeView(SwipePlaceHolderView.FrameView view) {
    }

    @Override
    public void bindSwipeHead(ItemHistoryAdapter resolver) {
    }

    @Override
    public void bindSwipeIn(ItemHistoryAdapter resolver) {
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
    public void bindSwipeOutDirectional(SwipeDirection direction) {
    }

    @Override
    public void bindSwipeInDirectional(SwipeDirection direction) {
    }

    @Override
    public void bindSwipingDirection(SwipeDirection direction) {
    }

    @Override
    public void bindSwipeTouch(float x, float y, float dx, float dy) {
    }


    @Override
    public void resolveView(ItemHistoryAdapter resolver) {
        resolver.onResolve();
    }

    @Override
    public void bindClick(ItemHistoryAdapter resolver, SwipePlaceHolderView.FrameView view) {
        // The listener goes on the root_item child rather than on the view passed in, and
        // clickItem sends the adapter's stored position along with the entry.
        view.findViewById(R.id.root_item).setOnClickListener(clicked -> resolver.clickItem());
    }

    @Override
    public void bindViewPosition(ItemHistoryAdapter resolver, int pos) {
        // Stored for clickItem, which hands this value to the listener, and each later bind
        // overwrites it.
        resolver.position = pos;
    }

    @Override
    public void recycleView() {
        getResolver().onRecycled();
    }

    @Override
    public void unbind() {
        ItemHistoryAdapter resolver = this.getResolver();
        boolean nullable = this.isNullable();
        // With the flag off, the fields and resolver are kept; with it on, the view references are
        // dropped and getResolver returns null afterwards.
        if (resolver != null && nullable) {
            resolver.tvAction = null;
            resolver.ivAction = null;
            resolver.tvTimeHistory = null;
            resolver.tvDistanceExercise = null;
            resolver.tvTimeExercise = null;
            resolver.tvCaloExercise = null;
            this.setResolver(null);
            this.setAnimationResolver(null);
        }

    }
}

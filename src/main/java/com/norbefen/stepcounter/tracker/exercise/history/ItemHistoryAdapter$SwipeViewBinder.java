/*
 * Binds an ItemHistoryAdapter to a swipe card of the PlaceHolderView library, like the directional
 * binder but without direction or touch callbacks. bindViews stores six child views in the
 * adapter, and resolveView has the adapter fill them. bindClick and bindViewPosition set up the
 * path from a tap on root_item to the adapter's listener. The swipe-in, swipe-out, head and state
 * callbacks are empty, so a swipe leaves the adapter untouched.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class ItemHistoryAdapter$SwipeViewBinder extends SwipeViewBinder<ItemHistoryAdapter, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {
    public ItemHistoryAdapter$SwipeViewBinder(ItemHistoryAdapter resolver) {
        super(resolver, R.layout.c_, true);
    }

    @Override
    public void bindViews(ItemHistoryAdapter resolver, SwipePlaceHolderView.FrameView view) {
        // onResolve uses these fields without null checks, so this must run before resolveView,
        // and each id must exist in the layout passed to the constructor.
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
    public void resolveView(ItemHistoryAdapter resolver) {
        resolver.onResolve();
    }

    @Override
    public void bindClick(ItemHistoryAdapter resolver, SwipePlaceHolderView.FrameView view) {
        view.findViewById(R.id.root_item).setOnClickListener(clicked -> resolver.clickItem());
    }

    @Override
    public void bindViewPosition(ItemHistoryAdapter resolver, int pos) {
        // clickItem forwards this value, so the listener sees the position from the most recent
        // bind.
        resolver.position = pos;
    }

    @Override
    public void recycleView() {
        this.getResolver().onRecycled();
    }

    @Override
    public void unbind() {
        ItemHistoryAdapter resolver = this.getResolver();
        boolean nullable = this.isNullable();
        // Nothing is cleared unless the nullable flag is set and a resolver is still held; after
        // clearing, getResolver returns null.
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

/*
 * Binds an ItemAdsHistoryAdapter to the item_history layout for a swipe placeholder view, like the
 * directional binder but without direction or touch callbacks. bindViews fills the adapter's seven
 * view fields, resolveView calls onResolve, and unbind clears the fields and drops the resolver.
 * Every swipe-in, swipe-out, cancel and click callback is empty, so swiping leaves the adapter
 * untouched.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class ItemAdsHistoryAdapter$SwipeViewBinder extends SwipeViewBinder<ItemAdsHistoryAdapter, SwipePlaceHolderView.FrameView, com.mindorks.placeholderview.SwipePlaceHolderView.SwipeOption, SwipeDecor> {
    
    public ItemAdsHistoryAdapter$SwipeViewBinder(ItemAdsHistoryAdapter itemAdsHistoryAdapter) {
        super(itemAdsHistoryAdapter, R.layout.item_history, true);
    }

    @Override
    public void bindViews(ItemAdsHistoryAdapter itemAdsHistoryAdapter, SwipePlaceHolderView.FrameView rootView) {
        // Each lookup searches the inflated root; an id absent from item_history yields a null
        // field rather than an exception.
        itemAdsHistoryAdapter.tvAction = rootView.findViewById(R.id.tv_action);
        itemAdsHistoryAdapter.ivAction = rootView.findViewById(R.id.iv_action);
        itemAdsHistoryAdapter.tvTimeHistory = rootView.findViewById(R.id.tv_time_history);
        itemAdsHistoryAdapter.mapView = rootView.findViewById(R.id.view_map);
        itemAdsHistoryAdapter.tvDistanceExercise = rootView.findViewById(R.id.tv_distance_exercise);
        itemAdsHistoryAdapter.tvTimeExercise = rootView.findViewById(R.id.tv_time_exercise);
        itemAdsHistoryAdapter.tvCaloExercise = rootView.findViewById(R.id.tv_calo_exercise);
    }

    @Override
    public void bindClick(ItemAdsHistoryAdapter itemAdsHistoryAdapter, SwipePlaceHolderView.FrameView rootView) {
        
    }

    @Override
    public void bindLongClick(ItemAdsHistoryAdapter itemAdsHistoryAdapter, SwipePlaceHolderView.FrameView rootView) {
        
    }

    @Override
    public void bindViewPosition(ItemAdsHistoryAdapter itemAdsHistoryAdapter, int position) {
        
    }

    @Override
    public void bindSwipeHead(ItemAdsHistoryAdapter itemAdsHistoryAdapter) {
        
    }

    @Override
    public void bindSwipeIn(ItemAdsHistoryAdapter itemAdsHistoryAdapter) {
        
    }

    /**
     * The swipe-in, swipe-out and cancel state callbacks carry no data and are ignored.
     */
    @Override
    public void bindSwipeInState() {
        
    }

    @Override
    public void bindSwipeOut(ItemAdsHistoryAdapter itemAdsHistoryAdapter) {
        
    }

    @Override
    public void bindSwipeOutState() {
        
    }

    @Override
    public void bindSwipeCancelState() {
        
    }

    @Override
    public void bindSwipeView(SwipePlaceHolderView.FrameView rootView) {
        
    }

    @Override
    public void resolveView(ItemAdsHistoryAdapter itemAdsHistoryAdapter) {
        // Delegates to the adapter, whose onResolve only logs.
        itemAdsHistoryAdapter.onResolve();
    }

    @Override
    public void recycleView() {
        ItemAdsHistoryAdapter resolver = getResolver();
    }

    @Override
    public void unbind() {
        ItemAdsHistoryAdapter resolver = getResolver();
        boolean nullable = isNullable();
        // A null resolver means unbind already ran, and a non-nullable binder keeps its fields;
        // either case returns without changes.
        if (resolver == null || !nullable) {
            return;
        }
        resolver.tvAction = null;
        resolver.ivAction = null;
        resolver.tvTimeHistory = null;
        resolver.mapView = null;
        resolver.tvDistanceExercise = null;
        resolver.tvTimeExercise = null;
        resolver.tvCaloExercise = null;
        // Releasing the resolver and animation resolver ends this binder's hold on the adapter, so
        // later unbind calls take the early return.
        setResolver(null);
        setAnimationResolver(null);
    }
}

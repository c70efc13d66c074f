/*
 * Binds an ItemAdsHistoryAdapter to the item_history layout as a plain placeholder item with no
 * swipe or expand behaviour. bindViews fills the adapter's seven view fields, resolveView calls
 * onResolve, and unbind clears the fields. The load-more binder extends this class and reuses all
 * three.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import android.view.View;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class ItemAdsHistoryAdapter$ViewBinder extends ViewBinder<ItemAdsHistoryAdapter, View> {
    
    public ItemAdsHistoryAdapter$ViewBinder(ItemAdsHistoryAdapter itemAdsHistoryAdapter) {
        super(itemAdsHistoryAdapter, R.layout.item_history, true);
    }

    @Override
    public void bindViews(ItemAdsHistoryAdapter itemAdsHistoryAdapter, View rootView) {
        // The adapter's fields are overwritten on each bind, so the adapter refers only to the
        // most recently bound views; a missing id leaves a field null.
        itemAdsHistoryAdapter.tvAction = rootView.findViewById(R.id.tv_action);
        itemAdsHistoryAdapter.ivAction = rootView.findViewById(R.id.iv_action);
        itemAdsHistoryAdapter.tvTimeHistory = rootView.findViewById(R.id.tv_time_history);
        itemAdsHistoryAdapter.mapView = rootView.findViewById(R.id.view_map);
        itemAdsHistoryAdapter.tvDistanceExercise = rootView.findViewById(R.id.tv_distance_exercise);
        itemAdsHistoryAdapter.tvTimeExercise = rootView.findViewById(R.id.tv_time_exercise);
        itemAdsHistoryAdapter.tvCaloExercise = rootView.findViewById(R.id.tv_calo_exercise);
    }

    /**
     * No click or long-click listener is attached, so taps on the row reach no handler set by this
     * binder.
     */
    @Override
    public void bindClick(ItemAdsHistoryAdapter itemAdsHistoryAdapter, View rootView) {
        
    }

    @Override
    public void bindLongClick(ItemAdsHistoryAdapter itemAdsHistoryAdapter, View rootView) {
        
    }

    @Override
    public void bindViewPosition(ItemAdsHistoryAdapter itemAdsHistoryAdapter, int position) {
        
    }

    @Override
    public void resolveView(ItemAdsHistoryAdapter itemAdsHistoryAdapter) {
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
        // Returns early once the resolver is gone or when the binder is not nullable, so a
        // repeated unbind changes nothing.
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
        setResolver(null);
        setAnimationResolver(null);
    }
}

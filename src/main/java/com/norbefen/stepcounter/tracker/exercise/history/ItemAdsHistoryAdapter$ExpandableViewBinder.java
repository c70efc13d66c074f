/*
 * Binds an ItemAdsHistoryAdapter to the item_history layout as an expandable placeholder item.
 * bindViews stores seven looked-up views, including the map view, in the adapter's fields.
 * bindToggle puts a ToggleClickListener on the root view, and resolveView calls the adapter's
 * onResolve. The expand, collapse, position and animation callbacks do nothing.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import android.view.View;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

import unnamed.ToggleClickListener;

@Keep
public class ItemAdsHistoryAdapter$ExpandableViewBinder extends ExpandableViewBinder<ItemAdsHistoryAdapter, View> {
    
    public ItemAdsHistoryAdapter$ExpandableViewBinder(ItemAdsHistoryAdapter itemAdsHistoryAdapter) {
        super(itemAdsHistoryAdapter, R.layout.item_history, true, false, false);
    }

    @Override
    public void bindViews(ItemAdsHistoryAdapter itemAdsHistoryAdapter, View rootView) {
        // Any id missing from the layout leaves the matching field null, because findViewById
        // returns null.
        itemAdsHistoryAdapter.tvAction = rootView.findViewById(R.id.tv_action);
        itemAdsHistoryAdapter.ivAction = rootView.findViewById(R.id.iv_action);
        itemAdsHistoryAdapter.tvTimeHistory = rootView.findViewById(R.id.tv_time_history);
        itemAdsHistoryAdapter.mapView = rootView.findViewById(R.id.view_map);
        itemAdsHistoryAdapter.tvDistanceExercise = rootView.findViewById(R.id.tv_distance_exercise);
        itemAdsHistoryAdapter.tvTimeExercise = rootView.findViewById(R.id.tv_time_exercise);
        itemAdsHistoryAdapter.tvCaloExercise = rootView.findViewById(R.id.tv_calo_exercise);
    }

    @Override
    public void bindClick(ItemAdsHistoryAdapter itemAdsHistoryAdapter, View rootView) {
        
    }

    @Override
    public void bindLongClick(ItemAdsHistoryAdapter itemAdsHistoryAdapter, View rootView) {
        
    }

    @Override
    public void bindToggle(ItemAdsHistoryAdapter itemAdsHistoryAdapter, View rootView) {
        // setOnClickListener replaces any earlier listener on the root, so this toggle listener is
        // the only click handler this binder sets for the whole row; bindClick adds none.
        rootView.setOnClickListener(new ToggleClickListener(this));
    }

    @Override
    public void bindExpand(ItemAdsHistoryAdapter itemAdsHistoryAdapter) {
        
    }
    
    @Override
    public void bindCollapse(ItemAdsHistoryAdapter itemAdsHistoryAdapter) {
        
    }
    
    /**
     * Position changes are ignored, and no index is kept on the adapter.
     */
    @Override
    public void bindViewPosition(ItemAdsHistoryAdapter itemAdsHistoryAdapter, int position) {
    }

    @Override
    public void bindChildPosition(int position) {
        
    }

    @Override
    public void bindParentPosition(int position) {
        
    }

    @Override
    @Deprecated
    public void bindAnimation(int duration, int visibility, View rootView) {
        
    }

    @Override
    public void resolveView(ItemAdsHistoryAdapter itemAdsHistoryAdapter) {
        // onResolve only logs, so resolving this item fills no view with data.
        itemAdsHistoryAdapter.onResolve();
    }

    @Override
    public void recycleView() {
        ItemAdsHistoryAdapter resolver = getResolver();
    }

    @Override
    @Deprecated
    public void unbind() {
    }
}

/*
 * Holds a context and the seven row views that the ItemAdsHistoryAdapter binders look up and
 * clear. onResolve is called from each binder's resolveView and only logs, filling no view.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;

import unnamed.Logger2;

public class ItemAdsHistoryAdapter {

    public TextView tvAction;
    public ImageView ivAction;
    public TextView tvTimeHistory;
    public MapView mapView;
    public TextView tvDistanceExercise;
    public TextView tvTimeExercise;
    public TextView tvCaloExercise;

    public Context context;

    public ItemAdsHistoryAdapter(Context context) {
        this.context = context;
    }

    public void onResolve() {
        Logger2.log("===M", "===ads onResolve");
    }
}

/*
 * Binds an ItemHistoryAdapter to a plain list row of the PlaceHolderView library, and the
 * load-more binder extends it. bindViews stores six child views of the inflated layout in the
 * adapter's fields, then resolveView calls onResolve to fill them from the adapter's
 * ExerciseHistory. bindClick with bindViewPosition sets up clickItem. recycleView just forwards to
 * onRecycled, and unbind drops the view references when the nullable flag is set.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import android.view.View;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class ItemHistoryAdapter$ViewBinder extends ViewBinder<ItemHistoryAdapter, View> {
    public ItemHistoryAdapter$ViewBinder(ItemHistoryAdapter resolver) {
        super(resolver, R.layout.c_, true);
    }

    @Override
    public void bindViews(ItemHistoryAdapter resolver, View view) {
        // The six lookups must come before resolveView, since onResolve writes to these fields
        // without checking for null.
        resolver.tvAction = view.findViewById(R.id.tv_action);
        resolver.ivAction = view.findViewById(R.id.iv_action);
        resolver.tvTimeHistory = view.findViewById(R.id.tv_time_history);
        resolver.tvDistanceExercise = view.findViewById(R.id.tv_distance_exercise);
        resolver.tvTimeExercise = view.findViewById(R.id.tv_time_exercise);
        resolver.tvCaloExercise = view.findViewById(R.id.tv_calo_exercise);
    }

    @Override
    public void bindLongClick(ItemHistoryAdapter resolver, View view) {
    }

    @Override
    public void resolveView(ItemHistoryAdapter resolver) {
        resolver.onResolve();
    }

    @Override
    public void bindClick(ItemHistoryAdapter resolver, View view) {
        // A tap on the root_item child calls clickItem, which forwards the position last stored by
        // bindViewPosition.
        view.findViewById(R.id.root_item).setOnClickListener(clicked -> resolver.clickItem());
    }

    @Override
    public void bindViewPosition(ItemHistoryAdapter resolver, int pos) {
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
        // Both a held resolver and the nullable flag are needed; otherwise the fields stay as they
        // are.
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

/*
 * Binds an ItemHistoryAdapter to an expandable item of the PlaceHolderView library in the same way
 * as the plain binder. bindViews fills the adapter's six view fields, resolveView lets the adapter
 * write its ExerciseHistory into them, and bindClick with bindViewPosition supplies what clickItem
 * needs. The collapse, expand, animation, child and parent position callbacks are empty. Unlike
 * the other binders, unbind here clears nothing, so the adapter keeps its view references.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import android.view.View;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

import unnamed.ToggleClickListener;

@Keep
public class ItemHistoryAdapter$ExpandableViewBinder extends ExpandableViewBinder<ItemHistoryAdapter, View> {
    public ItemHistoryAdapter$ExpandableViewBinder(ItemHistoryAdapter resolver) {
        super(resolver, R.layout.c_, true, false, false);
    }

    @Override
    public void bindViews(ItemHistoryAdapter resolver, View view) {
        resolver.tvAction = view.findViewById(R.id.tv_action);
        resolver.ivAction = view.findViewById(R.id.iv_action);
        resolver.tvTimeHistory = view.findViewById(R.id.tv_time_history);
        resolver.tvDistanceExercise = view.findViewById(R.id.tv_distance_exercise);
        resolver.tvTimeExercise = view.findViewById(R.id.tv_time_exercise);
        resolver.tvCaloExercise = view.findViewById(R.id.tv_calo_exercise);
    }

    @Override
    public void bindCollapse(ItemHistoryAdapter resolver) {
    }

    @Override
    public void bindExpand(ItemHistoryAdapter resolver) {
    }

    @Override
    @Deprecated
    public void bindAnimation(int from, int to, View view) {
    }

    @Override
    public void bindChildPosition(int pos) {
    }

    @Override
    public void bindParentPosition(int pos) {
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
        view.findViewById(R.id.root_item).setOnClickListener(clicked -> resolver.clickItem());
    }

    @Override
    public void bindToggle(ItemHistoryAdapter resolver, View view) {
        // The toggle listener goes on the whole item view, while bindClick sets the item listener
        // on the root_item child.
        view.setOnClickListener(new ToggleClickListener(this));
    }

    @Override
    public void bindViewPosition(ItemHistoryAdapter resolver, int pos) {
        // clickItem later reports this value to the listener.
        resolver.position = pos;
    }

    @Override
    public void recycleView() {
        this.getResolver().onRecycled();
    }

    @Override
    @Deprecated
    public void unbind() {
    }
}

/*
 * Connects a HistoryAdapter.HistoryHolder to its row layout. The constructor looks up six views by
 * id, stores them in the holder's fields and attaches a HistoryItemClickListener to the root_item
 * view. unbind reverses this by clearing those fields and removing that listener. Construction
 * must come before unbind, and unbind may run only once per instance.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

import unnamed.HistoryItemClickListener;

public class HistoryAdapter$HistoryHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    public HistoryAdapter.HistoryHolder target;

    public View rootItem;


    public HistoryAdapter$HistoryHolder_ViewBinding(HistoryAdapter.HistoryHolder target, View source) {
        this.target = target;

        target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field \'tvAction\'", TextView.class);
        target.ivAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field \'ivAction\'", ImageView.class);
        target.tvTimeHistory = Utils.findRequiredViewAsType(source, R.id.tv_time_history, "field \'tvTimeHistory\'", TextView.class);
        target.tvDistanceExercise = Utils.findRequiredViewAsType(source, R.id.tv_distance_exercise, "field \'tvDistanceExercise\'", TextView.class);
        target.tvTimeExercise = Utils.findRequiredViewAsType(source, R.id.tv_time_exercise, "field \'tvTimeExercise\'", TextView.class);
        target.tvCaloExercise = Utils.findRequiredViewAsType(source, R.id.tv_calo_exercise, "field \'tvCaloExercise\'", TextView.class);
        View view;
        // The description string only feeds the error message Utils raises when root_item is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.root_item, "method \'clickItem\'");
        rootItem = view;
        view.setOnClickListener(new HistoryItemClickListener(this, target));
    }

    @Override
    public void unbind() {
        HistoryAdapter.HistoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAction = null;
        target.ivAction = null;
        target.tvTimeHistory = null;
        target.tvDistanceExercise = null;
        target.tvTimeExercise = null;
        target.tvCaloExercise = null;

        // The listener is removed before rootItem is dropped, so the root view no longer holds the
        // listener built from this binding and the holder.
        rootItem.setOnClickListener(null);
        rootItem = null;

    }
}

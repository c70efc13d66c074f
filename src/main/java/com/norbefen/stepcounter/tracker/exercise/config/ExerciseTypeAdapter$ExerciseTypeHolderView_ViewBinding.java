/*
 * Binds a list row holder: it sets the holder's title and divider fields from the row view and
 * routes clicks on the row root to onItemClick. unbind clears the fields and removes the listener,
 * and throws IllegalStateException if called a second time.
 */
package com.norbefen.stepcounter.tracker.exercise.config;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class ExerciseTypeAdapter$ExerciseTypeHolderView_ViewBinding implements Unbinder {
    public ExerciseTypeAdapter.ExerciseTypeHolderView target;

    public View viewRootItem;

    public ExerciseTypeAdapter$ExerciseTypeHolderView_ViewBinding(final ExerciseTypeAdapter.ExerciseTypeHolderView target, View source) {
        this.target = target;

        View view;
        target.tvTitleItem = Utils.findRequiredViewAsType(source, R.id.tv_title_item, "field 'tvTitleItem'", TextView.class);
        // Looked up as a TextView, so the layout's view_line_horizontal must be a TextView or a
        // subclass of it, or the cast fails.
        target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line_horizontal, "field 'viewLine'", TextView.class);
        // The row root has no field on the holder; it is kept in viewRootItem only so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.view_root_item, "method 'onItemClick'");
        viewRootItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick();
            }
        });
    }

    @Override
    public void unbind() {
        ExerciseTypeAdapter.ExerciseTypeHolderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleItem = null;
        target.viewLine = null;

        viewRootItem.setOnClickListener(null);
        viewRootItem = null;
    }
}

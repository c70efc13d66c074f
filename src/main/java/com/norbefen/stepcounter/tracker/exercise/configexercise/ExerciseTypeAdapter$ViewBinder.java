/*
 * Binds an exercise-type row to a plain list item inflated from layout c9. The row's view fields
 * and index are set first, and then resolveView lets the row fill in its own text and colours. The
 * subclass for load-more lists reuses all of this.
 */
package com.norbefen.stepcounter.tracker.exercise.configexercise;

import android.view.View;
import android.widget.TextView;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class ExerciseTypeAdapter$ViewBinder extends ViewBinder<ExerciseTypeAdapter, View> {

    public ExerciseTypeAdapter$ViewBinder(ExerciseTypeAdapter resolver) {
        super(resolver, R.layout.c9, true);
    }

    @Override
    public void recycleView() {
        ExerciseTypeAdapter resolver = this.getResolver();
    }

    @Override
    public void bindClick(final ExerciseTypeAdapter r, View v) {
        // Only view_root_item reacts to clicks. A click calls the row's onItemClick.
        v.findViewById(R.id.view_root_item).setOnClickListener(clicked -> r.onItemClick());
    }

    @Override
    public void bindLongClick(ExerciseTypeAdapter r, View v) {
    }

    @Override
    public void bindViewPosition(ExerciseTypeAdapter r, int position) {
        r.position = position;
    }

    /**
     * The row's onResolve uses both views without null checks, so these lookups must succeed
     * before resolveView runs.
     */
    @Override
    public void bindViews(ExerciseTypeAdapter r, View v) {
        r.tvTitleItem = (TextView)v.findViewById(R.id.tv_title_item);
        r.viewLine = (TextView)v.findViewById(R.id.view_line_horizontal);
    }

    /**
     * Clears the row's view references and detaches the row only when one is attached and the
     * binder is nullable.
     */
    @Override
    public void unbind() {
        ExerciseTypeAdapter resolver = this.getResolver();
        boolean nullable = this.isNullable();
        if(resolver != null && nullable) {
            resolver.tvTitleItem = null;
            resolver.viewLine = null;
            this.setResolver(null);
            this.setAnimationResolver(null);
        }

    }

    @Override
    public void resolveView(ExerciseTypeAdapter r) {
        r.onResolve();
    }
}

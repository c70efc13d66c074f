/*
 * Binds an exercise-type row to an expandable list item inflated from layout c9. It fills the
 * row's title and divider fields and its position, and resolveView then calls the row's onResolve.
 * Clicks on view_root_item go to the row's onItemClick, while the item's root view gets a
 * ToggleClickListener built around this binder. The collapse, expand, parent and child position
 * hooks and unbind are all empty, so the row keeps its view references here.
 */
package com.norbefen.stepcounter.tracker.exercise.configexercise;

import android.view.View;
import android.widget.TextView;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

import unnamed.ToggleClickListener;

@Keep
public class ExerciseTypeAdapter$ExpandableViewBinder extends ExpandableViewBinder<ExerciseTypeAdapter, View> {

    public ExerciseTypeAdapter$ExpandableViewBinder(ExerciseTypeAdapter resolver) {
        super(resolver, R.layout.c9, true, false, false);
    }

    @Override
    public void recycleView() {
        ExerciseTypeAdapter resolver = this.getResolver();
    }

    @Override
    public void bindClick(final ExerciseTypeAdapter r, View v) {
        v.findViewById(R.id.view_root_item).setOnClickListener(clicked -> r.onItemClick());
    }

    @Override
    public void bindLongClick(ExerciseTypeAdapter r, View v) {
    }

    /**
     * The toggle listener sits on the whole item view v, while bindClick targets only its
     * view_root_item child, so the two listeners are on different views.
     */
    @Override
    public void bindToggle(ExerciseTypeAdapter r, View v) {
        v.setOnClickListener(new ToggleClickListener(this));
    }

    @Override
    public void bindCollapse(ExerciseTypeAdapter r) {
    }

    @Override
    public void bindExpand(ExerciseTypeAdapter r) {
    }

    @Override
    public void bindViewPosition(ExerciseTypeAdapter r, int position) {
        r.position = position;
    }

    @Override
    public void bindViews(ExerciseTypeAdapter r, View v) {
        r.tvTitleItem = (TextView)v.findViewById(R.id.tv_title_item);
        r.viewLine = (TextView)v.findViewById(R.id.view_line_horizontal);
    }

    @Override
    public void resolveView(ExerciseTypeAdapter r) {
        r.onResolve();
    }

    @Override
    public void bindParentPosition(int parentPosition) {
    }

    @Override
    public void bindChildPosition(int childPosition) {
    }

    /** @deprecated */
    @Override
    @Deprecated
    public void bindAnimation(int tag, int duration, View v) {
    }

    /** @deprecated */
    @Override
    @Deprecated
    public void unbind() {
    }
}

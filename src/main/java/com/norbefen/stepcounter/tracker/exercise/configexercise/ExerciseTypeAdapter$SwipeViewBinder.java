/*
 * Binds an exercise-type row to a swipeable card inflated from layout c9, using the same steps as
 * the other row binders. bindViews and bindViewPosition write the title view, divider view and
 * index onto the row, and resolveView then lets the row's onResolve use them. Clicks reach the
 * row's onItemClick, and unbind releases the row's view references when the binder is nullable.
 */
package com.norbefen.stepcounter.tracker.exercise.configexercise;

import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class ExerciseTypeAdapter$SwipeViewBinder extends SwipeViewBinder<ExerciseTypeAdapter, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    /**
     * Hands the row object and layout c9 to the swipe base binder, which keeps the row available
     * through getResolver.
     */
    public ExerciseTypeAdapter$SwipeViewBinder(ExerciseTypeAdapter resolver) {
        super(resolver, R.layout.c9, true);
    }

    @Override
    public void recycleView() {
        ExerciseTypeAdapter resolver = this.getResolver();
    }

    /**
     * The row's position is read only when the click happens, so a later bindViewPosition call
     * changes what the listener reports.
     */
    @Override
    public void bindClick(final ExerciseTypeAdapter r, SwipePlaceHolderView.FrameView v) {
        // The click is taken from view_root_item only.
        v.findViewById(R.id.view_root_item).setOnClickListener(clicked -> r.onItemClick());
    }

    @Override
    public void bindLongClick(ExerciseTypeAdapter r, SwipePlaceHolderView.FrameView v) {
    }

    @Override
    public void bindSwipeHead(ExerciseTypeAdapter r) {
    }

    @Override
    public void bindSwipeCancelState() {
    }

    /**
     * Both onResolve and onItemClick read this index.
     */
    @Override
    public void bindViewPosition(ExerciseTypeAdapter r, int position) {
        r.position = position;
    }

    @Override
    public void bindViews(ExerciseTypeAdapter r, SwipePlaceHolderView.FrameView v) {
        r.tvTitleItem = (TextView)v.findViewById(R.id.tv_title_item);
        r.viewLine = (TextView)v.findViewById(R.id.view_line_horizontal);
    }

    /**
     * Nothing is cleared unless a row is attached and isNullable is true; after clearing,
     * getResolver returns null, so a second call does nothing.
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

    /**
     * These swipe hooks are all empty, so no swipe event changes the row object.
     */
    @Override
    public void bindSwipeView(SwipePlaceHolderView.FrameView v) {
    }

    @Override
    public void bindSwipeIn(ExerciseTypeAdapter r) {
    }

    @Override
    public void bindSwipeInState() {
    }

    @Override
    public void bindSwipeOut(ExerciseTypeAdapter r) {
    }

    @Override
    public void bindSwipeOutState() {
    }
}

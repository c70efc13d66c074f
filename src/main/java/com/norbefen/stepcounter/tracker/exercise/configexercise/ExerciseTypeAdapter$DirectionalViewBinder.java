/*
 * Binds one exercise-type row (an ExerciseTypeAdapter) to a swipeable directional card inflated
 * from layout c9. bindViews stores the title and divider TextViews on the row, and
 * bindViewPosition stores its index. resolveView then hands control to the row's onResolve, which
 * reads those fields. Clicks go back to the row's onItemClick, unbind drops the row's view
 * references, and every swipe hook is left empty.
 */
package com.norbefen.stepcounter.tracker.exercise.configexercise;

import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class ExerciseTypeAdapter$DirectionalViewBinder extends SwipeDirectionalViewBinder<ExerciseTypeAdapter, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    /**
     * Passes the row object and layout c9 to the base binder; getResolver returns this same row
     * until unbind clears it.
     */
    public ExerciseTypeAdapter$DirectionalViewBinder(ExerciseTypeAdapter resolver) {
        super(resolver, R.layout.c9, true);
    }

    @Override
    public void recycleView() {
        ExerciseTypeAdapter resolver = this.getResolver();
    }

    @Override
    public void unbind() {
        ExerciseTypeAdapter resolver = this.getResolver();
        // Cleanup runs only when a row is still attached and the base binder reports it as
        // nullable; otherwise the row keeps its view references.
        boolean nullable = this.isNullable();
        if(resolver != null && nullable) {
            resolver.tvTitleItem = null;
            resolver.viewLine = null;
            this.setResolver(null);
            this.setAnimationResolver(null);
        }

    }

    /**
     * The lambda calls r.onItemClick at click time, so it reports whatever r.position holds then,
     * not the index at bind time.
     */
    @Override
    public void bindClick(final ExerciseTypeAdapter r, SwipePlaceHolderView.FrameView v) {
        // The listener goes on view_root_item, not on the whole frame.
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
     * onResolve compares the stored index with positionSelected, and onItemClick passes it to the
     * listener.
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

    @Override
    public void resolveView(ExerciseTypeAdapter r) {
        r.onResolve();
    }

    @Override
    public void bindSwipeView(SwipePlaceHolderView.FrameView v) {
    }

    @Override
    public void bindSwipeIn(ExerciseTypeAdapter r) {
    }

    @Override
    public void bindSwipeInDirectional(SwipeDirection d) {
    }

    @Override
    public void bindSwipeInState() {
    }

    @Override
    public void bindSwipeOut(ExerciseTypeAdapter r) {
    }

    @Override
    public void bindSwipeOutDirectional(SwipeDirection d) {
    }

    @Override
    public void bindSwipeOutState() {
    }

    /**
     * Like the other swipe hooks here, this is empty, so dragging or swiping the card changes
     * nothing on the row.
     */
    @Override
    public void bindSwipeTouch(float currentRotation, float yMove, float lastDeltaX, float deltaX) {
    }

    @Override
    public void bindSwipingDirection(SwipeDirection d) {
    }
}

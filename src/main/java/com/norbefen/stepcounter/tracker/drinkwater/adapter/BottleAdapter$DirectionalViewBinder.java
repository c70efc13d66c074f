/*
 * Binds a BottleAdapter to one cell of a swipe-directional placeholder view built from layout c8.
 * bindViews copies the cell's check mark, icon and capacity views into the adapter, and
 * bindViewPosition records the cell's index. bindClick and bindLongClick route touches to the
 * adapter, resolveView lets the adapter fill the cell, and unbind drops those references. Swipe
 * callbacks are accepted but leave the cell and adapter unchanged.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class BottleAdapter$DirectionalViewBinder extends SwipeDirectionalViewBinder<BottleAdapter, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {


    public BottleAdapter$DirectionalViewBinder(@NonNull BottleAdapter resolver) {
        // Layout c8 must contain iv_checked_bottle, iv_icon_bottle, tv_bottle_capacity and
        // view_bottle_root, the ids the methods below look up.
        super(resolver, R.layout.c8, true);
    }


    @Override
    public void bindViews(@NonNull BottleAdapter targetObject, @NonNull SwipePlaceHolderView.FrameView view) {
        // findViewById returns null for an id not in the cell instead of throwing, and onResolved
        // dereferences these fields, so a missing id only fails when the cell is resolved.
        targetObject.ivChecked = view.findViewById(R.id.iv_checked_bottle);
        targetObject.ivIcon = view.findViewById(R.id.iv_icon_bottle);
        targetObject.tvCapacity = view.findViewById(R.id.tv_bottle_capacity);
    }

    @Override
    public void bindSwipeView(@NonNull SwipePlaceHolderView.FrameView tapView) {

    }

    @Override
    public void bindClick(@NonNull final BottleAdapter targetObject, @NonNull final SwipePlaceHolderView.FrameView mFrameView) {
        // Both touch handlers sit on view_bottle_root, so a tap anywhere on that view selects this
        // bottle.
        mFrameView.findViewById(R.id.view_bottle_root).setOnClickListener(clicked -> targetObject.click());
    }

    @Override
    public void bindLongClick(@NonNull final BottleAdapter targetObject, @NonNull final SwipePlaceHolderView.FrameView mFrameView) {
        mFrameView.findViewById(R.id.view_bottle_root).setOnLongClickListener(clicked -> {
            targetObject.longClick();
            // Returning true consumes the long press, so Android does not also deliver a click and
            // the same gesture does not select the bottle.
            return true;
        });
    }

    @Override
    public void recycleView() {
        BottleAdapter resolver = getResolver();
    }

    @Override
    public void unbind() {
        BottleAdapter targetObject = getResolver();
        boolean nullable = isNullable();
        // Fields are cleared only when the binder still holds its adapter and is nullable;
        // otherwise the call returns and the adapter keeps its views.
        if (targetObject == null || !nullable)
            return;
        targetObject.ivChecked = null;
        targetObject.ivIcon = null;
        targetObject.tvCapacity = null;
        // Dropping the resolver after the fields makes a later unbind stop at the null check
        // above.
        setResolver(null);
        setAnimationResolver(null);
    }

    @Override
    public void bindViewPosition(@NonNull BottleAdapter targetObject, int position) {
        // The adapter saves this index on click and compares it with the saved choice in
        // onResolved, so it must be current before the cell is resolved or tapped.
        targetObject.position = position;
    }

    /**
     * No swipe direction, state or touch changes how the cell looks.
     */
    @Override
    public void bindSwipingDirection(@Nullable SwipeDirection swipeDirection) {

    }

    @Override
    public void bindSwipeCancelState() {

    }

    @Override
    public void bindSwipeInState() {

    }

    @Override
    public void bindSwipeOutState() {

    }

    @Override
    public void bindSwipeInDirectional(@NonNull SwipeDirection swipeInDirection) {

    }

    @Override
    public void bindSwipeOutDirectional(@NonNull SwipeDirection swipeOutDirection) {

    }

    @Override
    public void bindSwipeTouch(float xStart, float xCurrent, float yStart, float yCurrent) {

    }

    @Override
    public void bindSwipeIn(@NonNull BottleAdapter targetObject) {

    }

    @Override
    public void bindSwipeOut(@NonNull BottleAdapter targetObject) {

    }

    @Override
    public void bindSwipeHead(@NonNull BottleAdapter targetObject) {

    }


    @Override
    public void resolveView(@NonNull BottleAdapter targetObject) {
        // Fills the icon, capacity text and check mark from the adapter's current data.
        targetObject.onResolved();
    }
}

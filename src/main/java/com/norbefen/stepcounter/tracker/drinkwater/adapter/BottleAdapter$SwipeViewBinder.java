/*
 * Binds a BottleAdapter to a card of a swipe placeholder view built from layout c8. View lookup,
 * position, click, long click, resolve and unbind match the other bottle binders. Swipe state and
 * swipe in, out and head callbacks are accepted but do nothing, so swiping never changes the
 * adapter or its selection.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import androidx.annotation.NonNull;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class BottleAdapter$SwipeViewBinder extends SwipeViewBinder<BottleAdapter, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {


    public BottleAdapter$SwipeViewBinder(@NonNull BottleAdapter resolver) {
        super(resolver, R.layout.c8, true);
    }


    @Override
    public void bindViews(@NonNull BottleAdapter targetObject, @NonNull SwipePlaceHolderView.FrameView mFrameView) {
        // Ids missing from the card give null fields, which onResolved then dereferences.
        targetObject.ivChecked = mFrameView.findViewById(R.id.iv_checked_bottle);
        targetObject.ivIcon = mFrameView.findViewById(R.id.iv_icon_bottle);
        targetObject.tvCapacity = mFrameView.findViewById(R.id.tv_bottle_capacity);
    }

    @Override
    public void bindSwipeView(@NonNull SwipePlaceHolderView.FrameView mFrameView) {

    }

    @Override
    public void bindClick(@NonNull final BottleAdapter targetObject, @NonNull final SwipePlaceHolderView.FrameView mFrameView) {
        mFrameView.findViewById(R.id.view_bottle_root).setOnClickListener(clicked -> targetObject.click());
    }

    @Override
    public void bindLongClick(@NonNull final BottleAdapter targetObject, @NonNull final SwipePlaceHolderView.FrameView mFrameView) {
        mFrameView.findViewById(R.id.view_bottle_root).setOnLongClickListener(clicked -> {
            targetObject.longClick();
            // True marks the long press as handled, so it does not also count as a tap that would
            // change the chosen bottle.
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
        // Only a nullable binder that still holds its adapter clears anything; a second call
        // returns here because the resolver is set to null below.
        if (targetObject == null || !nullable)
            return;
        targetObject.ivChecked = null;
        targetObject.ivIcon = null;
        targetObject.tvCapacity = null;
        setResolver(null);
        setAnimationResolver(null);
    }

    @Override
    public void bindViewPosition(@NonNull BottleAdapter targetObject, int position) {
        // click() saves this index as the chosen bottle, and onResolved shows the check mark when
        // it matches the saved one.
        targetObject.position = position;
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
        // Refreshes the card's icon, capacity text and check mark.
        targetObject.onResolved();
    }
}

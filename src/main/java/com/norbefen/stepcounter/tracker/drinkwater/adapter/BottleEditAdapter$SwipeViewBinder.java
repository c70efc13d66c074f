/*
 * Connects a BottleEditAdapter row to a swipe card that uses layout R.layout.c8, with the same
 * field binding as the other bottle binders. bindViewPosition and bindViews fill the adapter's
 * position, ivIcon and viewSelect fields. resolveView then draws them through onResolved, and a
 * tap on view_bottle_root calls click. Swipe in, out, head and state callbacks take no action.
 * unbind clears the view fields and releases the adapter only when isNullable() is true.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class BottleEditAdapter$SwipeViewBinder extends SwipeViewBinder<BottleEditAdapter, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    public BottleEditAdapter$SwipeViewBinder(BottleEditAdapter resolver) {
        // Uses the same layout as the other bottle binders, so the ids looked up in bindViews must
        // exist in R.layout.c8.
        super(resolver, R.layout.c8, true);
    }

    @Override
    public void bindViewPosition(BottleEditAdapter resolver, int position) {
        // The highlight test in onResolved and the saved choice in click both read this value, so
        // it must be current before either is called.
        resolver.position = position;
    }

    @Override
    public void bindViews(BottleEditAdapter resolver, SwipePlaceHolderView.FrameView frameView) {
        // These are the only view references the adapter holds, and each later call that draws or
        // selects goes through them.
        resolver.ivIcon = frameView.findViewById(R.id.iv_icon_bottle);
        resolver.viewSelect = frameView.findViewById(R.id.view_bottle_root);
    }

    @Override
    public void bindSwipeView(SwipePlaceHolderView.FrameView frameView) {
    }

    @Override
    public void resolveView(BottleEditAdapter resolver) {
        // Draws the icon for bottleType.id and picks the background by comparing the saved choice
        // with position.
        resolver.onResolved();
    }

    @Override
    public void bindSwipeOut(BottleEditAdapter resolver) {
    }

    @Override
    public void bindSwipeIn(BottleEditAdapter resolver) {
    }

    @Override
    public void bindSwipeHead(BottleEditAdapter resolver) {
    }

    @Override
    public void bindLongClick(BottleEditAdapter resolver, SwipePlaceHolderView.FrameView resolverView) {
    }

    @Override
    public void bindClick(BottleEditAdapter resolver, SwipePlaceHolderView.FrameView resolverView) {
        // The selection listener is attached to the view_bottle_root view that is looked up, not
        // to the swipe frame.
        resolverView.findViewById(R.id.view_bottle_root).setOnClickListener(clicked -> resolver.click());
    }

    @Override
    public void recycleView() {
        BottleEditAdapter resolver = getResolver();
    }

    @Override
    public void bindSwipeOutState() {
    }

    @Override
    public void bindSwipeInState() {
    }

    @Override
    public void bindSwipeCancelState() {
    }

    @Override
    public void unbind() {
        BottleEditAdapter resolver = getResolver();
        boolean isNullable = isNullable();
        // Both conditions must hold. If the adapter is null or isNullable() is false, the fields
        // stay as they are and the binder keeps its references.
        if (resolver != null && isNullable) {
            resolver.ivIcon = null;
            resolver.viewSelect = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}

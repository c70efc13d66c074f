/*
 * Binds an AchItemAdapter to the layout R.layout.c5 inside a directional swipe card stack.
 * bindViews looks up the achievement ImageView and stores it on the adapter, resolveView then has
 * the adapter draw itself, and unbind later detaches both. The ImageView reference is kept on the
 * shared AchItemAdapter, not on the binder, so onResolve uses whichever view was bound last. The
 * swipe, touch, click and position callbacks are empty, so swiping or tapping this card changes
 * nothing in the adapter.
 */
package com.norbefen.stepcounter.tracker.personal.adapter;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class AchItemAdapter$DirectionalViewBinder extends SwipeDirectionalViewBinder<AchItemAdapter, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    public AchItemAdapter$DirectionalViewBinder(AchItemAdapter viewResolver) {
        super(viewResolver, R.layout.c5, true);
    }

    @Override
    public void recycleView() {
        AchItemAdapter viewResolver = getResolver();
    }

    @Override
    public void bindSwipeCancelState() {

    }

    @Override
    public void bindViewPosition(AchItemAdapter viewResolver, int viewPosition) {

    }

    @Override
    public void bindLongClick(AchItemAdapter viewResolver, SwipePlaceHolderView.FrameView clickableView) {

    }

    @Override
    public void bindSwipeIn(AchItemAdapter viewResolver) {

    }

    @Override
    public void bindSwipeTouch(float x, float y, float rawX, float rawY) {

    }

    @Override
    public void bindSwipeInState() {

    }

    @Override
    public void bindSwipeHead(AchItemAdapter viewResolver) {

    }

    @Override
    public void bindSwipeInDirectional(SwipeDirection swipeDirection) {

    }

    @Override
    public void bindSwipingDirection(SwipeDirection swipeDirection) {

    }

    @Override
    public void bindClick(AchItemAdapter viewResolver, SwipePlaceHolderView.FrameView clickableView) {

    }

    @Override
    public void bindSwipeView(SwipePlaceHolderView.FrameView swipeView) {

    }

    @Override
    public void unbind() {
        AchItemAdapter viewResolver = getResolver();
        boolean isUnbind = isNullable();
        // Clearing happens only when the binder reports itself nullable and still holds a
        // resolver. A second unbind finds the resolver null and does nothing, so repeated calls
        // are harmless.
        if((viewResolver != null) && isUnbind) {

        viewResolver.ivAch = null;
        setResolver(null);
        setAnimationResolver(null);
        }
    }

    @Override
    public void bindSwipeOutDirectional(SwipeDirection swipeDirection) {

    }

    @Override
    public void bindSwipeOut(AchItemAdapter viewResolver) {

    }

    @Override
    public void bindSwipeOutState() {

    }


    @Override
    public void bindViews(AchItemAdapter viewResolver, SwipePlaceHolderView.FrameView baseView) {
        // This must run before resolveView, because onResolve calls methods on ivAch directly.
        viewResolver.ivAch = baseView.findViewById(R.id.iv_item_ach_personal);
    }

    @Override
    public void resolveView(AchItemAdapter viewResolver) {
        viewResolver.onResolve();
    }
}

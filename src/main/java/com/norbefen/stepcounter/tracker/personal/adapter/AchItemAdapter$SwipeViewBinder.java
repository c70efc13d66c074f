/*
 * Binds an AchItemAdapter to R.layout.c5 as a card in a swipe stack that does not track direction.
 * bindViews stores the achievement ImageView on the adapter, and resolveView has the adapter
 * render it. The swipe-in, swipe-out, cancel, click and position callbacks are all empty, so
 * moving a card leaves the adapter untouched. unbind releases the view and the resolver
 * afterwards.
 */
package com.norbefen.stepcounter.tracker.personal.adapter;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class AchItemAdapter$SwipeViewBinder extends SwipeViewBinder<AchItemAdapter, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    public AchItemAdapter$SwipeViewBinder(AchItemAdapter viewResolver) {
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
    public void bindSwipeInState() {

    }

    @Override
    public void bindSwipeHead(AchItemAdapter viewResolver) {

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
        // Both conditions must hold. A binder that is not nullable keeps its view and resolver,
        // and if the resolver was already cleared the call does nothing.
        if((viewResolver != null) && isUnbind) {

        viewResolver.ivAch = null;
        setResolver(null);
        setAnimationResolver(null);
        }
    }

    @Override
    public void bindSwipeOut(AchItemAdapter viewResolver) {

    }

    @Override
    public void bindSwipeOutState() {

    }


    @Override
    public void bindViews(AchItemAdapter viewResolver, SwipePlaceHolderView.FrameView baseView) {
        viewResolver.ivAch = baseView.findViewById(R.id.iv_item_ach_personal);
    }

    @Override
    public void resolveView(AchItemAdapter viewResolver) {
        // This runs the adapter's rendering, which reads ivAch, so bindViews must have assigned it
        // first.
        viewResolver.onResolve();
    }
}

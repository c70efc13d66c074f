/*
 * Lets a FAQHeader sit in a directional swipe view using layout ds. FAQHeader has no fields, so no
 * views are looked up or filled, and every swipe, click, direction and position hook is empty. The
 * only work is in unbind, which drops the resolver and the animation resolver when the binder is
 * nullable.
 */
package com.norbefen.stepcounter.tracker.other;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class FAQHeader$DirectionalViewBinder extends SwipeDirectionalViewBinder<FAQHeader, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
  public FAQHeader$DirectionalViewBinder(FAQHeader resolver) {
    // Every FAQHeader binder passes layout ds here, so all display modes of the header share one
    // layout.
    super(resolver, R.layout.ds, true);
  }

  public void resolveView(FAQHeader resolver) {
  }

  public void bindViews(FAQHeader resolver, SwipePlaceHolderView.FrameView target) {
    // No view bind here;
  }

  public void recycleView() {
    FAQHeader resolver = getResolver();
  }

  public void unbind() {
    FAQHeader resolver = getResolver();
    boolean isNullable = isNullable();
    // Both conditions must hold. A binder that the base does not report as nullable keeps its
    // resolver and animation resolver after unbind.
    if (resolver != null && isNullable) {
      setResolver(null);
      setAnimationResolver(null);
    }
  }

  public void bindViewPosition(FAQHeader resolver, int position) {

  }

  public void bindSwipeView(SwipePlaceHolderView.FrameView root) {

  }

  public void bindSwipeHead(FAQHeader resolver) {

  }

  public void bindClick(FAQHeader resolver, SwipePlaceHolderView.FrameView root) {

  }

  public void bindLongClick(FAQHeader resolver, SwipePlaceHolderView.FrameView root) {

  }

  public void bindSwipeInState() {

  }

  public void bindSwipeInDirectional(SwipeDirection direction) {

  }

  public void bindSwipeOutState() {

  }

  public void bindSwipeOutDirectional(SwipeDirection direction) {

  }

  public void bindSwipeCancelState() {

  }

  public void bindSwipeIn(FAQHeader resolver) {

  }

  public void bindSwipeOut(FAQHeader resolver) {

  }

  public void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {

  }

  public void bindSwipingDirection(SwipeDirection direction) {

  }
}

/*
 * Lets a FAQHeader appear as a card in a swipe view with layout ds. Like the directional binder,
 * it looks up no views and leaves every swipe, click and position hook empty. unbind is the only
 * method that changes state.
 */
package com.norbefen.stepcounter.tracker.other;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class FAQHeader$SwipeViewBinder extends SwipeViewBinder<FAQHeader, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {
  public FAQHeader$SwipeViewBinder(FAQHeader resolver) {
    super(resolver, R.layout.ds, true);
  }

  public void resolveView(FAQHeader resolver) {
  }

  /**
   * FAQHeader has no fields, so there is nothing to take from the frame view.
   */
  public void bindViews(FAQHeader resolver, SwipePlaceHolderView.FrameView target) {
    // No view bind here;
  }

  public void recycleView() {
    FAQHeader resolver = getResolver();
  }

  public void unbind() {
    FAQHeader resolver = getResolver();
    boolean isNullable = isNullable();
    // The resolver and animation resolver are released only if the base marks this binder nullable
    // and a resolver is present; otherwise both stay set.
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

  public void bindSwipeOutState() {

  }

  public void bindSwipeCancelState() {

  }

  public void bindSwipeIn(FAQHeader resolver) {

  }

  public void bindSwipeOut(FAQHeader resolver) {

  }
}

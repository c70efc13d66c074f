/*
 * Connects one ItemFAQAdapter to a directional swipe frame. bindViews stores the frame's
 * tv_content on the item, resolveView calls onResoled to put the item's content into that view,
 * and bindViewPosition records the position on the item. unbind reverses this by clearing
 * tvContent and dropping the resolvers. All swipe, click and direction hooks are empty.
 */
package com.norbefen.stepcounter.tracker.other;

import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

/**
 * Binds one FAQ item's text into layout item_faq inside a directional swipe view.
 */
@Keep
public class ItemFAQAdapter$DirectionalViewBinder extends SwipeDirectionalViewBinder<ItemFAQAdapter, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
  public ItemFAQAdapter$DirectionalViewBinder(ItemFAQAdapter resolver) {
    super(resolver, R.layout.item_faq, true);
  }

  public void resolveView(ItemFAQAdapter resolver) {
    // onResoled calls setText on tvContent, so bindViews must already have assigned it; if it has
    // not, this call throws a NullPointerException.
    resolver.onResoled();
  }

  public void bindViews(ItemFAQAdapter resolver, SwipePlaceHolderView.FrameView target) {
    // Assign view references;
    resolver.tvContent = (TextView) target.findViewById(R.id.tv_content);
  }

  public void recycleView() {
    ItemFAQAdapter resolver = getResolver();
  }

  public void unbind() {
    ItemFAQAdapter resolver = getResolver();
    boolean isNullable = isNullable();
    if (resolver != null && isNullable) {
      // The text view reference is cleared before the resolver is dropped, so the item holds no
      // view after unbind. This happens only when the binder is nullable and still has a resolver.
      resolver.tvContent = null;
      setResolver(null);
      setAnimationResolver(null);
    }
  }

  public void bindViewPosition(ItemFAQAdapter resolver, int position) {
    resolver.position = position;
  }

  public void bindSwipeView(SwipePlaceHolderView.FrameView root) {

  }

  public void bindSwipeHead(ItemFAQAdapter resolver) {

  }

  public void bindClick(ItemFAQAdapter resolver, SwipePlaceHolderView.FrameView root) {

  }

  public void bindLongClick(ItemFAQAdapter resolver, SwipePlaceHolderView.FrameView root) {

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

  public void bindSwipeIn(ItemFAQAdapter resolver) {

  }

  public void bindSwipeOut(ItemFAQAdapter resolver) {

  }

  public void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {

  }

  public void bindSwipingDirection(SwipeDirection direction) {

  }
}

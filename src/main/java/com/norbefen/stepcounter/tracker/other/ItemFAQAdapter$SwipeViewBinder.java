/*
 * Shows an ItemFAQAdapter as a swipe card in layout item_faq. bindViews stores the frame's
 * tv_content on the item, resolveView copies the item's content into it through onResoled, and
 * bindViewPosition records the position. Every swipe and click hook is empty.
 */
package com.norbefen.stepcounter.tracker.other;

import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class ItemFAQAdapter$SwipeViewBinder extends SwipeViewBinder<ItemFAQAdapter, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {
  public ItemFAQAdapter$SwipeViewBinder(ItemFAQAdapter resolver) {
    super(resolver, R.layout.item_faq, true);
  }

  public void resolveView(ItemFAQAdapter resolver) {
    // tvContent must already be set by bindViews, because onResoled calls setText on it.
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
    // tvContent is cleared together with the resolvers only when the binder is nullable and still
    // holds a resolver. A binder that is not nullable leaves the item tied to its text view.
    if (resolver != null && isNullable) {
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

  public void bindSwipeOutState() {

  }

  public void bindSwipeCancelState() {

  }

  public void bindSwipeIn(ItemFAQAdapter resolver) {

  }

  public void bindSwipeOut(ItemFAQAdapter resolver) {

  }
}

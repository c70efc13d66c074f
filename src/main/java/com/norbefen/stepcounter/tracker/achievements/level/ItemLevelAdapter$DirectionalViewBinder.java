/*
 * Connects an ItemLevelAdapter to a directional swipe card in the PlaceHolderView library. The
 * card's layout is R.layout.e1. bindViews stores the five child views of the layout in the
 * adapter's public fields, and bindViewPosition records the card's position. resolveView then
 * calls onResoled, which reads both the fields and the position, so those two steps must come
 * first. unbind undoes bindViews and detaches the adapter. The swipe, touch and click callbacks
 * are empty, so swiping runs no adapter code.
 */
package com.norbefen.stepcounter.tracker.achievements.level;

import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class ItemLevelAdapter$DirectionalViewBinder extends SwipeDirectionalViewBinder<com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
  public ItemLevelAdapter$DirectionalViewBinder(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver) {
    // Passes the adapter as the resolver and R.layout.e1 as the layout that each card is built
    // from.
    super(resolver, R.layout.e1, true);
  }

  @Override
  public void recycleView() {
    com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver = getResolver();
  }

  @Override
  public void bindSwipeInState() {

  }

  @Override
  public void bindSwipeOutState() {

  }

  @Override
  public void bindSwipeCancelState() {

  }

  @Override
  public void bindSwipeIn(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver) {

  }

  @Override
  public void bindSwipeInDirectional(SwipeDirection direction) {

  }

  @Override
  public void bindSwipeHead(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver) {

  }

  @Override
  public void bindSwipeOut(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver) {

  }

  @Override
  public void bindSwipeOutDirectional(SwipeDirection direction) {

  }

  @Override
  public void bindSwipingDirection(SwipeDirection direction) {

  }

  @Override
  public void bindSwipeTouch(float distanceRatioX, float distanceRatioY,
      float distanceMovedX, float distanceMovedY) {

  }

  @Override
  public void bindClick(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver,
      SwipePlaceHolderView.FrameView view) {

  }

  @Override
  public void bindSwipeView(SwipePlaceHolderView.FrameView view) {

  }

  @Override
  public void bindViewPosition(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver,
      int position) {
    // onResoled uses this value to pick the background variant and to choose the first-level
    // label, so it must be set before resolveView runs.
    resolver.position = position;
  }

  @Override
  public void bindLongClick(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver,
      SwipePlaceHolderView.FrameView view) {

  }

  @Override
  public void bindViews(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver,
      SwipePlaceHolderView.FrameView view) {
    // findViewById returns null when the layout has no view with that id, and onResoled would then
    // fail when it sets text or an image on that field.
    resolver.ivBgLevel = ((ImageView)view.findViewById(R.id.iv_bg_level));
    resolver.tvValueLevel = ((TextView)view.findViewById(R.id.tv_value_level));
    resolver.ivLock = ((ImageView)view.findViewById(R.id.iv_lock));
    resolver.tvNameLevel = ((TextView)view.findViewById(R.id.tv_name_level));
    resolver.tvTimeComplete = ((TextView)view.findViewById(R.id.tv_time_complete));
  }

  @Override
  public void resolveView(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver) {
    // Fills the card from the adapter's LevelModel, using the fields and position that were set
    // above.
    resolver.onResoled();
  }

  @Override
  public void unbind() {
    com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver = getResolver();
    boolean isNullable = isNullable();
    // Clears only when a resolver is still attached and isNullable() reports true; otherwise the
    // adapter keeps its view references. After clearing, a later onResoled call on this adapter
    // would dereference null fields.
    if(resolver != null && isNullable) {
      resolver.ivBgLevel = null;
      resolver.tvValueLevel = null;
      resolver.ivLock = null;
      resolver.tvNameLevel = null;
      resolver.tvTimeComplete = null;
      setResolver(null);
      setAnimationResolver(null);
    }
  }
}

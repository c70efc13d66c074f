/*
 * Connects an ItemLevelAdapter to a plain, non-directional swipe card built from R.layout.e1. The
 * library calls bindViews to store the card's five child views in the adapter, then
 * bindViewPosition to record the position. resolveView then has onResoled render the level from
 * those fields. The swipe and click hooks are empty. unbind clears the adapter's view fields and
 * detaches it only when the binder reports that it is nullable.
 */
package com.norbefen.stepcounter.tracker.achievements.level;

import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class ItemLevelAdapter$SwipeViewBinder extends SwipeViewBinder<com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {
  public ItemLevelAdapter$SwipeViewBinder(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver) {
    // The adapter becomes the resolver whose fields this binder fills and later clears.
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
  public void bindSwipeHead(
      com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver) {

  }

  @Override
  public void bindSwipeOut(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver) {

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
    // onResoled reads this value for the background index and the label, so it has to be set
    // before resolveView.
    resolver.position = position;
  }

  @Override
  public void bindLongClick(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver,
      SwipePlaceHolderView.FrameView view) {

  }

  @Override
  public void bindViews(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver,
      SwipePlaceHolderView.FrameView view) {
    // If the layout has no view with a given id, that field becomes null and onResoled would fail
    // on it.
    resolver.ivBgLevel = ((ImageView)view.findViewById(R.id.iv_bg_level));
    resolver.tvValueLevel = ((TextView)view.findViewById(R.id.tv_value_level));
    resolver.ivLock = ((ImageView)view.findViewById(R.id.iv_lock));
    resolver.tvNameLevel = ((TextView)view.findViewById(R.id.tv_name_level));
    resolver.tvTimeComplete = ((TextView)view.findViewById(R.id.tv_time_complete));
  }

  @Override
  public void unbind() {
    com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver = getResolver();
    boolean isNullable = isNullable();
    // Needs both an attached resolver and isNullable() to be true; when they are, the fields and
    // the resolver are dropped, and any later onResoled on this adapter would hit null fields.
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

  @Override
  public void resolveView(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver) {
    // Fills the card once its views and position are bound.
    resolver.onResoled();
  }
}

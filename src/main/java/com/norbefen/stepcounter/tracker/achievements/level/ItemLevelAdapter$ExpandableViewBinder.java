/*
 * Connects an ItemLevelAdapter to an expandable list item built from R.layout.e1. bindViews fills
 * the adapter's five view fields and bindViewPosition sets its position, then resolveView calls
 * onResoled to render the item. bindToggle turns the whole item view into an expand and collapse
 * toggle through ToggleClickListener. Unlike the other binders, unbind clears nothing here, so the
 * adapter keeps its view references after the item is unbound.
 */
package com.norbefen.stepcounter.tracker.achievements.level;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

import unnamed.ToggleClickListener;

@Keep
public class ItemLevelAdapter$ExpandableViewBinder extends ExpandableViewBinder<com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter, View> {
  public ItemLevelAdapter$ExpandableViewBinder(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver) {
    super(resolver, R.layout.e1, true, false, false);
  }

  @Override
  public void recycleView() {
    com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver = getResolver();
  }

  @Override
  public void bindParentPosition(int parentPosition) {

  }

  @Override
  @Deprecated
  public void bindAnimation(int orientation, int duration, View expansion) {

  }

  @Override
  public void bindClick(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver,
      View view) {

  }

  @Override
  public void bindViewPosition(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver,
      int position) {
    resolver.position = position;
  }

  @Override
  public void bindExpand(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver) {

  }

  @Override
  public void bindToggle(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver,
      View view) {
    // Replaces any click listener already on the item view. The listener is given this binder
    // rather than the adapter, so toggling goes through the binder's state.
    view.setOnClickListener(new ToggleClickListener(this));
  }

  @Override
  public void bindLongClick(
      com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver,
      View view) {

  }

  @Override
  public void bindViews(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver,
      View view) {
    // A missing id yields null, and onResoled would then fail when it writes to that field.
    resolver.ivBgLevel = ((ImageView)view.findViewById(R.id.iv_bg_level));
    resolver.tvValueLevel = ((TextView)view.findViewById(R.id.tv_value_level));
    resolver.ivLock = ((ImageView)view.findViewById(R.id.iv_lock));
    resolver.tvNameLevel = ((TextView)view.findViewById(R.id.tv_name_level));
    resolver.tvTimeComplete = ((TextView)view.findViewById(R.id.tv_time_complete));
  }

  @Override
  @Deprecated
  public void unbind() {
  }

  @Override
  public void resolveView(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver) {
    // Runs after bindViews and bindViewPosition, because onResoled reads the view fields and the
    // position.
    resolver.onResoled();
  }

  @Override
  public void bindChildPosition(int childPosition) {

  }

  @Override
  public void bindCollapse(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver) {

  }
}

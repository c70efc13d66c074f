/*
 * Connects an ItemLevelAdapter to an ordinary list item built from R.layout.e1, and it is the base
 * class of the load-more binder. bindViews stores five child views in the adapter,
 * bindViewPosition sets the position, and resolveView calls onResoled to render them. unbind
 * clears those references.
 */
package com.norbefen.stepcounter.tracker.achievements.level;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class ItemLevelAdapter$ViewBinder extends ViewBinder<com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter, View> {
  public ItemLevelAdapter$ViewBinder(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver) {
    super(resolver, R.layout.e1, true);
  }

  @Override
  public void recycleView() {
    com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver = getResolver();
  }

  @Override
  public void bindClick(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver,
      View view) {

  }

  @Override
  public void bindViewPosition(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver,
      int position) {
    // Must be set before resolveView, because onResoled derives the background index and the label
    // from it.
    resolver.position = position;
  }

  @Override
  public void bindLongClick(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver,
      View view) {

  }

  @Override
  public void bindViews(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver,
      View view) {
    // A missing id leaves a null field that onResoled would dereference.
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
    // Clears only when a resolver is attached and isNullable() is true; otherwise the references
    // stay in place.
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
    // Renders the item from the fields and position bound above.
    resolver.onResoled();
  }
}

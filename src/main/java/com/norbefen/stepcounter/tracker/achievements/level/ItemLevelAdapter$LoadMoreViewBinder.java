/*
 * Reuses ItemLevelAdapter$ViewBinder for all view binding and adds only the load-more callback,
 * which is empty, so reaching this item runs no adapter code.
 */
package com.norbefen.stepcounter.tracker.achievements.level;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class ItemLevelAdapter$LoadMoreViewBinder extends ItemLevelAdapter$ViewBinder implements LoadMoreCallbackBinder<ItemLevelAdapter> {
  public ItemLevelAdapter$LoadMoreViewBinder(ItemLevelAdapter resolver) {
    super(resolver);
  }

  @Override
  public void bindLoadMore(com.norbefen.stepcounter.tracker.achievements.level.ItemLevelAdapter resolver) {

  }
}

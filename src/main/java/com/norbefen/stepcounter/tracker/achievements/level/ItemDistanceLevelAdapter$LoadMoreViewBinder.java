/*
 * Reuses all of the plain ViewBinder's view binding and adds the LoadMoreCallbackBinder hook;
 * bindLoadMore takes no action, so a load-more event on this item loads nothing.
 */
package com.norbefen.stepcounter.tracker.achievements.level;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class ItemDistanceLevelAdapter$LoadMoreViewBinder extends ItemDistanceLevelAdapter$ViewBinder implements LoadMoreCallbackBinder<ItemDistanceLevelAdapter> {
    public ItemDistanceLevelAdapter$LoadMoreViewBinder(ItemDistanceLevelAdapter resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(ItemDistanceLevelAdapter resolver) {
    }
}

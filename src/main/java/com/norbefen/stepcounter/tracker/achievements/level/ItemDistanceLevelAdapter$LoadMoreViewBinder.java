package com.norbefen.stepcounter.tracker.achievements.level;

import com.mindorks.placeholderview.annotations.Keep;

import unnamed.LoadMoreBinder;

/**
 * Plain ViewBinder behavior plus the LoadMoreBinder hook. bindLoadMore is a no-op, so nothing
 * further is loaded from here.
 */
@Keep
public class ItemDistanceLevelAdapter$LoadMoreViewBinder extends ItemDistanceLevelAdapter$ViewBinder implements LoadMoreBinder<ItemDistanceLevelAdapter> {
    public ItemDistanceLevelAdapter$LoadMoreViewBinder(ItemDistanceLevelAdapter resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(ItemDistanceLevelAdapter resolver) {
    }
}

package com.norbefen.stepcounter.tracker.exercise.history;

import com.mindorks.placeholderview.annotations.Keep;

import unnamed.LoadMoreBinder;

/**
 * Reuses ViewBinder's layout and binding. bindLoadMore is empty, so reaching this row loads
 * nothing more.
 */
@Keep
public class ItemHistoryAdapter$LoadMoreViewBinder extends ItemHistoryAdapter$ViewBinder implements LoadMoreBinder<ItemHistoryAdapter> {
    public ItemHistoryAdapter$LoadMoreViewBinder(ItemHistoryAdapter resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(ItemHistoryAdapter resolver) {

    }
}

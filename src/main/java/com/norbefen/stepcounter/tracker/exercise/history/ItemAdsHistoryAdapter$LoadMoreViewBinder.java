package com.norbefen.stepcounter.tracker.exercise.history;

import com.mindorks.placeholderview.annotations.Keep;

import unnamed.LoadMoreBinder;

/**
 * Reuses ViewBinder's view lookup and unbind. bindLoadMore adds no extra behaviour.
 */
@Keep
public class ItemAdsHistoryAdapter$LoadMoreViewBinder extends ItemAdsHistoryAdapter$ViewBinder implements LoadMoreBinder<ItemAdsHistoryAdapter> {

    public ItemAdsHistoryAdapter$LoadMoreViewBinder(ItemAdsHistoryAdapter itemAdsHistoryAdapter) {
        super(itemAdsHistoryAdapter);
    }

    @Override
    public void bindLoadMore(ItemAdsHistoryAdapter itemAdsHistoryAdapter) {

    }
}

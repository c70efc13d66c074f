/*
 * Adds a load-more callback to the plain ItemAdsHistoryAdapter view binder and inherits its view
 * lookups, resolve logging and unbind. bindLoadMore does nothing, so the callback changes no
 * state.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class ItemAdsHistoryAdapter$LoadMoreViewBinder extends ItemAdsHistoryAdapter$ViewBinder implements LoadMoreCallbackBinder<ItemAdsHistoryAdapter> {

    public ItemAdsHistoryAdapter$LoadMoreViewBinder(ItemAdsHistoryAdapter itemAdsHistoryAdapter) {
        super(itemAdsHistoryAdapter);
    }

    @Override
    public void bindLoadMore(ItemAdsHistoryAdapter itemAdsHistoryAdapter) {

    }
}

/*
 * Reuses every binding step of ItemHistoryAdapter$ViewBinder unchanged and adds the load-more
 * callback, whose body is empty, so the adapter receives no load-more signal.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class ItemHistoryAdapter$LoadMoreViewBinder extends ItemHistoryAdapter$ViewBinder implements LoadMoreCallbackBinder<ItemHistoryAdapter> {
    public ItemHistoryAdapter$LoadMoreViewBinder(ItemHistoryAdapter resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(ItemHistoryAdapter resolver) {

    }
}

/*
 * Extends the plain history binder, so it inherits the layout, view binding, drawing and click
 * handling, and adds the load-more callback type, whose bindLoadMore takes no action.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class HistoryDrinkAdapter$LoadMoreViewBinder extends HistoryDrinkAdapter$ViewBinder implements LoadMoreCallbackBinder<HistoryDrinkAdapter> {

    public HistoryDrinkAdapter$LoadMoreViewBinder(HistoryDrinkAdapter resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(HistoryDrinkAdapter resolver) {
    }
}

package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import com.mindorks.placeholderview.annotations.Keep;

import unnamed.LoadMoreBinder;

/**
 * Inherits layout, view lookup, click handling and unbind from ViewBinder; load-more needs no
 * action.
 */
@Keep
public class HistoryDrinkAdapter$LoadMoreViewBinder extends HistoryDrinkAdapter$ViewBinder implements LoadMoreBinder<HistoryDrinkAdapter> {

    public HistoryDrinkAdapter$LoadMoreViewBinder(HistoryDrinkAdapter resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(HistoryDrinkAdapter resolver) {
    }
}

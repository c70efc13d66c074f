package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import com.mindorks.placeholderview.annotations.Keep;

import unnamed.LoadMoreBinder;

/**
 * Inherits layout, view lookup, click handling and unbind from ViewBinder; load-more needs no
 * action.
 */
@Keep
public class BottleEditAdapter$LoadMoreViewBinder extends BottleEditAdapter$ViewBinder implements LoadMoreBinder<BottleEditAdapter> {

    public BottleEditAdapter$LoadMoreViewBinder(BottleEditAdapter resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(BottleEditAdapter resolver) {
    }
}

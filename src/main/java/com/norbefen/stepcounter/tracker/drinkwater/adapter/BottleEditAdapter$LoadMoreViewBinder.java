/*
 * Extends the plain bottle binder, so it inherits the layout, view binding, drawing and click
 * handling unchanged, and adds the load-more callback type, whose bindLoadMore takes no action.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class BottleEditAdapter$LoadMoreViewBinder extends BottleEditAdapter$ViewBinder implements LoadMoreCallbackBinder<BottleEditAdapter> {

    public BottleEditAdapter$LoadMoreViewBinder(BottleEditAdapter resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(BottleEditAdapter resolver) {
    }
}

/*
 * Adds the load-more callback to the plain bottle binder; all cell binding is inherited, and a
 * load-more request leaves the cell and data unchanged.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import androidx.annotation.NonNull;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class BottleAdapter$LoadMoreViewBinder extends BottleAdapter$ViewBinder implements LoadMoreCallbackBinder<BottleAdapter> {

    public BottleAdapter$LoadMoreViewBinder(BottleAdapter resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(@NonNull BottleAdapter targetObject) {

    }
}

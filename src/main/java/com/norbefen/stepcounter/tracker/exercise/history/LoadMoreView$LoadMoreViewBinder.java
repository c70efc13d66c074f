/*
 * Adds the load-more callback to the plain LoadMoreView binder, reusing its layout and unbind;
 * when the list asks for more items, bindLoadMore forwards the request to resolver.onLoadMore().
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

/**
 * Load more view load more.
 */
@Keep
public class LoadMoreView$LoadMoreViewBinder extends LoadMoreView$ViewBinder implements LoadMoreCallbackBinder<LoadMoreView> {

    public LoadMoreView$LoadMoreViewBinder(LoadMoreView resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(LoadMoreView resolver) {
        resolver.onLoadMore();
    }
}

// Stands for PlaceHolderView's InfinitePlaceHolderView: a PlaceHolderView with a footer row that asks its resolver for more rows when shown.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class InfinitePlaceHolderView extends PlaceHolderView {

    private ViewBinder<Object, View> loadMoreBinder;
    private boolean loading;

    public InfinitePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the footer: a resolver whose generated `$LoadMoreViewBinder` is a LoadMoreCallbackBinder.
     * Each time the footer is shown while no load is running, its bindLoadMore runs.
     */
    public void setLoadMoreResolver(Object resolver) {
        if (loadMoreBinder != null) {
            removeBinder(loadMoreBinder);
        }
        loadMoreBinder = createBinder(resolver, "$LoadMoreViewBinder");
        loading = false;
        addBinder(binders.size(), loadMoreBinder);
    }

    /** Adds a row above the footer. */
    @Override
    public PlaceHolderView addView(Object resolver) {
        int index = hasFooter() ? binders.size() - 1 : binders.size();
        addBinder(index, createBinder(resolver, "$ViewBinder"));
        return this;
    }

    /** The number of rows, not counting the footer. */
    @Override
    public int getViewCount() {
        return hasFooter() ? binders.size() - 1 : binders.size();
    }

    /** The running load is over: the footer may ask again. */
    public void loadingDone() {
        loading = false;
    }

    /** There is nothing more to load: the footer goes. */
    public void noMoreToLoad() {
        if (loadMoreBinder != null) {
            removeBinder(loadMoreBinder);
            loadMoreBinder = null;
        }
    }

    private boolean hasFooter() {
        return loadMoreBinder != null && binders.contains(loadMoreBinder);
    }

    @Override
    @SuppressWarnings("unchecked")
    void onRowBound(ViewBinder<Object, View> binder) {
        if (binder != loadMoreBinder || loading) {
            return;
        }
        loading = true;
        Object resolver = binder.getResolver();
        // posted: the callback may add rows, which RecyclerView refuses during a layout pass
        post(() -> ((LoadMoreCallbackBinder<Object>) binder).bindLoadMore(resolver));
    }
}

/*
 * Base binder for the load-more footer: it ties a LoadMoreView to R.layout.cf and adds no view,
 * click or position behaviour, so the footer shows only its layout.
 * LoadMoreView$LoadMoreViewBinder extends it to receive the load-more callback.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import android.view.View;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

/**
 * Load more view.
 */
@Keep
public class LoadMoreView$ViewBinder extends ViewBinder<LoadMoreView, View> {

    public LoadMoreView$ViewBinder(LoadMoreView resolver) {
        super(resolver, R.layout.cf, false);
    }

    @Override
    public void unbind() {
        LoadMoreView loadMoreView = getResolver();
        boolean nullable = isNullable();
        // Returns early when no resolver is held; a nullable binder then clears both resolver
        // references, while a non-nullable one keeps them.
        if (loadMoreView == null) return;
        if (nullable) {
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    public void bindViews(LoadMoreView resolver, View view) {

    }

    @Override
    public void bindClick(LoadMoreView resolver, View view) {

    }

    @Override
    public void bindLongClick(LoadMoreView resolver, View view) {

    }

    @Override
    public void bindViewPosition(LoadMoreView resolver, int position) {

    }

    @Override
    public void resolveView(LoadMoreView resolver) {

    }

    @Override
    public void recycleView() {
        LoadMoreView loadMoreView = getResolver();
    }
}

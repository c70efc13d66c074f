/*
 * Binds a LoadMoreView as an expandable item over R.layout.cf, passing false for all three
 * superclass flags. The only behaviour is in bindToggle, which routes a click on the item view to
 * a ToggleClickListener holding this binder. The view, click, expand, collapse, position and
 * animation hooks do nothing.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import android.view.View;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

import unnamed.ToggleClickListener;

/**
 * Load more view expandable.
 */
@Keep
public class LoadMoreView$ExpandableViewBinder extends ExpandableViewBinder<LoadMoreView, View> {

    public LoadMoreView$ExpandableViewBinder(LoadMoreView resolver) {
        super(resolver, R.layout.cf, false, false, false);
    }

    @Override
    @Deprecated
    public void unbind() {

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
    public void bindToggle(LoadMoreView resolver, View view) {
        // The listener is given the binder rather than the resolver, so whatever a click toggles
        // is reached through this binder. Setting it again replaces the earlier listener on the
        // view.
        view.setOnClickListener(new ToggleClickListener(this));
    }

    @Override
    public void bindExpand(LoadMoreView resolver) {

    }

    @Override
    public void bindCollapse(LoadMoreView resolver) {

    }

    @Override
    public void bindParentPosition(int parentPosition) {

    }

    @Override
    public void resolveView(LoadMoreView resolver) {

    }

    @Override
    public void bindChildPosition(int childPosition) {

    }

    @Override
    public void bindViewPosition(LoadMoreView resolver, int position) {

    }

    @Override
    public void recycleView() {
        LoadMoreView loadMoreView = getResolver();
    }


    @Override
    @Deprecated
    public void bindAnimation(int default_animation_duration, int default_animation_duration1, View view) {

    }

}

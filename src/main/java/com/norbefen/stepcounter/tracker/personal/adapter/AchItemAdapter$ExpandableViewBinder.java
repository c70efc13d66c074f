/*
 * Binds an AchItemAdapter to R.layout.c5 as a row of an expandable list. bindViews stores the
 * achievement ImageView on the adapter, resolveView asks the adapter to draw the level icon, and
 * bindToggle wires clicks on the toggle view. The expand, collapse, click and position callbacks
 * do nothing, so the toggle listener is the only interactive part.
 */
package com.norbefen.stepcounter.tracker.personal.adapter;

import android.view.View;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

import unnamed.ToggleClickListener;

@Keep
public class AchItemAdapter$ExpandableViewBinder extends ExpandableViewBinder<AchItemAdapter, View> {

    public AchItemAdapter$ExpandableViewBinder(AchItemAdapter viewResolver) {
        super(viewResolver, R.layout.c5, true, false, false);
    }

    @Override
    public void recycleView() {
        AchItemAdapter viewResolver = getResolver();
    }

    @Override
    public void bindCollapse(AchItemAdapter viewResolver) {

    }

    @Override
    public void bindViewPosition(AchItemAdapter viewResolver, int viewPosition) {

    }

    @Override
    public void bindChildPosition(int viewPosition) {
    }

    @Override
    public void bindExpand(AchItemAdapter viewResolver) {

    }

    @Override
    public void bindLongClick(AchItemAdapter viewResolver, View clickableView) {

    }

    @Override
    public void bindParentPosition(int viewPosition) {

    }

    @Override
    public void bindClick(AchItemAdapter viewResolver, View clickableView) {

    }

    @Override
    public void bindToggle(AchItemAdapter viewResolver, View toggleView) {
        // Each call installs a new ToggleClickListener that holds this binder. Because a View
        // keeps only one click listener, this replaces any listener already set on toggleView.
        toggleView.setOnClickListener(new ToggleClickListener(this));
    }

    @Override
    @Deprecated
    public void bindAnimation(int viewHeight, int viewWidth, View toggleView) {
    }

    /**
     * Like the other binders, clears ivAch and drops the resolver on unbind, so the old layout is
     * not kept.
     */
    @Override
    @Deprecated
    public void unbind() {
        AchItemAdapter viewResolver = getResolver();
        if (viewResolver != null && isNullable()) {
            viewResolver.ivAch = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    public void bindViews(AchItemAdapter viewResolver, View baseView) {
        // This writes to the same ivAch field that the other binders use, so onResolve draws into
        // the view found here once this binder has run. The lookup must therefore come before
        // resolveView.
        viewResolver.ivAch = baseView.findViewById(R.id.iv_item_ach_personal);
    }

    @Override
    public void resolveView(AchItemAdapter viewResolver) {
        viewResolver.onResolve();
    }
}

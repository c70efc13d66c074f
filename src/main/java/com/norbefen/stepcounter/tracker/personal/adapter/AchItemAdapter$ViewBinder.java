/*
 * The basic binder for an AchItemAdapter on R.layout.c5, and also the base of the load-more
 * binder. It finds the achievement ImageView, stores it on the adapter, and then lets the adapter
 * render it; its click and position callbacks are empty.
 */
package com.norbefen.stepcounter.tracker.personal.adapter;

import android.view.View;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class AchItemAdapter$ViewBinder extends ViewBinder<AchItemAdapter, View> {

    public AchItemAdapter$ViewBinder(AchItemAdapter viewResolver) {
        super(viewResolver, R.layout.c5, true);
    }

    @Override
    public void recycleView() {
        AchItemAdapter viewResolver = getResolver();
    }

    @Override
    public void bindViewPosition(AchItemAdapter viewResolver, int viewPosition) {

    }

    @Override
    public void bindLongClick(AchItemAdapter viewResolver, View clickableView) {

    }

    @Override
    public void bindClick(AchItemAdapter viewResolver, View clickableView) {

    }

    @Override
    public void unbind() {
        AchItemAdapter viewResolver = getResolver();
        boolean isUnbind = isNullable();
        if((viewResolver != null) && isUnbind) {

        // Clearing ivAch lets the inflated view be released even if the adapter object is still
        // referenced elsewhere. This happens only when the binder is nullable and still has its
        // resolver.
        viewResolver.ivAch = null;
        setResolver(null);
        setAnimationResolver(null);
        }
    }

    @Override
    public void bindViews(AchItemAdapter viewResolver, View baseView) {
        viewResolver.ivAch = baseView.findViewById(R.id.iv_item_ach_personal);
    }

    @Override
    public void resolveView(AchItemAdapter viewResolver) {
        viewResolver.onResolve();
    }
}

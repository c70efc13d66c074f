/*
 * Connects a BottleEditAdapter row to an expandable list item that uses layout R.layout.c8. It
 * stores the position and the icon and root views on the adapter, draws through onResolved, and
 * sends taps on view_bottle_root to click. It also attaches a toggle listener to the whole item.
 * Child, parent, expand, collapse and animation callbacks take no action. Unlike the other bottle
 * binders, its unbind clears none of the adapter's fields.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import android.view.View;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

import unnamed.ToggleClickListener;

@Keep
public class BottleEditAdapter$ExpandableViewBinder extends ExpandableViewBinder<BottleEditAdapter, View> {

    public BottleEditAdapter$ExpandableViewBinder(BottleEditAdapter resolver) {
        super(resolver, R.layout.c8, true, false, false);
    }

    @Override
    public void bindViewPosition(BottleEditAdapter resolver, int position) {
        // Must come before resolveView, because onResolved decides the highlight by comparing this
        // index with the saved choice.
        resolver.position = position;
    }

    @Override
    public void bindChildPosition(int childPosition) {
    }

    @Override
    public void bindParentPosition(int parentPosition) {
    }

    @Override
    public void bindViews(BottleEditAdapter resolver, View resolverView) {
        // Both lookups search the view passed in for this item, and onResolved and click depend on
        // both results being non-null.
        resolver.ivIcon = resolverView.findViewById(R.id.iv_icon_bottle);
        resolver.viewSelect = resolverView.findViewById(R.id.view_bottle_root);
    }

    @Override
    public void resolveView(BottleEditAdapter resolver) {
        resolver.onResolved();
    }

    @Override
    public void bindExpand(BottleEditAdapter resolver) {
    }

    @Override
    public void bindCollapse(BottleEditAdapter resolver) {
    }

    @Override
    public void bindLongClick(BottleEditAdapter resolver, View resolverView) {
    }

    @Override
    public void bindClick(BottleEditAdapter resolver, View resolverView) {
        // Selection runs through click, which saves this row's position and highlights it.
        resolverView.findViewById(R.id.view_bottle_root).setOnClickListener(clicked -> resolver.click());
    }

    @Override
    public void bindToggle(BottleEditAdapter resolver, View resolverView) {
        // The toggle listener is set on the item view that is passed in, while bindClick sets the
        // selection listener on the view_bottle_root view found inside it.
        resolverView.setOnClickListener(new ToggleClickListener(this));
    }

    @Override
    public void recycleView() {
        BottleEditAdapter resolver = getResolver();
    }

    @Override
    @Deprecated
    public void bindAnimation(int openCloseAnimationDuration, int toggleSlideAnimDuration, View resolverView) {
    }

    @Override
    @Deprecated
    public void unbind() {
    }
}

/*
 * Connects a HistoryDrinkAdapter entry to an expandable list item that uses layout R.layout.c7. It
 * stores the icon, capacity and time views on the adapter and fills them through onResolve. A tap
 * on view_drink_history calls clickItem, and the whole item gets a toggle listener. Position,
 * child, parent, expand, collapse and animation callbacks take no action, and unbind clears
 * nothing.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import android.view.View;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

import unnamed.ToggleClickListener;

@Keep
public class HistoryDrinkAdapter$ExpandableViewBinder extends ExpandableViewBinder<HistoryDrinkAdapter, View> {

    public HistoryDrinkAdapter$ExpandableViewBinder(HistoryDrinkAdapter resolver) {
        super(resolver, R.layout.c7, true, false, false);
    }

    /**
     * The position is not stored, because HistoryDrinkAdapter keeps no index.
     */
    @Override
    public void bindViewPosition(HistoryDrinkAdapter resolver, int position) {
    }

    @Override
    public void bindChildPosition(int childPosition) {
    }

    @Override
    public void bindParentPosition(int parentPosition) {
    }

    @Override
    public void bindViews(HistoryDrinkAdapter resolver, View resolverView) {
        // These three fields are the only views onResolve writes to, so they must be bound before
        // resolveView runs.
        resolver.ivIcon = resolverView.findViewById(R.id.iv_drink_icon_bottle);
        resolver.tvCapacity = resolverView.findViewById(R.id.tv_drink_capacity);
        resolver.tvTime = resolverView.findViewById(R.id.tv_drink_time);
    }

    @Override
    public void resolveView(HistoryDrinkAdapter resolver) {
        resolver.onResolve();
    }

    @Override
    public void bindExpand(HistoryDrinkAdapter resolver) {
    }

    @Override
    public void bindCollapse(HistoryDrinkAdapter resolver) {
    }

    @Override
    public void bindLongClick(HistoryDrinkAdapter resolver, View resolverView) {
    }

    @Override
    public void bindClick(HistoryDrinkAdapter resolver, View resolverView) {
        // Taps on view_drink_history call clickItem, which sends the history item to the listener
        // if one is set.
        resolverView.findViewById(R.id.view_drink_history).setOnClickListener(clicked -> resolver.clickItem());
    }

    @Override
    public void bindToggle(HistoryDrinkAdapter resolver, View resolverView) {
        // The toggle listener is set on the whole item view, while the history click listener is
        // set on the view_drink_history view found inside it.
        resolverView.setOnClickListener(new ToggleClickListener(this));
    }

    @Override
    public void recycleView() {
        HistoryDrinkAdapter resolver = getResolver();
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

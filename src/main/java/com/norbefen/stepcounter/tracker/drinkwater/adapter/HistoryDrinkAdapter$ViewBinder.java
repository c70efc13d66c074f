/*
 * Connects a HistoryDrinkAdapter entry to a plain list item that uses layout R.layout.c7. It
 * stores the icon, capacity and time views on the adapter, fills them through onResolve, and sends
 * taps on view_drink_history to clickItem. The load-more binder extends this class. When
 * isNullable() is true, unbind nulls the three view fields and releases the adapter.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import android.view.View;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class HistoryDrinkAdapter$ViewBinder extends ViewBinder<HistoryDrinkAdapter, View> {

    public HistoryDrinkAdapter$ViewBinder(HistoryDrinkAdapter resolver) {
        super(resolver, R.layout.c7, true);
    }

    /**
     * The index is ignored because HistoryDrinkAdapter has no position field.
     */
    @Override
    public void bindViewPosition(HistoryDrinkAdapter resolver, int position) {
    }

    @Override
    public void bindViews(HistoryDrinkAdapter resolver, View resolverView) {
        // All three fields must be non-null before resolveView, because onResolve uses each one
        // without a check.
        resolver.ivIcon = resolverView.findViewById(R.id.iv_drink_icon_bottle);
        resolver.tvCapacity = resolverView.findViewById(R.id.tv_drink_capacity);
        resolver.tvTime = resolverView.findViewById(R.id.tv_drink_time);
    }

    @Override
    public void resolveView(HistoryDrinkAdapter resolver) {
        resolver.onResolve();
    }

    @Override
    public void bindLongClick(HistoryDrinkAdapter resolver, View resolverView) {
    }

    @Override
    public void bindClick(HistoryDrinkAdapter resolver, View resolverView) {
        // Taps on view_drink_history pass the adapter's history item to its listener through
        // clickItem.
        resolverView.findViewById(R.id.view_drink_history).setOnClickListener(clicked -> resolver.clickItem());
    }

    @Override
    public void recycleView() {
        HistoryDrinkAdapter resolver = getResolver();
    }

    @Override
    public void unbind() {
        HistoryDrinkAdapter resolver = getResolver();
        boolean isNullable = isNullable();
        // Nothing is cleared when the adapter is already null or isNullable() is false.
        if (resolver != null && isNullable) {
            resolver.ivIcon = null;
            resolver.tvCapacity = null;
            resolver.tvTime = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}

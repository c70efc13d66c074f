/*
 * Connects a BottleEditAdapter row to a plain list item that uses layout R.layout.c8. It fills the
 * adapter's position and view fields, draws through onResolved, and sends taps on view_bottle_root
 * to click. The load-more binder extends this class and inherits this behaviour. unbind clears the
 * view fields and releases the adapter only when isNullable() is true.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import android.view.View;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class BottleEditAdapter$ViewBinder extends ViewBinder<BottleEditAdapter, View> {

    public BottleEditAdapter$ViewBinder(BottleEditAdapter resolver) {
        super(resolver, R.layout.c8, true);
    }

    @Override
    public void bindViewPosition(BottleEditAdapter resolver, int position) {
        // Stored before drawing because onResolved highlights the row only when this index equals
        // the saved choice.
        resolver.position = position;
    }

    @Override
    public void bindViews(BottleEditAdapter resolver, View resolverView) {
        // onResolved and click dereference these fields directly, so they have to be set before
        // either runs.
        resolver.ivIcon = resolverView.findViewById(R.id.iv_icon_bottle);
        resolver.viewSelect = resolverView.findViewById(R.id.view_bottle_root);
    }

    @Override
    public void resolveView(BottleEditAdapter resolver) {
        resolver.onResolved();
    }

    @Override
    public void bindLongClick(BottleEditAdapter resolver, View resolverView) {
    }

    @Override
    public void bindClick(BottleEditAdapter resolver, View resolverView) {
        // Only taps on view_bottle_root reach click; taps on other parts of the item are not
        // handled here.
        resolverView.findViewById(R.id.view_bottle_root).setOnClickListener(clicked -> resolver.click());
    }

    @Override
    public void recycleView() {
        BottleEditAdapter resolver = getResolver();
    }

    @Override
    public void unbind() {
        BottleEditAdapter resolver = getResolver();
        boolean isNullable = isNullable();
        // Views are nulled before the resolver reference is dropped, because after
        // setResolver(null) the adapter can no longer be reached through this binder.
        if (resolver != null && isNullable) {
            resolver.ivIcon = null;
            resolver.viewSelect = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}

/*
 * Binds a BottleAdapter to a plain placeholder view cell from layout c8. It copies the cell's
 * check mark, icon and capacity views into the adapter, records the cell's index, routes taps and
 * long presses to the adapter and asks it to fill the cell; unbind drops those references.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class BottleAdapter$ViewBinder extends ViewBinder<BottleAdapter, View> {

    public BottleAdapter$ViewBinder(@NonNull BottleAdapter resolver) {
        // The bottle cell is c8, shared with the editor's rows (cd is the unit dialog's layout).
        super(resolver, R.layout.c8, true);
    }

    @Override
    public void bindViews(@NonNull BottleAdapter targetObject, @NonNull View view) {
        // findViewById gives null for an id missing from c8, which only shows up when onResolved
        // uses the field.
        targetObject.ivChecked = view.findViewById(R.id.iv_checked_bottle);
        targetObject.ivIcon = view.findViewById(R.id.iv_icon_bottle);
        targetObject.tvCapacity = view.findViewById(R.id.tv_bottle_capacity);
    }

    @Override
    public void bindViewPosition(@NonNull BottleAdapter targetObject, int position) {
        // onResolved compares this index with the saved choice, so it must be set before the cell
        // is resolved.
        targetObject.position = position;
    }

    @Override
    public void bindClick(@NonNull final BottleAdapter targetObject, @NonNull final View mFrameView) {
        mFrameView.findViewById(R.id.view_bottle_root).setOnClickListener(clicked -> targetObject.click());
    }

    @Override
    public void bindLongClick(@NonNull final BottleAdapter targetObject, @NonNull final View mFrameView) {
        mFrameView.findViewById(R.id.view_bottle_root).setOnLongClickListener(clicked -> {
            targetObject.longClick();
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public void resolveView(@NonNull BottleAdapter targetObject) {
        targetObject.onResolved();
    }

    @Override
    public void recycleView() {
        BottleAdapter resolver = getResolver();
    }

    @Override
    public void unbind() {
        BottleAdapter targetObject = getResolver();
        boolean nullable = isNullable();
        // A non-nullable binder, or one already unbound, returns here and leaves the adapter's
        // views in place.
        if (targetObject == null || !nullable)
            return;
        targetObject.ivChecked = null;
        targetObject.ivIcon = null;
        targetObject.tvCapacity = null;
        setResolver(null);
        setAnimationResolver(null);
    }
}

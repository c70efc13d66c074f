/*
 * Binds a BottleAdapter to a cell of an expandable placeholder view from layout c8, with the same
 * view lookup, position, click and resolve steps as the plain bottle binder. Expand, collapse,
 * parent and child positions and height animation leave the cell unchanged, and the toggle view
 * gets a listener built from this binder.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

import unnamed.ToggleClickListener;

@Keep
public class BottleAdapter$ExpandableViewBinder extends ExpandableViewBinder<BottleAdapter, View> {


    public BottleAdapter$ExpandableViewBinder(@NonNull BottleAdapter resolver) {
        super(resolver, R.layout.c8, true, false, false);
    }


    @Override
    public void bindViews(@NonNull BottleAdapter targetObject, @NonNull View view) {
        // A missing id yields null here, which only fails later when onResolved uses the field.
        targetObject.ivChecked = view.findViewById(R.id.iv_checked_bottle);
        targetObject.ivIcon = view.findViewById(R.id.iv_icon_bottle);
        targetObject.tvCapacity = view.findViewById(R.id.tv_bottle_capacity);
    }

    @Override
    public void bindClick(@NonNull final BottleAdapter targetObject, @NonNull final View mFrameView) {
        mFrameView.findViewById(R.id.view_bottle_root).setOnClickListener(clicked -> targetObject.click());
    }

    @Override
    public void bindLongClick(@NonNull final BottleAdapter targetObject, @NonNull final View mFrameView) {
        mFrameView.findViewById(R.id.view_bottle_root).setOnLongClickListener(clicked -> {
            // Consuming the long press keeps it from also firing click() and changing the chosen
            // bottle.
            targetObject.longClick();
            return true;
        });
    }

    @Override
    public void bindExpand(@NonNull BottleAdapter targetObject) {

    }

    @Override
    public void bindCollapse(@NonNull BottleAdapter targetObject) {

    }

    @Override
    public void recycleView() {
        BottleAdapter resolver = getResolver();
    }

    @Override
    public void bindViewPosition(@NonNull BottleAdapter targetObject, int position) {
        targetObject.position = position;
    }

    @Override
    public void bindToggle(@NonNull BottleAdapter targetObject, @NonNull View toggleView) {
        // The listener is given this binder, not the adapter.
        toggleView.setOnClickListener(new ToggleClickListener(this));
    }

    @Override
    public void bindParentPosition(int parentPosition) {

    }

    @Override
    public void bindChildPosition(int childPosition) {

    }

    @Override
    public void resolveView(@NonNull BottleAdapter targetObject) {
        // Refreshes the icon, capacity text and check mark for this cell.
        targetObject.onResolved();
    }

    @Override
    @Deprecated
    public void unbind() {

    }

    @Override
    @Deprecated
    public void bindAnimation(int fromHeight, int toHeight, @NonNull View mFrameView) {

    }
}

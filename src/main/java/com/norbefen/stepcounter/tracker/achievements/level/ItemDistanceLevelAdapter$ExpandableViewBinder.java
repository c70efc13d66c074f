/*
 * Binds the dz item layout to an ItemDistanceLevelAdapter for an expandable list. It fills the
 * same three view fields and position as the other binders and hands display to onResoled. It also
 * sets a ToggleClickListener on the item view for expand and collapse. The expand, collapse, child
 * and parent position, and animation hooks take no action, and unbind leaves the adapter's view
 * fields set.
 */
package com.norbefen.stepcounter.tracker.achievements.level;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

import unnamed.ToggleClickListener;

@Keep
public class ItemDistanceLevelAdapter$ExpandableViewBinder extends ExpandableViewBinder<ItemDistanceLevelAdapter, View> {
    public ItemDistanceLevelAdapter$ExpandableViewBinder(ItemDistanceLevelAdapter resolver) {
        super(resolver, R.layout.dz, true, false, false);
    }

    @Override
    public void bindClick(final ItemDistanceLevelAdapter resolver, View view) {
        // Locked levels ignore this click, because clickItemDistance forwards only when a listener
        // is set and the model is unlocked.
        view.findViewById(R.id.view_root).setOnClickListener(clicked -> resolver.clickItemDistance());
    }

    @Override
    public void bindLongClick(final ItemDistanceLevelAdapter resolver, View view) {
    }

    @Override
    public void bindViewPosition(ItemDistanceLevelAdapter resolver, int position) {
        resolver.position = position;
    }

    @Override
    public void bindViews(ItemDistanceLevelAdapter resolver, View view) {
        resolver.tvNameLevel = (TextView) view.findViewById(R.id.tv_name_level);
        resolver.ivLevel = (ImageView) view.findViewById(R.id.iv_level);
        resolver.tvGoalLevel = (TextView) view.findViewById(R.id.tv_goal_level);
    }

    @Override
    public void resolveView(ItemDistanceLevelAdapter resolver) {
        resolver.onResoled();
    }

    @Override
    public void recycleView() {
        ItemDistanceLevelAdapter resolver = getResolver();
    }

    @Override
    public void bindToggle(ItemDistanceLevelAdapter resolver, View view) {
        // The toggle listener is built from this binder and set on the whole item view passed
        // here, while bindClick sets its own listener on the view_root child.
        view.setOnClickListener(new ToggleClickListener(this));
    }

    @Override
    public void bindChildPosition(int position) {
    }

    @Override
    public void bindParentPosition(int position) {
    }

    @Override
    public void bindExpand(ItemDistanceLevelAdapter resolver) {
    }

    @Override
    public void bindCollapse(ItemDistanceLevelAdapter resolver) {
    }

    @Override
    @Deprecated
    public void bindAnimation(int duration, int delay, View view) {
    }

    @Override
    @Deprecated
    public void unbind() {
    }
}

/*
 * Binds the dz item layout to an ItemDistanceLevelAdapter for a plain placeholder list and is the
 * base class of the load-more binder. bindViews fills the adapter's view fields and resolveView
 * calls onResoled to display the level. A click on view_root reaches clickItemDistance. unbind
 * releases the view references and the resolver.
 */
package com.norbefen.stepcounter.tracker.achievements.level;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class ItemDistanceLevelAdapter$ViewBinder extends ViewBinder<ItemDistanceLevelAdapter, View> {
    public ItemDistanceLevelAdapter$ViewBinder(ItemDistanceLevelAdapter resolver) {
        super(resolver, R.layout.dz, true);
    }

    @Override
    public void bindClick(final ItemDistanceLevelAdapter resolver, View view) {
        // A click on view_root calls the resolver's clickItemDistance.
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
        // The casts assume dz holds these ids with these widget types; a mismatch throws
        // ClassCastException at bind time, and a missing id leaves a null for onResoled to fail
        // on.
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
    public void unbind() {
        ItemDistanceLevelAdapter resolver = getResolver();
        boolean isNullable = isNullable();
        if (resolver != null && isNullable) {
            resolver.tvNameLevel = null;
            // Clearing the views means the adapter no longer refers to the inflated layout after
            // unbinding.
            resolver.ivLevel = null;
            resolver.tvGoalLevel = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}

/*
 * Wires FollowActivity to its layout: it sets the tabs, pager and toolbar fields from the source
 * view, and routes taps on the search icon to onViewClicked through a debouncing listener. unbind
 * clears those fields and detaches the listener; a second call throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.follow;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norbefen.stepcounter.tracker.R;

public class FollowActivity_ViewBinding implements Unbinder {

    public FollowActivity target;

    public View viewSearch;

    public FollowActivity_ViewBinding(final FollowActivity target, View source) {
        this.target = target;

        View view;
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.vpFollow = Utils.findRequiredViewAsType(source, R.id.vp_follow, "field 'vpFollow'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The search view has no field in the activity, so it is kept here for unbind to remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FollowActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.vpFollow = null;
        target.toolbar = null;

        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}

/*
 * Connects FindFriendActivity to its layout. The constructor looks up four required views, casts
 * them and stores them in the activity's fields. It also wires the close icon and the back button
 * to closeSearch and onBack through debouncing click listeners. unbind reverses this once,
 * clearing the fields and listeners; a second call throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.findfriend;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norbefen.stepcounter.tracker.R;

public class FindFriendActivity_ViewBinding implements Unbinder {
    public FindFriendActivity target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    public View viewCloseSearch;
    public View viewBack;

    public FindFriendActivity_ViewBinding(final FindFriendActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is absent from source, and each cast checks the view type,
        // so a layout mismatch surfaces here.
        view = Utils.findRequiredView(source, R.id.edit_search_online, "field 'editSearchOnline'");
        target.editSearchOnline = Utils.castView(view, R.id.edit_search_online, "field 'editSearchOnline'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tabs_find_friend, "field 'tabs'");
        target.tabs = Utils.castView(view, R.id.tabs_find_friend, "field 'tabs'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.vp_find_friend, "field 'vpFindFriend'");
        target.vpFindFriend = Utils.castView(view, R.id.vp_find_friend, "field 'vpFindFriend'", ViewPager.class);
        // The same view fills ivClose and receives the closeSearch listener.
        view = Utils.findRequiredView(source, R.id.iv_close_search, "field 'ivClose' and method 'closeSearch'");
        target.ivClose = Utils.castView(view, R.id.iv_close_search, "field 'ivClose'", ImageView.class);
        viewCloseSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeSearch();
            }
        });
        // The back button gets a listener only; no field holds it.
        view = Utils.findRequiredView(source, R.id.iv_back_find_friend, "method 'onBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        FindFriendActivity target = this.target;
        // A null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are nulled so they no longer refer to the layout after
        // unbinding.
        target.editSearchOnline = null;
        target.tabs = null;
        target.vpFindFriend = null;
        target.ivClose = null;

        viewCloseSearch.setOnClickListener(null);
        viewCloseSearch = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}

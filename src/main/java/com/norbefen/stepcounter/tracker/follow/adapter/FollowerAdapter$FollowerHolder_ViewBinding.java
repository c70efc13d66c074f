/*
 * Binds FollowerHolder to one row view by looking up eight required views and storing them in the
 * holder's fields. Three of those views also get debouncing click listeners: the avatar and the
 * row root both call openUserInfo, and the follow text calls clickFollow. unbind reverses all of
 * this once: it clears every field, detaches the three listeners and drops its own references. A
 * repeated unbind throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.follow.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

import gstep.net.flagview.FlagImageView;

public class FollowerAdapter$FollowerHolder_ViewBinding implements Unbinder {

    public FollowerAdapter.FollowerHolder target;

    public View viewAvatar;

    public View viewFollow;

    public View viewRoot;

    public FollowerAdapter$FollowerHolder_ViewBinding(final FollowerAdapter.FollowerHolder target, View source) {
        this.target = target;

        View view;
        // The avatar is both a field and a click target, so it is looked up once, cast to
        // ImageView, and also kept in viewAvatar so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'openUserInfo'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openUserInfo();
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", FlagImageView.class);
        // The follow button follows the same pattern as the avatar, and its taps go to
        // clickFollow.
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'clickFollow'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        viewFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFollow();
            }
        });
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvLevel'", TextView.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        // The row root shares the avatar's openUserInfo handler, so tapping anywhere on the row
        // opens the same profile.
        view = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot' and method 'openUserInfo'");
        target.viewRoot = Utils.castView(view, R.id.view_root, "field 'viewRoot'", ViewGroup.class);
        viewRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openUserInfo();
            }
        });
        // The placeholder is only a field with no listener, so unbind needs no extra reference for
        // it.
        target.viewPlaceHolder = Utils.findRequiredViewAsType(source, R.id.view_holder, "field 'viewPlaceHolder'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        FollowerAdapter.FollowerHolder target = this.target;
        // Fails fast on a second unbind, instead of hitting null listener views further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvUserName = null;
        target.ivFlag = null;
        target.tvFollow = null;
        target.tvLevel = null;
        target.tvCountry = null;
        target.viewRoot = null;
        target.viewPlaceHolder = null;

        // Listeners are cleared through the kept views, because the holder's fields were set to
        // null just above.
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewFollow.setOnClickListener(null);
        viewFollow = null;
        viewRoot.setOnClickListener(null);
        viewRoot = null;
    }
}

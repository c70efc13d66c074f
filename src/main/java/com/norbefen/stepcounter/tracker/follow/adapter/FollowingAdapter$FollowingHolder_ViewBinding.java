/*
 * Connects a FollowingHolder to the views inside one list row. The constructor looks up each
 * required view by id in the row and stores it in the holder's fields. It also attaches click
 * handlers that call the holder's methods. The avatar, follow button and row root are kept here as
 * well, so unbind can detach their listeners later. unbind may run at most once, and afterwards
 * the holder's view fields are null.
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

public class FollowingAdapter$FollowingHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null here means the bindings were already
     * released.
     */
    public FollowingAdapter.FollowingHolder target;

    public View avatarView;

    public View followView;

    public View rootView;

    public FollowingAdapter$FollowingHolder_ViewBinding(final FollowingAdapter.FollowingHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the row, so every id bound below must
        // exist in the row layout; the description text names the field and method for that
        // failure message.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'openUserInfo'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        this.avatarView = view;
        // The debouncing listener absorbs rapid repeat clicks before passing a tap on to
        // openUserInfo.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openUserInfo();
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", FlagImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'clickFollow'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        this.followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFollow();
            }
        });
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvLevel'", TextView.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot', method 'openUserInfo', and method 'clickViewRoot'");
        target.viewRoot = Utils.castView(view, R.id.view_root, "field 'viewRoot'", ViewGroup.class);
        this.rootView = view;
        // A tap on the row root runs both handlers in order: openUserInfo first, then
        // clickViewRoot, which reports the tap to the adapter's listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openUserInfo();
                target.clickViewRoot();
            }
        });
        target.viewPlaceHolder = Utils.findRequiredViewAsType(source, R.id.view_holder, "field 'viewPlaceHolder'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        FollowingAdapter.FollowingHolder target = this.target;
        // A second call fails fast instead of touching fields that were already set to null.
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

        // Removing the listeners drops the anonymous handlers that refer to the holder, so the
        // released row no longer reaches it through them.
        this.avatarView.setOnClickListener(null);
        this.avatarView = null;
        this.followView.setOnClickListener(null);
        this.followView = null;
        this.rootView.setOnClickListener(null);
        this.rootView = null;
    }
}

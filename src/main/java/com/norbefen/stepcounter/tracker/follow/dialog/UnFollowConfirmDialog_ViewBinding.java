/*
 * Connects an UnFollowConfirmDialog to its content views. The constructor looks up the description
 * text and the avatar by id and stores them in the dialog. It routes taps on tv_logout to
 * clickLogout and taps on tv_cancel to clickCancel. The two clickable views are kept so unbind can
 * remove their listeners. unbind may run only once and leaves the dialog's view fields null.
 */
package com.norbefen.stepcounter.tracker.follow.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class UnFollowConfirmDialog_ViewBinding implements Unbinder {
    public UnFollowConfirmDialog target;

    public View logoutView;

    public View cancelView;

    public UnFollowConfirmDialog_ViewBinding(final UnFollowConfirmDialog target, View source) {
        this.target = target;

        View view;
        target.tvDesDialog = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDesDialog'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        // Each lookup fails if the id is absent from the source view, so the dialog's layout must
        // contain all four ids.
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'clickLogout'");
        this.logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLogout();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        this.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        UnFollowConfirmDialog target = this.target;
        // A repeated unbind throws instead of acting on fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDesDialog = null;
        target.ivAvatar = null;

        this.logoutView.setOnClickListener(null);
        this.logoutView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }
}

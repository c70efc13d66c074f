/*
 * Connects a LogoutDialog to its inflated layout. The constructor looks up the required
 * description and logout views, stores them in the dialog's fields, and attaches debouncing click
 * listeners that forward to clickLogout and clickCancel. unbind reverses this once: it nulls the
 * dialog's fields and detaches the listeners so the views no longer reference the dialog.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class LogoutDialog_ViewBinding implements Unbinder {
    public LogoutDialog target;

    public View viewLogout;

    public View viewCancel;

    public LogoutDialog_ViewBinding(LogoutDialog target, View source) {
        this.target = target;

        target.tvDesDialog = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDesDialog'", TextView.class);
        View view;
        // One lookup serves both the tvAction field and the logout click handler, so the view is
        // also kept in viewLogout for unbind.
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvAction' and method 'clickLogout'");
        target.tvAction = Utils.castView(view, R.id.tv_logout, "field 'tvAction'", TextView.class);
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLogout();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        LogoutDialog target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDesDialog = null;
        target.tvAction = null;

        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}

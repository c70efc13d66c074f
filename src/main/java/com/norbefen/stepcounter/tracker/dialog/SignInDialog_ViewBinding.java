/*
 * Binds a SignInDialog to its layout. It assigns the title and description fields and routes
 * sign-in button taps through a debouncing listener to onViewClicked. unbind, allowed once, nulls
 * those fields and removes the listener.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class SignInDialog_ViewBinding implements Unbinder {
    public SignInDialog target;

    public View viewSignIn;

    public SignInDialog_ViewBinding(SignInDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        View view;
        // Only the button's listener needs detaching later, so only this view is kept in
        // viewSignIn.
        view = Utils.findRequiredView(source, R.id.bt_sign_in, "method 'onViewClicked'");
        viewSignIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SignInDialog target = this.target;
        // A repeated unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDes = null;

        viewSignIn.setOnClickListener(null);
        viewSignIn = null;
    }
}

/*
 * Wires DialogUpdate's two text views and its two buttons with ButterKnife. The not-now and submit
 * buttons get listeners that forward to clickLater and clickUpdate. Those button views are kept in
 * fields so unbind can detach the listeners. Afterwards it nulls every reference, and a second
 * unbind throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class DialogUpdate_ViewBinding implements Unbinder {

    public DialogUpdate target;

    public View viewNotNow;
    public View viewSubmit;

    public DialogUpdate_ViewBinding(DialogUpdate target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_not_now, "method 'clickLater'");
        viewNotNow = view;
        // The debouncing listener drops repeat taps that arrive before the main thread re-enables
        // it, so one tap triggers one callback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickLater();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'clickUpdate'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickUpdate();
            }
        });
    }

    @Override
    public void unbind() {
        DialogUpdate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDes = null;

        // Removing the listeners stops the anonymous classes from holding on to the dialog after
        // unbinding.
        viewNotNow.setOnClickListener(null);
        viewNotNow = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}

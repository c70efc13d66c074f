/*
 * Routes debounced taps on the sync-step dialog's agree and later views to clickAgree and
 * clickLater. No view fields are set on the dialog, so unbind only detaches the two listeners and
 * drops the stored views.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class SyncDataStepDialog_ViewBinding implements Unbinder {
    public SyncDataStepDialog target;

    public View agreeView;
    public View laterView;

    public SyncDataStepDialog_ViewBinding(final SyncDataStepDialog target, View source) {
        this.target = target;

        agreeView = Utils.findRequiredView(source, R.id.tv_agree, "method 'clickAgree'");
        agreeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickAgree();
            }
        });
        laterView = Utils.findRequiredView(source, R.id.tv_later, "method 'clickLater'");
        laterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickLater();
            }
        });
    }

    @Override
    public void unbind() {
        // The target field is checked and cleared directly, without a local copy, because the
        // dialog has no bound fields to null here; a second call still throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        agreeView.setOnClickListener(null);
        agreeView = null;
        laterView.setOnClickListener(null);
        laterView = null;
    }
}

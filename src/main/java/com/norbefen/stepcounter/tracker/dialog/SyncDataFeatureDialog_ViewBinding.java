/*
 * Binds the sync-feature dialog's title text view into its field and forwards debounced taps on
 * the agree view to clickAgree. The agree view is kept here so unbind can remove its listener;
 * unbind also clears the title field and throws if it is called a second time.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class SyncDataFeatureDialog_ViewBinding implements Unbinder {
    public SyncDataFeatureDialog target;

    public View agreeView;

    public SyncDataFeatureDialog_ViewBinding(final SyncDataFeatureDialog target, View source) {
        this.target = target;

        target.tvTitleDialog = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitleDialog'", TextView.class);
        // The quoted method name is used only in the error raised when the id is absent from the
        // layout.
        agreeView = Utils.findRequiredView(source, R.id.tv_agree, "method 'clickAgree'");
        agreeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickAgree();
            }
        });
    }

    @Override
    public void unbind() {
        SyncDataFeatureDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleDialog = null;

        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}

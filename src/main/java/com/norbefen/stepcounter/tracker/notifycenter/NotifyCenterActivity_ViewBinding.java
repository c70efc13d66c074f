/*
 * Looks up NotifyCenterActivity's six view fields in the given root and wires four clicks (delete
 * all, select all, settings, back) to the activity's handlers. The constructor fills the
 * activity's fields and keeps each clicked view in its own field, so that unbind can later null
 * the activity's fields and detach every listener. The root must already hold the inflated layout,
 * because each lookup fails when an id is absent.
 */
package com.norbefen.stepcounter.tracker.notifycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

/**
 * findRequiredView* throws when a view is missing or has the wrong type.
 */
public class NotifyCenterActivity_ViewBinding implements Unbinder {

    /**
     * Kept until unbind, which sets it to null; that null is how a second unbind call is detected.
     */
    public NotifyCenterActivity target;

    /**
     * Clicked views are held here so unbind can remove their listeners; iv_back has no field on
     * the activity, so viewBack is the only reference to it.
     */
    public View viewDeleteAll;
    public View viewSelectAll;
    public View viewSetting;
    public View viewBack;

    public NotifyCenterActivity_ViewBinding(final NotifyCenterActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_delete_all, "field 'layoutDeleteAll' and method 'clickDeleteAll'");
        target.layoutDeleteAll = view;
        viewDeleteAll = view;
        // The listener calls the final constructor parameter, not this.target, so it keeps
        // reaching the activity until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDeleteAll();
            }
        });
        // Bound for display only, with no click handler.
        target.layoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.rvNotify = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rvNotify'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll' and method 'clickCheckAll'");
        // The view is looked up once, untyped, for the listener; castView then checks it is an
        // ImageView before it goes into the activity's field.
        target.ivSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
        viewSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCheckAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'clickSetting'");
        target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSetting();
            }
        });
        // Bound only for its click; the activity keeps no field for the back button.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        NotifyCenterActivity target = this.target;
        // Unbinding is allowed once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a later call finds null and stops.
        this.target = null;

        target.layoutDeleteAll = null;
        target.layoutEmpty = null;
        target.progressBar = null;
        target.rvNotify = null;
        target.ivSelectAll = null;
        target.ivSetting = null;

        // Removing each listener drops the anonymous class that captures the activity, so the
        // views no longer point back to it.
        viewDeleteAll.setOnClickListener(null);
        viewDeleteAll = null;
        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}

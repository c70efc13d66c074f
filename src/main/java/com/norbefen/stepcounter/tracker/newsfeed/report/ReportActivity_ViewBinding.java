/*
 * Connects ReportActivity's bound fields and its report action to the inflated view. The
 * constructor looks up the toolbar, radio group and progress view, failing if any of them is
 * missing. It also wires the action view to onViewClicked through a debouncing click listener.
 * unbind clears those fields and the listener, and it works only once.
 */
package com.norbefen.stepcounter.tracker.newsfeed.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class ReportActivity_ViewBinding implements Unbinder {
    public ReportActivity target;

    public View actionReportView;

    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        target.toolbarReport = Utils.findRequiredViewAsType(source, R.id.toolbar_report, "field 'toolbarReport'", Toolbar.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rb_report_group, "field 'radioGroup'", RadioGroup.class);
        target.viewPg = Utils.findRequiredViewAsType(source, R.id.view_pg_report, "field 'viewPg'", ViewGroup.class);
        // The action view is kept so unbind can detach its listener.
        actionReportView = Utils.findRequiredView(source, R.id.tv_action_report, "method 'onViewClicked'");
        actionReportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ReportActivity target;
        target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbarReport = null;
        target.radioGroup = null;
        target.viewPg = null;

        actionReportView.setOnClickListener(null);
        this.actionReportView = null;
    }
}

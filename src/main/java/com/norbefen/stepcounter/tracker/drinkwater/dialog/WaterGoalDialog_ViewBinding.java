/*
 * Connects a WaterGoalDialog to its inflated views with ButterKnife. The constructor looks up the
 * unit label and goal field and routes the cancel and OK taps to clickCancel and clickOk. unbind
 * clears those fields and detaches both listeners, and it may run only once.
 */
package com.norbefen.stepcounter.tracker.drinkwater.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

public class WaterGoalDialog_ViewBinding implements Unbinder {
    public WaterGoalDialog target;

    public View viewCancel;
    public View viewOk;

    public WaterGoalDialog_ViewBinding(final WaterGoalDialog target, View source) {
        this.target = target;

        View view;
        // Both lookups throw when the id is missing or the view has another type; the quoted text
        // names the field or method in that error.
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", CustomTextView.class);
        target.edWaterGoal = Utils.findRequiredViewAsType(source, R.id.ed_water_goal, "field 'edWaterGoal'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        viewCancel = view;
        // ButterKnife's debouncing listener drops further debounced clicks until it re-enables
        // itself on the main thread, so taps landing in that window are ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'clickOk'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOk();
            }
        });
    }

    @Override
    public void unbind() {
        WaterGoalDialog target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUnit = null;
        target.edWaterGoal = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
    }
}

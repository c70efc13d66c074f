/*
 * Binds the yesterday-statistics dialog's level, progress bar, step, distance, unit, calorie and
 * active-time views into its fields. It routes taps on the ok and statistic views to
 * onViewClicked. Both listeners pass the tapped view along, which is how onViewClicked tells them
 * apart by id. unbind nulls the eight view fields, detaches both listeners and throws on a second
 * call.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class YesterdayStatisticDialog_ViewBinding implements Unbinder {
    public YesterdayStatisticDialog target;

    public View okView;
    public View statisticView;

    public YesterdayStatisticDialog_ViewBinding(final YesterdayStatisticDialog target, View source) {
        this.target = target;

        // A missing id or a wrong widget class raises an exception naming the quoted field, so the
        // layout must contain all eight views.
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level_current, "field 'tvLevel'", TextView.class);
        target.pbLevel = Utils.findRequiredViewAsType(source, R.id.progress_bar_level, "field 'pbLevel'", ProgressBar.class);
        target.tvStepLevelUp = Utils.findRequiredViewAsType(source, R.id.tv_step_level_up, "field 'tvStepLevelUp'", TextView.class);
        target.tvYesterdayStep = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_step, "field 'tvYesterdayStep'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
        target.tvCalories = Utils.findRequiredViewAsType(source, R.id.tv_calories, "field 'tvCalories'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_active, "field 'tvTime'", TextView.class);
        // Both lookups record onViewClicked as the method for their error message, since one
        // handler serves both views.
        okView = Utils.findRequiredView(source, R.id.tv_dl_congrat_ok, "method 'onViewClicked'");
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        statisticView = Utils.findRequiredView(source, R.id.tv_statistic, "method 'onViewClicked'");
        statisticView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        YesterdayStatisticDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw at the check above.
        this.target = null;

        // After this the dialog's view fields are null, so any code in the dialog that uses them
        // has to run before unbind.
        target.tvLevel = null;
        target.pbLevel = null;
        target.tvStepLevelUp = null;
        target.tvYesterdayStep = null;
        target.tvDistance = null;
        target.tvDistanceUnit = null;
        target.tvCalories = null;
        target.tvTime = null;

        okView.setOnClickListener(null);
        okView = null;
        statisticView.setOnClickListener(null);
        statisticView = null;
    }
}

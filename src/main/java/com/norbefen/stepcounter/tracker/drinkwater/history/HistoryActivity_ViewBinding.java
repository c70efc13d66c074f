/*
 * Connects a HistoryActivity to its views with ButterKnife. The constructor fills every bound
 * field from the source view and wires the date text and the previous-day and next-day arrows to
 * their click methods, and unbind reverses both steps. Each lookup is required, so a layout
 * lacking one of these ids fails at bind time rather than later.
 */
package com.norbefen.stepcounter.tracker.drinkwater.history;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public class HistoryActivity_ViewBinding implements Unbinder {
    public HistoryActivity target;

    public View viewDate;
    public View viewPrevDay;
    public View viewNextDay;

    public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_history, "field 'viewPager'", ViewPager.class);
        // The date text is both a bound field and a click target, so it is found once, cast
        // separately, and its view kept in viewDate for unbind.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'clickChooseDate'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        viewDate = view;
        // The debouncing listener drops further debounced clicks until it re-enables itself on the
        // main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChooseDate();
            }
        });
        target.pbDrinkWater = Utils.findRequiredViewAsType(source, R.id.pb_drink_water, "field 'pbDrinkWater'", RingProgressBar.class);
        target.tvWaterGoalUnit = Utils.findRequiredViewAsType(source, R.id.tv_goal_unit, "field 'tvWaterGoalUnit'", TextView.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
        // Bound as a plain View, so no type is checked for it.
        target.layoutLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
        target.tvGoalWater = Utils.findRequiredViewAsType(source, R.id.tv_goal_water, "field 'tvGoalWater'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_prev_day, "method 'clickPrevDay'");
        viewPrevDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPrevDay();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next_day, "method 'clickNextDay'");
        viewNextDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNextDay();
            }
        });
    }

    @Override
    public void unbind() {
        HistoryActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets hideLoading's null check see that the views are gone. Removing
        // the listeners drops their references to the activity.
        target.toolbar = null;
        target.viewPager = null;
        target.tvDate = null;
        target.pbDrinkWater = null;
        target.tvWaterGoalUnit = null;
        target.tvPercent = null;
        target.layoutLoading = null;
        target.tvGoalWater = null;

        viewDate.setOnClickListener(null);
        viewDate = null;
        viewPrevDay.setOnClickListener(null);
        viewPrevDay = null;
        viewNextDay.setOnClickListener(null);
        viewNextDay = null;
    }
}

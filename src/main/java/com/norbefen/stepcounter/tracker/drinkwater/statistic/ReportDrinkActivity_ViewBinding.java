/*
 * Connects the inflated layout to ReportDrinkActivity, filling its seven view fields and routing
 * both calendar buttons to onViewClicked. The constructor does all lookups at once, and each
 * required lookup fails with an exception whose message names the field or method if the view is
 * absent. The two button views are kept so that unbind can detach their listeners. unbind then
 * nulls every field it set and may run only once.
 */
package com.norbefen.stepcounter.tracker.drinkwater.statistic;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

public class ReportDrinkActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null as its signal that clearing
   * has already happened.
   */
  public ReportDrinkActivity target;

  /**
   * Kept only so unbind can remove the listener from the back button.
   */
  public View calendarBackView;

  public View calendarNextView;

  public ReportDrinkActivity_ViewBinding(final ReportDrinkActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup also checks the view type, so a layout change that swaps a widget class fails
    // here rather than later in the activity.
    target.toolbarDrinkReport = Utils.findRequiredViewAsType(source, R.id.toolbar_drink_report, "field 'toolbarDrinkReport'", Toolbar.class);
    target.btSwitchReport = Utils.findRequiredViewAsType(source, R.id.bt_switch_report, "field 'btSwitchReport'", SegmentedButtonGroup.class);
    target.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tvCalendar'", CustomTextView.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_drink_report, "field 'chartView'", ComboLineColumnChartView.class);
    target.tvWeekCapacityDay = Utils.findRequiredViewAsType(source, R.id.tv_week_capacity_day, "field 'tvWeekCapacityDay'", CustomTextView.class);
    target.tvDrinkComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete_capacity_day, "field 'tvDrinkComplete'", CustomTextView.class);
    target.tvFrequencyCapacityDay = Utils.findRequiredViewAsType(source, R.id.tv_frequency_capacity_day, "field 'tvFrequencyCapacityDay'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.bt_calendar_back, "method 'onViewClicked'");
    calendarBackView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap shifts the date only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_calendar_next, "method 'onViewClicked'");
    calendarNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReportDrinkActivity target = this.target;
    // A second unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are, so a repeated call is caught by the
    // check above.
    this.target = null;

    target.toolbarDrinkReport = null;
    target.btSwitchReport = null;
    target.tvCalendar = null;
    target.chartView = null;
    target.tvWeekCapacityDay = null;
    target.tvDrinkComplete = null;
    target.tvFrequencyCapacityDay = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it alive.
    calendarBackView.setOnClickListener(null);
    calendarBackView = null;
    calendarNextView.setOnClickListener(null);
    calendarNextView = null;
  }
}

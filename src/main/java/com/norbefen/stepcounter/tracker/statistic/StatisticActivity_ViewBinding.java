/*
 * Connects StatisticActivity's annotated fields and click handlers to the views of a given root
 * view. The constructor looks up each required view by id, casts it to the field's type and stores
 * it on the target. Each clickable view is kept in a field of this class and given a
 * DebouncingOnClickListener that calls the matching target method. unbind reverses this: it clears
 * the target's fields, detaches every listener and drops the target, so a second unbind throws.
 */
package com.norbefen.stepcounter.tracker.statistic;

import telletra.channelmanager.nativead.NativeAdView;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

public class StatisticActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a repeated unbind fail.
   */
  public StatisticActivity target;

  /**
   * This and the other view fields below keep the clickable views so that unbind can remove their
   * listeners.
   */
  public View viewCurrentMonth;

  public View viewCurrentYear;

  public View viewSwitchData;

  public View viewShowStep;

  public View viewShowCalo;

  public View viewShowDistance;

  public View viewCalendarBack;

  public View viewCalendarNext;

  /**
   * Each findRequired lookup fails with the given description in its message if the id is missing
   * from source or the view has the wrong type, so a layout change shows up here.
   */
  public StatisticActivity_ViewBinding(final StatisticActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar =
        Utils.findRequiredViewAsType(source, R.id.toolbar_statistic, "field 'toolbar'",
            Toolbar.class);
    target.chartView =
        Utils.findRequiredViewAsType(source, R.id.chart_step, "field 'chartView'",
            ComboLineColumnChartView.class);
    target.nativeAdView =
        Utils.findRequiredViewAsType(source, R.id.layout_ad_container_statistic, "field 'nativeAdView'",
            NativeAdView.class);
    target.ivPerson = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'ivPerson'", ImageView.class);
    target.viewRoot =
        Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'viewRoot'", ConstraintLayout.class);
    target.pbDistance =
        Utils.findRequiredViewAsType(source, R.id.pb_progress_distance, "field 'pbDistance'", ProgressBar.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvDistanceUnit =
        Utils.findRequiredViewAsType(source, R.id.tv_goal_distance_unit, "field 'tvDistanceUnit'", TextView.class);
    target.tvDistanceGoal =
        Utils.findRequiredViewAsType(source, R.id.tv_goal_distance, "field 'tvDistanceGoal'", TextView.class);
    // The month tab is both a field and a click target, so it is found once as a plain View, cast
    // for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_current_month, "field 'tvCurrentMonth' and method 'clickCurrentMonth'");
    target.tvCurrentMonth = Utils.castView(view, R.id.tv_current_month, "field 'tvCurrentMonth'", TextView.class);
    viewCurrentMonth = view;
    // ButterKnife's debouncing listener ignores a click that comes in the same frame as an earlier
    // one, so a double tap cannot run clickCurrentMonth twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickCurrentMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_current_year, "field 'tvCurrentYear' and method 'clickCurrentYear'");
    target.tvCurrentYear = Utils.castView(view, R.id.tv_current_year, "field 'tvCurrentYear'", TextView.class);
    viewCurrentYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickCurrentYear();
      }
    });
    target.tvTypeGoal = Utils.findRequiredViewAsType(source, R.id.tv_type_goal, "field 'tvTypeGoal'", TextView.class);
    // ivFlag is declared as a View, so it needs no cast.
    target.ivFlag = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag'");
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvTypeData = Utils.findRequiredViewAsType(source, R.id.tv_type_data, "field 'tvTypeData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_switch_data, "field 'layoutSwitchData' and method 'clickSwitchData'");
    target.layoutSwitchData = view;
    viewSwitchData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickSwitchData();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_step, "field 'tvShowStep' and method 'clickShowStepChart'");
    target.tvShowStep = Utils.castView(view, R.id.tv_show_step, "field 'tvShowStep'", TextView.class);
    viewShowStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickShowStepChart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_calo, "field 'tvShowCalo' and method 'clickShowCaloChart'");
    target.tvShowCalo = Utils.castView(view, R.id.tv_show_calo, "field 'tvShowCalo'", TextView.class);
    viewShowCalo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickShowCaloChart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_distance, "field 'tvShowDistance' and method 'clickShowDistanceChart'");
    target.tvShowDistance = Utils.castView(view, R.id.tv_show_distance, "field 'tvShowDistance'", TextView.class);
    viewShowDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickShowDistanceChart();
      }
    });
    target.tvCalendar =
        Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tvCalendar'", CustomTextView.class);
    target.layoutLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.rvTimeLine =
        Utils.findRequiredViewAsType(source, R.id.rv_timeline_detail, "field 'rvTimeLine'", RecyclerView.class);
    // The back and next buttons have no fields on the target; only their click methods are bound,
    // and they are reachable only through viewCalendarBack and viewCalendarNext.
    view = Utils.findRequiredView(source, R.id.bt_calendar_back, "method 'clickPrevCalendar'");
    viewCalendarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickPrevCalendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_calendar_next, "method 'clickNextCalender'");
    viewCalendarNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickNextCalender();
      }
    });
  }

  /**
   * Clears all bound fields first, then detaches the click listeners. After this call the
   * activity's view fields are null and its click methods are no longer called from these views.
   */
  @Override public void unbind() {
    StatisticActivity target = this.target;
    // Guards against a second unbind, because the listener fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.chartView = null;
    target.nativeAdView = null;
    target.ivPerson = null;
    target.viewRoot = null;
    target.pbDistance = null;
    target.tvPercent = null;
    target.tvDistanceUnit = null;
    target.tvDistanceGoal = null;
    target.tvCurrentMonth = null;
    target.tvCurrentYear = null;
    target.tvTypeGoal = null;
    target.ivFlag = null;
    target.tvDistance = null;
    target.tvTypeData = null;
    target.layoutSwitchData = null;
    target.tvShowStep = null;
    target.tvShowCalo = null;
    target.tvShowDistance = null;
    target.tvCalendar = null;
    target.layoutLoading = null;
    target.rvTimeLine = null;

    viewCurrentMonth.setOnClickListener(null);
    viewCurrentMonth = null;
    viewCurrentYear.setOnClickListener(null);
    viewCurrentYear = null;
    viewSwitchData.setOnClickListener(null);
    viewSwitchData = null;
    viewShowStep.setOnClickListener(null);
    viewShowStep = null;
    viewShowCalo.setOnClickListener(null);
    viewShowCalo = null;
    viewShowDistance.setOnClickListener(null);
    viewShowDistance = null;
    viewCalendarBack.setOnClickListener(null);
    viewCalendarBack = null;
    viewCalendarNext.setOnClickListener(null);
    viewCalendarNext = null;
  }
}

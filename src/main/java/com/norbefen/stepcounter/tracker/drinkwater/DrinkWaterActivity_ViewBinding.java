/*
 * Binds the water screen's views and click handlers to a DrinkWaterActivity. The constructor looks
 * up each required view in the given root and stores it in the activity's fields. It also attaches
 * debounced click listeners that forward to the activity's handler methods. The clickable views
 * are kept in this object's own fields so that unbind can detach their listeners later. unbind
 * clears the activity's view fields and those listeners, and calling it a second time throws
 * IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.drinkwater;

import telletra.channelmanager.nativead.NativeAdView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.WaveLoadingView;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

public class DrinkWaterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public DrinkWaterActivity target;

  /**
   * The raw views that carry click listeners, kept only so unbind can remove them.
   */
  public View ivEnableReminderTodayView;

  public View backgroundDrinkWaterView;

  public View backgroundChangeCupView;

  public View viewMoreStatsView;

  public View settingsView;

  public View waterHistoryView;

  public DrinkWaterActivity_ViewBinding(DrinkWaterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in its message, if the id is missing or the view has
    // another type, so a layout that drops one of these ids fails here at bind time.
    target.waveLoadingView = Utils.findRequiredViewAsType(source, R.id.view_wave_progress, "field 'waveLoadingView'", WaveLoadingView.class);
    target.tvTotalWaterIntakeToday = Utils.findRequiredViewAsType(source, R.id.tv_total_water_intake_today, "field 'tvTotalWaterIntakeToday'", TextView.class);
    target.tvWaterGoal = Utils.findRequiredViewAsType(source, R.id.tv_water_goal, "field 'tvWaterGoal'", TextView.class);
    target.tvWaterIntakeCapacity = Utils.findRequiredViewAsType(source, R.id.tv_water_intake_capacity, "field 'tvWaterIntakeCapacity'", TextView.class);
    target.chartWeeklyReport = Utils.findRequiredViewAsType(source, R.id.chart_water_weekly_report, "field 'chartWeeklyReport'", ComboLineColumnChartView.class);
    // This view is both a field and a click target, so it is found once and then cast, and its
    // description names both uses.
    view = Utils.findRequiredView(source, R.id.iv_enable_reminder_today, "field 'ivEnableReminderToday' and method 'onEnableReminderToday'");
    target.ivEnableReminderToday = Utils.castView(view, R.id.iv_enable_reminder_today, "field 'ivEnableReminderToday'", ImageView.class);
    ivEnableReminderTodayView = view;
    // Debouncing suppresses rapid repeat clicks before they reach the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnableReminderToday();
      }
    });
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.layout_ad_container, "field 'nativeAdView'", NativeAdView.class);
    target.viewAds = Utils.findRequiredViewAsType(source, R.id.view_ads, "field 'viewAds'", CardView.class);
    target.toolbarDrinkwater = Utils.findRequiredViewAsType(source, R.id.toolbar_drinkwater, "field 'toolbarDrinkwater'", Toolbar.class);
    // Click-only views are located and kept here but not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.iv_background_drink_water, "method 'onDrinkWaterClicked'");
    backgroundDrinkWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrinkWaterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_background_change_cup, "method 'onChangeCupClicked'");
    backgroundChangeCupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCupClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_more_stats, "method 'onMoreStatsClicked'");
    viewMoreStatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreStatsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settings, "method 'onSettingsClick'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_water_history, "method 'onWaterHistoryClick'");
    waterHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWaterHistoryClick();
      }
    });
  }

  @Override
  public void unbind() {
    DrinkWaterActivity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waveLoadingView = null;
    target.tvTotalWaterIntakeToday = null;
    target.tvWaterGoal = null;
    target.tvWaterIntakeCapacity = null;
    target.chartWeeklyReport = null;
    target.ivEnableReminderToday = null;
    target.nativeAdView = null;
    target.viewAds = null;
    target.toolbarDrinkwater = null;

    // Removing the listeners drops their references to the activity, so views that outlive it do
    // not keep it reachable.
    ivEnableReminderTodayView.setOnClickListener(null);
    ivEnableReminderTodayView = null;
    backgroundDrinkWaterView.setOnClickListener(null);
    backgroundDrinkWaterView = null;
    backgroundChangeCupView.setOnClickListener(null);
    backgroundChangeCupView = null;
    viewMoreStatsView.setOnClickListener(null);
    viewMoreStatsView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    waterHistoryView.setOnClickListener(null);
    waterHistoryView = null;
  }
}

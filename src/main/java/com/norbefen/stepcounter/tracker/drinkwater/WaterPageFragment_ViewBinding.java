/*
 * Connects a WaterPageFragment to the views of its inflated layout and wires up their clicks. The
 * constructor looks up each view by id in source and stores it in a field of the fragment. Each
 * clickable view also gets a listener built from this binding and the fragment, and is kept in a
 * field of this object. unbind() reverses both steps and may run only once; after it, the
 * fragment's view fields are null.
 */
package com.norbefen.stepcounter.tracker.drinkwater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrevel.nativead.MatrixNativeAdView;
import com.mindorks.placeholderview.PlaceHolderView;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.drinkwater.setting.ReminderSettingView;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AddHistoryClickListener;
import unnamed.BackTodayClickListener;
import unnamed.CalendarClickListener;
import unnamed.NextTimeClickListener;
import unnamed.ReportClickListener;
import unnamed.SelectBottleClickListener;
import unnamed.SelectCupClickListener;
import unnamed.SettingClickListener;

public class WaterPageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  public WaterPageFragment target;

  /**
   * Clickable views are kept here as well as on the fragment because four of them (setting, select
   * bottle, add history, report) have no fragment field, and unbind() needs all eight to remove
   * their listeners.
   */
  public View viewSelectCup;

  public View viewCalendar;

  public View viewNextTimeDrink;

  public View viewBackToday;

  public View viewSetting;

  public View viewSelectBottle;

  public View viewAddHistory;

  public View viewReport;

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException, with the quoted
   * description in its message, when an id is not in source or the view is not of the requested
   * class. A throw partway leaves the fields and listeners set up to that point in place.
   */
  public WaterPageFragment_ViewBinding(final WaterPageFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is cast and stored on the fragment where a field exists,
    // saved in the matching field here, then given its listener.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_history, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.layout_select_cup, "field 'layoutSelectCup' and method 'onViewClicked'");
    target.layoutSelectCup = Utils.castView(view, R.id.layout_select_cup, "field 'layoutSelectCup'", ViewGroup.class);
    viewSelectCup = view;
    view.setOnClickListener(new SelectCupClickListener(this, target));
    target.ivCup = Utils.findRequiredViewAsType(source, R.id.bt_select_bottle, "field 'ivCup'", ImageView.class);
    target.placeHolderCup = Utils.findRequiredViewAsType(source, R.id.place_holder_bottle, "field 'placeHolderCup'", PlaceHolderView.class);
    view = Utils.findRequiredView(source, R.id.bt_drink_calendar, "field 'btCalendar' and method 'onViewClicked'");
    target.btCalendar = Utils.castView(view, R.id.bt_drink_calendar, "field 'btCalendar'", TextView.class);
    viewCalendar = view;
    view.setOnClickListener(new CalendarClickListener(this, target));
    target.tvAlarmTime = Utils.findRequiredViewAsType(source, R.id.tv_alarm_drink, "field 'tvAlarmTime'", TextView.class);
    // The layout must declare this view as ReminderSettingView or a subclass, or the cast check
    // fails.
    target.layoutSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'layoutSetting'", ReminderSettingView.class);
    view = Utils.findRequiredView(source, R.id.layout_next_time_drink, "field 'layoutNextTimeDrink' and method 'onViewClicked'");
    target.layoutNextTimeDrink = Utils.castView(view, R.id.layout_next_time_drink, "field 'layoutNextTimeDrink'", ViewGroup.class);
    viewNextTimeDrink = view;
    view.setOnClickListener(new NextTimeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.layout_back_today, "field 'layoutBackToday' and method 'onToday'");
    target.layoutBackToday = Utils.castView(view, R.id.layout_back_today, "field 'layoutBackToday'", ViewGroup.class);
    viewBackToday = view;
    view.setOnClickListener(new BackTodayClickListener(this, target));
    target.viewNextTime = Utils.findRequiredViewAsType(source, R.id.view_next_time, "field 'viewNextTime'", ViewGroup.class);
    target.ivBell = Utils.findRequiredViewAsType(source, R.id.iv_ring, "field 'ivBell'", ImageView.class);
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim_drink_first, "field 'ivAnim'", GifImageView.class);
    // Only found, not cast, so viewBgAnim accepts any View subclass.
    target.viewBgAnim = Utils.findRequiredView(source, R.id.view_bg_anim, "field 'viewBgAnim'");
    target.tvNextTime = Utils.findRequiredViewAsType(source, R.id.tv_next_time, "field 'tvNextTime'", TextView.class);
    target.tvBottleCapacity = Utils.findRequiredViewAsType(source, R.id.tv_bottle_capacity, "field 'tvBottleCapacity'", TextView.class);
    target.layoutAdContainer = Utils.findRequiredViewAsType(source, R.id.layout_ad_drink, "field 'layoutAdContainer'", MatrixNativeAdView.class);
    // From here on the clickable views have no fragment field, so the description names only the
    // method and no cast is made.
    view = Utils.findRequiredView(source, R.id.bt_drink_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new SettingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_select_bottle, "method 'onViewClicked'");
    viewSelectBottle = view;
    view.setOnClickListener(new SelectBottleClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.bt_add_history_drink, "method 'onViewClicked'");
    viewAddHistory = view;
    view.setOnClickListener(new AddHistoryClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.bt_drink_report, "method 'onViewClicked'");
    viewReport = view;
    view.setOnClickListener(new ReportClickListener(this, target));
  }

  @Override
  public void unbind() {
    WaterPageFragment target = this.target;
    // A second call finds target already null and throws here, because target is nulled on the
    // next line before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer holds any of the layout's views.
    target.viewPager = null;
    target.layoutSelectCup = null;
    target.ivCup = null;
    target.placeHolderCup = null;
    target.btCalendar = null;
    target.tvAlarmTime = null;
    target.layoutSetting = null;
    target.layoutNextTimeDrink = null;
    target.layoutBackToday = null;
    target.viewNextTime = null;
    target.ivBell = null;
    target.ivAnim = null;
    target.viewBgAnim = null;
    target.tvNextTime = null;
    target.tvBottleCapacity = null;
    target.layoutAdContainer = null;

    // Each listener is removed before its view reference is dropped, since the binding could not
    // reach the view afterwards; a click after unbind then reaches no listener.
    viewSelectCup.setOnClickListener(null);
    viewSelectCup = null;
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewNextTimeDrink.setOnClickListener(null);
    viewNextTimeDrink = null;
    viewBackToday.setOnClickListener(null);
    viewBackToday = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewSelectBottle.setOnClickListener(null);
    viewSelectBottle = null;
    viewAddHistory.setOnClickListener(null);
    viewAddHistory = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}

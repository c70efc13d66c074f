/*
 * Connects MainActivity's bound fields and click handlers to views found under a source view, and
 * undoes all of it on unbind.
 */
package com.norbefen.stepcounter.tracker.main;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.restoredata.SyncStepDataView;
import com.norbefen.stepcounter.tracker.views.CustomBottomMenu;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity activity;

  public View adsExitView;

  public View exitAppView;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from the layout. The
   * description strings are used in that error message.
   */
  public MainActivity_ViewBinding(final MainActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_ads_exit_app, "field 'layoutAdExitApp' and method 'clickCancelAds'");
    activity.layoutAdExitApp = Utils.castView(view, R.id.layout_ads_exit_app, "field 'layoutAdExitApp'", ViewGroup.class);
    adsExitView = view;
    // Debounced listeners drop rapid repeat taps before they reach the activity's handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickCancelAds();
      }
    });
    activity.layoutMenuBottom = Utils.findRequiredViewAsType(source, R.id.layout_menu_bottom, "field 'layoutMenuBottom'", CustomBottomMenu.class);
    activity.viewSyncDataStep = Utils.findRequiredViewAsType(source, R.id.view_sync_step_data, "field 'viewSyncDataStep'", SyncStepDataView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit_app, "method 'clickExitApp'");
    exitAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickExitApp();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = activity;
    // A second unbind throws, because the activity reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.layoutAdExitApp = null;
    target.layoutMenuBottom = null;
    target.viewSyncDataStep = null;

    // Removing the listeners lets the views release their references to the activity.
    adsExitView.setOnClickListener(null);
    adsExitView = null;
    exitAppView.setOnClickListener(null);
    exitAppView = null;
  }
}

/*
 * Wires one drink-history row to its holder. The constructor fills the holder's two text views and
 * menu icon from the row view. It routes taps on the menu icon to clickMenu and taps on the whole
 * row to clickItem. The two clicked views are kept in fields only so unbind can remove their
 * listeners.
 */
package com.norbefen.stepcounter.tracker.drinkwater.history.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class DayDrinkAdapter$WaterInTakeHistory_ViewBinding implements Unbinder {
  public DayDrinkAdapter.WaterInTakeHistory target;

  /**
   * Kept so unbind can detach the click listeners, because the row root has no field on the
   * holder.
   */
  public View viewMenu;

  public View viewRoot;

  @UiThread
  public DayDrinkAdapter$WaterInTakeHistory_ViewBinding(DayDrinkAdapter.WaterInTakeHistory target,
      View source) {
    this.target = target;

    View view;
    target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tvCapacity'", TextView.class);
    target.tvTimeDrink = Utils.findRequiredViewAsType(source, R.id.tv_time_drink, "field 'tvTimeDrink'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'clickMenu'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    viewMenu = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap triggers clickMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_root, "method 'clickItem'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DayDrinkAdapter.WaterInTakeHistory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCapacity = null;
    target.tvTimeDrink = null;
    target.ivMenu = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // cleared holder reachable.
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}

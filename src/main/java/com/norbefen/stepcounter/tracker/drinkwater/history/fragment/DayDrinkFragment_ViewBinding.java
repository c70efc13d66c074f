/*
 * Binds DayDrinkFragment's history RecyclerView and empty-state layout from its inflated layout by
 * id. unbind sets both fields back to null.
 */
package com.norbefen.stepcounter.tracker.drinkwater.history.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class DayDrinkFragment_ViewBinding implements Unbinder {
  public DayDrinkFragment target;

  @UiThread
  public DayDrinkFragment_ViewBinding(DayDrinkFragment target, View source) {
    this.target = target;

    // Either lookup throws if the id is missing or the view has another type, so the layout must
    // contain both views.
    target.holderViewHistory = Utils.findRequiredViewAsType(source, R.id.recycler_history_drink, "field 'holderViewHistory'", RecyclerView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_water_empty, "field 'layoutEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayDrinkFragment target = this.target;
    // Only one unbind per binding is allowed; a second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.holderViewHistory = null;
    target.layoutEmpty = null;
  }
}

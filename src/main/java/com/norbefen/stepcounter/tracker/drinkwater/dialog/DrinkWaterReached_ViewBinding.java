/*
 * Looks up the rate and share views in the inflated layout and sets click listeners on them; the
 * lookups name clickRate and clickShare as the handlers. Each view is kept in a field so unbind
 * can detach its listener. findRequiredView fails if either id is missing from the source layout.
 */
package com.norbefen.stepcounter.tracker.drinkwater.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

import unnamed.DrinkReachedRateClickListener;
import unnamed.DrinkReachedShareClickListener;

public class DrinkWaterReached_ViewBinding implements Unbinder {
  public DrinkWaterReached target;

  public View viewRate;

  public View viewShare;

  public DrinkWaterReached_ViewBinding(final DrinkWaterReached target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_rate, "method 'clickRate'");
    viewRate = view;
    view.setOnClickListener(new DrinkReachedRateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'clickShare'");
    viewShare = view;
    view.setOnClickListener(new DrinkReachedShareClickListener(this, target));
  }

  @Override
  public void unbind() {
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewRate.setOnClickListener(null);
    viewRate = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}

/*
 * Finds FirstDrinkDayDialog's animated image, star, action label and description by id and checks
 * each view's type. It also sets click listeners on the action label and the close view; their
 * lookups name clickRateApp and clickClose as handlers. The dialog's constructor sets text on
 * tvAction and tvDes right after binding, so these assignments must come first.
 */
package com.norbefen.stepcounter.tracker.drinkwater.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

import pl.droidsonroids.gif.GifImageView;

import unnamed.FirstDrinkActionClickListener;
import unnamed.FirstDrinkCloseClickListener;

public class FirstDrinkDayDialog_ViewBinding implements Unbinder {
  public FirstDrinkDayDialog target;

  public View viewDrinkRate;

  public View viewClose;

  public FirstDrinkDayDialog_ViewBinding(final FirstDrinkDayDialog target, View source) {
    this.target = target;

    View view;
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_icon_top, "field 'ivAnim'", GifImageView.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    // tv_drink_rate is both the tvAction field and the action click target, so a single lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.tv_drink_rate, "field 'tvAction' and method 'clickRateApp'");
    target.tvAction = Utils.castView(view, R.id.tv_drink_rate, "field 'tvAction'", TextView.class);
    viewDrinkRate = view;
    view.setOnClickListener(new FirstDrinkActionClickListener(this, target));
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickClose'");
    viewClose = view;
    view.setOnClickListener(new FirstDrinkCloseClickListener(this, target));
  }

  @Override
  public void unbind() {
    FirstDrinkDayDialog target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so onShown and getContentView must not run
    // after unbind.
    target.ivAnim = null;
    target.ivStar = null;
    target.tvAction = null;
    target.tvDes = null;

    viewDrinkRate.setOnClickListener(null);
    viewDrinkRate = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}

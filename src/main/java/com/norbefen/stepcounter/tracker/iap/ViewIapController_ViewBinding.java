/*
 * Connects ViewIapController to its panel layout. The constructor fills the two price text fields,
 * then attaches click listeners that call clickSubs and clickClose. The two clickable views are
 * kept here so that unbind can remove their listeners and clear the controller's bound fields.
 */
package com.norbefen.stepcounter.tracker.iap;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class ViewIapController_ViewBinding implements Unbinder {
  public ViewIapController target;

  public View subsButton;

  public View closeButton;

  public ViewIapController_ViewBinding(final ViewIapController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view cannot be cast to TextView,
    // so a layout without these labels fails at bind time rather than later in updatePrice.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_price_month, "field 'tvMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_subs, "method 'clickSubs'");
    subsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubs();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_iap_close, "method 'clickClose'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before any other step, so calling unbind twice throws
    // IllegalStateException. After unbind, tvPrice is null again, and updatePrice then does
    // nothing.
    ViewIapController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvMonth = null;

    subsButton.setOnClickListener(null);
    subsButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}

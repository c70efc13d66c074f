/*
 * Connects an IapDialog to its inflated view. The constructor finds tv_price and stores it in the
 * dialog's field, then attaches click listeners to the subscribe and close views. It keeps both
 * views so unbind can detach their listeners. unbind can succeed only once, because it clears
 * target before anything else.
 */
package com.norbefen.stepcounter.tracker.iap;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

import unnamed.IapCloseClickListener;
import unnamed.SubsClickListener;

public class IapDialog_ViewBinding implements Unbinder {
  public IapDialog target;

  public View viewSubs;

  public View viewClose;

  public IapDialog_ViewBinding(IapDialog target, View source) {
    this.target = target;

    View view;
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_subs, "method 'clickSubs'");
    viewSubs = view;
    view.setOnClickListener(new SubsClickListener(this, target
    ));
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickClose'");
    viewClose = view;
    view.setOnClickListener(new IapCloseClickListener(this, target
    ));
  }

  @Override
  public void unbind() {
    IapDialog target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;

    viewSubs.setOnClickListener(null);
    viewSubs = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}

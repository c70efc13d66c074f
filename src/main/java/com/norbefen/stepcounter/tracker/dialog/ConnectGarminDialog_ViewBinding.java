/*
 * Binder that wires the close icon and the connect text to the dialog's clickClose and
 * onViewClicked methods. Both views are kept so that unbind can detach their listeners.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class ConnectGarminDialog_ViewBinding implements Unbinder {
  public ConnectGarminDialog target;

  public View viewClose;

  public View viewConnect;

  public ConnectGarminDialog_ViewBinding(final ConnectGarminDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickClose'");
    viewClose = view;
    // DebouncingOnClickListener filters rapid repeat taps on the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect_garmin, "method 'onViewClicked'");
    viewConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The dialog has no bound fields, so unbind only clears the target and the listeners; a second
    // call throws IllegalStateException.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewConnect.setOnClickListener(null);
    viewConnect = null;
  }
}

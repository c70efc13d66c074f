/*
 * Connects IapSuccessDialog's OK view to clickOk through a click listener that ignores rapid
 * repeat taps, and keeps that view so unbind can detach the listener later.
 */
package com.norbefen.stepcounter.tracker.iap;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class IapSuccessDialog_ViewBinding implements Unbinder {
  public IapSuccessDialog target;

  public View okButton;

  public IapSuccessDialog_ViewBinding(final IapSuccessDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'clickOk'");
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target makes a second unbind throw IllegalStateException, and removing the listener
    // stops the view from calling the dialog after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    okButton.setOnClickListener(null);
    okButton = null;
  }
}

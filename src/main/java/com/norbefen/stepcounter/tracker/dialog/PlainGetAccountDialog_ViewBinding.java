/*
 * Wires PlainGetAccountDialog's deny and agree views to clickDenny and clickAgree with
 * ButterKnife's debounced listeners, and unbind detaches them. The dialog has no bound fields, so
 * only listeners are kept.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class PlainGetAccountDialog_ViewBinding implements Unbinder {
  public PlainGetAccountDialog target;

  public View viewDenny;

  public View viewAgree;

  public PlainGetAccountDialog_ViewBinding(PlainGetAccountDialog target, View source) {
    this.target = target;

    View view;
    // Throws if tv_denny is missing from the layout, and the quoted text names the handler in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_denny, "method 'clickDenny'");
    viewDenny = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDenny();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'clickAgree'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAgree();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; the listeners are cleared so neither view keeps the dialog
    // reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewDenny.setOnClickListener(null);
    viewDenny = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}

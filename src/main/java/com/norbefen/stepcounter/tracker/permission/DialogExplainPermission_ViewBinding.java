/*
 * Wires the dialog's allow and deny views to clickPositive and clickNegative through debounced
 * click listeners, and keeps the views so unbind can detach them later; the binding holds the
 * target until unbind clears it.
 */
package com.norbefen.stepcounter.tracker.permission;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class DialogExplainPermission_ViewBinding implements Unbinder {
  public DialogExplainPermission target;

  public View allowView;
  public View denyView;

  public DialogExplainPermission_ViewBinding(final DialogExplainPermission target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks tv_allow, and the string names the bound method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.tv_allow, "method 'clickPositive'");
    allowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickPositive();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deny, "method 'clickNegative'");
    denyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickNegative();
      }
    });
  }

  @Override public void unbind() {
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    allowView.setOnClickListener(null);
    allowView = null;
    denyView.setOnClickListener(null);
    denyView = null;
  }
}

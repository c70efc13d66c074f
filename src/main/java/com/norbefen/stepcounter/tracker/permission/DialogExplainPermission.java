/*
 * Shows a dialog from the cm layout with allow and deny buttons that cannot be cancelled, and
 * reports the tapped choice to an ExplainCallback before dismissing.
 */
package com.norbefen.stepcounter.tracker.permission;

import android.content.Context;

import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.BaseDialog;

public class DialogExplainPermission extends BaseDialog<Context> {

  public ExplainCallback listener;

  public DialogExplainPermission(Context arg) {
    super(arg, R.layout.cm);
  }

  @Override
  public boolean isCancelable() {
    return false;
  }

  public void setListener(ExplainCallback listener) {
    this.listener = listener;
  }

  @OnClick(R.id.tv_deny) public void clickNegative() {
    // With no listener set, the click does nothing, not even dismiss, so setListener must run
    // before the user can leave the dialog.
    if (listener != null) {
      listener.onNegative();
      dismissDialog();
    }
  }

  @OnClick(R.id.tv_allow) public void clickPositive() {
    if (listener != null) {
      listener.onPositive();
      dismissDialog();
    }
  }

  public interface ExplainCallback {
    void onNegative();

    void onPositive();
  }
}

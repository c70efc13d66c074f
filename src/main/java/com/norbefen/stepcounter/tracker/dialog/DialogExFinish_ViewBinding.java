/*
 * Wires DialogExFinish's continue and finish views to clickCancel and clickSave through
 * ButterKnife's debounced listeners, and unbind detaches them. The dialog has no @BindView fields,
 * so only listeners are managed.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class DialogExFinish_ViewBinding implements Unbinder {
  public DialogExFinish target;

  public View viewContinue;

  public View viewFinish;

  public DialogExFinish_ViewBinding(DialogExFinish target, View source) {
    this.target = target;

    View view;
    // Throws if tv_ex_continue is absent from the inflated layout, naming the method in the error.
    view = Utils.findRequiredView(source, R.id.tv_ex_continue, "method 'clickCancel'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ex_finish, "method 'clickSave'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws; the views' listeners are removed so they no longer reach the
    // dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}

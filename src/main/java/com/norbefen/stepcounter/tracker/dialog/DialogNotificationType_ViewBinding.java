/*
 * Binds a DialogNotificationType to its layout by filling the two radio button fields and
 * attaching click listeners to four views. Save and Cancel go to onViewActionClicked, and the two
 * rows go to onViewTypeClicked. The clicked view is passed on so each handler can switch on its
 * id. unbind clears the radio fields and detaches all four listeners.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class DialogNotificationType_ViewBinding implements Unbinder {
  public DialogNotificationType target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  public View viewSave;

  public View viewCancel;

  public View viewDefault;

  public View viewCustom;

  public DialogNotificationType_ViewBinding(DialogNotificationType target, View source) {
    this.target = target;

    View view;
    target.radioDefault = Utils.findRequiredViewAsType(source, R.id.radio_notification_default, "field 'radioDefault'", RadioButton.class);
    target.radioCustom = Utils.findRequiredViewAsType(source, R.id.radio_notification_custom, "field 'radioCustom'", RadioButton.class);
    // Save and Cancel share one handler; the view passed as clicked is what tells them apart.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewActionClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewActionClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewActionClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewActionClicked(clicked);
      }
    });
    // The rows, not the radio buttons themselves, receive these clicks, and the handler then sets
    // both buttons explicitly.
    view = Utils.findRequiredView(source, R.id.view_notification_default, "method 'onViewTypeClicked'");
    viewDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewTypeClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_notification_custom, "method 'onViewTypeClicked'");
    viewCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewTypeClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DialogNotificationType target = this.target;
    // Calling unbind twice throws because the target reference is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioDefault = null;
    target.radioCustom = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDefault.setOnClickListener(null);
    viewDefault = null;
    viewCustom.setOnClickListener(null);
    viewCustom = null;
  }
}

/*
 * Binder that looks up the seek bar and wires the cancel and save views to the dialog's click
 * methods. It keeps each clicked view in a field so unbind can detach its listener.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class ChangeSensitivityDialog_ViewBinding implements Unbinder {
  public ChangeSensitivityDialog target;

  public View viewCancel;

  public View viewSave;

  public ChangeSensitivityDialog_ViewBinding(final ChangeSensitivityDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is missing from the layout, with the field or method name
    // in the error.
    target.sbSensitivityLevel = Utils.findRequiredViewAsType(source, R.id.sb_sensitivity_level, "field 'sbSensitivityLevel'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    viewCancel = view;
    // DebouncingOnClickListener filters rapid repeat taps on the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
        throw null;
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'clickSave'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSave();
        throw null;
      }
    });
  }

  @Override
  public void unbind() {
    ChangeSensitivityDialog target = this.target;
    // The target is cleared first, so a second unbind fails at once with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbSensitivityLevel = null;

    // Removing the listeners stops these views from keeping references to the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}

/*
 * Binder that fills the dialog's two check icons and connects four views to its handlers: the kg
 * row to onClickKg, the lbs row to onClickLbs, save to onSave and cancel to onCancel. Each clicked
 * view is kept in a field so unbind can remove its listener.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class ChangeUnitDialog_ViewBinding implements Unbinder {
  public ChangeUnitDialog target;

  public View viewKg;

  public View viewLbs;

  public View viewSave;

  public View viewCancel;

  public ChangeUnitDialog_ViewBinding(final ChangeUnitDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or has another type, naming the field or method
    // in the message.
    target.ivKg = Utils.findRequiredViewAsType(source, R.id.iv_kg, "field 'ivKg'", ImageView.class);
    target.ivLbs = Utils.findRequiredViewAsType(source, R.id.iv_lbs, "field 'ivLbs'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_kg, "method 'onClickKg'");
    viewKg = view;
    // DebouncingOnClickListener filters rapid repeat taps on the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKg();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_lbs, "method 'onClickLbs'");
    viewLbs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLbs();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onSave'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeUnitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws IllegalStateException.
    this.target = null;

    // After this the dialog's icon fields are null, so resetUnit and changeUnit must not run once
    // unbind has been called.
    target.ivKg = null;
    target.ivLbs = null;

    viewKg.setOnClickListener(null);
    viewKg = null;
    viewLbs.setOnClickListener(null);
    viewLbs = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}

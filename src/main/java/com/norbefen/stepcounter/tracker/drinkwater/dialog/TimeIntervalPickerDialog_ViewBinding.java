/*
 * Binds the interval dialog's two number pickers by id. It also attaches debounced click listeners
 * to the cancel and okay views, which call clickCancel and clickOk. Those views are kept only so
 * that unbind can detach the listeners. unbind nulls the picker fields and the listeners, and a
 * second call throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.drinkwater.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.norbefen.stepcounter.tracker.R;

public class TimeIntervalPickerDialog_ViewBinding implements Unbinder {
  public TimeIntervalPickerDialog target;

  public View cancelView;

  public View okView;

  public TimeIntervalPickerDialog_ViewBinding(TimeIntervalPickerDialog target, View source) {
    this.target = target;

    // Each required lookup fails with a message that names the field if the view is absent or is
    // not a NumberPickerView.
    target.pickerView1 = Utils.findRequiredViewAsType(source, R.id.npv_number1, "field 'pickerView1'", NumberPickerView.class);
    target.pickerView2 = Utils.findRequiredViewAsType(source, R.id.npv_number2, "field 'pickerView2'", NumberPickerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_okay, "method 'clickOk'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
  }

  @Override
  public void unbind() {
    TimeIntervalPickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerView1 = null;
    target.pickerView2 = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}

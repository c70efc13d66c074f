/*
 * Binds the capacity field and the unit label of the custom-cup dialog by id. It also attaches
 * debounced click listeners to the save and cancel views, which call clickSave and clickCancel.
 * Those two views get no dialog field and are kept here only so that unbind can detach their
 * listeners. unbind clears the fields and the listeners, and throws IllegalStateException on a
 * second call.
 */
package com.norbefen.stepcounter.tracker.drinkwater.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class CustomWaterCupDialog_ViewBinding implements Unbinder {
  public CustomWaterCupDialog target;

  public View saveView;

  public View cancelView;

  public CustomWaterCupDialog_ViewBinding(CustomWaterCupDialog target, View source) {
    this.target = target;

    target.edCapacity = Utils.findRequiredViewAsType(source, R.id.ed_capacity, "field 'edCapacity'", EditText.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    View view;
    // The message names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'clickSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    CustomWaterCupDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edCapacity = null;
    target.tvUnit = null;

    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

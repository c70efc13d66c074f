/*
 * Wires the delete dialog's content text and its two buttons. Each button is found by id, cast to
 * CustomTextView into its dialog field, and kept in a field of this binding. It then gets a click
 * listener that calls the matching dialog method. unbind clears the fields and detaches both
 * listeners, and calling it twice throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.drinkwater.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

public class ConfirmDeleteWaterCupDialog_ViewBinding implements Unbinder {
  public ConfirmDeleteWaterCupDialog target;

  public View negativeView;

  public View positiveView;

  public ConfirmDeleteWaterCupDialog_ViewBinding(ConfirmDeleteWaterCupDialog target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", CustomTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_negative, "field 'tvNegative' and method 'onNegativeClicked'");
    target.tvNegative = Utils.castView(view, R.id.tv_negative, "field 'tvNegative'", CustomTextView.class);
    // Kept so that unbind can remove this view's listener later.
    negativeView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap calls
    // onNegativeClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_positive, "field 'tvPositive' and method 'onPositiveClicked'");
    target.tvPositive = Utils.castView(view, R.id.tv_positive, "field 'tvPositive'", CustomTextView.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmDeleteWaterCupDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvNegative = null;
    target.tvPositive = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // dialog.
    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}

/*
 * Connects a DialogConfirmGreen to its inflated layout: the constructor looks up the description
 * and both buttons, stores them in the dialog's fields and routes button clicks to clickCancel and
 * clickSave. unbind reverses this, clearing those fields and the listeners so the dialog no longer
 * refers to the views.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class DialogConfirmGreen_ViewBinding implements Unbinder {
  public DialogConfirmGreen target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  public View viewNegative;

  public View viewPositive;

  public DialogConfirmGreen_ViewBinding(DialogConfirmGreen target, View source) {
    this.target = target;

    View view;
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDescription'", TextView.class);
    // findRequiredView throws, naming the field and method, if the id is absent from the layout;
    // the debouncing listener drops a click that arrives before the previous one is handled.
    view = Utils.findRequiredView(source, R.id.tv_negative, "field 'tvNegative' and method 'clickCancel'");
    target.tvNegative = Utils.castView(view, R.id.tv_negative, "field 'tvNegative'", TextView.class);
    viewNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_positive, "field 'tvPositive' and method 'clickSave'");
    target.tvPositive = Utils.castView(view, R.id.tv_positive, "field 'tvPositive'", TextView.class);
    viewPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSave();
      }
    });
  }

  @Override
  public void unbind() {
    DialogConfirmGreen target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.tvNegative = null;
    target.tvPositive = null;

    viewNegative.setOnClickListener(null);
    viewNegative = null;
    viewPositive.setOnClickListener(null);
    viewPositive = null;
  }
}

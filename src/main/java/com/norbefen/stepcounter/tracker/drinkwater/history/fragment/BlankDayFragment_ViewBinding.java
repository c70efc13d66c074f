/*
 * Connects BlankDayFragment to its layout. The constructor looks up the two day labels by id and
 * stores them in the fragment's fields, and unbind clears them again.
 */
package com.norbefen.stepcounter.tracker.drinkwater.history.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

public class BlankDayFragment_ViewBinding implements Unbinder {
  public BlankDayFragment target;

  @UiThread
  public BlankDayFragment_ViewBinding(BlankDayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view found is not a
    // CustomTextView.
    target.calendarPrevDay = Utils.findRequiredViewAsType(source, R.id.calendar_prev_day, "field 'calendarPrevDay'", CustomTextView.class);
    target.calendarNextDay = Utils.findRequiredViewAsType(source, R.id.calendar_next_day, "field 'calendarNextDay'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlankDayFragment target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarPrevDay = null;
    target.calendarNextDay = null;
  }
}

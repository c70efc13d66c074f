/*
 * Connects BlankDayFragment's two day labels to views in an inflated layout and later clears them.
 * The constructor looks both up as required CustomTextView children of source. unbind drops the
 * fragment reference and both fields, and a second unbind throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.drinkwater.page;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

public class BlankDayFragment_ViewBinding implements Unbinder {
    public BlankDayFragment target;

    public BlankDayFragment_ViewBinding(BlankDayFragment target, View source) {
        this.target = target;

        target.calendarPrevDay = Utils.findRequiredViewAsType(source, R.id.calendar_prev_day, "field 'calendarPrevDay'", CustomTextView.class);
        target.calendarNextDay = Utils.findRequiredViewAsType(source, R.id.calendar_next_day, "field 'calendarNextDay'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        BlankDayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calendarPrevDay = null;
        target.calendarNextDay = null;
    }
}

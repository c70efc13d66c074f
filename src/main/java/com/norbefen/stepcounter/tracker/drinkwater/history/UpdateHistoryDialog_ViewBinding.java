/*
 * Connects an UpdateHistoryDialog to its views with ButterKnife. The constructor looks up the unit
 * label, capacity field and seek bar and routes the cancel and save taps to clickCancel and
 * clickSave. unbind clears those fields and detaches the listeners, and it may run only once.
 */
package com.norbefen.stepcounter.tracker.drinkwater.history;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class UpdateHistoryDialog_ViewBinding implements Unbinder {
    public UpdateHistoryDialog target;

    public View viewCancel;
    public View viewSave;

    public UpdateHistoryDialog_ViewBinding(final UpdateHistoryDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a wrong view type throws at bind time, and the
        // quoted text names the member in that error.
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.edCupCapacity = Utils.findRequiredViewAsType(source, R.id.ed_cup_capacity, "field 'edCupCapacity'", EditText.class);
        target.sbValueDrink = Utils.findRequiredViewAsType(source, R.id.sb_value_drink, "field 'sbValueDrink'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'clickSave'");
        viewSave = view;
        // ButterKnife's debouncing listener drops further debounced clicks until it re-enables
        // itself on the main thread, so taps in that window do not reach clickSave.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSave();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateHistoryDialog target = this.target;
        // Throws on a second unbind, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUnit = null;
        target.edCupCapacity = null;
        target.sbValueDrink = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}

/*
 * Connects a NumberPickerDialog to its layout. The constructor finds each required view, assigns
 * the dialog's picker and text fields, and attaches debouncing listeners that forward taps to
 * clickChangeUnit, clickCancel and clickOk. It keeps those three views so unbind can detach them.
 * unbind may run only once: it nulls the dialog's fields and removes the listeners so the views
 * stop referencing the dialog.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.norbefen.stepcounter.tracker.R;

public class NumberPickerDialog_ViewBinding implements Unbinder {
    public NumberPickerDialog target;

    public View viewChangeUnit;

    public View viewCancel;

    public View viewOk;

    public NumberPickerDialog_ViewBinding(NumberPickerDialog target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has another type; the quoted text names the
        // field in that message.
        target.pickerView1 = Utils.findRequiredViewAsType(source, R.id.npv_number1, "field 'pickerView1'", NumberPickerView.class);
        target.pickerView2 = Utils.findRequiredViewAsType(source, R.id.npv_number2, "field 'pickerView2'", NumberPickerView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_weight_unit, "field 'tvUnit'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvFoot = Utils.findRequiredViewAsType(source, R.id.tv_foot, "field 'tvFoot'", TextView.class);
        View view;
        // tv_change_unit is both a field and a click target, so it is looked up once and cast for
        // the field.
        view = Utils.findRequiredView(source, R.id.tv_change_unit, "field 'tvChangeUnit' and method 'clickChangeUnit'");
        target.tvChangeUnit = Utils.castView(view, R.id.tv_change_unit, "field 'tvChangeUnit'", TextView.class);
        viewChangeUnit = view;
        // The debouncing listener ignores a further click that arrives right after one is handled,
        // so a quick double tap does not run clickChangeUnit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChangeUnit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_okay, "method 'clickOk'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOk();
            }
        });
    }

    @Override
    public void unbind() {
        NumberPickerDialog target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pickerView1 = null;
        target.pickerView2 = null;
        target.tvUnit = null;
        target.tvTitle = null;
        target.tvFoot = null;
        target.tvChangeUnit = null;

        viewChangeUnit.setOnClickListener(null);
        viewChangeUnit = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
    }
}

/*
 * Lets the user pick a height or a weight on one or two wheel pickers and reports the result to a
 * NumberPickerListener. After binding, loadArguments reads unit, mode and starting value from the
 * fragment arguments, and setupPickers fills the wheels and preselects the entries nearest that
 * value. Confirming reports the value read back from the wheels. Switching unit reports the
 * current value with the unit flag flipped and closes, without converting the value.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.norbefen.stepcounter.tracker.R;

import unnamed.BaseDialogFragment;

public class NumberPickerDialog extends BaseDialogFragment {
    @BindView(R.id.npv_number1)
    public NumberPickerView pickerView1;
    @BindView(R.id.npv_number2)
    public NumberPickerView pickerView2;
    @BindView(R.id.tv_weight_unit)
    public TextView tvUnit;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_foot)
    public TextView tvFoot;
    @BindView(R.id.tv_change_unit)
    public TextView tvChangeUnit;
    /**
     * Starting value read from the arguments. In the feet-and-inches height layout it is a count
     * of inches; in the others its whole part and tenths match the two wheels.
     */
    public double value;
    public int unit = 0;
    public boolean isHeight;
    public NumberPickerListener listener;

    @Override
    public int getLayoutRes() {
        return R.layout.cs;
    }

    /**
     * Loads values passed via arguments
     */
    public final void loadArguments() {
        // Without arguments the defaults stay: unit 0, weight mode and value 0.0. The clamping
        // below turns these into the first entry of each wheel.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            unit = bundle.getInt("type_unit");
            isHeight = bundle.getBoolean("type_dialog_height");
            value = bundle.getDouble("type_dialog_value");
        }
    }

    @Override
    public void bindView(View inflatedView) {
        // Views must be bound before setupPickers writes to them, and arguments must be loaded
        // before setup reads unit, isHeight and value.
        ButterKnife.bind(this, inflatedView);
        loadArguments();
        setupPickers();
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_change_unit)
    public void clickChangeUnit() {
        // Reads the wheels in the current unit before flipping it. The listener gets the number as
        // shown, e.g. 70 inches with unit now 0, because no conversion happens here.
        value = getPickedValue();
        if (unit == 0) {
            unit = 1;
        } else if (unit == 1) {
            unit = 0;
        }
        if (listener != null) {
            listener.onUnitChanged(value, isHeight, unit);
        }
        dismiss();
    }

    @OnClick(R.id.tv_okay)
    public void clickOk() {
        dismiss();
        if (listener != null) {
            listener.onValueConfirmed(getPickedValue(), isHeight);
        }
    }

    public final void populateSecondPicker(int maxSize) {
        String decimals[] = new String[maxSize];
        for (int i = 0; i < decimals.length; i++) {
            decimals[i] = String.valueOf(i);
        }
        pickerView2.setDisplayedValues(decimals);
        pickerView2.setMinValue(0);
        pickerView2.setMaxValue(decimals.length - 1);
    }

    /**
     * Converts value to a wheel index by subtracting the first displayed number and clamping to
     * 0..maxSize-1. E.g. with start 120 and size 101, value 175.4 gives 55, and 250 gives 130,
     * clamped to 100.
     */
    public final int getPositionPicker1(int maxSize, int startValue) {
        int index = ((int) value) - startValue;
        if (index < 0) {
            index = 0;
        } else if (index >= maxSize) {
            index = maxSize - 1;
        }
        return index;
    }

    public final int getTenthIndex() {
        // Rounds the fractional part to tenths and clamps to 0..9, so a fraction rounding up to 10
        // still selects 9. E.g. 70.46 gives 5, and 70.96 gives 10, clamped to 9.
        double delta = value - (int) value;
        int index = (int) Math.round(delta * 10);
        if (index < 0) {
            index = 0;
        } else if (index > 9) {
            index = 9;
        }
        return index;
    }

    public final double getPickedValue() {
        if (isHeight) {
            if (unit == 0) {
                return Double.parseDouble(pickerView1.getContentByCurrValue());
            } else {
                // In the two-wheel feet-and-inches layout the result is total inches, e.g. "5" and
                // "10" give 70.
                return 12 * Integer.parseInt(pickerView1.getContentByCurrValue())
                        + Integer.parseInt(pickerView2.getContentByCurrValue());
            }
        } else {
            // Whole part plus tenths, e.g. "68" and "3" give 68.3.
            int integerPart = Integer.parseInt(pickerView1.getContentByCurrValue());
            int tenths = Integer.parseInt(pickerView2.getContentByCurrValue());
            return integerPart + tenths * 0.1;
        }
    }

    public final void setupHeightPickers() {
        String cm = getString(R.string.vx);
        String foot = getString(R.string.vz);
        String buttonText;
        // The button text is built from the string for the layout not currently shown, the one a
        // tap switches to.
        if (unit == 0) {
            buttonText = getString(R.string.pb, foot);
        } else {
            buttonText = getString(R.string.pc, cm);
        }

        tvChangeUnit.setText(buttonText);
        if (unit == 0) {
            // Whole numbers 120 to 220 on one wheel. The second wheel and its label are hidden,
            // though setPickedIndices still sets it.
            final int count = 101;
            final int offset = 120;
            setUpValuePicker1(count, offset);
            pickerView2.setVisibility(View.GONE);
            tvFoot.setVisibility(View.GONE);
            setPickedIndices(getPositionPicker1(count, offset), getTenthIndex());
            tvUnit.setText(getResources().getString(R.string.vx));
        } else {
            setUpValuePicker1(4, 4);
            populateSecondPicker(12);

            // Splits total inches, e.g. 70 gives 5 feet 10 inches and feet index 1. Values under
            // 48 give a negative index, clamped to 0.
            final int feet = (int) (value / 12);
            final int inches = (int) (value - 12 * feet);
            int feetIndex = feet - 4;
            if (feetIndex < 0) {
                feetIndex = 0;
            }
            if (feetIndex > 4) {
                feetIndex = 4;
            }
            setPickedIndices(feetIndex, inches);
            tvUnit.setText("\"");
            tvFoot.setText("\'");
        }
    }

    public final void setupWeightPickers() {
        String kg = getString(R.string.w2);
        String lb = getString(R.string.w4);
        String text;
        if (unit == 0) {
            text = getString(R.string.pb, lb);
        } else {
            text = getString(R.string.pc, kg);
        }
        tvChangeUnit.setText(text);
        if (unit == 0) {
            // Whole numbers 15 to 349, plus a tenths wheel 0 to 9.
            final int offset = 15;
            final int range = 335;
            setUpValuePicker1(range, offset);
            populateSecondPicker(10);

            int index = getPositionPicker1(range, offset);
            int tenths = getTenthIndex();
            setPickedIndices(index, tenths);
            tvUnit.setText(getResources().getString(R.string.w2));
        } else {
            // Whole numbers 33 to 765, plus a tenths wheel. E.g. value 154.6 selects index 121 and
            // tenth 6.
            final int offset = 33;
            final int range = 733;
            setUpValuePicker1(range, offset);
            populateSecondPicker(10);

            final int integerPart = (int) value;
            final int tenths = (int) Math.round((value - integerPart) * 10);
            int index = getPositionPicker1(range, offset);
            setPickedIndices(index, getTenthIndex());
            tvUnit.setText(getResources().getString(R.string.w4));
        }
    }

    public final void setupPickers() {
        tvTitle.setText(isHeight ? getResources().getString(R.string.es) : getResources().getString(R.string.ey));
        if (isHeight) {
            setupHeightPickers();
        } else {
            setupWeightPickers();
        }
    }

    public final void setUpValuePicker1(int maxSize, int startValue) {
        // A zero or negative size leaves the wheel untouched, since an empty array would give a
        // max value of -1.
        if (maxSize < 1) {
            return;
        }
        String data[] = new String[maxSize];
        for (int i = 0; i < data.length; i++) {
            data[i] = String.valueOf(i + startValue);
        }
        pickerView1.setDisplayedValues(data);
        pickerView1.setMinValue(0);
        pickerView1.setMaxValue(data.length - 1);
    }

    public final void setPickedIndices(int rawIndex1, int rawIndex2) {
        // Indices are positions within the displayed arrays, not the numbers shown.
        pickerView1.setPickedIndexRelativeToRaw(rawIndex1);
        pickerView2.setPickedIndexRelativeToRaw(rawIndex2);
    }

    public void setListener(NumberPickerListener listener) {
        this.listener = listener;
    }

    public interface NumberPickerListener {
        void onUnitChanged(double value, boolean isHeight, int unit);

        void onValueConfirmed(double value, boolean isHeight);
    }
}

/*
 * Dialog for choosing an interval with two number pickers: hours 00 to 03, and minutes 00 to 55 in
 * steps of 5. setupView fills both pickers and preselects the interval passed to the constructor.
 * OK dismisses the dialog, reads the shown labels back and reports their total in minutes to the
 * listener.
 */
package com.norbefen.stepcounter.tracker.drinkwater.dialog;

import android.content.Context;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.norbefen.stepcounter.tracker.R;

import unnamed.BaseDialog;

public class TimeIntervalPickerDialog extends BaseDialog<Context> {

    @BindView(R.id.npv_number1)
    public NumberPickerView pickerView1;
    @BindView(R.id.npv_number2)
    public NumberPickerView pickerView2;
    public OnIntervalPickedListener listener;
    public int intervalMinutes = 30;

    public TimeIntervalPickerDialog(Context context, int intervalMinutes) {
        super(context, R.layout.d1);
        this.intervalMinutes = intervalMinutes;
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        this.dismiss();
    }

    @OnClick(R.id.tv_okay)
    public void clickOk() {
        // The dialog closes even when no listener is set.
        this.dismiss();
        if (listener == null) {
            return;
        }
        // The labels are parsed back as numbers: "02" and "35" give 2 * 60 + 35 = 155.
        int hours = Integer.parseInt(pickerView1.getContentByCurrValue());
        int minutes = Integer.parseInt(pickerView2.getContentByCurrValue());
        int totalMinutes = hours * 60 + minutes;
        listener.onIntervalPicked(totalMinutes);
    }

    @Override
    public void setupView() {
        super.setupView();
        initPickers();
    }

    public final void initPickers() {
        try {
            fillHours(4); // 4 values, 0-3 hours
            fillMinutes(60 / 5); // 12 values, step 5 min

            // Splits the minutes into picker indices: 95 gives hour index 1 and minutes 35, which
            // is index 7. A remainder that is not a multiple of 5 rounds down, so 97 also lands on
            // index 7.
            int hr = (int) (intervalMinutes / 60);
            int min = intervalMinutes - hr * 60;
            setPickedValues(hr, min / 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setPickedValues(int hrIndex, int minIndex) {
        pickerView1.setPickedIndexRelativeToRaw(hrIndex);
        pickerView2.setPickedIndexRelativeToRaw(minIndex);
    }

    public final void fillHours(int count) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = "0" + i;
        }
        pickerView1.setDisplayedValues(items);
        pickerView1.setMinValue(0);
        pickerView1.setMaxValue(items.length - 1);
    }

    public final void fillMinutes(int count) {
        if (count < 1) {
            return;
        }
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            String value = String.valueOf(i * 5);
            // Values below 10 get a leading zero, so index 1 shows "05" and index 2 shows "10".
            if (i * 5 < 10) {
                value = "0" + value;
            }
            items[i] = value;
        }
        pickerView2.setDisplayedValues(items);
        pickerView2.setMinValue(0);
        pickerView2.setMaxValue(items.length - 1);
    }

    public void setListener(OnIntervalPickedListener listener) {
        this.listener = listener;
    }

    public interface OnIntervalPickedListener {

        void onIntervalPicked(int intervalMinutes);
    }
}

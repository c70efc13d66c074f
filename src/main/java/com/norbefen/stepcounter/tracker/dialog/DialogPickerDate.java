/*
 * Shows a date picker made of three scrolling columns for day, month and year, and hands the
 * chosen date back as epoch milliseconds. The birthday field holds the date. initView splits it
 * into day, month and year, fills each column's labels and selects the matching entries, and each
 * column's change listener rebuilds birthday from the three parts. A month or year change also
 * caps the day to the new month's length and reruns initView, so the day column lists the right
 * number of days. Save passes birthday to the callback; Cancel drops it.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.norbefen.stepcounter.tracker.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.BaseDialogFragment;

public class DialogPickerDate extends BaseDialogFragment {
    public NumberPickerView pickerView1, pickerView2, pickerView3;
    public OnDialogClickDate onDialogClickDate;
    /**
     * Selected date as epoch milliseconds in the default time zone; this is also the value sent on
     * Save.
     */
    public long birthday;
    /**
     * Day from 1, month from 1 to 12 (unlike Calendar.MONTH) and year, parsed from birthday; the
     * listeners read these to rebuild it.
     */
    public int day, month, year;
    /**
     * These formatters extract the year, month and day as text, which is then parsed back to ints.
     */
    public SimpleDateFormat sdfToYear = new SimpleDateFormat("yyyy", Locale.getDefault());
    public SimpleDateFormat sdfToMonth = new SimpleDateFormat("MM", Locale.getDefault());
    public SimpleDateFormat sdfToDay = new SimpleDateFormat("dd", Locale.getDefault());
    public String nameTitleDatePicker;
    public Typeface typeFaceNormal;
    public Typeface typeFaceBold;

    /**
     * Copies the builder's values; the no-argument constructor below leaves birthday at 0 and the
     * title and callback null.
     */
    public DialogPickerDate(Builder builder) {
        this.birthday = builder.birthday;
        this.nameTitleDatePicker = builder.nameTitleDatePicker;
        this.onDialogClickDate = builder.onDialogClickDate;
        this.typeFaceNormal = builder.typeFaceNormal;
        this.typeFaceBold = builder.typeFaceBold;
    }

    public DialogPickerDate() {
    }

    /**
     * Turns the day into a column index by subtracting the first value and clamping below at 0;
     * e.g. day 15 with minimum 1 gives index 14.
     */
    private int getPositionPicker1(int currentMax, int minValue) {
        int position = day - minValue;
        if (position < 0)
            return 0;
        else if (position > currentMax)
            return currentMax - 1;
        return position;
    }

    private int getPositionPicker2(int currentMax, int minValue) {
        int position = month - minValue;
        if (position < 0)
            return 0;
        else if (position > currentMax)
            return currentMax - 1;
        return position;
    }

    /**
     * Called with currentMax equal to year - 1900, so a year 90 past 1900 maps to index 90; a year
     * before 1900 gives a negative offset and clamps to 0, the first listed year.
     */
    private int getPositionPicker3(int currentMax, int minValue) {
        int position = year - minValue;
        if (position < 0)
            return 0;
        else if (position > currentMax)
            return currentMax - 1;
        return position;
    }

    private void initView() {
        try {
            Calendar cal = Calendar.getInstance();
            // The current year is read before the calendar is moved to birthday, because it bounds
            // the year column.
            int maxYearCurrent = Integer.parseInt(sdfToYear.format(cal.getTime()));
            cal.setTimeInMillis(birthday);
            year = Integer.parseInt(sdfToYear.format(cal.getTime()));
            month = Integer.parseInt(sdfToMonth.format(cal.getTime()));
            day = Integer.parseInt(sdfToDay.format(cal.getTime()));

            // Length of the birthday's own month, taken after setTimeInMillis, so the day column
            // lists 28, 29, 30 or 31 entries.
            int maxDayofMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            setUpValuePicker1(maxDayofMonth, 1);
            setUpValuePicker2(12, 1);
            // Years offered run from 1900 up to the current year
            setUpValuePicker3(maxYearCurrent - 1900 + 1, 1900);

            setValueCurrent(getPositionPicker1(maxDayofMonth, 1), getPositionPicker2(12, 1), getPositionPicker3(year - 1900, 1900));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, so listeners are attached even if building the columns threw.
        setPickerUnitChange();
    }

    /**
     * Resets the day and month columns to a two-entry range before initView loads new labels; the
     * year column is left as it is.
     */
    private void refreshPicker() {
        try {
            pickerView1.setMinValue(0);
            pickerView1.setMaxValue(1);
            pickerView2.setMinValue(0);
            pickerView2.setMaxValue(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPickerUnitChange() {
        pickerView1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // The day is read from the label rather than newVal, which is an index; e.g. index
                // 4 shows 05 and parses to day 5. Hour and minute stay at the current time, since
                // the calendar starts at now.
                day = Integer.parseInt(pickerView1.getContentByCurrValue());
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                birthday = calendar.getTimeInMillis();
            }
        });
        pickerView2.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Calendar is lenient by default, so the day is capped at the new month's length
                // before it is set, keeping the picked month.
                month = Integer.parseInt(pickerView2.getContentByCurrValue());
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                day = Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.DAY_OF_MONTH, day);
                birthday = calendar.getTimeInMillis();
                refreshPicker();
                // initView rebuilds all three columns from the new birthday, so the day column
                // gains or loses entries to fit the month.
                initView();
            }
        });
        pickerView3.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                year = Integer.parseInt(pickerView3.getContentByCurrValue());
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                // Same capping as for the month column: moving a leap-year February 29 to a
                // non-leap year gives day 28. Setting the day to 1 first keeps today's day of
                // month from rolling the month over while year and month are applied.
                day = Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.DAY_OF_MONTH, day);
                birthday = calendar.getTimeInMillis();
                refreshPicker();
                initView();
            }
        });
    }

    private void setUpValuePicker1(int maxValue, int startValue) {
        if (maxValue < 1)
            return;
        try {
            // Builds labels counting up from startValue; the first nine get a leading zero, so
            // with startValue 1 the list reads 01 to 09, then 10 onward.
            String[] mData = new String[maxValue];
            int i = 0;
            while (i < maxValue) {
                if (i < 9) {
                    mData[i] = "0" + String.valueOf(i + startValue);
                } else {
                    mData[i] = String.valueOf(i + startValue);
                }
                i++;
            }
            pickerView1.setDisplayedValues(mData);
            pickerView1.refreshByNewDisplayedValues(mData);
            // The raw range is indexes 0 to maxValue - 1, one per label, so picked values are
            // indexes into mData.
            pickerView1.setMinValue(0);
            pickerView1.setMaxValue(maxValue - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpValuePicker2(int maxValue, int startValue) {
        if (maxValue < 1)
            return;
        try {
            String[] mData = new String[maxValue];
            int i = 0;
            while (i < maxValue) {
                if (i < 9) {
                    mData[i] = "0" + String.valueOf(i + startValue);
                } else {
                    mData[i] = String.valueOf(i + startValue);
                }
                i++;
            }
            pickerView2.setDisplayedValues(mData);
            pickerView2.refreshByNewDisplayedValues(mData);
            pickerView2.setMinValue(0);
            pickerView2.setMaxValue(maxValue - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpValuePicker3(int maxValue, int startValue) {
        if (maxValue < 1)
            return;
        try {
            String[] mData = new String[maxValue];
            int i = 0;
            while (i < maxValue) {
                // Years carry no padding; e.g. startValue 1900 and maxValue 3 give 1900, 1901,
                // 1902.
                mData[i] = String.valueOf(i + startValue);
                i++;
            }
            pickerView3.setDisplayedValues(mData);
            pickerView3.refreshByNewDisplayedValues(mData);
            pickerView3.setMinValue(0);
            pickerView3.setMaxValue(maxValue - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments are column indexes from the getPositionPicker methods, not day, month or year
     * values.
     */
    private void setValueCurrent(int day, int month, int year) {
        pickerView1.setPickedIndexRelativeToRaw(day);
        pickerView2.setPickedIndexRelativeToRaw(month);
        pickerView3.setPickedIndexRelativeToRaw(year);
    }

    /**
     * Finds the columns and buttons, wires Save and Cancel, applies the optional title and
     * typefaces, and calls initView last because it needs the columns in place.
     */
    @Override
    public void bindView(View view) {
        pickerView1 = (NumberPickerView) view.findViewById(R.id.npv_number1);
        pickerView2 = (NumberPickerView) view.findViewById(R.id.npv_number2);
        pickerView3 = (NumberPickerView) view.findViewById(R.id.npv_number3);
        TextView tvSave = (TextView) view.findViewById(R.id.tv_save);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogClickDate != null) {
                    // Sends the current birthday, which already reflects every column change made
                    // so far.
                    onDialogClickDate.onPositionCLickDate(birthday);
                }
                dismiss();
            }
        });

        if (tvTitle != null)
            tvTitle.setText(nameTitleDatePicker);
        if (typeFaceNormal != null) {
            if (pickerView1 != null)
                pickerView1.setContentTextTypeface(typeFaceNormal);
            if (pickerView2 != null)
                pickerView2.setContentTextTypeface(typeFaceNormal);
            if (pickerView3 != null)
                pickerView3.setContentTextTypeface(typeFaceNormal);
            if (tvTitle != null)
                tvTitle.setTypeface(typeFaceNormal);
        }
        if (typeFaceBold != null) {
            tvCancel.setTypeface(typeFaceBold);
            tvSave.setTypeface(typeFaceBold);
        }
        initView();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cl;
    }

    @Override
    public void show(FragmentManager manager) {
        // Shows the dialog under a fixed fragment tag.
        show(manager, "DatePickerDialog");
    }

    public interface OnDialogClickDate {
        void onPositionCLickDate(long pos);
    }

    /**
     * Collects the dialog's settings; birthday defaults to now and the title to Birthday, and
     * builder() creates the dialog from them.
     */
    public static class Builder {
        public long birthday;
        public String nameTitleDatePicker;
        public DialogPickerDate.OnDialogClickDate onDialogClickDate;
        public Typeface typeFaceNormal;
        public Typeface typeFaceBold;

        public Builder() {
            birthday = Calendar.getInstance().getTimeInMillis();
            nameTitleDatePicker = "Birthday";
        }

        public Builder setBirthday(long birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder setNameTitleDatePicker(String nameTitleDatePicker) {
            this.nameTitleDatePicker = nameTitleDatePicker;
            return this;
        }

        public Builder setOnDialogClickDate(DialogPickerDate.OnDialogClickDate onDialogClickDate) {
            this.onDialogClickDate = onDialogClickDate;
            return this;
        }

        public Builder setTypeFaceNormal(Typeface typeFace) {
            this.typeFaceNormal = typeFace;
            return this;
        }

        public Builder setTypeFaceBold(Typeface typeFace) {
            this.typeFaceBold = typeFace;
            return this;
        }

        public DialogPickerDate builder() {
            return new DialogPickerDate(this);
        }
    }
}

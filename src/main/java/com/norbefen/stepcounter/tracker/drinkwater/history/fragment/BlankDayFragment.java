/*
 * Displays a day derived from the stored history date. onActivityCreated reads that date from
 * AppPreferences along with the "amount" argument. showDate shifts the date by amount days,
 * formats it as year-month-day above the weekday name, and writes it into one of the two bound
 * labels while hiding the other.
 */
package com.norbefen.stepcounter.tracker.drinkwater.history.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.BaseFragment;

public class BlankDayFragment extends BaseFragment {

    @BindView(R.id.calendar_prev_day)
    public CustomTextView calendarPrevDay;
    @BindView(R.id.calendar_next_day)
    public CustomTextView calendarNextDay;
    /**
     * Parses the stored history date, which must be day-month-year separated by dashes; any other
     * form makes showDate fall back to today.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    // Shows the stored history date shifted by the given number of days
    public final void showDate(String strDate, int amount) {
        Calendar date = Calendar.getInstance();
        try {
            // If parsing fails, including for a null string, the catch below leaves date at the
            // current time and skips the shift, so today is shown unshifted.
            date.setTime(dateFormat.parse(strDate));
            // Calendar.add rolls over month and year ends, so the last day of a month plus 1 gives
            // the first day of the next month.
            date.add(Calendar.DATE, amount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SimpleDateFormat dateOut = new SimpleDateFormat("yyyy-MM-dd\nE", Locale.getDefault());
        String stringDate = dateOut.format(date.getTime());

        if (amount == -1) {
            calendarPrevDay.setVisibility(View.GONE);
            calendarNextDay.setVisibility(View.VISIBLE);
            calendarNextDay.setText(stringDate);
        } else {
            calendarPrevDay.setVisibility(View.VISIBLE);
            calendarNextDay.setVisibility(View.GONE);
            calendarPrevDay.setText(stringDate);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.d9;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Without an "amount" argument the shift defaults to -1, which fills the next-day
            // label in showDate. With no arguments bundle at all, neither label is set.
            int type = bundle.getInt("amount", -1);
            String date = AppPreferences.getInstance(getContext()).getDateHistory();
            showDate(date, type);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

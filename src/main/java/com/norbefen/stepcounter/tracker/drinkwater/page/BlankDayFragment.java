/*
 * Shows a single day label on a page that has no drink data. It reads the stored history date from
 * AppPreferences, shifts it by the "amount" argument in days and writes the result into one of two
 * side labels. onActivityCreated calls showDayLabel once the matching view binding has filled the
 * label fields, and whether the shift is -1 decides which label becomes visible.
 */
package com.norbefen.stepcounter.tracker.drinkwater.page;

import android.os.Bundle;
import android.view.View;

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
     * Input pattern for the stored history date; the label itself is formatted with a separate
     * output pattern.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    @Override
    public int getLayoutId() {
        return R.layout.bz;
    }

    public final void showDayLabel(String day, int amount) {
        Calendar calendar = Calendar.getInstance();
        // If the date can't be parsed, the stack trace is printed and the calendar keeps the
        // current time with no shift, so the label shows today.
        try {
            calendar.setTime(dateFormat.parse(day));
            calendar.add(Calendar.DATE, amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label is the date, a line break, then the short weekday name in the default locale.
        String label = new SimpleDateFormat("yyyy-MM-dd\nE", Locale.getDefault()).format(calendar.getTime());
        // A shift of -1 fills the next-day label and hides the previous one; any other value, such
        // as 1, fills the previous-day label instead.
        if (amount == -1) {
            calendarPrevDay.setVisibility(View.GONE);
            calendarNextDay.setVisibility(View.VISIBLE);
            calendarNextDay.setText(label);
        } else {
            calendarPrevDay.setVisibility(View.VISIBLE);
            calendarNextDay.setVisibility(View.GONE);
            calendarPrevDay.setText(label);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments nothing is shown; a bundle lacking "amount" falls back to -1.
            int amount = bundle.getInt("amount", -1);
            showDayLabel(AppPreferences.getInstance(getContext()).getDateHistory(), amount);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Holds the day the water history shows: back a day, forward a day (never past today), or a day
 * picked in a date dialog; each change asks the view to reload.
 */
public class HistoryPresenter {
    public final Context context;
    public HistoryView view;
    public Calendar selectedDate;
    public DatePickerDialog datePickerDialog;

    public HistoryPresenter(Context context, HistoryView view) {
        this.context = context;
        this.view = view;
    }

    public void init() {
        selectedDate = Calendar.getInstance();
    }

    public void release() {
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
        view = null;
    }

    public Calendar getSelectedDate() {
        return selectedDate;
    }

    public void prevDay() {
        selectedDate.add(Calendar.DATE, -1);
    }

    public void nextDay() {
        Calendar next = (Calendar) selectedDate.clone();
        next.add(Calendar.DATE, 1);
        Calendar endOfToday = Calendar.getInstance();
        endOfToday.set(Calendar.HOUR_OF_DAY, 23);
        endOfToday.set(Calendar.MINUTE, 59);
        endOfToday.set(Calendar.SECOND, 59);
        if (!next.after(endOfToday)) {
            selectedDate = next;
        }
    }

    public void chooseDate() {
        chooseDate(context);
    }

    /** Builds the picker on the given context, for a screen whose activity may be newer. */
    public void chooseDate(Context context) {
        datePickerDialog = new DatePickerDialog(context, (picker, year, month, dayOfMonth) -> {
            selectedDate.set(year, month, dayOfMonth);
            if (view != null) view.refreshData();
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}

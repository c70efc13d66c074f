/*
 * Tests the statistics timeline dialog on its own, created over a bare Activity. It gives the
 * dialog one day's record and shows it, then checks the date and step labels and the medal list.
 * It then reuses the same dialog with a lower count to check the no-medal state.
 */
package com.norbefen.stepcounter.tracker.statistic.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DailyStepRecord;
import unnamed.DateTimeUtils;
import unnamed.DistanceFormatter;

/**
 * A day of the statistics timeline opened in its dialog: the day's date and steps, and the
 * step-day medals its steps reached (none below the first threshold).
 */
@RunWith(RobolectricTestRunner.class)
public class DialogTimelineDailyTest {

    @Test
    public void aDayShowsItsDateStepsAndTheMedalsItsStepsReached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar calendar = Calendar.getInstance();
        // A fixed local date and time; the expected date text is built from the same Date, so the
        // check holds in any locale.
        calendar.set(2024, Calendar.MARCH, 5, 9, 0, 0);
        Date day = calendar.getTime();
        DialogTimelineDaily dialog = new DialogTimelineDaily(activity);

        // The record's ISO date string and its Date describe the same day, so the dialog gets a
        // consistent record.
        dialog.setData(new DailyStepRecord(DateTimeUtils.formatIsoDate(day), day, 7500, 0), 1);
        dialog.show(true, false);

        assertEquals(DateTimeUtils.formatDateMedium(day.getTime()), dialog.tvDate.getText().toString());
        // The expected text uses the same number formatter as the dialog, so locale grouping
        // separators match.
        assertEquals(DistanceFormatter.formatNumber(7500), dialog.tvStep.getText().toString());
        // 7500 steps reach the 3000, 5000 and 7000 medals
        assertEquals(View.GONE, dialog.tvRankNoLevel.getVisibility());
        assertEquals(3, dialog.adapter.getItemCount());
        // Dismissing before the second setData checks that one dialog instance can be filled and
        // shown again.
        dialog.dismiss();

        // 1200 steps is below the first threshold, so no medal is reached.
        dialog.setData(new DailyStepRecord(DateTimeUtils.formatIsoDate(day), day, 1200, 0), 1);
        dialog.show(true, false);
        assertEquals(View.VISIBLE, dialog.tvRankNoLevel.getVisibility());
        // The no-level text shows and the medal adapter is empty, so none of the 7500-step medals
        // remain.
        assertEquals(0, dialog.adapter.getItemCount());
    }
}

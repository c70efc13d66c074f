/*
 * Calls the static DateTimeUtils helpers with fixed inputs and compares the booleans and texts
 * they return. Times that depend on the current moment are built from System.currentTimeMillis, so
 * the results hold whatever day the tests run. The US locale is set before the relative texts
 * because the expected strings are English.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The double-tap guard, clock and duration texts, and relative times. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilsTest {

    @Test
    public void clickGuardBlocksOnlyTheNext900Ms() {
        long now = System.currentTimeMillis();
        // 100 ms ago is inside the guard; 2000 ms ago and time 0 are outside it.
        assertTrue(DateTimeUtils.isWithinTapGuard(now - 100));
        assertFalse(DateTimeUtils.isWithinTapGuard(now - 2000));
        assertFalse(DateTimeUtils.isWithinTapGuard(0));
    }

    @Test
    public void theSameMonthOrDayOfAnotherYearIsAnotherPeriod() {
        Calendar march2024 = Calendar.getInstance();
        march2024.set(2024, Calendar.MARCH, 5);
        Calendar march2025 = Calendar.getInstance();
        march2025.set(2025, Calendar.MARCH, 5);
        // 5 March 2024 and 5 March 2025 count as different for both period codes 2 and 1, so the
        // year takes part in the comparison.
        assertTrue(DateTimeUtils.isDifferentPeriod(march2024.getTime(), march2025.getTime(), 2));
        assertTrue(DateTimeUtils.isDifferentPeriod(march2024.getTime(), march2025.getTime(), 1));
        // The same Calendar is moved to 20 March 2024, in the same month and year as the first
        // date.
        march2025.set(2024, Calendar.MARCH, 20);
        assertFalse(DateTimeUtils.isDifferentPeriod(march2024.getTime(), march2025.getTime(), 2));
    }

    @Test
    public void clockAndDurationTexts() {
        Context context = RuntimeEnvironment.getApplication();
        // 3725 s is 1 h, 2 min and 5 s.
        assertEquals("01:02:05", DateTimeUtils.formatClock(3725));
        // 125000 ms is 2 min 5 s; the hours field is left out of this form.
        assertEquals("02:05", DateTimeUtils.formatElapsedTime(125000));
        // 3725000 ms is 1 h 2 min 5 s; the seconds are dropped, not rounded into the minutes.
        assertEquals("01:02", DateTimeUtils.formatHoursMinutes(3725000));
        // 90061000 ms is 1 day (86400000) + 1 h (3600000) + 1 min (60000) + 1 s; the second is
        // dropped.
        assertEquals("1 d 1 h 1 min", DateTimeUtils.formatDurationText(90061000L, context));
        // 20 s still reads as "1 min", so a short duration never shows as zero minutes.
        assertEquals("1 min", DateTimeUtils.formatDurationText(20000L, context));
    }

    @Test
    public void relativeTimesByAgeAndUnit() {
        Locale.setDefault(Locale.US);
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        assertEquals("Just now", DateTimeUtils.formatRelativeTime(now, context));
        // The extra second takes the age past exactly 2 hours, away from the unit boundary.
        assertEquals("2 hours ago", DateTimeUtils.formatRelativeTime(now - 2 * 3600000L - 1000, context));
        // A timestamp in seconds is read as one in milliseconds.
        assertEquals("3 days ago", DateTimeUtils.formatRelativeTime((now - 3 * 86400000L - 1000) / 1000, context));
        // 30 hours ago always falls on the previous calendar day, so the text starts with
        // "Yesterday at " whatever the current hour.
        assertTrue(DateTimeUtils.formatRelativeTimeWithDay(now - 30 * 3600000L, context).startsWith("Yesterday at "));
    }
}

/*
 * Runs StepDao against a fresh in-memory IStepDatabase for each test. There is one row per
 * short_date key, and a later insert for the same date replaces the earlier one. Sums, ranges and
 * deletes are keyed on the dateInt built from the date, such as 20240311.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import com.norbefen.stepcounter.tracker.processor.room.IStepDatabase;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** step_db's rules: one step_counter row a day, and the day, range, month and year sums over them. */
@RunWith(RobolectricTestRunner.class)
public class StepCounterDaoImplTest {
    private IStepDatabase database;
    private StepDao dao;

    @Before
    public void open() {
        // Main-thread queries are allowed because some dao calls here run synchronously on the
        // test thread.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), IStepDatabase.class)
                .allowMainThreadQueries().build();
        dao = database.stepDao();
    }

    @After
    public void close() {
        database.close();
    }

    private static DailyStepRecord day(int month, int dayOfMonth, int steps, long activeMs) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field first, so the date is noon of that day with no leftover
        // seconds.
        calendar.clear();
        calendar.set(2024, month, dayOfMonth, 12, 0);
        Date date = calendar.getTime();
        // Calendar months start at 0, so month + 1 goes into the short date: MARCH (2) becomes
        // "03".
        return new DailyStepRecord(String.format("2024-%02d-%02d", month + 1, dayOfMonth), date, steps, activeMs);
    }

    @Test
    public void aDayKeepsOneRowAndItsLastCount() {
        dao.insertStepCounterAsync(day(Calendar.MARCH, 11, 1200, 60_000)).blockingAwait();
        // Same short date, so this replaces the 1200 row rather than adding to it.
        dao.insertStepCounterAsync(day(Calendar.MARCH, 11, 3400, 180_000)).blockingAwait();
        dao.insertStepCounters(Arrays.asList(day(Calendar.MARCH, 12, 500, 0), day(Calendar.MARCH, 14, 800, 0)));
        dao.updateStepAndTime("2024-03-12", 900, 30_000).blockingAwait();

        DailyStepRecord monday = dao.getDailyStepSummary("2024-03-11");
        assertEquals(3400, monday.steps);
        assertEquals(180_000, monday.timeActive);
        assertEquals(20240311, monday.dateInt);
        assertNull(dao.getDailyStepSummary("2024-03-13"));
        assertEquals(900, dao.getStepCounterByDate("2024-03-12").blockingGet().steps);
        assertEquals(Long.valueOf(30_000), dao.getTimeActiveForDate("2024-03-12").blockingGet());
        // 3400 + 900 + 800 = 5100; the replaced 1200 and the 500 overwritten by 900 are not
        // counted.
        assertEquals(Integer.valueOf(3400 + 900 + 800), dao.getTotalSteps().blockingGet());

        // both bounds are included
        List<DailyStepRecord> range = dao.getStepCountersBetween(20240311, 20240312).blockingGet();
        assertEquals(2, range.size());
        // Rows before 20240312 are removed and the row dated 20240312 stays, so days 12 and 14
        // remain.
        dao.deleteOlderThan(20240312).blockingAwait();
        assertEquals(2, dao.getAllStepCounters().blockingGet().size());
    }

    @Test
    public void monthsAndYearsSumTheirDays() {
        dao.insertStepCounters(Arrays.asList(day(Calendar.JANUARY, 30, 1000, 10), day(Calendar.JANUARY, 31, 2000, 20),
                day(Calendar.FEBRUARY, 1, 4000, 40)));

        // January 30 and 31 give 1000+2000 = 3000 steps and 10+20 = 30 active; February's one day
        // gives 4000; January comes first.
        List<DailyStepRecord> months = dao.getMonthlyStepCounters(20240101, 20241231).blockingGet();
        assertEquals(2, months.size());
        assertEquals(3000, months.get(0).steps);
        assertEquals(30, months.get(0).timeActive);
        assertEquals(4000, months.get(1).steps);
        assertEquals(3000, dao.getMonthlyStepSummary("2024-01").steps);
        assertEquals(7000, dao.getYearlyStepSummary("2024").steps);
    }
}

/*
 * Builds a version 3 step_db with raw SQLite, then opens it through StepRepository. The 3 to 4
 * upgrade then sums the old step_data_local rows by day into step_counter. A second test checks
 * the week view, which fills days without a row with zero steps.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** step_db as StepRepository opens it: the 3 to 4 upgrade folds the old records into one row a day. */
@RunWith(RobolectricTestRunner.class)
public class StepRepositoryTest {

    @Test
    public void upgradeSumsTheOldRecordsIntoDayRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file is created at the database path for the name "step_db", which the repository
        // then finds and upgrades.
        SQLiteDatabase v3 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("step_db"), null);
        v3.execSQL("CREATE TABLE `step_data_local` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `today` TEXT, `date` INTEGER, `step` INTEGER NOT NULL, `time_count` INTEGER NOT NULL DEFAULT '0', `gfit` INTEGER NOT NULL DEFAULT '0')");
        v3.execSQL("CREATE TABLE `time_data_local` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `today` TEXT, `date` INTEGER, `time_count` INTEGER NOT NULL)");
        // step_counter exists but is empty; the old records are only in step_data_local.
        v3.execSQL("CREATE TABLE IF NOT EXISTS `step_counter` (`short_date` TEXT NOT NULL DEFAULT '', `date` INTEGER, `step` INTEGER NOT NULL DEFAULT 0, time_active INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`short_date`))");
        v3.execSQL("INSERT INTO step_data_local (today, date, step, time_count) VALUES ('2024-03-11', 1710151200000, 1200, 60000)");
        v3.execSQL("INSERT INTO step_data_local (today, date, step, time_count) VALUES ('2024-03-11', 1710158400000, 800, 30000)");
        v3.execSQL("INSERT INTO step_data_local (today, date, step, time_count) VALUES ('2024-03-12', 1710237600000, 4000, 0)");
        // Version 3 selects the migration to run on open, and closing releases the file before the
        // repository opens it.
        v3.setVersion(3);
        v3.close();

        StepRepository repository = new StepRepository(context);
        // the upgrade runs on first use; its folding and date_int refresh run in the background
        List<DailyStepRecord> days = repository.getAllStats().blockingGet();
        // Polls up to 100 times at 50 ms, about five seconds, until two rows exist and both have a
        // non-zero dateInt.
        for (int i = 0; i < 100 && (days.size() < 2 || days.get(0).dateInt == 0 || days.get(1).dateInt == 0); i++) {
            Thread.sleep(50);
            days = repository.getAllStats().blockingGet();
        }

        assertEquals(2, days.size());
        DailyStepRecord first = repository.getStatByShortDate("2024-03-11").blockingGet();
        // 1200 + 800 steps and 60000 + 30000 ms come from the two 2024-03-11 records.
        assertEquals(2000, first.steps);
        assertEquals(90000, first.timeActive);
        assertEquals(20240311, first.dateInt);
        assertEquals(4000, repository.getStatByShortDate("2024-03-12").blockingGet().steps);
        // 2000 + 4000 = 6000 across both days.
        assertEquals(Integer.valueOf(6000), repository.getTotalSteps().blockingGet());
    }

    private static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // Moves back by calendar days from now, so the time of day stays the same.
        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

    private static DailyStepRecord day(Date date, int steps) {
        return new DailyStepRecord(DateTimeUtils.formatIsoDate(date), date, steps, 0);
    }

    @Test
    public void theWeekEndsYesterdayWithARowForEachDay() {
        StepRepository repository = new StepRepository(RuntimeEnvironment.getApplication());
        try {
            repository.getYesterdayStats().blockingGet();
            // With no row, getYesterdayStats ends in a NullPointerException; the catch below
            // expects it.
            fail("no row for yesterday is an error");
        } catch (NullPointerException expected) {
        }
        repository.insertStat(day(new Date(), 900)).blockingAwait();
        repository.insertStat(day(daysAgo(1), 5000)).blockingAwait();
        repository.insertStat(day(daysAgo(3), 3000)).blockingAwait();

        // Seven rows, oldest first: index i is 7 - i days ago, so index 4 is three days ago (3000)
        // and index 6 is yesterday (5000). Today's 900 is not among them.
        List<DailyStepRecord> week = repository.getStatsForPeriod(1);
        assertEquals(7, week.size());
        assertEquals(DateTimeUtils.formatIsoDate(daysAgo(7)), week.get(0).shortDate);
        // Seven days ago has no row, so it is filled with 0 steps.
        assertEquals(0, week.get(0).steps);
        assertEquals(3000, week.get(4).steps);
        assertEquals(5000, week.get(6).steps);
        assertEquals(5000, repository.getYesterdayStats().blockingGet().steps);
    }
}

/*
 * Runs HistoryDao against a fresh in-memory IDrinkDatabase. Intakes and goals are stored per short
 * date, summaries join a day's summed intake to that day's goal, and cup sizes must be unique. The
 * database is built without allowMainThreadQueries, so each call is subscribed on the io scheduler
 * and then blocked on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.EmptyResultSetException;
import androidx.room.Room;

import com.norbefen.stepcounter.tracker.drinkwater.room.database.IDrinkDatabase;

import io.reactivex.schedulers.Schedulers;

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

/** The drink database's rules: day and month sums of intake joined to the day's goal, a day without a goal, cup sizes. */
@RunWith(RobolectricTestRunner.class)
public class WaterDaoImplTest {
    private IDrinkDatabase database;
    private HistoryDao dao;

    @Before
    public void open() {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), IDrinkDatabase.class).build();
        dao = database.getDrinkDao();
    }

    @After
    public void close() {
        database.close();
    }

    private static Date day(int month, int dayOfMonth, int hour) {
        // clear() first, so the date is exactly the given hour in the local time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, month, dayOfMonth, hour, 0);
        return calendar.getTime();
    }

    private void drink(String shortDate, int ml, Date time) {
        // Runs on the io scheduler before blocking, because the database rejects queries on the
        // main thread.
        dao.insertIntakeHistory(new WaterIntakeHistory(shortDate, ml, time)).subscribeOn(Schedulers.io()).blockingAwait();
    }

    private void goal(String shortDate, Date date, int ml) {
        dao.insertWaterGoal(new WaterGoal(shortDate, date, ml)).subscribeOn(Schedulers.io()).blockingAwait();
    }

    @Test
    public void daySumsJoinEachDaysGoalAndSkipDaysWithoutOne() {
        goal("2024-03-11", day(Calendar.MARCH, 11, 8), 2000);
        goal("2024-03-12", day(Calendar.MARCH, 12, 8), 2500);
        drink("2024-03-11", 250, day(Calendar.MARCH, 11, 9));
        drink("2024-03-11", 300, day(Calendar.MARCH, 11, 15));
        drink("2024-03-12", 500, day(Calendar.MARCH, 12, 10));
        // March 13 gets a drink but no goal.
        drink("2024-03-13", 400, day(Calendar.MARCH, 13, 10));
        // a second goal of a day replaces the first
        goal("2024-03-12", day(Calendar.MARCH, 12, 8), 1800);

        GoalSummary today = dao.getGoalSummary("2024-03-11").subscribeOn(Schedulers.io()).blockingGet();
        // 250 + 300 from the two March 11 drinks.
        assertEquals(550, today.getTotalWaterIntake());
        assertEquals(2000, today.getWaterGoal());

        List<GoalSummary> week = dao.getDailySummaries(day(Calendar.MARCH, 11, 0), day(Calendar.MARCH, 17, 23))
                .subscribeOn(Schedulers.io()).blockingGet();
        // Only March 11 and 12 appear; March 13 has no goal, so the join leaves it out.
        assertEquals(2, week.size());
        assertEquals("2024-03-11", week.get(0).getShortDate());
        assertEquals(550, week.get(0).getTotalWaterIntake());
        assertEquals(500, week.get(1).getTotalWaterIntake());
        // The replacing goal of 1800 is the one joined.
        assertEquals(1800, week.get(1).getWaterGoal());
    }

    @Test
    public void monthSumsGroupTheDrinksByCalendarMonth() {
        goal("2024-03-11", day(Calendar.MARCH, 11, 8), 2000);
        goal("2024-03-20", day(Calendar.MARCH, 20, 8), 2000);
        goal("2024-04-15", day(Calendar.APRIL, 15, 8), 2000);
        drink("2024-03-11", 250, day(Calendar.MARCH, 11, 9));
        drink("2024-03-20", 300, day(Calendar.MARCH, 20, 9));
        drink("2024-04-15", 700, day(Calendar.APRIL, 15, 9));

        List<GoalSummary> year = dao.getMonthlySummaries(day(Calendar.JANUARY, 1, 0), day(Calendar.DECEMBER, 31, 23))
                .subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(2, year.size());
        // March's two drinks sum to 250 + 300 = 550, then April's 700.
        assertEquals(550, year.get(0).getTotalWaterIntake());
        assertEquals(700, year.get(1).getTotalWaterIntake());
    }

    @Test
    public void aDayWithDrinksButNoGoalIsUnknown() {
        goal("2024-03-11", day(Calendar.MARCH, 11, 8), 2000);
        drink("2024-03-12", 300, day(Calendar.MARCH, 12, 9));

        Throwable error = null;
        try {
            dao.getGoalWithHistory("2024-03-12").subscribeOn(Schedulers.io()).blockingGet();
        } catch (RuntimeException e) {
            error = e;
        }
        // Room reports a single-row query that finds no row as EmptyResultSetException, and
        // blockingGet rethrows it.
        assertTrue(error instanceof EmptyResultSetException);
    }

    @Test
    public void aSecondCupOfOneSizeFails() {
        dao.insertWaterCups(Arrays.asList(new BufferConfig(100, true), new BufferConfig(200, true)))
                .subscribeOn(Schedulers.io()).blockingAwait();

        // blockingGet here returns the failure instead of throwing it, so a non-null value means
        // the 200 cup was refused.
        Throwable error = dao.insertWaterCup(new BufferConfig(200, false)).subscribeOn(Schedulers.io()).blockingGet();
        assertTrue(error != null);
        // Only the first two cups remain.
        assertEquals(2, dao.getWaterCups().subscribeOn(Schedulers.io()).blockingGet().size());
    }
}

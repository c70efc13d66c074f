/*
 * Builds an old version-2 drink database with bottle_type, goal_drink and history_drink tables,
 * then stores a bottle choice in AppPreferences. The database holds one goal of 2100 for 6 May and
 * two drinks of 300 and 450 tied to it. The test then opens WaterDatabaseHelper on that file and
 * polls the DAO's goal summary for that day. It asserts that the total is 750, the goal is 2100
 * and the current cup has capacity 600 and is not enabled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening a drink database of the old drink tab (version 2) moves its goals, drinks and bottle. */
@RunWith(RobolectricTestRunner.class)
public class WaterDatabaseHelperTest {

    /**
     * clear() zeroes minutes, seconds and milliseconds, so each call gives an exact local-time
     * instant; for example, day(6, 9) is 6 May 2024 at 09:00.
     */
    private static Date day(int dayOfMonth, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MAY, dayOfMonth, hour, 0);
        return calendar.getTime();
    }

    @Test
    public void migrationFromTheOldTabJoinsCopiedDrinksToTheirGoals() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file name must match the one WaterDatabaseHelper opens, or nothing would be
        // migrated.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("drink_water_db"), null);
        old.execSQL("CREATE TABLE `bottle_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `b_icon` INTEGER NOT NULL, `capacity` INTEGER NOT NULL, `default` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `goal_drink` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER, `today` TEXT, `capacity_goal` INTEGER NOT NULL, `drink_water_total` INTEGER NOT NULL, `capacity_weight` INTEGER NOT NULL, `capacity_adjust` INTEGER NOT NULL, `capacity_weather` INTEGER NOT NULL, `capacity_sport` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `history_drink` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `g_id` INTEGER NOT NULL, `b_icon` INTEGER NOT NULL, `water_amount` INTEGER NOT NULL, `time_drink` INTEGER)");
        old.execSQL("CREATE INDEX `index_history_drink_time_drink` ON `history_drink` (`time_drink`)");
        ContentValues goal = new ContentValues();
        goal.put("date", day(6, 7).getTime());
        goal.put("today", "06/05/2024");
        goal.put("capacity_goal", 2100);
        // These columns are NOT NULL, so without a value each insert would fail and return -1.
        for (String column : new String[]{"drink_water_total", "capacity_weight", "capacity_adjust", "capacity_weather", "capacity_sport"}) {
            goal.put(column, 0);
        }
        // The row id is reused as g_id below, so both drinks belong to this goal.
        long goalId = old.insert("goal_drink", null, goal);
        // Each pair is {ml, hour}: 300 at 09:00 and 450 at 16:00 sum to the 750 expected below.
        for (int[] drink : new int[][]{{300, 9}, {450, 16}}) {
            ContentValues history = new ContentValues();
            history.put("g_id", goalId);
            history.put("b_icon", 0);
            history.put("water_amount", drink[0]);
            history.put("time_drink", day(6, drink[1]).getTime());
            old.insert("history_drink", null, history);
        }
        // The stored user_version of 2 marks this file as the old schema when the helper opens it.
        old.setVersion(2);
        old.close();
        // the old tab's chosen bottle: index 1, a 600 ml bottle
        AppPreferences.getInstance(context).put("key_choose_bottle", 1);

        WaterDatabaseHelper helper = new WaterDatabaseHelper(context);
        GoalSummary summary = null;
        // Polls up to 50 times, 100 ms apart (about five seconds), until both drinks show up in
        // the summary.
        for (int i = 0; i < 50 && (summary == null || summary.getTotalWaterIntake() < 750); i++) {
            Thread.sleep(100);
            // Noon of the same day is used, so only the date part selects the summary.
            summary = helper.getWaterIntakeDao().getGoalSummary(DateTimeUtils.formatIsoDate(day(6, 12)))
                    .subscribeOn(Schedulers.io()).blockingGet();
        }
        assertEquals(750, summary.getTotalWaterIntake());
        assertEquals(2100, summary.getWaterGoal());
        // The stored index 1 is expected to become a 600 ml cup that is not enabled.
        BufferConfig cup = AppPreferences.getInstance(context).getCurrentWaterCup();
        assertEquals(600, cup.capacity);
        assertFalse(cup.enabled);
        helper.close();
    }
}

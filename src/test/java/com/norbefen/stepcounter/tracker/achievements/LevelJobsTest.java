/*
 * Checks step levels computed from daily rows stored through StepRepository. The first test covers
 * the level list screen over several days' totals. The second covers the statistics alarm
 * broadcast leading home to open the level-up screen and then, on its next start, the
 * distance-level screen. Each test seeds rows, uses waitFor until the background work shows on
 * screen or in preferences, and keeps the open activity in controller so tearDown can close it.
 * nextStarted reads the queue of started activities, so a screen that home starts is built from
 * the exact intent home sent.
 */
package com.norbefen.stepcounter.tracker.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.achievements.level.LevelDetailActivity;
import com.norbefen.stepcounter.tracker.alarm.AlarmReceiver;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;

import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppPreferences;
import unnamed.DailyStepRecord;
import unnamed.DailyStepRepository;
import unnamed.DateTimeUtils;
import unnamed.HomePresenter;
import unnamed.StepRepository;

/**
 * The step levels over the days in step_db: the levels screen the personal tab opens, and the
 * level-up and distance-level screens home opens after the morning alarm found a level reached.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelJobsTest {

    Application app;
    AppPreferences prefs;
    /**
     * Holds the activity a test opened last; each test closes the earlier one before reassigning.
     */
    ActivityController<?> controller;

    @Before
    public void setUp() {
        // The singletons and the static step count are cleared so no state from an earlier test's
        // application carries over.
        AppPreferences.instance = null;
        DailyStepRepository.instance = null;
        HomePresenter.stepCount = 0;
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getInstance(app);
        prefs.setAgreePolicy();
        // A profile with height and weight is stored before any screen or alarm reads it.
        ProfileModel profile = new ProfileModel();
        profile.height = 180;
        profile.weight = 75;
        prefs.saveProfile(profile);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
    }

    @After
    public void tearDown() {
        // the screens leave the EventBus as they close
        controller.pause().stop().destroy();
    }

    static Date daysAgo(int days) {
        // The same time of day, moved back by DAYS calendar days.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

    void walked(int daysAgo, int steps) {
        Date date = daysAgo(daysAgo);
        // One record per call under that day's ISO date, awaited so it is stored before any screen
        // opens.
        new StepRepository(app).insertStat(new DailyStepRecord(DateTimeUtils.formatIsoDate(date), date, steps, 0)).blockingAwait();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean met = false;
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds; met
        // keeps the last check's result, so the assertion reports whether the condition held at
        // the end.
        for (int i = 0; i < 500 && !(met = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(met);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void levelsScreenShowsTheLevelOfTheTotalAndTheDayEachLevelWasReached() throws InterruptedException {
        walked(3, 4000);
        walked(2, 33000);
        walked(1, 25000);

        // as the personal tab opens it
        controller = Robolectric.buildActivity(LevelDetailActivity.class, new Intent(app, LevelDetailActivity.class)).setup();
        LevelDetailActivity screen = (LevelDetailActivity) controller.get();
        // The adapter may be set before the level text updates, so both are awaited.
        waitFor(() -> screen.holderLevel.getAdapter() != null && "G4".contentEquals(screen.tvCurrentLevel.getText()));

        // 62,000 steps: G4 (60,000) is reached, G5 needs 100,000
        assertEquals("38,000 steps to level G5", screen.tvStepUntil.getText().toString());
        RecyclerView list = screen.holderLevel;
        // A 1000 by 5000 frame lets all six rows get view holders; without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        assertEquals(6, list.getAdapter().getItemCount());
        // G2 and G3 both came with the second day (37,000 in all), G4 with the third
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("10K", text(second, R.id.tv_name_level));
        assertEquals(DateTimeUtils.formatDateMedium(daysAgo(2).getTime()), text(second, R.id.tv_time_complete));
        assertEquals(DateTimeUtils.formatDateMedium(daysAgo(2).getTime()), text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_time_complete));
        assertEquals(DateTimeUtils.formatDateMedium(daysAgo(1).getTime()), text(list.findViewHolderForAdapterPosition(3).itemView, R.id.tv_time_complete));
        // Position 4 is G5, beyond the 62,000 total: it shows its lock and no date.
        View fifth = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(View.VISIBLE, fifth.findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.GONE, fifth.findViewById(R.id.tv_time_complete).getVisibility());
    }

    @Test
    public void aLevelReachedYesterdayOpensTheLevelUpThenTheDistanceLevelScreenFromHome() throws InterruptedException {
        // 8,000 steps, then 6,000 yesterday: 14,000 passes G2 (10,000) and, at 0.747 m a
        // stride, 10 km (10.46 km), the first distance level
        walked(2, 8000);
        walked(1, 6000);

        // the 6:30 alarm takes yesterday's count
        app.sendBroadcast(new Intent("com.step.intent.action.ALARM_STATISTICS").setClass(app, AlarmReceiver.class));
        // The alarm's work finishes off the test thread, so both flags must be set before home
        // opens.
        waitFor(() -> prefs.isShowDlLevelUp() && prefs.isShowDlDistanceUp());

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Home starts the level-up screen itself; home is closed, and the screen is rebuilt from
        // that intent.
        Intent opened = nextStarted(LevelUpActivity.class);
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(LevelUpActivity.class, opened).setup();
        LevelUpActivity levelUp = (LevelUpActivity) controller.get();
        waitFor(() -> "Level 2".contentEquals(levelUp.tvCurrentLevel.getText()));
        assertEquals("14,000", levelUp.tvValueGoalLevel.getText().toString());
        // Opening the level-up screen clears its flag, so the next start of home goes on to the
        // distance-level screen.
        assertFalse(prefs.isShowDlLevelUp());
        controller.pause().stop().destroy();

        // the next start of home shows the distance level
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened = nextStarted(UnlockDistanceLevelActivity.class);
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(UnlockDistanceLevelActivity.class, opened).setup();
        UnlockDistanceLevelActivity distance = (UnlockDistanceLevelActivity) controller.get();
        waitFor(() -> "Level 1".contentEquals(distance.tvUnlockLevel.getText()));
        assertFalse(prefs.isShowDlDistanceUp());
    }

    /** The first screen of that class started since the last call, skipping others (the sign-in stand-in). */
    Intent nextStarted(Class<?> screen) {
        // Idling first makes any startActivity calls still posted on the main looper happen.
        shadowOf(Looper.getMainLooper()).idle();
        // Each getNextStartedActivity removes an intent from the queue, so a skipped screen is not
        // seen again by a later call.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && screen.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }
}

/*
 * Robolectric tests drive MainActivity's home tab from seeded preferences, database rows and step
 * events to what its views show. setUp clears the cached singletons and seeds a 10,000 step goal,
 * a 180 cm, 75 kg profile and the step permission. It also re-arms the click debounce. Each test
 * must call openHome, which sets the controller that tearDown destroys. Step figures arrive as
 * EventBus StepDataEvent posts, drained by idling the main looper. Database-backed cards are
 * polled with await.
 */
package com.norbefen.stepcounter.tracker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.main.adapter.MedalHomeAdapter;
import com.norbefen.stepcounter.tracker.personal.PersonalFragment;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppPreferences;
import unnamed.DailyStepRecord;
import unnamed.DateTimeUtils;
import unnamed.ExerciseRepository;
import unnamed.StepDataEvent;
import unnamed.StepRepository;
import unnamed.WaterDatabaseHelper;

/**
 * The home tab: the step service's count with the goal, calories, distance and active time, the
 * week's medals, the latest workout, a cup drunk from the water card and the notification badge;
 * its ring opens the goal dialog whose choice is saved, shown and sent to the service; the goal
 * reached notice shows once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set only by openHome; tearDown dereferences it, so a test that never opens the home tab
     * fails in tearDown.
     */
    public Application app;
    public AppPreferences prefs;
    public ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Clearing the cached instances makes getInstance build new ones on this test's
        // Application instead of reusing a previous test's.
        AppPreferences.instance = null;
        ExerciseRepository.instance = null;
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getInstance(app);
        prefs.setAgreePolicy();
        // Drives the expected figures: 7,500 steps gives a 270° ring, and 10,000 is the first
        // count that raises the goal reached notice.
        prefs.setGoalStep(10000);
        ProfileModel profile = new ProfileModel();
        // Height and weight feed the stride and calorie figures asserted in the home tab test.
        profile.height = 180;
        profile.weight = 75;
        prefs.saveProfile(profile);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // ButterKnife's debounce is one static switch; a click turns it off until the looper runs.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Re-armed before each test, so a debounce left off by the previous test's last click
        // cannot swallow this test's first tap.
        enabled.set(null, true);
    }

    @After
    public void tearDown() {
        // The screens leave the EventBus as they close.
        controller.pause().stop().destroy();
    }

    StepHomeFragment openHome() {
        // setup() runs create, start and resume; idling then runs the posted fragment
        // transactions, so tab 0 is attached before it is returned.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().getFragment(0);
    }

    /** The database work runs on Rx's io threads and reports on the main looper. */
    static void await(BooleanSupplier shown) throws InterruptedException {
        // At most 250 rounds of 20 ms sleep plus 20 ms of looper time. It returns without failing
        // when time runs out, so the caller's assertions report it.
        for (int i = 0; i < 250 && !shown.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // Moves back whole calendar days and keeps the current time of day.
        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

    @Test
    public void aRotatedHomeKeepsOneFragmentPerTab() {
        openHome();
        // Destroys and rebuilds the activity as a rotation does; the restored fragment manager
        // must not gain a second copy of either tab.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> tabs = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(1, tabs.stream().filter(tab -> tab instanceof StepHomeFragment).count());
        assertEquals(1, tabs.stream().filter(tab -> tab instanceof PersonalFragment).count());
        assertTrue(controller.get().getFragment(0).isVisible());
    }

    @Test
    public void homeTabShowsTheDaysFiguresMedalsWorkoutWaterAndBadge() throws InterruptedException {
        StepRepository steps = new StepRepository(app);
        // Oldest day first. Against the 10,000 goal: 6,900 is 69%, 7,000 is exactly 70%, 0 means
        // no steps, and 10,000 is 100%.
        int[] weekSteps = {6900, 7000, 0, 0, 0, 0, 10000};
        for (int day = 0; day < 7; day++) {
            // Day 0 is seven days ago and day 6 is yesterday, so today has no stored row and its
            // count comes only from the posted event.
            Date date = daysAgo(7 - day);
            // blockingAwait makes every row written before the activity opens and loads the week.
            steps.insertStat(new DailyStepRecord(DateTimeUtils.formatIsoDate(date), date, weekSteps[day], 0)).blockingAwait();
        }
        ExerciseHistory run = new ExerciseHistory();
        run.activity = 1;
        run.startTime = daysAgo(1);
        run.shortDate = DateTimeUtils.formatIsoDate(run.startTime);
        run.distanceComplete = 5000;
        // 1,500,000 ms is 25 minutes over 5,000 m, so 25 / 5 = 5 minutes per km, shown as "5" plus
        // string wa.
        run.timeComplete = 1_500_000;
        ExerciseRepository.getInstance(app).insertHistory(run).blockingGet();
        prefs.setNewNotify(true);
        prefs.setCountNotify(5);

        StepHomeFragment home = openHome();
        // Medals and the workout card come from separate database loads, so the wait needs both to
        // have arrived.
        await(() -> home.placeHolderStep.getAdapter() != null && home.tvBnDistance.length() > 0);
        // 3,600,000 ms is one hour of active time, shown as "01:00".
        EventBus.getDefault().post(new StepDataEvent(7500, 3_600_000L));
        shadowOf(Looper.getMainLooper()).idle();

        // 7,500 of 10,000 steps; 7,500 strides of 0.747 m (180 cm) are 5.60 km, 435.3 kcal at 75 kg.
        assertEquals("7,500", home.tvSteps.getText().toString());
        // 7,500 / 10,000 × 360° = 270°.
        assertEquals(270f, home.cpbHomeStep.getSweepAngle(), 0.01f);
        assertEquals("10,000", home.tvGoalsDaily.getText().toString());
        assertEquals("435.3", home.tvCalories.getText().toString());
        assertEquals("5.60", home.tvDistance.getText().toString());
        assertEquals("01:00", home.tvTimeActive.getText().toString());

        // A medal a day: none for no steps, bronze below 70% of the goal, silver below 100%, gold.
        RecyclerView medals = home.placeHolderStep;
        // The list only binds holders once measured and laid out; 700 px is wide enough for all
        // seven, so findViewHolderForAdapterPosition returns each one.
        medals.measure(0, 0);
        medals.layout(0, 0, 700, 100);
        // i4 for 6,900 (below 70%), mc for 7,000 (70% is not below 70%), lo for each zero day, jj
        // for 10,000.
        int[] icons = {R.drawable.i4, R.drawable.mc, R.drawable.lo, R.drawable.lo, R.drawable.lo, R.drawable.lo, R.drawable.jj};
        assertEquals(7, medals.getAdapter().getItemCount());
        for (int day = 0; day < 7; day++) {
            MedalHomeAdapter.ModelHolderView holder = (MedalHomeAdapter.ModelHolderView) medals.findViewHolderForAdapterPosition(day);
            assertEquals(icons[day], shadowOf(holder.ivIcon.getDrawable()).getCreatedFromResId());
        }

        // Yesterday's 5 km run in 25 minutes: 5:00 per km.
        assertEquals(View.VISIBLE, home.layoutExerciseWithHistory.getVisibility());
        assertEquals(app.getString(R.string.ea), home.tvBnExTitle.getText().toString());
        assertEquals("5", home.tvBnDistance.getText().toString());
        assertEquals("5 " + app.getString(R.string.wa), home.tvBnPace.getText().toString());

        home.getView().findViewById(R.id.tv_drink).performClick();
        // drinkInProgress stays true until the cup's write finishes on a background thread.
        await(() -> !home.drinkInProgress);
        WaterDatabaseHelper water = new WaterDatabaseHelper(app);
        // The query is subscribed on a background scheduler, not the test's main thread; one cup
        // adds 200 ml to today's total.
        assertEquals(200, water.getWaterIntakeDao().getGoalSummary(DateTimeUtils.formatIsoDate(new Date()))
                .subscribeOn(Schedulers.single()).blockingGet().getTotalWaterIntake(), 0.01);
        water.close();
        assertEquals("200 /2200 ml", home.tvTotalWaterIntakeToday.getText().toString());

        assertEquals(View.VISIBLE, home.viewNewNotify.getVisibility());
        assertEquals("5", home.tvNumberNotify.getText().toString());
    }

    @Test
    public void theRingOpensTheGoalDialogWhoseGoalIsSavedShownAndSentToTheService() {
        StepHomeFragment home = openHome();

        home.cpbHomeStep.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.goalDialog.rootView.findViewById(R.id.view_15000).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.goalDialog.rootView.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(15000, prefs.getGoalStep());
        assertEquals("15,000", home.tvGoalsDaily.getText().toString());
        boolean told = false;
        // Drains every started service intent, because the activity also starts the step service
        // at launch and the goal refresh need not come first.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            told |= "action_refresh_GOAL".equals(started.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void theGoalReachedNoticeShowsOnceADay() {
        StepHomeFragment home = openHome();
        // 9,999 is one step short of the goal, so no dialog is ever created and the field stays
        // null.
        EventBus.getDefault().post(new StepDataEvent(9999, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.goalReachedDialog);

        EventBus.getDefault().post(new StepDataEvent(10000, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.goalReachedDialog.isShowing());
        home.goalReachedDialog.dismiss();
        // After dismissal, a higher count the same day does not bring the notice back.
        EventBus.getDefault().post(new StepDataEvent(12000, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.goalReachedDialog.isShowing());

        // Opened again the same day, the home tab does not repeat it.
        controller.pause().stop().destroy();
        StepHomeFragment again = openHome();
        EventBus.getDefault().post(new StepDataEvent(15000, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        // The new activity gets a fresh fragment, so the once-a-day state must outlive the
        // fragment that showed the notice.
        assertNull(again.goalReachedDialog);
    }
}

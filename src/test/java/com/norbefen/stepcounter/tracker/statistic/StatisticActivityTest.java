package com.norbefen.stepcounter.tracker.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.main.StepHomeFragment;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import lecho.lib.hellocharts.model.Column;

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
import unnamed.DateTimeUtils;
import unnamed.DistanceFormatter;
import unnamed.HomePresenter;
import unnamed.StepRepository;

/**
 * The statistics screen as home opens it, over forty days of steps in step_db: the week, month and
 * year charts of steps, calories and distance, and a day of the list opened in its dialog; a
 * Sunday is shown in the Monday-to-Sunday week it ends, whatever the locale's first day of week.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticActivityTest {

    Application app;
    ActivityController<MainActivity> main;
    ActivityController<StatisticActivity> controller;
    /** steps by yyyyMMdd: forty days up to today */
    final Map<Integer, Integer> steps = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        AppPreferences.instance = null;
        app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.setAgreePolicy();
        prefs.setGoalStep(10000);
        ProfileModel profile = new ProfileModel();
        profile.height = 180;
        profile.weight = 75;
        prefs.saveProfile(profile);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // ButterKnife's debounce is one static switch; a click turns it off until the looper runs.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        StepRepository repository = new StepRepository(app);
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 40; i++) {
            int count = 1000 + 137 * i;
            steps.put(DateTimeUtils.getDateInt(day.getTime()), count);
            repository.insertStat(new DailyStepRecord(DateTimeUtils.formatIsoDate(day.getTime()), day.getTime(), count, 0)).blockingAwait();
            day.add(Calendar.DATE, -1);
        }
        // today's column is the live count of the step service
        HomePresenter.stepCount = steps.get(DateTimeUtils.getDateInt(new Date()));
    }

    @After
    public void tearDown() {
        // the screens leave the EventBus as they close
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean met = false;
        for (int i = 0; i < 500 && !(met = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(met);
    }

    /** The home tab's "this week" block, through the ad manager (no ad fills), opens the screen. */
    StatisticActivity openFromHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start opened before (the sign-in stand-in)
        }
        StepHomeFragment home = main.get().getFragment(0);
        home.getView().findViewById(R.id.layout_home_step).performClick();
        Intent[] started = new Intent[1];
        // no ad fills: the ad manager's fallback opens the screen from its background thread
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(StatisticActivity.class.getName(), started[0].getComponent().getClassName());
        controller = Robolectric.buildActivity(StatisticActivity.class, started[0]).setup();
        StatisticActivity screen = controller.get();
        waitFor(() -> screen.timeLineAdapter.getItemCount() > 0);
        return screen;
    }

    List<Column> columns(StatisticActivity screen) {
        return screen.chartView.getComboLineColumnChartData().getColumnChartData().getColumns();
    }

    float column(StatisticActivity screen, int i) {
        return columns(screen).get(i).getValues().get(0).getValue();
    }

    void pickPeriod(StatisticActivity screen, int id) throws InterruptedException {
        int before = System.identityHashCode(screen.chartView.getComboLineColumnChartData());
        screen.findViewById(R.id.layout_switch_data).performClick();
        screen.popupWindow.getContentView().findViewById(id).performClick();
        waitFor(() -> System.identityHashCode(screen.chartView.getComboLineColumnChartData()) != before);
    }

    @Test
    public void weekMonthAndYearChartsShowTheStoredStepsAndADayOpensItsDetail() throws Exception {
        StatisticActivity screen = openFromHome();

        // the week: a column a day, Monday first, each the day's steps; the calories and distance
        // charts of the same days (7,500 steps at the profile's 0.747 m stride and 75 kg: 5.6 km,
        // 435.3 kcal)
        List<DailyStepRecord> week = screen.presenter.dayModel.pedometerDataList;
        assertEquals(7, columns(screen).size());
        assertEquals("Mon", new String(screen.chartView.getComboLineColumnChartData().getAxisXBottom().getValues().get(0).getLabelAsChars()));
        float[] daySteps = new float[7];
        for (int i = 0; i < 7; i++) {
            daySteps[i] = steps.getOrDefault(DateTimeUtils.getDateInt(week.get(i).date), 0);
            assertEquals(daySteps[i], column(screen, i), 0.5f);
            if (i > 0) {
                assertEquals(1, (week.get(i).date.getTime() - week.get(i - 1).date.getTime() + 3_600_000L) / 86_400_000L);
            }
        }
        screen.findViewById(R.id.tv_show_calo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 7; i++) {
            assertEquals(daySteps[i] * 435.3f / 7500, column(screen, i), 0.1f);
        }
        screen.findViewById(R.id.tv_show_distance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 7; i++) {
            assertEquals(daySteps[i] * 5.6025f / 7500, column(screen, i), 0.01f);
        }
        screen.findViewById(R.id.tv_show_step).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the month: a column a day of this month
        pickPeriod(screen, R.id.tv_month);
        Calendar today = Calendar.getInstance();
        assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), columns(screen).size());
        assertEquals((float) steps.get(DateTimeUtils.getDateInt(today.getTime())), column(screen, today.get(Calendar.DAY_OF_MONTH) - 1), 0.5f);

        // the year: a column a month, this month's the sum of its days
        pickPeriod(screen, R.id.tv_year);
        assertEquals(12, columns(screen).size());
        int monthSum = 0;
        for (Map.Entry<Integer, Integer> day : steps.entrySet()) {
            if (day.getKey() / 100 == DateTimeUtils.getDateInt(today.getTime()) / 100) {
                monthSum += day.getValue();
            }
        }
        assertEquals(monthSum, column(screen, today.get(Calendar.MONTH)), 0.5f);

        // back to the week; a day of the list opens its detail
        pickPeriod(screen, R.id.tv_week);
        screen.rvTimeLine.measure(0, 0);
        screen.rvTimeLine.layout(0, 0, 1000, 5000);
        DailyStepRecord first = screen.timeLineAdapter.items.get(0);
        screen.rvTimeLine.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.timelineDialog.isDialogShowing());
        assertEquals(DistanceFormatter.formatNumber(first.steps), screen.timelineDialog.tvStep.getText().toString());
    }

    @Test
    public void aSundayIsShownInTheMondayToSundayWeekItEnds() throws Exception {
        // as the home's step ring opens it
        controller = Robolectric.buildActivity(StatisticActivity.class,
                new Intent(app, StatisticActivity.class).putExtra("key_from_progress", true)).setup();
        StatisticActivity screen = controller.get();
        waitFor(() -> screen.timeLineAdapter.getItemCount() > 0);
        Calendar sunday = Calendar.getInstance();
        sunday.add(Calendar.DATE, -14);
        while (sunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            sunday.add(Calendar.DATE, -1);
        }
        screen.presenter.calendar.setTime(sunday.getTime());
        screen.presenter.calendar.add(Calendar.DATE, 7);

        Date shown = screen.timeLineAdapter.items.get(0).date;
        screen.findViewById(R.id.bt_calendar_back).performClick();
        waitFor(() -> !shown.equals(screen.timeLineAdapter.items.get(0).date));

        List<DailyStepRecord> week = screen.timeLineAdapter.items;
        assertEquals(DateTimeUtils.getDateInt(sunday.getTime()), DateTimeUtils.getDateInt(week.get(6).date));
        assertEquals(steps.get(DateTimeUtils.getDateInt(sunday.getTime())), column(screen, 6), 0.5f);
    }
}


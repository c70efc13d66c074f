/*
 * Runs the drink-water screens end to end in Robolectric against a real WaterDatabaseHelper,
 * seeding drinks through its HistoryDao on the io scheduler and blocking until each write
 * completes. Screens are opened through open, which records each controller so tearDown can close
 * it, and follow opens the activity the last click started after asserting its class. Because the
 * screens load on background threads, await alternates short real sleeps with advancing the main
 * looper clock until a condition holds, counting a RuntimeException from an unfilled chart or list
 * as not yet. Preferences start fresh per test by clearing the AppPreferences singleton before
 * taking it again.
 */
package com.norbefen.stepcounter.tracker.drinkwater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.alarm.AlarmReceiver;
import com.norbefen.stepcounter.tracker.drinkwater.changecup.ChangeCupActivity;
import com.norbefen.stepcounter.tracker.drinkwater.history.HistoryActivity;
import com.norbefen.stepcounter.tracker.drinkwater.history.fragment.DayDrinkAdapter;
import com.norbefen.stepcounter.tracker.drinkwater.history.fragment.DayDrinkFragment;
import com.norbefen.stepcounter.tracker.drinkwater.reminder.ReminderDrinkActivity;
import com.norbefen.stepcounter.tracker.drinkwater.setting.ReminderWaterSetting;
import com.norbefen.stepcounter.tracker.drinkwater.setting.TimeReminderModel;
import com.norbefen.stepcounter.tracker.drinkwater.setting.WaterConfigModel;
import com.norbefen.stepcounter.tracker.drinkwater.statistic.ReportDrinkActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppPreferences;
import unnamed.BufferConfig;
import unnamed.DateTimeUtils;
import unnamed.HistoryDao;
import unnamed.WaterAlarms;
import unnamed.WaterDatabaseHelper;
import unnamed.WaterGoal;
import unnamed.WaterIntakeHistory;

/**
 * The drink-water jobs through their screens, opened as the app opens them: a cup logged on the
 * drink screen, changing the cup, the history of a day, the report, and the reminder from its
 * settings through the alarm and the full-screen reminder to a logged cup.
 */
@RunWith(RobolectricTestRunner.class)
public class DrinkJobsTest {
    private Application app;
    private AppPreferences prefs;
    private WaterDatabaseHelper database;
    private HistoryDao dao;
    /**
     * Every controller open builds, including the followed screens, so tearDown can close each
     * one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clearing the singleton makes getInstance build a new instance on this test's application
        // rather than hand back one bound to an earlier test.
        AppPreferences.instance = null;
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getInstance(app);
        // ButterKnife's debounce is one static switch; a click turns it off until the looper runs.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Built on the same application the screens use; its dao seeds rows before a screen opens
        // and reads back what the screens stored.
        database = new WaterDatabaseHelper(app);
        dao = database.getWaterIntakeDao();
    }

    @After
    public void tearDown() {
        // The screens leave the EventBus as they close.
        for (ActivityController<?> controller : opened) {
            controller.close();
        }
        // Closed after every screen has been closed.
        database.close();
    }

    /** Runs the main looper (and its clock) until the background database work has shown. */
    private static void await(BooleanSupplier shown) throws InterruptedException {
        // At most 200 rounds: each sleeps 10 ms of real time for io threads, then advances the
        // paused main looper by 50 ms, so a condition that never holds fails after about two
        // seconds of real waiting and ten seconds of looper time.
        for (int i = 0; i < 200 && !shows(shown); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more outside shows, so a condition that still throws surfaces its own
        // exception instead of a plain failure.
        assertTrue("the screen never showed it", shown.getAsBoolean());
    }

    private static boolean shows(BooleanSupplier shown) {
        try {
            return shown.getAsBoolean();
        } catch (RuntimeException notYet) {
            // a chart or list not filled yet
            return false;
        }
    }

    private static void tap(View view) {
        // The click queues work on the main looper; idling runs it and also lets ButterKnife's
        // debounce switch back on before the next tap.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The screen the last click started, opened with the intent it sent. */
    private <T extends Activity> T follow(Class<T> type) {
        // Removes the intent from the application's started queue, so each follow consumes one
        // start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The drink screen, from the intent home's drink card sends (AdManager.openDrinkWater). */
    private DrinkWaterActivity drinkScreen() throws InterruptedException {
        DrinkWaterActivity screen = open(DrinkWaterActivity.class, new Intent(app, DrinkWaterActivity.class));
        // A non-empty goal label is taken as the sign that the screen's first load has reached the
        // main thread.
        await(() -> screen.tvWaterGoal.getText().length() > 0);
        return screen;
    }

    private void drink(Date time, int ml, int goal) {
        // Goal and drink are both keyed by the ISO day string of time, so getGoalWithHistory finds
        // them together.
        String day = DateTimeUtils.formatIsoDate(time);
        // Each insert runs on the io scheduler and blockingAwait holds the test until it
        // completes, so the rows exist before any screen reads them.
        dao.insertWaterGoal(new WaterGoal(day, time, goal)).subscribeOn(Schedulers.io()).blockingAwait();
        dao.insertIntakeHistory(new WaterIntakeHistory(day, ml, time)).subscribeOn(Schedulers.io()).blockingAwait();
    }

    private List<WaterIntakeHistory> drinksOf(Date day) {
        // Reads back on the io scheduler and returns the drinks stored under that day's goal.
        return dao.getGoalWithHistory(DateTimeUtils.formatIsoDate(day)).subscribeOn(Schedulers.io()).blockingGet().history;
    }

    private static float column(ComboLineColumnChartView chart, int index) {
        // Reads the first value of the column at index; each column is treated as holding one
        // total.
        return columns(chart).get(index).getValues().get(0).getValue();
    }

    private static List<Column> columns(ComboLineColumnChartView chart) {
        return chart.getComboLineColumnChartData().getColumnChartData().getColumns();
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null while that row is not laid out yet, which await counts as not shown.
        return holder == null ? null : holder.itemView;
    }

    private static int todayInWeek() {
        Calendar today = Calendar.getInstance();
        // Today's index in a week starting on the locale's first day: with Monday first, Wednesday
        // gives (4 - 2 + 7) % 7 = 2; the added 7 keeps it non-negative, so Sunday (1) gives (1 - 2
        // + 7) % 7 = 6.
        return (today.get(Calendar.DAY_OF_WEEK) - today.getFirstDayOfWeek() + 7) % 7;
    }

    @Test
    public void aCupLoggedOnTheDrinkScreenShowsTodaysIntakeAgainstTheGoalAndIsStored() throws Exception {
        // Saved before the screen opens, so the drink tap pours 250 ml.
        prefs.saveCurrentWaterCup(new BufferConfig(250, true));
        DrinkWaterActivity screen = drinkScreen();
        assertEquals("0", screen.tvTotalWaterIntakeToday.getText().toString());

        tap(screen.findViewById(R.id.iv_background_drink_water));

        // Waits for both the total and today's column of the weekly chart, as both are filled
        // after the stored write.
        await(() -> "250".equals(screen.tvTotalWaterIntakeToday.getText().toString())
                && column(screen.chartWeeklyReport, todayInWeek()) == 250f);
        // No goal was seeded, so the screen shows 2200; 250 of 2200 is 11.36 %, shown as wave
        // progress 11.
        assertEquals("/2200 ml", screen.tvWaterGoal.getText().toString());
        assertEquals("250 ml", screen.tvWaterIntakeCapacity.getText().toString());
        assertEquals(11, screen.waveLoadingView.progressValue);
        List<WaterIntakeHistory> stored = drinksOf(new Date());
        assertEquals(1, stored.size());
        assertEquals(250, stored.get(0).waterIntakeCapacity);
    }

    @Test
    public void aCustomCupIsAddedAndDeletedAndThePickedCupIsTheOneTheDrinkScreenPours() throws Exception {
        DrinkWaterActivity drinkScreen = drinkScreen();
        tap(drinkScreen.findViewById(R.id.iv_background_change_cup));
        // follow checks that the change-cup tap started ChangeCupActivity and opens it with that
        // intent.
        ChangeCupActivity cups = follow(ChangeCupActivity.class);
        // the five default cups and the add cell
        await(() -> row(cups.listWaterCup, 5) != null);

        // The add cell opens the custom-cup dialog.
        tap(row(cups.listWaterCup, 5));
        cups.customDialog.edCapacity.setText("350");
        tap(cups.customDialog.rootView.findViewById(R.id.tv_save));
        // Seven items after adding: the five cups, the new one and the add cell; 350 ml sits at
        // position 3, just after the 300 ml cup at position 2.
        await(() -> cups.cupAdapter.getItemCount() == 7 && row(cups.listWaterCup, 3) != null);
        assertEquals("350 ml", ((TextView) row(cups.listWaterCup, 3).findViewById(R.id.tv_cup_capacity)).getText().toString());
        assertFalse(cups.customDialog.isShowing());

        // A long press opens the delete confirmation for that cup.
        row(cups.listWaterCup, 3).performLongClick();
        tap(cups.deleteDialog.tvPositive);
        // Back to six items, with the 300 ml cup again at position 2.
        await(() -> cups.cupAdapter.getItemCount() == 6 && row(cups.listWaterCup, 2) != null);
        assertEquals(300, cups.cupAdapter.cups.get(2).capacity);

        // Picking a cup finishes the picker and saves it as the current cup; the drink screen,
        // still open beneath, shows it without being reopened.
        tap(row(cups.listWaterCup, 2));
        assertTrue(cups.isFinishing());
        assertEquals(300, prefs.getCurrentWaterCup().capacity);
        assertEquals("300 ml", drinkScreen.tvWaterIntakeCapacity.getText().toString());
    }

    private static DayDrinkFragment dayPage(HistoryActivity history) {
        for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
            // The pager may still hold pages being removed, so a page counts when it is added and
            // not on its way out.
            if (fragment instanceof DayDrinkFragment && fragment.isAdded() && !fragment.isRemoving()) {
                return (DayDrinkFragment) fragment;
            }
        }
        return null;
    }

    private static DayDrinkAdapter.WaterInTakeHistory drinkRow(HistoryActivity history, int ml) {
        RecyclerView list = dayPage(history).holderViewHistory;
        // Rows are matched by volume, so the first row with that volume wins; null until the page
        // has laid out such a row.
        for (int i = 0; i < list.getChildCount(); i++) {
            DayDrinkAdapter.WaterInTakeHistory row = (DayDrinkAdapter.WaterInTakeHistory) list.getChildViewHolder(list.getChildAt(i));
            if (row.item.waterIntakeCapacity == ml) {
                return row;
            }
        }
        return null;
    }

    private static void chooseInMenu(DayDrinkAdapter.WaterInTakeHistory row, int action) {
        tap(row.ivMenu);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is not clicked through its views; the shadow's listener is called with the
        // chosen item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void yesterdaysDrinksAreEditedAndDeletedInTheHistory() throws Exception {
        // Two drinks yesterday at 9:00 and 15:00 under a 2000 ml goal, 900 ml in all.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 9);
        yesterday.set(Calendar.MINUTE, 0);
        drink(yesterday.getTime(), 300, 2000);
        yesterday.set(Calendar.HOUR_OF_DAY, 15);
        drink(yesterday.getTime(), 600, 2000);
        DrinkWaterActivity drinkScreen = drinkScreen();
        tap(drinkScreen.findViewById(R.id.view_water_history));
        HistoryActivity history = follow(HistoryActivity.class);
        // Today has no drinks, so history opens on 0 against the unseeded 2200.
        await(() -> "0 / 2200".equals(history.tvGoalWater.getText().toString()));

        // Steps the history back one day.
        tap(history.findViewById(R.id.iv_prev_day));
        assertEquals(DateTimeUtils.formatDateDmy(yesterday.getTimeInMillis()), history.tvDate.getText().toString());
        await(() -> "900 / 2000".equals(history.tvGoalWater.getText().toString()) && drinkRow(history, 600) != null);
        // 900 of 2000 is 45 %.
        assertEquals("45", history.tvPercent.getText().toString());
        assertEquals("15:00", drinkRow(history, 600).tvTimeDrink.getText().toString());

        // edit the 600 ml drink down to half of it on the seek bar
        chooseInMenu(drinkRow(history, 600), R.id.action_edit);
        DayDrinkFragment page = dayPage(history);
        // Progress 2 sets the edited volume to 300, half of the 600 ml drink, as the text field
        // shows.
        page.updateDialog.sbValueDrink.setProgress(2);
        assertEquals("300", page.updateDialog.edCupCapacity.getText().toString());
        tap(page.updateDialog.rootView.findViewById(R.id.tv_save));
        // 900 - 600 + 300 = 600.
        await(() -> "600 / 2000".equals(history.tvGoalWater.getText().toString()));

        // The edited drink and the 9:00 drink now both hold 300, so either may be the row found;
        // one 300 ml drink is left whichever is deleted.
        chooseInMenu(drinkRow(history, 300), R.id.action_delete);
        tap(dayPage(history).deleteDialog.tvPositive);
        await(() -> "300 / 2000".equals(history.tvGoalWater.getText().toString()));
        // 300 of 2000 is 15 %.
        assertEquals("15", history.tvPercent.getText().toString());
        List<WaterIntakeHistory> left = drinksOf(yesterday.getTime());
        assertEquals(1, left.size());
        assertEquals(300, left.get(0).waterIntakeCapacity);
    }

    @Test
    public void theReportShowsLastWeeksDaysAndFiguresThenTheMonthAndTheYear() throws Exception {
        // Noon on the locale's first day of last week: seven days back, then moved to the first
        // day of that week.
        Calendar weekStart = Calendar.getInstance();
        weekStart.add(Calendar.DATE, -7);
        weekStart.set(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek());
        weekStart.set(Calendar.HOUR_OF_DAY, 12);
        // The second and fourth days of that week, one day being 86,400,000 ms.
        Date second = new Date(weekStart.getTimeInMillis() + 86400000L);
        Date fourth = new Date(weekStart.getTimeInMillis() + 3 * 86400000L);
        // Day two gets 500 + 250 = 750 and day four 1000; today's 900 gives the current week one
        // filled column to wait for.
        drink(second, 500, 2000);
        drink(second, 250, 2000);
        drink(fourth, 1000, 2000);
        drink(new Date(), 900, 2000);
        DrinkWaterActivity drinkScreen = drinkScreen();
        tap(drinkScreen.findViewById(R.id.view_more_stats));
        ReportDrinkActivity report = follow(ReportDrinkActivity.class);
        await(() -> report.tvCalendar.getText().length() > 0 && column(report.chartView, todayInWeek()) == 900f);

        // Steps the report back one week.
        tap(report.findViewById(R.id.bt_calendar_back));
        await(() -> column(report.chartView, 1) == 750f);
        float[] week = {0, 750, 0, 1000, 0, 0, 0};
        for (int i = 0; i < 7; i++) {
            assertEquals(week[i], column(report.chartView, i), 0.01f);
        }
        // 1750 ml over the week's seven days, against their 2000 ml goal, in three drinks
        assertEquals("250 ml", report.tvWeekCapacityDay.getText().toString());
        // 1750 / 7 = 250 a day; 1750 of 7 × 2000 = 14000 is 12.5 %, shown as 13; three drinks over
        // seven days is 0.43, shown as 0.4.
        assertEquals("13 %", report.tvDrinkComplete.getText().toString());
        assertEquals("0.4 times a day", report.tvFrequencyCapacityDay.getText().toString());

        // The month tab has one column per day of the current month.
        tap(report.btSwitchReport.getChildAt(1));
        Calendar today = Calendar.getInstance();
        await(() -> columns(report.chartView).size() == today.getActualMaximum(Calendar.DAY_OF_MONTH));
        assertEquals(DateTimeUtils.formatMonthYear(today.getTime()), report.tvCalendar.getText().toString());
        // Sums the month's columns for comparison with the year view.
        float month = 0;
        for (Column day : columns(report.chartView)) {
            month += day.getValues().get(0).getValue();
        }
        // Today's 900 ml sits at its day of month counted from 0.
        assertEquals(900f, column(report.chartView, today.get(Calendar.DAY_OF_MONTH) - 1), 0.01f);

        // The year tab has twelve columns; Calendar.MONTH counts January as 0, matching the column
        // index.
        tap(report.btSwitchReport.getChildAt(2));
        await(() -> columns(report.chartView).size() == 12);
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), report.tvCalendar.getText().toString());
        // the year's column of this month holds the drinks of the month view
        assertEquals(month, column(report.chartView, today.get(Calendar.MONTH)), 0.01f);
    }

    @Test
    public void reminderSettingsArmTheAlarmWhoseFullScreenReminderLogsACup() throws Exception {
        // The agreed policy and granted activity-recognition permission are in place for every
        // screen this test opens, MainActivity at the end included.
        prefs.setAgreePolicy();
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // 200 ml is already drunk today, so the cup logged from the reminder makes two stored
        // drinks.
        drink(new Date(), 200, 2200);
        DrinkWaterActivity drinkScreen = drinkScreen();
        tap(drinkScreen.findViewById(R.id.iv_settings));
        ReminderWaterSetting settings = follow(ReminderWaterSetting.class);

        // Turns reminders on.
        tap(settings.settingView.swReminder);
        tap(settings.findViewById(R.id.view_setting_goal));
        // The latest dialog is the one the last tap showed.
        Dialog goal = ShadowDialog.getLatestDialog();
        ((EditText) goal.findViewById(R.id.ed_water_goal)).setText("2500");
        tap(goal.findViewById(R.id.tv_ok));
        // Sets the start to 0:10 and the end to 23:50 through the two time pickers.
        for (int hour : new int[]{0, 23}) {
            tap(settings.findViewById(hour == 0 ? R.id.view_setting_start : R.id.view_setting_end));
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(hour, hour == 0 ? 10 : 50);
            tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        }
        tap(settings.findViewById(R.id.view_setting_interval));
        Dialog interval = ShadowDialog.getLatestDialog();
        ((NumberPickerView) interval.findViewById(R.id.npv_number1)).setPickedIndexRelativeToRaw(0);
        ((NumberPickerView) interval.findViewById(R.id.npv_number2)).setPickedIndexRelativeToRaw(6);
        // Taken before confirming, as the lower bound for the armed alarm.
        long planned = System.currentTimeMillis();
        tap(interval.findViewById(R.id.tv_okay));

        WaterConfigModel config = prefs.getWaterConfig();
        assertEquals(2500, config.waterGoal);
        assertEquals(30, config.timeInterval);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(config.timeEnd);
        assertEquals(23, end.get(Calendar.HOUR_OF_DAY));
        await(() -> "/2500 ml".equals(drinkScreen.tvWaterGoal.getText().toString()));
        // reminders every half hour from 0:10 to 23:50: the next one within half an hour
        List<TimeReminderModel> plan = prefs.getTimeReminders();
        // The plan starts at the start time and steps by 30 minutes; the last step before 23:50 is
        // 23:40.
        assertEquals("00:10", DateTimeUtils.formatTimeOfDay(new Date(plan.get(0).timeAlarm)));
        assertEquals("23:40", DateTimeUtils.formatTimeOfDay(new Date(plan.get(plan.size() - 1).timeAlarm)));
        // The last scheduled alarm whose pending intent carries the reminder action is taken as
        // the armed one.
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf(settings.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (scheduled.operation != null && WaterAlarms.ACTION_REMINDER.equals(shadowOf(scheduled.operation).getSavedIntent().getAction())) {
                alarm = scheduled;
            }
        }
        assertNotNull(alarm);
        // Allows a second's slack below the confirm time and up to one 30 minute interval after
        // it.
        assertTrue(alarm.triggerAtTime >= planned - 1000 && alarm.triggerAtTime <= planned + 30 * 60_000L);

        // The receiver is called directly with the alarm's saved intent, as the alarm would
        // deliver it.
        new AlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Looked up under the id the reminder is posted with; its full-screen intent must target
        // the reminder screen.
        Notification reminder = shadowOf(notifications).getNotification(13541);
        assertNotNull(reminder);
        Intent fullScreen = shadowOf(reminder.fullScreenIntent).getSavedIntent();
        assertEquals(ReminderDrinkActivity.class.getName(), fullScreen.getComponent().getClassName());

        // The sound URI is built from a resource id that must name a raw resource; a one-second
        // media entry with no preparation delay lets the shadow player prepare and start it.
        Uri sound = Uri.parse("android.resource://" + app.getPackageName() + "/2131689496");
        assertEquals("raw", app.getResources().getResourceTypeName(2131689496));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ReminderDrinkActivity reminderScreen = open(ReminderDrinkActivity.class, fullScreen);
        assertEquals(DataSource.toDataSource(app, sound), shadowOf(reminderScreen.player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(reminderScreen.player).getState());

        // The reminder's drink button pours the current cup, set here to 300 ml.
        prefs.saveCurrentWaterCup(new BufferConfig(300, true));
        tap(reminderScreen.findViewById(R.id.bt_reminder_drink));
        // Drinking clears the reminder notification and starts the main screen.
        assertNull(shadowOf(notifications).getNotification(13541));
        follow(MainActivity.class);
        // The second stored drink is the 300 ml one logged from the reminder.
        await(() -> drinksOf(new Date()).size() == 2);
        assertEquals(300, drinksOf(new Date()).get(1).waterIntakeCapacity);
    }
}

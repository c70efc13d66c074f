/*
 * Tests the settings screen row by row: each tap goes through a real click and an idle main
 * looper, and the results are read back from preferences, labels and the service intents. setUp
 * turns ButterKnife's debounce back on and resets the preferences singleton. It saves a 180/75
 * profile and grants the permission. Every test then calls open(), which tearDown relies on to
 * close the screen. serviceCalls drains the shadow start and stop queues, and a test calls it once
 * right after open() so that only the effects of its own taps are checked. A signin.account system
 * property and a google_sign_in preference supply the account where a test needs one.
 */
package com.norbefen.stepcounter.tracker.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.auth.api.signin.SignInActivity;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.other.AboutActivity;
import com.norbefen.stepcounter.tracker.other.SplashActivity;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;
import com.norbefen.stepcounter.tracker.service.PedometerService;
import com.norbefen.stepcounter.tracker.service.SyncDatabaseService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.AppPreferences;

/**
 * The settings screen as the personal tab opens it: each row through its own click, the step
 * service told of every change, and with no store to answer the remove-ads subscription unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * One account string, given to the sign-in flow through a system property in the Fit test and
     * through the google_sign_in preferences in the backup test.
     */
    static final String ACCOUNT = "1001;walker@mail.example;Walker";

    Application app;
    AppPreferences prefs;
    /**
     * Assigned by open(); tearDown dereferences it, so every test must open the screen.
     */
    ActivityController<SettingActivity> controller;

    @Before
    public void setUp() throws Exception {
        // ButterKnife's debounce is one static switch; a click turns it off until the looper runs.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so reflection makes it writable. It is reset before
        // each test so a tap at the start of a test is not swallowed by a click from the previous
        // test.
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Drops the cached preferences instance so this test's values start from the current
        // Application.
        AppPreferences.instance = null;
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getInstance(app);
        prefs.setAgreePolicy();
        ProfileModel profile = new ProfileModel();
        // 75 kg is the weight the unit test later expects to see converted to pounds.
        profile.height = 180;
        profile.weight = 75;
        prefs.saveProfile(profile);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
    }

    @After
    public void tearDown() {
        // The screen leaves the EventBus as it closes.
        controller.pause().stop().destroy();
        // The property is global to the JVM, so it is cleared here to stop later tests from
        // starting out signed in.
        System.clearProperty("signin.account");
    }

    SettingActivity open() {
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        // Running the looper after setup lets the work posted during startup finish before the
        // test reads any view.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static void tap(View view) {
        view.performClick();
        // Idling after each click runs the posted handlers and the debounce reset, so the next tap
        // is accepted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(SettingActivity activity, int id) {
        // findViewById returns null for an id not in the layout, and the click then fails with an
        // exception.
        tap(activity.findViewById(id));
    }

    /** The actions the step service was started with since the last call; "stop" for a stop. */
    List<String> serviceCalls() {
        // Starts are listed in the order they were made, followed by every stop. Intents for other
        // components are drained and dropped, so each call empties both queues.
        List<String> calls = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(PedometerService.class.getName())) {
                // String.valueOf turns a missing action into "null", so "null" means a plain start
                // with no action.
                calls.add(String.valueOf(i.getAction()));
            }
        }
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            if (i.getComponent().getClassName().equals(PedometerService.class.getName())) {
                calls.add("stop");
            }
        }
        return calls;
    }

    @Test
    public void countingSwitchStopsAndStartsTheStepService() {
        SettingActivity activity = open();
        // Counting is on by default, and the first serviceCalls() discards the start the screen
        // made while opening.
        assertTrue(activity.swEnableStep.isChecked());
        serviceCalls();

        tap(activity, R.id.layout_enable_count_step);
        assertFalse(prefs.isEnableCountStep());
        // Turning counting off also turns off the notification switch, and the service is stopped
        // rather than restarted.
        assertFalse(activity.swEnableNotify.isChecked());
        assertEquals(List.of("stop"), serviceCalls());

        tap(activity, R.id.layout_enable_count_step);
        assertTrue(prefs.isEnableCountStep());
        assertTrue(prefs.isEnableNotifyCountStep());
        // Turning counting back on restores the notification preference too, and starts the
        // service with no action.
        assertEquals(List.of("null"), serviceCalls());
    }

    @Test
    public void goalUnitAndNotificationTypeRowsSaveAndShowTheChoice() {
        SettingActivity activity = open();
        serviceCalls();

        tap(activity, R.id.layout_daily_goals);
        // Dialog taps go through rootView, the dialog's own view tree, because the activity's
        // findViewById does not search it.
        tap(activity.stepGoalDialog.rootView.findViewById(R.id.view_6000));
        tap(activity.stepGoalDialog.rootView.findViewById(R.id.tv_save));
        assertEquals(6000, prefs.getGoalStep());
        assertEquals("6000", activity.tvStepGoal.getText().toString());
        // A saved goal reaches the running service as a single goal-refresh action and does not
        // restart it.
        assertEquals(List.of("action_refresh_GOAL"), serviceCalls());

        // A unit tapped and cancelled changes nothing; saved, it converts the profile.
        tap(activity, R.id.layout_measure_unit);
        tap(activity.changeUnitDialog.rootView.findViewById(R.id.view_lbs));
        tap(activity.changeUnitDialog.rootView.findViewById(R.id.tv_cancel));
        // Unit 0 is the stored value before any change, so cancelling must leave it untouched.
        assertEquals(0, prefs.getProfile().unit);
        tap(activity, R.id.layout_measure_unit);
        tap(activity.changeUnitDialog.rootView.findViewById(R.id.view_lbs));
        tap(activity.changeUnitDialog.rootView.findViewById(R.id.tv_save));
        ProfileModel saved = prefs.getProfile();
        assertEquals(1, saved.unit);
        // The tolerance allows for rounding: 75 kg × 2.2046 ≈ 165.35 lb.
        assertEquals(165.3, saved.weight, 0.5);
        assertEquals(activity.getString(R.string.w7), activity.tvUnit.getText().toString());

        // The label shows the default notification type before any choice is made.
        assertEquals(activity.getString(R.string.bt), activity.tvNotificationType.getText().toString());
        tap(activity, R.id.layout_notification_step);
        tap(activity.notificationTypeDialog.rootView.findViewById(R.id.view_notification_custom));
        tap(activity.notificationTypeDialog.rootView.findViewById(R.id.tv_save));
        assertFalse(prefs.isNotificationDef());
        assertEquals(activity.getString(R.string.gc), activity.tvNotificationType.getText().toString());
        // Choosing the custom type sends one action telling the service to rebuild its
        // notification.
        assertEquals(List.of("action_create_notification"), serviceCalls());
    }

    @Test
    public void fitTurnsOnAfterSignInAndOffAgainSwitchingTheStepSource() {
        // Set before open() so the account is already there when the screen starts the sign-in
        // flow.
        System.setProperty("signin.account", ACCOUNT);
        SettingActivity activity = open();
        // The notification row stays hidden while Fit is off.
        assertEquals(View.GONE, activity.viewEnableNotify.getVisibility());
        serviceCalls();

        tap(activity, R.id.view_enable_gfit);
        // The sign-in screen answers with the account; Fit then counts the steps.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        // Feeds the sign-in screen's result code and data back to the settings screen, as Android
        // would through onActivityResult.
        shadowOf(activity).receiveResult(signIn, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.isEnableFit());
        assertEquals(activity.getString(R.string.t2), activity.tvSwitchGFit.getText().toString());
        // Turning Fit on sends the service exactly one start, the one with the Fit action.
        assertEquals(List.of("action_use_googlefit"), serviceCalls());

        // With Fit on, the notification switch shows; turning it off stops the service.
        assertEquals(View.VISIBLE, activity.viewEnableNotify.getVisibility());
        tap(activity, R.id.layout_enable_notify);
        assertFalse(prefs.isEnableNotifyCountStep());
        // With Fit on, turning off the notification stops the service instead of sending it an
        // action.
        assertEquals(List.of("stop"), serviceCalls());

        // Fit off: the notification is back on and the service counts with the sensor again.
        tap(activity, R.id.view_enable_gfit);
        // Turning Fit off goes through the logout confirmation dialog.
        tap(activity.logoutDialog.rootView.findViewById(R.id.tv_logout));
        // Advances the main looper's clock by one second, so callbacks posted with a delay of up
        // to a second also run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(prefs.isEnableFit());
        assertTrue(prefs.isEnableNotifyCountStep());
        assertEquals(activity.getString(R.string.t1), activity.tvSwitchGFit.getText().toString());
        // Two starts in order: a plain one as the notification comes back on, then one switching
        // the service back to the sensor.
        assertEquals(List.of("null", "action_use_sensor"), serviceCalls());
    }

    @Test
    public void languageChoiceRestartsTheApp() {
        SettingActivity activity = open();

        tap(activity, R.id.layout_change_language);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView languages = dialog.getListView();
        // Clicks the list row at position 1, the one the locale check below expects to be German.
        languages.performItemClick(languages.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The language choice finishes the settings screen and changes the app's locale.
        assertTrue(activity.isFinishing());
        assertEquals("de", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Back on the home screen, the app starts again from the splash screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        List<String> opened = new ArrayList<>();
        // Drains every activity the app started, so the check below does not depend on the order
        // of the starts.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(i.getComponent().getClassName());
        }
        assertTrue(opened.contains(SplashActivity.class.getName()));
        // The main screen sends the app back through the splash screen and finishes itself.
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy();
    }

    /**
     * Starts the sync service from the intent the screen issued. It then polls the syncing flag up
     * to 500 times 10 ms apart, about five seconds, and idles the main looper each round so the
     * posted callbacks run. The assert after the loop fails if sync has not ended by then.
     */
    void runSync(Intent started) throws InterruptedException {
        assertEquals(SyncDatabaseService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SyncDatabaseService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 500 && prefs.isSyncing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(prefs.isSyncing());
    }

    @Test
    public void backupThenRestoreOnAnotherPhoneThroughTheSyncRow() throws Exception {
        // Writing the account into the sign-in preferences makes the sync row behave as if a user
        // were signed in.
        app.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).edit().putString("account", ACCOUNT).commit();
        File db = app.getDatabasePath("drink_water_db");
        db.getParentFile().mkdirs();
        // A small known file stands in for the database, so the later restore can be checked byte
        // for byte.
        Files.write(db.toPath(), "drink water database v1".getBytes(StandardCharsets.UTF_8));
        byte[] backedUp = Files.readAllBytes(db.toPath());
        SettingActivity activity = open();

        tap(activity, R.id.view_sync_drink_water_data);
        PopupMenu choice = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's menu listener directly with item 1, the choice that starts a sync.
        shadowOf(choice).getOnMenuItemClickListener().onMenuItemClick(choice.getMenu().getItem(1));
        // The label shows the in-progress text as soon as the choice is made, before the service
        // runs.
        assertEquals(activity.getString(R.string.m8), activity.tvLastSyncData.getText().toString());
        runSync(shadowOf(app).getNextStartedService());
        assertTrue(activity.tvLastSyncData.getText().toString().startsWith("Last sync: "));

        // Another phone: its own data, never synced; the row now syncs without asking.
        Files.write(db.toPath(), "another phone's database".getBytes(StandardCharsets.UTF_8));
        // A last sync of 0 marks the phone as never synced, so the next tap starts a sync straight
        // away with no popup.
        prefs.setLastSync(0);
        tap(activity, R.id.view_sync_drink_water_data);
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals("com.send.ACTION_SYNC_DATA", sync.getAction());
        runSync(sync);

        // After the sync the file holds the first backup's bytes again, not the second phone's
        // data.
        assertArrayEquals(backedUp, Files.readAllBytes(db.toPath()));
        assertTrue(prefs.getLastSync() > 0);
    }

    @Test
    public void removeAdsStaysUnpaidAndTheOtherRowsOpenTheirScreens() {
        SettingActivity activity = open();

        // With no billing store in the test, the subscription stays unpaid and the row keeps its
        // default title.
        assertFalse(prefs.isSubscribed());
        assertEquals(activity.getString(R.string.eq), activity.tvSubscriptionTitle.getText().toString());

        tap(activity, R.id.view_smartwatch);
        // Each row starts its screen through startActivity; the shadow records the intent, and its
        // component name is checked.
        assertEquals(SmartWatchManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity, R.id.tv_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

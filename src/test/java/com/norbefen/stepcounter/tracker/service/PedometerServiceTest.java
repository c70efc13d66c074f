/*
 * Runs step counting end to end under Robolectric. It first sets up the policy flag, the
 * activity-recognition permission, the step-counter feature and a shadow step sensor. It then
 * opens the main screen and finds the PedometerService start it issued. It builds the service from
 * that intent and feeds it three cumulative sensor readings. It then reads the result back from a
 * fresh repository, the shadow notification manager, the home fragment and the RemoteViews the
 * service last built for the widget. Around every test, setUp puts the IO scheduler on the
 * trampoline and tearDown undoes it.
 */
package com.norbefen.stepcounter.tracker.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.main.StepHomeFragment;
import com.norbefen.stepcounter.tracker.widget.StepWidget;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import unnamed.AppPreferences;
import unnamed.StepRepository;

/**
 * Step counting as Android runs it: the home screen starts the service, the step sensor reports,
 * and the steps reach today's row, the foreground notification, the home screen and the widget.
 */
@RunWith(RobolectricTestRunner.class)
public class PedometerServiceTest {

    /**
     * Swapping the IO scheduler for trampoline runs repository work on the calling thread, so each
     * write has finished before the next statement runs.
     */
    @Before
    public void setUp() {
        // background work inline: home's own write of today's row lands before the steps, not among them
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    /**
     * Resetting the plugins stops the trampoline swap from leaking into later tests in the same
     * JVM.
     */
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void sensorStepsReachTodaysRowTheNotificationTheHomeScreenAndTheWidget() {
        // Clears the static preferences instance an earlier test may have left, so the preferences
        // below belong to this run's Application.
        AppPreferences.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance(app).setAgreePolicy();
        // Granting the runtime permission lets the app's permission checks pass without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // ShadowSensor creates a Sensor of the step-counter type; adding it to the shadow
        // SensorManager makes it visible to lookups and lets listeners register on it.
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(stepCounter);
        // setup() takes the activity through create, start, resume and visible; idling afterwards
        // runs whatever those callbacks posted.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // the service as the home screen starts it
        Intent start = shadowOf(app).getNextStartedService();
        // Other services can be started first, so intents are skipped until one names
        // PedometerService; if none was started, the queue returns null and the test fails on it.
        while (!PedometerService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        // create() then startCommand(0, 1) calls onCreate and onStartCommand with flags 0 and
        // start id 1, as the system would for the first start.
        PedometerService service = Robolectric.buildService(PedometerService.class, start).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The values are cumulative counts since boot; the expected 30 is 5030 minus the first
        // reading 5000, so the first event only sets the starting point.
        for (float sinceBoot : new float[]{5000, 5012, 5030}) {
            // The shadow calls every registered listener synchronously, in registration order, for
            // each event.
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(stepCounter).setValues(new float[]{sinceBoot}).build());
        }
        // Lets main-thread work posted by the sensor callbacks, such as UI and notification
        // updates, run before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // A new repository reads the stored row, so the check covers what was persisted and not
        // any in-memory count; blockingGet waits for the single result.
        assertEquals(30, new StepRepository(app).getTodayStats().blockingGet().steps);
        // 111 must be the id given to startForeground; the same id looks the notification up
        // below.
        assertEquals(111, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(111);
        assertEquals("30 steps", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The test never sets a goal, so the text shows the goal the preferences hold by default.
        assertEquals("Daily goal: 6000 steps", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        StepHomeFragment home = main.get().getFragment(0);
        assertEquals("30", home.tvSteps.getText().toString());
        // Robolectric's AppWidgetManager drops updates by provider: read the views sent to StepWidget
        assertEquals(StepWidget.class.getName(), service.widgetComponent.getClassName());
        // Inflating the RemoteViews into a throwaway FrameLayout parent turns them into real views
        // whose text can be read.
        TextView widgetText = service.widgetViews.apply(app, new FrameLayout(app)).findViewById(R.id.tvWidget);
        assertEquals("30", widgetText.getText().toString());
        // and a widget placed now shows today's steps
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // createWidget binds a new id to StepWidget with the given layout and lets the provider
        // update it, so this checks that a newly placed widget reads today's count itself.
        int placed = shadowOf(widgets).createWidget(StepWidget.class, R.layout.gm);
        assertEquals("30", ((TextView) shadowOf(widgets).getViewFor(placed).findViewById(R.id.tvWidget)).getText().toString());
        // Closing the activity through its whole lifecycle releases what it registered, so nothing
        // carries into the next test.
        main.pause().stop().destroy();
    }
}

/*
 * Checks the app's background restart and reminder paths under Robolectric: the boot broadcast,
 * the alarm receiver, PedometerService's task-removed handling, StepJobService and the periodic
 * MyWorker. RxJava's io and main-thread schedulers are swapped for trampoline, so database writes
 * and chained work finish on the test thread before the asserts; both are reset after each test.
 * Alarms are found through ShadowAlarmManager by the action of each PendingIntent's saved intent.
 * The test fires them by hand and idles the main looper so the receivers run. Started services and
 * activities are read from the application shadow's queues.
 */
package com.norbefen.stepcounter.tracker.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.alarm.AlarmReceiver;
import com.norbefen.stepcounter.tracker.service.PedometerService;
import com.norbefen.stepcounter.tracker.service.StartServiceActivity;
import com.norbefen.stepcounter.tracker.service.StepJobService;
import com.norbefen.stepcounter.tracker.worker.MyWorker;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.AppPreferences;
import unnamed.DailyStepRecord;
import unnamed.DateTimeUtils;
import unnamed.StepRepository;

/**
 * The background jobs: boot re-arms the daily alarms and the 6:30 one posts yesterday's figures;
 * the keep-alive alarm and job armed when the app is swiped away restart the step service, and so
 * does the periodic worker through StartServiceActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    public Application app;
    public ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        // Trampoline runs each task at once on the calling thread, so blockingAwait and the
        // receivers' Rx chains complete synchronously.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AppPreferences.instance = null;
        app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance(app).setAgreePolicy();
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // These static flags outlive a test, so each test starts with the service marked stopped
        // and the app in the background.
        MainApplication.isServiceRunning = false;
        MainApplication.appInForeground = false;
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Returns the first scheduled alarm whose saved intent has the action, or null when none does.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Each call takes one intent off the started-service queue, so a second call sees the next
     * start or null.
     */
    private String nextStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bootReArmsTheDailyAlarmsAndTheMorningOnePostsYesterdaysFigures() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        Date date = yesterday.getTime();
        // Yesterday's 8,000 steps are stored before boot, so the morning alarm has figures to
        // post; with trampoline, blockingAwait returns once the insert is done.
        new StepRepository(app).insertStat(new DailyStepRecord(DateTimeUtils.formatIsoDate(date), date, 8000, 0)).blockingAwait();

        // Idling runs the boot receiver, which arms the alarms checked below.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(alarmFor("com.step.intent.action.ALARM_SYNC_DATA"));
        assertNotNull(alarmFor("com.step.intent.action.ALARM_NEW_POST"));
        ShadowAlarmManager.ScheduledAlarm morning = alarmFor("com.step.intent.action.ALARM_STATISTICS");
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(morning.getTriggerAtMs());
        // The trigger is read in local time: 6:30 in the morning.
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(AlarmReceiver.class.getName(), shadowOf(morning.operation).getSavedIntent().getComponent().getClassName());
        // the keep-alive broadcast restarted the step service and armed the next keep-alive alarm
        assertEquals(PedometerService.class.getName(), nextStartedService());
        assertNotNull(alarmFor("com.norbefen.stepcounter.tracker.ACTION_BROADCAST_ALARM_JOB"));

        // Firing the alarm sends its PendingIntent to AlarmReceiver; the idle lets it post the
        // notification.
        alarms.fireAlarm(morning);
        shadowOf(Looper.getMainLooper()).idle();

        // 1212 is the id the statistics notification is posted under.
        Notification statistics = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1212);
        // contentView is a RemoteViews; apply inflates it into real views so their texts can be
        // read.
        View shown = statistics.contentView.apply(app, new FrameLayout(app));
        // 8,000 strides of 0.747 m (180 cm) make 5.98 km; at 75 kg that is 464.3 kcal
        assertEquals("8000", text(shown, R.id.tv_notify_steps));
        assertEquals("464.3", text(shown, R.id.tv_notify_calories));
        assertEquals("5.98", text(shown, R.id.tv_notify_distance));
        assertEquals("km", text(shown, R.id.tv_notify_distance_unit));
        // kept for the home screen's yesterday dialog on the next start
        assertEquals(8000, AppPreferences.getInstance(app).getStepYesterday());

        // its close button
        shown.findViewById(R.id.iv_notify_steps_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null lookup means the close button cancelled notification 1212.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1212));
    }

    @Test
    public void swipingTheAppAwayArmsTheKeepAliveAlarmAndJobThatRestartTheService() {
        PedometerService service = Robolectric.buildService(PedometerService.class).create().get();
        // The service is told its task was removed, as when the app is swiped away from recents.
        service.onTaskRemoved(new Intent());
        assertFalse(MainApplication.isServiceRunning);
        ShadowAlarmManager.ScheduledAlarm keepAlive = alarmFor("com.norbefen.stepcounter.tracker.ACTION_BROADCAST_ALARM_JOB");
        // About one minute from now: 60,000 ms with a 1,000 ms tolerance.
        assertEquals(60_000, keepAlive.getTriggerAtMs() - System.currentTimeMillis(), 1000);
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job 211 is pending and names StepJobService.
        assertEquals(StepJobService.class.getName(), jobs.getPendingJob(211).getService().getClassName());

        // Firing the keep-alive starts PedometerService again and arms the next keep-alive.
        alarms.fireAlarm(keepAlive);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PedometerService.class.getName(), nextStartedService());
        // the next keep-alive alarm, 15 minutes on
        keepAlive = alarmFor("com.norbefen.stepcounter.tracker.ACTION_BROADCAST_ALARM_JOB");
        // 15 × 60,000 = 900,000 ms ahead, again within one second.
        assertEquals(15 * 60_000, keepAlive.getTriggerAtMs() - System.currentTimeMillis(), 1000);

        // onStartJob returning false tells the scheduler the job has no work left running; the
        // service start it made is checked next.
        assertFalse(Robolectric.buildService(StepJobService.class).create().get().onStartJob(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PedometerService.class.getName(), nextStartedService());

        // counting and its notification switched off: the alarm armed before starts nothing, and a
        // plain start stops at once
        AppPreferences.getInstance(app).setEnableCountStep(false);
        AppPreferences.getInstance(app).setEnableNotifyCountStep(false);
        alarms.fireAlarm(alarmFor("com.norbefen.stepcounter.tracker.ACTION_BROADCAST_ALARM_JOB"));
        shadowOf(Looper.getMainLooper()).idle();
        // No service start follows the fired alarm once both switches are off.
        assertNull(nextStartedService());
        // startCommand(0, 1) passes flags 0 and start id 1; the service stops itself.
        assertTrue(shadowOf(Robolectric.buildService(PedometerService.class).create().startCommand(0, 1).get()).isStoppedBySelf());
    }

    @Test
    public void thePeriodicWorkerRestartsTheServiceThroughStartServiceActivityInTheBackground() {
        // Built by hand for a direct doWork call; Runnable::run as the executor runs tasks on the
        // calling thread.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);

        // doWork runs synchronously and must report success.
        assertEquals(ListenableWorker.Result.success(), new MyWorker(app, parameters).doWork());

        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(StartServiceActivity.class.getName(), launch.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context such
        // as the application the worker holds.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        StartServiceActivity starter = Robolectric.buildActivity(StartServiceActivity.class, launch).setup().get();
        assertEquals(PedometerService.class.getName(), nextStartedService());
        // The activity starts the service during setup and finishes at once, leaving no screen
        // behind.
        assertTrue(starter.isFinishing());
    }
}

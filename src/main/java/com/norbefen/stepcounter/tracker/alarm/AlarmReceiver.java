/*
 * Handles alarm broadcasts by action string, with one branch per action. The statistics alarm
 * shows a notification with yesterday's steps, calories and distance, then asks the pedometer
 * service to sync. The water alarm shows the reminder, cancels it and lets handleBoot decide
 * whether to schedule the next one. The sync alarm starts a database backup when the device is
 * online and permission is granted. The close action removes the statistics notification, and the
 * new-post action only requests the pedometer sync.
 */
package com.norbefen.stepcounter.tracker.alarm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.service.PedometerService;
import com.norbefen.stepcounter.tracker.service.SyncDatabaseService;

import java.util.Locale;

import io.reactivex.observers.DisposableMaybeObserver;
import org.greenrobot.eventbus.EventBus;

import unnamed.AppPreferences;
import unnamed.ActionEvent;
import unnamed.ChannelType;
import unnamed.DailyStepRecord;
import unnamed.DistanceFormatter;
import unnamed.FitScopes;
import unnamed.FitnessClientHelper;
import unnamed.NotificationHelper;
import unnamed.ReminderAlarms;
import unnamed.StepRepository;
import unnamed.StepSaver;
import unnamed.WaterAlarms;
import unnamed.AppUtils;
import unnamed.RxSchedulers;

public class AlarmReceiver extends BroadcastReceiver {
    public AppPreferences appPreferences;

    public AlarmReceiver() {

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        // Assigned before any branch runs because startSyncService and autoBackUp read this field
        // instead of fetching preferences themselves.
        appPreferences = AppPreferences.getInstance(context);
        // An intent with no action matches no branch and is ignored.
        if (action == null) {
            return;
        }
        if (action.equals("com.step.intent.action.ALARM_STATISTICS")) {
            showStatistics(context);
            // Requested as soon as showStatistics returns, not after the notification appears,
            // because the statistics arrive later in an observer callback.
            startSyncService(context);
        } else if (action.equals(WaterAlarms.ACTION_REMINDER)) {
            WaterAlarms.showReminder(context);
            // The reminder just shown is cancelled before handleBoot checks whether to schedule
            // another.
            WaterAlarms.cancelReminder(context);
            handleBoot(context);
        } else if (action.equals("com.step.intent.action.ALARM_SYNC_DATA")) {
            autoBackUp(context);
        } else if (action.equals("com.step.intent.action.ALARM_STATISTICS_CLOSE")) {
            // 1212 is the id updateStatsNotification posts under, so this removes the statistics
            // notification.
            NotificationHelper.cancelNotification(context, 1212);
        } else if (action.equals("com.step.intent.action.ALARM_NEW_POST")) {
            startSyncService(context);
        }
    }

    /**
     * Posts event 11 every time, then stops if water reminders are off or today's flag is already
     * set; otherwise it clears the today flag, posts event 20 and schedules the next reminder.
     * Example: reminders on and today flag false gives both events and a scheduled reminder.
     */
    public final void handleBoot(Context context) {
        appPreferences = AppPreferences.getInstance(context);
        EventBus.getDefault().post(new ActionEvent(11));
        boolean reminderWater = appPreferences.isReminderWater();
        if (!reminderWater) {
            return;
        }
        boolean reminderWaterToday = appPreferences.isReminderWaterToday();
        boolean enableWaterReminder = appPreferences.isReminderWater();
        if (reminderWaterToday && enableWaterReminder) {
            return;
        }
        appPreferences.setEnableReminderWaterToday(false);
        EventBus.getDefault().post(new ActionEvent(20));
        WaterAlarms.scheduleReminder(context);
    }

    public void showStatistics(final Context context) {
        // The notification is built around this RemoteViews before any data arrives;
        // updateStatsNotification later fills the same views object and posts it.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.fz);
        NotificationHelper notificationHelper = new NotificationHelper(context);
        String channelId = notificationHelper.getChannelId(ChannelType.HIGH_CHANNEL, "");
        final Notification notification = notificationHelper.buildSplashNotification(channelId, views);

         StepRepository repo = new StepRepository(context);

        repo.getYesterdayStats()
                .compose(RxSchedulers.<DailyStepRecord>applyMaybe())
                .subscribe(new DisposableMaybeObserver<DailyStepRecord>() {

                    @Override
                    public void onSuccess(DailyStepRecord dailyStepRecord) {
                        updateStatsNotification(context, views, notification, dailyStepRecord.steps);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup still posts the notification, showing 0 steps.
                        updateStatsNotification(context, views, notification, 0);
                    }

                    // An empty result ends here: nothing is shown and nothing is saved.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requires both step counting and its notification to be enabled, and relies on the
     * appPreferences field having been set by onReceive.
     */
    public final void startSyncService(Context context) {
        if (!appPreferences.isEnableNotifyCountStep()) return;
        if (!appPreferences.isEnableCountStep()) return;
        Intent intent = new Intent(context, PedometerService.class);
        intent.setAction("action_sync_data");
        ContextCompat.startForegroundService(context, intent);
    }

    // 1. update the stats notification
// 2. save steps
    public final void updateStatsNotification(Context context, RemoteViews views, Notification notification, int yesterdaySteps)
    {
        AppPreferences prefs = AppPreferences.getInstance(context);
        // Yesterday's count is stored in preferences before the display values are derived from
        // it.
        prefs.setStepYesterday(yesterdaySteps);
        double len = DistanceFormatter.getStrideLength(context);
        String calories = DistanceFormatter.formatCalories(context, (long) yesterdaySteps);
        double miles = DistanceFormatter.calculateDistance((long) yesterdaySteps, len);
        boolean unitMetric = prefs.isUnitMetric();
        // For non-metric users the distance is scaled by 0.621371192; for example, 5.0 becomes
        // 3.10685596 and is shown as 3.11.
        if (!unitMetric) {
            miles *= 0.621371192D;
        }
        String unit = context.getString(unitMetric ? R.string.w3 : R.string.w8);
        // Locale.US fixes the decimal point as the separator whatever the device locale, and %.2f
        // rounds to two places.
        String distance = String.format(Locale.US, "%.2f", new Object[]{
                Double.valueOf(miles)
        });
        views.setTextViewText(R.id.tv_notify_steps, String.valueOf(yesterdaySteps));
        views.setTextViewText(R.id.tv_notify_calories, calories);
        views.setTextViewText(R.id.tv_notify_distance, distance);
        views.setTextViewText(R.id.tv_notify_distance_unit, unit);
        // The close button sends the ALARM_STATISTICS_CLOSE action that onReceive handles by
        // cancelling id 1212, so the two ids must stay equal.
        PendingIntent closeIntent = ReminderAlarms.buildAlarmIntent(context, "com.step.intent.action.ALARM_STATISTICS_CLOSE", 11);
        views.setOnClickPendingIntent(R.id.iv_notify_steps_close, closeIntent);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Posting again under the same id replaces any earlier statistics notification.
        notificationManager.notify(1212, notification);
        // Runs after the notification is posted, so a failed lookup saves 0 steps.
        saveSteps(context, yesterdaySteps);
    }

    public final void saveSteps(Context context, int steps){
        StepSaver stepSaver = new StepSaver(context);
        stepSaver.save(steps);
    }

    /**
     * Offline, it sets the auto-sync flag and returns; without permission it returns with no flag
     * change; otherwise it marks syncing and starts the backup service in the foreground with the
     * auto-sync extra. Any exception, including from creating the client, is printed and
     * swallowed.
     */
    public final void autoBackUp(Context context) {
        try {

            FitnessClientHelper mGoogleApiClient = FitnessClientHelper.create(context, FitScopes.BACKUP);
            if (!AppUtils.isConnected(context)) {
                appPreferences.setAutoSyncData(true);
                return;
            }
            if (!mGoogleApiClient.isPermissionGranted()) return;
            AppPreferences.getInstance(context).setSyncing(true);
            Intent intent = new Intent(context, SyncDatabaseService.class);
            intent.setAction("com.send.ACTION_BACK_UP_DATA");
            intent.putExtra("from_auto_sync_data", true);
            ContextCompat.startForegroundService(context, intent);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.norbefen.stepcounter.tracker;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Bundle;

import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.norbefen.stepcounter.tracker.widget.StepWidget;
import com.norbefen.stepcounter.tracker.worker.MyWorker;

import java.util.concurrent.TimeUnit;

import runtime.localize.helper.LocaleAwareApplication;
import unnamed.AdsInitializer;
import unnamed.AlarmScheduler;
import unnamed.Analytics;
import unnamed.ApiServiceFactory;
import unnamed.NotifyDbManager;
import unnamed.AppPreferences;

/**
 * The application: the app-wide locale (LocaleAwareApplication), the state flags the screens and
 * services share, kept current by the activity lifecycle callbacks, and the background work that
 * keeps step counting alive (the keep-alive alarm and the periodic worker).
 */
public class MainApplication extends LocaleAwareApplication
        implements Application.ActivityLifecycleCallbacks, Configuration.Provider {

    /**
     * The application has started.
     */
    public static boolean isInitialized;
    /**
     * An activity exists, so live step events have a receiver.
     */
    public static boolean isAppActive;
    /**
     * An activity is started (the app is in the foreground).
     */
    public static boolean appInForeground;
    /**
     * An activity is resumed.
     */
    public static boolean activityVisible;
    /**
     * Written by MainActivity.
     */
    public static boolean isMainActivityAlive;
    public static boolean isMainActivityStarted;
    /**
     * Written by PedometerService.
     */
    public static boolean isServiceRunning;
    /**
     * An exercise is being recorded; written by the exercise recorder.
     */
    public static boolean isRecordingExercise;
    /**
     * The exercise screens are open; written by them.
     */
    public static boolean trackingScreenOpen;
    public static boolean isExerciseOpen;
    /**
     * The remove-ads subscription, as the preferences hold it.
     */
    public static boolean isSubscribed;
    /**
     * No step widget is placed on the home screen.
     */
    public static boolean isWidgetDisabled = true;

    public static final long KEEP_ALIVE_INTERVAL = 15 * 60 * 1000L;

    public int createdActivities;
    public int startedActivities;
    public int resumedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        isInitialized = true;
        registerActivityLifecycleCallbacks(this);
        Analytics.init(this);
        ApiServiceFactory.init(this);
        NotifyDbManager.init(this);
        AdsInitializer.getInstance().init(this);
        isSubscribed = AppPreferences.getInstance(this).isSubscribed();
        updateWidgetState();
        // Nothing else arms the keep-alive alarm or schedules the worker until the step service
        // is removed from the recents.
        AlarmScheduler.scheduleAlarmJob(this, 100, KEEP_ALIVE_INTERVAL);
        try {
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(MyWorker.class, 15, TimeUnit.MINUTES).build();
            WorkManager.getInstance(this).enqueueUniquePeriodicWork("MyWorker", ExistingPeriodicWorkPolicy.KEEP, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public final void updateWidgetState() {
        try {
            int[] ids = AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, StepWidget.class));
            isWidgetDisabled = ids == null || ids.length == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdActivities++;
        isAppActive = true;
        // Read before the screen's own onCreate, which may depend on it.
        isSubscribed = AppPreferences.getInstance(this).isSubscribed();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        appInForeground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivities++;
        activityVisible = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedActivities = Math.max(0, resumedActivities - 1);
        activityVisible = resumedActivities > 0;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities = Math.max(0, startedActivities - 1);
        appInForeground = startedActivities > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdActivities = Math.max(0, createdActivities - 1);
        isAppActive = createdActivities > 0;
    }
}

/*
 * Runs as an Android foreground service that keeps a running step total and mirrors it to a status
 * notification, a home-screen widget and an EventBus event. A Google Fit–based or sensor-based
 * counter reports back through the StepCounterListener callbacks, which set or add to steps and
 * timestamp and then call updateNotification, postStepsEvent and updateWidget in that order.
 * onCreate runs initState, which loads settings before anything that reads them, starts the
 * foreground notification, loads the goal, starts a counter and listens for the screen turning on.
 * Start commands carry actions that swap counters, rebuild the notification, refetch the total,
 * reload the goal or sync history.
 */
package com.norbefen.stepcounter.tracker.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.other.SplashActivity;
import com.norbefen.stepcounter.tracker.processor.component.BaseStepCounter;
import com.norbefen.stepcounter.tracker.processor.exception.FetchStepException;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;
import com.norbefen.stepcounter.tracker.widget.StepWidget;

import java.util.Date;
import java.util.Locale;

import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import org.greenrobot.eventbus.EventBus;
import unnamed.StepDataEvent;
import unnamed.Logger2;
import unnamed.StepCounterListener;
import unnamed.AlarmScheduler;
import unnamed.RxSchedulers;
import unnamed.ChannelType;
import unnamed.ExerciseRepository;
import unnamed.NotificationHelper;
import unnamed.AppPreferences;
import unnamed.UnitConverter;
import unnamed.StepHistoryLoader;
import unnamed.GoogleFitStepCounter;
import unnamed.SensorStepCounter;
import unnamed.AppUtils;

public class PedometerService extends Service implements StepCounterListener {
    /**
     * Returned from onBind; the binder class declares no members of its own.
     */
    public final IBinder binder = new LocalBinder();
    public int goal = 0;
    /**
     * Replaced by fetch results, increased by onStepChanged deltas and reset to 0 when
     * registration or fetching fails.
     */
    public int steps = 0;
    public long timestamp = 0L;
    /**
     * Filled in initState as "%d " followed by a localized string, and used by getStepsText to
     * format the count.
     */
    public String stepsFormat = "";

    /**
     * Kept in metric units; initState converts the profile weight when the profile unit is 1, and
     * 65 holds until then.
     */
    public double weight = 65;
    public AppPreferences settings;

    public BaseStepCounter stepCounter;

    public ScreenReceiver screenReceiver;

    public NotificationCompat.Builder notificationBuilder;
    public EventBus eventBus;
    public RemoteViews notificationViews;
    public Notification notification;
    public NotificationManagerCompat notificationManager;
    /**
     * Chooses between the builder-based and the custom-layout notification; each initForeground
     * reads it from settings and nulls the other form's fields.
     */
    public boolean useBuilder = true;

    /**
     * Added as-is to the calorie figure in the custom notification; set by
     * loadTodayExerciseCalories.
     */
    public float exerciseCalories = 0;

    /**
     * Widget views, component and manager are created together on first use in updateWidget and
     * then reused.
     */
    public RemoteViews widgetViews;
    public ComponentName widgetComponent;
    public AppWidgetManager appWidgetManager;
    /**
     * Passed to every fetchCurrentStep call; each start command with an action overwrites it from
     * its extra, with true when the extra is absent.
     */
    public boolean pullFromDatabase = true;

    @Override
    public void onRegisterSuccess() {
        Logger2.log("Pedometer-StepService: ", "Register Success");
        steps = 0;
        this.stepCounter.fetchCurrentStep(pullFromDatabase);
    }

    @Override
    public void onFetchCurrentStepSuccess(int number, long ts) {
        Logger2.log("Pedometer-StepService: ", "onFetchCurrentStepSuccess");
        this.steps = number;
        this.timestamp = ts;
        this.updateNotification();
        this.postStepsEvent();
        this.updateWidget();
    }

    @Override
    public void onStepChanged(int number, long ts) {
        this.steps += number;
        this.timestamp = ts;
        this.updateNotification();
        this.postStepsEvent();
        this.updateWidget();
    }

    @Override
    public void onRegisterFailed(Throwable e) {
        Logger2.log("Pedometer-StepService: ", "onRegisterFailed");
        e.printStackTrace();
        this.steps = 0;
        this.timestamp = 0;
        this.updateNotification();
        this.postStepsEvent();
        this.updateWidget();
    }

    @Override
    public void onFetchStepException(FetchStepException e) {
        this.stepCounter.fetchCurrentStep(pullFromDatabase);
    }

    @Override
    public void onFetchCurrentStepError(Throwable e) {
        Logger2.log("Pedometer-StepService: ", "onFetchCurrentStepError");
        e.printStackTrace();
        this.steps = 0;
        this.timestamp = 0;
        this.updateNotification();
        this.postStepsEvent();
        this.updateWidget();
    }

    /**
     * Needs settings to be set, since it reads isNotificationDef. Both branches call
     * startForeground with id 111, the same id the update methods notify with, so later updates
     * replace this notification. Any exception is caught and printed, leaving the fields as they
     * were.
     */
    public final void initForeground() {
        try {
            NotificationHelper helper = new NotificationHelper(getApplicationContext());
            // The returned id is not used; the channel name matches the one given to the builder
            // and the splash notification.
            helper.getChannelId(ChannelType.NOTIFY_RUNTIME, "channel_pedometer");

            useBuilder = settings.isNotificationDef();
            notificationManager = NotificationManagerCompat.from(this);
            if (useBuilder) {
                createNotificationBuilder();
                // When reached from initState the goal has not been loaded yet, so the first text
                // built here sees a goal of 0.
                startForeground(111, notificationBuilder.build());
                // Nulling the custom-layout fields means a later switch back to that form goes
                // through initForeground again, because updateCustomNotification checks them for
                // null.
                notificationViews = null;
                notification = null;
            } else {
                notificationViews = new RemoteViews(getPackageName(), R.layout.g0);
                notification = helper.buildSplashNotification("channel_pedometer", notificationViews);
                startForeground(111, notification);
                notificationBuilder = null;
            }
            // Runs on each initForeground call, so today's exercise calories are reloaded on every
            // start command.
            loadTodayExerciseCalories();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadGoal() {
        this.goal = this.settings.getGoalStep();
    }

    /**
     * Picks one of three texts: steps at or below 0 gives R.string.o0; 1 up to goal formats goal
     * into R.string.nx; above goal formats the truncated ratio into R.string.ny, e.g. 25000 steps
     * with goal 10000 gives 2.
     */
    public final String getStepText() {
        int mode;
        if (steps <= 0) {
            mode = 0;
        } else if (steps <= goal) {
            mode = 1;
        } else {
            mode = 2;
        }

        return mode == 0 ?
                getString(R.string.o0) :
                mode == 1 ?
                        getString(R.string.nx, goal) :
                        getString(R.string.ny, (int) ((float) steps / goal));
    }

    public final String getStepsText() {
        // Needs stepsFormat from initState; a zero or negative count gives R.string.o1 instead.
        return steps > 0 ? String.format(stepsFormat, steps) : getString(R.string.o1);
    }

    /**
     * Settings must be loaded first, because every step after it reads them.
     */
    public final void initState() {
        this.steps = 0;
        this.eventBus = EventBus.getDefault();
        this.settings = AppPreferences.getInstance(this);
        this.stepsFormat = "%d " + getString(R.string.o2);

        ProfileModel profile = settings.getProfile();
        weight = profile.weight;
        if (profile.unit == 1) {
            weight = UnitConverter.weightToMetric(weight);
        }
        // initForeground comes before loadGoal, so the first notification text is built with goal
        // still 0; the first counter callback rebuilds it with the loaded goal.
        initForeground();
        loadGoal();
        startStepCounter();
        registerScreenReceiver();
    }

    public final void loadTodayExerciseCalories() {
        // Reads today's total from the repository inside Single.create and emits only while the
        // subscriber is still attached.
        Single.create((SingleOnSubscribe<Float>) emitter -> {
            ExerciseRepository repository = ExerciseRepository.getInstance(getApplicationContext());
            float calories = repository.getDayExerciseCalories(new Date());
            if (!emitter.isDisposed()) {
                emitter.onSuccess(calories);
            }
        }).compose(RxSchedulers.<Float>forSingle()).subscribe(new DisposableSingleObserver<Float>() {
            @Override
            public void onSuccess(Float calories) {
                exerciseCalories = calories;
                // Redrawing here lets the custom layout pick up the calories as soon as they
                // arrive.
                updateNotification();
            }

            @Override
            public void onError(Throwable throwable) {
                // On a load error the calories become 0 and the notification is not refreshed.
                exerciseCalories = 0;
            }
        });
    }

    public final void registerScreenReceiver() {
        // Drops any previous receiver first so repeated calls do not leave two registered.
        if (screenReceiver != null) {
            unregisterScreenReceiver();
        }
        try {
            screenReceiver = new ScreenReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);

            registerReceiver(screenReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startStepCounter() {
        // Unregisters and releases the old counter before creating a new one; the type follows the
        // isEnableFit setting.
        stopStepCounter();
        if (settings.isEnableFit()) {
            stepCounter = new GoogleFitStepCounter(this, this);
        } else {
            stepCounter = new SensorStepCounter(this, this);
        }
        Logger2.log("Pedometer-StepService: ", "Register StepCounter");
        // The counter is given this service as its listener, so its results come back through the
        // callbacks above.
        this.stepCounter.register();
        this.stepCounter.start();
    }

    public final void postStepsEvent() {
        // Posts only while MainApplication.isAppActive is true; while it is false, counts are not
        // sent over the bus.
        if (!MainApplication.isAppActive) {
            return;
        }
        this.eventBus.post(new StepDataEvent(steps, timestamp));
    }

    public final void updateNotification() {
        if (useBuilder) {
            updateBuilderNotification();
        } else {
            updateCustomNotification();
        }
    }

    public final void updateWidget() {
        // Returns early when the widget setting is off, so no widget objects are created in that
        // case.
        if (!settings.isEnableWidgetStep()) return;
        try {
            if (widgetViews == null || appWidgetManager == null) {
                widgetViews = new RemoteViews(getPackageName(), R.layout.gm);
                widgetComponent = new ComponentName(this, StepWidget.class);
                appWidgetManager = AppWidgetManager.getInstance(this);
            }
            // Only the plain step number is written to the widget, without the format used in the
            // notification.
            widgetViews.setTextViewText(R.id.tvWidget, String.valueOf(steps));
            appWidgetManager.updateAppWidget(widgetComponent, widgetViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MainApplication.isServiceRunning = true;
        Logger2.log("Pedometer-StepService: ", "onCreate");
        // initState runs once per service instance; each later start command runs initForeground
        // again.
        initState();
    }

    @Override
    public void onDestroy() {
        // Stops the screen receiver and the counter before leaving the foreground; true also
        // removes the notification.
        unregisterScreenReceiver();
        stopStepCounter();
        stopForeground(true);
        MainApplication.isServiceRunning = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            MainApplication.isServiceRunning = true;
            initForeground();
            // stopSelf is requested, but an action below is still handled in this call.
            if (!settings.isEnableNotifyCountStep()) {
                stopSelf();
            }
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                Logger2.log("Pedometer-StepService: ", " onStartCommand action: " + action);

                // Before the switch, any action refreshes a sensor counter, while a Google Fit
                // counter is left alone.
                if (stepCounter != null && !settings.isEnableFit()) {
                    stepCounter.refresh();
                }

                pullFromDatabase = intent.getBooleanExtra("extra_pull_step_from_database", true);

                switch (action) {
                    case "action_use_sensor":
                        if (stepCounter != null) {
                            stepCounter.unregister();
                            stepCounter.release();
                        }
                        stepCounter = new SensorStepCounter(this, this);
                        // Registered and started as in startStepCounter, so the new counter has its
                        // own minute tick. The total then arrives through onRegisterSuccess and the
                        // fetch it starts.
                        stepCounter.register();
                        stepCounter.start();
                        break;
                    case "action_use_googlefit":
                        if (stepCounter != null) {
                            stepCounter.unregister();
                            stepCounter.release();
                        }
                        stepCounter = new GoogleFitStepCounter(this, this);
                        stepCounter.register();
                        stepCounter.start();
                        break;
                    case "action_create_notification":
                        // Calling initForeground again re-reads the notification preference, so a
                        // changed notification style takes effect here.
                        initForeground();
                        try {
                            this.updateNotification();
                            this.postStepsEvent();
                            this.updateWidget();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "action_get_current_step":
                        // The fetched total then comes back through onFetchCurrentStepSuccess,
                        // using the pullFromDatabase value just read from this intent.
                        this.stepCounter.fetchCurrentStep(pullFromDatabase);
                        break;
                    case "action_refresh_GOAL":
                        // Reloads the goal from settings; the widget shows only the step number,
                        // so it is not redrawn.
                        loadGoal();
                        updateNotification();
                        break;
                    case "action_sync_data":
                        syncData();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sticky only while step-count notifications are enabled; the null check gives not-sticky
        // when settings was never set.
        return settings != null && settings.isEnableNotifyCountStep() ? START_STICKY : START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Marks the service as stopped and asks AlarmScheduler for a job with the values 100 and
        // 60000L after the task is removed.
        MainApplication.isServiceRunning = false;
        AlarmScheduler.scheduleAlarmJob(this, 100, 60000L);
    }

    public final void stopStepCounter() {
        // The field is not cleared, so stepCounter still points at the released counter until a
        // new one is assigned.
        if (stepCounter != null) {
            stepCounter.unregister();
            stepCounter.release();
        }
    }

    public final void updateCustomNotification() {
        try {
            if (notificationViews == null || notificationManager == null) {
                initForeground();
            }
            // Caps the bar at the goal: 12000 steps with goal 10000 shows a full bar of 10000.
            int progress = steps > goal ? goal : steps;
            // With 10000 steps and a weight of 65 this gives 0.6 × 10000 × 65 × 1.036 / 1000 ≈
            // 404.0. The value loaded by loadTodayExerciseCalories is then added unchanged.
            double calories = 0.6f * steps * weight * 1.036f / 1000;
            calories += exerciseCalories;
            // With no steps the progress bar is hidden and the start text is shown instead, and
            // the reverse once counting begins.
            boolean isZero = steps <= 0;
            notificationViews.setViewVisibility(R.id.pb_progress, isZero ? View.GONE : View.VISIBLE);
            notificationViews.setViewVisibility(R.id.tv_notify_step_start, isZero ? View.VISIBLE : View.GONE);

            notificationViews.setTextViewText(R.id.tv_steps, String.valueOf(steps));
            notificationViews.setTextViewText(R.id.tv_calories, String.format(Locale.getDefault(), "%.1f", calories));
            notificationViews.setProgressBar(R.id.pb_progress, goal, progress, false);
            // Re-posts the same Notification object whose RemoteViews were just changed, under the
            // foreground id 111.
            notificationManager.notify(111, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the stored builder, rewriting its text, style and title, then builds a fresh
     * Notification under id 111. If initForeground chose the custom form, the builder stays null
     * and the exception is caught below.
     */
    public final void updateBuilderNotification() {
        try {
            if (notificationManager == null || notificationBuilder == null) {
                initForeground();
            }
            String stepText = getStepText();
            notificationBuilder.setContentText(stepText);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(stepText);
            notificationBuilder.setStyle(style);
            notificationBuilder.setContentTitle(getStepsText());
            notificationManager.notify(111, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void syncData() {
        // Runs only with a network connection and hands the current total to the loader; the
        // result is only logged.
        if (AppUtils.isConnected(this)) {
            StepHistoryLoader stepHistoryLoader = new StepHistoryLoader(this, steps);
            stepHistoryLoader.load().compose(RxSchedulers.forCompletable()).subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {
                    Logger2.log("Pedometer-StepService: ", "===> syncData user ok reload data");
                }

                @Override
                public void onError(Throwable e) {
                    Logger2.log("Pedometer-StepService: ", "===> syncData user onError: " + e.getMessage());
                }
            });
        }
    }

    public final void unregisterScreenReceiver() {
        try {
            // Exceptions from unregisterReceiver, such as a receiver that is no longer registered,
            // are caught and printed; the field keeps its value.
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void createNotificationBuilder() {
        // Tapping the notification opens SplashActivity with FLAG_ACTIVITY_SINGLE_TOP, so a copy
        // already on top of the stack is reused.
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 110, notificationIntent, 0);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ka);
        String stepText = getStepText();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_pedometer")
                .setPriority(NotificationCompat.PRIORITY_HIGH).setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.md)
                .setColor(ContextCompat.getColor(this, R.color.fa))
                .setContentText(stepText);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(stepText);
        // The long text repeats the short text; auto-cancel is set and the time is hidden.
        builder.setStyle(style)
                .setContentTitle(getStepsText()).setAutoCancel(true)
                .setShowWhen(false).setContentIntent(pendingIntent);

        notificationBuilder = builder;
    }

    public class LocalBinder extends Binder {
    }

    /**
     * Matches actions without regard to case; screen-off does nothing, and screen-on redraws the
     * notification with the current count.
     */
    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;

            if (action.equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {
            } else if (action.equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {
                updateNotification();
            }
        }
    }
}

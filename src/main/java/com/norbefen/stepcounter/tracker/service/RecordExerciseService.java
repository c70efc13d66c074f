/*
 * Records one exercise session as a foreground service: a start command inserts an ExerciseHistory
 * row, and the step sensors and a one-second timer start only after that insert returns an id.
 * Each tick adds elapsed wall-clock time and refreshes the notification. On ticks where the whole
 * active seconds are even and a location is known, the tick calls recordProgress, which uses
 * distance and turn angle to decide whether to store a StepPoint and route point or to auto-pause.
 * Location fixes and step callbacks feed totalDistance, stepCount and elevation, and they resume
 * an auto-paused session. Pause, resume, stop, state and weather arrive as intent actions; status,
 * time, stats and route updates go out on the default EventBus, mostly only while the app is in
 * the foreground.
 */
package com.norbefen.stepcounter.tracker.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.HandlerThread;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.google.android.gms.maps.model.LatLng;
import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.ExerciseCompletionActivity;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.RoutePoint;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;
import com.norbefen.stepcounter.tracker.service.helper.ExerciseIntentModel;
import com.weather.live.model.Measurement;
import com.weather.live.model.currentconditions.CurrentConditions;
import com.weather.live.model.currentconditions.WeatherIconType;
import com.weather.live.model.currentconditions.WeatherMeasurements;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import androidx.core.app.NotificationManagerCompat;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import unnamed.AchievementHelper;
import unnamed.AltitudeSensor;
import unnamed.AppPreferences;
import unnamed.CalorieCalculator;
import unnamed.ChannelType;
import unnamed.DateTimeUtils;
import unnamed.DistanceFormatter;
import unnamed.ExercisePrefs;
import unnamed.ExerciseRecord;
import unnamed.ExerciseRepository;
import unnamed.ExerciseStatsEvent;
import unnamed.Logger2;
import unnamed.NotificationHelper;
import unnamed.RouteEvent;
import unnamed.RxSchedulers;
import unnamed.StepCountListener;
import unnamed.StepDetector;
import unnamed.StepSensor;
import unnamed.TimeData;

/**
 * Implements both listener interfaces so the StepDetector built in initServices and the StepSensor
 * built in startSensors report back to this instance; the overridden onLocationChanged and
 * onStepsAdded are those callbacks.
 */
public final class RecordExerciseService extends Service implements StepDetector.Listener, StepCountListener {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public EventBus eventBus;
    /**
     * Handle of the running one-second timer; it is replaced on each startTimer and disposed on
     * pause, auto-pause and destroy.
     */
    public Disposable timerSubscription;
    public ExerciseRepository exerciseDatabase;
    public ExercisePrefs historyRepository;
    public StepDetector stepDetector;
    public StepSensor stepSensor;
    public CalorieCalculator calorieCalculator;
    public Notification notification;
    public RemoteViews notificationView;
    public NotificationManagerCompat notificationHelper;
    public ExerciseHistory exerciseHistory;
    /**
     * Reused status event whose state is set before each post: 0 on resume, 1 on user pause, 2 on
     * auto-pause, 3 on stop.
     */
    public ExerciseRecord statusEvent;
    public TimeData timeData;
    public Location lastLocation;
    public AltitudeSensor elevationProvider;
    /**
     * userPaused is set only by the pause action and blocks location and step input; autoPaused is
     * set by recordProgress after 10 seconds without a save, and movement or steps clear it.
     */
    public boolean userPaused = false;
    public boolean autoPaused = false;
    public boolean isCustomActivity = false;
    public boolean goalReached = false;
    public boolean isMetric = true;
    public boolean hasDistanceGoal = false;
    public boolean stopRequested = false;
    /**
     * Running totals for the whole session; recordProgress compares them with the totals held in
     * exerciseHistory to get per-point deltas.
     */
    public int stepCount = 0;
    /**
     * Grows only while a timer runs, by the wall-clock gap between ticks, so time spent paused is
     * not counted.
     */
    public long activeTimeMillis = 0L;
    public double totalDistance = 0d;
    public double elevation = 0d;
    public double lastElevation = 0d;
    /**
     * Start of the current auto-pause window; it is reset on every save, auto-pause and resume, so
     * the 10 seconds count from the latest of these.
     */
    public long segmentStartTime = System.currentTimeMillis();
    public float lastBearing = 0F;
    public float bearingChange = 0F;
    /**
     * Time of the previous tick; startTimer sets it to now so the gap before a restart is not
     * added to activeTimeMillis.
     */
    public long lastTickTime = 0L;
    /**
     * Status-line text shown while tracking; updateGoalNotification builds it and resume restores
     * it.
     */
    public String goalText;
    private HandlerThread handlerThread;

    /**
     * A lastElevation of 0 is taken as no earlier reading, so the first reading only sets the
     * baseline. Example: readings of 120 then 125 pass 5 to setElevationGain.
     */
    public final void updateElevationGain() {
        this.exerciseHistory.setMaxElevation(this.elevation);
        if (this.lastElevation != 0.0d) {
            this.exerciseHistory.setElevationGain(this.elevation - this.lastElevation);
        }
        this.lastElevation = this.elevation;
    }

    public final void disposeTimer() {
        if (this.timerSubscription != null && !this.timerSubscription.isDisposed()) {
            this.timerSubscription.dispose();
        }
    }

    /**
     * Called from onCreate, so these objects exist before any intent action is handled; the
     * StepDetector gets this service as both context and listener.
     */
    public final void initServices() {
        this.exerciseDatabase = ExerciseRepository.getInstance(this);
        this.stepDetector = new StepDetector(this, this, false);
        this.elevationProvider = new AltitudeSensor(this);
    }

    /**
     * Without an exerciseHistory there is nothing to record, so the service stops; otherwise the
     * time and status holders are created on demand so later posts have an object.
     */
    public final void prepareTracking() {
        if (this.exerciseHistory == null) {
            this.stopTracking();
            return;
        }
        if (timeData == null) {
            this.timeData = new TimeData();
        }
        this.ensureStatusEvent();
    }

    /**
     * The StepSensor is skipped for custom activities, which also ignore step callbacks in
     * onStepsAdded.
     */
    public final void startSensors() {
        this.stepDetector.start();
        if (!this.isCustomActivity) {
            this.stepSensor = new StepSensor(this, this);
            this.stepSensor.start();
        }
    }

    /**
     * Inserts asynchronously: a successful id continues the start sequence in setHistoryId, and an
     * insert error ends the service. The subscription joins disposables, so onDestroy cancels a
     * pending insert.
     */
    public void saveHistory() {
        this.exerciseDatabase.insertHistory(this.exerciseHistory).compose(RxSchedulers.applySingle()).subscribe(new SingleObserver<Long>() {
            @Override
            public void onSuccess(Long historyId) {
                RecordExerciseService.this.setHistoryId(historyId);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onError(Throwable e) {
                RecordExerciseService.this.stopTracking();
            }
        });
    }

    /**
     * Disposing first keeps only one timer alive when resume, restart or setHistoryId call this
     * again.
     */
    public final void startTimer() {
        this.disposeTimer();
        this.segmentStartTime = this.lastTickTime = System.currentTimeMillis();

        // Time is added on every tick the timer delivers; pause and auto-pause dispose the timer,
        // so paused time is left out. Example: ticks at 1000 ms and 2010 ms add 1010 ms.
        Observable.interval(1L, TimeUnit.SECONDS).doOnNext((Consumer<Long>) tick -> {
            long now = System.currentTimeMillis();
            long delta = now - this.lastTickTime;
            this.lastTickTime = now;
            this.activeTimeMillis += delta;

            this.publishTimeData();
            this.updateTimeText();
        }).flatMap((Function<Long, ObservableSource<Integer>>) tick -> observer -> {
            if (!this.stopRequested && !this.userPaused && !this.autoPaused) {

                // Whole seconds of active time: for example, 7450 ms gives 7, which is odd, so
                // that tick saves nothing.
                long activeTimeInSecond = this.activeTimeMillis / 1000L;
                // Record a point every second tick once a location is known
                if (activeTimeInSecond % 2L == 0L && this.lastLocation != null) {
                    try {
                        // Exceptions are caught here so that one failed point does not end the
                        // interval stream.
                        this.recordProgress(activeTimeInSecond, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                observer.onNext(0);
            } else {
                observer.onNext(0);
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                RecordExerciseService.this.timerSubscription = disposable;
            }

            @Override
            public void onNext(Integer value) {
                // Auto-pause stops the timer; resumeTracking starts a new one when a location fix
                // or a step arrives.
                if (autoPaused) {
                    disposeTimer();
                }
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Events for the UI are posted only when this returns true.
     */
    public final boolean isForeground() {
        return MainApplication.activityVisible || MainApplication.appInForeground;
    }

    /**
     * 268435456 is FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a service, and 32768
     * is FLAG_ACTIVITY_CLEAR_TASK, which clears the task before the completion screen opens.
     * Errors are caught, so a failed launch leaves tracking running.
     */
    public final void startCompletionActivity() {
        try {
            Intent task = new Intent(this, ExerciseCompletionActivity.class);
            task.addFlags(32768);
            task.addFlags(268435456);
            this.startActivity(task);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.info("====> Exercise Service oncreate");
        MainApplication.isRecordingExercise = true;
        this.eventBus = EventBus.getDefault();
        this.notificationHelper = NotificationManagerCompat.from(this);
        this.startForegroundNotification();
        this.handlerThread = new HandlerThread("RecordExerciseService");
        handlerThread.start();
        this.historyRepository = ExercisePrefs.getInstance(this);

        this.isMetric = AppPreferences.getInstance(this).isUnitMetric();
        this.initServices();
    }

    @Override
    public void onDestroy() {
        Logger2.info("ExService ondestroy");
        MainApplication.isRecordingExercise = false;
        this.elevationProvider.stop();
        if (this.stepDetector != null) {
            this.stepDetector.stop();
        }

        if (this.stepSensor != null) {
            this.stepSensor.stop();
        }

        this.disposables.dispose();
        this.disposeTimer();
        if (this.handlerThread != null) {
            this.handlerThread.quit();
        }
        if (this.exerciseDatabase != null) {
            this.exerciseDatabase.init();
        }

        this.stopForeground(true);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        if (!this.userPaused && !this.stopRequested) {
            double distance = this.distanceFrom(location);
            boolean isFirstFix = this.lastLocation == null;
            if (isFirstFix || distance >= 1.0D) {
                this.totalDistance = DistanceFormatter.round(this.totalDistance + distance, 5);
                if (this.lastLocation != null) {
                    // Bearing is taken from the new fix back to the previous one. The change is
                    // taken the short way round, from 0 to 180 degrees.
                    float bearingTo = location.bearingTo(this.lastLocation);
                    float rawChange = Math.abs(this.lastBearing - bearingTo);
                    this.bearingChange = rawChange > 180F ? 360F - rawChange : rawChange;
                    this.lastBearing = bearingTo;
                }

                this.lastLocation = location;
                Logger2.debug("===== onlocation trackElevationOffline ");
                this.fetchElevation(location);
                // The first fix is saved at once with forceSave, giving the route its start
                // without waiting for the distance thresholds.
                if (isFirstFix) {
                    this.recordProgress(this.activeTimeMillis / 1000L, true);
                }

                if (this.autoPaused) {
                    Logger2.debug("===== onlocation resumeTracking ");
                    this.resumeTracking();
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startForegroundNotification();
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            Logger2.info("====> Exercise action: " + action);
            switch (action) {
                case "exercise_action_start":
                    this.handleStartIntent(intent);
                    break;
                case "exercise_action_pause":
                    this.pauseTracking();
                    break;
                case "exercise_action_resume":
                    this.restartTracking();
                    break;
                case "exercise_action_stop":
                    // stopRequested is set before stopping, so timer ticks and fixes that still
                    // arrive skip recording.
                    this.stopRequested = true;
                    this.stopTracking();
                    break;
                case "exercise_get_data_config":
                    this.publishState();
                    break;
                case "practice_get_weather":
                    this.applyWeather(intent);
            }
        }

        // 2 is START_NOT_STICKY: if the process is killed, the service is not recreated with a
        // null intent.
        return 2;
    }

    /**
     * Resets the auto-pause window so the 10-second count starts over from now.
     */
    public final void markResumed() {
        this.autoPaused = false;
        this.segmentStartTime = System.currentTimeMillis();
    }

    /**
     * Reached when movement or steps arrive during auto-pause; it posts state 0 and starts a fresh
     * timer, since the old one was disposed at auto-pause.
     */
    public final void resumeTracking() {
        Logger2.debug("===> ExTracking resume tracking");
        this.markResumed();
        this.showStatusText(this.goalText);
        this.statusEvent.setState(0);
        this.eventBus.post(this.statusEvent);
        this.startTimer();
    }

    /**
     * Posts state 3 only when a UI is in the foreground; stopSelf then leads to onDestroy, which
     * releases sensors and subscriptions.
     */
    public final void stopTracking() {
        this.ensureStatusEvent();
        if (this.isForeground()) {
            this.statusEvent.setState(3);
            this.eventBus.post(this.statusEvent);
        }

        this.stopSelf();
    }

    /**
     * Converts metres to the display unit with two decimals, and Locale.US keeps a dot as the
     * decimal sign. Example: 2500 m in imperial units is 2.5 km times 0.621371192, shown as 1.55.
     */
    public final void updateDistanceText() {
        double distanceKm = this.totalDistance / 1000.0D;
        double displayDistance = distanceKm;
        if (!this.isMetric) {
            displayDistance = distanceKm * 0.621371192D;
        }

        this.notificationView.setTextViewText(R.id.tv_notify_distance, String.format(Locale.US, "%.2f", displayDistance));
        this.notificationView.setTextViewText(R.id.tv_tracking_paused, this.goalText);
        this.updateNotification();
    }

    /**
     * Synchronized because the timer's background thread and the main thread both call it; reusing
     * id 311 from startForeground updates the same foreground notification.
     */
    public final synchronized void updateNotification() {
        try {
            this.notificationHelper.notify(311, this.notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void updateTimeText() {
        if (this.timeData != null) {
            // The notification clock is formatted from the whole seconds of activeTimeMillis.
            this.notificationView.setTextViewText(R.id.tv_notify_time_tracking, DateTimeUtils.formatClock(this.activeTimeMillis / 1000L));
            this.updateNotification();
        }
    }

    /**
     * Activity codes 1, 0 and 2 choose the icon and title; any other code gets a default icon and
     * an empty title. A goalType of 0 means a distance goal, shown as the goal number followed by
     * the unit; other goal types show a fixed string.
     */
    public final void updateGoalNotification() {
        if (this.exerciseHistory != null) {
            int iconRes;
            String title;
            if (this.exerciseHistory.activity == 1) {
                iconRes = R.drawable.nq;
                title = this.getString(R.string.i3);
            } else if (this.exerciseHistory.activity == 0) {
                iconRes = R.drawable.nr;
                title = this.getString(R.string.i5);
            } else if (this.exerciseHistory.activity == 2) {
                iconRes = R.drawable.np;
                title = this.getString(R.string.e9);
            } else {
                iconRes = R.drawable.nr;
                title = "";
            }

            String goalUnit = this.isMetric ? this.getString(R.string.w3) : this.getString(R.string.w8);
            this.hasDistanceGoal = this.exerciseHistory.goalType == 0;
            this.goalText = this.hasDistanceGoal ? String.format("%s %s", this.exerciseHistory.distanceGoal, goalUnit) : this.getString(R.string.ho);
            this.notificationView.setTextViewText(R.id.tv_notify_distance_unit, goalUnit);
            this.notificationView.setTextViewText(R.id.tv_title_notify_ex, title);
            this.notificationView.setTextViewText(R.id.tv_tracking_paused, this.goalText);
            this.notificationView.setImageViewResource(R.id.iv_notify_icon, iconRes);
            this.updateNotification();
        }
    }

    /**
     * An id of -1 is taken as a failed insert and leaves tracking unstarted. Otherwise the id is
     * stored on the history and in ExercisePrefs before sensors and the timer start, so every
     * StepPoint made afterwards refers to it.
     */
    public final void setHistoryId(long id) {
        if (this.exerciseHistory != null && id != -1L) {
            (new AchievementHelper(this)).checkAchievements();
            ExercisePrefs.getInstance(this).setLastExerciseId(id);
            this.exerciseHistory.id = id;
            this.prepareTracking();
            this.startSensors();
            this.startTimer();
        }
    }

    /**
     * Synchronized because both the timer thread and onLocationChanged (on the first fix) call it.
     * It needs lastLocation, exerciseHistory and calorieCalculator to be set. The deltas compare
     * live totals with those in exerciseHistory, which this method updates through updateData only
     * when a point is saved, so they measure change since the previous saved point.
     */
    public final synchronized void recordProgress(long totalActiveTimeInSecond, boolean forceSave) {
        int secondsSinceSave = (int) ((System.currentTimeMillis() - this.segmentStartTime) / 1000L);
        int stepDelta = Math.abs(this.stepCount - this.exerciseHistory.totalStep);
        double distanceDelta = DistanceFormatter.round(Math.abs(this.totalDistance - this.exerciseHistory.distanceComplete), 5);
        int activeTimeDelta = (int) Math.abs(totalActiveTimeInSecond - this.exerciseHistory.timeComplete / 1000L);
        double calories = this.calorieCalculator.calculate((int) totalActiveTimeInSecond, this.totalDistance);
        String speedText = String.valueOf(this.lastLocation.getSpeed());
        // Keeps at most the first 5 characters of the speed, e.g. "2.3456789" becomes "2.345"; a
        // speed in exponent form such as "1.0E-4" is kept whole, so it still parses.
        double speed = Double.parseDouble(speedText.length() >= 5 && speedText.indexOf('E') < 0 ? speedText.substring(0, 5) : speedText);
        boolean shouldSave;

        // Distance needed before a new point is saved; lower after a sharp turn
        label68:
        {
            // Example: a step-counted walk with a 30-degree turn and 6 m since the last point
            // saves, while the same 6 m in a straight line waits for 10 m.
            if (this.bearingChange < 20.0F) {
                if (this.isCustomActivity) {
                    if (distanceDelta >= 15.0D) {
                        shouldSave = true;
                        break label68;
                    }
                } else if (distanceDelta >= 10.0D) {
                    shouldSave = true;
                    break label68;
                }
            } else if (this.isCustomActivity) {
                if (distanceDelta >= 10.0D) {
                    shouldSave = true;
                    break label68;
                }
            } else if (distanceDelta >= 5.0D) {
                shouldSave = true;
                break label68;
            }

            shouldSave = false;
        }
        // No meaningful movement for 10 seconds: pause automatically
        if (!shouldSave) {
            if (secondsSinceSave >= 10) {
                this.autoPaused = true;
            }
        }

        // Read once so the stats event and the route event from one call agree.
        boolean foreground = this.isForeground();
        if (foreground) {
            this.eventBus.post(new ExerciseStatsEvent(this.isCustomActivity, this.totalDistance, speed, calories, this.elevation));
        }

        // On auto-pause the window is reset and state 2 posted; the timer's subscriber then
        // disposes the timer after this tick.
        if (this.autoPaused) {
            this.segmentStartTime = System.currentTimeMillis();
            this.statusEvent.setState(2);
            this.eventBus.post(this.statusEvent);
            this.showStatusText(this.getString(R.string.hn));
        } else {
            this.updateDistanceText();
        }

        Logger2.debug("== isSave data " + shouldSave);
        if (shouldSave || forceSave) {
            this.segmentStartTime = System.currentTimeMillis();
            // These values are derived from the totals saved before this point, so they must stay
            // ahead of the updateData call below. Example: 12 m over 6 seconds gives a point speed
            // of 2.0 m/s; under 4 seconds the GPS speed is used instead.
            double stepPerMinute = this.stepsPerMinute(stepDelta, activeTimeDelta);
            double pointSpeed = activeTimeDelta >= 4 ? this.averageSpeed(distanceDelta, (long) activeTimeDelta) : speed;
            double burnEnergy = DistanceFormatter.round(calories - this.exerciseHistory.burnEnergy, 2);
            StepPoint point = new StepPoint(this.exerciseHistory.id);
            point.stepCount = stepDelta;
            point.totalDistanceMet = this.totalDistance;
            point.burnEnergy = burnEnergy;
            point.speed = pointSpeed;
            point.stepPerMinute = stepPerMinute;
            point.elevationInMeters = this.elevation;
            point.activeTimeInSecond = activeTimeDelta;
            point.totalActiveTimeInSecond = totalActiveTimeInSecond;
            point.latitude = this.lastLocation.getLatitude();
            point.longitude = this.lastLocation.getLongitude();

            if (foreground) {
                this.eventBus.post(new RouteEvent(toLatLng(lastLocation), lastBearing));
            }

            // The route point carries the cumulative distance, and the history totals are then set
            // to the current values.
            this.exerciseHistory.addRouterPoint(new RoutePoint(this.lastLocation.getLatitude(), this.lastLocation.getLongitude(), this.totalDistance));

            this.exerciseHistory.updateData(DistanceFormatter.round(this.totalDistance, 5), calories, totalActiveTimeInSecond, this.stepCount);
            this.exerciseHistory.setMaxStepPerMinute(stepPerMinute);
            this.exerciseHistory.setMaxSpeedMS(speed);
            this.historyRepository.setRecentExerciseTime(totalActiveTimeInSecond);

            if (this.hasDistanceGoal && !this.goalReached) {
                // distanceGoal is in the user's unit (km or mi) and is compared in metres, e.g. a
                // goal of 5 needs 5000 m, or 8047 m in miles. goalReached makes the completion
                // screen open only once.
                double metresPerUnit = this.isMetric ? 1000.0d : DistanceFormatter.METERS_PER_MILE;
                this.goalReached = this.exerciseHistory.distanceComplete >= this.exerciseHistory.distanceGoal * metresPerUnit;
                if (this.goalReached) {
                    this.startCompletionActivity();
                }
            }

            // Saves the history and the new point together, after the goal check.
            this.saveStepPoint(point);
        }

    }

    /**
     * Writes the updated history and the new point in one asynchronous call; the subscription is
     * cancelled with the others on destroy.
     */
    public final void saveStepPoint(StepPoint point) {
        this.exerciseDatabase.saveHistoryWithPoint(this.exerciseHistory, point).compose(RxSchedulers.applyCompletable()).subscribe(new CompletableObserver() {
            @Override
            public void onComplete() {
                Logger2.info("Exservice saveAllData onComplete: " + RecordExerciseService.this.stopRequested);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    public final void showStatusText(String text) {
        this.notificationView.setTextViewText(R.id.tv_tracking_paused, text);
        this.updateNotification();
    }

    public final double distanceFrom(Location location) {
        // Returns 0 when there is no earlier fix, which is why the first fix adds no distance.
        return this.lastLocation != null && location != null ? (double) this.lastLocation.distanceTo(location) : 0.0D;
    }

    public final double averageSpeed(double distance, long seconds) {
        // Gives metres per second rounded to two places; zero time or a non-positive distance
        // gives 0.
        return seconds > 0L && !(distance <= 0.0D) ? DistanceFormatter.round(distance / (double) seconds, 2) : 0.0D;
    }

    @Override
    public void onStepsAdded(int steps) {
        // Steps count only for step-based activities and not while the user has paused; any step
        // ends an auto-pause.
        if (!this.isCustomActivity && !this.userPaused) {
            this.stepCount += steps;
            if (this.autoPaused) {
                this.resumeTracking();
            }
        }

    }

    /**
     * Example: 30 steps in 20 seconds give 30 / (20 / 60) = 90; zero seconds give 0 instead of a
     * division by zero.
     */
    public final double stepsPerMinute(int steps, int seconds) {
        return seconds <= 0 ? 0.0D : (double) steps / ((double) seconds / 60.0D);
    }

    /**
     * Disposing the timer stops active time from growing; clearing autoPaused means only the
     * user's resume action, not movement, restarts tracking.
     */
    public final void pauseTracking() {
        this.showStatusText(this.getString(R.string.jf));
        this.disposeTimer();
        this.userPaused = true;
        this.autoPaused = false;
        this.ensureStatusEvent();
        this.statusEvent.setState(1);
        this.eventBus.post(this.statusEvent);
    }

    /**
     * Ignored until setHistoryId has stored an id. markResumed resets the auto-pause window so the
     * paused time does not trigger an immediate auto-pause.
     */
    public final void restartTracking() {
        if (this.exerciseHistory != null && this.exerciseHistory.id != -1L) {
            this.prepareTracking();
            this.startTimer();
            this.showStatusText(this.goalText);
            this.userPaused = false;
            this.markResumed();
            this.ensureStatusEvent();
            this.statusEvent.setState(0);
            this.eventBus.post(this.statusEvent);
        }
    }

    /**
     * Posts only while a UI is visible; updateTimeText keeps the notification clock current
     * separately.
     */
    public final void publishTimeData() {
        if (this.isForeground()) {
            if (this.timeData == null) {
                this.timeData = new TimeData();
            }

            this.timeData.text = DateTimeUtils.formatClock(this.activeTimeMillis / 1000L);
            this.eventBus.post(this.timeData);
        }
    }

    public final void ensureStatusEvent() {
        if (this.statusEvent == null) {
            this.statusEvent = new ExerciseRecord();
        }
    }

    /**
     * The RemoteViews is built once and reused, so text set earlier stays on each rebuilt
     * notification. Errors are caught so a failure here does not crash the service.
     */
    public final void startForegroundNotification() {
        try {
            NotificationHelper helper = new NotificationHelper(this.getApplicationContext());
            if (this.notificationView == null) {
                this.notificationView = new RemoteViews(this.getPackageName(), R.layout.fw);
            }
            this.notification = helper.buildTrackingNotification(helper.getChannelId(ChannelType.NOTIFY_RUNTIME, "channel_exercise"), this.notificationView);
            this.startForeground(311, this.notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers a UI asking for the current state by re-posting status, history and time. Through
     * prepareTracking, it also stops the service when no exercise has been started.
     */
    public final void publishState() {
        if (this.eventBus == null) {
            this.eventBus = EventBus.getDefault();
        }

        this.prepareTracking();
        if (this.statusEvent != null) {
            this.eventBus.post(this.statusEvent);
        }

        if (this.exerciseHistory != null) {
            this.eventBus.post(this.exerciseHistory);
        }

        this.publishTimeData();
    }

    /**
     * The extra carries the exercise setup, and the service stops without it. Exercise type 2
     * marks a custom activity that counts no steps. Tracking continues in setHistoryId once
     * saveHistory gets an id.
     */
    public final void handleStartIntent(Intent intent) {
        ExerciseIntentModel intentModel = (ExerciseIntentModel) intent.getParcelableExtra("exercise_extra_data");
        Logger2.info("start service");
        if (intentModel != null) {
            Logger2.debug("start service intentModel != null");
            this.isCustomActivity = intentModel.exerciseType == 2;
            this.exerciseHistory = new ExerciseHistory(intentModel);
            this.calorieCalculator = new CalorieCalculator(this, intentModel.exerciseType);
            this.historyRepository.setRecentHistory(this.exerciseHistory);
            this.saveHistory();
            this.updateGoalNotification();
        } else {
            this.stopTracking();
        }
    }

    public final void fetchElevation(Location location) {
        this.elevationProvider.getAltitudeAsync(location).compose(RxSchedulers.applySingle()).subscribe(new SingleObserver<Double>() {
            @Override
            public void onSuccess(Double value) {
                // A value of 0 is treated as no result and leaves elevation unchanged.
                if (value != 0.0) {
                    RecordExerciseService.this.elevation = value;
                    RecordExerciseService.this.updateElevationGain();
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                RecordExerciseService.this.disposables.add(disposable);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Copies the metric temperature and the weather icon code into the current history; if no
     * exercise has started, the data is dropped.
     */
    public final void applyWeather(Intent intent) {
        Logger2.debug("PracticeService get weather");
        CurrentConditions currentConditions = (CurrentConditions) intent.getSerializableExtra("conditions");
        if (currentConditions != null) {
            WeatherMeasurements temperature = currentConditions.getTemperature();
            Measurement metric;
            if (temperature != null) {
                metric = temperature.getMetric();
                if (exerciseHistory != null && metric != null) {
                    this.exerciseHistory.temperatureValue = metric.getValue();
                    this.exerciseHistory.temperatureUnit = metric.getUnit();
                    Logger2.debug("PracticeService get weather1111");
                }
            }

            WeatherIconType weatherIcon = currentConditions.getWeatherIcon();
            if (weatherIcon != null && this.exerciseHistory != null) {
                this.exerciseHistory.weatherType = weatherIcon.getValue();
            }
        }
    }


    /**
     * Builds the LatLng that the route event carries for the map.
     */
    public final LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}

/*
 * Runs a foreground session that records one exercise from control intents, location fixes and
 * step counts. A start intent builds an ExerciseHistory from its parcel and saves it;
 * startTracking, given the stored id, starts the location and step sources. onLocationChanged
 * turns accepted fixes into route points and adds their meters to pendingDistance, while
 * onStepsAdded keeps a running step total. stopAndSave folds the steps and distance gathered since
 * the last save into one StepPoint segment, saves it and checks the distance goal. Progress goes
 * to the notification's RemoteViews and to the EventBus as ExerciseRecord states: 0 running, 1
 * paused, 2 auto paused, 3 goal reached.
 */
package com.norbefen.stepcounter.tracker.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.ExerciseCompletion;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.RoutePoint;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;
import com.norbefen.stepcounter.tracker.service.helper.ExerciseIntentModel;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppPreferences;
import unnamed.ChannelType;
import unnamed.DelayedStatusConsumer;
import unnamed.ExerciseInsertConsumer;
import unnamed.ExercisePrefs;
import unnamed.ExerciseRepository;
import unnamed.Logger2;
import unnamed.NotificationHelper;
import unnamed.RouteEvent;
import unnamed.RxSchedulers;
import unnamed.SaveConsumer;
import unnamed.StepCountListener;
import unnamed.StepDetector;
import unnamed.StepSensor;
import unnamed.ExerciseRecord;
import unnamed.DistanceFormatter;
import unnamed.TimeData;

@SuppressWarnings("MissingPermission")
public class ExerciseTrackingService extends Service implements StepDetector.Listener, StepCountListener {
    /**
     * Built in initFormatter with this service as listener, started in startSensor and stopped in
     * onDestroy; it is the source of onLocationChanged.
     */
    public StepDetector locationManager;

    public ExerciseHistory exercise;
    public TimeData timeData;
    public ExerciseRecord statusEvent;

    public DecimalFormat distanceFormat;

    /**
     * Position of the last accepted route point; while null the next fix becomes a zero-distance
     * start point.
     */
    public LatLng lastLatLng;

    /**
     * Running total from onStepsAdded; lastStepCount is the total at the last saved segment, so
     * their difference is the steps of the current segment.
     */
    public int stepCount;
    public int lastStepCount;

    public ExercisePrefs dataStore;

    public Handler handler;

    /**
     * lastTickTime marks the last segment save and feeds elapsedSinceLastTick; lastLocationTime
     * marks the last accepted route point.
     */
    public long lastTickTime;
    public long lastLocationTime;

    public long elapsedTime;

    /**
     * Sum of accepted route-point distances since the last segment; stopAndSave writes it into the
     * StepPoint and resets it to 0.
     */
    public double pendingDistance;  // in meters

    /**
     * The same id is used for startForeground and every later notify, so each update replaces the
     * one foreground notification.
     */
    public final int notificationId = 311;

    public StepSensor sensorHelper;
    public ExerciseRepository exerciseRepository;

    public RemoteViews notificationView;
    public Notification notification;
    public NotificationManagerCompat notificationHelper;

    public CompositeDisposable disposables = new CompositeDisposable();
    public Disposable delaySubscription;

    public EventBus eventBus;
    /**
     * autoPaused is set by stopAndSave when a segment has 5 steps or fewer and is cleared by
     * enough new steps; paused follows only the pause and resume actions; hasGoal is set in
     * updateStatusNotification.
     */
    public boolean autoPaused;
    public boolean paused;
    public boolean hasGoal;
    /**
     * Status line shown while running, either the goal with its unit or R.string.ho; resume,
     * auto-resume and distance updates put it back.
     */
    public String pausedText;

    public ExerciseIntentModel intentModel;
    public boolean metricUnits;

    public class LocalBinder extends Binder {
    }

    /**
     * Static accessors and triggers: each reads or sets one field, or calls one method, on the
     * given service instance and does nothing more.
     */
    public static CompositeDisposable disposablesOf(ExerciseTrackingService service) {
        return service.disposables;
    }

    public static void triggerStopTracking(ExerciseTrackingService service) {
        service.stopTracking();
    }

    public static void triggerDistanceNotification(ExerciseTrackingService service) {
        service.updateDistanceNotification();
    }

    public static ExerciseHistory exerciseOf(ExerciseTrackingService service) {
        return service.exercise;
    }

    public static boolean isPaused(ExerciseTrackingService service) {
        return service.paused;
    }

    public static boolean isAutoPaused(ExerciseTrackingService service) {
        return service.autoPaused;
    }

    public static long elapsedTimeOf(ExerciseTrackingService service) {
        return service.elapsedTime;
    }

    public static TimeData timeDataOf(ExerciseTrackingService service) {
        return service.timeData;
    }

    public static boolean checkAppInForeground(ExerciseTrackingService service) {
        return service.isAppInForeground();
    }

    public static EventBus eventBusOf(ExerciseTrackingService service) {
        return service.eventBus;
    }

    public static void triggerTimeNotification(ExerciseTrackingService service) {
        service.refreshTimeNotification();
    }

    public static void triggerStartTracking(ExerciseTrackingService service, long exerciseId) {
        service.startTracking(exerciseId);
    }

    public static long setElapsedTime(ExerciseTrackingService service, long elapsedTime) {
        service.elapsedTime = elapsedTime;
        return elapsedTime;
    }

    public static Disposable setDelaySubscription(ExerciseTrackingService service, Disposable subscription) {
        service.delaySubscription = subscription;
        return subscription;
    }

    public static TimeData setTimeData(ExerciseTrackingService service, TimeData timeData) {
        service.timeData = timeData;
        return timeData;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // LocalBinder has no members, so a bound client gets no handle to the service from it.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here and cleared in onDestroy, marking app-wide that a recording is running.
        MainApplication.isRecordingExercise = true;
        eventBus = EventBus.getDefault();
        notificationHelper = NotificationManagerCompat.from(this);
        // Runs before anything can call updateStatusText or updateNotification, which rely on
        // notificationView and notification built here.
        startForegroundNotification();


        HandlerThread thread = new HandlerThread("ExerciseService");
        thread.start();
        handler = new Handler(thread.getLooper());

        dataStore = ExercisePrefs.getInstance(this);

        // Read once per service instance; a unit change during the session does not reach the
        // notification.
        metricUnits = AppPreferences.getInstance(this).isUnitMetric();

        // Besides the number format, this also creates the repository and the StepDetector.
        initFormatter();
    }

    @Override
    public void onDestroy() {
        Logger2.log("ExerciseService", "ondestroy");
        MainApplication.isRecordingExercise = false;
        if (locationManager != null) {
            locationManager.stop();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
        }
        if (sensorHelper != null) {
            sensorHelper.stop();
        }
        // Disposing here and cancelling the delay task stops pending work from touching the
        // service after it is destroyed.
        disposables.dispose();
        cancelDelayTask();

        if (exerciseRepository != null) {
            exerciseRepository.close();
        }

        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent, or one without an action, is answered with START_STICKY and no other
        // change.
        if (intent != null) {
            String action = intent.getAction();
            if (action == null) {
                return START_STICKY;
            }
            switch (action) {
                case "exercise_action_start":
                    intentModel = intent.getParcelableExtra("exercise_extra_data");
                    // Without the parcel there is nothing to record, so the service stops itself.
                    if (intentModel != null) {
                        exercise = new ExerciseHistory(intentModel);
                        dataStore.setRecentHistory(exercise);
                        insertExercise();
                        // Besides the notification texts, this sets hasGoal and pausedText, which
                        // later pause, resume and save steps read.
                        updateStatusNotification();
                    } else {
                        stopSelf();
                    }
                    break;
                case "exercise_get_data_config":
                    if (eventBus == null) {
                        eventBus = EventBus.getDefault();
                    }
                    // ensureState first, so timeData and statusEvent are non-null when posted;
                    // exercise is posted only if one exists.
                    ensureState();

                    if (exercise != null) {
                        eventBus.post(exercise);
                    }
                    if (timeData != null) {
                        eventBus.post(timeData);
                    }
                    if (statusEvent != null) {
                        eventBus.post(statusEvent);
                    }
                    break;
                case "exercise_action_pause":
                    updateStatusText(getString(R.string.jf));
                    // The pending status timer is cancelled so it cannot run while paused.
                    cancelDelayTask();
                    paused = true;
                    autoPaused = false;
                    if (statusEvent == null) {
                        statusEvent = new ExerciseRecord();
                    }
                    statusEvent.setState(1); // paused
                    eventBus.post(statusEvent);
                    break;
                case "exercise_action_resume":
                    ensureState();
                    // A new 2-second status timer replaces any earlier one before the running
                    // state is posted.
                    scheduleStatusUpdate();
                    updateStatusText(pausedText);

                    paused = false;
                    autoPaused = false;
                    if (statusEvent == null) {
                        statusEvent = new ExerciseRecord();
                    }
                    statusEvent.setState(0); // running
                    eventBus.post(statusEvent);
                    break;
                case "exercise_action_stop":
                    if (exercise == null) {
                        stopSelf();
                    } else {
                        // stopAndSave(true) saves even a segment of 5 steps or fewer, and with
                        // stopByUser set goalAchieved is true.
                        stopAndSave(true);
                    }
                    break;
            }
        }
        return START_STICKY; // kill service -> start again
    }

    public final void cancelDelayTask() {
        if (delaySubscription != null && !delaySubscription.isDisposed()) {
            delaySubscription.dispose();
        }
    }

    /**
     * Returns the milliseconds since the last tick and moves the tick to now; a tick taken 12 000
     * ms ago returns 12000. Math.abs keeps a clock set backwards from giving a negative span.
     */
    public final long elapsedSinceLastTick() {
        long timeLast = Math.abs(System.currentTimeMillis() - lastTickTime);
        lastTickTime = System.currentTimeMillis();
        return timeLast;
    }

    public final void initFormatter() {
        // UK symbols make the decimal separator a point, which Double.parseDouble and
        // Float.parseFloat need when the formatted text is parsed back. The pattern has no
        // grouping and at most two decimals, so 3.14159 becomes "3.14" and 2.50 becomes "2.5".
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.UK);
        distanceFormat = new DecimalFormat();
        distanceFormat.setDecimalFormatSymbols(otherSymbols);
        distanceFormat.applyPattern("####.##");
        distanceFormat.setRoundingMode(RoundingMode.HALF_UP);

        exerciseRepository = new ExerciseRepository(this);
        locationManager = new StepDetector(this, this, false);
    }

    /**
     * Creates any missing state object. When there is an intentModel but no exercise, a blank
     * ExerciseHistory is created rather than one built from intentModel. With neither, stopSelf is
     * requested, but timeData and statusEvent are still created.
     */
    public final void ensureState() {
        if (exercise == null) {
            if (intentModel != null) {
                exercise = new ExerciseHistory();
            } else {
                stopSelf();
            }
        }

        if (timeData == null) {
            timeData = new TimeData();
        }

        if (statusEvent == null) {
            statusEvent = new ExerciseRecord();
        }
    }

    /**
     * Precondition: exercise is non-null, since its id is set right away. Both clocks restart here
     * so the first segment and the first location interval are measured from this call.
     */
    public final void startTracking(long exerciseId) {
        ExercisePrefs.getInstance(this).setLastExerciseId(exerciseId);
        exercise.id = exerciseId;

        lastTickTime = System.currentTimeMillis();
        lastLocationTime = System.currentTimeMillis();

        ensureState();

        startSensor();
        scheduleStatusUpdate();
    }

    public final void startSensor() {
        // Location updates come on the main looper.
        locationManager.start();

        // This service is also the step listener, so each delivered delta goes to onStepsAdded.
        sensorHelper = new StepSensor(this, this);
        sensorHelper.start();
    }

    public void insertExercise() {
        // Runs on the io scheduler with no observeOn, so ExerciseInsertConsumer receives the
        // result on that thread.
        exerciseRepository.insertHistory(exercise)
                .subscribeOn(RxSchedulers.io())
                .subscribe(new ExerciseInsertConsumer(this));
    }


    public final void scheduleStatusUpdate() {
        // Cancelling first means at most the newest request waits; the timer hands to
        // DelayedStatusConsumer after 2 seconds.
        cancelDelayTask();
        Observable.timer(2L, TimeUnit.SECONDS)
                .subscribe(new DelayedStatusConsumer(this));
    }

    public final void refreshTimeNotification() {
        // Does nothing until timeData exists.
        if (timeData == null) {
            return;
        }
        notificationView.setTextViewText(R.id.tv_notify_time_tracking, timeData.text);
        updateNotification();
    }

    public final void stopTracking() {
        if (exercise == null) {
            stopSelf(); // nothing to track
            return;
        }
        // Not a user stop, so a segment of 5 steps or fewer auto-pauses instead of saving.
        stopAndSave(false);
    }

    public final void stopAndSave(final boolean stopByUser) {
        boolean goalAchieved = false;
        // Steps in this segment. For example, stepCount 120 with lastStepCount 100 gives 20, which
        // is saved, and the baseline moves to 120. With 4 steps and no user stop the service
        // auto-pauses and saves nothing, and the baseline stays, so those steps count toward the
        // next check.
        int steps = Math.abs(stepCount - lastStepCount);

        if (steps > 5 || stopByUser) {
            lastStepCount = stepCount;
        } else {
            autoPaused = true;
            statusEvent.setState(2); // auto paused
            eventBus.post(statusEvent);
            updateStatusText(getString(R.string.hn));
            return;
        }

        autoPaused = false;

        // Step-based distance, scaled by 1000 to the meters the StepPoint argument is labelled
        // with and rounded to two decimals.
        float distance = (float) (DistanceFormatter.stepsToDistance(ExerciseTrackingService.this, steps) * 1000);
        distance = roundFloatDistance(distance);

        long ticks = elapsedSinceLastTick();

        // Seconds come from integer division of ticks. For example, 150 m over 60 000 ms is 60 s,
        // giving 2.5 m/s; under one second gives 0 s and a pace of 0.
        double pace = calculatePace(pendingDistance, ticks / 1000);

        StepPoint summary = new StepPoint(exercise.id,
                steps,
                pendingDistance,  // meter
                distance, // meter
                pace); // m/s
        summary.burnEnergy = DistanceFormatter.calculateCalories(this, steps);
        exercise.addSegment(summary, ticks);

        // Stored in seconds, from the exercise's running total after this segment is added.
        dataStore.setRecentExerciseTime(exercise.timeComplete / 1000);

        pendingDistance = 0;

        // finishAndShowResult runs before the save is started. An automatic save without a goal
        // passes false.
        if (hasGoal && !stopByUser) {
            // exercise.distanceComplete is in meters and distanceGoal in kilometres. A goal of 5
            // needs 5000 m.
            goalAchieved = exercise.distanceComplete >= exercise.distanceGoal * 1000;
            if (goalAchieved) {
                finishAndShowResult();
            }
        } else {
            goalAchieved = stopByUser;
        }

        exerciseRepository.saveHistoryWithPoint(exercise, summary)
                .subscribeOn(RxSchedulers.io())
                .subscribe(new SaveConsumer(this, goalAchieved));
    }

    public final void updateStatusText(String text) {
        // Needs notificationView from startForegroundNotification.
        notificationView.setTextViewText(R.id.tv_tracking_paused, text);
        updateNotification();
    }

    public final boolean isAppInForeground() {
        return MainApplication.activityVisible || MainApplication.appInForeground;
    }

    public final void finishAndShowResult() {
        // In the foreground only state 3 is posted. Otherwise the completion screen opens in a
        // fresh task; NEW_TASK is needed to start an activity from a service context.
        if (isAppInForeground()) {
            statusEvent.setState(3); // goal reached
            eventBus.post(statusEvent);
        } else {
            Intent intent = new Intent(this, ExerciseCompletion.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        LatLng from = new LatLng(location.getLatitude(), location.getLongitude());
        // Ignored before an exercise exists and while manually paused; auto-pause does not stop
        // route recording.
        if (exercise == null || paused) {
            return;
        }

        RoutePoint point = null;

        long currentTimestamp = System.currentTimeMillis();
        long elapsed = currentTimestamp - lastLocationTime;
        // Elapsed time in whole seconds since the last accepted point.
        elapsed = Math.abs(elapsed) / 1000;

        // location exists and not enough time has passed
        if (lastLatLng != null && elapsed < 20) {
            return;
        }

        double distance = distanceFromLast(from);

        if (lastLatLng == null) {
            point = new RoutePoint(exercise.id, 0, from);
        } else if (distance >= 20 || (distance > 5 && elapsed > 60)) {
            pendingDistance += distance;
            point = new RoutePoint(exercise.id, distance, from);
        }

        if (point != null) {
            exerciseRepository.saveLocation(point);
            exercise.addRouterPoint(point);
            lastLatLng = from;
            lastLocationTime = currentTimestamp;

            // Route events go out only while an activity is visible.
            if (MainApplication.activityVisible) {
                eventBus.post(new RouteEvent(from, location.getBearing()));
            }
        }
    }

    public final double distanceFromLast(LatLng from) {
        if (lastLatLng == null || from == null) {
            return 0;
        }
        // Great-circle distance in meters, rounded to two decimals by roundDistance.
        return roundDistance(SphericalUtil.computeDistanceBetween(from, lastLatLng));
    }

    public final void updateDistanceNotification() {
        if (exercise == null) {
            return;
        }
        // distanceComplete is in meters. For example, 5000 m shows as 5.00 in kilometres, or 3.11
        // when multiplied by the mile factor.
        double distance = exercise.distanceComplete / 1000.0;
        if (!metricUnits) {
            distance = distance * 0.621371192;
        }

        String formattedDistance = String.format(Locale.US, "%.2f", distance);
        notificationView.setTextViewText(R.id.tv_notify_distance, formattedDistance);
        notificationView.setTextViewText(R.id.tv_tracking_paused, pausedText);

        updateNotification();
    }

    /**
     * Synchronized, so calls from different threads notify one at a time; any exception is printed
     * and dropped.
     */
    public final synchronized void updateNotification() {
        try {
            notificationHelper.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rounds to two decimals by formatting and parsing back; text that fails to parse yields 0.
     */
    public final double roundDistance(double distance) {
        try {
            String temp = distanceFormat.format(distance);
            return Double.parseDouble(temp);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final float roundFloatDistance(float distance) {
        try {
            String temp = distanceFormat.format(distance);
            return Float.parseFloat(temp);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Zero or negative distance or time gives 0. Otherwise the pace is rounded to two decimals, so
     * 100 m over 30 s gives 3.33.
     */
    public final double calculatePace(double distance, long ticks) {
        if (ticks <= 0 || distance <= 0) {
            return 0;
        }
        double pace = distance / ticks;    // m/s
        try {
            // 2 digit after point
            String temp = distanceFormat.format(pace);
            return Double.parseDouble(temp);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onStepsAdded(int stepDelta) {
        // While lastStepCount is 0 it becomes the running total, so the first delivered delta only
        // sets the baseline. A first delta of 3 leaves both counts at 3.
        stepCount += stepDelta;

        if (lastStepCount == 0) {
            lastStepCount = stepCount;
        }

        // auto resume
        if (autoPaused && !paused) {
            // Needs more than 5 steps past the baseline and no manual pause. The baseline is not
            // moved, so these steps still go into the next saved segment.
            int steps = Math.abs(stepCount - lastStepCount);
            if (steps > 5) {
                autoPaused = false;
                updateStatusText(pausedText);
                statusEvent.setState(0); // running
                eventBus.post(statusEvent);
            }
        }
    }

    public final void updateStatusNotification() {
        if (exercise == null) {
            return;
        }
        String type;
        // Activity 0 and 1 pick their titles; any other value leaves the title empty.
        switch (exercise.activity) {
            case 0:
                type = getString(R.string.i5);
                break;
            case 1:
                type = getString(R.string.i3);
                break;
            default:
                type = "";
                break;
        }

        final String kmOrMiles = getString(metricUnits ? R.string.kj : R.string.kn);

        // goalType 0 means a distance goal. The status line then shows the goal and unit, with
        // distanceGoal formatted by its own toString.
        hasGoal = exercise.goalType == 0;
        // hasGoal must be set here before stopAndSave reads it.
        pausedText = hasGoal
                ? String.format("%s %s", exercise.distanceGoal, kmOrMiles)
                : getString(R.string.ho);

        notificationView.setTextViewText(R.id.tv_notify_distance_unit, kmOrMiles);
        notificationView.setTextViewText(R.id.tv_title_notify_ex, type);
        notificationView.setTextViewText(R.id.tv_tracking_paused, pausedText);

        updateNotification();
    }

    public final void startForegroundNotification() {
        // On any exception the failure is only printed, and notificationView and notification may
        // stay null.
        try {
            NotificationHelper factory = new NotificationHelper(getApplicationContext());
            String channelId = factory.getChannelId(ChannelType.NOTIFY_RUNTIME, "channel_exercise");
            notificationView = new RemoteViews(getPackageName(), R.layout.fw);
            notification = factory.buildTrackingNotification(channelId, notificationView);
            startForeground(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

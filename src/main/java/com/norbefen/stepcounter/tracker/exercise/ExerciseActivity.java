/*
 * Runs the live exercise screen. It shows the map, timer, distance, energy and speed, and turns
 * button presses into actions sent to ExerciseTrackingService. Results come back as EventBus
 * events: TimeData sets the timer text, RouteEvent extends the drawn route, ExerciseRecord sets
 * trackingState and the buttons, and ExerciseHistory fills the stats and replays the stored route
 * once. Nothing is drawn until startTracking shows the map and onMapReady starts the service with
 * its data request, and route points and histories are dropped while the map is uninitialized. The
 * shared inputLocked flag blocks the back key during the countdown, the screen lock and the stop
 * progress.
 */
package com.norbefen.stepcounter.tracker.exercise;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.dialog.DialogExFinish;
import com.norbefen.stepcounter.tracker.exercise.base.BaseExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.result.ExerciseResultActivity;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.RoutePoint;
import com.norbefen.stepcounter.tracker.service.ExerciseTrackingService;
import com.norbefen.stepcounter.tracker.views.ExerciseMapView;

import com.github.florent37.viewanimator.ViewAnimator;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlertDialogHelper;
import unnamed.AppUtils;
import unnamed.ActivityTransition;
import unnamed.AppPreferences;
import unnamed.ExercisePrefs;
import unnamed.ExerciseRecord;
import unnamed.MapUtils;
import unnamed.PermissionManager;
import unnamed.RouteEvent;
import unnamed.SlideAnimator;
import unnamed.TimeData;

public class ExerciseActivity extends BaseExerciseActivity implements OnMapReadyCallback {

    @BindView(R.id.toolbar_exercise)
    public Toolbar toolbarExercise;
    @BindView(R.id.tv_toolbar_exercise)
    public TextView toolbarTitle;
    @BindView(R.id.bt_tracking_pause_resume)
    public ImageButton btPauseResume;
    @BindView(R.id.bt_tracking_lock_screen)
    public ImageButton btLockScreen;
    @BindView(R.id.bt_tracking_stop)
    public ImageButton btStopTracking;
    @BindView(R.id.bt_exercise_count_time)
    public TextView tvTime;
    @BindView(R.id.tv_calories)
    public TextView tvEnergy;
    @BindView(R.id.tv_speed_value)
    public TextView tvSpeed;
    @BindView(R.id.tv_tim_unit)
    public TextView tvSpeedUnit;
    @BindView(R.id.tv_distance)
    public TextView tvDistance;
    @BindView(R.id.tv_distance_unit)
    public TextView tvDistanceUnit;
    @BindView(R.id.view_dim_overlay)
    public View viewOverlay;
    @BindView(R.id.iv_unlock_screen)
    public ImageView ivUnlock;
    @BindView(R.id.iv_number_start)
    public ImageView ivNumberAnim;
    @BindView(R.id.view_lock_screen)
    public ViewGroup viewLockScreen;
    @BindView(R.id.view_stop_tracking)
    public ViewGroup viewStopTracking;
    @BindView(R.id.progress_stop_tracking)
    public RingProgressBar progressBar;
    @BindView(R.id.map_view_tracking)
    public ExerciseMapView mapView;

    /**
     * Read once in initUnits from the app preferences; when false, formatDistance converts values
     * and the unit labels use the imperial strings.
     */
    public boolean useMetric;
    public String distanceUnit;

    /**
     * Set when a dialog sends the user to grant permissions or open settings; onResume then either
     * starts tracking or, if the flag is still set, finishes the screen.
     */
    public boolean resumePending = false;
    /**
     * Last state reported by an ExerciseRecord event; updateButtons maps each value to an icon and
     * overlay.
     */
    public int trackingState = 0;
    /**
     * Route line on the map, created by whichever of addRoutePoint or drawRoute runs first and
     * updated in place after that.
     */
    public Polyline routeLine;
    /**
     * Becomes true once drawRoute has drawn a non-empty stored route, so later ExerciseHistory
     * events don't redraw it.
     */
    public boolean routeReplayed = false;
    public Marker startMarker = null;
    public Marker myMarker = null;
    public long exerciseId;

    /**
     * Both timers are disposed in onDestroy so their main-thread callbacks stop touching views
     * once the screen is gone.
     */
    public Disposable progressTimer, countdownTimer;
    /**
     * Step count of the stop progress ring, advanced once per 20 ms tick until it passes 100.
     */
    public int progressCount = 0;
    /**
     * True while the countdown runs, the screen is locked or the stop progress fills;
     * onBackPressed ignores the back key while it is set.
     */
    public boolean inputLocked = false;

    @Override
    public int getLayoutId() {
        return R.layout.ab;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbarExercise;
    }

    public int getBackgroundResId() {
        return R.drawable.ev;
    }

    /**
     * Keeps the display on while the lock view is shown and lets it sleep again after unlocking.
     */
    public final void setKeepScreenOn(boolean locked) {
        if (locked) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public final void setControlsVisible(boolean visible) {
        btPauseResume.setVisibility(visible ? View.VISIBLE : View.GONE);
        btLockScreen.setVisibility(visible ? View.VISIBLE : View.GONE);
        btStopTracking.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * State 0 hides the dim overlay and uses one icon, and so does any unknown state. States 1 and
     * 2 show the overlay with a fixed status text in the timer field. State 3 starts the stop
     * progress. States 1 to 3 keep the default icon.
     */
    public final void updateButtons() {
        int resId = R.drawable.mf;
        switch (trackingState) {
            case 0:
                viewOverlay.setVisibility(View.GONE);
                resId = R.drawable.mc;
                break;
            case 1:
                // This text stays only until the next TimeData event overwrites the timer field.
                tvTime.setText(getString(R.string.jf));
                viewOverlay.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvTime.setText(getString(R.string.hn));
                viewOverlay.setVisibility(View.VISIBLE);
                break;
            case 3:
                showStopProgress();
                break;
            default:
                resId = R.drawable.mc;
                break;
        }
        btPauseResume.setBackgroundResource(resId);
    }

    /**
     * Fills the ring and then leaves for the result screen. The timer adds 1 every 20 ms, so
     * reaching 101 takes 101 ticks, about 2.02 s, and the tick after that disposes the timer.
     */
    public final void showStopProgress() {
        // Disposes any earlier ring timer so two intervals never advance progressCount at the same
        // time.
        disposeTimer(progressTimer);
        // Input stays locked while the ring fills, so the back key can't leave before the result
        // screen opens.
        inputLocked = true;
        viewStopTracking.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // When the bar fires this listener, it unlocks input, opens ExerciseResultActivity with
        // the exerciseId last set by an ExerciseHistory event, and finishes this screen.
        progressBar.setOnProgressListener(() -> {
            inputLocked = false;
            Intent intent = new Intent(ExerciseActivity.this, ExerciseResultActivity.class);
            intent.putExtra("key_id_exercise", exerciseId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });
        // Interval ticks arrive on RxJava's computation scheduler; observeOn moves them to the
        // main thread so the bar can be updated.
        progressTimer = Observable.interval(20L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    // The lambda reads the progressTimer field, which holds this very subscription
                    // by the time ticks arrive, so the timer can stop itself.
                    if (progressCount > 100) {
                        progressTimer.dispose();
                        return;
                    }
                    progressCount++;
                    progressBar.setProgress(progressCount);
                });
    }

    @Override
    public void onLocationSettingsResult(boolean ready) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 323 is passed on as a location settings answer, with RESULT_OK treated
        // as ready.
        if (requestCode == 323) {
            onLocationSettingsResult(resultCode == Activity.RESULT_OK);
        }
    }

    @Override
    public void onBackPressed() {
        if (inputLocked) return;
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The isExerciseOpen flag and the EventBus registration set here are undone in onDestroy,
        // so the handlers stay live for the screen's whole life.
        super.onCreate(savedInstanceState);
        MainApplication.isExerciseOpen = true;
        EventBus.getDefault().register(this);
        // initUnits writes to the unit labels, so the views must already be bound when it runs.
        initUnits();
        PermissionManager.requestPermission(this);
        // initUnlockSlider also starts the entrance countdown when the launching intent asks for
        // it.
        initUnlockSlider();
        ActivityTransition.animateEnter(this);
    }

    @Override
    public void onDestroy() {
        MainApplication.isExerciseOpen = false;
        EventBus.getDefault().unregister(this);
        disposeTimer(progressTimer);
        disposeTimer(countdownTimer);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking starts here only when AppUtils.isMarshmallowOrLater() holds, both coarse and
        // fine location are granted, and a resume is pending. If the flag is still set after this
        // check, the user came back without granting, and the screen closes.
        if (AppUtils.isMarshmallowOrLater()
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (resumePending) {
                resumePending = false;
                startTracking();
            }
        }
        if (resumePending) finish();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Centers the map on the last saved location, then starts the service with the
        // exercise_get_data_config action. startService returns before the service handles the
        // intent, so clearMap still runs before any reply reaches the handlers.
        LatLng latLng = ExercisePrefs.getInstance(this).getLastLocation();
        mapView.setupMap(latLng, true, false);
        Intent intent = new Intent(ExerciseActivity.this, ExerciseTrackingService.class);
        intent.setAction("exercise_get_data_config");
        startService(intent);
        mapView.clearMap();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.onPermissionResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.bt_tracking_pause_resume, R.id.bt_tracking_lock_screen, R.id.bt_tracking_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_tracking_pause_resume:
                Intent intent1 = new Intent(ExerciseActivity.this, ExerciseTrackingService.class);
                // While trackingState is 0 the button asks the service to pause; in every other
                // state it asks it to resume.
                if (trackingState == 0) {
                    intent1.setAction("exercise_action_pause");
                } else {
                    intent1.setAction("exercise_action_resume");
                }
                startService(intent1);
                break;
            case R.id.bt_tracking_lock_screen:
                // Locking sets inputLocked, keeps the screen on and swaps the buttons for the lock
                // view; only the slide listener in initUnlockSlider undoes these steps.
                inputLocked = true;
                setKeepScreenOn(true);
                viewLockScreen.setVisibility(View.VISIBLE);
                setControlsVisible(false);
                break;
            case R.id.bt_tracking_stop:
                // Stopping needs confirmation in DialogExFinish before anything is sent to the
                // service.
                showStopDialog();
                break;
        }
    }

    /**
     * Plays the entrance countdown only when the launching intent carries anim_start as true.
     * Otherwise it just hides viewStopTracking, which the countdown would hide when it ends.
     */
    public final void startCountdown() {
        if (!getIntent().getBooleanExtra("anim_start", false)) {
            viewStopTracking.setVisibility(View.GONE);
            return;
        }
        inputLocked = true;
        // The interval emits 0, 1, 2, 3 one second apart, the first after one second. Each value
        // picks an image in showCountdownNumber. At 3 the timer is disposed and input unlocked, so
        // the lock lasts about four seconds.
        countdownTimer = Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    showCountdownNumber(aLong);
                    if (aLong == 3L) {
                        countdownTimer.dispose();
                        inputLocked = false;
                    }
                });
    }

    /**
     * distanceUnit is kept as a field because updateTitle appends it to the goal distance.
     */
    public final void initUnits() {
        useMetric = AppPreferences.getInstance(this).isUnitMetric();
        distanceUnit = getString(useMetric ? R.string.kj : R.string.kn);
        tvDistanceUnit.setText(distanceUnit);
        tvSpeedUnit.setText(getString(useMetric ? R.string.jp : R.string.jq));
    }

    /**
     * Starts the countdown first, then arms the slide control on ivUnlock. Its listener reverses
     * every step the lock button took, then vibrates.
     */
    public final void initUnlockSlider() {
        startCountdown();
        SlideAnimator slideToUnlock = SlideAnimator.create(ivUnlock);
        slideToUnlock.setDuration(300L);
        slideToUnlock.setRange(0, 0.87f);
        slideToUnlock.setOnSlideListener(view1 -> {
            inputLocked = false;
            setKeepScreenOn(false);
            viewLockScreen.setVisibility(View.GONE);
            setControlsVisible(true);
            vibrate();
            return true;
        });
    }

    /**
     * Confirming sets resumePending before opening the app settings, so when the user returns,
     * onResume either starts tracking or closes the screen. Declining closes the screen at once.
     * Exceptions from building or showing the dialog are only printed.
     */
    public void showResumeDialog() {
        try {
            new AlertDialogHelper(this)
                    .show(R.string.ba, R.string.am,
                            view -> {
                                resumePending = true;
                                new AlertDialogHelper(this).openAppSettings();
                            },
                            view -> finish());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like showResumeDialog, but confirming asks for the permissions again through
     * PermissionManager and sets resumePending so the next onResume decides.
     */
    public void showPermissionDialog() {
        try {
            new AlertDialogHelper(this)
                    .show(R.string.cy, R.string.ax,
                            view -> {
                                PermissionManager.requestPermission(ExerciseActivity.this);
                                resumePending = true;
                            },
                            view -> finish());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The map is made visible and given this activity as its ready callback before initMapControls
     * runs.
     */
    public void startTracking() {
        initTracking();
        mapView.setOnMapReadyCallback(this);
        mapView.initMapControls(this, true);
    }

    /** The map stays hidden until location access lets it show the route. */
    public final void initTracking() {
        mapView.setVisibility(View.VISIBLE);
    }

    /**
     * ThreadMode.MAIN delivers each event on the main thread, so these handlers can update views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataExerciseEvent(TimeData event) {
        tvTime.setText(event.text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataExerciseEvent(RouteEvent event) {
        addRoutePoint(event.position, event.bearing);
    }

    /**
     * The new state replaces trackingState and the buttons are redrawn; a state of 3 starts the
     * stop progress from here as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataExerciseEvent(ExerciseRecord event) {
        trackingState = event.state;
        updateButtons();
    }

    /**
     * The id is kept here so the stop progress can hand it to the result screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataExerciseEvent(ExerciseHistory event) {
        if (event != null && mapView.isMapInitialized()) {
            exerciseId = event.id;
            updateStats(event);
        }
    }

    /**
     * Sets the toolbar title once, since a non-empty title stops later calls. Activity values
     * other than 0 and 1 leave content empty, so the title stays blank and the next event tries
     * again.
     */
    public final void updateTitle(ExerciseHistory event) {
        if (toolbarTitle.getText().length() > 0) return;
        // goalType 0 puts the target distance into the title; any other goal type uses a title
        // without a distance.
        boolean isMorning = (event.goalType == 0);
        // Example: a distanceGoal of 5.0 gives "5.00" in metric or "3.11" in imperial, followed by
        // a space and distanceUnit.
        String distance = formatDistance(event.distanceGoal) + " " + distanceUnit;
        String content = "";
        switch (event.activity) {
            case 1:
                if (isMorning) {
                    content = getString(R.string.i4, distance);
                } else {
                    content = getString(R.string.i3);
                }
                break;
            case 0:
                if (isMorning) {
                    content = getString(R.string.i6, distance);
                } else {
                    content = getString(R.string.i5);
                }
                break;
        }
        toolbarTitle.setText(content);
    }

    public final void updateStats(ExerciseHistory event) {
        if (event == null) return;
        updateTitle(event);
        // distanceComplete is divided by 1000 before formatting, so 2500 shows as "2.50" in metric
        // or "1.55" in imperial.
        tvDistance.setText(formatDistance(event.distanceComplete / 1000.));
        // burnEnergy is cast to float and shown with two decimals, so 123.456 shows as "123.46".
        tvEnergy.setText(formatFloat((float) event.burnEnergy));
        // The last segment's speed is multiplied by 3.6: 2.0 becomes "7.20" in metric or "4.47"
        // in imperial.
        tvSpeed.setText(formatDistance(event.lastSpeedMS * 3.6));
        List<RoutePoint> points = event.routePointList;
        drawRoute(points);
    }

    /**
     * Null and already disposed timers are skipped, so this can be called at any time.
     */
    public final void disposeTimer(Disposable timer) {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
    }

    /**
     * Multiplies by 0.621371192 when metric is off, then rounds to two decimals with Locale.US so
     * the separator is always a dot; for example, 5 becomes "5.00" or "3.11".
     */
    public final String formatDistance(double km1) {
        double result = useMetric ? km1 : km1 * 0.621371192;
        return String.format(Locale.US, "%.2f", result);
    }

    public final String formatFloat(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Add the initial marker which represents the starting point of the exercise
     * @param point The geographic location of the start point.
     */
    public final void addStartMarker(LatLng point) {
        // Only the first point ever gets a start marker; drawRoute moves the existing marker to
        // the stored start instead of adding another.
        if (startMarker != null) return;

        MarkerOptions mo = new MarkerOptions()
                .position(point)
                .icon(MapUtils.toBitmapDescriptor(this, R.drawable.jz))
                .title("start location")
                .flat(false)
                .anchor(0.5f, 0.5f);
        startMarker = mapView.addMarkerWithTag(mo, "makerStart");
    }

    /**
     * Add the other points containing the current location.
     *
     * @param point   The current location point
     * @param bearing The angle
     */
    public final void addRoutePoint(LatLng point, float bearing) {
        // The line, start marker and location marker are all created by the first point accepted
        // here.
        if (point == null || !mapView.isMapInitialized()) return;
        if (routeLine != null) {
            // getPoints returns a copy, so the list is extended and written back with setPoints,
            // which redraws the line.
            List<LatLng> list = routeLine.getPoints();
            list.add(point);
            routeLine.setPoints(list);
        } else {
            // The first point starts a 12 px line in the route colour with round joints and caps.
            PolylineOptions polyline = new PolylineOptions();
            polyline.color(getResources().getColor(R.color.a9));
            polyline.width(12f);
            polyline.jointType(JointType.ROUND)
                    .startCap(new RoundCap())
                    .endCap(new RoundCap());
            polyline.add(point);
            routeLine = mapView.addPolylineOverlay(polyline);
        }
        addStartMarker(point);
        updateMyMarker(point, bearing);
    }

    /**
     * Centers the camera on each new position, then moves the location marker and turns it to the
     * bearing, creating the marker on first use.
     */
    public final void updateMyMarker(LatLng point, float bearing) {
        mapView.centerOnLocation(point);
        if (myMarker != null) {
            myMarker.setPosition(point);
            myMarker.setRotation(bearing);
        } else {
            MarkerOptions ml = new MarkerOptions()
                    .position(point)
                    .icon(MapUtils.toBitmapDescriptor(this, R.drawable.m6))
                    .title("my location")
                    .flat(false)
                    .rotation(bearing)
                    .anchor(0.5f, 0.5f);
            myMarker = mapView.addMarkerWithTag(ml, "makerMy");
        }
    }

    public final void drawRoute(List<RoutePoint> points) {
        // The stored path is drawn only once. If addRoutePoint created the line first, the stored
        // path replaces its points, as the service stores every point it posts. After that, new
        // points come one at a time through addRoutePoint.
        if (points == null || routeReplayed) return;
        List<LatLng> path = new ArrayList<>();
        for (RoutePoint point : points) {
            path.add(new LatLng(point.latitude, point.longitude));
        }
        if (path.isEmpty()) return;
        routeReplayed = true;
        // An existing start marker is moved to the first stored point; addStartMarker then either
        // does nothing or creates the marker if there was none.
        if (startMarker != null) {
            startMarker.setPosition(path.get(0));
        }
        addStartMarker(path.get(0));
        // When addRoutePoint already made a line, its points are replaced and the location marker
        // stays where the last live point put it.
        if (routeLine != null) {
            routeLine.setPoints(path);
            return;
        }
        // With no line yet, the location marker goes to the last stored point with bearing 0
        // before the full line is drawn.
        updateMyMarker(path.get(path.size() - 1), 0f);

        PolylineOptions polyline = new PolylineOptions();
        polyline.color(getResources().getColor(R.color.a9));
        polyline.width(12f);
        polyline.jointType(JointType.ROUND).startCap(new RoundCap()).endCap(new RoundCap());
        polyline.addAll(path);
        routeLine = mapView.addPolylineOverlay(polyline);
    }

    /**
     * The confirm callback sends exercise_action_stop to the service and starts the stop progress
     * at once, without waiting for the service's state event.
     */
    public final void showStopDialog() {
        new DialogExFinish(this, () -> {
            Intent intent = new Intent(ExerciseActivity.this, ExerciseTrackingService.class);
            intent.setAction("exercise_action_stop");
            startService(intent);
            showStopProgress();
        }).show();
    }

    /**
     * A failure to create or start the player is printed and the vibration still runs; the player
     * releases itself when playback completes.
     */
    public final void playSoundAndVibrate() {
        try {
            MediaPlayer mp = MediaPlayer.create(this, R.raw.w);
            mp.setOnCompletionListener(player -> player.release());
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        vibrate();
    }

    /**
     * Vibrates for 500 ms, using VibrationEffect on API 26 and later and the older duration call
     * below that; a missing vibrator service or any exception simply skips the vibration.
     */
    public final void vibrate() {
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if(vibrator == null) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values 0, 1 and 2 each have their own image, and every other value, including the final 3,
     * uses a fourth. Each image grows from 0.3 to full scale over 800 ms and is hidden when the
     * animation stops.
     */
    public final void showCountdownNumber(long value) {
        int resId;
        if (value == 0) {
            resId = R.drawable.np;
        } else if (value == 1) {
            resId = R.drawable.no;
        } else if (value == 2) {
            resId = R.drawable.nn;
        } else {
            resId = R.drawable.nq;
        }
        ivNumberAnim.setImageResource(resId);
        ivNumberAnim.setVisibility(View.VISIBLE);
        ViewAnimator.animate(ivNumberAnim)
                .scale(0.3f, 1.0f)
                .interpolator(new DecelerateInterpolator())
                .duration(800L)
                .onStop(() -> {
                    ivNumberAnim.setVisibility(View.GONE);
                    // Only the last value, 3, removes viewStopTracking and plays the start sound
                    // with vibration.
                    if (value != 3L) return;
                    viewStopTracking.setVisibility(View.GONE);
                    playSoundAndVibrate();
                })
                .start();
    }
}

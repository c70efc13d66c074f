/*
 * Lets the user set up an exercise before it starts: pick walking or running, choose no goal or a
 * distance goal, and watch location and GPS state on a map, then starts ExerciseTrackingService
 * and opens ExerciseActivity. onCreate runs handleLaunchAction before initViews so a launch
 * shortcut can set walkingDefault before selectDefaultExercise reads it. Distance buttons and the
 * goal popup are delegated to ExercisePresenter, while the ExerciseContract callbacks further down
 * update the goal views, the popup and the exercise name. goalType and exerciseType hold the
 * user's choices, and clickStartExercise packs them into the service intent. Location tracking
 * starts only once permissions allow it; permissionPending links the permission dialogs to
 * onResume, which closes the screen if the user comes back without granting.
 */
package com.norbefen.stepcounter.tracker.exercise.configexercise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.PlaceHolderViewBuilder;
import com.mindorks.placeholderview.SmoothLinearLayoutManager;
import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.ExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.base.BaseExerciseActivity;
import com.norbefen.stepcounter.tracker.other.SplashActivity;
import com.norbefen.stepcounter.tracker.service.ExerciseTrackingService;
import com.norbefen.stepcounter.tracker.service.helper.ExerciseIntentModel;
import com.norbefen.stepcounter.tracker.views.ExerciseMapView;

import java.util.Arrays;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ActivityTransition;
import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.ConfirmDialog;
import unnamed.ContextColors;
import unnamed.ExerciseContract;
import unnamed.ExercisePresenter;
import unnamed.LocationTracker;
import unnamed.MapHelper;
import unnamed.PermissionHelper;
import unnamed.ProvidersReceiver;
import unnamed.DistanceTextWatcher;

public class ConfigExerciseActivity extends BaseExerciseActivity implements ExerciseContract, ExerciseTypeAdapter.ExerciseClickListener {

    public ExercisePresenter presenter;
    /**
     * Stays null until location permissions allow tracking. clickStartExercise ignores taps while
     * it is null, and initLocationTracker creates it at most once.
     */
    public LocationTracker locationTracker;
    /**
     * Set when the user is sent to app settings or asked again for permission. onResume clears it
     * once both location permissions are granted, and otherwise finishes the activity.
     */
    public boolean permissionPending = false;
    @BindView(R.id.map_view)
    public ExerciseMapView mapView;
    @BindView(R.id.toolbar_config_exercise)
    public Toolbar toolbar;
    @BindView(R.id.tv_exercise_name)
    public TextView tvExerciseName;
    @BindView(R.id.tv_des_walk_exercise)
    public TextView tvDesWalkExercise;
    @BindView(R.id.ed_input_distance)
    public EditText edInputDistance;
    @BindView(R.id.tv_distance_unit)
    public TextView tvDistanceUnit;
    @BindView(R.id.layout_distane_goal)
    public ConstraintLayout layoutDistaneGoal;
    @BindView(R.id.holder_list_exercise)
    public PlaceHolderView holderListExercise;
    @BindView(R.id.view_popup)
    public ConstraintLayout viewPopup;
    @BindView(R.id.layout_popup_root)
    public ConstraintLayout layoutPopupRoot;
    @BindView(R.id.iv_running)
    public ImageView ivRunning;
    @BindView(R.id.iv_walking)
    public ImageView ivWalking;
    @BindView(R.id.iv_gps_state)
    public ImageView ivGPSState;
    @BindView(R.id.tv_walking)
    public TextView tvTitleWalking ;
    @BindView(R.id.tv_running)
    public TextView tvTitleRunning;

    /**
     * Makes only the first location fix save the location, move the camera and add a marker.
     */
    public boolean mapCentered;

    public BroadcastReceiver providersReceiver = new ProvidersReceiver(this);
    public List<String> exerciseNames;
    /**
     * 0 means no goal and 1 a distance goal. It is the index of the item picked in the goal popup,
     * so it follows the order of exerciseNames.
     */
    public int goalType = 0;
    public int exerciseType = 0; // 0: walking, 1: running
    /**
     * While false, the start button only shows a toast and starts nothing.
     */
    public boolean canStart = true;
    /**
     * Read by selectDefaultExercise. The RUNNOW shortcut sets it to false before initViews runs.
     */
    public boolean walkingDefault = true;

    @Override
    public int getLayoutResId() {
        return R.layout.a3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setDefaultStatusBarColor(this);
        ActivityTransition.animateEnter(this);
        mapView.initMap(this, false);
        presenter = new ExercisePresenter(this, this);
        // Must run before initViews so a shortcut's walkingDefault is applied. Calling finish does
        // not return from onCreate, so the rest still runs and the receiver gets registered, which
        // matches the unregister in onDestroy.
        handleLaunchAction();
        initViews();
        PermissionHelper.requestLocationPermission(this);
    }

    public final void handleLaunchAction() {

        // An exercise already being recorded takes priority, so the user goes straight to the live
        // exercise screen.
        if (MainApplication.isRecordingExercise) {
            openActivity(ExerciseActivity.class);
            this.finish();
            return;
        }

        AppPreferences pref = AppPreferences.getInstance(this);
        // Until the policy is accepted, the splash screen is shown instead.
        if (!pref.isAgreePolicy()) {
            openActivity(SplashActivity.class);
            this.finish();
            return;
        }

        String action = getIntent().getAction();

        // Launches with no action, or with an unrecognised one, keep walkingDefault at its default
        // of true.
        if (action != null) {

            Analytics analytics = Analytics.getInstance();


            if ("com.norbefen.stepcounter.tracker.RUNNOW".equals(action)) {

                analytics.logEvent("SHORTCUT_ACTION_RUNNING");

                walkingDefault = false;

            } else if ("com.norbefen.stepcounter.tracker.WALKINGNOW".equals(action)) {

                analytics.logEvent("SHORTCUT_ACTION_WALKING");

                walkingDefault = true;
            }
        }


    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }




    @Override
    public void onDestroy() {

        // The tracker exists only if permissions allowed it, hence the null check.
        if (locationTracker != null) {
            locationTracker.stop();
        }
        if (providersReceiver != null) {
            unregisterReceiver(providersReceiver);
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_start_exercise)
    public void clickStartExercise() {

        if (!this.canStart) {
            Toast.makeText(this, getString(R.string.ev), Toast.LENGTH_SHORT).show();
            return;
        }

        // No tracker yet means location was never allowed, so the tap is ignored.
        if (locationTracker == null) {
            return;
        }

        if (!locationTracker.isLocationAvailable()) {
            Toast.makeText(this, R.string.f1, Toast.LENGTH_SHORT).show();
            return;
        }


        // Any failure here is printed and stops the start, so ExerciseActivity is not opened. This
        // includes a NumberFormatException from an empty or non-numeric distance field.
        try {

            Intent startExercise = new Intent(this, ExerciseTrackingService.class);
            startExercise.setAction("exercise_action_start");
            ExerciseIntentModel dataSend;
            // Example: with a distance goal, the field text " 5 " trims to "5" and sends 5.0. With
            // no goal, 0 is sent as the goal.
            if (goalType == 1) {
                double distanceGoal = Double.parseDouble(edInputDistance.getText().toString().trim());
                dataSend = new ExerciseIntentModel(exerciseType, distanceGoal);
            } else {
                dataSend = new ExerciseIntentModel(exerciseType, 0L);
            }
            startExercise.putExtra("exercise_extra_data", dataSend);
            ContextColors.startForegroundService(this, startExercise);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        // open exercise activity
        try {
            Intent intent = new Intent(this, ExerciseActivity.class);
            intent.putExtra("anim_start", true);
            startActivity(intent);

            // Example: running with a distance goal logs CONFIG_EX_START_RUN_DISTANCE_GOAL.
            String type = exerciseType == 0 ? "WALK_" : "RUN_";
            String goal = goalType == 1 ? "DISTANCE_GOAL" : "NO_GOAL";

            Analytics.getInstance().logEvent("CONFIG_EX_START_" + type + goal);

            this.finish();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }


    @OnClick({R.id.view_running, R.id.iv_running})
    public void clickRunning() {
        // Both icons and titles are reset first so that only the chosen type ends up highlighted.
        resetExerciseTypeUi();
        selectRunning();
    }

    @OnClick({R.id.view_walking, R.id.iv_walking})
    public void clickWalking() {
        resetExerciseTypeUi();
        selectWalking();
    }

    @OnClick(R.id.layout_popup_root)
    public void clickOutPopup() {
        // Hides the whole popup without changing goalType.
        layoutPopupRoot.setVisibility(View.GONE);
    }

    @OnClick(R.id.layout_choose_exercise)
    public void clickChooseExercise() {
        presenter.showExerciseTypes();
    }

    @OnClick(R.id.iv_add)
    public void clickAddDistance() {
        // The trimmed text is passed on as-is; parsing it and computing the new value are left to
        // the presenter.
        String distance = edInputDistance.getText().toString().trim();
        presenter.increaseDistance(distance);
    }

    @OnClick(R.id.iv_sub)
    public void clickSubDistance() {
        String distance = edInputDistance.getText().toString().trim();
        presenter.decreaseDistance(distance);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On Marshmallow and later, the tracker starts only when the user returns with both
        // permissions granted after a prompt was pending. Older versions grant permissions at
        // install, so the tracker is started on every resume, and initLocationTracker ignores
        // every call after the first.
        if (AppUtils.isMarshmallowOrLater()) {
            if (this.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (permissionPending) {
                    permissionPending = false;

                    initLocationTracker();

                }
            }
        } else {
            initLocationTracker();
        }
        // Still pending here means the user came back without granting. Example: the user opens
        // settings from the dialog and returns with permission denied, so permissionPending is
        // still true and the activity finishes.
        if (permissionPending) {
            this.finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void showLocationDialog() {

        try {

            ConfirmDialog dialog = new ConfirmDialog(this);
            // The positive action marks a pending permission and opens app settings so onResume
            // can check on return. The negative action closes the screen.
            dialog.show(R.string.ba, R.string.am, v -> {
                permissionPending = true;
                ConfirmDialog confirm = new ConfirmDialog(this);
                confirm.openAppSettings();
            }, v -> {
                this.finish();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showProvidersDialog() {

        try {

            // The positive action asks for location permission again and marks it pending. The
            // negative action closes the screen.
            new ConfirmDialog(this).show(R.string.cy, R.string.ax, v -> {
                PermissionHelper.requestLocationPermission(this);
                permissionPending = true;
            }, v -> {
                this.finish();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {

        setupDistanceInput();

        selectDefaultExercise();

        setupExerciseList();

        AppPreferences pref = AppPreferences.getInstance(this);
        boolean isMetric = pref.isUnitMetric();

        // The unit label follows the metric or imperial preference.
        tvDistanceUnit.setText(getString(isMetric ? R.string.kj : R.string.kn));

        // register providers receiver
        registerReceiver(providersReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
    }

    public void countShortcutHistory(){

        openExerciseHistory();

        AppPreferences pref = AppPreferences.getInstance(this);

        // While the stored count is below 3, it is incremented, written back and the usage is
        // reported. For example, reading 2 writes 3 and reports; once it reads 3, nothing more
        // happens.
        int shorcutTime = pref.getCreateShortcutRunEx();
        if (shorcutTime < 3) {
            pref.setCreateShortcutRun(++shorcutTime);
            AppUtils.reportShortcutUsed(this, "shortcut_exercise_history");
        }
    }

    // set up exercise list popup
    public final void setupExerciseList() {
        // Two entries in a fixed order. The clicked position becomes goalType, so index 0 is no
        // goal and index 1 is a distance goal.
        exerciseNames = Arrays.asList(getString(R.string.k4), getString(R.string.k5));

        PlaceHolderViewBuilder builder = holderListExercise.getBuilder();
        builder.setHasFixedSize(true);
        builder.setItemViewCacheSize(10);
        builder.setLayoutManager(new SmoothLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    public final void selectDefaultExercise() {
        resetExerciseTypeUi();

        if (this.walkingDefault) {
            selectWalking();
        }
        else {
            selectRunning();
        }
    }

    public final void setupDistanceInput() {
        edInputDistance.addTextChangedListener(new DistanceTextWatcher(this));
    }

    public final void initLocationTracker() {

        // Guards against repeat calls from onResume and onLocationStateChanged, which would
        // otherwise start a second tracker.
        if (locationTracker == null) {

            locationTracker = new LocationTracker(this, (location, sattelites) -> {
                onLocationReceived(location);
            });

            locationTracker.start(null);
        }
    }

    public final void onLocationReceived(LatLng location) {

        // Later fixes are ignored so the user can move the map freely.
        if (!mapCentered) {

            MapHelper.getInstance(this).saveLocation(location);
            mapView.moveCamera(location, false, true);
            mapView.addLocationMarker(location);

            mapCentered = true;
        }
    }

    public final void resetExerciseTypeUi() {
        ivRunning.setImageResource(R.drawable.k5);
        ivWalking.setImageResource(R.drawable.k6);
        tvTitleRunning.setTextColor(ContextColors.getColor(this, R.color.cn));
        tvTitleWalking.setTextColor(ContextColors.getColor(this, R.color.cn));
    }

    public final void selectRunning() {
        ivRunning.setImageResource(R.drawable.k3);
        tvTitleRunning.setTextColor(ContextColors.getColor(this, R.color.a8));
        exerciseType = 1;
    }

    public final void selectWalking() {
        ivWalking.setImageResource(R.drawable.k4);
        tvTitleWalking.setTextColor(ContextColors.getColor(this, R.color.a8));
        exerciseType = 0;
    }

    @Override
    public void onLocationStateChanged(boolean isEnable) {
        // update location tracker object
        this.initLocationTracker();
        // update gps state
        this.updateGpsState(isEnable);
    }

    /**
     *
     * @param gpsState true: GPS is on
     */
    public final void updateGpsState(boolean gpsState) {
        // The icon choice reflects whether GPS is on.
        ivGPSState.setImageResource(gpsState ? R.drawable.fa : R.drawable.f_);
        animateGpsState(gpsState);
    }

    public final void animateGpsState(boolean ani) {

        // With GPS off, the pulse stops. With GPS on, the icon fades between 20% and full opacity
        // over 400 ms, reversing endlessly after a 100 ms offset.
        if (!ani) {
            ivGPSState.clearAnimation();
            return;
        }

        float from = 0.2f;
        float to = 1.0f;

        AlphaAnimation anim = new AlphaAnimation(from, to);
        anim.setDuration(400);
        anim.setStartOffset(100);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setFillAfter(true);

        ivGPSState.startAnimation(anim);
    }

    @Override
    public void onPositionClick(int position) {
        // The popup position doubles as the goal type that clickStartExercise checks.
        this.goalType = position;
        layoutPopupRoot.setVisibility(View.GONE);
        presenter.selectGoal(position);
    }

    @Override
    public void showDistanceGoal(String distance) {
        layoutDistaneGoal.setVisibility(View.VISIBLE);
        tvDesWalkExercise.setVisibility(View.GONE);
        edInputDistance.setText(distance);

        // The cursor moves to the end only for short text. For example, "12.5" puts it at 4, while
        // text of six characters or more leaves the selection unchanged.
        if (!TextUtils.isEmpty(distance))
            if (distance.length() < 6) {
                edInputDistance.setSelection(distance.length());
            }
    }

    @Override
    public void hideDistanceGoal() {
        tvDesWalkExercise.setVisibility(View.VISIBLE);
        layoutDistaneGoal.setVisibility(View.GONE);
    }

    @Override
    public void showExercisePopup() {
        // The list is rebuilt each time the popup opens so its items reflect the current goalType.
        refreshExerciseList();
        layoutPopupRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void setExerciseName(String exerciseName) {
        tvExerciseName.setText(exerciseName);
    }

    @Override
    public int getIconResId() {
        return R.drawable.js;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 323, RESULT_OK (-1) counts as location enabled and any other result as
        // disabled.
        if (requestCode == 323) {
            onLocationStateChanged(resultCode == -1);
        }
    }

    public final void refreshExerciseList() {
        // Rebuilds all items, passing goalType to each adapter.
        if (holderListExercise != null) {
            holderListExercise.removeAllViews();
            for (String exerciseName : exerciseNames) {
                holderListExercise.addView(new ExerciseTypeAdapter(this, exerciseName, this, goalType));
            }
        }
    }


    @Override
    public void onBackPressed() {

        try {
            // Back first closes an open popup; only a second press leaves the screen.
            if (layoutPopupRoot.getVisibility() == View.VISIBLE) {
                layoutPopupRoot.setVisibility(View.GONE);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onBackPressed();
    }
}

/*
 * Configuration screen where the user picks walking, running or cycling, optionally sets a
 * distance goal, sees GPS state on a map, and starts recording. onCreate loads the stored exercise
 * type, lets handleIntent override it or redirect to another screen, builds the views and then
 * starts the location permission flow. Once permission is granted, the settings check ends in
 * onLocationSettingsResult, which creates the StepDetector whose fixes center the map through
 * onLocationChanged. exerciseType, goalMode and distanceValid are shared state that
 * clickStartExercise reads to build the recording service intent. The ExerciseView overrides
 * update the goal widgets for the DistanceController built in onCreate.
 */
package com.norbefen.stepcounter.tracker.exercise.config;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.dialog.ConnectGarminDialog;
import com.norbefen.stepcounter.tracker.exercise.ExerciseTrackingActivity;
import com.norbefen.stepcounter.tracker.exercise.base.BaseExerciseActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.main.PermissionRequiredActivity;
import com.norbefen.stepcounter.tracker.other.SplashActivity;
import com.norbefen.stepcounter.tracker.permission.DialogExplainPermission;
import com.norbefen.stepcounter.tracker.service.RecordExerciseService;
import com.norbefen.stepcounter.tracker.service.helper.ExerciseIntentModel;
import com.norbefen.stepcounter.tracker.views.ExerciseMapView;

import java.util.Arrays;
import java.util.List;

import unnamed.AlertDialogHelper;
import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.ActionEvent;
import androidx.core.content.ContextCompat;
import unnamed.DeviceCapability;
import unnamed.DistanceController;
import org.greenrobot.eventbus.EventBus;
import unnamed.ExercisePrefs;
import unnamed.ExerciseView;
import unnamed.LocationPermissionHelper;
import unnamed.PermissionHelper;
import unnamed.PermissionItem;
import unnamed.StepDetector;

public class ConfigExerciseActivity extends BaseExerciseActivity implements ExerciseView, ExerciseTypeAdapter.OnItemClickListener {

    @BindView(R.id.toolbar_config_exercise)
    public Toolbar toolbar;
    @BindView(R.id.iv_running)
    public ImageView ivRunning;
    @BindView(R.id.iv_walking)
    public ImageView ivWalking;
    @BindView(R.id.iv_cycling)
    public ImageView ivCycling;
    @BindView(R.id.map_view)
    public ExerciseMapView mapView;
    @BindView(R.id.tv_distance_unit)
    public TextView tvDistanceUnit;
    @BindView(R.id.view_popup)
    public ConstraintLayout viewPopup;
    @BindView(R.id.tv_running)
    public TextView tvTitleRunning;
    @BindView(R.id.tv_walking)
    public TextView tvTitleWalking;
    @BindView(R.id.tv_cycling)
    public TextView tvTitleCycling;
    @BindView(R.id.iv_help)
    public ImageView ivHelp;
    @BindView(R.id.tv_exercise_name)
    public TextView tvExerciseName;
    @BindView(R.id.layout_popup_root)
    public ConstraintLayout layoutPopupRoot;
    @BindView(R.id.holder_list_exercise)
    public RecyclerView holderListExercise;
    @BindView(R.id.iv_gps_state)
    public ImageView ivGPSState;
    @BindView(R.id.ed_input_distance)
    public EditText edInputDistance;
    @BindView(R.id.layout_distane_goal)
    public ConstraintLayout layoutDistaneGoal;
    @BindView(R.id.tv_des_walk_exercise)
    public TextView tvDesWalkExercise;

    /**
     * Created lazily in showGarminDialogIfNeeded and dismissed in onDestroy if it is still
     * showing.
     */
    public ConnectGarminDialog garminDialog;
    public AppPreferences settings;
    public DialogExplainPermission permissionDialog;
    /**
     * Set when a dialog sends the user to app settings or back to the permission prompt. onResume
     * clears it only if both location permissions are granted by then; otherwise it finishes the
     * screen.
     */
    public boolean pendingFinish = false;
    /**
     * Null until initLocationTracker runs. clickStartExercise refuses to start while it is null,
     * and onDestroy stops it.
     */
    public StepDetector gpsController;
    /**
     * Registered in initViews and unregistered in onDestroy. It refreshes the GPS icon only once
     * the tracker exists, so changes before that are not shown.
     */
    public BroadcastReceiver providerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                if (gpsController != null) {
                    setGpsStateStatic(ConfigExerciseActivity.this, gpsController.isGpsEnabled());
                }
            }
        }
    };
    /**
     * Holds the two goal labels. A list position is stored as goalMode, so position 0 means no
     * goal and 1 means a distance goal.
     */
    public List<String> exerciseNames;
    /**
     * 0 means no goal and 1 means a distance goal read from edInputDistance when starting.
     */
    public int goalMode = 0;
    /**
     * Makes sure that only the first location fix sets up the map and is saved as the last
     * location.
     */
    public boolean mapCentered;
    /**
     * 0 is walking, 1 running and 2 cycling. Any other value is shown as cycling by
     * applyExerciseSelection but logged as walking by clickStartExercise.
     */
    public int exerciseType = 0;
    public DistanceController distanceController;
    /**
     * Starts as true, so starting without editing the distance is allowed. The text watcher
     * updates it on every change.
     */
    public boolean distanceValid = true;
    /**
     * Limits the shortcut usage report to one per activity instance.
     */
    public boolean historyRecorded = false;
    /**
     * Holds the battery saver dialog from onStart so that onStop can dismiss it.
     */
    public AlertDialog gpsDialog;

    @Override
    public int getLayoutId() {
        return R.layout.a4;
    }

    /**
     * These static helpers forward to the given instance without checks of their own.
     * setDistanceValid stores the flag and returns the same value.
     */
    public static void setGpsStateStatic(ConfigExerciseActivity activity, boolean gpsEnable) {
        activity.setGpsIcon(gpsEnable);
    }

    public static StepDetector getGpsController(ConfigExerciseActivity activity) {
        return activity.gpsController;
    }

    public static boolean setDistanceValid(ConfigExerciseActivity activity, boolean valid) {
        activity.distanceValid = valid;
        return valid;
    }


    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * When GPS is on, the icon pulses from 20% to full opacity and back without end, 400 ms each
     * way after a 100 ms start offset. When GPS is off, the animation is cleared so the icon stays
     * still.
     */
    public final void updateGpsState(boolean gpsState) {
        if (gpsState) {
            AlphaAnimation animation = new AlphaAnimation(0.2f, 1f);
            animation.setDuration(400);
            animation.setStartOffset(100);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setFillAfter(true);
            ivGPSState.startAnimation(animation);
        } else {
            ivGPSState.clearAnimation();
        }
    }

    /**
     * Picks one of two drawables by state and then starts or stops the pulse, so the icon and its
     * animation always match.
     */
    public final void setGpsIcon(boolean gpsState) {
        ivGPSState.setImageResource(gpsState ? R.drawable.tu : R.drawable.tt);
        updateGpsState(gpsState);
    }

    /**
     * Puts all three icons and titles back to the unselected look, so each select method only has
     * to highlight one of them.
     */
    public final void resetExerciseSelection() {
        ivRunning.setImageResource(R.drawable.i2);
        ivWalking.setImageResource(R.drawable.i3);
        ivCycling.setImageResource(R.drawable.i1);
        tvTitleRunning.setTextColor(ContextCompat.getColor(this, R.color.f9));
        tvTitleWalking.setTextColor(ContextCompat.getColor(this, R.color.f9));
        tvTitleCycling.setTextColor(ContextCompat.getColor(this, R.color.f9));
    }

    /**
     * Builds and starts the tracker at most once, so repeated settings results and onResume calls
     * do not create a second one. Each fix goes to onLocationChanged.
     */
    public final void initLocationTracker() {
        if (gpsController == null) {
            gpsController = new StepDetector(this, this::onLocationChanged, true);
            gpsController.start();
        }
    }

    /**
     * Both grant callbacks lead to the same settings check, and its result creates the tracker.
     */
    public void onLocationPermissionGranted() {
        requestLocationSettings();
    }

    public void onBackgroundLocationPermissionGranted() {
        requestLocationSettings();
    }

    public void retryLocationPermission() {
        LocationPermissionHelper.requestLocation(this);
    }

    public void onLocationPermissionNeverAskAgain() {
        showPermissionSettingsDialog();
    }

    /**
     * The positive button sets pendingFinish before opening app settings, so on return onResume
     * closes the screen unless location permission was granted there. The negative button finishes
     * at once.
     */
    public void showPermissionSettingsDialog() {
        try {
            new AlertDialogHelper(this).show(R.string.d3, R.string.bk, v -> {
                pendingFinish = true;
                new AlertDialogHelper(this).openAppSettings();
            }, v -> finish());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for permission again and marks pendingFinish, so if the user still denies it, the next
     * onResume closes the screen.
     */
    public void showPermissionRationaleDialog() {
        try {
            new AlertDialogHelper(this).show(R.string.el, R.string.c4, v -> {
                LocationPermissionHelper.requestLocation(this);
                pendingFinish = true;
            }, v -> finish());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The explaining dialog appears only while any required permission is missing. Its positive
     * button then asks for the permissions, and its negative button closes the screen. When every
     * permission is already held, the request goes straight to the helper.
     */
    public final void requestLocationPermissions() {

        permissionDialog = new DialogExplainPermission(this);
        permissionDialog.setListener(new DialogExplainPermission.ExplainCallback() {

                                         @Override
                                         public void onPositive() {
                                             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                 LocationPermissionHelper.requestLocationWithBackground(ConfigExerciseActivity.this);
                                             } else {
                                                 LocationPermissionHelper.requestLocation(ConfigExerciseActivity.this);
                                             }
                                         }

                                         @Override
                                         public void onNegative() {
                                             finish();
                                         }
                                     }

        );

        // init location required only
        List<PermissionItem> permissions = Arrays.asList(
                new PermissionItem(this, Manifest.permission.ACCESS_COARSE_LOCATION),
                new PermissionItem(this, Manifest.permission.ACCESS_FINE_LOCATION));

        // Android 10 and later also need background location
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 (Q) the background permission joins the checked set, and the request
            // uses the background variant to match it.
            permissions = Arrays.asList(
                    new PermissionItem(this, Manifest.permission.ACCESS_COARSE_LOCATION),
                    new PermissionItem(this, Manifest.permission.ACCESS_FINE_LOCATION),
                    new PermissionItem(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        }

        if (!PermissionHelper.hasPermissions(this, permissions)) {
            permissionDialog.show(false, false);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                LocationPermissionHelper.requestLocationWithBackground(this);
            } else {
                LocationPermissionHelper.requestLocation(this);
            }
        }
    }

    /**
     * Maps exerciseType to a selection: 0 gives walking, 1 gives running, and any other value
     * gives cycling. Each select method also writes the type back to settings.
     */
    public final void applyExerciseSelection() {
        resetExerciseSelection();

        if (exerciseType == 0) {
            selectWalking();
        } else if (exerciseType == 1) {
            selectRunning();
        } else {
            selectCycling();
        }
    }

    /**
     * The label order decides the goal positions. The adapter is attached later, in
     * bindGoalAdapter.
     */
    public final void setupGoalList() {
        exerciseNames = Arrays.asList(getString(R.string.vl), getString(R.string.vm));
        holderListExercise.setHasFixedSize(true);
        holderListExercise.setItemViewCacheSize(10);
        holderListExercise.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    public final void setupDistanceInput() {
        edInputDistance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text marks the goal invalid and shows its own message, separate from the
                // range message.
                if (TextUtils.isEmpty(s)) {
                    distanceValid = false;
                    edInputDistance.setError(getString(R.string.gk));
                    return;
                }
                try {
                    // For example, "12.5" passes, "0" and "1000" fail the range check, and "abc"
                    // or "." throws and is handled as out of range.
                    double distance = Double.parseDouble(s.toString());
                    // distance goal must be above 0 and at most 999.9
                    if (distance <= 0 || distance > 999.9) {
                        distanceValid = false;
                        edInputDistance.setError(getString(R.string.hf));
                    } else {
                        edInputDistance.setError(null);
                        distanceValid = true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    edInputDistance.setError(getString(R.string.hf));
                    distanceValid = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public final void initViews() {
        // The help icon shows when battery saving restricts the app or when auto-start settings
        // are supported.
        ivHelp.setVisibility(DeviceCapability.isBatterySaverRestricted(this) || DeviceCapability.isAutoStartSupported() ? View.VISIBLE : View.GONE);
        setupDistanceInput();
        // Uses exerciseType after both onCreate and handleIntent have set it, so it must run after
        // them.
        applyExerciseSelection();
        setupGoalList();
        boolean isUnitMetric = AppPreferences.getInstance(this).isUnitMetric();
        tvDistanceUnit.setText(getString(isUnitMetric ? R.string.w3 : R.string.w8));
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(providerReceiver, filter);
    }

    @Override
    public void showExerciseTypePopup() {
        // A new adapter is built each time so that it shows the current goalMode.
        bindGoalAdapter();
        layoutPopupRoot.setVisibility(View.VISIBLE);
    }

    public final void bindGoalAdapter() {
        if (holderListExercise != null) {
            holderListExercise.setAdapter(new ExerciseTypeAdapter(this, exerciseNames, this, goalMode));
        }
    }

    @Override
    public void showWalkingDescription() {
        // This is the no-goal layout. setDistanceText switches the same two views the other way.
        tvDesWalkExercise.setVisibility(View.VISIBLE);
        layoutDistaneGoal.setVisibility(View.GONE);
    }

    /**
     * Each exercise has two click targets, and both reset the others before selecting.
     */
    @OnClick({2131362431, 2131363586})
    public void clickRunning() {
        resetExerciseSelection();
        selectRunning();
    }

    public final void selectRunning() {
        ivRunning.setImageResource(R.drawable.hz);
        tvTitleRunning.setTextColor(ContextCompat.getColor(this, R.color.az));
        exerciseType = 1;
        // Stored at once, so onCreate restores this choice through getExerciseConfig on the next
        // launch.
        settings.setExerciseConfig(1);
    }

    @OnClick({2131362466, 2131363622})
    public void clickWalking() {
        resetExerciseSelection();
        selectWalking();
    }

    public final void selectWalking() {
        ivWalking.setImageResource(R.drawable.i0);
        tvTitleWalking.setTextColor(ContextCompat.getColor(this, R.color.az));
        exerciseType = 0;
        settings.setExerciseConfig(0);
    }

    @OnClick({2131362328, 2131363457})
    public void clickCycling() {
        resetExerciseSelection();
        selectCycling();
    }

    public final void selectCycling() {
        ivCycling.setImageResource(R.drawable.hy);
        tvTitleCycling.setTextColor(ContextCompat.getColor(this, R.color.az));
        exerciseType = 2;
        settings.setExerciseConfig(2);
    }

    @OnClick(2131362353)
    public void clickHelp() {
        // Opens the permission-required screen with a boolean extra set to true.
        Intent intent = new Intent(this, PermissionRequiredActivity.class);
        intent.putExtra("fix_stop_workout_tracking", true);
        startActivity(intent);
    }

    @OnClick(2131362544)
    public void clickOutPopup() {
        // Closes the popup without changing goalMode.
        layoutPopupRoot.setVisibility(View.GONE);
    }

    @OnClick(2131362498)
    public void clickChooseExercise() {
        distanceController.showGoalOptions();
    }

    /**
     * Start Exercise
     */

    @OnClick(2131362017)
    public void clickStartExercise() {

        // Checked even when goalMode is 0, so invalid text left over from distance mode also
        // blocks starting with no goal.
        if (!distanceValid) {
            Toast.makeText(this, getString(R.string.hf), Toast.LENGTH_SHORT).show();
            return;
        }

        // Returns without a message until initLocationTracker has run.
        if (getGpsController(this) == null) {
            return;
        }

        // The GPS check reads the tracker's current state, not the icon.
        if (!getGpsController(this).isGpsEnabled()) {
            Toast.makeText(this, R.string.hr, Toast.LENGTH_SHORT).show();
            return;
        }

        // A failure here, including an unparsable distance when goalMode is 1, is logged and the
        // tracking screen is not opened.
        try {
            // start the recording service with the selected options
            Intent intentWeather = new Intent(this, RecordExerciseService.class);
            // The action and extra keys here must match the ones that RecordExerciseService reads.
            intentWeather.setAction("exercise_action_start");

            ExerciseIntentModel model;

            if (this.goalMode == 1) {
                // The distance is parsed again from the current text. Whitespace is trimmed first,
                // and a parse failure falls into the catch below.
                double distance = Double.parseDouble(edInputDistance.getText().toString().trim());
                model = new ExerciseIntentModel(this.exerciseType, distance);

            } else {
                // With no goal, the model carries a distance of 0.
                model = new ExerciseIntentModel(this.exerciseType, 0L);
            }

            intentWeather.putExtra("exercise_extra_data", model);
            startService(intentWeather);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            Intent intent = new Intent(this, ExerciseTrackingActivity.class);
            intent.putExtra("anim_start", true);
            startActivity(intent);
            String tag;
            switch (this.exerciseType) {
                case 0:
                    tag = "WALK_";
                    break;
                case 1:
                    tag = "RUN_";
                    break;
                case 2:
                    tag = "CYCLING_";
                    break;
                default:
                    tag = "WALK_";
                    break;
            }

            String goal;
            if (goalMode == 1) {
                goal = "DISTANCE_GOAL";
            } else {
                goal = "NO_GOAL";
            }

            // For example, exerciseType 1 with goalMode 1 logs
            // "CONFIG_EX_START_RUN_DISTANCE_GOAL", and type 0 with goalMode 0 logs
            // "CONFIG_EX_START_WALK_NO_GOAL".
            Analytics.getInstance().logEvent("CONFIG_EX_START_" + tag + goal);
            // Finishing after the tracking screen has started takes this screen off the back
            // stack.
            finish();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @OnClick(2131362274)
    public void clickAddDistance() {
        // The raw text is passed on, so parsing and limits are left to DistanceController.
        String distance = edInputDistance.getText().toString().trim();
        distanceController.increaseDistance(distance);
    }

    @OnClick(2131362454)
    public void clickSubDistance() {
        String distance = edInputDistance.getText().toString().trim();
        distanceController.decreaseDistance(distance);
    }

    @Override
    public void setExerciseName(String exerciseName) {
        tvExerciseName.setText(exerciseName);
    }

    @Override
    public void onLocationSettingsResult(boolean gpsEnable) {
        // The tracker is created even when location is off, so the receiver can update the icon
        // later.
        initLocationTracker();
        setGpsIcon(gpsEnable);
        // Only the first enabled result in this instance counts. The stored counter goes 0 to 1
        // and then 1 to 2, each time reporting shortcut usage; at 2 the reports stop for good.
        if (gpsEnable && !historyRecorded) {
            historyRecorded = true;
            AppPreferences preferences = AppPreferences.getInstance(this);
            int count = preferences.getCreateShortcutRunEx();
            if (count < 2) {
                preferences.setCreateShortcutRun(count + 1);
                AppUtils.reportShortcutUsed(this, "shortcut_exercise_history");
            }
        }
    }

    @Override
    public void setDistanceText(String distance) {
        layoutDistaneGoal.setVisibility(View.VISIBLE);
        tvDesWalkExercise.setVisibility(View.GONE);
        edInputDistance.setText(distance);
        // The cursor moves to the end only for non-empty text under 6 characters. For example,
        // "12.5" gets the cursor at 4, while a 6-character text such as "1000.0" is left as it is.
        if (!TextUtils.isEmpty(distance) && distance.length() < 6) {
            edInputDistance.setSelection(distance.length());
        }
    }

    @Override
    public void onItemClicked(int position) {
        // The list position is stored directly as goalMode, and the controller then updates the
        // goal views.
        this.goalMode = position;
        layoutPopupRoot.setVisibility(View.GONE);
        distanceController.selectGoal(position);
    }

    public final void showGarminDialogIfNeeded() {
        // The trigger count must be a non-zero even number: 2, 4 or 6 pass, while 0, 3 or 5 do
        // not. The flag is cleared before showing, so the dialog appears once.
        if (settings.getCountRateTrigger() != 0 && settings.getCountRateTrigger() % 2 == 0
                && !settings.isGarminConnected() && settings.isShowDialogConnectGarmin()) {
            if (garminDialog == null) {
                garminDialog = new ConnectGarminDialog(this);
            }
            settings.setShowDialogConnectGarmin(false);
            garminDialog.show(false, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate binds the views. Settings must be loaded before handleIntent can override
        // exerciseType and before initViews applies it.
        super.onCreate(savedInstanceState);
        AppUtils.checkNetworkAndToast(this);
        settings = AppPreferences.getInstance(this);
        exerciseType = settings.getExerciseConfig();

        mapView.initMapControls(this, false);

        distanceController = new DistanceController(this, this);
        Intent startWithIntent = getIntent();

        handleIntent(startWithIntent);
        initViews();
        // The permission flow starts after the views exist, because its callbacks end up updating
        // the GPS icon.
        requestLocationPermissions();
        showGarminDialogIfNeeded();
        Analytics.getInstance().logEvent("CONFIG_EX_OPEN");
    }

    @Override
    public void onDestroy() {
        // Stops the tracker, unregisters the receiver and dismisses the dialog before the activity
        // is torn down.
        if (getGpsController(this) != null) {
            getGpsController(this).stop();
        }

        if (providerReceiver != null) {
            unregisterReceiver(providerReceiver);
        }

        if (garminDialog != null && garminDialog.isShowing()) {
            garminDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch runs the same shortcut handling and may redirect or finish.
        handleIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper gets this activity together with the request code and grant results.
        LocationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before Marshmallow, permissions are granted at install, so the tracker starts at once.
        // From Marshmallow on, it starts here only when returning with pendingFinish set and both
        // permissions granted.
        if (AppUtils.isMarshmallowOrLater()) {
            boolean hasPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (hasPermission && pendingFinish) {
                pendingFinish = false;
                initLocationTracker();
            }
        } else {
            initLocationTracker();
        }

        // Still pending means the permission was not granted while the user was away, so the
        // screen closes.
        if (pendingFinish) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 323) {
            // 323 matches requestLocationSettings, and RESULT_OK means the user turned location on
            // in the resolution dialog.
            final boolean gpsEnable = resultCode == RESULT_OK;
            onLocationSettingsResult(gpsEnable);
        }
    }

    public final void onLocationChanged(Location location) {
        // The first fix sets up the map and saves its position. Every fix, including the first,
        // recenters the map.
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (!mapCentered) {
            mapCentered = true;
            ExercisePrefs.getInstance(this).setLastLocation(latLng);
            mapView.setupMap(latLng, false, true);
        }

        mapView.centerOnLocation(latLng);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Avoids stacking a second dialog when the screen starts again while one is showing.
        // onStop dismisses it.
        if (gpsDialog != null && gpsDialog.isShowing()) {
            return;
        }
        gpsDialog = AppUtils.maybeShowBatterySaverDialog(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
        }
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Each of the three exercise actions sets exerciseType and marks a shortcut launch, while
        // the root action only marks one. Unknown actions change nothing.
        boolean fromShortcut = false;
        String action = intent.getAction();
        if (action != null) {
            Analytics analytics = Analytics.getInstance();
            switch (action) {
                case "com.norbefen.stepcounter.tracker.RUNNOW":
                    analytics.logEvent("SHORTCUT_ACTION_RUNNING");
                    exerciseType = 1;
                    fromShortcut = true;
                    break;
                case "com.norbefen.stepcounter.tracker.WALKINGNOW":
                    analytics.logEvent("SHORTCUT_ACTION_WALKING");
                    exerciseType = 0;
                    fromShortcut = true;
                    break;
                case "com.norbefen.stepcounter.tracker.CYCLINGGNOW":
                    analytics.logEvent("SHORTCUT_ACTION_CYCLING");
                    exerciseType = 2;
                    fromShortcut = true;
                    break;
                case "stepcounter_shortcut":
                    analytics.logEvent("SHORTCUT_ACTION_ROOT");
                    fromShortcut = true;
                    break;
            }
        }

        // An ongoing recording sends the user to the tracking screen, and a missing policy
        // agreement sends them to the splash screen. Either way this screen finishes.
        if (MainApplication.isRecordingExercise) {
            Intent openEx = new Intent(this, ExerciseTrackingActivity.class);
            openEx.putExtra("key_from_shortcut", fromShortcut);
            startActivity(openEx);
            finish();
        } else if (!AppPreferences.getInstance(this).isAgreePolicy()) {
            launchActivity(SplashActivity.class);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is consumed while the permission dialog is showing, or when the popup is open, in
        // which case it closes the popup. An exception falls back to the default back.
        boolean isBackBySuper = true;
        try {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                isBackBySuper = false;
            } else if (layoutPopupRoot.getVisibility() == View.VISIBLE) {
                layoutPopupRoot.setVisibility(View.GONE);
                isBackBySuper = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isBackBySuper) {
            String action = getIntent().getAction();

            if (action == null) {
                // Opened without an action, the screen posts event 30 before the default back.
                EventBus.getDefault().post(new ActionEvent(30));
                super.onBackPressed();
            } else {
                if (action.equals("com.norbefen.stepcounter.tracker.RUNNOW")
                        || action.equals("com.norbefen.stepcounter.tracker.WALKINGNOW")
                        || action.equals("com.norbefen.stepcounter.tracker.CYCLINGGNOW")
                        || action.equals("stepcounter_shortcut")) {
                    // After a shortcut launch, the main screen is opened first, so leaving here
                    // lands on it. Other actions get the default back only.
                    launchActivity(MainActivity.class);
                }
                super.onBackPressed();
            }
        }
    }
}

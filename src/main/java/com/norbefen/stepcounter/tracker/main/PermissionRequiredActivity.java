/*
 * Shows a permission checklist with up to four rows (activity-recognition sensor access, Google
 * Fit sign-in, auto-start and battery-saver exemption) and a Done button. onCreate loads
 * AppPreferences, then reads the intent extras, which also reset the auto-start and battery-saver
 * flags from the device's capability, and then calls refreshViews. refreshViews rebuilds each
 * row's tick or call-to-action, and whether Done is enabled, from those flags and the live
 * permission state. Row taps request a permission, start Google sign-in or clear a preference
 * flag. Results come back through onRequestPermissionsResult, onActivityResult and
 * onSignInSuccess, which update flags or rows or post an ActionEvent on the default EventBus. For
 * auto-start and battery saver a stored true means the step is still pending.
 */
package com.norbefen.stepcounter.tracker.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActionEvent;
import unnamed.PermissionHelper;
import unnamed.Analytics;
import unnamed.AlertDialogHelper;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.DeviceCapability;
import unnamed.FeatureFlags;
import unnamed.TipToast;
import unnamed.TipToastConfig;

/**
 * The bound view fields are assigned and later set to null by
 * PermissionRequiredActivity_ViewBinding, and onViewClicked receives every tap that the binding
 * wires up.
 */
public class PermissionRequiredActivity extends BaseActivity {
    @BindView(R.id.iv_psm_sensor_checked)
    public ImageView ivPsmSensorChecked;
    @BindView(R.id.iv_psm_gfit_checked)
    public ImageView ivPsmGfitChecked;
    @BindView(R.id.view_pms_gfit)
    public View viewGfit;
    @BindView(R.id.view_pms_sensor_step)
    public View viewSensor;
    @BindView(R.id.view_pms_auto_start)
    public View viewAutoStart;
    @BindView(R.id.view_pms_protected)
    public View viewUnRestrictedBatterySaver;
    @BindView(R.id.iv_psm_auto_start_checked)
    public ImageView ivPsmAutoStartChecked;
    @BindView(R.id.iv_psm_protected_checked)
    public ImageView ivPsmProtectedChecked;
    @BindView(R.id.tv_psm_done)
    public TextView tvPsmDone;
    @BindView(R.id.tv_psm_des)
    public TextView tvPsmDes;
    @BindView(R.id.tv_pms_sensor_cta)
    public TextView tvPmsSensorCta;
    @BindView(R.id.tv_psm_gfit_cta)
    public TextView tvPsmGfitCta;
    @BindView(R.id.tv_psm_auto_start_cta)
    public TextView tvPsmAutoStartCta;
    @BindView(R.id.tv_psm_protected_cta)
    public TextView tvPsmProtectedCta;

    /**
     * Read from the open_main extra; when true, leaving through back, the back icon or Done also
     * starts MainActivity, and Done shows string f5 instead of f6.
     */
    public boolean openMain = false;
    public AppPreferences permissionStore;
    /**
     * Records which request the Fit or sensor row last made (true for Fit), so showGfitDialog can
     * repeat the same kind of request.
     */
    public boolean gfitRequested = false;
    /**
     * Recomputed on every refreshViews; it drives Done's enabled state and background and is the
     * guard in onDoneClicked.
     */
    public boolean allPermissionsGranted = false;
    /**
     * Read from the fix_stop_workout_tracking extra; when true the sensor and Fit rows are hidden
     * and sensor permission no longer counts toward Done.
     */
    public boolean fixStopWorkoutTracking = false;

    @Override
    public int getLayoutResId() {
        return R.layout.ar;
    }

    @Override
    public Toolbar findToolbar() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // permissionStore must be set before readIntentExtras writes to it, and the extras must be
        // read before refreshViews uses openMain and fixStopWorkoutTracking.
        super.onCreate(savedInstanceState);
        permissionStore = AppPreferences.getInstance(this);
        readIntentExtras();
        refreshViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the Google sign-in request code
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            onSignInSuccess();
        } else {
            // Any other request code or result, including a cancelled sign-in, clears the stored
            // Fit flag and unticks the Fit row without a full refreshViews.
            permissionStore.setEnableFit(false);
            setGfitChecked(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is checked; an empty array, which Android delivers
        // when a request is interrupted, posts no event.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(new ActionEvent(2));
        }
    }

    @Override
    public void onBackPressed() {
        // With openMain, MainActivity is started and this screen finished in place of the default
        // back handling.
        if (openMain) {
            navigateTo(MainActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Unlike onBackPressed, this always finishes, whether or not MainActivity was started.
     */
    public final void onBack() {
        if (openMain) {
            navigateTo(MainActivity.class);
        }
        finish();
    }

    public final void onDoneClicked() {
        // A second check on top of Done being disabled in refreshViews, so a tap arriving while
        // not all steps are complete does nothing.
        if (!allPermissionsGranted) {
            return;
        }

        onBack();
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        openMain = intent.getBooleanExtra("open_main", false);
        fixStopWorkoutTracking = intent.getBooleanExtra("fix_stop_workout_tracking", false);

        // Both flags are set to pending (true) on a restricted device and to not needed (false)
        // otherwise, so every launch starts these two steps over.
        if (DeviceCapability.isBatterySaverRestricted(this)) {
            permissionStore.setEnableProtectApp(true);
            permissionStore.setEnableBackgroundSv(true);
        } else {
            permissionStore.setEnableProtectApp(false);
            permissionStore.setEnableBackgroundSv(false);
        }
    }

    public final void refreshViews() {
        // Each "skip" value stays true when its row is hidden, so a step the device doesn't need
        // never blocks Done.
        boolean requiredUnrestrictedBatterySaver = DeviceCapability.isBatterySaverRestricted(this);
        boolean skipUnrestrictedBatterySaver = true;
        if (requiredUnrestrictedBatterySaver) {
            // Example: right after readIntentExtras on a restricted device, isEnableProtectApp is
            // true, so skip becomes false, the CTA shows and Done stays disabled.
            skipUnrestrictedBatterySaver = !permissionStore.isEnableProtectApp();
            setProtectedChecked(skipUnrestrictedBatterySaver);
        } else {
            viewUnRestrictedBatterySaver.setVisibility(View.GONE);
        }

        boolean requiredAutoStart = DeviceCapability.isAutoStartSupported();
        boolean skipAutoStart = true;
        if (requiredAutoStart) {
            skipAutoStart = !permissionStore.isEnableBackgroundSv();
            setAutoStartChecked(skipAutoStart);
        } else {
            viewAutoStart.setVisibility(View.GONE);
        }

        // The Fit row's tick is never part of this condition; only the two settings steps and,
        // below, the sensor permission gate Done.
        allPermissionsGranted = skipUnrestrictedBatterySaver && skipAutoStart;

        if (fixStopWorkoutTracking) {
            viewSensor.setVisibility(View.GONE);
            viewGfit.setVisibility(View.GONE);
            // The sensor permission is left out of allPermissionsGranted here, so the two settings
            // steps alone decide Done.
            tvPsmDes.setText(getString(R.string.ix));
        } else {
            boolean allowGfit = FeatureFlags.isGoogleFitAvailable();
            boolean allowSensorStep = FeatureFlags.isSensorEnabled();

            viewGfit.setVisibility(allowGfit ? View.VISIBLE : View.GONE);
            viewSensor.setVisibility(allowSensorStep ? View.VISIBLE : View.GONE);

            boolean grantedFitPermission = permissionStore.isEnableFit();
            boolean grantedSensorPermission = AppUtils.hasActivityRecognitionPermission(this);
            setGfitChecked(grantedFitPermission);
            setSensorChecked(grantedSensorPermission);

            // The sensor permission is checked even when its row is hidden by the feature flag, so
            // a hidden sensor row without permission still keeps Done disabled.
            allPermissionsGranted = allPermissionsGranted && grantedSensorPermission;
        }

        // The background, the enabled state and the label are all reset on every call, so they
        // always match the latest state.
        tvPsmDone.setBackgroundResource(allPermissionsGranted ? R.drawable.fu : R.drawable.fs);
        tvPsmDone.setEnabled(allPermissionsGranted);
        tvPsmDone.setText(getString(openMain ? R.string.f5 : R.string.f6));
    }

    public final void setAutoStartChecked(boolean checked) {
        tvPsmAutoStartCta.setVisibility(checked ? View.GONE : View.VISIBLE);
        ivPsmAutoStartChecked.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public final void setProtectedChecked(boolean checked) {
        tvPsmProtectedCta.setVisibility(checked ? View.GONE : View.VISIBLE);
        ivPsmProtectedChecked.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public final void setGfitChecked(boolean checked) {
        tvPsmGfitCta.setVisibility(checked ? View.GONE : View.VISIBLE);
        ivPsmGfitChecked.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public final void setSensorChecked(boolean checked) {
        tvPmsSensorCta.setVisibility(checked ? View.GONE : View.VISIBLE);
        ivPsmSensorChecked.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public final void openBatterySaverSettings() {
        // The flag is cleared before the attempt, so the row reads as done even if opening the
        // settings throws, because the exception is only printed.
        permissionStore.setEnableProtectApp(false);
        try {
            DeviceCapability.openBatterySaverSettings(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openAutoStartSettings(Context context) {
        permissionStore.setEnableBackgroundSv(false);
        try {
            // After clearing the flag, this only shows a TipToast, and only when TipToastConfig
            // allows it for this context.
            if (!TipToastConfig.getInstance().shouldShowTip(context))
                return;

            TipToast tipToast = new TipToast(context);
            tipToast.show(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onSignInSuccess() {
        // Both stored flags are set before the event is posted and the views refreshed, so
        // anything reacting to the event sees Fit enabled.
        permissionStore.setEnableFit(true);
        permissionStore.setEnableCountStep(true);
        EventBus.getDefault().post(new ActionEvent(14));
        refreshViews();
    }

    @OnClick({R.id.iv_back, R.id.tv_pms_sensor_cta, R.id.tv_psm_gfit_cta, R.id.tv_psm_auto_start_cta,
            R.id.tv_psm_protected_cta, R.id.tv_psm_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBack();
                break;
            case R.id.tv_pms_sensor_cta:
                handleSensorClick();
                break;
            case R.id.tv_psm_gfit_cta:
                handleGfitClick();
                break;
            case R.id.tv_psm_auto_start_cta:
                handleAutoStartClick();
                break;
            case R.id.tv_psm_protected_cta:
                handleProtectedClick();
                break;
            case R.id.tv_psm_done:
                onDoneClicked();
                break;
            default:
                break;
        }
    }

    public final void handleSensorClick() {
        // Marks the last request as a sensor request; this one uses the legacy request path.
        gfitRequested = false;
        PermissionHelper.requestActivityRecognitionLegacy(this);
    }

    public final void handleGfitClick() {
        if (!AppUtils.hasActivityRecognitionPermission(this)) {
            // Fit needs activity recognition first, so sign-in is not started until a later tap
            // finds the permission granted.
            gfitRequested = true;
            PermissionHelper.requestActivityRecognition(this);
        } else {
            startGoogleSignIn();
        }
    }

    public void handleAutoStartClick() {
        // Acts only while the step is pending: openAutoStartSettings clears the flag (true to
        // false), and refreshViews then computes skip = !false = true and ticks the row.
        if (permissionStore.isEnableBackgroundSv()) {
            openAutoStartSettings(this);
            refreshViews();
        }
    }

    public void handleProtectedClick() {
        // Same pattern as auto-start: the flag is cleared, the settings are attempted, and
        // refreshViews ticks the row whether or not the settings opened.
        if (permissionStore.isEnableProtectApp()) {
            openBatterySaverSettings();
            refreshViews();
        }
    }

    public void refreshPermissionState() {
        refreshViews();
    }

    public void retryGoogleSignIn() {
        startGoogleSignIn();
    }

    public final void startGoogleSignIn() {
        // The analytics event is logged before any sign-in UI appears, so it counts attempts, not
        // successes.
        Analytics.getInstance().logEvent("LOG_IN_FROM_PERMISSION_ACTIVITY");

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleSignInClient client = GoogleSignIn.getClient(this, gso);
        Intent signInIntent = client.getSignInIntent();
        // Request code 200 must match the check in onActivityResult, or every sign-in result would
        // clear the Fit flag.
        startActivityForResult(signInIntent, 200);
    }

    public void showHelpDialog() {
        try {
            // OK builds a separate AlertDialogHelper just to open the app's settings; Cancel does
            // nothing; any exception while showing the dialog is printed.
            AlertDialogHelper.OKOnClick onOKClick = view -> {
                AlertDialogHelper helper = new AlertDialogHelper(this);
                helper.openAppSettings();
            };
            AlertDialogHelper.CancelOnClick onCancelClick = view -> {
            };
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this);
            alertDialogHelper.show(R.string.d3, R.string.bk, onOKClick, onCancelClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showGfitDialog() {
        try {
            AlertDialogHelper.OKOnClick onOKClick = view -> {
                // Repeats whichever request path was last used, based on gfitRequested.
                if (gfitRequested) {
                    PermissionHelper.requestActivityRecognition(PermissionRequiredActivity.this);
                } else {
                    PermissionHelper.requestActivityRecognitionLegacy(PermissionRequiredActivity.this);
                }
            };
            AlertDialogHelper.CancelOnClick onCancelClick = view -> {
            };
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this);
            alertDialogHelper.show(R.string.el, R.string.c4, onOKClick, onCancelClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

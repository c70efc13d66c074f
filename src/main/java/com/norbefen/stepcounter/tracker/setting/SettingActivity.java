/*
 * Settings screen that binds rows and switches for step counting, notifications, units, the daily
 * goal, language, Google Fit, data sync and a subscription. It saves each choice through
 * AppPreferences and posts numbered ActionEvent codes on EventBus; it also listens for those codes
 * to refresh its own views. onCreate loads preferences and the profile, starts the Play Billing
 * connection, sets up the Fit helpers and then calls refreshAll to fill the views. onResume
 * finishes permission round-trips that were flagged beforehand. Google Fit goes through sign-in
 * and Fit permission results in onActivityResult and ends in applyGoogleFitState and a
 * PedometerService restart. Purchases go from queryRemoveAdsSku to launchBillingFlow, then through
 * the purchase listener and acknowledgement to onSubscriptionActive.
 */
package com.norbefen.stepcounter.tracker.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.fitness.Fitness;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.dialog.ChangeUnitDialog;
import com.norbefen.stepcounter.tracker.dialog.DialogNotificationType;
import com.norbefen.stepcounter.tracker.dialog.LogoutDialog;
import com.norbefen.stepcounter.tracker.dialog.StepGoalDialog;
import com.norbefen.stepcounter.tracker.dialog.SyncDataFeatureDialog;
import com.norbefen.stepcounter.tracker.iap.IapSuccessDialog;
import com.norbefen.stepcounter.tracker.iap.ViewIapController;
import com.norbefen.stepcounter.tracker.main.PermissionRequiredActivity;
import com.norbefen.stepcounter.tracker.other.AboutActivity;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;
import com.norbefen.stepcounter.tracker.restoredata.SyncStepDataView;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;
import com.norbefen.stepcounter.tracker.service.PedometerService;
import com.norbefen.stepcounter.tracker.service.SyncDatabaseService;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionEvent;
import unnamed.AlertDialogHelper;
import unnamed.Analytics;
import unnamed.ApiServiceFactory;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BaseDialog;
import unnamed.CommentManager;
import unnamed.DateTimeUtils;
import unnamed.DeviceCapability;
import unnamed.DrinkWaterSync;
import unnamed.FacebookIntents;
import unnamed.FeatureFlags;
import unnamed.FetchUserInfoEvent;
import unnamed.FitScopes;
import unnamed.FitnessSyncManager;
import unnamed.FitnessClientHelper;
import unnamed.LanguageManager;
import unnamed.Logger2;
import unnamed.PermissionHelper;
import unnamed.RxSchedulers;
import unnamed.SyncRecommendationHelper;
import unnamed.UnitConverter;

/**
 * Implements the DrinkWaterSync listener, and this activity is passed into every DrinkWaterSync it
 * builds. syncDataNow and backUpDataNow are the overridden callbacks that start the sync service.
 */
public class SettingActivity extends BaseActivity implements DrinkWaterSync.DrinkWaterSyncListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.sw_enable_count_step)
    public SwitchCompat swEnableStep;
    /**
     * Bound as a plain TextView, not a switch; updateGoogleFitLabel sets its text to show whether
     * Fit is on.
     */
    @BindView(R.id.sw_enable_gl_fit)
    public TextView tvSwitchGFit;
    /**
     * Built in initBilling and null before that, which is why queryRemoveAdsSku checks it. The
     * connection is ended in onDestroy.
     */
    public BillingClient billingClient;
    /**
     * Collects the Rx subscription made in updateUserUnitOfMeasure. It is disposed in onDestroy so
     * network callbacks stop once the screen is gone.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    @BindView(R.id.tv_fix_tracking_stop)
    public TextView tvFixTrackingStop;
    @BindView(R.id.view_enable_gfit)
    public ViewGroup viewEnableGfit;
    @BindView(R.id.tv_global_comm)
    public TextView tvGlobalComm;
    @BindView(R.id.tv_thailand_comm)
    public TextView tvThaiLandComm;


    /**
     * Loaded from preferences in onCreate. A unit of 1 means imperial and anything else means
     * metric, and height and weight are stored in the current unit.
     */
    public ProfileModel profile;
    public AppPreferences settings;
    public LogoutDialog logoutDialog;
    public ChangeUnitDialog changeUnitDialog;
    public StepGoalDialog stepGoalDialog;
    /**
     * Set when the user is sent to grant a permission from a dialog. onResume reads it once, and
     * only after the activity-recognition permission is held, to resume the interrupted flow.
     */
    public boolean awaitingPermissionReturn = false;
    public SyncDataFeatureDialog syncDataDialog;
    /**
     * The first SKU returned by queryRemoveAdsSku, cached so that a retried purchase can launch
     * the billing flow without querying again.
     */
    public SkuDetails skuDetails;
    /**
     * Chooses which flow resumes after a permission detour: true resumes the Fit permission
     * request, false flips the step switch. The step-counter paths reset it to false before they
     * ask for permission.
     */
    public boolean permissionRequested = false;
    public FitnessSyncManager fitnessSyncManager;
    /**
     * Captured once in onCreate from the account signed in at that moment; uploadUserInfo uses it.
     */
    public String accountId;
    public FitnessClientHelper fitnessHelper;
    /**
     * Read in onCreate and read again after a successful sign-in. isGoogleAccountSignedIn and
     * updateUserUnitOfMeasure depend on it holding a non-empty id.
     */
    public GoogleSignInAccount signedInAccount;
    public DialogNotificationType notificationTypeDialog;


    @BindView(R.id.sw_enable_noti)
    public SwitchCompat swEnableNotify;
    /**
     * Shown or hidden by setNotificationStepVisible, so it follows the state of whichever switch
     * was last toggled.
     */
    @BindView(R.id.layout_notification_step)
    public ViewGroup layoutNotificationStep;
    @BindView(R.id.tv_step_goal)
    public TextView tvStepGoal;
    @BindView(R.id.tv_unit)
    public TextView tvUnit;
    @BindView(R.id.tv_change_language)
    public TextView tvLanguage;
    @BindView(R.id.tv_like_facebook)
    public TextView tvFacebook;
    @BindView(R.id.tv_time_last_sync)
    public TextView tvLastSyncData;
    @BindView(R.id.view_sync_drink_water_data)
    public ViewGroup viewSyncDrinkWaterData;
    @BindView(R.id.iv_syncing_data)
    public ImageView ivSyncingData;
    @BindView(R.id.iv_logo_drive)
    public ImageView ivLogoDrive;
    @BindView(R.id.view_restore_data)
    public ViewGroup viewRestoreData;
    @BindView(R.id.view_sync_step_data)
    public SyncStepDataView viewSyncDataStep;
    @BindView(R.id.layout_enable_notify)
    public ViewGroup viewEnableNotify;
    @BindView(R.id.layout_home_iap)
    public ViewGroup layoutIAP;
    @BindView(R.id.tv_subscription_title)
    public TextView tvSubscriptionTitle;
    @BindView(R.id.view_remove_ads)
    public View viewRemoveAds;
    @BindView(R.id.tv_notification_type)
    public TextView tvNotificationType;

    /**
     * Created lazily in queryRemoveAdsSku once a price is known. Until then showRemoveAdsIap does
     * nothing.
     */
    public ViewIapController iapController;
    /**
     * Created on first use and then reused, both from clickSyncData and from a successful Fit
     * permission result.
     */
    public DrinkWaterSync drinkWaterSync;
    /**
     * Set by handlePaymentErrorState and cleared by onSubscriptionActive. It picks the
     * subscription title text and sends clicks on the remove-ads row to subscription management.
     */
    public boolean subscriptionPaymentError = false;
    /**
     * Kept so that onPause can dismiss it if it is still showing.
     */
    public IapSuccessDialog iapSuccessDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.ay;
    }

    @Override
    public Toolbar findToolbar() {
        return toolbar;
    }

    /**
     * When subscribed, only the title changes and the remove-ads row keeps its current visibility.
     * Otherwise the title shows the payment-error text or the default offer, and the row is made
     * visible.
     */
    public final void updateSubscriptionTitle() {
        boolean isSubscribed = settings.isSubscribed();
        if (isSubscribed) {
            tvSubscriptionTitle.setText(R.string.kr);
        } else {
            tvSubscriptionTitle.setText(subscriptionPaymentError ? R.string.iv : R.string.eq);
            viewRemoveAds.setVisibility(View.VISIBLE);
        }
    }

    public final void updateRestoreDataVisibility() {
        // Fetches the preferences holder again before reading, so this works from any caller with
        // current values.
        settings = AppPreferences.getInstance(this);
        boolean enableFit = settings.isEnableFit();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // The row can only appear when a Google account with an id is signed in or Fit is enabled;
        // otherwise the else branch hides it.
        if ((account != null && account.getId() != null) || enableFit) {
            if (settings.getAmountShowSyncStepNew428() > 2 && settings.isClickSyncStepInItemSetting()) {
                if (viewRestoreData != null) viewRestoreData.setVisibility(View.GONE);
            }
            // The chain below sets the visibility in every branch, so its result is what remains.
            // Example: with step 1 and Fit on, none of the hiding conditions match and the row is
            // shown. With step 2 and the row already clicked in settings, it is hidden.
            int syncDataStep = settings.getSyncDataStepNew428();
            if (syncDataStep == 1 && !enableFit) {
                if (viewRestoreData != null) viewRestoreData.setVisibility(View.GONE);
            } else if (syncDataStep == 3 && TextUtils.isEmpty(settings.getSignatureApi())) {
                if (viewRestoreData != null) viewRestoreData.setVisibility(View.GONE);
            } else if (syncDataStep == 2 && settings.isClickSyncStepInItemSetting()) {
                if (viewRestoreData != null) viewRestoreData.setVisibility(View.GONE);
            } else {
                if (viewRestoreData != null) viewRestoreData.setVisibility(View.VISIBLE);
            }
        } else {
            viewRestoreData.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the billing client with a purchase listener and checks that subscriptions are
     * supported. It then connects, reconciles any existing subscription, and loads the SKU price
     * for the remove-ads panel.
     */
    public final void initBilling() {
        final BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                int responseCode = billingResult.getResponseCode();
                // A successful update passes each purchase to handlePurchase for acknowledgement.
                // ITEM_ALREADY_OWNED is treated as an active subscription. Any other code, such as
                // a user cancel, changes nothing.
                if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    onSubscriptionActive();
                }
            }
        }).enablePendingPurchases();
        billingClient = builder.build();
        BillingResult billingResult = billingClient.isFeatureSupported("subscriptions");
        // Without subscription support the remove-ads row is hidden and no connection is made.
        // skuDetails and iapController then stay null, so the purchase panel never opens.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            viewRemoveAds.setVisibility(View.GONE);
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                    builder.setSkusList(Arrays.asList(CipherClient.k_sub_pro()));
                    builder.setType(BillingClient.SkuType.SUBS);
                    // Reads the subscription purchases already known to the client right after
                    // setup.
                    Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                    if (purchasesResult.getPurchasesList() != null && !purchasesResult.getPurchasesList().isEmpty()) {
                        // Only the first purchase is examined. PURCHASED marks the subscription
                        // active; any other state, such as pending, switches the screen to the
                        // payment-error state.
                        Purchase purchase = purchasesResult.getPurchasesList().get(0);
                        int purchaseState = purchase.getPurchaseState();
                        if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                            onSubscriptionActive();
                        } else {
                            Logger2.error("Switch Payment Error State: " + purchaseState);
                            handlePaymentErrorState();
                        }
                    } else {
                        // No purchases at all clears the stored subscribed flag, so an old local
                        // value does not keep the screen in the subscribed state.
                        settings.setSubscribed(false);
                        updateSubscriptionTitle();
                    }
                    // Loads SKU details without starting a purchase, so the IAP panel gets created
                    // with its price.
                    queryRemoveAdsSku(false);
                }
            }
        });
    }

    /**
     * Sets the initial checked states before the listeners are attached. On the first call, those
     * setChecked calls therefore do not trigger the save and service logic below.
     */
    public final void initNotificationSwitches() {
        // The notification row is shown only while Fit is enabled.
        updateNotifyVisibility(settings.isEnableFit());
        boolean notifyEnabled = settings.isEnableNotifyCountStep();
        boolean stepEnabled = settings.isEnableCountStep();
        boolean enableFit = settings.isEnableFit();
        updateGoogleFitLabel(enableFit);
        ignoreBooleanUpdate(enableFit);

        swEnableNotify.setChecked(notifyEnabled);
        setNotificationStepVisible(notifyEnabled);
        swEnableStep.setChecked(stepEnabled);

        // Saves the notification choice and shows or hides the related row. Turning it on also
        // checks the step switch if counting is off, which runs that switch's listener. It then
        // starts or stops the pedometer service without an action.
        swEnableNotify.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setEnableNotifyCountStep(isChecked);
            setNotificationStepVisible(isChecked);
            if (isChecked && !settings.isEnableCountStep()) {
                swEnableStep.setChecked(true);
            }
            // startPedometerService stops the service when isChecked is false or the
            // activity-recognition permission is missing.
            startPedometerService(isChecked, null);
        });
        swEnableStep.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                boolean hasPermission = AppUtils.hasActivityRecognitionPermission(this);
                if (hasPermission) {
                    // Counting is saved as enabled before the notification switch is checked. That
                    // way the notification listener sees counting on and does not check this
                    // switch again.
                    settings.setEnableCountStep(true);
                    swEnableNotify.setChecked(true);
                    setNotificationStepVisible(true);
                    if (fitnessSyncManager != null && settings.isEnableFit()) {
                        fitnessSyncManager.startTracking();
                    }
                    // Code 2 also reaches this activity's own handler, which checks an already
                    // checked switch and so fires no further change.
                    EventBus.getDefault().post(new ActionEvent(2));

                } else {
                    // Without the permission, the switch is reverted after the request. The revert
                    // runs this listener with false, which saves counting as off and posts code 3.
                    permissionRequested = false;
                    PermissionHelper.requestPermissionForStep(this);
                    swEnableStep.setChecked(false);
                }
            } else {
                settings.setEnableCountStep(false);
                // Turning counting off also turns notifications off. That listener then saves the
                // flag and stops the service.
                if (settings.isEnableNotifyCountStep()) {
                    swEnableNotify.setChecked(false);
                    setNotificationStepVisible(false);
                }
                if (fitnessSyncManager != null && settings.isEnableFit()) {
                    fitnessSyncManager.stopTracking();
                }
                // This activity's own handler ignores code 3; other subscribers may act on it.
                EventBus.getDefault().post(new ActionEvent(3));
            }
        });
    }

    public final void updateNotificationTypeText() {
        final String type = getString(settings.isNotificationDef() ? R.string.bt : R.string.gc);
        tvNotificationType.setText(type);
    }

    /**
     * Re-reads the stored settings into the switches, labels, last-sync text and restore row. It
     * runs from onCreate and whenever ActionEvent code 4 arrives.
     */
    public final void refreshAll() {
        updateNotificationTypeText();
        initNotificationSwitches();
        updateUnitText();
        updateStepGoalText();
        updateUnitText();
        updateLastSyncText();
        updateRestoreDataVisibility();
    }

    /**
     * Signed in here means a last account exists and its id is non-empty.
     */
    public final boolean isGoogleAccountSignedIn() {
        return signedInAccount != null && !TextUtils.isEmpty(signedInAccount.getId());
    }

    /**
     * On confirm, the flag is set before app settings open so that onResume continues the flow
     * when the user comes back. Any exception while building or showing the dialog is printed and
     * ignored.
     */
    public void showSettingsPermissionDialog() {
        try {
            AlertDialogHelper dialog = new AlertDialogHelper(this);
            dialog.show(R.string.d3, R.string.bk, view -> {
                awaitingPermissionReturn = true;
                new AlertDialogHelper(this).openAppSettings();
            }, view -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.layout_about)
    public void clickAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @OnClick(R.id.layout_change_dfm_goals)
    public void clickChangeDailyGoals() {
        stepGoalDialog = new StepGoalDialog(this);
        // The chosen goal is saved first. When notifications are on, the service gets a
        // goal-refresh action. Code 0 is then posted and the label updated.
        stepGoalDialog.setListener(goal -> {
            settings.setGoalStep(goal);
            if (settings.isEnableNotifyCountStep()) {
                startPedometerService(true, "action_refresh_GOAL");
            }
            EventBus.getDefault().post(new ActionEvent(0));
            updateStepGoalText();
        });
        stepGoalDialog.show(true, false);
    }

    @OnClick(R.id.layout_change_language)
    public void clickChangeLanguage() {
        Analytics.getInstance().logEvent("SETTING_CLICK_LANGUAGE");
        // After a language change, the change flag is stored and this screen finishes.
        LanguageManager.getInstance().showLanguageDialog(this, contextHelper, new LanguageManager.LanguageChangeListener() {
            @Override
            public void onLanguageChanged() {
                settings.setChangeLanguage(true);
                finish();
            }
        });
    }

    @OnClick(R.id.layout_change_measure_unit)
    public void clickChangeMeasureUnit() {
        changeUnitDialog = new ChangeUnitDialog(this);
        // Converts and saves the profile before posting code 1. This activity also receives that
        // code, which refreshes the unit label a second time.
        changeUnitDialog.setListener(unit -> {
            changeMeasureUnit(unit);
            EventBus.getDefault().post(new ActionEvent(1));
        });
        changeUnitDialog.show(true, false);
    }

    @OnClick(R.id.view_enable_count_step)
    public void clickEnableCountStep() {
        Analytics.getInstance().logEvent("SETTING_CLICK_COUNTER_STEP");
        boolean hasPermission = AppUtils.hasActivityRecognitionPermission(this);
        // Without permission, the switch is not toggled; a step permission request is made
        // instead, with permissionRequested false so a resumed flow flips the step switch.
        if (hasPermission) {
            // Flipping the switch runs its change listener, which does the actual enabling or
            // disabling.
            toggleSwitch(swEnableStep);
        } else {
            permissionRequested = false;
            PermissionHelper.requestPermissionForStep(this);
        }
    }

    @OnClick(R.id.view_enable_notify)
    public void clickEnableNotify() {
        Analytics.getInstance().logEvent("SETTING_CLICK_NOTIFY");
        // The notification switch listener saves the choice and starts or stops the service.
        toggleSwitch(swEnableNotify);
    }

    @OnClick(R.id.tv_fix_tracking_stop)
    public void clickFixStopStepCounter() {
        navigateTo(PermissionRequiredActivity.class);
    }

    @OnClick(R.id.tv_fix_stop_workout_tracking)
    public void clickFixStopWorkoutTracking() {
        Intent intent = new Intent(this, PermissionRequiredActivity.class);
        // The extra marks the workout-tracking variant of the same permission screen.
        intent.putExtra("fix_stop_workout_tracking", true);
        startActivity(intent);
    }

    @OnClick(R.id.tv_like_facebook)
    public void clickOpenFanpage() {
        try {
            // Tries the app-specific intent first. If it throws, for example when no activity
            // handles it, the page opens in a browser view instead.
            startActivity(FacebookIntents.getOpenFacebookIntent(this));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page/")));
        }
    }

    @OnClick(R.id.view_remove_ads)
    public void clickRemoveAds() {
        // During a payment error, and also while subscribed, the user is sent to subscription
        // management for the pro SKU. Otherwise the in-app purchase panel is shown.
        if (subscriptionPaymentError) {
            AppUtils.openSubscriptions(this, CipherClient.k_sub_pro());
        } else if (settings.isSubscribed()) {
            AppUtils.openSubscriptions(this, CipherClient.k_sub_pro());
        } else {
            showRemoveAdsIap();
        }
    }

    @OnClick(R.id.layout_create_shortcut)
    public void clickShortcut() {
        Analytics.getInstance().logEvent("SETTING_CLICK_SHORTCUT");
        AppUtils.addShortcut(this, "shortcut_exercise_history");
    }

    /**
     * Checks run in order: network, an already running sync, then Fit data permissions. Only then
     * does it show the first-time popup or start a sync directly.
     */
    @OnClick(R.id.layout_save_google_drive)
    public void clickSyncData() {
        Analytics.getInstance().logEvent("SETTING_CLICK_SYNC_DATA");
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.bf), Toast.LENGTH_SHORT).show();
            return;
        }
        if (settings.isSyncing()) {
            Toast.makeText(this, R.string.m8, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!fitnessHelper.hasPermissions()) {
            // A successful permission result that arrives with
            // FitnessClientHelper.REQUEST_PERMISSIONS opens the drink-water popup in
            // onActivityResult.
            fitnessHelper.requestPermissions(this);
            return;
        }
        // The popup appears until syncDataNow or backUpDataNow clears this flag. After that, taps
        // start the sync service directly.
        if (settings.isShowPopupSyncData()) {
            if (drinkWaterSync == null) {
                drinkWaterSync = new DrinkWaterSync(viewSyncDrinkWaterData, this, this);
            }
            drinkWaterSync.show();
        } else {
            Intent intent = new Intent(this, SyncDatabaseService.class);
            intent.setAction("com.send.ACTION_SYNC_DATA");
            startService(intent);
            // The syncing flag is set before the label refresh so the progress text and spinner
            // show. It also makes the check above reject repeated taps.
            settings.setSyncing(true);
            updateLastSyncText();
        }
    }

    @OnClick(R.id.layout_enable_googlefit)
    public void clickToggleGoogleFit() {
        Analytics.getInstance().logEvent("SETTING_CLICK_GOOGLE_FIT");
        // When Fit is on, a confirmation dialog offers to turn it off. When it is off, the code
        // first makes sure the activity-recognition permission is held, then signs in or requests
        // the Fit scopes.
        if (settings.isEnableFit()) {
            logoutDialog = new LogoutDialog(this);
            logoutDialog.setDescription(getString(R.string.fa));
            logoutDialog.setActionText(getString(R.string.fb));
            logoutDialog.setListener(() -> {
                Analytics.getInstance().logEvent("LOGOUT_GOOGLE_FIT");
                try {
                    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
                    // Disables Fit for the last signed-in account. If this throws, the error is
                    // printed and the local state below is still switched off.
                    Fitness.getConfigClient(this, account).disableFit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onGoogleFitDisconnected();
            });
            logoutDialog.show(true, false);
        } else {
            boolean hasPermission = AppUtils.hasActivityRecognitionPermission(this);
            if (!hasPermission) {
                PermissionHelper.requestPermissionForFit(this);
            } else {
                // An account that is already signed in goes straight to the Fit permission
                // request. Otherwise sign-in starts first and continues in onActivityResult under
                // request code 200.
                if (isGoogleAccountSignedIn()) {
                    requestGoogleFitPermission();
                } else {
                    startGoogleSignIn();
                }
            }
        }
    }

    public void showSensorPermissionDialog() {
        try {
            AlertDialogHelper dialog = new AlertDialogHelper(this);
            // On confirm, the permission request matches the flow that was interrupted. The
            // awaiting flag lets onResume finish that flow once the permission is held.
            dialog.show(R.string.el, R.string.c4, view -> {
                if (permissionRequested) {
                    PermissionHelper.requestPermissionForFit(this);
                } else {
                    PermissionHelper.requestPermissionForStep(this);
                }
                awaitingPermissionReturn = true;
            }, v -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the event, shows the success dialog, and then marks the subscription active. Any
     * exception is printed and ignored, which can leave the state unchanged.
     */
    public final void showSubscriptionSuccessDialog() {
        try {
            Analytics.getInstance().logEvent("SUBSCRIPTION_SUCCESSED");
            iapSuccessDialog = new IapSuccessDialog(this);
            iapSuccessDialog.show(true, false);
            onSubscriptionActive();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void retryRemoveAdsPurchase() {
        // Uses the cached SKU when available. Otherwise it queries again with autoPurchase so the
        // billing flow starts as soon as details arrive.
        if (skuDetails != null) {
            launchBillingFlow(skuDetails);
        } else {
            queryRemoveAdsSku(true);
        }
    }

    public void showRemoveAdsIap() {
        Analytics.getInstance().logEvent("SETTING_CLICK_REMOVE_ADS");
        // A null controller means the SKU query has not produced a result, or billing is
        // unsupported, so there is no panel to show.
        if (iapController == null) {
            return;
        }
        iapController.setListener(new ViewIapController.ActionListener() {
            @Override
            public void onSubscribeClick() {
                Analytics.getInstance().logEvent("DL_REMOVE_ADS_CLICK_CTA");
                retryRemoveAdsPurchase();
            }

            @Override
            public void onCloseClick() {
            }
        });
        // The panel stays open until a back press hides it in onBackPressed.
        layoutIAP.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the Fit-off state. It forces notifications on and restarts
     * the service after 1000 ms. By then Fit is disabled, so the sensor action is used.
     */
    public final void onGoogleFitDisconnected() {
        Logger2.debug("=======refreshViewGoogleFit");
        applyGoogleFitState(false);
        EventBus.getDefault().post(new ActionEvent(14));
        // Checking the notification switch runs its listener, which saves the flag and starts the
        // service right away with no action. The delayed call then restarts it with the action
        // that matches the Fit state.
        swEnableNotify.setChecked(true);
        setNotificationStepVisible(true);
        swEnableNotify.postDelayed(this::restartPedometerService, 1000);
    }

    public final void restartPedometerService() {
        if (settings.isEnableNotifyCountStep()) {
            // The action tells the service whether to take steps from Google Fit or from the
            // sensor, based on the stored Fit flag.
            startPedometerService(true, settings.isEnableFit() ? "action_use_googlefit" : "action_use_sensor");
        }
    }

    public final void requestGoogleFitPermission() {
        // On error, Fit is saved and shown as off. On success, it is saved and shown as on, and
        // the service is restarted with the Google Fit action.
        fitnessSyncManager.requestPermission(SettingActivity.this, new FitnessSyncManager.RequestListener() {
            @Override
            public void onRequestError() {
                Logger2.debug("person fm: onRequestError");
                settings.setEnableFit(false);
                applyGoogleFitState(false);
            }

            @Override
            public void onRequestOk() {
                Logger2.debug("person fm: onRequestOk");
                settings.setEnableFit(true);
                applyGoogleFitState(true);
                restartPedometerService();
            }
        });
    }

    /**
     * Any value other than 1 is treated as metric. Choosing the current unit returns early, so
     * height and weight are never converted twice. Example: a metric profile set to 1 has its
     * height and weight converted to imperial, saved, relabeled, and sent to the server.
     */
    public final void changeMeasureUnit(int newUnit) {
        int unit = (newUnit == 1) ? 1 : 0;
        if (unit == profile.unit) {
            return;
        }
        double newHeight = profile.height;
        double newWeight = profile.weight;
        if (newUnit == 0) {
            newHeight = UnitConverter.heightToMetric(newHeight);
            newWeight = UnitConverter.weightToMetric(newWeight);

        } else {
            newHeight = UnitConverter.heightToImperial(newHeight);
            newWeight = UnitConverter.weightToImperial(newWeight);
        }
        profile.unit = unit;
        profile.height = newHeight;
        profile.weight = newWeight;
        settings.saveProfile(profile);
        updateUnitText();
        // The server update is skipped when no signed-in account with an id exists.
        updateUserUnitOfMeasure(unit);
    }

    public void toggleStepCounter() {
        toggleSwitch(swEnableStep);
    }

    public void startGoogleSignInFlow() {
        startGoogleSignIn();
    }

    /**
     * Saves the flag, then updates the Fit label and the notification row visibility. Disabling
     * also subscribes the stored account to its topic. The restore row is recomputed last because
     * it depends on the Fit flag.
     */
    public final void applyGoogleFitState(boolean enabled) {
        settings.setEnableFit(enabled);
        updateGoogleFitLabel(enabled);
        updateNotifyVisibility(enabled);
        if (!enabled) {
            uploadUserInfo();
        }
        updateRestoreDataVisibility();
    }

    public final void ignoreBooleanUpdate(boolean enable) {
        // Nothing to update.
    }

    /**
     * Sends the unit for the signed-in account, signed with the stored API signature. The result
     * is ignored and an error is only logged; the subscription is kept in disposables so onDestroy
     * can cancel it.
     */
    public final void updateUserUnitOfMeasure(int unit) {
        if (signedInAccount == null || TextUtils.isEmpty(signedInAccount.getId())) return;
        UserInfo userInfo = new UserInfo();
        userInfo.id = signedInAccount.getId();
        userInfo.unitOfMeasure = unit;

        ApiServiceFactory.getApiService()
                .updateUserInfo(CipherClient.access_key(), settings.getSignatureApi(), signedInAccount.getId(), userInfo)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SingleObserver<Integer>() {

                    @Override
                    public void onError(Throwable e) {
                        Logger2.debug("== update unit onError: " + e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Integer integer) {

                    }
                });

    }

    @Override
    public void syncDataNow() {
        settings.setShowPopupSyncData(false);
        Intent intent = new Intent(this, SyncDatabaseService.class);
        intent.setAction("com.send.ACTION_SYNC_DATA");
        startService(intent);
        settings.setSyncing(true);
        settings.setShowDialogSignInData(2);
        updateLastSyncText();
    }

    @Override
    public void backUpDataNow() {
        settings.setShowPopupSyncData(false);
        Intent intent = new Intent(this, SyncDatabaseService.class);
        intent.setAction("com.send.ACTION_BACK_UP_DATA");
        startService(intent);
        settings.setSyncing(true);
        settings.setShowDialogSignInData(2);
        updateLastSyncText();
    }

    public final void updateStepGoalText() {
        final int goal = settings.getGoalStep();
        tvStepGoal.setText(String.valueOf(goal));
    }

    public final void updateGoogleFitLabel(boolean enableFit) {
        int labelResId = enableFit ? R.string.t2 : R.string.t1;
        String label = getString(labelResId);
        tvSwitchGFit.setText(label);
    }

    /**
     * Unit 1 shows the imperial label and any other value shows the metric one.
     */
    public final void updateUnitText() {
        final int unit = profile.unit;
        String metricText = getString(R.string.w6);
        String imperialText = getString(R.string.w7);
        final String text;
        if (unit == 1) {
            text = imperialText;
        } else {
            text = metricText;
        }
        tvUnit.setText(text);
    }

    @OnClick(R.id.layout_notification_type)
    public void notificationTypeClick() {
        // The dialog is created once and reused; its callback refreshes the notification type
        // label after a change.
        if (notificationTypeDialog == null) {
            notificationTypeDialog = new DialogNotificationType(this, () -> {
                updateNotificationTypeText();
            });
        }
        notificationTypeDialog.show();
    }

    public final void updateNotifyVisibility(boolean isEnable) {
        viewEnableNotify.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }


    public final void startGoogleSignIn() {
        // Asks for the default sign-in plus email. The result comes back to onActivityResult with
        // request code 200.
        startActivityForResult(GoogleSignIn.getClient(
                this,
                new GoogleSignInOptions
                        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build()
        ).getSignInIntent(), 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Fit permission result reopens the drink-water sync popup after it succeeds.
        if (requestCode == FitnessClientHelper.REQUEST_PERMISSIONS && resultCode == RESULT_OK) {
            Toast.makeText(this, R.string.v1, Toast.LENGTH_SHORT).show();
            if (drinkWaterSync == null) drinkWaterSync = new DrinkWaterSync(viewSyncDrinkWaterData, this, this);
            drinkWaterSync.show();
            return;
        }
        if (requestCode == 200) {
            // A cancelled or failed sign-in leaves everything unchanged.
            if (resultCode != RESULT_OK) {
                return;
            }
            Logger2.debug("sent bus sign in RESULT_OK " + fitnessSyncManager.checkSignInResult(requestCode));

            // With no Fit permission and Fit off, the permission request runs first. Otherwise Fit
            // is treated as enabled: the service restarts, the account is cached, and code 21 is
            // posted.
            if (!fitnessSyncManager.hasPermission() && !settings.isEnableFit()) {
                requestGoogleFitPermission();

            } else {
                settings.setEnableFit(true);
                applyGoogleFitState(true);
                restartPedometerService();
                signedInAccount = GoogleSignIn.getLastSignedInAccount(this);

                EventBus.getDefault().post(new ActionEvent(21, true));
            }
        } else if (requestCode == FitnessSyncManager.REQUEST_FIT_PERMISSION) {
            if (resultCode == RESULT_OK) {
                settings.setEnableFit(true);
                startGoogleSignIn();
            } else {
                if (!AppUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, getString(R.string.bf), Toast.LENGTH_SHORT).show();
                }
                updateGoogleFitLabel(false);
                EventBus.getDefault().post(new ActionEvent(14));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is checked in order. It is ignored while a step sync runs. It first hides an idle
        // sync view, then the purchase panel, and only then leaves the screen.
        if (viewSyncDataStep != null && viewSyncDataStep.isSyncing()) {
            return;
        }
        if (viewSyncDataStep != null && !viewSyncDataStep.isSyncing() && viewSyncDataStep.getVisibility() == View.VISIBLE) {
            viewSyncDataStep.setVisibility(View.GONE);
            return;
        }
        if (layoutIAP.getVisibility() == View.VISIBLE) {
            layoutIAP.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Preferences are loaded before initBilling because its callbacks read and write them.
        // refreshAll runs last because it needs the profile, the Fit helpers and the bound views.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        settings = AppPreferences.getInstance(this);
        initBilling();
        profile = settings.getProfile();
        fitnessSyncManager = new FitnessSyncManager(this);
        fitnessHelper = FitnessClientHelper.getInstance(this, FitScopes.SYNC_DATA);
        signedInAccount = GoogleSignIn.getLastSignedInAccount(this);
        // accountId is only set when an account was already signed in when the screen was created.
        if (signedInAccount != null) accountId = signedInAccount.getId();
        String like = getString(R.string.kl);
        tvFacebook.setText(AppUtils.fromHtml(like));
        // A link movement method makes the links inside these two texts respond to taps.
        tvGlobalComm.setMovementMethod(LinkMovementMethod.getInstance());
        tvThaiLandComm.setMovementMethod(LinkMovementMethod.getInstance());

        // When the feature flag is off, the Fit row keeps the visibility defined in the layout.
        if (FeatureFlags.isGoogleFitAvailable())
            viewEnableGfit.setVisibility(View.VISIBLE);
        refreshAll();
    }


    @Override
    public void onDestroy() {
        // Ends the billing connection, unregisters from EventBus, dismisses any dialog still
        // showing, and cancels pending Rx work before the base teardown.
        if (billingClient != null) {
            billingClient.endConnection();
        }
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        disposeSubscription(syncDataDialog);
        disposeSubscription(logoutDialog);
        disposeSubscription(stepGoalDialog);
        disposeSubscription(changeUnitDialog);
        disposeSubscription(notificationTypeDialog);
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchUserInfo(FetchUserInfoEvent event) {
        // When user info has been fetched, the sync-step view is refreshed if it is bound.
        if (viewSyncDataStep != null) SyncRecommendationHelper.refreshSyncStepView(this, viewSyncDataStep);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent event) {
        int action = event.getType();
        if (action == 4) {
            refreshAll();
        } else if (action == 1) {
            updateUnitText();
        } else if (action == 2) {
            swEnableStep.setChecked(true);
        } else if (action == 13) {
            updateSubscriptionTitle();
        } else if (action == 15) {
            updateLastSyncText();
        } else if (action == 16) {
            updateLastSyncText();
        } else if (action == 17) {
            updateLastSyncText();
        } else if (action == 27) {
            updateRestoreDataVisibility();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The purchase success dialog is dismissed whenever the screen pauses.
        disposeSubscription(iapSuccessDialog);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to PermissionHelper together with this activity so it can continue the
        // matching flow.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        final String selectedLanguageName = LanguageManager.getInstance().getLanguageName(this);
        tvLanguage.setText(selectedLanguageName);
        // The fix-tracking row is shown when either device capability check is true.
        tvFixTrackingStop.setVisibility(DeviceCapability.isAutoStartSupported() || DeviceCapability.isBatterySaverRestricted(this) ? View.VISIBLE : View.GONE);


        boolean hasPermission = AppUtils.hasActivityRecognitionPermission(this);
        // Continues only when a permission detour is pending and the permission is now held. The
        // flag is cleared first so the flow resumes only once.
        if (!hasPermission || !awaitingPermissionReturn) {
            return;
        }
        awaitingPermissionReturn = false;
        // A pending Fit flow requests the Fit scopes again. Otherwise the step switch is flipped
        // and its listener enables counting.
        if (permissionRequested) {
            requestGoogleFitPermission();
        } else {
            toggleSwitch(swEnableStep);
        }
    }

    @OnClick(R.id.view_restore_data)
    public void openDialogRecommendSyncData() {
        // Records the click; updateRestoreDataVisibility uses this flag to hide the restore row
        // later.
        settings.setClickSyncStepInItemSetting(true);
        SyncRecommendationHelper.showSyncStepView(this, viewSyncDataStep);
    }

    @OnClick(R.id.view_sync_drive)
    public void openSmartWatch() {
        Analytics.getInstance().logEvent("SETTING_CONNECT_SMART_WATCH");
        navigateTo(SmartWatchManagerActivity.class);
    }

    public final void startSyncingAnimation() {
        // Shows the sync icon and spins it from 0 to 360 degrees, one turn per second, repeating
        // indefinitely.
        ivSyncingData.setVisibility(View.VISIBLE);
        AnimationBuilder builder = ViewAnimator.animate(ivSyncingData);
        builder.rotation(0.0f, 360.0f);
        builder.repeatMode(Animation.RESTART);
        builder.repeatCount(Animation.INFINITE);
        builder.duration(1000L);
        builder.start();
    }

    public final void updateLastSyncText() {
        long time = settings.getLastSync();
        // There are three states. While syncing, the progress text and spinner show and the drive
        // logo is hidden. With a stored last-sync time above zero, that time is shown formatted.
        // With neither, the text is hidden.
        if (settings.isSyncing()) {
            tvLastSyncData.setVisibility(View.VISIBLE);
            ivLogoDrive.setVisibility(View.GONE);
            String mess = getString(R.string.m8);
            tvLastSyncData.setText(mess);
            startSyncingAnimation();
        } else if (time > 0) {
            ivLogoDrive.setVisibility(View.VISIBLE);
            tvLastSyncData.setVisibility(View.VISIBLE);
            String timeLabel = DateTimeUtils.formatDateTime(time);
            String mess = getString(R.string.ot, timeLabel);
            tvLastSyncData.setText(mess);
            stopSyncingAnimation();
        } else {
            tvLastSyncData.setVisibility(View.GONE);
            ivLogoDrive.setVisibility(View.VISIBLE);
            stopSyncingAnimation();
        }
    }

    public final void stopSyncingAnimation() {
        ivSyncingData.setVisibility(View.GONE);
        ivSyncingData.clearAnimation();
    }

    /**
     * setChecked runs the switch's change listener, which does the real work. The
     * notification-step row is then set to the new checked value, whichever switch was passed.
     */
    public final void toggleSwitch(SwitchCompat switchCompat) {
        boolean checked = switchCompat.isChecked();
        checked = !checked;
        switchCompat.setChecked(checked);
        setNotificationStepVisible(checked);
    }

    public final void setNotificationStepVisible(boolean visible) {
        if (layoutNotificationStep != null) {
            layoutNotificationStep.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Marks the payment error and clears the subscribed flag. updateSubscriptionTitle then takes
     * its not-subscribed branch, which keeps the error title and shows the remove-ads row.
     */
    public final void handlePaymentErrorState() {
        Logger2.error("Switch Payment Error State");
        subscriptionPaymentError = true;
        settings.setSubscribed(false);
        tvSubscriptionTitle.setText(R.string.iv);
        updateSubscriptionTitle();
    }

    public void startPedometerService(boolean enable, final String action) {
        try {
            final Intent intent = new Intent(this, PedometerService.class);
            // On the first start after Fit is enabled, the intent is told not to pull steps from
            // the database. The one-time flag is stored at once so later starts omit the extra.
            if (settings.isEnableFit() && !settings.isSyncedCurrentStepFromGgfit()) {
                intent.putExtra("extra_pull_step_from_database", false);
                settings.setSyncedCurrentStepFromGgfit(true);
            }

            boolean hasPermission = AppUtils.hasActivityRecognitionPermission(this);
            // The service starts with the given action only when enabling and the permission is
            // held. Any other case stops it. A null action is passed through as is.
            if (enable && hasPermission) {
                intent.setAction(action);
                startService(intent);
            } else {
                stopService(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void uploadUserInfo() {
        // Does nothing when no account id was captured in onCreate.
        if (!TextUtils.isEmpty(accountId)) {
            new CommentManager().subscribeUserTopic(accountId);
        }
    }

    public final void onSubscriptionActive() {
        // Clears the error, stores the subscribed flag and posts code 13. This activity's own
        // handler also receives that code and updates the title again.
        subscriptionPaymentError = false;
        settings.setSubscribed(true);
        EventBus.getDefault().post(new ActionEvent(13));
        updateSubscriptionTitle();
    }

    public final void queryRemoveAdsSku(boolean autoPurchase) {
        if (billingClient == null) {
            return;
        }
        List<String> skuList = new ArrayList<>();
        skuList.add(CipherClient.k_sub_pro());
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        params.setType(BillingClient.SkuType.SUBS);
        // Results arrive asynchronously. On success the first SKU is cached and the purchase panel
        // is built once with its price. A failed query still builds the panel with the cached or
        // fixed fallback price. autoPurchase starts the billing flow only after a successful
        // result.
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                skuDetails = skuDetailsList.get(0);
                                if (iapController == null) {
                                    String price = skuDetails != null ? skuDetails.getPrice() : "$0.99";
                                    iapController = new ViewIapController(SettingActivity.this, layoutIAP, price);
                                }
                                if (autoPurchase) {
                                    launchBillingFlow(skuDetails);
                                }
                            }
                        } else {
                            if (iapController == null) {
                                String price = skuDetails != null ? skuDetails.getPrice() : "$0.99";
                                iapController = new ViewIapController(SettingActivity.this, layoutIAP, price);
                            }
                        }
                    }
                });
    }

    public final void launchBillingFlow(SkuDetails skuDetails) {
        final BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails);
        BillingFlowParams flowParams = builder.build();
        // The purchase outcome arrives through the PurchasesUpdatedListener set in initBilling.
        BillingResult responseCode = billingClient.launchBillingFlow(this, flowParams);
        responseCode.getResponseCode();
    }

    public final void handlePurchase(final Purchase purchase) {
        // Only purchased, unacknowledged items are acknowledged, so pending purchases and ones
        // already handled are skipped. Play refunds subscriptions that stay unacknowledged, and
        // the success dialog appears only after an OK acknowledgement.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            final AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());
            AcknowledgePurchaseParams acknowledgeParams = builder.build();
            billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(final BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        showSubscriptionSuccessDialog();
                    }
                }
            });
        }
    }

    public final void disposeSubscription(BaseDialog baseDialog) {
        // A null dialog, or one that is not showing, is left alone.
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
        }
    }
}

/*
 * Hosts the app's two main tabs, a step home page at index 0 and a personal page at index 1, in
 * one container, and switches between them by hiding and showing them rather than replacing them.
 * It also drives a bottom menu, an exit-ad panel and a step-sync overlay. onCreate runs its setup
 * in a fixed order: it registers with global trackers and the event bus, loads preferences, builds
 * the fragments, wires the menu, starts billing and reminders, and ends by handling the launch
 * intent. The flags currentTab, backPressedOnce, exitAdShown, isResumed and returnFromSettings tie
 * the callbacks together, and back presses pass through a layered chain before the activity
 * closes.
 */
package com.norbefen.stepcounter.tracker.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.drinkwater.setting.ReminderWaterSetting;
import com.norbefen.stepcounter.tracker.newsfeed.NewsFeedActivity;
import com.norbefen.stepcounter.tracker.other.SplashActivity;
import com.norbefen.stepcounter.tracker.personal.PersonalFragment;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;
import com.norbefen.stepcounter.tracker.ranking.RankingActivity;
import com.norbefen.stepcounter.tracker.restoredata.SyncStepDataView;
import com.norbefen.stepcounter.tracker.service.MyMessagingService;
import com.norbefen.stepcounter.tracker.service.SyncDatabaseService;
import com.norbefen.stepcounter.tracker.views.CustomBottomMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionEvent;
import unnamed.ActivityTracker;
import unnamed.ActivityTransition;
import unnamed.AdManager;
import unnamed.Analytics;
import unnamed.AdsHelper;
import unnamed.AlertDialogHelper;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.DailyStepRepository;
import unnamed.DeepLinkHandler;
import unnamed.ExitDialogHelper;
import unnamed.FetchUserInfoEvent;
import unnamed.FitScopes;
import unnamed.FitnessClientHelper;
import unnamed.HomePresenter;
import unnamed.LaunchHelper;
import unnamed.PermissionHelper;
import unnamed.ReminderAlarms;
import unnamed.SyncRecommendationHelper;
import unnamed.ThreadUtils;
import unnamed.VersionUtils;

/**
 * Receives bottom-menu clicks through the overridden onClick callbacks below and turns them into
 * tab switches or new screens.
 */
public class MainActivity extends BaseActivity implements CustomBottomMenu.OnBottomMenuListener {

    //region define
    public int currentTab = 0;
    /**
     * Loaded in onCreate before any setup step that reads it. The static getPreferences accessor
     * exposes it to the anonymous billing and referrer callbacks.
     */
    public AppPreferences preferences;
    public BillingClient billingClient;
    /**
     * Set by handleIntent from the "notifi_drink_water_now" extra and overwritten on every intent
     * that handleIntent processes.
     */
    public boolean fromDrinkWater;

    /**
     * Order matters: a fragment's index is both its tab position and its fragment-manager tag ("0"
     * or "1"). switchFragment, getFragment and onBackPressed all index into this list.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    //endregion

    //region define sync data step
    @BindView(R.id.view_sync_step_data)
    public SyncStepDataView viewSyncDataStep;
    //endregion


    //region define ads
    public boolean returnFromSettings = false;
    /**
     * Armed by the first back press that reaches the toast step and cleared 1500 ms later, so only
     * a second press inside that window closes the activity.
     */
    public boolean backPressedOnce = false;
    /**
     * Keeps the rate or review prompt in onBackPressed to at most once per activity instance.
     */
    public boolean exitAdShown = false;
    /**
     * Tracked in onResume and onPause so onFetchUserInfo acts only while the screen is in the
     * foreground.
     */
    public boolean isResumed = false;

    /**
     * Created and initialised in onCreate and released in onDestroy. onMessageEvent and
     * onClickConfigExercise do nothing while it is null.
     */
    public AdManager exerciseManager;
    /**
     * Dismissed in onStop so a rate dialog does not outlive the visible screen.
     */
    public ExitDialogHelper exitDialogHelper;
    //endregion

    //region Bind view
    @BindView(R.id.layout_ads_exit_app)
    public ViewGroup layoutAdExitApp;
    @BindView(R.id.layout_menu_bottom)
    public CustomBottomMenu layoutMenuBottom;
    //endregion

    public AdsHelper adsHelper;
    public DeepLinkHandler deepLinkHandler;

    /**
     * Static accessors let anonymous listeners reach instance state through MainActivity.this.
     */
    public static AppPreferences getPreferences(MainActivity mainActivity) {
        return mainActivity.preferences;
    }

    public static BillingClient getBillingClient(MainActivity mainActivity) {
        return mainActivity.billingClient;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.al;
    }

    @Override
    public Toolbar findToolbar() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityTracker.instance.register(this);

        ThreadUtils.init();

        DailyStepRepository.init(this);

        // Both flags are static on MainApplication. onDestroy sets only the alive flag back to
        // false.
        MainApplication.isMainActivityAlive = true;

        MainApplication.isMainActivityStarted = true;

        // Unregistered in onDestroy, which checks isRegistered first. The two @Subscribe handlers
        // run on the main thread.
        EventBus.getDefault().register(this);

        deepLinkHandler = new DeepLinkHandler(this);

        preferences = AppPreferences.getInstance(this);

        exitDialogHelper = new ExitDialogHelper(this);

        // Starts an asynchronous connection. Its callback writes the referrer flag later, after
        // onCreate has returned.
        checkInstallReferrer();

        fillCountryIfEmpty();

        // Must run before the menu listener and selectCurrentMenuItem, because both rely on the
        // fragments list being filled.
        initFragments();

        layoutMenuBottom.setOnBottomMenuListener(this);

        // On success this calls onActivityResult with code 1999 and null data, which starts the
        // messaging service and skips forwarding to the fragments.
        checkGooglePlayServices();

        // The subscription check completes asynchronously, so the isSubscribed read below may
        // still hold the value saved on an earlier run.
        initBilling();

        LaunchHelper.onLaunch(this);

        ReminderAlarms.scheduleAlarms(this);

        autoSyncData();

        exerciseManager = new AdManager(this);

        exerciseManager.init();

        if (!preferences.isSubscribed()) {
            // Created only for non-subscribers. Every later use either null-checks adsHelper or is
            // reached only after such a check.
            adsHelper = new AdsHelper(this, layoutAdExitApp);
        }

        increaseLaunchCount();

        // Runs after the fragments exist, because a drink-water intent calls showHomeTab.
        handleIntent(getIntent());

        deepLinkHandler.handle(getIntent());

        // Highlights the menu entry for currentTab, which is 0 on a fresh create.
        selectCurrentMenuItem();

        Analytics.getInstance().logEvent("HOME_OPEN_APP");
    }

    /**
     * Starts a background sync only when all three hold: the device is connected, fitness
     * permissions for the default scopes are granted, and auto-sync is enabled in preferences. The
     * syncing flag is set right after the service start is requested.
     */
    public final void autoSyncData() {
        boolean isAutoSyncData = preferences.isAutoSyncData();
        FitnessClientHelper fitnessClientHelper = FitnessClientHelper.from(this, FitScopes.DEFAULT);
        boolean isPermissionGrantedSyncData = fitnessClientHelper.hasPermissions();
        boolean isConnectedInternet = AppUtils.isConnected(this);
        if (isConnectedInternet && isPermissionGrantedSyncData && isAutoSyncData) {
            Intent service = new Intent(this, SyncDatabaseService.class);
            service.setAction("com.send.ACTION_SYNC_DATA");
            service.putExtra("from_auto_sync_data", true);
            startService(service);
            preferences.setSyncing(true);
        }
    }

    /**
     * The purchase listener ignores updates, so subscription state comes only from the query made
     * once the connection is ready. The connection is ended in onDestroy.
     */
    public final void initBilling() {
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

            }
        });
        builder.enablePendingPurchases();
        billingClient = builder.build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Response code 0 is the billing library's OK code; any other result leaves the
                // stored subscription flag unchanged.
                if (billingResult.getResponseCode() == 0) {
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(Arrays.asList(CipherClient.k_sub_pro()));
                    params.setType("subs");
                    // queryPurchases returns the purchases the billing client already knows for
                    // type "subs". A null or empty list stores false, and anything else stores
                    // true.
                    Purchase.PurchasesResult purchasesResult = getBillingClient(MainActivity.this).queryPurchases("subs");
                    if (purchasesResult.getPurchasesList() == null || purchasesResult.getPurchasesList().isEmpty()) {
                        //item not purchased
                        getPreferences(MainActivity.this).setSubscribed(false);
                    } else {
                        //had purchased
                        getPreferences(MainActivity.this).setSubscribed(true);
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Runs once per profile: a null or empty country is replaced with the device country code in
     * upper case, for example "us" becomes "US", and the profile is saved.
     */
    public final void fillCountryIfEmpty() {
        ProfileModel profileModel = preferences.getProfile();
        if (TextUtils.isEmpty(profileModel.country)) {
            profileModel.country = AppUtils.getCountryCode().toUpperCase();
            preferences.saveProfile(profileModel);
        }
    }

    /**
     * Only the first key=value pair of the referrer string is read, and only when the string
     * contains '&'. For example, "utm_source=google-play&utm_medium=organic" gives "google-play"
     * and sets the flag true, "utm_source=other&x=y" sets it false, and a lone "utm_source=google"
     * with no '&' leaves it unchanged.
     */
    public final void checkInstallReferrer() {
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int setupResult) {
                // 0 is the client's OK setup code. For other results the connection is not ended
                // here.
                if (setupResult == 0) {
                    try {
                        String referrerUrl = referrerClient.getInstallReferrer().getInstallReferrer();
                        if (!TextUtils.isEmpty(referrerUrl) && referrerUrl.contains("&")) {
                            String[] arrActionParams = referrerUrl.split("&");
                            if (arrActionParams.length < 1) {
                                return;
                            }
                            if (!TextUtils.isEmpty(arrActionParams[0]) && arrActionParams[0].contains("=")) {
                                String[] arrAction = arrActionParams[0].split("=");
                                // Guards input such as "utm_source=&x", where splitting on '='
                                // leaves a single element.
                                if (arrAction.length < 2) {
                                    return;
                                }
                                String referrer = arrAction[1];
                                if (!TextUtils.isEmpty(referrer)) {
                                    if (referrer.equals("google-play") || referrer.equals("google")) {
                                        getPreferences(MainActivity.this).setReferrerGoogle(true);
                                    } else {
                                        getPreferences(MainActivity.this).setReferrerGoogle(false);
                                    }
                                }
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } finally {
                        // Ends the connection whether parsing succeeded, returned early or hit a
                        // RemoteException.
                        referrerClient.endConnection();
                    }
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }

    /**
     * Returns the shared manager, creating a plain instance if none exists yet.
     */
    public AdManager getExerciseManager() {
        if (exerciseManager == null) {
            exerciseManager = new AdManager(this);
        }
        return exerciseManager;
    }

    /**
     * After the activity is recreated, the fragment manager already holds fragments tagged "0" and
     * "1", so those are reused instead of added a second time. Each fragment gets its own
     * transaction: index 0 is shown and every other index is hidden.
     */
    public final void initFragments() {
        try {
            // add fragment
            FragmentManager fm = getSupportFragmentManager();
            Fragment restoredHome = fm.findFragmentByTag("0");
            Fragment restoredPersonal = fm.findFragmentByTag("1");
            // instanceof is false for null, so a missing tag also yields a new fragment.
            fragments.add(restoredHome instanceof StepHomeFragment ? (StepHomeFragment) restoredHome : new StepHomeFragment());
            fragments.add(restoredPersonal instanceof PersonalFragment ? (PersonalFragment) restoredPersonal : new PersonalFragment());

            int index = 0;

            //add all fragments first
            for (BaseFragment fragment : fragments) {
                try {
                    if (fragment == null) continue;

                    FragmentTransaction ft = fm.beginTransaction();

                    // check if is added or not, then prevent any duplicate fragment existed already on screen
                    if (!fragment.isAdded()) {
                        // The tag is the list index, which matches the findFragmentByTag lookups
                        // above.
                        ft.add(R.id.page_main, fragment, String.valueOf(index));
                    }

                    if (index != 0) {
                        ft.hide(fragment);
                        ft.commit();
                    } else {
                        ft.show(fragment);
                        ft.commit();
                    }
                    // Reached only when the transaction succeeded. A skipped or failed fragment
                    // therefore does not advance the tag number.
                    index++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds one to the stored counter on every create, for example 4 becomes 5, and clears the
     * rate-count-triggered flag.
     */
    public final void increaseLaunchCount() {
        int launchCount = preferences.getShowDlIap();
        preferences.setShowDlIap(++launchCount);
        preferences.setRateCountTriggered(false);
    }

    public boolean isFromDrinkWater() {
        return fromDrinkWater;
    }

    /**
     * Click action cancel ads.
     */
    @OnClick(R.id.layout_ads_exit_app)
    public void clickCancelAds() {
        // adsHelper is null for subscribers, so for them the exit panel click does nothing.
        if (layoutMenuBottom == null || adsHelper == null) {
            return;
        }
        layoutMenuBottom.setVisibility(View.VISIBLE);
        adsHelper.cancel();
    }

    /**
     * Click action exit app.
     */
    @OnClick(R.id.tv_exit_app)
    public void clickExitApp() {
        finish();
    }

    /**
     * The confirm button opens app settings and sets returnFromSettings, so onResume refreshes the
     * home page when the user comes back. The other button refreshes the home page at once.
     */
    public void showAdsExitDialog() {
        try {
            AlertDialogHelper alertDialog = new AlertDialogHelper(this);
            alertDialog.show(R.string.d3, R.string.bk,
                    (view) -> {
                        returnFromSettings = true;
                        new AlertDialogHelper(this).openAppSettings();
                    }, view -> refreshHomeFragment());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickPersonal(int page) {
        Analytics.getInstance().logEvent("HOME_CLICK_PERSONAL");
        DailyStepRepository localRepository = DailyStepRepository.getInstance(this);
        localRepository.saveSteps(HomePresenter.stepCount, new Date())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        switchFragment(1);
    }

    /**
     * Requests the permission and marks returnFromSettings, so onResume can refresh the home page
     * once the permission is granted.
     */
    public void showPermissionDialog() {
        try {
            AlertDialogHelper alertDialog = new AlertDialogHelper(this);
            alertDialog.show(R.string.el, R.string.c4,
                    (view) -> {
                        PermissionHelper.request(this);
                        returnFromSettings = true;
                    }, view -> refreshHomeFragment());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openAppStore() {
        // Records rate type 1, then opens the store page for this app's own package.
        preferences.setTypeRateApp(1);
        AppUtils.openMarketPage(this, getPackageName());
    }

    @Override
    public void onClickMain(int page) {
        Analytics.getInstance().logEvent("HOME_CLICK_MAIN");
        switchFragment(0);
    }

    /**
     * Restarts step tracking only on a home fragment that is attached.
     */
    public void refreshHomeFragment() {
        StepHomeFragment fragment = getFragment(0);
        if (fragment != null && fragment.isAdded()) {
            fragment.resumeStepTracking();
        }
    }

    /**
     * Pauses the current tab and resumes the next one by calling their lifecycle methods directly,
     * then swaps visibility in one transaction. Example: with currentTab 0 and position 1, the
     * home fragment is paused and hidden, the personal fragment is selected, resumed and shown,
     * and currentTab becomes 1. A position outside 0..1 throws inside the try and is only logged.
     */
    public final void switchFragment(final int position) {
        try {
            Fragment nextFragment = fragments.get(position);
            BaseFragment currentFragment = (BaseFragment) fragments.get(currentTab);
            if (currentFragment.isAdded()) {
                currentFragment.onPause();
            }
            if (nextFragment.isAdded()) {
                // Updated here as well, so currentTab still moves when the activity is finishing
                // and the transaction is skipped.
                currentTab = position;
                ((BaseFragment) nextFragment).onTabSelected();
                nextFragment.onResume();
            }
            if (!isFinishing()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.hide(currentFragment);
                ft.show(nextFragment);
                ft.commit();
                currentTab = position;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the reload flag, then closes this screen and opens the splash screen.
     */
    public final void restartApp() {
        preferences.setReloadData(true);
        Intent intent = new Intent(this, SplashActivity.class);
        finish();
        startActivity(intent);
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public final <T extends BaseFragment> T getFragment(int position) {
        try {
            return (T) fragments.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * switchFragment does not touch the menu, so the highlight is set separately here.
     */
    public final void showHomeTab() {
        switchFragment(0);
        selectMenuItem(0);
    }

    /**
     * The parameter shadows the currentTab field; only the menu highlight changes.
     */
    public void selectMenuItem(int currentTab) {
        try {
            if (layoutMenuBottom != null) {
                layoutMenuBottom.setItemSelected(currentTab);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void selectCurrentMenuItem() {
        selectMenuItem(currentTab);
    }

    public void setExerciseMode(boolean isSession) {
        if (layoutMenuBottom != null) {
            layoutMenuBottom.setViewExercise(isSession);
        }
    }

    /**
     * Hides the menu so the exit ad panel takes its place. Its caller in onBackPressed has already
     * checked that adsHelper is not null.
     */
    public final void hideAdLayoutAndFinish() {
        layoutMenuBottom.setVisibility(View.GONE);
        adsHelper.show();
    }

    /**
     * Reuses the 1999 branch of onActivityResult to start the messaging service when Play Services
     * are available.
     */
    public final void checkGooglePlayServices() {
        int statusCheck = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (statusCheck == ConnectionResult.SUCCESS) {
            onActivityResult(1999, RESULT_OK, null);
        }
    }

    /**
     * Clears the language flag before restarting, so the splash screen and the next MainActivity
     * do not restart again.
     */
    public final void handlePendingRestart() {
        if (preferences != null && preferences.isChangeLanguage()) {
            // Restart app to update data.
            preferences.setChangeLanguage(false);
            restartApp();
        }
    }

    /**
     * Callback invoked when exercise item was clicked.
     */
    @Override
    public void onClickConfigExercise() {
        if (exerciseManager == null) {
            return;
        }

        Analytics.getInstance().logEvent("HOME_CLICK_CONFIG_EXERCISE");

        exerciseManager.showExerciseConfig();
    }

    @Override
    public void onClickRanking() {
        Analytics.getInstance().logEvent("HOME_CLICK_RANKING");

        Intent intent = new Intent(this, RankingActivity.class);
        // Passes the step count held by HomePresenter at click time.
        intent.putExtra("current_step", HomePresenter.stepCount);
        startActivity(intent);
    }

    @Override
    public void onClickNewsFeed() {
        Analytics.getInstance().logEvent("HOME_CLICK_NEWS_FEED");
        navigateTo(NewsFeedActivity.class);
        ActivityTransition.animateEnter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if ((requestCode == 1999) && (resultCode == RESULT_OK)) {
                startService(new Intent(this, MyMessagingService.class));
            }

            for (Fragment fragment : fragments) {
                if (fragment == null || data == null) continue;
                try {
                    fragment.onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (viewSyncDataStep != null && viewSyncDataStep.isSyncing()) {
            // Disable back press while step data is syncing
            return;
        } else if (viewSyncDataStep != null && !viewSyncDataStep.isSyncing() && viewSyncDataStep.getVisibility() == View.VISIBLE) {
            viewSyncDataStep.setVisibility(View.GONE);
            return;
        }

        // If guide tour is showing, dismiss guide and prevent the default behavior act
        PersonalFragment personalFragment = (PersonalFragment) getFragment(1);
        if (personalFragment != null && personalFragment.isGuideShowing()) {
            personalFragment.dismissGuide();
            return;
        }

        if (currentTab != 0) {
            showHomeTab();
            return;
        }

        // Show exit dialog if connected to internet
        boolean isConnected = AppUtils.isConnected(this);
        // The rate prompt needs a connection, a positive shouldRateApp, and no earlier prompt in
        // this instance.
        if (isConnected && preferences.shouldRateApp() && !exitAdShown) {
            exitAdShown = true;

            // Resets the stored rate counter as soon as the prompt is shown.
            preferences.setRateCountTrigger(0);

            // Uses the in-app review flow when it is enabled and the API level is 21 or higher,
            // and the dialog fragment otherwise.
            if (VersionUtils.isInAppReviewEnabled()
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                exitDialogHelper.showReview();
            } else {
                exitDialogHelper.showDialog(getSupportFragmentManager());
            }

            return;
        }

        if (adsHelper != null) {
            // While the exit ad is not ready or is already on screen, back presses are consumed
            // and nothing else happens.
            if (!adsHelper.isReady() || adsHelper.isShowing()) {
                return;
            }

            // Re-reads the subscription flag, since the billing callback may have updated it after
            // onCreate.
            boolean isSubscribed = AppPreferences.getInstance(this).isSubscribed();
            if (isConnected && adsHelper.isAdLoaded() && !adsHelper.isShowing() && !isSubscribed) {
                hideAdLayoutAndFinish();
                return;
            }
        }

        // Show toast notification in first press
        if (!backPressedOnce) {
            Toast.makeText(this, getString(R.string.kq), Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            // The delayed reset is posted on a view that is always bound, so it runs on the main
            // thread 1500 ms later.
            layoutAdExitApp.postDelayed(() -> backPressedOnce = false, 1500);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent event) {
        // Only types 28 to 31 trigger an ad call; any other type is ignored.
        int type = event.getType();

        if (exerciseManager == null) return;

        if (type == 28) {
            exerciseManager.showStatisticAdAfter();
        } else if (type == 29) {
            exerciseManager.showDrinkAdAfter();
        } else if (type == 31) {
            exerciseManager.showHistoryAdAfter();
        } else if (type == 30) {
            exerciseManager.showExerciseAdAfter();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showHomeTab();
        handleIntent(intent);
        deepLinkHandler.handle(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;

        // Refreshes only on API 29 or higher, once activity recognition permission is granted and
        // a dialog set returnFromSettings. The flag is cleared so the refresh happens only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && AppUtils.hasActivityRecognitionPermission(this)
                && returnFromSettings) {
            returnFromSettings = false;
            refreshHomeFragment();
        }

        // Checked on every resume, so a language change made on another screen restarts the app
        // when this screen comes back.
        handlePendingRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (exitDialogHelper != null) {
            exitDialogHelper.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchUserInfo(FetchUserInfoEvent event) {
        // Ignored while paused or before the sync view is bound.
        if (!isResumed || viewSyncDataStep == null) {
            return;
        }

        // Allow show sync recommendation.
        if (preferences.isAllowSyncStepDataFromFcm()) {
            preferences.setAllowSyncStepDataFromFcm(false);
            SyncRecommendationHelper.showSyncRecommendation(this, viewSyncDataStep);
        } else {
            SyncRecommendationHelper.checkSyncRecommendation(this, viewSyncDataStep);
        }
    }

    @Override
    public void onDestroy() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        MainApplication.isMainActivityAlive = false;
        if (exerciseManager != null) {
            exerciseManager.release();
        }

        super.onDestroy();
    }

    /**
     * Both extras can be true at once; the home tab is shown first and then the water reminder
     * settings screen opens on top.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        boolean isFromSettingWater = intent.getBooleanExtra("notifi_drink_water_setting", false);
        fromDrinkWater = intent.getBooleanExtra("notifi_drink_water_now", false);
        if (fromDrinkWater) {
            showHomeTab();
            // Removes the notification posted with id 13541 once the user has arrived from it.
            NotificationManagerCompat.from(this).cancel(13541);
        }
        if (isFromSettingWater) {
            navigateTo(ReminderWaterSetting.class);
        }
    }

    public void setFromDrinkWater(boolean fromDrinkWater) {
        this.fromDrinkWater = fromDrinkWater;
    }

    /**
     * Both menu setters do nothing while the menu view is unbound.
     */
    public void setMenuTitle(String menuTitle) {
        if (layoutMenuBottom != null) {
            layoutMenuBottom.setMenuTitle(menuTitle);
        }
    }

    public void setPauseOrRunning(boolean isPause) {
        if (layoutMenuBottom != null) {
            layoutMenuBottom.setSatePauseOrRunning(isPause);
        }
    }
}

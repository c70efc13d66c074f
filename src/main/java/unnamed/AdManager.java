/*
 * Puts interstitial ads in front of four screens: statistics, exercise detail or history, drink
 * water and exercise config. init loads one AdMob interstitial per screen, but only when that
 * screen's inventory item, subscription state, network and frequency cap all allow it. The open
 * methods then either show the ad and defer the screen, or open the screen at once. Each
 * placement's immediate flag, set from the item's when value, decides the order. Immediate means
 * ad first, with the screen opened from the dismiss callback through the pending flags, while
 * "after" opens the screen first and leaves the ad to the matching show…AdAfter method. When an
 * AdMob load has failed, the show methods fall back to a Unity ad instead.
 */
package unnamed;

import telletra.channel.admob.AdMobInterAd;
import telletra.channelmanager.interstitial.InterAdListener;

import android.content.Intent;
import android.text.TextUtils;

import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.ads.inventory.AdsInventoryItem;
import com.norbefen.stepcounter.tracker.drinkwater.DrinkWaterActivity;
import com.norbefen.stepcounter.tracker.exercise.config.ConfigExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.history.ExerciseHistoryActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.newsfeed.detail.ExerciseDetailActivity;
import com.norbefen.stepcounter.tracker.statistic.StatisticActivity;
import com.unity3d.ads.UnityAds;

public class AdManager {

    /**
     * Inventory entries fetched by each load method; the show methods read their caps again, and
     * while an entry is null its show method returns false.
     */
    public AdsInventoryItem statisticItem, historyItem, drinkItem, exerciseItem;
    public MainActivity activity;
    public CappingStore cappingStore;
    /**
     * Each is built only when every load check passes; a null or not-yet-loaded ad makes the show
     * method use Unity if the matching failed flag is set, and return false otherwise.
     */
    public AdMobInterAd statisticAd, historyAd, drinkAd, exerciseAd;

    /**
     * Post id remembered by openLatestExercise so the history branch of openPendingScreen can open
     * the same detail screen after the ad closes; empty means the history list opens instead.
     */
    public String pendingPostId = "";
    /**
     * Each pending flag is set just before its ad is shown and cleared when showPendingActivity
     * opens its screen, so a dismiss callback knows which screen the user asked for.
     */
    public boolean statisticPending = false;
    public boolean historyPending = false;
    public boolean drinkPending = false;
    public boolean exercisePending = false;
    /**
     * Last open-attempt times, compared through DateTimeUtils.isWithinTapGuard; an attempt inside
     * that window does nothing at all.
     */
    public long lastDrinkTime = 0;
    public long lastStatisticTime = 0;
    public long lastExerciseTime = 0;
    public long lastHistoryTime = 0;

    /**
     * The activity serves as the Context for preferences, connectivity, ads and Intents, and it
     * launches every screen.
     */
    public AdManager(MainActivity activity) {
        this.activity = activity;
        cappingStore = CappingStore.getInstance(activity);
    }

    /**
     * The four loads are independent and each returns early without building its ad when a check
     * fails, so after init any of the ad fields may still be null.
     */
    public void init() {
        loadStatisticAd();
        loadHistoryAd();
        loadDrinkAd();
        loadExerciseAd();
    }

    /**
     * True means the ad comes first and the screen opens from onAdDismissed; false (when is
     * "after") means the screen opens at once and showStatisticAdAfter offers the ad.
     */
    public boolean statisticImmediate = true;

    /**
     * Checks run in this order: item present, user not subscribed, non-empty when, cap present and
     * allowed, network up, item active, and a non-empty network name mapped to a unit id. A null
     * cap leaves capping false, so an item without a cap is never loaded. Example: when "after",
     * an "adx" and an allowed cap give the ADX unit and set statisticImmediate to false.
     */
    public void loadStatisticAd() {
        boolean isSubscribed = AppPreferences.getInstance(activity).isSubscribed();
        statisticItem = AdsInventoryManager.getInstance().getItem("it_statistic");
        if (statisticItem == null) {
            return;
        }
        if (isSubscribed) {
            return;
        }
        if (TextUtils.isEmpty(statisticItem.getWhen())) {
            return;
        }
        boolean capping = false;
        if (statisticItem.getCap() != null) {
            capping = cappingStore.isAllowed("it_statistic_capping", statisticItem.getCap());
        }
        if (!AppUtils.isConnected(activity)
                || !statisticItem.isActive()
                || !capping) {
            return;
        }
        if (TextUtils.isEmpty(statisticItem.getAn())) {
            return;
        }
        String admobId = "";
        // Only "admob" and "adx" match; any other network name leaves the id empty, and the method
        // returns below.
        switch (statisticItem.getAn()) {
            case "admob":
                admobId = "YOUR_ADMOB_STATISTIC_AD_UNIT_ID";
                break;
            case "adx":
                admobId = "YOUR_ADX_AD_UNIT_ID";
                break;
        }

        if (TextUtils.isEmpty(admobId)) {
            return;
        }

        // This is reached only after every check passes, so a skipped load keeps the placement
        // immediate; nothing here sets the flag back to true.
        if ("after".equalsIgnoreCase(statisticItem.getWhen()))
            statisticImmediate = false;
        statisticAd = new AdMobInterAd.Builder(activity)
                .setAdUnitId(admobId)
                .setEnabled(true)
                .setAdPlacementName("statistic")
                .setListener(new InterAdListener<AdMobInterAd>() {
                    @Override
                    public void onAdClicked(AdMobInterAd adMobInterAd) {
                        super.onAdClicked(adMobInterAd);
                    }

                    @Override
                    public void onAdDismissed(AdMobInterAd adMobInterAd) {
                        // Only immediate placements open a screen on dismiss, because an "after"
                        // screen is already open. showPendingActivity picks the screen from the
                        // pending flags, not from which ad closed.
                        super.onAdDismissed(adMobInterAd);
                        if (statisticImmediate) {
                            showPendingActivity();
                        }
                    }

                    @Override
                    public void onAdLoaded(AdMobInterAd adMobInterAd) {
                        super.onAdLoaded(adMobInterAd);
                    }

                    @Override
                    public void onAdFailedToLoad(AdMobInterAd ad, String message, int error) {
                        // Marks the placement so that showStatisticAd switches to the Unity
                        // fallback; no new load is started here.
                        super.onAdFailedToLoad(ad, message, error);
                        statisticFailed = true;
                    }


                }).build();
        statisticAd.load();
    }

    /**
     * Same checks and flow as loadStatisticAd, with capping key it_history_capping and placement
     * name history.
     */
    public void loadHistoryAd() {
        boolean isSubscribed = AppPreferences.getInstance(activity).isSubscribed();
        historyItem = AdsInventoryManager.getInstance().getItem("it_history");
        if (historyItem == null) {
            return;
        }
        if (isSubscribed) {
            return;
        }
        if (TextUtils.isEmpty(historyItem.getWhen())) {
            return;
        }
        boolean capping = false;
        if (historyItem.getCap() != null) {
            capping = cappingStore.isAllowed("it_history_capping", historyItem.getCap());
        }
        if (!AppUtils.isConnected(activity) || !historyItem.isActive() || !capping) {
            return;
        }
        if (TextUtils.isEmpty(historyItem.getAn())) {
            return;
        }
        String admobId = "";
        switch (historyItem.getAn()) {
            case "admob":
                admobId = "YOUR_ADMOB_HISTORY_AD_UNIT_ID";
                break;
            case "adx":
                admobId = "YOUR_ADX_AD_UNIT_ID";
                break;
        }

        if (TextUtils.isEmpty(admobId)) {
            return;
        }

        // As for statistics, "after" is honoured only when the ad actually gets built.
        if ("after".equalsIgnoreCase(historyItem.getWhen()))
            historyImmediate = false;
        historyAd = new AdMobInterAd.Builder(activity)
                .setAdUnitId(admobId)
                .setEnabled(true)
                .setAdPlacementName("history")
                .setListener(new InterAdListener<AdMobInterAd>() {
                    @Override
                    public void onAdClicked(AdMobInterAd adMobInterAd) {
                        super.onAdClicked(adMobInterAd);
                    }

                    @Override
                    public void onAdDismissed(AdMobInterAd adMobInterAd) {
                        // An immediate history ad hands control to showPendingActivity, which
                        // reads pendingPostId for the detail screen.
                        super.onAdDismissed(adMobInterAd);
                        if (historyImmediate) {
                            showPendingActivity();
                        }
                    }

                    @Override
                    public void onAdLoaded(AdMobInterAd adMobInterAd) {
                        super.onAdLoaded(adMobInterAd);
                    }

                    @Override
                    public void onAdFailedToLoad(AdMobInterAd ad, String message, int error) {
                        super.onAdFailedToLoad(ad, message, error);
                        // The history show path uses Unity from now on whenever no loaded AdMob ad
                        // is present.
                        historyFailed = true;
                    }


                }).build();
        historyAd.load();
    }

    /**
     * Same meaning as statisticImmediate, applied to the exercise detail and history screens.
     */
    public boolean historyImmediate = true;

    public boolean drinkImmediate = true;

    /**
     * Same checks and flow as loadStatisticAd, with capping key it_drink_capping and placement
     * name drink.
     */
    public void loadDrinkAd() {
        boolean isSubscribed = AppPreferences.getInstance(activity).isSubscribed();
        drinkItem = AdsInventoryManager.getInstance().getItem("it_drink");
        if (drinkItem == null) {
            return;
        }
        if (isSubscribed) {
            return;
        }
        if (TextUtils.isEmpty(drinkItem.getWhen())) {
            return;
        }
        boolean capping = false;
        if (drinkItem.getCap() != null) {
            capping = cappingStore.isAllowed("it_drink_capping", drinkItem.getCap());
        }
        if (!AppUtils.isConnected(activity)
                || !drinkItem.isActive()
                || !capping) {
            return;
        }
        if (TextUtils.isEmpty(drinkItem.getAn())) {
            return;
        }
        String admobId = "";
        switch (drinkItem.getAn()) {
            case "admob":
                admobId = "YOUR_ADMOB_DRINK_AD_UNIT_ID";
                break;
            case "adx":
                admobId = "YOUR_ADX_AD_UNIT_ID";
                break;
        }

        if (TextUtils.isEmpty(admobId)) {
            return;
        }

        if ("after".equalsIgnoreCase(drinkItem.getWhen()))
            drinkImmediate = false;
        drinkAd = new AdMobInterAd.Builder(activity)
                .setAdUnitId(admobId)
                .setEnabled(true)
                .setAdPlacementName("drink")
                .setListener(new InterAdListener<AdMobInterAd>() {
                    @Override
                    public void onAdClicked(AdMobInterAd adMobInterAd) {
                        super.onAdClicked(adMobInterAd);
                    }

                    @Override
                    public void onAdDismissed(AdMobInterAd adMobInterAd) {
                        super.onAdDismissed(adMobInterAd);
                        if (drinkImmediate) {
                            showPendingActivity();
                        }
                    }

                    @Override
                    public void onAdLoaded(AdMobInterAd adMobInterAd) {
                        super.onAdLoaded(adMobInterAd);
                    }

                    @Override
                    public void onAdFailedToLoad(AdMobInterAd ad, String message, int error) {
                        super.onAdFailedToLoad(ad, message, error);
                        // The drink show path uses Unity from now on whenever no loaded AdMob ad
                        // is present.
                        drinkFailed = true;
                    }


                }).build();
        drinkAd.load();
    }

    /**
     * exerciseFailed starts false and is set by the exercise load-failure callback;
     * exerciseImmediate follows the same rule as the other immediate flags.
     */
    public boolean exerciseFailed, exerciseImmediate = true;

    /**
     * Same checks and flow as loadStatisticAd, with capping key it_exercise_capping and placement
     * name exercise.
     */
    public void loadExerciseAd() {
        boolean isSubscribed = AppPreferences.getInstance(activity).isSubscribed();
        exerciseItem = AdsInventoryManager.getInstance().getItem("it_exercise");
        if (exerciseItem == null) {
            return;
        }
        if (isSubscribed) {
            return;
        }
        if (TextUtils.isEmpty(exerciseItem.getWhen())) {
            return;
        }
        boolean capping = false;
        if (exerciseItem.getCap() != null) {
            capping = cappingStore.isAllowed("it_exercise_capping", exerciseItem.getCap());
        }
        if (!AppUtils.isConnected(activity) || !exerciseItem.isActive() || !capping) {
            return;
        }
        if (TextUtils.isEmpty(exerciseItem.getAn())) {
            return;
        }

        String admobId = "";
        switch (exerciseItem.getAn()) {
            case "admob":
                admobId = "YOUR_ADMOB_EXERCISE_AD_UNIT_ID";
                break;
            case "adx":
                admobId = "YOUR_ADX_AD_UNIT_ID";
                break;
        }

        if (TextUtils.isEmpty(admobId)) {
            return;
        }

        if ("after".equalsIgnoreCase(exerciseItem.getWhen()))
            exerciseImmediate = false;
        exerciseAd = new AdMobInterAd.Builder(activity)
                .setAdUnitId(admobId)
                .setEnabled(true)
                .setAdPlacementName("exercise")
                .setListener(new InterAdListener<AdMobInterAd>() {
                    @Override
                    public void onAdClicked(AdMobInterAd adMobInterAd) {
                        super.onAdClicked(adMobInterAd);
                    }

                    @Override
                    public void onAdDismissed(AdMobInterAd adMobInterAd) {
                        super.onAdDismissed(adMobInterAd);
                        if (exerciseImmediate) {
                            showPendingActivity();
                        }
                    }

                    @Override
                    public void onAdLoaded(AdMobInterAd adMobInterAd) {
                        super.onAdLoaded(adMobInterAd);
                    }

                    @Override
                    public void onAdFailedToLoad(AdMobInterAd ad, String message, int error) {
                        super.onAdFailedToLoad(ad, message, error);
                        exerciseFailed = true;
                    }


                }).build();
        exerciseAd.load();
    }

    /* ------------- show ads ----------- */
    public final boolean showStatisticAd() {
        // Returning true tells openStatistic that an ad was started, so it does not open the
        // screen itself. The cap is checked first, so a null item or cap returns false; the
        // last-shown time is recorded only on the AdMob path.
        boolean isSubscribed = AppPreferences.getInstance(activity).isSubscribed();
        boolean capped = false;
        if (statisticItem != null && statisticItem.getCap() != null) {
            capped = cappingStore.isAllowed("it_statistic_capping", statisticItem.getCap());
        }
        if (!AppUtils.isConnected(activity)
                || isSubscribed
                || !capped) {
            return false;
        }
        // A loaded AdMob ad takes priority over Unity, and the pending flag is set before show so
        // that the dismiss callback finds it.
        if (statisticAd != null && statisticAd.isLoaded()) {
            cappingStore.setLastShown("it_statistic_capping", System.currentTimeMillis());
            statisticPending = true;
            statisticAd.show();
            return true;
        } else {
            // Unity is used only after a failed load; an ad that is still loading gives false, and
            // the caller opens the screen directly.
            if (statisticFailed) {
                statisticPending = true;
                showUnityAd(REQUEST_STATISTIC);
                return true;
            }
        }
        return false;
    }

    /**
     * Same rules as showStatisticAd with key it_history_capping; openLatestExercise sets
     * pendingPostId before calling it.
     */
    public final boolean showHistoryAd() {
        boolean isSubscribed = AppPreferences.getInstance(activity).isSubscribed();
        boolean capped = false;
        if (historyItem != null && historyItem.getCap() != null) {
            capped = cappingStore.isAllowed("it_history_capping", historyItem.getCap());
        }
        if (!AppUtils.isConnected(activity)
                || isSubscribed
                || !capped) {
            return false;
        }
        if (historyAd != null && historyAd.isLoaded()) {
            cappingStore.setLastShown("it_history_capping", System.currentTimeMillis());
            historyPending = true;
            historyAd.show();
            return true;
        } else {
            if (historyFailed) {
                historyPending = true;
                showUnityAd(REQUEST_HISTORY);
                return true;
            }
        }
        return false;
    }

    /**
     * Each failed flag starts false and is set only by its placement's load-failure callback.
     */
    public boolean statisticFailed, historyFailed, drinkFailed;

    /**
     * Same rules as showStatisticAd with key it_drink_capping and Unity request REQUEST_DRINK.
     */
    public final boolean showDrinkAd() {
        boolean isSubscribed = AppPreferences.getInstance(activity).isSubscribed();
        boolean capped = false;
        if (drinkItem != null && drinkItem.getCap() != null) {
            capped = cappingStore.isAllowed("it_drink_capping", drinkItem.getCap());
        }
        if (!AppUtils.isConnected(activity)
                || isSubscribed
                || !capped) {
            return false;
        }

        if (drinkAd != null && drinkAd.isLoaded()) {
            cappingStore.setLastShown("it_drink_capping", System.currentTimeMillis());
            drinkPending = true;
            drinkAd.show();
            return true;
        } else {
            if (drinkFailed) {
                drinkPending = true;
                showUnityAd(REQUEST_DRINK);
                return true;
            }
        }
        return false;
    }

    /**
     * Same outcomes as the other show methods, with the branches arranged the other way round: the
     * no-ad case is handled first.
     */
    public final boolean showExerciseAd() {
        boolean isSubscribed = AppPreferences.getInstance(activity).isSubscribed();
        boolean capped = false;
        if (exerciseItem != null && exerciseItem.getCap() != null) {
            capped = cappingStore.isAllowed("it_exercise_capping", exerciseItem.getCap());
        }
        if (!AppUtils.isConnected(activity)
                || isSubscribed
                || !capped) {
            return false;
        }

        // This check comes after the capping check and before either ad path, so neither AdMob nor
        // Unity is used while MainApplication.isRecordingExercise is set.
        if (MainApplication.isRecordingExercise) {
            return false;
        }

        // Without a loaded AdMob ad, Unity is used only if the exercise load failed; otherwise the
        // caller opens the config screen itself.
        if (exerciseAd == null || !exerciseAd.isLoaded()) {
            if (exerciseFailed) {
                exercisePending = true;
                showUnityAd(REQUEST_EXERCISE);
                return true;
            }
            return false;
        }

        cappingStore.setLastShown("it_exercise_capping", System.currentTimeMillis());
        exercisePending = true;
        exerciseAd.show();
        return true;
    }

    /**
     * All four requests share the Unity placement "it_home"; requestId and this manager go to
     * AdShowCappingListener. The call returns before the ad is shown because it only schedules
     * work on a background thread.
     */
    public final void showUnityAd(int requestId) {
        ThreadUtils.runOnBackground(() -> {
            try {
                UnityAds.show(activity, "it_home", new AdShowCappingListener(AdManager.this, requestId));
            } catch (Exception e) {
                // This tests every placement, not the one in requestId, so one immediate placement
                // is enough to open whatever is pending after a failure. Screens open on the main
                // thread.
                if (statisticImmediate || historyImmediate || drinkImmediate || exerciseImmediate) {
                    ThreadUtils.runOnMain(AdManager.this::showPendingActivity);
                }
            }
        });
    }

    /**
     * Not immediate: the screen opens now and the ad is left to showStatisticAdAfter. Immediate:
     * the screen opens from the dismiss path if showStatisticAd started an ad, and here otherwise.
     * Unlike the other open methods, this one does not catch exceptions.
     */
    public void openStatistic() {
        if (DateTimeUtils.isWithinTapGuard(lastStatisticTime)) {
            return;
        }
        // The time is stamped before the ad check, so a second tap inside the guard window is
        // ignored even when no ad was shown.
        lastStatisticTime = System.currentTimeMillis();
        if (!statisticImmediate) {
            openActivity(StatisticActivity.class);
            return;
        }
        if (showStatisticAd()) {
            return;
        }

        openActivity(StatisticActivity.class);
    }

    /**
     * Opens the exercise detail for postId, or the history list when postId is empty, with the
     * same ad ordering as openStatistic; any exception is printed and swallowed.
     */
    public void openLatestExercise(String postId) {
        try {
            if (DateTimeUtils.isWithinTapGuard(lastHistoryTime)) {
                return;
            }
            lastHistoryTime = System.currentTimeMillis();
            if (!historyImmediate) {
                openExerciseDetail(postId);
                return;
            }
            // Stored before showHistoryAd so that openPendingScreen can still read it after the ad
            // closes.
            pendingPostId = postId;
            if (showHistoryAd()) {
                return;
            }

            openExerciseDetail(postId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While an exercise is recording, showExerciseAd returns false, so the config screen opens
     * here with no ad.
     */
    public void showExerciseConfig() {
        try {
            if (DateTimeUtils.isWithinTapGuard(lastExerciseTime)) {
                return;
            }
            lastExerciseTime = System.currentTimeMillis();
            if (!exerciseImmediate) {
                openActivity(ConfigExerciseActivity.class);
                return;
            }
            if (showExerciseAd()) {
                return;
            }

            openActivity(ConfigExerciseActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same ordering as openStatistic for the drink water screen, guarded by lastDrinkTime.
     */
    public void openDrinkWater() {
        try {
            if (DateTimeUtils.isWithinTapGuard(lastDrinkTime)) {
                return;
            }
            lastDrinkTime = System.currentTimeMillis();
            if (!drinkImmediate) {
                openActivity(DrinkWaterActivity.class);
                return;
            }
            if (showDrinkAd()) {
                return;
            }

            openActivity(DrinkWaterActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty postId opens the history list; otherwise the detail screen gets the id in
     * the extra data_post_id.
     */
    public final void openExerciseDetail(String postId) {
        if (TextUtils.isEmpty(postId)) {
            openActivity(ExerciseHistoryActivity.class);
        } else {
            Intent intent = new Intent(activity, ExerciseDetailActivity.class);
            intent.putExtra("data_post_id", postId);
            activity.startActivity(intent);
        }
    }

    public final void openActivity(Class<?> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }

    /**
     * Opens at most one screen per call, checked in the order statistics, history, drink,
     * exercise. Example: if statistics and history are both pending and immediate, statistics
     * opens and its flag clears, while history stays pending until the next call.
     */
    public final void showPendingActivity() {
        if (statisticPending && statisticImmediate) {
            statisticPending = false;
            openPendingScreen(REQUEST_STATISTIC);
        } else if (historyPending && historyImmediate) {
            historyPending = false;
            openPendingScreen(REQUEST_HISTORY);
        } else if (drinkPending && drinkImmediate) {
            drinkPending = false;
            openPendingScreen(REQUEST_DRINK);
        } else if (exercisePending && exerciseImmediate) {
            exercisePending = false;
            openPendingScreen(REQUEST_EXERCISE);
        } else if (activity != null) {
            // With nothing pending, the main activity reselects its current menu item instead of
            // opening a screen.
            activity.selectCurrentMenuItem();
        }
    }

    /**
     * Maps a request code to its screen; codes not listed fall through the switch and open
     * nothing.
     */
    public final void openPendingScreen(int screen) {
        switch (screen) {
            case REQUEST_STATISTIC:// open statistic
                openActivity(StatisticActivity.class);
                break;
            case REQUEST_HISTORY:// open history

                // open exercise detail
                openExerciseDetail(pendingPostId);

                break;
            case REQUEST_DRINK:
                // open drink water
                openActivity(DrinkWaterActivity.class);

                break;
            case REQUEST_EXERCISE:
                openActivity(ConfigExerciseActivity.class);
                break;
        }
    }

    /**
     * For "after" placements, once the screen is open; immediate placements already had their
     * chance before the screen opened, so this does nothing for them. The result is ignored, and
     * the dismiss callback opens no screen because statisticImmediate is false.
     */
    public void showStatisticAdAfter() {
        if (!statisticImmediate) {
            showStatisticAd();
        }
    }

    /**
     * Offers the history ad only for an "after" placement; the detail screen is already open.
     */
    public void showHistoryAdAfter() {
        if (!historyImmediate) {
            showHistoryAd();
        }
    }

    /**
     * Offers the drink ad only for an "after" placement; the drink screen is already open.
     */
    public void showDrinkAdAfter() {
        if (!drinkImmediate) {
            showDrinkAd();
        }
    }

    /**
     * Offers the exercise ad only for an "after" placement; recording still suppresses it inside
     * showExerciseAd.
     */
    public void showExerciseAdAfter() {
        if (!exerciseImmediate) {
            showExerciseAd();
        }
    }

    /**
     * Drops the reference to the statistic interstitial; the history, drink and exercise ads stay
     * referenced.
     */
    public void release() {
        if (statisticAd != null) {
            statisticAd = null;
        }
    }

    /**
     * Request codes passed to showUnityAd and matched in openPendingScreen; they must stay
     * distinct because they are switch case labels.
     */
    public static final int REQUEST_STATISTIC = 6;
    public static final int REQUEST_DRINK = 1;
    public static final int REQUEST_EXERCISE = 3;
    public static final int REQUEST_HISTORY = 4;


}

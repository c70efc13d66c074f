/*
 * Renders the home screen: today's steps, calories, active time, distance, goal, streaks, water
 * intake and the latest recorded exercise, all pushed in by a HomePresenter through the StepView
 * callbacks. onActivityCreated sets up the shared state in a fixed order: preferences, presenter,
 * update helper, then presenter.onCreate, the step grid, presenter.onStart and ad loading. It
 * returns before any of that if the host activity is missing. Click handlers reach other screens
 * through the host's exercise manager or direct intents, and some write preferences before asking
 * the presenter to refresh. onDestroyView tears down the presenter, the water animation and any
 * open dialogs.
 */
package com.norbefen.stepcounter.tracker.main;

import telletra.channel.admob.AdMobNativeAd;
import telletra.channelmanager.nativead.NativeAdListener;
import telletra.channelmanager.nativead.NativeAdView;
import telletra.channelmanager.nativead.NativeAdViewOptions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.promotion.view.WPNativeView;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.ads.inventory.AdsInventoryItem;
import com.norbefen.stepcounter.tracker.dialog.StepGoalDialog;
import com.norbefen.stepcounter.tracker.dialog.YesterdayStatisticDialog;
import com.norbefen.stepcounter.tracker.exercise.config.ConfigExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.history.ExerciseHistoryActivity;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.garmin.GarminOAuthenActivity;
import com.norbefen.stepcounter.tracker.main.adapter.MedalHomeAdapter;
import com.norbefen.stepcounter.tracker.newsfeed.model.StreakModel;
import com.norbefen.stepcounter.tracker.notifycenter.NotifyCenterActivity;
import com.norbefen.stepcounter.tracker.statistic.StatisticActivity;
import com.norbefen.stepcounter.tracker.views.circleprogress.CircleProgress;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActionEvent;
import unnamed.AdManager;
import unnamed.AdViewTextOptions;
import unnamed.AdsInventoryManager;
import unnamed.AppPreferences;
import unnamed.AppUpdateHelper;
import unnamed.AppUtils;
import unnamed.Analytics;
import unnamed.BaseDialog;
import unnamed.BaseFragment;
import unnamed.DateTimeUtils;
import unnamed.DistanceFormatter;
import unnamed.HomePresenter;
import unnamed.MedalItem;
import unnamed.NativeViewListener;
import unnamed.NumberAnimator;
import unnamed.StepView;
import unnamed.UnitConverter;
import unnamed.WaterDialog;

public class StepHomeFragment extends BaseFragment implements StepView {

    @BindView(R.id.tv_steps)
    public TextView tvSteps;
    @BindView(R.id.tv_calories)
    public TextView tvCalories;
    @BindView(R.id.tv_time_active)
    public TextView tvTimeActive;
    @BindView(R.id.tv_distance)
    public TextView tvDistance;
    @BindView(R.id.tv_distance_unit)
    public TextView tvDistanceUnit;
    @BindView(R.id.tv_goals_daily)
    public TextView tvGoalsDaily;

    @BindView(R.id.layout_ad_container_home)
    public NativeAdView nativeAdView;

    @BindView(R.id.viewRate)
    public View viewRate;
    @BindView(R.id.cpb_home_step)
    public CircleProgress cpbHomeStep;
    @BindView(R.id.iv_cup)
    public ImageView ivCup;
    @BindView(R.id.nativeViewPromo)
    public WPNativeView nativeViewPromo;

    @BindView(R.id.iv_bn_action)
    public ImageView ivBnAction;
    @BindView(R.id.tv_bn_time_start)
    public TextView tvBnTimeStart;
    @BindView(R.id.tv_bn_title)
    public TextView tvBnExTitle;

    @BindView(R.id.tv_bn_distance_title)
    public TextView tvBnDistanceTitle;
    @BindView(R.id.tv_bn_distance)
    public TextView tvBnDistance;
    @BindView(R.id.tv_bn_time)
    public TextView tvBnTime;

    @BindView(R.id.tv_bn_pace_title)
    public TextView tvBnPaceTitle;
    @BindView(R.id.tv_bn_pace)
    public TextView tvBnPace;
    @BindView(R.id.tv_bn_elev)
    public TextView tvBnElev;
    @BindView(R.id.view_sync_data_step)
    public ViewGroup viewSyncDataStep;

    @BindView(R.id.tv_value_streak)
    public TextView tvValueStreak;
    @BindView(R.id.tv_value_walking)
    public TextView tvValueWalking;
    @BindView(R.id.tv_value_running)
    public TextView tvValueRunning;
    @BindView(R.id.tv_value_cycling)
    public TextView tvValueCycling;
    @BindView(R.id.tv_best_streak)
    public TextView tvBestStreak;

    @BindView(R.id.layout_place_step)
    public View layoutPlaceStep;
    @BindView(R.id.place_holder_step)
    public RecyclerView placeHolderStep;
    @BindView(R.id.tv_total_water_intake_today)
    public TextView tvTotalWaterIntakeToday;
    @BindView(R.id.tv_number_notify)
    public TextView tvNumberNotify;

    @BindView(R.id.view_new_notify)
    public View viewNewNotify;
    @BindView(R.id.view_home_disable)
    public View viewHomeDisable;
    @BindView(R.id.bt_home_enable)
    public TextView btHomeEnable;
    @BindView(R.id.layout_exercise_with_history)
    public View layoutExerciseWithHistory;

    @BindView(R.id.layout_ads_root)
    public ViewGroup layoutAdRoot;

    public StepHomeFragment() {
    }

    /**
     * Host activity, cast in onActivityCreated. Most view callbacks check it for null, since it
     * stays null when the host is absent.
     */
    public MainActivity mainActivity;
    public AppPreferences settings;
    public HomePresenter presenter;
    public YesterdayStatisticDialog yesterdayDialog;
    public StepGoalDialog goalDialog;
    public WaterDialog goalReachedDialog;
    public ExerciseHistory latestExercise;

    /**
     * Created in onActivityCreated. It stays null if that method returned early, which is why
     * onResume and checkAppUpdate check it.
     */
    public AppUpdateHelper appUpdateHelper;
    public NumberAnimator waterAnimator;
    /**
     * Taken from the host's getExerciseManager. The statistic, drink-water and latest-exercise
     * handlers return without acting while it is null.
     */
    public AdManager navigator;
    /**
     * Set to true when a drink is saved, by clickDrink or by a return from the drink-water screen
     * in onResume. It is cleared only in the water animation's end callback, so clickDrink ignores
     * taps until that animation finishes.
     */
    public boolean drinkInProgress;
    /**
     * Singleton fetched at field initialisation. loadAds reads the home native placement from it.
     */
    public AdsInventoryManager adsInventory = AdsInventoryManager.getInstance();

    @Override
    public int getLayoutResId() {
        return R.layout.de;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host is not a MainActivity. A null host
        // returns at once, leaving settings, presenter and navigator unset.
        mainActivity = (MainActivity) getLifecycleActivity();
        if (mainActivity == null) {
            return;
        }

        settings = AppPreferences.getInstance(getContext());
        presenter = new HomePresenter(getLifecycleActivity(), this);
        appUpdateHelper = new AppUpdateHelper(getLifecycleActivity());
        presenter.onCreate();
        // Everything after the presenter's onCreate depends on mainActivity being non-null, which
        // the early return guarantees.
        navigator = mainActivity.getExerciseManager();
        // The grid gets its layout manager and the progress circle is reset to 0 before
        // presenter.onStart. The view is then ready for any medals or steps the presenter pushes
        // while starting.
        setupStepList();
        presenter.onStart();
        loadAds();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only while tab 0 is current and the result is RESULT_OK. Request 200
        // is consumed without action, and every other request code goes to checkFitSignInResult.
        if (mainActivity.currentTab != 0) return;

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 200) {
                return;
            }
            presenter.checkFitSignInResult(requestCode);
        }
    }

    @Override
    public void onDestroyView() {
        // The animator is cancelled after the presenter stops so its update callback no longer
        // writes into the water text view. Open dialogs are dismissed so none outlives the
        // fragment's view.
        presenter.onDestroy();
        if (waterAnimator != null)
            waterAnimator.cancel();
        dismissDialog(goalDialog);
        dismissDialog(goalReachedDialog);
        dismissDialog(yesterdayDialog);
        super.onDestroyView();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen triggers a weekly history reload in the presenter.
        presenter.loadWeeklyHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A presenter failure is caught so the drink-water check and the update resume still run.
        try {
            presenter.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The drink-water flag on the host is consumed by resetting it to false, so a later resume
        // does not save a second record. drinkInProgress blocks manual drinks until the resulting
        // animation ends.
        if (mainActivity != null && mainActivity.isFromDrinkWater()) {
            mainActivity.setFromDrinkWater(false);
            drinkInProgress = true;
            presenter.saveDailyRecord();
        }

        if (appUpdateHelper != null)
            appUpdateHelper.resumeInProgressUpdate();
    }

    @Override
    public void setMenuTitle(String title) {
        if (mainActivity != null) mainActivity.setMenuTitle(title);
    }

    @Override
    public void setPauseOrRunning(boolean running) {
        if (mainActivity != null) mainActivity.setPauseOrRunning(running);
    }

    @Override
    public void showLastExercise(int activity, String time) {
        if (mainActivity == null) return;
        // Switches the host into exercise mode and shows the given time string as the menu title.
        mainActivity.setExerciseMode(true);
        mainActivity.setMenuTitle(time);
    }

    @OnClick({R.id.view_sync_data_step, R.id.layout_place_step})
    public void clickSyncDataStep() {
    }

    @Override
    public void showSteps(long currentTodayStep, int percent) {
        String stepSt = DistanceFormatter.formatNumber(currentTodayStep);
        // Any percent below 1, including 0 or a negative value, is drawn as 0.1 instead of 0. For
        // example, percent 0 gives 0.1 and percent 45 gives 45.
        float progress = percent < 1 ? 0.1f : percent;
        cpbHomeStep.setValue(progress);
        tvSteps.setText(stepSt);
        // A percent of 100 or more selects one cup drawable, and 99 or less selects the other.
        ivCup.setImageResource(percent > 99 ? R.drawable.ib : R.drawable.ia);

    }

    public void resumeStepTracking() {
        // Both preferences are written before the refresh and history reload, so anything those
        // calls read sees tracking enabled.
        settings.setEnableNotifyCountStep(true);
        settings.setEnableCountStep(true);
        presenter.refreshHome();
        presenter.loadWeeklyHistory();
    }

    @Override
    public void hidePlaceholder() {
        layoutPlaceStep.setVisibility(View.GONE);
    }

    @Override
    public void hideAds() {
        layoutAdRoot.setVisibility(View.GONE);
    }

    @Override
    public void showMedals(List<MedalItem> medalItems) {
        // Each call builds a fresh adapter that replaces the previous one. Columns come from the
        // 7-span grid set up in setupStepList.
        MedalHomeAdapter medalHomeAdapter = new MedalHomeAdapter(getContext(), medalItems);
        placeHolderStep.setAdapter(medalHomeAdapter);
        layoutPlaceStep.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCalories(String calo) {
        tvCalories.setText(calo);
    }

    @Override
    public void setTimeActive(String timeActive) {
        if (tvTimeActive != null) tvTimeActive.setText(timeActive);
    }

    @Override
    public void setDistance(String value, String unit) {
        tvDistance.setText(String.valueOf(value));
        tvDistanceUnit.setText(unit);
    }

    @Override
    public void setDailyGoal(int goal) {
        tvGoalsDaily.setText(DistanceFormatter.formatNumber(goal));
    }

    @Override
    public void showLatestExercise(ExerciseHistory
                                           exerciseHistory) {
        // A null history hides the exercise card and returns before any field or text is touched.
        if (exerciseHistory == null) {
            layoutExerciseWithHistory.setVisibility(View.GONE);
            return;
        }

        this.latestExercise = exerciseHistory;
        layoutExerciseWithHistory.setVisibility(View.VISIBLE);
        // Defaults are set before the switch. Each case then overrides only the title, speed
        // label, speed unit name and icon it needs; code 4 changes only the title, and unlisted
        // codes keep every default.
        boolean isMetric = settings.isUnitMetric();
        String exerciseTypeDesc = getString(R.string.ed);
        String exerciseSpeed = getString(R.string.ro);
        String speedName = getString(isMetric ? R.string.wa : R.string.wb);
        int iconId;
        switch (exerciseHistory.activity) {
            case 1:
                exerciseSpeed = getString(R.string.rh);
                exerciseTypeDesc = getString(R.string.ea);
                iconId = R.drawable.hf;
                break;
            // Code 2 is also the value passed as the cycling flag to computePace. It is the only
            // case that switches the speed unit names and the speed label.
            case 2:
                exerciseTypeDesc = getString(R.string.e9);
                speedName = getString(isMetric ? R.string.wc : R.string.wd);
                exerciseSpeed = getString(R.string.bn);
                iconId = R.drawable.m1;
                break;
            case 4:
                exerciseTypeDesc = getString(R.string.ec);
                iconId = R.drawable.hf;
                break;
            case 0:
                exerciseTypeDesc = getString(R.string.ed);
                exerciseSpeed = getString(R.string.rh);
                iconId = R.drawable.m3;
                break;
            default:
                iconId = R.drawable.m3;
                break;
        }
        // Distance and its unit label follow the same metric flag, so the value and its unit stay
        // consistent.
        String distanceUnit = getString(isMetric ? R.string.w3 : R.string.w8);

        double distanceValue = DistanceFormatter.convertDistance(exerciseHistory.distanceComplete, isMetric);

        String distanceStr = DistanceFormatter.formatNumber(distanceValue);


        String timeStr = DateTimeUtils.formatElapsedTime(exerciseHistory.timeComplete);

        // Milliseconds are turned into minutes with a floating-point divisor, so partial minutes
        // survive. For example, 1,800,000 ms gives 30.0 minutes.
        double minute = exerciseHistory.timeComplete / (double) (60 * 1000);

        // For example, 5 distance units in 30 minutes give a pace of 6.0 minutes per unit. For
        // code 2, 15 units in 30 minutes give 30 units per hour.
        String speedValue = DistanceFormatter.formatNumber(computePace(distanceValue, minute, exerciseHistory.activity == 2));
        String elevationUnit = getString(isMetric ? R.string.w5 : R.string.vz);
        String elevationValue = DistanceFormatter.formatNumber(
                DistanceFormatter.convertLength(exerciseHistory.elevationGain, isMetric));

        // startTime is a Date, and getTime supplies epoch milliseconds to the formatter.
        String startTime = DateTimeUtils.formatDateTime(exerciseHistory.startTime.getTime());


        ivBnAction.setImageResource(iconId);
        tvBnExTitle.setText(exerciseTypeDesc);
        tvBnTimeStart.setText(AppUtils.capitalizeWords(startTime));

        // The distance title and both value lines use string resources with format arguments, so
        // number and unit are joined by the resource's pattern.
        tvBnDistanceTitle.setText(getString(R.string.ri, distanceUnit));
        tvBnDistance.setText(distanceStr);
        tvBnTime.setText(timeStr);

        tvBnPaceTitle.setText(exerciseSpeed);
        tvBnPace.setText(getString(R.string.bz, speedValue, speedName));
        tvBnElev.setText(getString(R.string.bz, elevationValue, elevationUnit));
    }


    // Speed (distance per hour) for cycling, otherwise pace (minutes per distance unit)
    public final double computePace(double distance, double minute, boolean isCycling) {
        if (minute <= 0 || distance <= 0) {
            return 0;
        }
        if (isCycling) {
            double hour = minute / 60.0;
            return distance / hour;
        }
        return minute / distance;

    }

    @Override
    public void showWaterIntake(double completeWater, double cups, boolean refresh) {
        // This local settings instance shadows the field and is fetched with the host activity as
        // context.
        AppPreferences settings = AppPreferences.getInstance(mainActivity);

        // Both the day's total and the cup size are converted with the same unit code, so the
        // animation range and the labels use one unit.
        int unitWater = settings.getWaterConfig().unitWater;
        double completeValue = UnitConverter.convertWater(unitWater, completeWater);
        double cupsValue = UnitConverter.convertWater(unitWater, cups);

        // Unit code 0 picks one label, and any other value picks the other.
        String unitName = getString(unitWater == 0 ? R.string.w_ : R.string.vy);

        String cupSt = getString(R.string.wo, UnitConverter.formatWater(cupsValue), unitName);

        if (refresh) {

            // The animation starts one cup below the total and counts up to the total. For
            // example, a total of 1500 with a 250 cup runs from 1250 to 1500 over one second, and
            // the int casts truncate fractions, so 1250.7 starts at 1250.
            double currentCups = settings.getCurrentWaterCup().capacity;

            double currentValue = UnitConverter.convertWater(unitWater, currentCups);
            double offset = completeValue - currentValue;

            // The animator is kept in a field so onDestroyView can cancel it.
            NumberAnimator.Builder builder = new NumberAnimator.Builder(tvTotalWaterIntakeToday);
            builder.setInterpolator(new DecelerateInterpolator());
            builder.setRange((int) offset, (int) completeValue);
            builder.setDuration(1000L);
            waterAnimator = builder.build();
            waterAnimator.setListener(new NumberAnimator.Listener() {
                @Override
                public void onAnimationEnd() {

                    // Clearing the flag here is what re-enables clickDrink. The final text uses
                    // the exact completeValue rather than the last animated frame.
                    drinkInProgress = false;
                    String value = UnitConverter.formatWater(completeValue);
                    String html = getString(R.string.ju, value, cupSt);
                    tvTotalWaterIntakeToday.setText(AppUtils.fromHtml(html));
                }

                @Override
                public void onAnimationUpdate(float value) {
                    // The view may already be unbound when a frame arrives, so each update checks
                    // for null before writing.
                    if (tvTotalWaterIntakeToday != null) {
                        String valueSt = UnitConverter.formatWater(value);
                        String html = getString(R.string.ju, valueSt, cupSt);
                        tvTotalWaterIntakeToday.setText(AppUtils.fromHtml(html));
                    }
                }
            });
            waterAnimator.start();
            return;
        }
        // Without refresh the total is written directly. No animation runs and drinkInProgress is
        // left unchanged.
        String valueSt = UnitConverter.formatWater(completeValue);
        String html = getString(R.string.ju, valueSt, cupSt);
        tvTotalWaterIntakeToday.setText(AppUtils.fromHtml(html));

    }

    @OnClick(R.id.view_home_disable)
    public void enableStep() {
        // With activity-recognition permission granted, the presenter turns tracking back on.
        // Otherwise the permission screen opens with its extra set to false.
        if (AppUtils.hasActivityRecognitionPermission(getContext())) {
            presenter.enableStepTracking();
        } else {
            Intent intent = new Intent(mainActivity, PermissionRequiredActivity.class);
            intent.putExtra("fix_stop_workout_tracking", false);
            startActivity(intent);
        }
    }

    @Override
    public void setTrackingOffWarningVisible(boolean visible) {
        // The button becomes INVISIBLE instead of GONE, so it keeps its layout space.
        viewHomeDisable.setVisibility(visible ? View.VISIBLE : View.GONE);
        btHomeEnable.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void resetExerciseMode() {
        if (mainActivity != null) mainActivity.setExerciseMode(false);
    }

    @Override
    public void showStreak(StreakModel streak) {
        tvValueStreak.setText(String.valueOf(streak.currentStreak));
        tvValueWalking.setText(String.valueOf(streak.walking));
        tvValueRunning.setText(String.valueOf(streak.running));
        tvValueCycling.setText(String.valueOf(streak.cycling));
        tvBestStreak.setText(getString(R.string.k4, streak.bestStreak));
    }

    @OnClick(R.id.tv_goals_daily)
    public void showDialogChangeGoal() {
        // A new dialog is built on every tap, and only the latest one is kept for onDestroyView to
        // dismiss.
        goalDialog = new StepGoalDialog(getContext());
        goalDialog.setListener(goal -> {
            settings.setGoalStep(goal);
            // The pedometer service is restarted with the goal-refresh action only while the step
            // notification is enabled. The ActionEvent with code 0 is posted to the default
            // EventBus on every goal change.
            if (settings.isEnableNotifyCountStep()) {
                presenter.startPedometerService(true, "action_refresh_GOAL");
            }
            EventBus.getDefault().post(new ActionEvent(0));

        });
        goalDialog.show(true, false);
    }

    @OnClick(R.id.iv_bn_action)
    public void clickInfo() {
        openActivity(GarminOAuthenActivity.class);
    }

    @OnClick(R.id.bt_step_detail)
    public void clickStatisticTop() {
        // This handler logs before checking navigator, so the event is recorded even when nothing
        // opens. clickStepThisWeek logs only when it can open the statistic screen.
        Analytics.getInstance().logEvent("HOME_CLICK_STATISTIC");
        if (navigator == null) return;
        navigator.openStatistic();
    }

    @OnClick(R.id.tv_this_week)
    public void clickStepThisWeek() {
        if (navigator == null) return;
        Analytics.getInstance().logEvent("HOME_CLICK_THIS_WEEK");
        navigator.openStatistic();
    }

    @OnClick(R.id.cpb_home_step)
    public void clickWaveProgress() {
        Intent intent = new Intent(getContext(), StatisticActivity.class);
        // The extra marks the statistic screen as opened from the progress circle.
        intent.putExtra("key_from_progress", true);
        startActivity(intent);
    }

    @OnClick({R.id.view_running, R.id.view_walking, R.id.view_cycling})
    public void exerciseConfig(View view) {
        Intent intent = new Intent(getContext(), ConfigExerciseActivity.class);

        // Only three views are bound here, so the default branch handles the cycling view. Each
        // branch logs its own event and sets a distinct intent action for the config screen.
        switch (view.getId()) {
            case R.id.view_running:
                Analytics.getInstance().logEvent("HOME_CLICK_RUNNING");
                intent.setAction("com.norbefen.stepcounter.tracker.RUNNOW");

                break;

            case R.id.view_walking:
                Analytics.getInstance().logEvent("HOME_CLICK_WALKING");
                intent.setAction("com.norbefen.stepcounter.tracker.WALKINGNOW");
                break;
            default:
                Analytics.getInstance().logEvent("HOME_CLICK_CYCLING");
                intent.setAction("com.norbefen.stepcounter.tracker.CYCLINGGNOW");
                break;
        }

        startActivity(intent);

    }

    @OnClick(R.id.iv_notify_center)
    public void clickNotifyCenter() {
        Analytics.getInstance().logEvent("HOME_CLICK_NOTIFY_CENTER");
        openActivity(NotifyCenterActivity.class);
        // The new-notification flag is cleared before the badge refresh, so the dot hides as soon
        // as the screen opens.
        settings.setNewNotify(false);
        updateNotifyBadge();
    }

    @Override
    public void showYesterdayDialog(int stepYesterday) {
        yesterdayDialog = new YesterdayStatisticDialog(getContext());
        yesterdayDialog.showStatistics(stepYesterday);
        yesterdayDialog.show(true, false);
    }

    @Override
    public void showGoalReachedDialog(int steps) {
        // The goal-reached dialog is created once and reused, while the step goal and yesterday
        // dialogs are rebuilt on each call.
        if (goalReachedDialog == null) {
            goalReachedDialog = new WaterDialog(getContext());
        }
        goalReachedDialog.setData(steps, false);
        goalReachedDialog.show(true, false);
    }

    @Override
    public void updateNotifyBadge() {
        boolean hasNewNotify = settings.isNewNotify();
        viewNewNotify.setVisibility(hasNewNotify ? View.VISIBLE : View.GONE);

        // The count is read only while the new flag is set, so a hidden badge keeps its previous
        // text.
        if (hasNewNotify) {
            int countNotify = settings.getCountNotify();
            String countNotifySt = String.valueOf(countNotify);
            // Counts above 99 show "99+" in a smaller size. For example, 99 shows "99" and 150
            // shows "99+". The pixel dimension is divided by density because setTextSize(float)
            // takes scaled units: 16 px at density 2 becomes 8.
            if (countNotify > 99) {
                float textSize = getResources().getDimensionPixelSize(R.dimen.sp8)
                        / getResources().getDisplayMetrics().density;
                tvNumberNotify.setTextSize(textSize);
                countNotifySt = "99+";
            }
            tvNumberNotify.setText(countNotifySt);

        }

    }

    @OnClick(R.id.iv_home_details_history)
    public void clickHistoryExercise() {
        Analytics.getInstance().logEvent("HOME_CLICK_HISTORY_EXERCISE");
        openActivity(ExerciseHistoryActivity.class);
    }

    @OnClick(R.id.layout_exercise_with_history)
    public void clickLatestHistoryExercise() {
        Analytics.getInstance().logEvent("HOME_CLICK_LATEST_HISTORY");
        // Nothing opens until a latest exercise has been shown and navigator exists. The event is
        // logged either way.
        if (latestExercise == null || navigator == null) return;
        // The post id is passed only when it is non-empty and a network is available. In every
        // other case the call receives an empty string instead.
        if (!TextUtils.isEmpty(latestExercise.postId) && AppUtils.isNetworkAvailable(mainActivity)) {
            navigator.openLatestExercise(latestExercise.postId);
        } else {
            navigator.openLatestExercise("");
        }
    }

    @Override
    public void checkAppUpdate() {
        // The update check is skipped while offline.
        if (!AppUtils.isNetworkAvailable(getContext())) return;
        if (appUpdateHelper != null)
            appUpdateHelper.checkForUpdate(getLifecycleActivity(), getParentFragmentManager());
    }

    @OnClick(R.id.bt_rate)
    public void openRate() {
        Analytics.getInstance().logEvent("HOME_BANNER_CLICK_RATE");
        // Failures from opening the store are caught and printed so the click cannot crash the
        // fragment.
        try {
            mainActivity.openAppStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.bt_drink_water)
    public void viewDrinkWater() {
        Analytics.getInstance().logEvent("HOME_CLICK_BANNER_DRINK");
        if (navigator != null) navigator.openDrinkWater();
    }

    @OnClick(R.id.btn_drink)
    public void clickDrink() {
        // The in-progress flag prevents a second save before the animation finishes. The presenter
        // check covers taps that arrive before onActivityCreated has created it.
        if (drinkInProgress) return;
        if (presenter == null) return;
        Analytics.getInstance().logEvent("HOME_CLICK_DRINK");
        presenter.saveDailyRecord();
        drinkInProgress = true;
    }

    public final void dismissDialog(BaseDialog dialogIns) {
        // Only a dialog that exists and is currently showing is dismissed, so null or
        // already-closed dialogs are ignored.
        if (dialogIns != null && dialogIns.isShowing())
            dialogIns.dismiss();
    }

    public final void loadAds() {
        if (nativeViewPromo != null)
            nativeViewPromo.a(new NativeViewListener() {
                @Override
                public void onLoadFailed(Exception reason) {
                    nativeViewPromo.setVisibility(View.GONE);
                    viewRate.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadSuccess() {
                    nativeViewPromo.setVisibility(View.VISIBLE);
                    viewRate.setVisibility(View.GONE);
                }
            });

        // The ad container stays hidden unless onAdLoaded later shows it.
        if (layoutAdRoot != null)
            layoutAdRoot.setVisibility(View.GONE);

        boolean isSub = settings.isSubscribed();
        boolean isInternet = AppUtils.isNetworkAvailable(getContext());

        // Ads load only when online and not subscribed. In all other cases the container stays
        // hidden.
        if (isInternet && !isSub) {
            AdsInventoryItem inv = adsInventory.getItem("inv_native_home");
            // The placement must be active and name a network. The network name picks the ad unit,
            // and an unknown name leaves the id empty, so the method returns without loading.
            if (inv.isActive() && !TextUtils.isEmpty(inv.getAn())) {
                String adUnitId = "";
                switch (inv.getAn()) {
                    case "admob":
                        adUnitId = "ca-app-pub-0000000000000000/0000000000";
                        break;
                    case "adx":
                        adUnitId = "/000000000/0000/0000000000000000000";
                        break;

                }

                if (TextUtils.isEmpty(adUnitId)) return;
                try {
                    // The builder targets the bound native ad view, passing GONE as its second
                    // argument, and sets text sizes, button height and colours from resources. Any
                    // exception while building or loading is caught, leaving the container hidden.
                    AdMobNativeAd.Builder builder = new AdMobNativeAd.Builder(getContext());
                    builder
                            .setEnabled(true)
                            .setAdUnitId(adUnitId)
                            .setAdView(nativeAdView, View.GONE)
                            .setAdViewOptions(new NativeAdViewOptions.Builder()
                                    .setTitleOptions(AdViewTextOptions.create()
                                            .setTextSize(R.dimen.sp18))
                                    .setBodyOptions(AdViewTextOptions.create()
                                            .setTextSize(R.dimen.sp16))
                                    .setCtaOptions(AdViewTextOptions.create()
                                            .setTextSize(R.dimen.sp16)
                                            .setHeight(R.dimen.dp40)
                                            .setTextColor(R.color.ku)
                                            .setBackgroundColor(R.color.fa))
                                    .build())
                            .setAdPlacementName("home")
                            .setListener(new NativeAdListener<AdMobNativeAd>() {


                                @Override
                                public void onAdClicked(AdMobNativeAd ad) {
                                    super.onAdClicked(ad);
                                }

                                @Override
                                public void onAdLoaded(AdMobNativeAd ad) {
                                    super.onAdLoaded(ad);
                                    // The container is shown only after a successful load, and the
                                    // null check covers a view that is no longer bound.
                                    if (layoutAdRoot != null) {
                                        layoutAdRoot.setVisibility(View.VISIBLE);
                                    }

                                }

                                @Override
                                public void onAdFailedToLoad(AdMobNativeAd ad, String message, int code) {
                                    super.onAdFailedToLoad(ad, message, code);
                                    // A failed load hides the container again, which keeps its
                                    // state consistent if an earlier load had shown it.
                                    if (layoutAdRoot != null) {
                                        layoutAdRoot.setVisibility(View.GONE);
                                    }

                                }

                            }).build().load();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public final void setupStepList() {
        // The progress circle starts at 0 until showSteps supplies a value.
        cpbHomeStep.setValue(0f);

        // Nested scrolling is off, and a 7-column grid with a 7-item view cache holds the medal
        // row that showMedals fills.
        placeHolderStep.setNestedScrollingEnabled(false);
        placeHolderStep.setHasFixedSize(false);
        placeHolderStep.setItemViewCacheSize(7);
        placeHolderStep.setLayoutManager(new GridLayoutManager(getContext(), 7));
    }

}

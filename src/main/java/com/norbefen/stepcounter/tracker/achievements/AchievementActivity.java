/*
 * Builds the achievement screen: today's step total with a grid of step badges, a level bar
 * showing the steps still missing to the next level, and a grid of distance levels. StepRepository
 * queries go through RxSchedulers and are handed to small observer objects that receive this
 * activity, and the static accessors let them reach showSteps, showLevel, showDistance and the
 * shared CompositeDisposable. initialize builds the level tables and starts those queries, so
 * stepRepository must exist before it runs. initialize runs again when a type-15 ActionEvent
 * arrives, and onDestroy releases the bus, dialogs, database and subscriptions.
 */
package com.norbefen.stepcounter.tracker.achievements;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.fan.FANNativeOptions;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdView;
import com.calrevel.nativead.MatrixNativeAdViewOptions;
import com.calrevel.nativead.template.TemplateStyle;
import com.calrevel.nativead.template.option.CTAButtonOptions;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.PlaceHolderViewBuilder;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.achievements.adapter.AchievementStepAdapter;
import com.norbefen.stepcounter.tracker.achievements.adapter.ItemDistanceLevelAdapter;
import com.norbefen.stepcounter.tracker.achievements.dialog.StepAchDialog;
import com.norbefen.stepcounter.tracker.achievements.level.LevelDetailActivity;
import com.norbefen.stepcounter.tracker.achievements.model.StepDayModel;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DeviceListProvider;
import unnamed.AppUtils;
import unnamed.RxSchedulers;
import unnamed.DistanceFormatter;
import unnamed.UnitConverter;
import org.greenrobot.eventbus.EventBus;
import unnamed.NativeAdViewFactory;
import unnamed.AvatarPlaceholder;
import unnamed.AchievementHelper;
import unnamed.LevelTable;
import unnamed.LevelCalculator;
import unnamed.DistanceLevel;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.AdConfig;
import unnamed.AppPreferences;
import unnamed.StepDataObserver;
import unnamed.CurrentStepsObserver;
import unnamed.LevelConfigObserver;
import unnamed.NativeAdLoadListener;
import unnamed.Analytics;
import unnamed.ActionEvent;
import unnamed.StepRepository;

public class AchievementActivity extends BaseActivity implements
        AchievementStepAdapter.OnItemClickListener, ItemDistanceLevelAdapter.OnLevelClickListener {

    @BindView(R.id.toolbar_achievement)
    public Toolbar toolbarAchievement;

    @BindView(R.id.iv_personal_avatar)
    public CircleImageView ivPersonalAvatar;

    @BindView(R.id.tv_ach_step_current)
    public CustomTextView tvAchStepCurrent;

    @BindView(R.id.place_holder_step_level)
    public PlaceHolderView placeHolderStep;

    @BindView(R.id.holder_distance_ach)
    public PlaceHolderView holderDistanceAch;

    @BindView(R.id.tv_distance_completed)
    public TextView tvDistanceCompleted;

    @BindView(R.id.iv_personal_frame)
    public ImageView ivPersonalFrame;

    @BindView(R.id.seek_bar_level)
    public ProgressBar pbLevel;

    @BindView(R.id.tv_ach_level)
    public TextView tvCurrentLevel;

    @BindView(R.id.tv_ach_level_max)
    public TextView tvNextLevel;

    @BindView(R.id.tv_ach_step_level)
    public TextView tvMissing;

    @BindView(R.id.layout_ad_achievement)
    public MatrixNativeAdView layoutAdContainer;

    public StepRepository stepRepository;

    public AchievementHelper stepLevels;

    public LevelTable distanceLevels;

    public LevelCalculator levelCalculator;

    /**
     * Each dialog is created lazily on first click and then reused; onDestroy dismisses whichever
     * one is still showing.
     */
    public StepAchDialog stepDialog, distanceDialog;

    /**
     * Disposed in onDestroy, so anything added here stops delivering results after the activity is
     * gone.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    // Accessors used by the callback classes
    public static CompositeDisposable getDisposables(AchievementActivity activity) {
        return activity.disposables;
    }

    public static void callShowSteps(AchievementActivity activity, int totalStep) {
        activity.showSteps(totalStep);
    }

    public static void callShowLevel(AchievementActivity activity, int totalStep) {
        activity.showLevel(totalStep);
    }

    public static void callShowDistance(AchievementActivity activity, Double distance) {
        activity.showDistance(distance);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_achievement;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the repository is created before initialize queries it, and the grids
        // get their layout managers before any show method sets an adapter on them.
        super.onCreate(savedInstanceState);

        AppUtils.setDefaultStatusBarColor(this);
        stepRepository = new StepRepository(this);

        // Registered here and unregistered in onDestroy; onMessageEvent only receives events while
        // the activity is alive.
        EventBus.getDefault().register(this);

        setupLayoutManagers();
        loadAvatar();
        initialize();

        loadNativeAd();
    }

    /**
     * Can run more than once, from onCreate and from onMessageEvent; each run replaces the tables
     * and calculator with fresh instances and starts new queries.
     */
    public final void initialize() {
        distanceLevels = new LevelTable();
        stepLevels = new AchievementHelper();

        levelCalculator = new LevelCalculator();

        loadLevelConfig();
        loadCurrentSteps();

        observeStepData();
    }

    @Override
    public void onDestroy() {
        EventBus eventBus = EventBus.getDefault();

        // The isRegistered check keeps unregister from being called for a subscriber the bus no
        // longer holds.
        if (eventBus.isRegistered(this))
            eventBus.unregister(this);

        // A dialog still showing when its activity is destroyed would leak its window, so open
        // ones are dismissed first.
        if (stepDialog != null && stepDialog.isShowing())
            stepDialog.dismiss();

        if (distanceDialog != null && distanceDialog.isShowing())
            distanceDialog.dismiss();

        if (stepRepository != null)
            stepRepository.destroyDb();

        if (disposables != null)
            disposables.dispose();

        // super.onDestroy runs last, after every resource this class owns has been released.
        super.onDestroy();
    }

    @Override
    public Toolbar findToolbar() {
        return toolbarAchievement;
    }

    /**
     * Both grids use three columns; only the distance grid is marked fixed-size, and it caches
     * more item views.
     */
    public final void setupLayoutManagers() {
        PlaceHolderViewBuilder builder = placeHolderStep.getBuilder();
        builder.setHasFixedSize(false);
        builder.setItemViewCacheSize(6);
        builder.setLayoutManager(new GridLayoutManager(this, 3));

        PlaceHolderViewBuilder builder1 = holderDistanceAch.getBuilder();
        builder1.setHasFixedSize(true);
        builder1.setItemViewCacheSize(10);
        builder1.setLayoutManager(new GridLayoutManager(this, 3));

        // Nested scrolling is turned off on both grids, so their scrolling is not passed up as
        // nested scroll events.
        placeHolderStep.setNestedScrollingEnabled(false);
        holderDistanceAch.setNestedScrollingEnabled(false);
    }

    public final void loadLevelConfig() {
        stepRepository
                .getTotalSteps()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LevelConfigObserver(this));
    }

    public final void loadCurrentSteps() {
        // When the launching intent has extras, the step count comes from them with no query;
        // extras without "current_step" still take this branch and show 0.
        final Bundle bundle = getIntent().getExtras();

        if (bundle != null)
            showSteps(bundle.getInt("current_step", 0));
        else {
            stepRepository
                    .getTodayStats()
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new CurrentStepsObserver(this));
        }
    }

    public final void observeStepData() {
        stepRepository
                .getTodayDistance(this)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new StepDataObserver(this));
    }

    public final void loadAvatar() {
        AvatarPlaceholder.loadAvatar(this, ivPersonalAvatar, AppPreferences.getInstance(this).getAvatarUri());
    }

    public final void loadNativeAd() {
        // Subscribers get no ad: the container is hidden and nothing is requested.
        if (AppPreferences.getInstance(this).isSubscribed()) {
            layoutAdContainer.setVisibility(View.GONE);
            return;
        }

        final AdConfig adConfig = AdConfig.getInstance();
        // Any exception thrown while building or loading the ad is printed and swallowed, so the
        // screen still opens without an ad.
        try {
            AdMobNativeOptions adMobOptions = new AdMobNativeOptions.Builder()
                    .setAdUnitId(adConfig.getAdMobId("nt_achievement",
                            CipherClient.admob_nt_achievement()))
                    .setEnabled(adConfig.isAdMobEnabled("nt_achievement_live"))
                    .setDeviceList(DeviceListProvider.getDeviceList())
                    .build();

            FANNativeOptions fanOptions = new FANNativeOptions.Builder()
                    .setAdUnitId(adConfig.getFanId("nt_achievement",
                            CipherClient.fan_nt_achievement()))
                    .setEnabled(adConfig.isFanEnabled("nt_achievement_live"))
                    .build();

            MatrixNativeAdViewOptions viewOptions = new MatrixNativeAdViewOptions.Builder<>(this)
                    .setBackgroundColorRes(R.color.ad_background)
                    .setCtaOptions(new CTAButtonOptions.Builder(this)
                            .setBackgroundColorRes(R.color.ad_cta_background)
                            .build())
                    .build();

            new MatrixNativeAd.Builder(this)
                    .setAdMobOptions(adMobOptions)
                    .setFANOptions(fanOptions)
                    .setAdView(layoutAdContainer, new NativeAdViewFactory(this))
                    .setTemplateOptions(viewOptions)
                    .setTemplateStyle(TemplateStyle.INFEED_2)
                    .setAdPriority(adConfig.getAdPriority())
                    .setAdPlacementName("achievement")
                    .setListener(new NativeAdLoadListener(this))
                    .build()
                    .load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.view_level_top)
    public void clickLevelTop() {
        Analytics.getInstance().logEvent("ACH_CLICK_LEVEL");
        navigateTo(LevelDetailActivity.class);
    }

    @Override
    public void onItemClick(StepDayModel step) {
        if (stepDialog == null)
            stepDialog = new StepAchDialog(this);

        stepDialog.showStepDay(step);
        stepDialog.show();
    }

    public final void showDistance(Double distance) {
        // A null distance is shown as zero rather than failing on unboxing.
        if (distance == null)
            distance = 0.0d;

        final boolean isMetric = AppPreferences.getInstance(this).isUnitMetric();

        final double ds = isMetric ? distance : UnitConverter.kmToMiles(distance);
        // round to two decimals
        final double dStr = Math.round(ds * 100.0) / 100.0;
        tvDistanceCompleted.setVisibility(View.VISIBLE);

        String measure = getString(isMetric ? R.string.unit_km : R.string.unit_mile);
        // Example: a metric distance of 3.14159 becomes 314.159 after scaling, rounds to 314, and
        // is shown as "3.14"; a value of 3.1 is shown as "3.1", not padded to two places.
        tvDistanceCompleted.setText(getString(R.string.distance_completed_format, String.valueOf(dStr), measure));

        // show achievement distance
        showDistanceAchievements(distance);
    }

    @Override
    public void onLevelClick(ViewGroup viewRoot, DistanceLevel achievement, boolean reached) {
        // Only a reached level opens its dialog.
        if (!reached)
            return;

        if (distanceDialog == null)
            distanceDialog = new StepAchDialog(this);

        distanceDialog.showLevelModel(achievement);
        distanceDialog.show();
    }

    public final void showDistanceAchievements(double distance) {
        // A new list each time, so that repeated calls from the observers or events do not
        // duplicate items.
        List<DistanceLevel> items = new ArrayList<>();

        // Computed once per call from the table's countNotGreaterThan; the loop compares each
        // level key against it.
        int currentLevel = distanceLevels.countNotGreaterThan(distance);
        Map<Integer, Integer> levels = distanceLevels.entriesFrom(0, distanceLevels.getSize());

        // The items follow the entry order of the returned map; only the keys are used, and the
        // map values are ignored.
        for (Map.Entry<Integer, Integer> entry : levels.entrySet()) {
            DistanceLevel model = new DistanceLevel();
            model.level = entry.getKey();

            // Every level up to and including the current one is unlocked.
            if (model.level <= currentLevel) {
                model.completed = true;
            }

            items.add(model);
        }
        // A new adapter replaces the old one on every call, so the grid always shows only this
        // call's items.
        holderDistanceAch.setAdapter(new ItemDistanceLevelAdapter(this, items, this));
    }

    public final void showSteps(int totalStep) {
        // The displayed total and the badge states both come from the same totalStep, so they
        // always agree.
        tvAchStepCurrent.setText(DistanceFormatter.formatNumber(totalStep));

        List<StepDayModel> items = new ArrayList<>();

        final List<Integer> stepConfigs = stepLevels.getLevels();

        // Example: with thresholds 1000, 5000 and 10000 and a total of 6000, the first two badges
        // are reached with a count of 1 and the third is not reached with a count of 0.
        for (int i = 0; i < stepLevels.getLevels().size(); i++) {
            int stepKey = stepConfigs.get(i);

            // The badge counts today, the one day these steps are of.
            final StepDayModel achStep = new StepDayModel(
                    AvatarPlaceholder.getLevelIcon(i + 1),
                    stepKey,
                    totalStep >= stepKey,
                    totalStep >= stepKey ? 1 : 0
            );

            items.add(achStep);
        }
        placeHolderStep.setAdapter(new AchievementStepAdapter(this, items, this));
    }

    public final void showLevel(int totalStep) {
        // The level comes from LevelCalculator; the bar is always on a 0 to 100 scale.
        int currentLevel = levelCalculator.levelFor(totalStep);

        pbLevel.setMax(100);
        tvCurrentLevel.setText(String.format(Locale.US, "Lv. %d", currentLevel));

        int nextLevel = currentLevel + 1;
        tvNextLevel.setText(String.format(Locale.US, "Lv. %d", nextLevel));
        // Frame resources are looked up with a zero-based index, so the frame for level n is
        // requested at n - 1.
        ivPersonalFrame.setImageResource(AvatarPlaceholder.getFrameResId(currentLevel - 1));

        long baseValueOfCurrentLevel = levelCalculator.cumulativeThreshold(currentLevel);
        long baseValueOfNextLevel = levelCalculator.cumulativeThreshold(nextLevel);

        // From here on baseValueOfNextLevel holds the width of the current level, not a cumulative
        // total.
        baseValueOfNextLevel -= baseValueOfCurrentLevel;
        // Example: if level 3 starts at 1000 and level 4 at 3000, the width is 2000; with a total
        // of 1500 the user is 500 steps in, so 1500 are shown as missing.
        final long missingSteps = Math.abs(baseValueOfNextLevel - (totalStep
                - baseValueOfCurrentLevel));

        tvMissing.setText(String.valueOf(missingSteps));

        // The same example gives 500 / 2000 * 100 = 25, which is cast to an int progress of 25.
        pbLevel.setProgress((int) (((float)(totalStep - baseValueOfCurrentLevel)
                / baseValueOfNextLevel) * 100f));
    }

    @Subscribe
            (threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent event) {
        // Only events of type 15 are handled; they reload the avatar and restart every query
        // through initialize.
        if (event.getType() == 15) {
            loadAvatar();
            initialize();
        }
    }
}

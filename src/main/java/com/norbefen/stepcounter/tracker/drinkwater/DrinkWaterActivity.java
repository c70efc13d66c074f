/*
 * Runs the water-intake screen. A presenter loads today's total, the goal, the cup size and the
 * weekly chart, and calls back into this view through updateProgress, updateCapacity,
 * showWeeklyReport and showWaveProgress. Button taps go either to the presenter or to other
 * screens. An event-bus subscription reloads data when other parts of the app post action events.
 * The isDrinkProcessing flag is shared between the drink tap and the count-up animation, so a new
 * drink is ignored until that animation ends or the screen resumes; lifecycle callbacks start,
 * pause and tear down the presenter and wave view together.
 */
package com.norbefen.stepcounter.tracker.drinkwater;

import telletra.channel.admob.AdMobNativeAd;
import telletra.channelmanager.nativead.NativeAdListener;
import telletra.channelmanager.nativead.NativeAdView;
import telletra.channelmanager.nativead.NativeAdViewOptions;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.ads.inventory.AdsInventoryItem;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.drinkwater.changecup.ChangeCupActivity;
import com.norbefen.stepcounter.tracker.drinkwater.history.HistoryActivity;
import com.norbefen.stepcounter.tracker.drinkwater.setting.ReminderWaterSetting;
import com.norbefen.stepcounter.tracker.drinkwater.statistic.ReportDrinkActivity;
import com.norbefen.stepcounter.tracker.views.WaveLoadingView;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionEvent;
import unnamed.AdViewTextOptions;
import unnamed.AdsInventoryManager;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.ChartReportData;
import unnamed.DrinkWaterPresenter;
import unnamed.DrinkWaterView;
import unnamed.NumberAnimator;
import unnamed.UnitConverter;

public class DrinkWaterActivity extends BaseActivity implements DrinkWaterView {

    /**
     * Created in onCreate with this activity passed three times; data loads and drink actions go
     * through it, and onDestroy destroys it.
     */
    public DrinkWaterPresenter presenter;

    /**
     * Set when a drink tap is accepted and cleared when the count-up animation ends or in
     * onResume; while it is true, further drink taps are dropped.
     */
    public boolean isDrinkProcessing;

    @BindView(R.id.chart_water_weekly_report)
    public ComboLineColumnChartView chartWeeklyReport;

    @BindView(R.id.layout_ad_container)
    public NativeAdView nativeAdView;

    @BindView(R.id.view_ads)
    public CardView viewAds;

    @BindView(R.id.tv_total_water_intake_today)
    public TextView tvTotalWaterIntakeToday;

    @BindView(R.id.tv_water_goal)
    public TextView tvWaterGoal;

    @BindView(R.id.toolbar_drinkwater)
    public Toolbar toolbarDrinkwater;

    @BindView(R.id.tv_water_intake_capacity)
    public TextView tvWaterIntakeCapacity;

    @BindView(R.id.view_wave_progress)
    public WaveLoadingView waveLoadingView;

    @BindView(R.id.iv_enable_reminder_today)
    public ImageView ivEnableReminderToday;

    /**
     * Stays null if the asset cannot be loaded; showWeeklyReport then leaves the axes on their
     * default typeface.
     */
    public Typeface customTypeface;
    public AppPreferences settings;
    public AdsInventoryManager adsInventory;
    /**
     * Holds the most recent count-up animation so that onDestroy can cancel it; each animated
     * updateProgress call replaces it.
     */
    public NumberAnimator waterAnimator;

    @Override
    public int getLayoutResId() {
        return R.layout.a8;
    }

    @Override
    public Toolbar findToolbar() {
        return toolbarDrinkwater;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // settings must be assigned before loadNativeAd and updateReminderIcon run, since both
        // read it.
        settings = AppPreferences.getInstance(this);
        presenter = new DrinkWaterPresenter(this, this, this);
        presenter.init();

        adsInventory = AdsInventoryManager.getInstance();

        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter.start();
        loadCustomFont();
        presenter.loadTodayData(false);
        presenter.refreshCupView();
        // Ad loading comes after settings is set because it checks the subscription flag first.
        loadNativeAd();
        updateReminderIcon();
    }

    /**
     * Fetches the preferences instance again so a change made on another screen is reflected; the
     * icon shows only while today's water reminder is enabled. Called at creation and on event
     * type 20.
     */
    public final void updateReminderIcon() {
        settings = AppPreferences.getInstance(this);
        try {
            ivEnableReminderToday.setVisibility(settings.isEnableReminderWaterToday() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed asset read is only logged, leaving customTypeface null.
     */
    public final void loadCustomFont() {
        try {
            customTypeface = Typeface.createFromAsset(getAssets(), "fonts/MavenPro-Medium.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the ad card and returns early if the device is offline or the user is subscribed. It
     * also does so if the inventory item for this screen is inactive, has no network key, or has a
     * key matching neither known network. Otherwise it builds a native ad into nativeAdView and
     * starts loading it, and a later load failure hides the card through the listener.
     */
    public final void loadNativeAd() {
        boolean iapVip = settings.isSubscribed();
        if (!AppUtils.isConnected(this) || iapVip) {
            viewAds.setVisibility(View.GONE);
            return;
        }

        AdsInventoryItem item = adsInventory.getItem("inv_native_drink_water");
        if (!item.isActive() || TextUtils.isEmpty(item.getAn())) {
            viewAds.setVisibility(View.GONE);
            return;
        }
        String adNetwork = item.getAn();
        // Stays empty for an unrecognized network key, which the following check turns into a
        // hidden ad card.
        String adUnitId = "";
        switch (adNetwork) {
            case "admob":
                adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
                break;
            case "adx":
                adUnitId = "/XXXXXXXXX/XXXX/XXXXXXXXXXXXXXXXXXX";
                break;
        }
        if (TextUtils.isEmpty(adUnitId)) {
            viewAds.setVisibility(View.GONE);
            return;
        }
        try {
            // Exceptions while building or starting the load are only logged, leaving the card at
            // its current visibility.
            new AdMobNativeAd.Builder(this)
                    .setEnabled(true).setAdUnitId(adUnitId)
                    .setAdView(nativeAdView, 8)
                    .setAdViewOptions(new NativeAdViewOptions.Builder()
                            .setTitleOptions(AdViewTextOptions.create()
                                    .setTextSize(R.dimen.sp18))
                            .setBodyOptions(AdViewTextOptions.create()
                                    .setTextSize(R.dimen.sp16))
                            .setCtaOptions(AdViewTextOptions.create()
                                    .setTextSize(R.dimen.sp16)
                                    .setHeight(R.dimen.dp40)
                                    .setTextColor(R.color.ku)
                                    .setBackgroundColor(R.color.b3))
                            .build())
                    .setAdPlacementName("drinkwater_result")
                    .setListener(new NativeAdListener<AdMobNativeAd>() {
                        @Override
                        public void onAdClicked(AdMobNativeAd ad) {
                            super.onAdClicked(ad);
                        }

                        // Collapses the card so that an empty ad slot takes no space.
                        @Override
                        public void onAdFailedToLoad(AdMobNativeAd ad, String errorMessage, int errorCode) {
                            super.onAdFailedToLoad(ad, errorMessage, errorCode);
                            viewAds.setVisibility(View.GONE);
                        }
                    })
                    .build().load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bus is unregistered before the type 29 event is posted, so this activity does not
     * receive its own event while other subscribers do.
     */
    @Override
    public void onDestroy() {
        presenter.destroy();
        if (waterAnimator != null) {
            waterAnimator.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (waveLoadingView != null) {
            waveLoadingView.release();
        }
        EventBus.getDefault().post(new ActionEvent(29));
        super.onDestroy();
    }

    /**
     * Converts the total and the goal into the display unit, then either sets the total text at
     * once or counts it up over one second. The count runs from the total minus the current cup to
     * the total. For example, a converted total of 1500 with a converted cup of 250 counts from
     * 1250 to 1500. The range is truncated to int, so onAnimationEnd writes the exact double ml as
     * the final text.
     */
    @Override
    public void updateProgress(final double totalVolume, double goal, boolean isUpdateUi) {
        try {
            int unit = settings.getWaterConfig().unitWater;
            final double ml = UnitConverter.convertWater(unit, totalVolume);
            double goalValue = UnitConverter.convertWater(unit, goal);
            // Unit 0 picks string w_ as the unit label; any other unit picks vy.
            String percentText = unit == 0 ? getString(R.string.w_) : getString(R.string.vy);
            tvWaterGoal.setText(getString(R.string.wo, UnitConverter.formatWater(goalValue), percentText));
            if (isUpdateUi) {
                double currentMl = UnitConverter.convertWater(unit, settings.getCurrentWaterCup().capacity);
                // Subtracts the currently selected cup's capacity, so the count starts from the
                // total before that cup.
                final int old = (int) (ml - currentMl);
                NumberAnimator.Builder builder = new NumberAnimator.Builder(tvTotalWaterIntakeToday);
                builder.setInterpolator(new DecelerateInterpolator());
                builder.setRange(old, (int) ml);
                builder.setDuration(1000);
                waterAnimator = builder.build();
                waterAnimator.setListener(new NumberAnimator.Listener() {
                    @Override
                    public void onAnimationUpdate(float fraction) {
                        // Skips frames that arrive after the views are unbound or while the
                        // activity is finishing.
                        if (tvTotalWaterIntakeToday == null || isFinishing()) {
                            return;
                        }
                        tvTotalWaterIntakeToday.setText(UnitConverter.formatWater(fraction));
                    }

                    @Override
                    public void onAnimationEnd() {
                        // Re-enables drink taps once the count-up completes.
                        isDrinkProcessing = false;
                        tvTotalWaterIntakeToday.setText(UnitConverter.formatWater(ml));
                    }
                });
                waterAnimator.start();
            } else {
                tvTotalWaterIntakeToday.setText(UnitConverter.formatWater(ml));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the cup capacity with the unit label chosen by the same unit 0 rule as updateProgress.
     */
    @Override
    public void updateCapacity(double capacity, int unit) {
        try {
            String percentText = unit == 0 ? getString(R.string.w_) : getString(R.string.vy);
            tvWaterIntakeCapacity.setText(getString(R.string.wq, UnitConverter.formatWater(capacity), percentText));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches styled bottom and left axes to the presenter's prepared chart data. It then fixes
     * the viewport so every column is visible with headroom above the tallest value. Zoom is
     * disabled so the user cannot move away from that window.
     */
    @Override
    public void showWeeklyReport(ChartReportData reportData) {
        try {
            Axis axisYLeft = new Axis();
            axisYLeft.setHasLines(false);
            axisYLeft.setMaxLabelChars(6);
            axisYLeft.setHasSeparationLine(true);
            axisYLeft.setTextColor(ContextCompat.getColor(this, R.color.jz));
            if (customTypeface != null) {
                axisYLeft.setTypeface(customTypeface);
            }
            // The bottom axis takes its labels from the report's axis values; the left axis is
            // built empty.
            Axis axisXBottom = new Axis(reportData.axisValues);
            axisXBottom.setHasLines(false);
            axisXBottom.setHasSeparationLine(true);
            axisXBottom.setTextColor(ContextCompat.getColor(this, R.color.jz));
            if (customTypeface != null) {
                axisXBottom.setTypeface(customTypeface);
            }
            ComboLineColumnChartData chartData = reportData.chartData;
            chartData.setAxisXBottom(axisXBottom);
            chartData.setAxisYLeft(axisYLeft);
            chartWeeklyReport.setScrollEnabled(true);
            chartWeeklyReport.setComboLineColumnChartData(chartData);
            chartWeeklyReport.setValueSelectionEnabled(true);
            final int size = chartData.getColumnChartData().getColumns().size();
            // The top edge adds about 10% headroom. A maxValue of 2000 gives 2000 + 200 = 2200.
            // The right edge equals the number of columns and the bottom edge is 0.
            Viewport v = new Viewport(-0.6f, (int) reportData.maxValue + Math.round(reportData.maxValue * 0.1f), size, 0);
            // Using the same rectangle as both the maximum and the current viewport shows the
            // whole range at once.
            chartWeeklyReport.setMaximumViewport(v);
            chartWeeklyReport.setCurrentViewport(v);
            chartWeeklyReport.setZoomEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the percent straight to the wave view; skipped once the view field has been cleared.
     */
    @Override
    public void showWaveProgress(int percent) {
        if (waveLoadingView != null) {
            waveLoadingView.setProgressValue(percent);
        }
    }

    /**
     * Runs on the main thread because every branch touches views. Types 10, 15 and 19 reload
     * today's data and the cup view, type 5 refreshes statistics, type 20 updates the reminder
     * icon, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(ActionEvent event) {

        switch (event.getType()) {
            case 5:
                presenter.refreshStatistics();
                break;
            case 10:
            case 15:
            case 19:
                presenter.loadTodayData(false);
                presenter.refreshCupView();
                break;
            case 20: {
                updateReminderIcon();
                break;
            }
        }
    }

    /**
     * Clears the drink lock so taps are accepted after returning to the screen, restarts the wave
     * animation with a 2500 ms duration, and hides the ad card if the user is now subscribed.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        isDrinkProcessing = false;
        if (waveLoadingView != null) {
            waveLoadingView.setAnimDuration(2500L);
            waveLoadingView.start();
        }
        boolean iapVip = AppPreferences.getInstance(this).isSubscribed();
        if (iapVip && viewAds != null) {
            viewAds.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses the wave animation and the presenter, mirroring onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (waveLoadingView != null) {
            waveLoadingView.pause();
        }
        presenter.pause();
    }

    /**
     * Drops the tap while a previous drink is still in progress.
     */
    @OnClick(R.id.iv_background_drink_water)
    public void onDrinkWaterClicked() {
        if (isDrinkProcessing) {
            return;
        }
        isDrinkProcessing = true;
        presenter.drinkWater();
    }

    @OnClick(R.id.iv_background_change_cup)
    public void onChangeCupClicked() {
        navigateTo(ChangeCupActivity.class);
    }

    @OnClick(R.id.view_more_stats)
    public void onMoreStatsClicked() {
        navigateTo(ReportDrinkActivity.class);
    }

    @OnClick(R.id.iv_settings)
    public void onSettingsClick() {
        navigateTo(ReminderWaterSetting.class);
    }

    @OnClick(R.id.view_water_history)
    public void onWaterHistoryClick() {
        navigateTo(HistoryActivity.class);
    }

    /**
     * Turns off today's reminder in preferences, hides the icon at once and shows a short toast.
     */
    @OnClick(R.id.iv_enable_reminder_today)
    public void onEnableReminderToday() {
        if (ivEnableReminderToday != null) {
            ivEnableReminderToday.setVisibility(View.GONE);
        }
        AppPreferences.getInstance(this).setEnableReminderWaterToday(false);
        Toast.makeText(this, getResources().getString(R.string.vi), Toast.LENGTH_SHORT).show();
    }
}

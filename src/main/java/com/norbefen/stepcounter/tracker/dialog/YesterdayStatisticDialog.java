/*
 * Fills a dialog with step count, distance, calories, active time and level progress.
 * showStatistics sets the step, distance and calorie texts at once from the step count it
 * receives, and starts two asynchronous repository reads whose results arrive on the main thread.
 * Every subscription joins the shared disposables, which onDismiss clears so pending results are
 * dropped once the dialog closes. Either button logs an analytics event, opens the store page or
 * the statistics screen, and then dismisses.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.statistic.StatisticActivity;

import java.util.Calendar;
import java.util.Locale;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.Analytics;
import unnamed.BaseDialog;
import unnamed.DateTimeUtils;
import unnamed.DistanceFormatter;
import unnamed.LevelCalculator;
import unnamed.Logger2;
import unnamed.RxSchedulers;
import unnamed.StepRepository;

public class YesterdayStatisticDialog extends BaseDialog<Context> {

    public CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.tv_level_current)
    public TextView tvLevel;
    @BindView(R.id.progress_bar_level)
    public ProgressBar pbLevel;
    @BindView(R.id.tv_step_level_up)
    public TextView tvStepLevelUp;
    @BindView(R.id.tv_yesterday_step)
    public TextView tvYesterdayStep;
    @BindView(R.id.tv_distance)
    public TextView tvDistance;
    @BindView(R.id.tv_distance_unit)
    public TextView tvDistanceUnit;
    @BindView(R.id.tv_calories)
    public TextView tvCalories;
    @BindView(R.id.tv_time_active)
    public TextView tvTime;

    public YesterdayStatisticDialog(Context context) {
        super(context, R.layout.d7);
    }

    /**
     * clear disposes the pending reads so no callback writes into views after dismissal, and
     * unlike dispose it leaves the container usable if the dialog is shown again.
     */
    @Override
    public void onDismiss() {
        disposables.clear();
    }

    /**
     * The level comes from the step count, and the bar shows how far the steps sit between this
     * level's cumulative threshold and the next one. Example with thresholds of 1000 and 3000 and
     * 1500 steps: the range is 2000, steps done are 500, steps left are |2000-500| = 1500, and
     * progress is 500/2000*100 = 25.
     */
    public final void showLevelProgress(int yesterdaySteps) {
        LevelCalculator levelCalculator = new LevelCalculator();
        int currentLevel = levelCalculator.levelFor(yesterdaySteps);

        pbLevel.setMax(100);
        tvLevel.setText(String.valueOf(currentLevel));

        int stepsOfCurrentLevel = levelCalculator.cumulativeThreshold(currentLevel);
        long stepsRangeOfCurrentLevel = levelCalculator.cumulativeThreshold(currentLevel + 1) - stepsOfCurrentLevel;
        long stepsDoneInLevel = yesterdaySteps - stepsOfCurrentLevel;
        long stepsLeftToLevelUp = Math.abs(stepsRangeOfCurrentLevel - stepsDoneInLevel);
        tvStepLevelUp.setText(DistanceFormatter.formatNumber(stepsLeftToLevelUp));

        // The float cast keeps the division from truncating to 0 before it is scaled to the bar's
        // maximum of 100.
        int progress = (int) ((float) stepsDoneInLevel / stepsRangeOfCurrentLevel * 100.0F);
        pbLevel.setProgress(progress);
    }

    @OnClick({R.id.tv_dl_congrat_ok, R.id.tv_statistic})
    public void onViewClicked(View view) {
        // Each known id logs its event and acts; dismiss below runs after both branches, and also
        // for any other id.
        switch (view.getId()) {
            case R.id.tv_dl_congrat_ok:
                Analytics.getInstance().logEvent("DL_YESTERDAY_STATS_RATE");
                AppUtils.openAppInStore(getContext());
                break;
            case R.id.tv_statistic:
                Analytics.getInstance().logEvent("DL_YESTERDAY_STATS_STATISTIC");
                Intent intent = new Intent(getContext(), StatisticActivity.class);
                getContext().startActivity(intent);
                break;
        }
        dismiss();
    }

    /**
     * Feeds the total from getTotalSteps into the level display; on error the level is shown for 0
     * steps, so the widgets are still filled.
     */
    public final void loadYesterdaySteps() {
        StepRepository totalRepository = new StepRepository(getContext());
        totalRepository.getTotalSteps()
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer yesterdaySteps) {
                        showLevelProgress(yesterdaySteps);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLevelProgress(0);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    public void showStatistics(int steps) {
        AppPreferences appPreferences = AppPreferences.getInstance(getContext());
        double stepLength = DistanceFormatter.getStrideLength(getContext());
        // The two reads are only started here, and their views are filled later on the main
        // thread, while the texts below are set synchronously.
        loadActiveTime(appPreferences);
        loadYesterdaySteps();
        String calories = DistanceFormatter.formatCalories(getContext(), steps);
        double distanceInKilometers = DistanceFormatter.calculateDistance(steps, stepLength);
        boolean isUnitMetric = appPreferences.isUnitMetric();
        // The calculateDistance result is multiplied by 1000 before conversion, which also takes
        // the unit flag; the unit label chosen next follows the same flag.
        double distance = DistanceFormatter.convertDistance(distanceInKilometers * 1000, isUnitMetric);
        String unit = getContext().getString(isUnitMetric ? R.string.w3 : R.string.w8);

        tvCalories.setText(calories);
        // Locale.US fixes the decimal separator as a period, so 1.2345 shows as 1.23 on every
        // device.
        tvDistance.setText(String.format(Locale.US, "%.2f", distance));
        tvDistanceUnit.setText(unit);
        tvYesterdayStep.setText(DistanceFormatter.formatNumber(steps));
    }

    public final void loadActiveTime(AppPreferences appPreferences) {
        StepRepository repository = new StepRepository(getContext());
        // The calendar holds the current moment moved back one day, and its Date is the key for
        // the repository read.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        repository.getStepCountForDate(c.getTime())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSuccess(Long timeActive) {
                        // A null result leaves the active-time text as it was; errors are only
                        // logged.
                        if (timeActive == null) return;
                        String formatTime = DateTimeUtils.formatElapsedTime(timeActive);
                        tvTime.setText(formatTime);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.log("== get time active error ");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }
}

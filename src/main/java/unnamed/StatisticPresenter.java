package unnamed;

import android.app.Activity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.statistic.ChartModel;

import java.util.Date;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Drives the older statistics tab (StatisticFragment): loads the days of this week, month or year
 * from the step database, has StepChartPresenter's builders make the step, calorie and distance
 * charts, and sums the period's steps, distance and active time.
 */
public class StatisticPresenter {
    public final Activity activity;
    public final StatisticTabView view;
    // Used for its step database and chart builders only; its own view is never called here.
    public final StepChartPresenter charts;
    public final CompositeDisposable disposables = new CompositeDisposable();
    // 1 = week, 2 = month, 3 = year, as StepRepository counts periods
    public int period = 1;
    // Set once a period has been shown.
    public boolean shown;

    public StatisticPresenter(Activity activity, StatisticTabView view) {
        this.activity = activity;
        this.view = view;
        charts = new StepChartPresenter(activity, null);
    }

    public void loadData() {
        load(period);
    }

    /**
     * Once shown, each return to the tab reloads the period, so steps counted meanwhile show.
     */
    public void onResume() {
        if (shown) {
            load(period);
        }
    }

    public void onDestroy() {
        disposables.clear();
    }

    public void setupSwitch(SegmentedButtonGroup group) {
        group.setPosition(period - 1, false);
    }

    public void showWeek(int position) {
        load(1);
    }

    public void showMonth(int position) {
        load(2);
    }

    public void showYear(int position) {
        load(3);
    }

    public final void load(int period) {
        this.period = period;
        disposables.clear();
        disposables.add(charts.dataStore.getPeriodStats(activity, period, new Date())
                .compose(RxSchedulers.<List<DailyStepRecord>>applySchedulers())
                .subscribe(this::show, Throwable::printStackTrace));
    }

    /**
     * The year has one column a month, the week and month one a day; the calorie and distance
     * charts are derived from the step chart.
     */
    public final void show(List<DailyStepRecord> days) {
        shown = true;
        ChartModel steps = period == 3 ? charts.createMonthModel(days) : charts.createBarModel(days, period);
        charts.applyChartModel(steps);
        view.showStepChart(steps);
        view.showCaloChart(charts.barModel);
        view.showDistanceChart(charts.lineModel);

        long total = 0;
        long active = 0;
        for (DailyStepRecord day : days) {
            total += day.steps;
            active += day.timeActive;
        }
        boolean metric = AppPreferences.getInstance(activity).isUnitMetric();
        double km = DistanceFormatter.stepsToDistance(activity, total);
        view.showStepCount(total);
        view.showDistance(DistanceFormatter.formatNumber(metric ? km : UnitConverter.kmToMiles(km), 2));
        view.showDistanceTitle(activity.getString(R.string.statistic_distance_title,
                activity.getString(metric ? R.string.w3 : R.string.w8)));
        view.showTime(DateTimeUtils.formatElapsedTime(active));
    }
}

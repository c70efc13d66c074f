package unnamed;

import com.norbefen.stepcounter.tracker.statistic.ChartModel;

/**
 * What StatisticPresenter shows on the older statistics tab (StatisticFragment): the three charts
 * of a period and its totals.
 */
public interface StatisticTabView {
    void showStepChart(ChartModel chart);

    void showCaloChart(ChartModel chart);

    void showDistanceChart(ChartModel chart);

    void showStepCount(long step);

    void showDistance(String distance);

    void showDistanceTitle(String title);

    void showTime(String time);
}

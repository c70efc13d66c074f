/*
 * The display contract a statistics presenter drives: a period's chart, month and year labels,
 * goal progress, tab selection, and loading and ad visibility.
 */
package unnamed;

import com.norbefen.stepcounter.tracker.statistic.ChartModel;

/**
 * What StepChartPresenter shows on the statistics screen.
 */
public interface StatisticView {
    void showChart(ChartModel chartData, int period);

    void setMonthYear(String month, String year);

    void setCalendarTitle(String period);

    /**
     * Progress arrives as a number, and every other part arrives as an already formatted string.
     */
    void showGoal(long progress, String status, String goal, String maxSteps, String units);

    void hideLoading();

    void selectMonthTab();

    void selectStepTab();

    void resetTypeData();

    void hideAd();
}

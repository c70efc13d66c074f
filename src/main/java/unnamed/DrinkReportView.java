package unnamed;

/**
 * The water report screen as ChartPresenter sees it.
 */
public interface DrinkReportView {

    void showChart(ChartReportData chartReportData);

    void showCalendarTitle(String title);

    void showSummary(DrinkDaySummary summary);
}

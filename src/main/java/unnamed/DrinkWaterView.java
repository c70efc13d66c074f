package unnamed;

/**
 * The drink water screen as DrinkWaterPresenter sees it. Amounts are in ml.
 */
public interface DrinkWaterView {

    void updateProgress(double totalVolume, double goal, boolean isUpdateUi);

    void updateCapacity(double capacity, int unit);

    void showWeeklyReport(ChartReportData reportData);

    void showWaveProgress(int percent);
}

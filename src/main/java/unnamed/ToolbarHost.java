package unnamed;

/**
 * Receives the tap on a day of the statistics timeline.
 */
public interface ToolbarHost {
    void showDailyDetail(DailyStepRecord step);
}

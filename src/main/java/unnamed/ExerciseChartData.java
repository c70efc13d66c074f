package unnamed;

import com.norbefen.stepcounter.tracker.newsfeed.charthelper.ChartDataModel;

/**
 * The five charts of an exercise's detail; a chart without data is null (speed and calorie
 * charts are always built).
 */
public class ExerciseChartData {
    public ChartDataModel speedChart;
    public ChartDataModel calorieChart;
    public ChartDataModel heartRateChart;
    public ChartDataModel elevationChart;
    public ChartDataModel cadenceChart;
}

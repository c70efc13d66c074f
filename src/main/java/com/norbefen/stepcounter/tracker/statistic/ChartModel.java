/*
 * Holds the data for one combined line-and-column step chart: daily records, x and y axis labels,
 * the built hellocharts data, and two summary values that start at zero.
 */
package com.norbefen.stepcounter.tracker.statistic;

import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import unnamed.DailyStepRecord;

public class ChartModel {
    public List<DailyStepRecord> pedometerDataList;
    public List<AxisValue> axisXValues;
    public List<AxisValue> axisYValues;
    public ComboLineColumnChartData chartData;
    public float dailyAverage = 0f;
    public float highestColumn = 0f;
}

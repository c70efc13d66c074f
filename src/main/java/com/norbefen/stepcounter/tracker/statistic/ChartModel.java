package com.norbefen.stepcounter.tracker.statistic;

import java.util.List;

import unnamed.AxisLabel;
import unnamed.ChartData;
import unnamed.DailyStepRecord;

/**
 * Holds one chart's records, axis labels and data, plus two summary values.
 */
public class ChartModel {
    public List<DailyStepRecord> pedometerDataList;
    public List<AxisLabel> axisXValues;
    public List<AxisLabel> axisYValues;
    public ChartData chartData;
    /**
     * Both stay zero until a caller sets them.
     */
    public float dailyAverage = 0f;
    public float highestColumn = 0f;
}

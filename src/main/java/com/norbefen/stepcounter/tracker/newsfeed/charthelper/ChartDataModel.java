/*
 * Mutable holder pairing a hellocharts LineChartData with public numeric fields and a flag, which
 * start at zero or false.
 */
package com.norbefen.stepcounter.tracker.newsfeed.charthelper;

import lecho.lib.hellocharts.model.LineChartData;

public class ChartDataModel {
    public LineChartData chartData;
    public double highestColumn = 0;
    public int totalPoint = 0;
    public int maxData = 0;
    public boolean isCharElevation = false;
}

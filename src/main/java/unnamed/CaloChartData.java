package unnamed;

import java.util.List;

import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;

/**
 * One chart of ExerciseResultActivity: a value per segment (lineValues), their mean at each
 * segment (averageValues), the largest value, the segment count, and the chart the screen adds
 * its lines to.
 */
public class CaloChartData {
    public List<PointValue> lineValues;
    public List<PointValue> averageValues;
    public LineChartData chartData;
    public float maxValue;
    public int pointCount;
}

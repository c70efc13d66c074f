package unnamed;

import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;

/**
 * A built water chart: its columns, the x-axis labels, the highest value and the first and last
 * dates it covers.
 */
public class ChartReportData {
    public ComboLineColumnChartData chartData;
    public List<AxisValue> axisValues;
    public float maxValue;
    public Date startDate;
    public Date endDate;
}

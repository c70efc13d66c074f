/*
 * Implements the chart event listener with empty bodies, so selecting or clearing a column or line
 * value has no effect.
 */
package unnamed;

/**
 * No-operation listener.
 */
public class NoOpChartListener implements ChartEventListener {
    @Override
    public void onColumnValueSelected(int columnIndex, int subcolumnIndex, ColumnValueSelection value) {
    }

    @Override
    public void onChartUnselected() {
    }

    @Override
    public void onLineValueSelected(int lineIndex, int pointIndex, DataPoint2 value) {
    }
}

package unnamed;

/**
 * Interface for data providers.
 */
public interface ColumnChartDataProvider {
    /**
     * The single accessor for the column data this provider supplies.
     */
    ColumnChartData getColumnChartData();
}

package unnamed;

/**
 * The colours of the statistics charts: step columns, the goal line (and calorie columns), distance columns.
 */
public class ChartColor {
    public static final int COLUMN = 0xFF29B6F6;
    public static final int GOAL = 0xFFFF7043;
    public static final int LINE = 0xFF66BB6A;
}

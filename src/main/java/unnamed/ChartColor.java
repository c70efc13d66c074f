package unnamed;

/**
 * The colours of the statistics charts: step columns, the goal line (and calorie columns), distance columns.
 */
public class ChartColor {
    public static final int COLUMN = 0xFF29B6F6;
    public static final int GOAL = 0xFFFF7043;
    public static final int LINE = 0xFF66BB6A;
    // the exercise detail's line charts (ExerciseChartFactory)
    public static final int speed = 0xFF2EAA5A;
    public static final int cadence = 0xFF7E57C2;
    public static final int calorie = 0xFFFF7043;
    public static final int heartRate = 0xFFE53935;
    public static final int elevation = 0xFF8D6E63;
    public static final int average = 0xFF9E9E9E;
}

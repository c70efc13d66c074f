package unnamed;

/**
 * The pace chart of ExerciseResultActivity: minutes per km of each segment.
 */
public class PaceChartData extends CaloChartData {
}

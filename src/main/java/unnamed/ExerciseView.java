package unnamed;

/**
 * The setup screen as DistanceController drives it: the goal popup, and the chosen goal.
 */
public interface ExerciseView {

    void showExerciseTypePopup();

    /** No goal: the description shows instead of the distance field. */
    void showWalkingDescription();

    void setExerciseName(String exerciseName);

    /** A distance goal: the distance field shows with this text. */
    void setDistanceText(String distance);
}

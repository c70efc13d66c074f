package unnamed;

/**
 * Receives the steps counted since the previous call.
 */
public interface StepCountListener {
    void onStepsAdded(int steps);
}

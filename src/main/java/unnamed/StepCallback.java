package unnamed;

/**
 * Receives the steps a source (sensor or Google Fit) counted since its last report.
 */
public interface StepCallback {
    void onSteps(int steps);
}

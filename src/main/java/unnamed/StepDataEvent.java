package unnamed;

/**
 * Today's steps and active milliseconds, posted by PedometerService and shown by HomePresenter.
 */
public class StepDataEvent {
    public final int steps;
    public final long time;

    public StepDataEvent(int steps, long time) {
        this.steps = steps;
        this.time = time;
    }
}

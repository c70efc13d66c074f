package unnamed;

/**
 * EventBus event of the exercise recorder's state: 0 running, 1 paused, 2 auto-paused, 3 stopped.
 */
public class ExerciseRecord {
    public int state;

    public void setState(int state) {
        this.state = state;
    }
}

package unnamed;

/**
 * EventBus event with the live figures of a recording: distance in metres, speed in m/s, energy in
 * kcal and elevation in metres.
 */
public class ExerciseStatsEvent {
    public final boolean isCycling;
    public final double distance;
    public final double speed;
    public final double energy;
    public final double elevation;

    public ExerciseStatsEvent(boolean isCycling, double distance, double speed, double energy, double elevation) {
        this.isCycling = isCycling;
        this.distance = distance;
        this.speed = speed;
        this.energy = energy;
        this.elevation = elevation;
    }
}

package unnamed;

/**
 * A distance level of LevelTable (1-based) and whether the user's total distance has reached it.
 */
public class DistanceLevel {
    public int level;
    public boolean completed;
}

package unnamed;

/**
 * One day of the home tab's weekly medal row: the medal level (0 no steps, 1 under 70% of the
 * goal, 2 from 70%, 3 the goal reached) and the weekday label shown under it.
 */
public class MedalItem {
    public int level;
    public String capacity;

    public MedalItem(int level, String capacity) {
        this.level = level;
        this.capacity = capacity;
    }
}

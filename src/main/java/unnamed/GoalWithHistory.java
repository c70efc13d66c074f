package unnamed;

import java.util.List;

/**
 * A day's goal with the intake rows of the same short_date.
 */
public class GoalWithHistory {
    public WaterGoal goal;
    public List<WaterIntakeHistory> history;
}

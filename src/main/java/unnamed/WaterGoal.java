package unnamed;

import java.util.Date;

/**
 * One day's water goal (table water_goal), keyed by its short_date text ("yyyy-MM-dd").
 */
public class WaterGoal {
    public String shortDate;
    public Date fullDate;
    public int waterGoal;

    public WaterGoal() {
    }

    public WaterGoal(String shortDate, Date fullDate, int waterGoal) {
        this.shortDate = shortDate;
        this.fullDate = fullDate;
        this.waterGoal = waterGoal;
    }
}

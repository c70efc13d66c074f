package unnamed;

import java.util.Date;

/**
 * A day's goal of the old drink tab (table goal_drink); read only to copy it into water_goal.
 */
public class GoalDrink {
    public int id;
    public Date date;
    public String today;
    public int capacityGoal;
    public int drinkWaterTotal;
    public int capacityWeight;
    public int capacityAdjust;
    public int capacityWeather;
    public int capacitySport;
}

package unnamed;

import java.util.Date;

/**
 * One logged drink (table water_intake_history): the amount in ml and the time it was drunk.
 * shortDate ("yyyy-MM-dd") joins it to that day's WaterGoal.
 */
public class WaterIntakeHistory {
    public int id;
    public String shortDate;
    public int waterIntakeCapacity;
    public Date drinkTime;

    public WaterIntakeHistory() {
    }

    public WaterIntakeHistory(String shortDate, int waterIntakeCapacity, Date drinkTime) {
        this.shortDate = shortDate;
        this.waterIntakeCapacity = waterIntakeCapacity;
        this.drinkTime = drinkTime;
    }
}

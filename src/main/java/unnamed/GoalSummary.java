package unnamed;

import java.util.Date;

/**
 * A day's (or a month's) goal joined with the sum of its intake, as the summary queries return it.
 */
public class GoalSummary {
    public String shortDate;
    public Date fullDate;
    public int waterGoal;
    public int totalWaterIntake;

    public String getShortDate() {
        return shortDate;
    }

    public void setShortDate(String shortDate) {
        this.shortDate = shortDate;
    }

    public Date getFullDate() {
        return fullDate;
    }

    public void setFullDate(Date fullDate) {
        this.fullDate = fullDate;
    }

    public int getWaterGoal() {
        return waterGoal;
    }

    public void setWaterGoal(int waterGoal) {
        this.waterGoal = waterGoal;
    }

    public int getTotalWaterIntake() {
        return totalWaterIntake;
    }

    public void setTotalWaterIntake(int totalWaterIntake) {
        this.totalWaterIntake = totalWaterIntake;
    }
}

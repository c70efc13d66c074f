package unnamed;

/**
 * One day of DailyStepRepository: its "yyyy-MM-dd" date, final steps and how many of the step-day
 * levels (AchievementHelper) they reached.
 */
public class StepRecord {
    public String date;
    public int steps;
    public int levelCount;
}

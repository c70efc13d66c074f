package unnamed;

/**
 * One day of the timeline: the day's stored steps and how many step-day badges
 * (AchievementHelper's thresholds) they reach.
 */
public class StepData extends DailyStepRecord {
    public int achievements;

    public StepData(DailyStepRecord day, int achievements) {
        super(day.shortDate, day.date, day.steps, day.timeActive);
        this.achievements = achievements;
    }
}

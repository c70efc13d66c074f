package com.norbefen.stepcounter.tracker.achievements.model;

/**
 * How many exercises one day (short_date "yyyy-MM-dd") holds, a row of the exercise_history counts.
 */
public class DailyExerciseCount {
    public Integer count;
    public String shortDate;

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setShortDate(String shortDate) {
        this.shortDate = shortDate;
    }
}

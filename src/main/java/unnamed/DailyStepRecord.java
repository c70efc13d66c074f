package unnamed;

import java.io.Serializable;
import java.util.Date;

/**
 * One day's steps (table step_counter of step_db), keyed by its short_date text ("yyyy-MM-dd");
 * distance is filled in by StepRepository for the charts and is not stored.
 */
public class DailyStepRecord implements Serializable {
    public String shortDate;
    public Date date;
    public int dateInt;
    public int steps;
    public long timeActive;
    public double distance;

    public DailyStepRecord() {
    }

    /** A day of steps as StepSyncManager builds it from the server's days. */
    public DailyStepRecord(int steps, long timeActive, Date date) {
        this(DateTimeUtils.formatIsoDate(date), date, steps, timeActive);
    }

    public DailyStepRecord(String shortDate, Date date, int steps, long timeActive) {
        this.shortDate = shortDate;
        this.date = date;
        this.dateInt = date == null ? 0 : DateTimeUtils.getDateInt(date);
        this.steps = steps;
        this.timeActive = timeActive;
    }
}

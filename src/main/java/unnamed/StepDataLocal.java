package unnamed;

import java.util.Date;

/**
 * A step record of the first schema (table step_data_local of step_db); the 3 to 4 upgrade sums
 * these per day into step_counter and empties the table.
 */
public class StepDataLocal {
    public int id;
    public String today;
    public Date date;
    public int step;
    public long timeCount;
    public int gfit;
}

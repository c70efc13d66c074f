package unnamed;

import java.util.Date;

/**
 * Active time of a day kept apart by the first schema (table time_data_local of step_db).
 */
public class TimeDataLocal {
    public int id;
    public String today;
    public Date date;
    public long timeCount;
}

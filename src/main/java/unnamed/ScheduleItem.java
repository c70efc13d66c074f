/*
 * Read-only accessors for a scheduled entry, plus a check for expiry at a given date.
 */
package unnamed;

import java.util.Date;

public interface ScheduleItem {
    String getName();
    String getDescription();
    String getPath();
    String getValue();
    boolean isEnabled();
    int getCount();
    Date getDate();
    int[] getWeekdays();
    boolean isExpiredAt(Date date);
}

package unnamed;

import java.util.Date;

/**
 * Stores dates as epoch milliseconds; null stays null.
 */
public class DateConverter {

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }
}

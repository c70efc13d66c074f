/*
 * Converts dates, timestamps and durations into display strings and integer date keys, parses some
 * of those forms back into Date, and builds the daily water-reminder schedule. Pattern-based
 * methods either go through the shared formatter field or create a fresh SimpleDateFormat per
 * call, as formatMonthYear, formatTimeOfDayLocale and the two int parsers do. Relative-time and
 * duration texts come from Android string and plural resources looked up through the given
 * Context. getNextReminderTime reads the reminder list from AppPreferences, rebuilds it with
 * buildReminderList when needed, saves it back, and returns the next alarm at or after now.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.drinkwater.setting.TimeReminderModel;
import com.norbefen.stepcounter.tracker.drinkwater.setting.WaterConfigModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * One formatter is shared by most methods here. Each sets its own pattern just before
     * formatting, so none may rely on the pattern another left behind; they hold the class lock, as
     * the screens call them from background threads too. The locale is the default at class load.
     */
    public static SimpleDateFormat formatter = new SimpleDateFormat("dd-MM HH:mm", Locale.getDefault());

    /**
     * Moves back one calendar day in the default time zone, then sets the clock to 23:59:59.
     * Calendar.add rolls month and year, so on 1 March this lands on the last day of February.
     */
    public static Date getYesterdayEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    /**
     * A null date returns "" instead of being formatted, and any formatting failure falls back to
     * Date.toString(). Example: 15 March 2024 gives "2024-03-15".
     */
    public static synchronized String formatIsoDate(Date date) {
        if (date == null) {
            return "";
        }
        try {
            formatter.applyPattern("yyyy-MM-dd");
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return date.toString();
        }
    }

    public static String formatDurationText(long durationMs, Context context) {
        Resources resources = context.getResources();
        // Integer division floors, so 119,999 ms counts as 1 minute; toInt then narrows the long
        // to int.
        int durationMinutes = (toInt(durationMs / 1000 / 60));
        // Zero, negative and sub-minute durations are all shown as 1 minute.
        durationMinutes = durationMinutes < 1 ? 1 : durationMinutes;
        // Example: 90,000,000 ms is 1500 minutes, which is 25 h 0 min, so dayTime 1, hourTime 1
        // and minuteTime 0 go into three resource strings joined by spaces.
        if (durationMinutes >= 60) {

            int hourTime = durationMinutes / 60;
            int minuteTime = durationMinutes % 60;
            String strTimeMinutes = resources.getString(R.string.vc, minuteTime);
            if (hourTime >= 24) {
                int dayTime = hourTime / 24;
                hourTime = hourTime % 24;
                String strTimeHour = resources.getString(R.string.v_, hourTime);
                String strTimeDay = resources.getString(R.string.v9, dayTime);
                return String.format("%s %s %s", strTimeDay, strTimeHour, strTimeMinutes);
            } else {
                String strTimeHour = resources.getString(R.string.v_, hourTime);
                return String.format("%s %s", strTimeHour, strTimeMinutes);
            }
        } else {
            // Under 60 minutes only R.string.vc is used, with the minute count as its argument.
            return resources.getString(R.string.vc, durationMinutes);
        }
    }

    /**
     * The "yyyyMM" text parses to a number such as 202403, and % 100 leaves the 1-based month, 3.
     * Any exception yields 0.
     */
    public static synchronized int getMonthOfDate(Date date) {
        try {
            formatter.applyPattern("yyyyMM");
            String yearMonth = formatter.format(date);
            return Integer.parseInt(yearMonth) % 100;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Uses its own SimpleDateFormat fixed to Locale.US, so month names stay English whatever the
     * device locale, and it needs no lock on the shared formatter. Example: "March, 2024".
     */
    public static String formatMonthYear(Date date) {
        if (date == null) {
            return "";
        }
        try {
            return new SimpleDateFormat("MMMM, yyyy", Locale.US).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return date.toString();
        }
    }

    /**
     * A null date gives "", and a formatting failure gives Date.toString(). Example: "2024-03".
     */
    public static synchronized String formatYearMonth(Date date) {
        if (date == null) {
            return "";
        }
        try {
            formatter.applyPattern("yyyy-MM");
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return date.toString();
        }
    }

    /**
     * Gives the same "yyyy-MM-dd" text as formatIsoDate, but formats without a null check first.
     */
    public static synchronized String formatDateKey(Date date) {
        try {
            formatter.applyPattern("yyyy-MM-dd");
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return date.toString();
        }
    }

    /**
     * The 8-digit text parses to an int such as 20240315, which sorts in the same order as the
     * dates. 0 signals failure.
     */
    public static synchronized int getDateInt(Date date) {
        try {
            formatter.applyPattern("yyyyMMdd");
            String result = formatter.format(date);
            return Integer.parseInt(result);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The two-digit year keeps the value small: 15 March 2024 gives 240315. Years 2000 to 2009
     * lose their leading zero once parsed, so 15 March 2005 gives 50315.
     */
    public static synchronized int getShortDateInt(Date date) {
        try {
            formatter.applyPattern("yyMMdd");
            String result = formatter.format(date);
            return Integer.parseInt(result);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Format thời gian với phút và giây
     */
    public static String formatMinutesSeconds(long timeMiliseconds) {
        StringBuilder sb = new StringBuilder();
        int timeSecond = (int) timeMiliseconds / 1000;
        int hour = timeSecond / (60 * 60);
        int min = (timeSecond - (hour * 60 * 60)) / 60;
        int sec = timeSecond - (hour * 60 * 60) - (min * 60);

        // Minutes are written unpadded and seconds padded to two digits: 65,000 ms gives "1:05",
        // and 75,000 ms gives "1:15".
        sb.append(min).append(":");
        if (sec < 10) {
            sb.append("0");
            sb.append(sec);
        } else {
            sb.append(sec);
        }
        return sb.toString();
    }

    public static String formatElapsedTime(long elapsedTime) {
        StringBuilder sb = new StringBuilder();
        int timeSecond = (int) elapsedTime / 1000;
        int hour = timeSecond / (60 * 60);
        int min = (timeSecond - (hour * 60 * 60)) / 60;
        int sec = timeSecond - (hour * 60 * 60) - (min * 60);

        // Hours appear only when non-zero, and each field is zero-padded to two digits. So 65,000
        // ms gives "01:05", and 3,725,000 ms (3725 s = 1 h 2 min 5 s) gives "01:02:05".
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0");
                sb.append(hour);
            } else {
                sb.append(hour);
            }
            sb.append(":");
        }

        if (min < 10) {
            sb.append("0");
            sb.append(min);
        } else {
            sb.append(min);
        }
        sb.append(":");
        if (sec < 10) {
            sb.append("0");
            sb.append(sec);
        } else {
            sb.append(sec);
        }
        return sb.toString();
    }

    /**
     * Format thời gian với giờ:phút
     */
    public static String formatHoursMinutes(long timeMiliseconds) {
        StringBuilder sb = new StringBuilder();
        int timeSecond = (int) timeMiliseconds / 1000;
        int hour = timeSecond / (60 * 60);
        // Seconds are dropped, not rounded: 5,459,000 ms is 5459 s, that is 1 h 30 min 59 s, and
        // gives "01:30". Hours of 100 or more print all their digits.
        int min = (timeSecond - (hour * 60 * 60)) / 60;

        if (hour < 10) {
            sb.append("0");
            sb.append(hour);
        } else {
            sb.append(hour);
        }
        sb.append(":");

        if (min < 10) {
            sb.append("0");
            sb.append(min);
        } else {
            sb.append(min);
        }
        return sb.toString();
    }


    public static synchronized int getYearOfDate(Date date) {
        try {
            formatter.applyPattern("yyyyMM");
            String yearMonth = formatter.format(date);
            // Uses the same "yyyyMM" number as getMonthOfDate, but dividing by 100 keeps the year:
            // 202403 / 100 = 2024. Failure gives 0.
            return Integer.parseInt(yearMonth) / 100;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static synchronized String formatYear(Date date) {
        if (date == null) {
            return "";
        }
        try {
            formatter.applyPattern("yyyy");
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return date.toString();
        }
    }

    /**
     * Format date Mar 26, 2022
     */
    public static synchronized String formatShortDate(long timestamp) {
        Date date = new Date(timestamp);
        formatter.applyPattern("MMM d, yyyy");
        return formatter.format(date);
    }

    /**
     * Keeps only the hour and minute of timestamp and moves them onto today's date with seconds
     * zeroed. A stored 07:30 from any day becomes today at 07:30:00, even if that time has already
     * passed.
     */
    public static long toTodayTime(long timestamp) {
        long currentTimeStamp = System.currentTimeMillis();
        //set time
        Calendar calendarSettingTime = Calendar.getInstance();
        calendarSettingTime.setTimeInMillis(timestamp);
        int hourSetting = calendarSettingTime.get(Calendar.HOUR_OF_DAY);
        int minuteSetting = calendarSettingTime.get(Calendar.MINUTE);

        //current time
        calendarSettingTime.setTimeInMillis(currentTimeStamp);
        calendarSettingTime.set(Calendar.HOUR_OF_DAY, hourSetting);
        calendarSettingTime.set(Calendar.MINUTE, minuteSetting);
        calendarSettingTime.set(Calendar.SECOND, 0);

        return calendarSettingTime.getTimeInMillis();
    }

    public static double millisToHours(long milliseconds) {
        // Divides as double, so fractions are kept: 5,400,000 ms gives 1.5.
        return (double) (milliseconds / 1000.0 / 3600.0);
    }

    public static boolean isSameDay(long inputTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(inputTime);
        Calendar today = Calendar.getInstance();
        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        // Compares day-of-year and year in the default time zone, so the same day-of-year in
        // another year is not a match.
        return calendar.get(Calendar.DAY_OF_YEAR) == todayDay
                && calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }

    public static synchronized String formatDateMedium(long timestamp) {
        Date date = new Date(timestamp);
        // Pads the day to two digits, unlike the "d" of formatShortDate: the 5th prints as "05".
        formatter.applyPattern("MMM dd, yyyy");
        return formatter.format(date);
    }

    public static synchronized String formatDateTime(long timestamp) {
        Date date = new Date(timestamp);
        formatter.applyPattern("MMM dd, yyyy HH:mm");
        return formatter.format(date);
    }

    public static synchronized String formatDateTimeAmPm(long timestamp) {
        formatter.applyPattern("MMMM dd, hh:mm aa");
        Date date = new Date();
        try {
            // A timestamp later than now leaves the Date at the current time, so future instants
            // are shown as now.
            if (timestamp < date.getTime())
                date.setTime(timestamp);
            return formatter.format(date);
        } catch (Exception e) {
            return formatter.format(date);
        }
    }

    /**
     * 12:00 PM
     */
    public static synchronized String formatTime12h(long timestamp) {
        Date date = new Date(timestamp);
        // "h" is the unpadded 12-hour clock and "aa" the AM/PM marker, whose text follows the
        // shared formatter's locale.
        formatter.applyPattern("h:mm aa");
        return formatter.format(date);
    }

    /**
     * Format clock hh:mm:ss
     */
    public static String formatClock(long seconds) {
        // Takes a count of seconds, not milliseconds. Hours wrap modulo 24 and appear only when
        // non-zero: 125 gives "02:05", and 3725 gives "01:02:05". Locale.US keeps the digits
        // ASCII.
        long sec = seconds % 60;
        long minutes = seconds / 60 % 60;
        long hours = seconds / (60 * 60) % 24;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, sec);
        }
    }

    public static Date parseDateYmd(int date) {
        // Builds a fresh parser on each call, so it takes no lock. 20240315 parses to midnight of
        // 15 March 2024 in the default zone; unparseable input returns null after the stack trace
        // is printed.
        SimpleDateFormat in = new SimpleDateFormat("yyyyMMdd");
        Date parsed = null;
        try {
            parsed = in.parse(String.valueOf(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    /**
     * May replace and save the stored reminder list before it answers, so calling it has a side
     * effect on preferences.
     */
    public static long getNextReminderTime(Context context) {
        AppPreferences preferences = AppPreferences.getInstance(context);
        long currentTimeStamp = System.currentTimeMillis();
        WaterConfigModel configModel = preferences.getWaterConfig();
        List<TimeReminderModel> reminders = preferences.getTimeReminders();
        if (reminders != null && reminders.size() > 0) {
            boolean needUpdate = false;
            for (TimeReminderModel model : reminders) {
                // A zero or negative timeAlarm forces a rebuild straight away, so the all-past
                // check below is skipped.
                if (model.timeAlarm <= 0) {
                    needUpdate = true;
                    break;
                }
            }

            // Chỉ cập nhật khi tất cả mốc nhắc đều đã qua
            if (!needUpdate) {
                needUpdate = true;
                for (TimeReminderModel timeModel : reminders) {
                    if (timeModel.timeAlarm >= currentTimeStamp) {
                        needUpdate = false;
                        break;
                    }
                }
            }

            if (needUpdate) {
                reminders = buildReminderList(context);
                preferences.saveTimeReminders(reminders);
            }
        } else {
            reminders = buildReminderList(context);
            preferences.saveTimeReminders(reminders);
        }

        // Returns the first alarm at or after now, in list order. A freshly built list is
        // ascending, so for it this is the earliest upcoming alarm.
        for (TimeReminderModel model : reminders) {
            if (model.timeAlarm >= currentTimeStamp)
                return model.timeAlarm;
        }
        // Reached only when no alarm qualifies, for example when the rebuilt list came back empty.
        // It returns today's start time, which may already be past.
        return toTodayTime(configModel.timeStart);
    }

    public static Date parseDate(String dateStr) {
        // Expects year-month-day joined by hyphens, such as "2024-03-15". A missing part or a
        // non-number throws ArrayIndexOutOfBoundsException or NumberFormatException to the caller.
        String[] dates = dateStr.trim().split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(dates[0]));
        // Calendar months count from 0, so "03" becomes 2.
        calendar.set(Calendar.MONTH, Integer.parseInt(dates[1]) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dates[2]));
        return calendar.getTime();
    }

    public static synchronized int getShortDateKey(Date date) {
        try {
            formatter.applyPattern("yyMMdd");
            String result = formatter.format(date);
            // Gives the same yyMMdd int as getShortDateInt, with 0 after any failure.
            return Integer.parseInt(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static synchronized String formatTimeOfDay(Date date) {
        // 24-hour "HH:mm" through the shared formatter; formatTimeOfDayLocale gives the same text
        // from its own instance without taking the lock.
        formatter.applyPattern("HH:mm");
        return formatter.format(date);
    }

    public static String formatTimeOfDayLocale(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    public static synchronized String formatDateDmy(long timestamp) {
        Date date = new Date(timestamp);
        formatter.applyPattern("dd-MM-yyyy");
        return formatter.format(date);
    }

    public static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add carries across month and year ends, and a negative count goes back: adding
        // 1 to 31 Dec 2024 gives 1 Jan 2025. The time of day is kept.
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    public static Date getWeekStart(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Moves within the same week to the first day set by the default locale's Calendar. The
        // time of day is kept.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return calendar.getTime();
    }

    /**
     * String date:  "dd/MM - dd/MM, yyyy -> 19/08 - 25/08, 2019
     */
    public static synchronized String formatDateRange(Date startWeek, Date endWeek) {
        String result;
        try {
            // The end date is formatted first, then the start is prefixed with its own pattern,
            // because each applyPattern replaces the one before.
            formatter.applyPattern("dd/MM, yyyy");
            result = formatter.format(endWeek);
            formatter.applyPattern("dd/MM - ");
            result = formatter.format(startWeek) + result;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Format thời gian thành 3 giờ trước
     */
    public static String formatRelativeTime(long dateTimeStamp, Context context) {
        // timestamp tính bằng giây -> đổi sang millisecond
        if (dateTimeStamp < 1000_000_000_000L) {
            // Example: 1,700,000,000 becomes 1,700,000,000,000.
            dateTimeStamp *= 1000L;
        }
        long curTimeStamp = System.currentTimeMillis();
        Resources resources = context.getResources();
        // Math.abs makes a future time read the same as a past one at equal distance.
        long diffInMs = Math.abs(curTimeStamp - dateTimeStamp);
        long diffInSec = diffInMs / 1000L;
        int time;
        // Bands, each count truncated: under 5 s a fixed string, then seconds, minutes, hours,
        // days, 30-day months and 365-day years. Example: 90 minutes is 5,400,000 ms, under
        // 86,400,000, so 5,400,000 / 3,600,000 = 1 goes to R.plurals.f.
        if (diffInMs < 5000L) {
            return resources.getString(R.string.vb);
        } else if (diffInMs < 60000L) {
            time = toInt(diffInSec);
            // The count is passed twice, once to pick the plural form and once as the format
            // argument.
            return resources.getQuantityString(R.plurals.i, time, time);
        } else if (diffInMs < 3600000L) {
            time = toInt(diffInMs / 60000L);
            return resources.getQuantityString(R.plurals.g, time, time);
        } else if (diffInMs < 86400000L) {
            time = toInt(diffInMs / 3600000L);
            return resources.getQuantityString(R.plurals.f, time, time);
        } else if (diffInMs < 2592000000L) {
            time = toInt(diffInMs / 86400000L);
            return resources.getQuantityString(R.plurals.e, time, time);
        } else if (diffInMs < 31536000000L) {
            // A month counts as 30 days here, so 45 days gives 3,888,000,000 / 2,592,000,000 = 1.
            time = toInt(diffInMs / 2592000000L);
            return resources.getQuantityString(R.plurals.h, time, time);
        } else {
            time = toInt(diffInMs / 31536000000L);
            return resources.getQuantityString(R.plurals.j, time, time);
        }
    }

    public static synchronized String formatWithPattern(String pattern, long timeStamp) {
        String result = "";
        // A null or empty pattern falls back to "dd-MM HH:mm". An invalid pattern makes
        // applyPattern throw, which is caught, and "" is returned.
        if (TextUtils.isEmpty(pattern)) {
            pattern = "dd-MM HH:mm";
        }
        try {
            Date date = new Date();
            date.setTime(timeStamp);
            formatter.applyPattern(pattern);
            result = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static synchronized String formatWithPatternDate(String pattern, Date date) {
        // Uses the same fallback pattern, but exceptions from a bad pattern or a null date reach
        // the caller.
        if (TextUtils.isEmpty(pattern)) {
            pattern = "dd-MM HH:mm";
        }
        formatter.applyPattern(pattern);
        return formatter.format(date);
    }

    /**
     * The screens' double-tap guard: true within 15 * 60 ms (900 ms) of the last accepted tap.
     */
    public static boolean isWithinTapGuard(long dateTimeStamp) {
        // A timestamp in the future gives a negative difference and so also counts as within the
        // guard.
        long diffInMs = System.currentTimeMillis() - dateTimeStamp;
        return diffInMs < (15L * 60) ;
    }

    public static boolean isWithinMillis(long dateTimeStamp, long time) {
        // time is a window in milliseconds, and a future timestamp always counts as within it.
        long diff = System.currentTimeMillis() - dateTimeStamp;
        return diff < time ;
    }

    public static synchronized String formatDateTimeFull(Date date) {
        if (date == null) {
            return "";
        }
        try {
            // A null date gives "". Example: "15-03-2024 14:05:09".
            formatter.applyPattern("dd-MM-yyyy HH:mm:ss");
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return date.toString();
        }
    }

    public static Date toDate(long timestamp) {
        return new Date(timestamp);
    }

    public static Date parseShortDate(int date) {
        // SimpleDateFormat resolves the two-digit year relative to the current date. Returns null
        // if parsing fails.
        SimpleDateFormat in = new SimpleDateFormat("yyMMdd");
        Date parsed = null;
        try {
            parsed = in.parse(String.valueOf(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    public static Integer toInt(Long diffInSec) {
        // Unboxes the value and keeps its low 32 bits. Callers pass long expressions, which
        // autobox to Long.
        return diffInSec.intValue();
    }

    /**
     * Turns the stored start and end times into alarms on a single day, spaced timeInterval
     * minutes apart, with both ends included.
     */
    public static List<TimeReminderModel> buildReminderList(Context context) {
        List<TimeReminderModel> result = new ArrayList<>();
        AppPreferences preferences = AppPreferences.getInstance(context);
        WaterConfigModel waterModel = preferences.getWaterConfig();
        int timeInterval = waterModel.timeInterval;
        long endTime = waterModel.timeEnd;
        long startTime = waterModel.timeStart;

        //parse timeStart and timeEnd
        Calendar calendar = Calendar.getInstance();
        // Only the hour and minute of timeStart and timeEnd are used; their stored dates are
        // ignored.
        calendar.setTimeInMillis(startTime);
        int startHour = calendar.get(Calendar.HOUR_OF_DAY);
        int startMinute = calendar.get(Calendar.MINUTE);
        calendar.setTimeInMillis(endTime);
        int startEnd = calendar.get(Calendar.HOUR_OF_DAY);
        int endMinute = calendar.get(Calendar.MINUTE);

        //x-y time
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.MINUTE, startMinute);
        calendar.set(Calendar.SECOND, 0);
        long minTime = calendar.getTimeInMillis();

        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, startEnd);
        calendar.set(Calendar.MINUTE, endMinute);
        calendar.set(Calendar.SECOND, 0);
        long maxTime = calendar.getTimeInMillis();

        // Once today's end has passed, both bounds move forward one day, so the alarms fall on
        // tomorrow.
        if (System.currentTimeMillis() > maxTime) {
            calendar.add(Calendar.DATE, 1);
            maxTime = calendar.getTimeInMillis();
            calendar.setTimeInMillis(minTime);
            calendar.add(Calendar.DATE, 1);
            minTime = calendar.getTimeInMillis();
        }

        // Example: 08:00 to 20:00 every 120 minutes gives 08:00, 10:00, ... 20:00, which is seven
        // alarms. While today's window is still open, alarms already past are kept too, and
        // getNextReminderTime skips them.
        while (minTime <= maxTime) {
            TimeReminderModel timeReminderModel = new TimeReminderModel();
            timeReminderModel.timeAlarm = minTime;
            result.add(timeReminderModel);
            minTime += (timeInterval * 60 * 1000);
        }
        return result;
    }

    /**
     * @return true if date belong different period (day or month)
     */
    public static boolean isDifferentPeriod(Date preDate, Date newDate, int filterType) {
        // Type 2 compares the MONTH field. Any other value compares DAY_OF_YEAR. In both
        // cases the year is compared too.
        if (filterType == 2) {
            Calendar preCal = Calendar.getInstance();
            preCal.setTime(preDate);
            int preMonth = preCal.get(Calendar.MONTH);
            int preYear = preCal.get(Calendar.YEAR);
            preCal.setTime(newDate);
            int newMonth = preCal.get(Calendar.MONTH);
            // Example: 31 Jan and 1 Feb differ by month, while 15 Mar 2023 and 15 Mar 2024 share a
            // month but differ by year.
            return preMonth != newMonth || preYear != preCal.get(Calendar.YEAR);
        } else {
            Calendar preCal = Calendar.getInstance();
            preCal.setTime(preDate);
            int preWeek = preCal.get(Calendar.DAY_OF_YEAR);
            int preYear = preCal.get(Calendar.YEAR);
            preCal.setTime(newDate);
            int newWeek = preCal.get(Calendar.DAY_OF_YEAR);
            return preWeek != newWeek || preYear != preCal.get(Calendar.YEAR);
        }

    }

    /**
     * Format thời gian tương đối, quá 1 ngày thì hiển thị ngày và giờ
     */
    public static String formatRelativeTimeWithDay(long dateTimeStamp, Context context) {

        // Uses the same seconds-to-milliseconds rule and the same first four bands as
        // formatRelativeTime; from one day on, it shows a date and a 12-hour time instead.
        if (dateTimeStamp < 1000_000_000_000L) {
            dateTimeStamp *= 1000L;
        }
        long curTimeStamp = System.currentTimeMillis();
        Resources resources = context.getResources();
        long diffInMs = Math.abs(curTimeStamp - dateTimeStamp);
        long diffInSec = diffInMs / 1000L;
        int time;
        if (diffInMs < 5000L) {
            return resources.getString(R.string.vb);
        } else if (diffInMs < 60000L) {
            time = toInt(diffInSec);
            return resources.getQuantityString(R.plurals.i, time, time);
        } else if (diffInMs < 3600000L) {
            time = toInt(diffInMs / 60000L);
            return resources.getQuantityString(R.plurals.g, time, time);
        } else if (diffInMs < 86400000L) {
            time = toInt(diffInMs / 3600000L);
            return resources.getQuantityString(R.plurals.f, time, time);
        } else {
            String dateStr = formatShortDate(dateTimeStamp);
            // Whole days decide the label: 30 hours gives 1, so R.string.pv replaces the date,
            // while 50 hours gives 2 and the formatShortDate text stays.
            time = toInt(diffInMs / 86400000L);
            if (time == 1) {
                dateStr = context.getString(R.string.pv);
            }

            // formatShortDate and formatTime12h each take the shared formatter's lock on their
            // own; this method holds no lock between the two calls.
            String time12 = formatTime12h(dateTimeStamp);
            // The date text, R.string.pn and the time are joined by single spaces.
            return dateStr + " " + context.getString(R.string.pn) + " " + time12;
        }
    }
}

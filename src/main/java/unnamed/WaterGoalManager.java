/*
 * Turns the DAO's daily or monthly summary rows into one entry per day of a week or month, or one
 * per month of a year, and averages them. Each period starts at weekStart or monthStart and ends
 * at end(), and the same bounds feed both the DAO query and periodData's fill-in. The average
 * methods rebuild those bounds from the date, so they expect the list that the matching get...Data
 * call returned for the same date.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The water goal and report figures over the drink DAO: a week's and a month's days and a year's
 * months, one entry each (a period without drinks gives 0), and their averages.
 */
public class WaterGoalManager {
    public final HistoryDao dao;

    public WaterGoalManager(HistoryDao dao) {
        this.dao = dao;
    }

    /**
     * Stores the goal of the given day (replacing one stored before), in the background.
     */
    public void saveGoal(int goal, Date date) {
        // Fire and forget: the caller is not told when the write ends, and a failure is only
        // printed.
        dao.insertWaterGoal(new WaterGoal(DateTimeUtils.formatIsoDate(date), date, goal))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, Throwable::printStackTrace);
    }

    public Single<List<GoalSummary>> getWeekData(Date date) {
        final Calendar start = weekStart(date);
        return periodData(dao.getDailySummaries(start.getTime(), end(start, Calendar.DATE, 7)),
                start, Calendar.DATE, 7);
    }

    public Single<List<GoalSummary>> getMonthData(Date date) {
        final Calendar start = monthStart(date);
        // getActualMaximum gives the month's real length, 28 to 31, so February gets 28 or 29
        // entries.
        return periodData(dao.getDailySummaries(start.getTime(), end(start, Calendar.MONTH, 1)),
                start, Calendar.DATE, start.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public Single<List<GoalSummary>> getYearData(Date date) {
        final Calendar start = monthStart(date);
        // monthStart has already set day 1 at midnight; moving to January gives the year's first
        // moment.
        start.set(Calendar.MONTH, Calendar.JANUARY);
        return periodData(dao.getMonthlySummaries(start.getTime(), end(start, Calendar.YEAR, 1)),
                start, Calendar.MONTH, 12);
    }

    public DrinkDaySummary getWeekAverage(List<GoalSummary> data, Date date) {
        Calendar start = weekStart(date);
        return average(data, start, end(start, Calendar.DATE, 7));
    }

    public DrinkDaySummary getMonthAverage(List<GoalSummary> data, Date date) {
        Calendar start = monthStart(date);
        return average(data, start, end(start, Calendar.MONTH, 1));
    }

    public DrinkDaySummary getYearAverage(List<GoalSummary> data, Date date) {
        Calendar start = monthStart(date);
        start.set(Calendar.MONTH, Calendar.JANUARY);
        return average(data, start, end(start, Calendar.YEAR, 1));
    }

    /**
     * Averages over the period's days up to today: the intake per day, that average against the
     * mean goal of the days that have one, and the drinks per day.
     */
    public final DrinkDaySummary average(List<GoalSummary> data, Calendar start, Date end) {
        // Days after now are not counted. For a week starting Monday and viewed Wednesday at
        // 10:00, the loop counts Monday, Tuesday and Wednesday (00:00 is not after 10:00) and
        // stops at Thursday: 3 days.
        Date last = end.getTime() > System.currentTimeMillis() ? new Date() : end;
        int days = 0;
        for (Calendar day = (Calendar) start.clone(); !day.getTime().after(last); day.add(Calendar.DATE, 1)) {
            days++;
        }
        // A period that starts after now counts 0 days; the floor of 1 prevents division by zero.
        days = Math.max(1, days);
        long total = 0;
        long goals = 0;
        int goalDays = 0;
        for (GoalSummary summary : data) {
            total += summary.getTotalWaterIntake();
            // Days without a goal stay out of the goal mean, but their intake still counts in the
            // total.
            if (summary.getWaterGoal() > 0) {
                goals += summary.getWaterGoal();
                goalDays++;
            }
        }
        Integer count = dao.countIntakeBetween(start.getTime(), last);
        DrinkDaySummary result = new DrinkDaySummary();
        result.averageCapacity = total / (double) days;
        result.completePercent = goalDays == 0 ? 0
                : (int) Math.round(result.averageCapacity * 100 * goalDays / goals);
        // The drink count comes from the DAO over start..last, not from the list; a null count
        // reads as 0.
        result.drinkFrequency = (count == null ? 0 : count) / (double) days;
        return result;
    }

    /**
     * One entry per step of the period, in order: the row of that day (or month) or an empty one.
     */
    public final Single<List<GoalSummary>> periodData(Single<List<GoalSummary>> rows, final Calendar start,
                                                      final int field, final int count) {
        return rows.map(new Function<List<GoalSummary>, List<GoalSummary>>() {
            @Override
            public List<GoalSummary> apply(List<GoalSummary> list) {
                List<GoalSummary> result = new ArrayList<>();
                Calendar step = (Calendar) start.clone();
                Calendar rowDate = Calendar.getInstance();
                for (int i = 0; i < count; i++) {
                    GoalSummary entry = null;
                    for (GoalSummary row : list) {
                        if (row.getFullDate() == null) continue;
                        rowDate.setTime(row.getFullDate());
                        // Day periods match on year and DAY_OF_YEAR, month periods on year and
                        // MONTH; the first matching row wins. Each step scans the whole list.
                        if (rowDate.get(Calendar.YEAR) == step.get(Calendar.YEAR)
                                && rowDate.get(field == Calendar.MONTH ? Calendar.MONTH : Calendar.DAY_OF_YEAR)
                                == step.get(field == Calendar.MONTH ? Calendar.MONTH : Calendar.DAY_OF_YEAR)) {
                            entry = row;
                            break;
                        }
                    }
                    // A day or month without a row gets an empty GoalSummary dated at that step,
                    // so the result always holds count entries.
                    if (entry == null) {
                        entry = new GoalSummary();
                        entry.setShortDate(DateTimeUtils.formatIsoDate(step.getTime()));
                        entry.setFullDate(step.getTime());
                    }
                    result.add(entry);
                    step.add(field, 1);
                }
                return result;
            }
        });
    }

    public static Calendar weekStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Moves to the start of the date's week under the default locale's first weekday, such as
        // Sunday or Monday.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return calendar;
    }

    public static Calendar monthStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The last millisecond of the period that starts at start and lasts amount of field.
     */
    public static Date end(Calendar start, int field, int amount) {
        Calendar calendar = (Calendar) start.clone();
        calendar.add(field, amount);
        // Stepping back 1 ms from the next period's start gives an inclusive end: a week from
        // Monday 00:00 ends Sunday 23:59:59.999.
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }
}

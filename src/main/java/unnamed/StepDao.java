/*
 * Abstract query set over daily step rows. It covers whole-table reads, per-day lookups keyed by a
 * short date string, range queries keyed by integer dates, and writes. Reads return an RxJava
 * Single, a Completable, or a plain value. Methods with a plain or void return give their result
 * directly to the caller, so they run on the calling thread.
 */
package unnamed;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The DAO of step_db (IStepDatabase.stepDao()); StepCounterDaoImpl holds its SQL.
 */
public abstract class StepDao {
    public abstract Single<List<DailyStepRecord>> getAllStepCounters();

    public abstract Single<Integer> getTotalSteps();

    public abstract void insertStepCounters(List<DailyStepRecord> counters);

    public abstract void upsertStepCounters(List<DailyStepRecord> counters);

    public abstract Single<List<StepDataLocal>> getAllStepDataLocal();

    public abstract Single<Long> getTimeActiveForDate(String shortDate);

    public abstract Single<DailyStepRecord> getStepCounterByDate(String shortDate);

    /**
     * Each summary method returns a single aggregated record for its key (year, year-month or date
     * string), synchronously.
     */
    public abstract DailyStepRecord getYearlyStepSummary(String year);

    public abstract List<TimeDataLocal> getAllTimeDataLocal();

    public abstract Completable insertStepCounterAsync(DailyStepRecord data);

    public abstract void clearTimeData();

    public abstract Completable updateStepAndTime(String shortDate, int step, long timeActive);

    public abstract void updateTimeActive(String shortDate, long timeActive);

    /**
     * Start and end use the same integer date form as getStepCountersBetween and deleteOlderThan,
     * not the short date strings of the per-day methods.
     */
    public abstract Single<List<DailyStepRecord>> getMonthlyStepCounters(int startDateInt, int endDateInt);

    public abstract DailyStepRecord getMonthlyStepSummary(String yearMonth);

    /**
     * Returns a Completable, so nothing is deleted until it is subscribed.
     */
    public abstract Completable deleteOlderThan(int dateInt);

    public abstract void clearStepData();

    public abstract Single<List<DailyStepRecord>> getStepCountersBetween(int startDateInt, int endDateInt);

    public abstract DailyStepRecord getDailyStepSummary(String date);
}

/*
 * Declares the drink database's operations. Every method except countIntakeBetween returns an
 * RxJava Completable or Single, which delivers its result through subscription. countIntakeBetween
 * returns its Integer directly to the caller.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

/**
 * DAO of the drink database (drink_water_db): goals, intake history and cups, plus the old tab's
 * tables read by the migration.
 */
public interface HistoryDao {

    Completable insertWaterGoals(List<WaterGoal> waterGoals);

    Completable insertWaterGoal(WaterGoal waterGoal);

    Completable insertIntakeHistory(WaterIntakeHistory waterIntakeHistory);

    Completable insertIntakeHistories(List<WaterIntakeHistory> waterIntakeHistories);

    /**
     * Cups are stored as BufferConfig objects, the same type that getWaterCups returns.
     */
    Completable insertWaterCup(BufferConfig waterCup);

    Completable insertWaterCups(List<BufferConfig> waterCups);

    Completable deleteIntakeHistory(WaterIntakeHistory waterIntakeHistory);

    Completable deleteWaterCup(BufferConfig waterCup);

    Completable updateIntakeHistory(WaterIntakeHistory waterIntakeHistory);

    Single<List<GoalDrink>> getGoalDrinks();

    Single<GoalSummary> getGoalSummary(String shortDate);

    Single<List<GoalSummary>> getDailySummaries(Date startDate, Date endDate);

    Single<List<GoalSummary>> getMonthlySummaries(Date startDate, Date endDate);

    Single<List<GoalSummary>> getDailySummaryRows(Date startDate, Date endDate);

    Single<List<HistoryDrink>> getHistoryDrinks();

    Single<List<BufferConfig>> getWaterCups();

    Integer countIntakeBetween(Date startDate, Date endDate);

    Single<GoalWithHistory> getGoalWithHistory(String shortDate);
}

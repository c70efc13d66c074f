/*
 * Declares the exercise store's reads and writes: workout rows by id, post id, day, month, year or
 * date range, the step and route points of a workout, and counts and kcal sums per activity. The
 * methods typed Single or Completable do their work when subscribed. The others return their
 * result directly to the caller.
 */
package unnamed;

import com.norbefen.stepcounter.tracker.achievements.model.DailyExerciseCount;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.RoutePoint;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

/**
 * Room DAO of exercise_db (exercise_history, step_point, route_point); ExerciseDaoImpl holds the SQL.
 */
public interface ExerciseDao {

    ExerciseHistory getExerciseHistoryById(long id);

    /**
     * Hands back a Long through a Single rather than returning it, so the caller has to subscribe
     * to get the value.
     */
    Single<Long> insertExerciseHistory(ExerciseHistory exerciseHistory);

    void updateExerciseHistory(ExerciseHistory exerciseHistory);

    Completable deleteStepPointsByExerciseId(long exerciseId);

    Completable deleteExerciseHistoryById(long id);

    List<RoutePoint> getRoutePointsByExerciseId(long exerciseId);

    void insertStepPoint(StepPoint stepPoint);

    void insertRoutePoint(RoutePoint routePoint);

    /**
     * Returns a boxed Double rather than a double, so a caller must check for null before
     * unboxing, or the unboxing throws.
     */
    Double sumBurnEnergyByMonth(String yearMonth, int activity);

    void insertStepPoints(List<StepPoint> stepPoint);

    Completable deleteRoutePointsByExerciseId(long exerciseId);

    Single<List<ExerciseHistory>> getHistoriesByShortDate(String shortDate);

    Double sumBurnEnergyByDate(String shortDate, int activity);

    List<StepPoint> getStepPointsByExerciseId(long exerciseId);

    /**
     * Takes Date bounds, while the two distance counts below take long times, so callers must
     * convert to the matching form.
     */
    List<DailyExerciseCount> countExercisesByDateRange(Date startDate, Date endDate);

    List<DailyExerciseCount> countExercisesByActivityAndDateRange(int activity, Date startDate, Date endDate);

    ExerciseHistory getExerciseHistoryByPostId(String postId);

    List<DailyExerciseCount> countDistantExercisesByActivity(int activity, long startTime, long endTime);

    List<DailyExerciseCount> countDistantExercisesByDateRange(long startTime, long endTime);

    Single<List<ExerciseHistory>> getHistoriesByDateRange(Date startDate, Date endDate, int offset, int limit);

    Single<List<ExerciseHistory>> getHistoriesByMonth(String yearMonth, int offset, int limit);

    Single<List<ExerciseHistory>> getHistoriesByYear(String year, int offset, int limit);

    Single<ExerciseHistory> getLatestExerciseHistory();
}

/*
 * Single shared access point to the exercise Room database "exercise_db", holding exercise
 * histories with their step points and route points. The constructor registers migrations from
 * schema 1 through 4. Most reads and writes return Completable, Single or Maybe and run only when
 * subscribed. insertRecordPoints and clearPostId subscribe themselves on the io scheduler without
 * telling the caller when they finish, while the calorie and daily-count methods query
 * synchronously on the caller's thread.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.norbefen.stepcounter.tracker.achievements.model.DailyExerciseCount;
import com.norbefen.stepcounter.tracker.exercise.room.database.IExerciseDatabase;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.HomeDataExercise;
import com.norbefen.stepcounter.tracker.exercise.room.entity.RoutePoint;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public class ExerciseRepository {

    /**
     * Created lazily by getInstance; the Context of the first call is the one the database is
     * built with.
     */
    public static ExerciseRepository instance;

    public final ExerciseDao exerciseDao;

    public final IExerciseDatabase database;

    public ExerciseRepository(Context context) {

        // SQLite can add a NOT NULL column only with a default, so each such column carries one
        // and existing rows receive it.
        Migration MIGRATION_1_2 = new Migration(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase databaseMigration) {
                databaseMigration.execSQL("ALTER TABLE exercise_history  ADD COLUMN weather_type INTEGER NOT NULL DEFAULT '1'");
                databaseMigration.execSQL("ALTER TABLE exercise_history  ADD COLUMN temperature_value REAL NOT NULL DEFAULT '30'");
                databaseMigration.execSQL("ALTER TABLE exercise_history  ADD COLUMN temperature_unit TEXT");
            }
        };

        Migration MIGRATION_2_3 = new Migration(2, 3) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {

                //History
                database.execSQL("ALTER TABLE exercise_history ADD COLUMN steps INTEGER NOT NULL DEFAULT '0'");
                database.execSQL("ALTER TABLE exercise_history ADD COLUMN max_speed REAL NOT NULL DEFAULT '0'");
                database.execSQL("ALTER TABLE exercise_history ADD COLUMN max_heart_rate INTEGER NOT NULL DEFAULT '0'");
                database.execSQL("ALTER TABLE exercise_history ADD COLUMN max_step_per_minute REAL NOT NULL DEFAULT '0'");
                database.execSQL("ALTER TABLE exercise_history ADD COLUMN max_elevation REAL NOT NULL DEFAULT '0'");
                database.execSQL("ALTER TABLE exercise_history ADD COLUMN avg_hear_rate INTEGER NOT NULL DEFAULT '0'");
                database.execSQL("ALTER TABLE exercise_history ADD COLUMN brand TEXT");
                database.execSQL("ALTER TABLE exercise_history ADD COLUMN device TEXT");
                database.execSQL("ALTER TABLE exercise_history ADD COLUMN elevation_gain REAL NOT NULL DEFAULT '0'");
                database.execSQL("ALTER TABLE exercise_history ADD COLUMN summary_id TEXT");
                database.execSQL("ALTER TABLE exercise_history ADD COLUMN post_id TEXT");

                //Step point
                database.execSQL("ALTER TABLE step_point ADD COLUMN heart_rate INTEGER NOT NULL DEFAULT '0'");
                database.execSQL("ALTER TABLE step_point ADD COLUMN elevation_in_meters REAL NOT NULL DEFAULT '0'");
                database.execSQL("ALTER TABLE step_point ADD COLUMN step_per_minute REAL NOT NULL DEFAULT '0'");
                database.execSQL("ALTER TABLE step_point ADD COLUMN total_distance REAL NOT NULL DEFAULT '0'");
                database.execSQL("ALTER TABLE step_point ADD COLUMN longitude REAL NOT NULL DEFAULT '0'");
                database.execSQL("ALTER TABLE step_point ADD COLUMN latitude REAL NOT NULL DEFAULT '0'");
            }
        };

        Migration MIGRATION_3_4 = new Migration(3, 4) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // Step point
                database.execSQL("ALTER TABLE step_point ADD COLUMN total_active_time INTEGER NOT NULL DEFAULT '0'");
                database.execSQL("ALTER TABLE step_point ADD COLUMN active_time INTEGER NOT NULL DEFAULT '0'");
            }
        };


        RoomDatabase.Builder<IExerciseDatabase> builder = Room.databaseBuilder(context, IExerciseDatabase.class, "exercise_db");
        // Room runs these in sequence, so a version 1 database passes through all three. With no
        // destructive fallback set, any future version bump needs its own Migration added here.
        builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4);
        // Main-thread queries are enabled because getMonthExerciseCalories, getDayExerciseCalories
        // and the getDailyCounts methods call the DAO synchronously.
        builder.allowMainThreadQueries();
        database =  builder.build();
        exerciseDao = database.getExerciseDao();
    }

    /**
     * Double-checked locking builds the instance once. Contexts passed in later calls are ignored.
     */
    public static ExerciseRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (ExerciseRepository.class) {
                if (instance == null) {
                    instance = new ExerciseRepository(context);
                }
            }
        }
        return instance;
    }

    public void init() {
    }

    /**
     * Nothing happens until subscription. The history update runs before the point insert, and an
     * exception from either turns into the Completable's error.
     */
    public Completable saveHistoryWithPoint(ExerciseHistory history, StepPoint point) {
        return Completable.fromAction(() -> {
            this.exerciseDao.updateExerciseHistory(history);
            this.exerciseDao.insertStepPoint(point);
        });
    }

    /**
     * A fix of the older recorder (ExerciseTrackingService), written at once on the caller's
     * thread.
     */
    public void saveLocation(RoutePoint point) {
        this.exerciseDao.insertRoutePoint(point);
    }

    /**
     * Closes this instance's database; the older recorder makes its own and closes it when it
     * stops.
     */
    public void close() {
        database.close();
    }

    /**
     * Deferred like saveHistoryWithPoint: the update runs on the thread that subscribes.
     */
    public Completable updateHistory(ExerciseHistory history) {
        return Completable.fromAction(() -> {
            this.exerciseDao.updateExerciseHistory(history);
        });
    }

    /**
     * Returns the keys "startDate" and "endDate", which queryHistoryPage mode 0 reads by name.
     * Start is the DateTimeUtils week start with hour, minute and second set to 0. End is the last
     * day of that week, with hour, minute and second set to 23, 59 and 59.
     */
    public Map<String, Date> getDayTimeRange(Date date) {
        Map<String, Date> map = new HashMap<>();
        Date first = DateTimeUtils.getWeekStart(date);

        //Start
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(first);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date startDate = calendar.getTime();

        //End
        Date endRawDate = DateTimeUtils.addDays(first, 6);
        calendar.setTime(endRawDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        Date endDate = calendar.getTime();

        map.put("startDate", startDate);
        map.put("endDate", endDate);
        return map;
    }

    public Single<Long> insertHistory(ExerciseHistory exRecord) {
        return this.exerciseDao.insertExerciseHistory(exRecord);
    }

    /**
     * Runs on the io scheduler, so the caller can't wait for it. Each step point in the history's
     * own list is given exId before a single batch insert. Any error, including a null
     * stepPointList, reaches onError, which only prints it.
     */
    public void insertRecordPoints(ExerciseHistory exHistory, long exId) {
        Completable.create(e -> {

            List<StepPoint> stepPoints = new ArrayList<>();
            for (StepPoint point : exHistory.stepPointList) {
                point.exerciseId = exId;
                stepPoints.add(point);
            }
            this.exerciseDao.insertStepPoints(stepPoints);

            if (!e.isDisposed()) e.onComplete();
        }).subscribeOn(RxSchedulers.io()).subscribe(new CompletableObserver() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {
                Logger2.log("insertExRecordPoint oncomplete: " + exId);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Loads the history by id, then fills in values that older records lack. A missing history
     * emits an error instead of completing empty, and if the subscriber disposed after the first
     * query nothing is emitted.
     */
    public Maybe<ExerciseHistory> getHistoryDetail(long exRecordId) {

        return Maybe.create(emitter -> {
            ExerciseHistory exHistory = this.exerciseDao.getExerciseHistoryById(exRecordId);
            if (emitter.isDisposed()) return;

            if (exHistory == null) {
                emitter.onError(new Exception("History by id null"));
                return;
            }

            List<RoutePoint> routePointList = this.exerciseDao.getRoutePointsByExerciseId(exRecordId);
            List<StepPoint> stepPointList = this.exerciseDao.getStepPointsByExerciseId(exRecordId);

            if (routePointList == null) routePointList = new ArrayList<>();
            boolean isMaxSpeedInvalid = exHistory.maxSpeedMS <= 0;
            boolean isMaxSpeInvalid = exHistory.maxStepPerMinute <= 0;
            boolean isCycling = exHistory.activity == 2;
            boolean isRoutePointEmpty = routePointList.isEmpty();

            // The step-point pass runs only if the max speed is unset, a non-cycling history has
            // no step rate, or no route points are stored. Activity 2 is treated as cycling and
            // skips the step-rate rebuild.
            if (isMaxSpeedInvalid || (isMaxSpeInvalid && !isCycling) || isRoutePointEmpty) {

                long lastTimeMillis = 0;

                for (StepPoint point : stepPointList) {

                    if (isMaxSpeedInvalid) {
                        exHistory.setMaxSpeedMS(point.speed);
                    }

                    // Route points are rebuilt only from step points with a non-zero latitude, so
                    // points without a position are left out.
                    if (isRoutePointEmpty && point.latitude != 0) {
                        routePointList.add(new RoutePoint(point));
                    }

                    if (isMaxSpeInvalid && !isCycling) {
                        long timeMillis = point.logTime.getTime();
                        // A time of 0 means no earlier point, so the first point compares with
                        // itself and gets zero seconds.
                        if (lastTimeMillis == 0) lastTimeMillis = timeMillis;
                        int seconds = (int) Math.abs(timeMillis - lastTimeMillis) / 1000;
                        // Steps per minute is stepCount * 60 / seconds since the previous point;
                        // 50 steps 30 seconds later gives 100. With zero seconds, as on the first
                        // point, stepCount * 2 is used instead.
                        int stepPerMinute = seconds > 0 ? (point.stepCount * 60 / seconds) : point.stepCount * 2;
                        point.stepPerMinute = stepPerMinute;
                        exHistory.setMaxStepPerMinute(stepPerMinute);
                        lastTimeMillis = timeMillis;
                    }
                }
            }
            exHistory.routePointList = routePointList;
            exHistory.stepPointList = stepPointList;

            emitter.onSuccess(exHistory);
            emitter.onComplete();
        });
    }

    /**
     * Today's histories are matched by their ISO date string. The map runs on the main thread
     * because of observeOn.
     */
    public Single<HomeDataExercise> getHomeSummary() {

        String dayPatter = DateTimeUtils.formatIsoDate(new Date());

        return this.exerciseDao.getHistoriesByShortDate(dayPatter)
        .observeOn(RxSchedulers.mainThread())
        .map(list -> {

            HomeDataExercise exSummary = new HomeDataExercise();

            // Distance is summed over every history. Steps count only histories with no device
            // name, while calories and active time count only activity 2. Distance and calories
            // are then rounded to two decimals.
            for (ExerciseHistory ex : list) {
                exSummary.distanceEx += ex.distanceComplete;
                if ((ex.deviceName == null) || ex.deviceName.isEmpty()) {
                    exSummary.steps += ex.totalStep;
                }

                if (ex.activity == 2) {
                    exSummary.calories += ex.burnEnergy;
                    exSummary.timeMilliSecActivity += ex.timeComplete;
                }
            }
            exSummary.distanceEx = DistanceFormatter.round(exSummary.distanceEx, 2);
            exSummary.calories = DistanceFormatter.round(exSummary.calories, 2);
            return exSummary;
        });
    }

    /**
     * Synchronous query. A month with no activity-2 rows makes the sum null, and that returns 0.
     */
    public float getMonthExerciseCalories(Date date) {
        String yearMonth = DateTimeUtils.formatYearMonth(date);
        Double burnEnergy = this.exerciseDao.sumBurnEnergyByMonth(yearMonth, 2);
        return (burnEnergy == null) ? 0 : DistanceFormatter.roundFloat(burnEnergy, 2);
    }

    /**
     * Emits the single ExerciseHistory from getLatestExerciseHistory, not a list.
     */
    public Single<ExerciseHistory> getAllHistories() {
        return this.exerciseDao.getLatestExerciseHistory();
    }

    /**
     * Runs on the io scheduler, and its errors are dropped. The matching history keeps a postId of
     * "" rather than null, and a missing history is only logged.
     */
    public void clearPostId(String postId) {
        Completable.fromAction(() -> {
            ExerciseHistory ex = this.exerciseDao.getExerciseHistoryByPostId(postId);
            if (ex == null) {
                Logger2.log("delete post id: " + postId + "--ex: null");
                return;
            }
            ex.postId = "";
            Logger2.log("delete post id: " + postId + "--ex: " + ex.id);
            this.exerciseDao.updateExerciseHistory(ex);
        }).subscribeOn(RxSchedulers.io()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * merge subscribes to all three deletes at once, not in order. It completes after all three
     * finish and fails as soon as any one fails.
     */
    public Completable deleteHistoryById(long id) {
        List<Completable> completables = new ArrayList<>();
        completables.add(this.exerciseDao.deleteExerciseHistoryById(id));
        completables.add(this.exerciseDao.deleteStepPointsByExerciseId(id));
        completables.add(this.exerciseDao.deleteRoutePointsByExerciseId(id));
        return Completable.merge(completables);
    }

    /**
     * @param mDisplayMode: 0 queries the range from getDayTimeRange, 1 a month, anything else a year
     */
    public Single<List<ExerciseHistory>> queryHistoryPage(int mDisplayMode, Date mDate, int offset, int limit) {
        switch (mDisplayMode) {
            case 0 -> {
                Map<String, Date> timeRangeMap = this.getDayTimeRange(mDate);
                Date startDate = timeRangeMap.get("startDate");
                Date endDate = timeRangeMap.get("endDate");
                return this.exerciseDao.getHistoriesByDateRange(startDate, endDate, offset, limit);
            }
            case 1 -> {
                //Querying by month
                String yearMonth = DateTimeUtils.formatYearMonth(mDate);
                return this.exerciseDao.getHistoriesByMonth(yearMonth, offset, limit);
            }
            case 2 -> {
                String year = DateTimeUtils.formatYear(mDate);
                return this.exerciseDao.getHistoriesByYear(year, offset, limit);
            }
            default -> {
                String year = DateTimeUtils.formatYear(mDate);
                return this.exerciseDao.getHistoriesByYear(year, offset, limit);
            }
        }
    }
    /**
     * Starts at midnight of the day days - 1 ago and ends now. For example, days 7 covers today
     * and the six days before it, and days 1 covers only today.
     */
    public List<DailyExerciseCount> getRecentDailyCounts(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -(days - 1));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date startDate = calendar.getTime();
        return this.exerciseDao.countExercisesByDateRange(startDate, new Date());
    }

    /**
     * Same window as getRecentDailyCounts, limited to histories of the given activity type.
     */
    public List<DailyExerciseCount> getDailyCountsForDays(int type, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -(days - 1));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date startDate = calendar.getTime();
        return this.exerciseDao.countExercisesByActivityAndDateRange(type, startDate, new Date());
    }

    /**
     * startTime is in milliseconds, and the window ends at the current time.
     */
    public List<DailyExerciseCount> getDailyCountsSince(int type, long startTime) {
        return this.exerciseDao.countDistantExercisesByActivity(type, startTime, System.currentTimeMillis());
    }

    /**
     * A negative start returns an empty list without querying, while 0 still queries.
     */
    public List<DailyExerciseCount> getDailyCountsBetween(long startTime, long endTime) {
        if (startTime < 0) {
            return Collections.emptyList();
        }
        return this.exerciseDao.countDistantExercisesByDateRange(startTime, endTime);
    }

    /**
     * Same as getMonthExerciseCalories for one ISO date: activity 2 only, with 0 when there are no
     * rows.
     */
    public float getDayExerciseCalories(Date date) {
        String isoDate = DateTimeUtils.formatIsoDate(date);
        Double burnEnergy = this.exerciseDao.sumBurnEnergyByDate(isoDate, 2);
        return (burnEnergy == null) ? 0 : DistanceFormatter.roundFloat(burnEnergy, 2);
    }
}

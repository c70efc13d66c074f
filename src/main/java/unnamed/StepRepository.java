/*
 * Wraps the Room step database: it builds the database with chained schema migrations, then serves
 * step statistics as Rx Maybe, Single and Completable values or as plain lists. Daily rows are
 * read by a day key string or by integer day ranges, and getPeriodStart and getPeriodEnd set the
 * bounds of a week, month or year view. For those views, fillDailyGaps and fillMonthlyGaps pad
 * missing days or months with zero records. The migration to version 4 folds StepDataLocal rows
 * into daily records through MonthStatsMerger, clears them, and then refreshStats recomputes
 * dateInt for every record through StepStatsMerger. Main-thread queries are allowed, so the
 * synchronous list methods block whichever thread calls them.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.norbefen.stepcounter.tracker.processor.room.IStepDatabase;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public class StepRepository {

    /**
     * Dao taken once at construction and used by the query methods. migrateAndClose, refreshStats
     * and flushPending fetch their own dao from database instead.
     */
    public final StepDao stepDao;

    /**
     * Assigned in the constructor. destroyDb closes it but leaves the reference set.
     */
    public IStepDatabase database;


    public StepRepository(Context context) {
        // Version 1 to 2 adds gfit and time_count to step_data_local, both NOT NULL with default
        // 0, so existing rows get a value.
        Migration migration = new Migration(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                database.execSQL("ALTER TABLE step_data_local  ADD COLUMN gfit INTEGER NOT NULL DEFAULT '0'");
                database.execSQL("ALTER TABLE step_data_local  ADD COLUMN time_count INTEGER NOT NULL DEFAULT '0'");

                // Starts flushPending, which moves per-day time counts onto daily rows. It goes
                // through the database field rather than the database argument passed to migrate.
                flushPending();
            }
        };

        // Version 2 to 3 creates step_counter with short_date as the primary key, so the table
        // holds at most one row per day string.
        Migration migration2 = new Migration(2, 3) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `step_counter` (`short_date` TEXT NOT NULL DEFAULT '', `date` INTEGER, `step` INTEGER NOT NULL DEFAULT 0, time_active INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`short_date`))");
            }
        };

        // Version 3 to 4 adds date_int with default 0. migrateAndClose then copies the old rows
        // across, and on success refreshStats recomputes dateInt from each shortDate.
        Migration migration3 = new Migration(3, 4) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                database.execSQL("ALTER TABLE step_counter ADD COLUMN date_int INTEGER NOT NULL DEFAULT '0'");

                migrateAndClose();
            }
        };

        // The three migrations chain versions 1 to 2, 2 to 3 and 3 to 4 on the database file
        // step_db.
        RoomDatabase.Builder<IStepDatabase> builder = Room.databaseBuilder(context, IStepDatabase.class, "step_db");

        builder.addMigrations(migration, migration2, migration3);
        // Needed because lastDaysStats, lastMonthsStats, getStatForPeriod and the body of
        // saveStatList call the dao synchronously on the caller's thread.
        builder.allowMainThreadQueries();
        builder.addCallback(new RoomDatabase.Callback(){
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                super.onOpen(db);
            }
        });
        database = builder.build();
        stepDao = database.stepDao();
    }

    /**
     * Maps a period code to a count: 1 gives 7, 2 gives yesterday's day of month, 3 gives 12, and
     * any other code gives 0. Example: on the 15th, code 2 gives 14. On the 1st, yesterday falls
     * in the previous month, so code 2 gives that month's length, 28 to 31.
     */
    public final int daysForPeriod(int weekMonthYear) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.DATE, -1);

        // Days in week(Monday to Sunday)
        if (weekMonthYear == 1) {
            return 7;
        } // Days in month till now
        else if (weekMonthYear == 2) {
            return calendar.get(Calendar.DAY_OF_MONTH);
        } // Months in given year
        else if (weekMonthYear == 3) {
            return 12;
        } else
            return 0;
    }

    /**
     * Today's record, or a zero record when none is stored (see getStatForDate).
     */
    public Maybe<DailyStepRecord> getTodayStats() {
        return getStatForDate(new Date());
    }

    /**
     * Unlike getStatForDate, a missing row is reported as an error carrying a NullPointerException
     * rather than as a zero record.
     */
    public Maybe<DailyStepRecord> getYesterdayStats() {
        return Maybe.create((MaybeOnSubscribe<DailyStepRecord>) (e) -> {
            try {

                Calendar calendar = Calendar.getInstance();
                // Steps back one calendar day from now. The lookup key is formatIsoDate of that
                // instant.
                calendar.add(Calendar.DAY_OF_MONTH, -1);

                DailyStepRecord stepData = stepDao.getDailyStepSummary(DateTimeUtils.formatIsoDate(calendar.getTime()));

                // Once the subscriber has disposed, it returns without signalling anything.
                if (e.isDisposed())
                    return;

                if (stepData == null) {
                    e.onError(new NullPointerException("Null"));
                } else {
                    e.onSuccess(stepData);
                }
                e.onComplete();

            } catch (Exception ex) {
                ex.printStackTrace();

                e.onError(ex);
            }

        });
    }

    public Single<Integer> getTotalSteps() {
        return stepDao.getTotalSteps();
    }

    public Completable saveStepRecord(String dateStr, int stepCount, long timeActive) {
        return stepDao.updateStepAndTime(dateStr, stepCount, timeActive);
    }

    /**
     * Completes when getDailyStepSummary finds a record for data.shortDate and fails with "row not
     * exist" when it finds none. Only the shortDate of the argument is read.
     */
    public Completable checkRowExists(DailyStepRecord data) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {

                try {

                    DailyStepRecord stepData = stepDao.getDailyStepSummary(data.shortDate);

                    if (emitter.isDisposed())
                        return;

                    if (stepData == null) {
                        emitter.onError(new Throwable("row not exist"));
                    } else {
                        emitter.onComplete();
                    }
                    emitter.onComplete();

                } catch (Exception e) {
                    e.printStackTrace();

                    emitter.onError(e);
                }

            }
        });
    }

    /**
     * Reads every StepDataLocal row, sums them per day with MonthStatsMerger and writes the
     * results with one upsert. The steps run in a fixed order: clearStepData and refreshStats run
     * only in onComplete, so if the upsert fails neither is called, and the error is only printed.
     */
    public final void migrateAndClose() {
        StepDao stepDao = database.stepDao();
        stepDao.getAllStepDataLocal()
                .flatMapCompletable(new MonthStatsMerger(this, stepDao))
                .compose(RxSchedulers.background())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        stepDao.clearStepData();

                        refreshStats();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Reloads every DailyStepRecord and rewrites it through StepStatsMerger, which derives dateInt
     * from shortDate. The observer ignores both success and failure.
     */
    public final void refreshStats() {
        final StepDao stepDao = database.stepDao();

        stepDao
                .getAllStepCounters()
                .flatMapCompletable(new StepStatsMerger(this, stepDao))
                .compose(RxSchedulers.background())
                .subscribe(new CompletableObserver() {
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

    public Completable insertStat(DailyStepRecord data) {
        return stepDao.insertStepCounterAsync(data);
    }

    /**
     * For each TimeDataLocal row, copies timeCount onto the day named by its today field with
     * updateTimeActive, then clears the time data. An empty list completes without clearing.
     */
    public final void flushPending() {

        final StepDao stepDao = database.stepDao();
        Completable
            .create((CompletableOnSubscribe) (emitter) -> {

                List<TimeDataLocal> list = stepDao.getAllTimeDataLocal();
                if (list.isEmpty()) {
                    emitter.onComplete();
                    return;
                }

                for (TimeDataLocal i : list) {
                    stepDao.updateTimeActive(i.today, i.timeCount);
                }
                // Clearing comes after every update. An exception thrown by an update ends the
                // lambda before clearTimeData, so the time rows stay, and the observer ignores the
                // error.
                stepDao.clearTimeData();
                emitter.onComplete();

            })
            .compose(RxSchedulers.background())
            .subscribe(new CompletableObserver() {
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

    public Single<DailyStepRecord> getStatByShortDate(String shortDate) {
        return stepDao.getStepCounterByDate(shortDate);
    }

    public Single<List<DailyStepRecord>> getAllStats() {
        return stepDao.getAllStepCounters();
    }

    /**
     * Walks back from the current month, one month per step, and returns one record per month,
     * newest first. Each record is the getMonthlyStepSummary result for the formatYearMonth key,
     * or a zero record dated at the walk's current position when no summary exists.
     */
    public final List<DailyStepRecord> lastMonthsStats(int months) {

        Calendar cal = Calendar.getInstance();

        List<DailyStepRecord> list = new LinkedList<>();
        for (int i = 0; i < months; i++) {
            Date date = cal.getTime();

            String monthStr = DateTimeUtils.formatYearMonth(date);

            DailyStepRecord stats = stepDao.getMonthlyStepSummary(monthStr);
            if (stats != null) {
                list.add(stats);
            } else {
                DailyStepRecord emptyStats = new DailyStepRecord(DateTimeUtils.formatIsoDate(date), date, 0, 0);
                list.add(emptyStats);
            }

            // January steps the year back and sets December, and other months use add(MONTH, -1).
            // Example: starting in March gives March, February, January, then December of the
            // previous year. Calendar.add clamps the day of month, so a walk that starts on the
            // 31st continues on February's last day and keeps that day afterwards.
            if (cal.get(Calendar.MONTH) == Calendar.JANUARY) {
                cal.add(Calendar.YEAR, -1);
                cal.set(Calendar.MONTH, Calendar.DECEMBER);
            } else {
                cal.add(Calendar.MONTH, -1);
            }
        }

        return list;
    }

    /**
     * Codes 1 and 2 fetch daysForPeriod days from lastDaysStats, code 3 fetches 12 months from
     * lastMonthsStats, and any other code yields an empty list. Sorting by shortDate string order
     * reverses the newest-first walks.
     */
    public List<DailyStepRecord> getStatsForPeriod(int weekMonthYear) {
        List<DailyStepRecord> list = new LinkedList<>();

        if (weekMonthYear == 1 || weekMonthYear == 2) {
            list = lastDaysStats(daysForPeriod(weekMonthYear));
        } else if (weekMonthYear == 3) {
            list = lastMonthsStats(daysForPeriod(weekMonthYear));
        }

        if (!list.isEmpty()) {
            Collections.sort(list, (o1, o2) -> o1.shortDate.compareTo(o2.shortDate));
        }

        return list;
    }

    /**
     * The Calendar round trip leaves the date as it was. The key is formatIsoDate(date), and the
     * value comes from getTimeActiveForDate.
     */
    public Single<Long> getStepCountForDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return stepDao.getTimeActiveForDate(DateTimeUtils.formatIsoDate(cal.getTime()));
    }

    /**
     * Starts at yesterday and walks back one day per step, so days = 7 covers the seven days
     * ending yesterday, newest first. Today is never included, and days = 0 returns an empty list.
     */
    public final List<DailyStepRecord> lastDaysStats(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);

        List<DailyStepRecord> list = new LinkedList<>();

        for (int i = 0; i < days; i++) {
            Date date = cal.getTime();

            String dateString = DateTimeUtils.formatIsoDate(date);

            DailyStepRecord stats = stepDao.getDailyStepSummary(dateString);
            if (stats == null) {
                stats = new DailyStepRecord(DateTimeUtils.formatIsoDate(date), date, 0, 0);
            }

            // date and dateInt are overwritten on every record, stored or zero, with the walk's
            // own date. That date carries the current time of day, because the Calendar was never
            // truncated.
            stats.date = date;
            stats.dateInt = DateTimeUtils.getDateInt(date);

            list.add(stats);

            cal.add(Calendar.DATE, -1);
        }
        return list;
    }

    /**
     * Closes the database only when one was built. Later dao calls on this object still go to the
     * closed database.
     */
    public void destroyDb() {
        Logger2.log("stepdb destroyDb");

        if(database != null) {
            database.close();
        }
    }

    /**
     * Emits the stored record for the day key of date, or a zero record carrying date when none
     * exists. This Maybe therefore succeeds on missing data instead of completing empty.
     */
    public Maybe<DailyStepRecord> getStatForDate(Date date) {
        return Maybe.create((MaybeOnSubscribe<DailyStepRecord>) (e) -> {
            try {
                String dateString = DateTimeUtils.formatIsoDate(date);

                DailyStepRecord stepData = stepDao.getDailyStepSummary(dateString);

                // A disposed subscriber gets no signal.
                if (e.isDisposed())
                    return;

                if (stepData == null) {
                    e.onSuccess(new DailyStepRecord(DateTimeUtils.formatIsoDate(date), date, 0, 0));
                } else {
                    e.onSuccess(stepData);
                }
                e.onComplete();

            } catch (Exception ex) {
                ex.printStackTrace();

                e.onError(ex);
            }

        }
        );
    }

    //get start date for the supplied period and date date
    public final Date getPeriodStart(int weekMonthYear, Date date) {
        // Weeks run Monday to Sunday whatever the locale's first day of week.
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Example for code 1: a Sunday input resolves to the Monday six days earlier, because with
        // Monday as the first day of the week Sunday is the week's last day.
        calendar.setTime(date);

        // Set time to first minute in day
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // 1 for week, 2 for month, 3 for year
        if (weekMonthYear == 1) {
            // Get to first day of week
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (weekMonthYear == 2) {
            // Get to first day of month
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else if (weekMonthYear == 3) {
            // Get to first day of year
            calendar.set(Calendar.DAY_OF_YEAR, 1);
        } else if (weekMonthYear == 4) {
            // Get to first day of last month
            calendar.setTime(new Date());
            // Code 4 discards the date argument and starts from now. In January it yields the
            // first of December of the previous year. Seconds and milliseconds come from the new
            // Date, because setTime replaced the zeros set above.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.add(Calendar.MONTH, -1);
            calendar.set(Calendar.DATE, 1);
        }

        return calendar.getTime();
    }

    //get end date for the supplied period and date date
    public final Date getPeriodEnd(int weekMonthYear, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);

        // Set time to last minute in day
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        // Milliseconds are not set here, so they keep the value from date.
        calendar.set(Calendar.SECOND, 59);

        // 1 for week, 2 for month, 3 for year
        if (weekMonthYear == 1) {
            // Get to first day of week
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            // Get to last day of week
            calendar.add(Calendar.DATE, 6);
        } else if (weekMonthYear == 2) {
            // Get to last day of month
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else if (weekMonthYear == 3) {
            // Get to last day of year
            calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        } else if (weekMonthYear == 4) {
            // Yesteray date
            calendar.setTime(new Date());
            // Code 4 ignores the date argument and gives yesterday relative to now. setTime
            // replaces the 23:59:59 set above with the current time of day.
            calendar.add(Calendar.DATE, -1);
        }

        // Example: a Wednesday with code 1 gives the following Sunday at 23:59:59, and code 2 in a
        // 30-day month gives day 30.
        return calendar.getTime();
    }

    // 1 for week, 2 for month, 3 for year
    public DailyStepRecord getStatForPeriod(int weekMonthYear, Date date) {
        // Code 2 returns the monthly summary keyed by formatYearMonth, and code 3 returns the
        // yearly summary keyed by formatYear. A missing summary, and any other code including 1,
        // gives a zero record for date.
        DailyStepRecord stepData = new DailyStepRecord(DateTimeUtils.formatIsoDate(date), date, 0, 0);
        if (weekMonthYear == 2) {
            String monthStr = DateTimeUtils.formatYearMonth(date);
            stepData = stepDao.getMonthlyStepSummary(monthStr);
            if (stepData == null) {
                stepData = new DailyStepRecord(DateTimeUtils.formatIsoDate(date), date, 0, 0);
            }
        } else if (weekMonthYear == 3) {
            String yearStr = DateTimeUtils.formatYear(date);
            stepData = stepDao.getYearlyStepSummary(yearStr);
            if (stepData == null) {
                stepData = new DailyStepRecord(DateTimeUtils.formatIsoDate(date), date, 0, 0);
            }
        }

        return stepData;
    }

    //get stat list for given week/month/year period(from startDate to endDate)
    //1 for week, 2 for month, 3 for year
    public Single<List<DailyStepRecord>> getPeriodStats(Context context, int weekMonthYear, Date date) {

        // Both bounds come from the same code and date. For code 1 they span Monday 00:00:00.000
        // to Sunday 23:59:59 of the week containing date.
        Date startDate = getPeriodStart(weekMonthYear, date);
        Date endDate = getPeriodEnd(weekMonthYear, date);

        // The year view queries monthly counters between the two day integers and pads them into
        // month slots. Every other code queries daily counters and pads each day between the
        // bounds.
        if (weekMonthYear == 3) {

            int startDby = DateTimeUtils.getDateInt(startDate);
            int endDby = DateTimeUtils.getDateInt(endDate);

            return stepDao.getMonthlyStepCounters(startDby, endDby).map(
                    stepDataList -> fillMonthlyGaps(context,
                            stepDataList,
                            DateTimeUtils.getYearOfDate(date))
            );
        }

        return stepDao.getStepCountersBetween(DateTimeUtils.getDateInt(startDate), DateTimeUtils.getDateInt(endDate)).map(data -> fillDailyGaps(context, data, startDate, endDate));
    }

    /**
     * The same range query getPeriodStats uses for daily views, without gap filling or distance.
     */
    public Single<List<DailyStepRecord>> getStatsBetween(Date startDate, Date endDate) {
        return stepDao.getStepCountersBetween(DateTimeUtils.getDateInt(startDate), DateTimeUtils.getDateInt(endDate));
    }

    /**
     * Returns one record per day from startDate to endDate. A stored row gets a distance value
     * from its steps, the profile weight and that day's exercise calories, and a day with no row
     * gets a zero record. Null rows and rows with dateInt 0 are removed from the list passed in,
     * and their days then come out as zero records.
     */
    public final List<DailyStepRecord> fillDailyGaps(Context context, List<DailyStepRecord> list, Date startDate, Date endDate) {
        List<DailyStepRecord> stats = new LinkedList<>();

        for (DailyStepRecord i : list) {
            Logger2.debug("=== list in Room " + i.toString());
        }

        Date currentDate = new Date(startDate.getTime());

        // The day loops compare these integers, not Date instants, so endDate's 23:59:59 and
        // startDate's midnight matter only through getDateInt.
        int currentDby = DateTimeUtils.getDateInt(startDate);
        int endDby = DateTimeUtils.getDateInt(endDate);

        Iterator<DailyStepRecord> iter = list.iterator();
        while (iter.hasNext()) {
            DailyStepRecord s = iter.next();
            if (s == null || s.dateInt == 0) {
                Logger2.log("Remove Date Stats Element");
                iter.remove();
            }
        }

        // Return empty stats for all days
        if (list.isEmpty()) {
            while (currentDby <= endDby) {
                stats.add(new DailyStepRecord(DateTimeUtils.formatIsoDate(currentDate), currentDate, 0, 0));
                currentDate = DateTimeUtils.addDays(currentDate, 1);

                currentDby = DateTimeUtils.getDateInt(currentDate);
            }
            return stats;
        }

        // Sort stats list in ascending order
        Collections.sort(list, new Comparator<DailyStepRecord>() {
            @Override
            public int compare(DailyStepRecord lhs, DailyStepRecord rhs) {
                return lhs.shortDate.compareTo(rhs.shortDate);
            }
        });

        // index walks the sorted rows while currentDby walks the calendar. The main loop stops
        // when either runs out.
        int index = 0;
        int sizeOfList = list.size();

        // Initialization for distance calculation
        ExerciseRepository stepExerciseRepository = ExerciseRepository.getInstance(context);
        // The weight comes from the stored profile. When unit is 1 it passes through
        // weightToMetric before the formula uses it.
        ProfileModel model = AppPreferences.getInstance(context).getProfile();
        double weight = model.weight;

        if (model.unit == 1) {
            weight = UnitConverter.weightToMetric(weight);
        }

        // Compare dates from start date to end date,
        // If data not found in list for a date then add empty data for that date
        while (currentDby <= endDby && index < sizeOfList) {

            // Get step data of current day
            DailyStepRecord dailyStat = list.get(index);

            // The row's day integer is recomputed from shortDate rather than read from dateInt.
            int day = DateTimeUtils.getDateInt(DateTimeUtils.parseDate(dailyStat.shortDate));

                // Emits zero records until the calendar reaches the row's day. Example: start on
                // the 1st with the first row on the 3rd gives zero records for the 1st and 2nd,
                // then the row. A second row for a day already passed skips this loop and is added
                // as well.
                if (currentDby < day) {
                    while (currentDby < day) {
                        DailyStepRecord emptyStat = new DailyStepRecord(DateTimeUtils.formatIsoDate(currentDate), currentDate, 0, 0);
                        stats.add(emptyStat);

                        currentDate = DateTimeUtils.addDays(currentDate, 1);

                        currentDby = DateTimeUtils.getDateInt(currentDate);
                    }
                }

                float exerciseCalories;

                // Fetch exercise data for current day and add its calories to those of the day's steps
                exerciseCalories = stepExerciseRepository.getDayExerciseCalories(DateTimeUtils.parseDate(dailyStat.shortDate));

                // 10000 steps at 70 kg give 0.6 * 10000 * 70 * 1.036 / 1000 = 435.12, plus the
                // exercise calories, rounded to 2 places.
                dailyStat.distance = DistanceFormatter.round((0.6f * dailyStat.steps * weight) * 1.036f / 1000.0d + exerciseCalories, 2);
                stats.add(dailyStat);

                // Go with next day
                currentDate = DateTimeUtils.addDays(DateTimeUtils.parseDate(dailyStat.shortDate), 1);

                currentDby = DateTimeUtils.getDateInt(currentDate);

            index++;
        }

        // All data from list is added to stats list but still stats list does not contain empty data for days till endDate
        while (currentDby <= endDby) {

            // Create empty data for current day and add to stats
            DailyStepRecord emptyStat = new DailyStepRecord(DateTimeUtils.formatIsoDate(currentDate), currentDate, 0, 0);
            stats.add(emptyStat);

            currentDate = DateTimeUtils.addDays(currentDate, 1);

            currentDby = DateTimeUtils.getDateInt(currentDate);
        }

        // Orders rows and zero records together by shortDate string, the same key used to sort the
        // input.
        Collections.sort(stats, new Comparator<DailyStepRecord>() {
            @Override
            public int compare(DailyStepRecord o1, DailyStepRecord o2) {
                return o1.shortDate.compareTo(o2.shortDate);
            }
        });

        return stats;
    }

    /**
     * Builds monthly records for year, with beginMoy counting slots 1 to 12. Stored monthly rows
     * get the same calorie-based distance using that month's exercise calories, and empty slots
     * get zero records. As in fillDailyGaps, null rows and rows with dateInt 0 are first removed
     * from the list passed in.
     */
    public final List<DailyStepRecord> fillMonthlyGaps(Context context, List<DailyStepRecord> list, int year) {
        List<DailyStepRecord> stats = new LinkedList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, 0);
        // currentDate starts at the first of January of year, at the current time of day.
        Date currentDate = calendar.getTime();

        Iterator<DailyStepRecord> iter = list.iterator();
        while (iter.hasNext()) {
            DailyStepRecord s = iter.next();
            if (s == null || s.dateInt == 0) {
                iter.remove();
            }
        }

        // Return empty stats for all months
        if (list.isEmpty()) {
            // An empty list yields twelve zero records, one per month.
            for (int i = 1; i <= 12; i++) {
                DailyStepRecord emptyStat = new DailyStepRecord(DateTimeUtils.formatIsoDate(currentDate), currentDate, 0, 0);
                stats.add(emptyStat);

                calendar.add(Calendar.MONTH, 1);
                currentDate = calendar.getTime();
            }
            return stats;
        }

        // Sort stats list in ascending order
        Collections.sort(list, new Comparator<DailyStepRecord>() {
            @Override
            public int compare(DailyStepRecord lhs, DailyStepRecord rhs) {
                return lhs.shortDate.compareTo(rhs.shortDate);
            }
        });

        int index = 0;
        int sizeOfList = list.size();

        // Initialization for distance calculation
        ExerciseRepository stepExerciseRepository = ExerciseRepository.getInstance(context);
        ProfileModel model = AppPreferences.getInstance(context).getProfile();
        double weight = model.weight;

        if (model.unit == 1) {
            weight = UnitConverter.weightToMetric(weight);
        }

        // Compare months from first to last month of the year,
        // If data not found in list for a month then add empty data for that month
        int beginMoy = 1;
        int endMoy = 12;
        while (beginMoy <= endMoy && index < sizeOfList) {

            // Get step data of current month
            DailyStepRecord dailyStat = list.get(index);
            int moy = DateTimeUtils.getMonthOfDate(DateTimeUtils.parseDate(dailyStat.shortDate));

            // Example: rows for March and May yield zero January, zero February, the March row,
            // zero April, the May row, then zero records through December.
            if (beginMoy < moy) {
                while (beginMoy < moy) {
                    DailyStepRecord emptyStat = new DailyStepRecord(DateTimeUtils.formatIsoDate(currentDate), currentDate, 0, 0);
                    stats.add(emptyStat);

                    calendar.add(Calendar.MONTH, 1);
                    currentDate = calendar.getTime();

                    beginMoy = beginMoy + 1;
                }
            }

            float exerciseCalories;

            // Fetch exercise data for current month and add its calories to those of the month's steps
            exerciseCalories = stepExerciseRepository.getMonthExerciseCalories(DateTimeUtils.parseDate(dailyStat.shortDate));

            dailyStat.distance = DistanceFormatter.round((0.6f * dailyStat.steps * weight) * 1.036f / 1000.0d + exerciseCalories, 2);
            stats.add(dailyStat);

            // calendar and beginMoy advance together after a row is placed, so zero-record dates
            // stay in step with the slot count.
            calendar.add(Calendar.MONTH, 1);
            currentDate = calendar.getTime();

            beginMoy = beginMoy + 1;

            index++;
        }

        // Fills the months after the last row. Rows left over once beginMoy passes 12 are not
        // added.
        while (beginMoy <= endMoy) {

            // Create empty data for current month and add to stats
            DailyStepRecord emptyStat = new DailyStepRecord(DateTimeUtils.formatIsoDate(currentDate), currentDate, 0, 0);
            stats.add(emptyStat);

            calendar.add(Calendar.MONTH, 1);
            currentDate = calendar.getTime();

            beginMoy = beginMoy + 1;
        }

        return stats;
    }

    /**
     * Inserts the whole list synchronously when subscribed. If the subscriber disposed during the
     * insert, the rows are still written and the emitter gets an error "Emitter disposed" instead
     * of completing.
     */
    public Completable saveStatList(List<DailyStepRecord> list) {

        return Completable.create((CompletableOnSubscribe) (emitter) -> {
            stepDao.insertStepCounters(list);

            if (!emitter.isDisposed()) {
                emitter.onComplete();
                return;
            }

            emitter.onError(new Throwable("Emitter disposed"));
        });
    }

    public Completable deleteStatsBefore(int dbd) {
        return stepDao.deleteOlderThan(dbd);
    }

    /**
     * Maps the dao's getTotalSteps count through DistanceFormatter.stepsToDistance with the given
     * context.
     */
    public Single<Double> getTodayDistance(Context context) {
        return stepDao.getTotalSteps().map(steps -> DistanceFormatter.stepsToDistance(context, steps));
    }
}

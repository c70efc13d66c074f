package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The days' final step counts with the number of step-day levels each reached (the Personal tab's
 * step-day achievements), one JSON record a day in the "daily_step_records" preferences.
 */
public class DailyStepRepository {
    public static DailyStepRepository instance;

    public final PreferenceStore store;
    public final Gson gson = new Gson();
    public final Context context;

    public DailyStepRepository(Context context) {
        this.context = context;
        store = new PreferenceStore(context, "daily_step_records");
    }

    public static synchronized DailyStepRepository init(Context context) {
        if (instance == null) {
            instance = new DailyStepRepository(context);
        }
        return instance;
    }

    public static DailyStepRepository getInstance(Context context) {
        return init(context);
    }

    /**
     * Sets the day's record to these steps (a later save of the same day replaces it).
     */
    public Completable saveSteps(int steps, Date date) {
        return Completable.fromAction(() -> {
            StepRecord record = new StepRecord();
            record.date = DateTimeUtils.formatIsoDate(date);
            record.steps = steps;
            record.levelCount = getLevelForSteps(steps);
            store.put(record.date, gson.toJson(record));
        });
    }

    /**
     * Every day's record, oldest first.
     */
    public Single<List<StepRecord>> getAllRecords() {
        return Single.fromCallable(() -> {
            List<StepRecord> records = new ArrayList<>();
            for (Map.Entry<String, ?> entry : new TreeMap<>(store.preferences.getAll()).entrySet()) {
                records.add(gson.fromJson((String) entry.getValue(), StepRecord.class));
            }
            return records;
        });
    }

    /**
     * How many step-day levels these steps reach.
     */
    public int getLevelForSteps(int steps) {
        int count = 0;
        for (int level : new AchievementHelper().getLevels()) {
            if (steps >= level) {
                count++;
            }
        }
        return count;
    }

    /**
     * The steps of every day in step_db together: the step level is taken of this total.
     */
    public Single<Integer> getCurrentLevel() {
        return new StepRepository(context).getTotalSteps();
    }

    /**
     * Each day of step_db, oldest first, as (day, steps) for LevelCalculator.rankEntries.
     */
    public Single<List<RankedEntry>> getLevelRecords() {
        return new StepRepository(context).getAllStats().map(days -> {
            List<RankedEntry> entries = new ArrayList<>();
            for (DailyStepRecord day : days) {
                entries.add(new RankedEntry(day.date, day.steps));
            }
            return entries;
        });
    }

    /**
     * The distance of every step in step_db, in km.
     */
    public Single<Double> getTotalDistance(Context context) {
        return new StepRepository(context).getTodayDistance(context);
    }

    public Completable clearRecords() {
        return Completable.fromAction(() -> store.preferences.edit().clear().commit());
    }

    /**
     * Saves each record under its day (replacing the day's earlier record).
     */
    public Completable saveRecords(List<StepRecord> records) {
        return Completable.fromAction(() -> {
            for (StepRecord record : records) {
                store.put(record.date, gson.toJson(record));
            }
        });
    }
}

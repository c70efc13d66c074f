/*
 * Opens the Room water database and carries data from the old goal and history tables into new
 * ones. Two migrations are registered: version 1 to 2 adds a column, and version 2 to 3 creates
 * the goal, history and cup tables, then calls migrateData. migrateData copies goals and history
 * through two separate Rx chains on an IO thread and, on the calling thread, picks the current cup
 * from the stored bottle choice. The DAO from the built database backs both the copies and the
 * lazily made goal manager.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.norbefen.stepcounter.tracker.drinkwater.room.database.IDrinkDatabase;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class WaterDatabaseHelper {
    public WaterGoalManager goalManager;
    public final IDrinkDatabase database;
    public final HistoryDao dao;
    /**
     * Held weakly so the helper does not keep the context alive; migrateData skips the preference
     * step once it is cleared.
     */
    public WeakReference<Context> contextRef;

    public WaterDatabaseHelper(Context context) {
        this.contextRef = new WeakReference<>(context);
        // Runs when Room upgrades a version 2 database; every create uses IF NOT EXISTS, so tables
        // already present are left alone.
        Migration migration2To3 = new Migration(2, 3) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                if (database.isOpen()) {
                    // goal table
                    final String CREATE_WATER_GOAL_CMD = "CREATE TABLE IF NOT EXISTS "
                            + "`water_goal` (" + "`short_date` TEXT NOT NULL, "
                            + "`full_date` INTEGER, " + "`water_goal` INTEGER NOT NULL, "
                            + "PRIMARY KEY(`short_date`))";
                    database.execSQL(CREATE_WATER_GOAL_CMD);
                    // history table
                    final String CREATE_WATER_HISTORY_CMD = "CREATE TABLE IF NOT EXISTS " 
                            + "`water_intake_history` (" + "`id` INTEGER "
                            + "PRIMARY KEY AUTOINCREMENT NOT NULL, " + "`short_date` TEXT, "
                            + "`water_intake_capacity` INTEGER NOT NULL, "
                            + "`drink_time` INTEGER)";
                    database.execSQL(CREATE_WATER_HISTORY_CMD);
                    // cup table
                    final String CREATE_WATER_CUP_CMD = "CREATE TABLE IF NOT EXISTS "
                            + "`water_cup` (" + "`water_capacity` INTEGER PRIMARY KEY NOT NULL, "
                            + "`is_default` INTEGER NOT NULL)";
                    database.execSQL(CREATE_WATER_CUP_CMD);
                    // Called only after all three tables are created, so the inserts in
                    // migrateData have their targets.
                    runMigrations(WaterDatabaseHelper.this);
                }
            }
        };
        // A version 1 database goes through this step and then the 2 to 3 step, as Room chains
        // migrations by their version pairs.
        Migration migration1To2 = new Migration(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                database.execSQL("ALTER TABLE goal_drink  ADD COLUMN today TEXT");
            }
        };
        database = Room.databaseBuilder(context, IDrinkDatabase.class, "drink_water_db")
                .addMigrations(migration1To2, migration2To3)
                .build();
        dao = database.getDrinkDao();
    }

    public HistoryDao getWaterIntakeDao() {
        return dao;
    }

    public WaterGoalManager getGoalManager() {
        // Built on first call from the shared DAO and reused after that.
        if (goalManager == null) {
            goalManager = new WaterGoalManager(dao);
        }
        return goalManager;
    }

    public void close() {
        if (database != null)
            database.close();
    }


    /**
     * Static bridge the migration uses to reach migrateData on the helper it belongs to.
     */
    public static void runMigrations(WaterDatabaseHelper waterDatabaseHelper) {
        // migrate
        waterDatabaseHelper.migrateData();
    }

    public static HistoryDao getDao(WaterDatabaseHelper waterDatabaseHelper) {
        return waterDatabaseHelper.dao;
    }


    /**
     * Builds a new list of five default cups on each call, in ascending capacity; migrateData
     * matches the chosen bottle's capacity against it.
     */
    public static List<BufferConfig> getDefaultCups() {
        List<BufferConfig> defaultCups = new LinkedList<>();
        defaultCups.add(new BufferConfig(100, true));
        defaultCups.add(new BufferConfig(200, true));
        defaultCups.add(new BufferConfig(300, true));
        defaultCups.add(new BufferConfig(400, true));
        defaultCups.add(new BufferConfig(500, true));
        return defaultCups;
    }

    /**
     * The three steps run independently: both Rx chains subscribe on Schedulers.io and return at
     * once, so the preference step can finish before either insert, and a failure in one chain
     * does not stop the others.
     */
    public final void migrateData() {
        // migrate goal:
        dao.getGoalDrinks().flatMapCompletable(new Function<List<GoalDrink>, Completable>() {
            @Override
            public Completable apply(List<GoalDrink> goalDrinks) throws Exception {
                List<WaterGoal> goals = new LinkedList<>();
                for (GoalDrink goal : goalDrinks) {
                    // One new goal per old row; its short_date comes from its date, in the format
                    // the history rows below get, so the two join.
                    goals.add(new WaterGoal(DateTimeUtils.formatIsoDate(goal.date), goal.date, goal.capacityGoal));
                }
                // The insert's Completable replaces the read, so the observer reports success only
                // after the converted goals are written.
                return getDao(WaterDatabaseHelper.this).insertWaterGoals(goals);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onComplete() {
                Logger2.log("Migrate Water Goal Success");
            }

            // Errors are printed and logged, not rethrown, so a failed copy leaves the schema
            // migration itself complete.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger2.log("Migrate Water Goal Error: " + e.getMessage());
            }
        });

        // migrate history
        dao.getHistoryDrinks().flatMapCompletable(new Function<List<HistoryDrink>, Completable>() {
            @Override
            public Completable apply(List<HistoryDrink> historyDrinks) throws Exception {
                List<WaterIntakeHistory> historyList = new LinkedList<>();
                for (HistoryDrink history : historyDrinks) {
                    // short_date comes from each row's own timeDrink, so every history entry gets
                    // its date string from its timestamp.
                    historyList.add(new WaterIntakeHistory(
                            DateTimeUtils.formatIsoDate(history.timeDrink),
                            history.waterAmount, history.timeDrink
                    ));
                }
                // Same pattern as the goal copy: completion is reported once the converted history
                // list is inserted.
                return getDao(WaterDatabaseHelper.this).insertIntakeHistories(historyList);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onComplete() {
                Logger2.log("Migrate Water Intake History Success");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger2.log("Migrate Water Intake History Error: " + e.getMessage());
            }
        });


        // migrate preferences
        Context context = contextRef.get();
        // Without a context no preferences can be read, so the cup choice is skipped while the
        // goal and history copies still run.
        if (context != null) {
            // Positions in this list are looked up by the stored bottle choice, so the order of
            // entries matters.
            List<BottleType> bottleTypes = new LinkedList<>();
            bottleTypes.add(new BottleType(0, 300, true));
            bottleTypes.add(new BottleType(1, 600, true));
            bottleTypes.add(new BottleType(2, 500, true));
            bottleTypes.add(new BottleType(3, 100, true));
            bottleTypes.add(new BottleType(4, 150, true));
            bottleTypes.add(new BottleType(5, 200, true));
            bottleTypes.add(new BottleType(6, 250, true));
            bottleTypes.add(new BottleType(7, 150, true));
            bottleTypes.add(new BottleType(8, 180, true));
            AppPreferences preferences = AppPreferences.getInstance(context);
            // getChooseBottle serves as a list index here, so it must lie between 0 and 8.
            BottleType bottleType = bottleTypes.get(preferences.getChooseBottle());
            if (bottleType != null) {
                int bottleCapacity = bottleType.capacity;
                List<BufferConfig> defaultCups = getDefaultCups();
                for (BufferConfig defaultCup : defaultCups) {
                    // Example: choice 0 gives capacity 300, which equals the third default cup, so
                    // that default cup is saved and the method returns.
                    if (bottleCapacity == defaultCup.capacity) {
                        preferences.saveCurrentWaterCup(defaultCup);
                        return;
                    }
                }
                // Reached only when no default cup matched; for example, choice 1 gives 600, so a
                // non-default cup of 600 is saved.
                preferences.saveCurrentWaterCup(new BufferConfig(bottleType.capacity, false));

            }
        }
    }

}

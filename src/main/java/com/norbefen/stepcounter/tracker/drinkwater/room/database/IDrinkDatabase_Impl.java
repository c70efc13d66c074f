/*
 * Opens the drink database through Room: a RoomOpenHelper delegate creates six tables, drops them,
 * checks the stored schema table by table, and forwards create, open and destructive-migration
 * events to any registered callbacks. The invalidation tracker watches the same six tables, so
 * observers of any of them are told about writes. clearAllTables empties all six in one
 * transaction and then compacts the file. getDrinkDao lazily builds a single WaterDaoImpl bound to
 * this database and hands the same instance to every caller. onOpen stores the opened database in
 * mDatabase before starting invalidation tracking, because the tracker works on that database.
 */
package com.norbefen.stepcounter.tracker.drinkwater.room.database;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.HistoryDao;
import unnamed.WaterDaoImpl;

/**
 * The six table names appear in four places: create, drop, validation and the invalidation
 * tracker. Adding, renaming or changing a column means editing all of them and
 * the identity hash together, or validation fails on open.
 */
public final class IDrinkDatabase_Impl extends IDrinkDatabase {

    /**
     * Cached DAO, null until the first getDrinkDao call; volatile so a thread reading it outside
     * the lock sees a fully built WaterDaoImpl and not a half-published reference.
     */
    public volatile HistoryDao _drinkDao;

    // Builds the SQLite open helper for the drink schema.
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built with schema version 3, and two hashes follow it: the first must
        // equal the identity hash written into room_master_table on create, and the second is a
        // further hash RoomOpenHelper also compares against the stored one, so changing the schema
        // means replacing both together.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(3) {
                    // Creates all tables and records the schema identity hash.
                    @Override
                    public void createAllTables(SupportSQLiteDatabase _db) {
                        // `default` is quoted with backticks because it is an SQL keyword; without
                        // the quoting this CREATE statement would not parse.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `bottle_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `b_icon` INTEGER NOT NULL, `capacity` INTEGER NOT NULL, `default` INTEGER NOT NULL)");
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `goal_drink` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER, `today` TEXT, `capacity_goal` INTEGER NOT NULL, `drink_water_total` INTEGER NOT NULL, `capacity_weight` INTEGER NOT NULL, `capacity_adjust` INTEGER NOT NULL, `capacity_weather` INTEGER NOT NULL, `capacity_sport` INTEGER NOT NULL)");
                        // No foreign key ties g_id to goal_drink, so SQLite does not check that
                        // the referenced goal row exists, and deleting a goal leaves its history
                        // rows in place.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_drink` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `g_id` INTEGER NOT NULL, `b_icon` INTEGER NOT NULL, `water_amount` INTEGER NOT NULL, `time_drink` INTEGER)");
                        // Non-unique index on time_drink, so several drinks may share one
                        // timestamp; validation expects exactly this index name and column.
                        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_history_drink_time_drink` ON `history_drink` (`time_drink`)");
                        // water_capacity is the primary key, so at most one cup row exists per
                        // capacity, and inserting the same capacity twice conflicts instead of
                        // adding a second row.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `water_cup` (`water_capacity` INTEGER NOT NULL, `is_default` INTEGER NOT NULL, PRIMARY KEY(`water_capacity`))");
                        // Keyed by the short_date text, so there is at most one goal row per
                        // short_date value.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `water_goal` (`short_date` TEXT NOT NULL, `full_date` INTEGER, `water_goal` INTEGER NOT NULL, PRIMARY KEY(`short_date`))");
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `water_intake_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `short_date` TEXT, `water_intake_capacity` INTEGER NOT NULL, `drink_time` INTEGER)");
                        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // INSERT OR REPLACE on the fixed id keeps a single row in
                        // room_master_table; the hash stored here is what later opens compare
                        // against.
                        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '71ea87818079840f042f8c9619775fe3')");
                    }

                    // Drops all tables and notifies the registered callbacks.
                    @Override
                    public void dropAllTables(SupportSQLiteDatabase _db) {
                        // No foreign keys are declared, so the drop order among the six tables
                        // does not matter.
                        _db.execSQL("DROP TABLE IF EXISTS `bottle_type`");
                        _db.execSQL("DROP TABLE IF EXISTS `goal_drink`");
                        _db.execSQL("DROP TABLE IF EXISTS `history_drink`");
                        _db.execSQL("DROP TABLE IF EXISTS `water_cup`");
                        _db.execSQL("DROP TABLE IF EXISTS `water_goal`");
                        _db.execSQL("DROP TABLE IF EXISTS `water_intake_history`");
                        // Callbacks are told only after every table is gone, so
                        // onDestructiveMigration sees an empty schema; the null check covers a
                        // database built without any callbacks.
                        if (IDrinkDatabase_Impl.this.mCallbacks != null) {
                            final int _size = IDrinkDatabase_Impl.this.mCallbacks.size();
                            for (int _i = 0; _i < _size; _i++) {
                                IDrinkDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                            }
                        }
                    }

                    // Notifies the registered callbacks that the database was created.
                    @Override
                    public void onCreate(SupportSQLiteDatabase _db) {
                        if (IDrinkDatabase_Impl.this.mCallbacks != null) {
                            final int _size = IDrinkDatabase_Impl.this.mCallbacks.size();
                            for (int _i = 0; _i < _size; _i++) {
                                IDrinkDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                            }
                        }
                    }

                    // Stores the opened database, sets up invalidation tracking and notifies the callbacks.
                    @Override
                    public void onOpen(SupportSQLiteDatabase _db) {
                        // mDatabase is assigned before the tracker is set up, since
                        // internalInitInvalidationTracker and later DAO calls rely on the opened
                        // database being in place.
                        IDrinkDatabase_Impl.this.mDatabase = _db;
                        IDrinkDatabase_Impl.this.internalInitInvalidationTracker(_db);
                        if (IDrinkDatabase_Impl.this.mCallbacks != null) {
                            final int _size = IDrinkDatabase_Impl.this.mCallbacks.size();
                            for (int _i = 0; _i < _size; _i++) {
                                IDrinkDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                            }
                        }
                    }

                    // Runs before a migration; nothing to do.
                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase _db) {
                    }

                    // Runs after a migration.
                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase _db) {
                        // DBUtil.dropFtsSyncTriggers removes Room's FTS sync triggers from the
                        // database; the tracker here is given an empty shadow table map, so this
                        // schema declares no FTS tables.
                        DBUtil.dropFtsSyncTriggers(_db);
                    }

                    // Checks every table against the expected schema.
                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                        // TableInfo.Column takes name, type, not-null flag, primary key position
                        // (1 for the first key column, 0 when not a key), default value and how
                        // the column was created; the map size is just the column count.
                        final HashMap<String, TableInfo.Column> _columnsBottleType = new HashMap<String, TableInfo.Column>(4);
                        _columnsBottleType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        _columnsBottleType.put("b_icon", new TableInfo.Column("b_icon", "INTEGER", true, 0, null, 1));
                        _columnsBottleType.put("capacity", new TableInfo.Column("capacity", "INTEGER", true, 0, null, 1));
                        _columnsBottleType.put("default", new TableInfo.Column("default", "INTEGER", true, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysBottleType = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesBottleType = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoBottleType = new TableInfo("bottle_type", _columnsBottleType, _foreignKeysBottleType, _indicesBottleType);
                        final TableInfo _existingBottleType = TableInfo.read(_db, "bottle_type");
                        // Checks run in table order and stop at the first mismatch, so only that
                        // one table is reported, with expected and found layouts in the message.
                        if (!_infoBottleType.equals(_existingBottleType)) {
                            return new RoomOpenHelper.ValidationResult(false, "bottle_type(com.norbefen.stepcounter.tracker.drinkwater.room.entity.BottleType).\n"
                                    + " Expected:\n" + _infoBottleType + "\n"
                                    + " Found:\n" + _existingBottleType);
                        }
                        final HashMap<String, TableInfo.Column> _columnsGoalDrink = new HashMap<String, TableInfo.Column>(9);
                        _columnsGoalDrink.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        // date and today are nullable, matching the columns declared without NOT
                        // NULL in the CREATE statement; a not-null flag that differs from the SQL
                        // makes validation fail.
                        _columnsGoalDrink.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
                        _columnsGoalDrink.put("today", new TableInfo.Column("today", "TEXT", false, 0, null, 1));
                        _columnsGoalDrink.put("capacity_goal", new TableInfo.Column("capacity_goal", "INTEGER", true, 0, null, 1));
                        _columnsGoalDrink.put("drink_water_total", new TableInfo.Column("drink_water_total", "INTEGER", true, 0, null, 1));
                        _columnsGoalDrink.put("capacity_weight", new TableInfo.Column("capacity_weight", "INTEGER", true, 0, null, 1));
                        _columnsGoalDrink.put("capacity_adjust", new TableInfo.Column("capacity_adjust", "INTEGER", true, 0, null, 1));
                        _columnsGoalDrink.put("capacity_weather", new TableInfo.Column("capacity_weather", "INTEGER", true, 0, null, 1));
                        _columnsGoalDrink.put("capacity_sport", new TableInfo.Column("capacity_sport", "INTEGER", true, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeiresGoals = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesGoalDrink = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoGoalDrink = new TableInfo("goal_drink", _columnsGoalDrink, _foreignKeiresGoals, _indicesGoalDrink);
                        final TableInfo _existingGoalDrink = TableInfo.read(_db, "goal_drink");
                        if (!_infoGoalDrink.equals(_existingGoalDrink)) {
                            return new RoomOpenHelper.ValidationResult(false, "goal_drink(com.norbefen.stepcounter.tracker.drinkwater.room.entity.GoalDrink).\n"
                                    + " Expected:\n" + _infoGoalDrink + "\n"
                                    + " Found:\n" + _existingGoalDrink);
                        }
                        final HashMap<String, TableInfo.Column> _columnsHistoryDrink = new HashMap<String, TableInfo.Column>(5);
                        _columnsHistoryDrink.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        _columnsHistoryDrink.put("g_id", new TableInfo.Column("g_id", "INTEGER", true, 0, null, 1));
                        _columnsHistoryDrink.put("b_icon", new TableInfo.Column("b_icon", "INTEGER", true, 0, null, 1));
                        _columnsHistoryDrink.put("water_amount", new TableInfo.Column("water_amount", "INTEGER", true, 0, null, 1));
                        _columnsHistoryDrink.put("time_drink", new TableInfo.Column("time_drink", "INTEGER", false, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysDrinkHistory = new HashSet<TableInfo.ForeignKey>(0);
                        // Sized for the one index; its name, uniqueness false and column list must
                        // match the CREATE INDEX statement or history_drink fails validation.
                        final HashSet<TableInfo.Index> _indicesDrinkHistory = new HashSet<TableInfo.Index>(1);
                        _indicesDrinkHistory.add(new TableInfo.Index("index_history_drink_time_drink", false, Arrays.asList("time_drink")));
                        final TableInfo _infoHistoryDrink = new TableInfo("history_drink", _columnsHistoryDrink, _foreignKeysDrinkHistory, _indicesDrinkHistory);
                        final TableInfo _existingHistoryDrink = TableInfo.read(_db, "history_drink");
                        if (!_infoHistoryDrink.equals(_existingHistoryDrink)) {
                            return new RoomOpenHelper.ValidationResult(false, "history_drink(com.norbefen.stepcounter.tracker.drinkwater.room.entity.HistoryDrink).\n"
                                    + " Expected:\n" + _infoHistoryDrink + "\n"
                                    + " Found:\n" + _existingHistoryDrink);
                        }
                        final HashMap<String, TableInfo.Column> _columnsWaterCup = new HashMap<String, TableInfo.Column>(2);
                        // Primary key position 1 on water_capacity mirrors PRIMARY
                        // KEY(`water_capacity`) in the create SQL.
                        _columnsWaterCup.put("water_capacity", new TableInfo.Column("water_capacity", "INTEGER", true, 1, null, 1));
                        _columnsWaterCup.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysWaterCup = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesWaterCup = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoWaterCup = new TableInfo("water_cup", _columnsWaterCup, _foreignKeysWaterCup, _indicesWaterCup);
                        final TableInfo _existingWaterCup = TableInfo.read(_db, "water_cup");
                        if (!_infoWaterCup.equals(_existingWaterCup)) {
                            return new RoomOpenHelper.ValidationResult(false, "water_cup(com.norbefen.stepcounter.tracker.drinkwater.room.entity.WaterCup).\n"
                                    + " Expected:\n" + _infoWaterCup + "\n"
                                    + " Found:\n" + _existingWaterCup);
                        }
                        final HashMap<String, TableInfo.Column> _columnsWaterGoal = new HashMap<String, TableInfo.Column>(3);
                        // short_date is a TEXT key, marked not null to match the TEXT NOT NULL in
                        // the CREATE statement.
                        _columnsWaterGoal.put("short_date", new TableInfo.Column("short_date", "TEXT", true, 1, null, 1));
                        _columnsWaterGoal.put("full_date", new TableInfo.Column("full_date", "INTEGER", false, 0, null, 1));
                        _columnsWaterGoal.put("water_goal", new TableInfo.Column("water_goal", "INTEGER", true, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysWaterGoal = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesWaterGoal = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoWaterGoal = new TableInfo("water_goal", _columnsWaterGoal, _foreignKeysWaterGoal, _indicesWaterGoal);
                        final TableInfo _existingWaterGoal = TableInfo.read(_db, "water_goal");
                        if (!_infoWaterGoal.equals(_existingWaterGoal)) {
                            return new RoomOpenHelper.ValidationResult(false, "water_goal(com.norbefen.stepcounter.tracker.drinkwater.room.entity.WaterGoal).\n"
                                    + " Expected:\n" + _infoWaterGoal + "\n"
                                    + " Found:\n" + _existingWaterGoal);
                        }
                        final HashMap<String, TableInfo.Column> _columnsWaterIntakeHistory = new HashMap<String, TableInfo.Column>(4);
                        _columnsWaterIntakeHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        // Here short_date is nullable and not a key, unlike in water_goal, so the
                        // same column name follows different rules in the two tables.
                        _columnsWaterIntakeHistory.put("short_date", new TableInfo.Column("short_date", "TEXT", false, 0, null, 1));
                        _columnsWaterIntakeHistory.put("water_intake_capacity", new TableInfo.Column("water_intake_capacity", "INTEGER", true, 0, null, 1));
                        _columnsWaterIntakeHistory.put("drink_time", new TableInfo.Column("drink_time", "INTEGER", false, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysWaterIntakeHistory = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesWaterIntakeHistory = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoWaterIntakeHistory = new TableInfo("water_intake_history", _columnsWaterIntakeHistory, _foreignKeysWaterIntakeHistory, _indicesWaterIntakeHistory);
                        final TableInfo _existingWaterIntakeHistory = TableInfo.read(_db, "water_intake_history");
                        if (!_infoWaterIntakeHistory.equals(_existingWaterIntakeHistory)) {
                            return new RoomOpenHelper.ValidationResult(false, "water_intake_history(com.norbefen.stepcounter.tracker.drinkwater.room.entity.WaterIntakeHistory).\n"
                                    + " Expected:\n" + _infoWaterIntakeHistory + "\n"
                                    + " Found:\n" + _existingWaterIntakeHistory);
                        }
                        // Reached only when all six tables match their expected layout.
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "71ea87818079840f042f8c9619775fe3", "1183db602f19735a452df6f9d740cf5c");
        // The SQLite configuration reuses the context and file name from the Room configuration.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        // Passing openHelper as the callback routes SQLite's create, upgrade and open events into
        // the delegate above.
        _sqliteConfigBuilder.callback(openHelper);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // The concrete helper comes from the factory held in the configuration, so the helper type
        // is decided by whoever built that configuration.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Creates the invalidation tracker over all tables.
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no FTS shadow tables and no views, so the tracker watches only the
        // six plain tables named below.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bottle_type",
                "goal_drink", "history_drink", "water_cup", "water_goal", "water_intake_history");
    }

    // Empties every table in one transaction, then checkpoints and compacts the file.
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and the VACUUM block on disk
        // work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction goes through super and not _db directly, so RoomDatabase's own
            // transaction handling, including the invalidation tracker, takes part; either every
            // table is emptied or, on a failure, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `bottle_type`");
            _db.execSQL("DELETE FROM `goal_drink`");
            _db.execSQL("DELETE FROM `history_drink`");
            _db.execSQL("DELETE FROM `water_cup`");
            _db.execSQL("DELETE FROM `water_goal`");
            _db.execSQL("DELETE FROM `water_intake_history`");
            // Without this call endTransaction rolls the deletes back, for example when one DELETE
            // throws.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so the checkpoint happens whether or not the deletes committed;
            // FULL copies the write-ahead log into the main file, and the cursor is closed at once
            // as only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is refused inside a transaction, so it is skipped when the caller still holds
            // an outer transaction on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked locking: the unlocked read serves the common case once the DAO exists, and
     * the second null check inside the lock stops two racing threads from each building a
     * WaterDaoImpl.
     */
    @Override
    public HistoryDao getDrinkDao() {
        if (_drinkDao != null) {
            return _drinkDao;
        } else {
            synchronized (this) {
                if (_drinkDao == null) {
                    // Built with this database, so the DAO runs its queries on the connection set
                    // up by createOpenHelper.
                    _drinkDao = new WaterDaoImpl(this);
                }
                return _drinkDao;
            }
        }
    }
}

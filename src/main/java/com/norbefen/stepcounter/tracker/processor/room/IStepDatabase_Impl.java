/*
 * Room database with three tables, opened through a RoomOpenHelper whose delegate creates, drops
 * and validates the schema at version 4. createOpenHelper hands that delegate to the configured
 * SQLite helper factory. On open, the delegate stores the connection in mDatabase and starts the
 * invalidation tracker, which watches the same three tables that clearAllTables empties. stepDao
 * lazily builds one StepCounterDaoImpl bound to this database. The static validate helper compares
 * one live table with its expected column map.
 */
package com.norbefen.stepcounter.tracker.processor.room;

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

import unnamed.StepCounterDaoImpl;
import unnamed.StepDao;

/**
 * Hand-kept Room implementation of step_db. The three table names appear in create, drop,
 * validation and the invalidation tracker; a column change edits all of them and the identity
 * hash together.
 */
public final class IStepDatabase_Impl extends IStepDatabase {

    /**
     * Volatile so a thread reading it outside the lock in stepDao sees either null or a fully
     * built DAO, never a partly constructed one.
     */
    public volatile StepDao _stepDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper checks the version given to the delegate and the two hash strings after
        // it against the file on open; the first hash must equal the one createAllTables writes
        // into room_master_table.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(4) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase _db) {
                        // IF NOT EXISTS makes a rerun harmless. short_date is the text primary
                        // key, so there is one row per short_date; date may be null while
                        // date_int, step and time_active may not.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `step_counter` (`short_date` TEXT NOT NULL, `date` INTEGER, `date_int` INTEGER NOT NULL, `step` INTEGER NOT NULL, `time_active` INTEGER NOT NULL, PRIMARY KEY(`short_date`))");
                        // id is AUTOINCREMENT, so an insert that leaves it 0 gets a fresh id;
                        // today and date are nullable.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `step_data_local` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `today` TEXT, `date` INTEGER, `step` INTEGER NOT NULL, `time_count` INTEGER NOT NULL, `gfit` INTEGER NOT NULL)");
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `time_data_local` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `today` TEXT, `date` INTEGER, `time_count` INTEGER NOT NULL)");
                        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // INSERT OR REPLACE keeps a single identity row; this hash and the string
                        // passed after the delegate must change together, or opening fails the
                        // identity check.
                        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a0d3c2b7e914f6a8d1e0b4c6f2a9e71')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase _db) {
                        // Runs on a destructive migration; the drops come before the callbacks, so
                        // onDestructiveMigration sees a database without these tables.
                        _db.execSQL("DROP TABLE IF EXISTS `step_counter`");
                        _db.execSQL("DROP TABLE IF EXISTS `step_data_local`");
                        _db.execSQL("DROP TABLE IF EXISTS `time_data_local`");
                        // mCallbacks is null when no callback was registered, hence the guard here
                        // and in the next two methods.
                        if (IStepDatabase_Impl.this.mCallbacks != null) {
                            for (int _i = 0; _i < IStepDatabase_Impl.this.mCallbacks.size(); _i++) {
                                IStepDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                            }
                        }
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase _db) {
                        if (IStepDatabase_Impl.this.mCallbacks != null) {
                            for (int _i = 0; _i < IStepDatabase_Impl.this.mCallbacks.size(); _i++) {
                                IStepDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase _db) {
                        // The connection is stored and the tracker started before user callbacks
                        // run, so an onOpen callback can already query and observe tables.
                        IStepDatabase_Impl.this.mDatabase = _db;
                        IStepDatabase_Impl.this.internalInitInvalidationTracker(_db);
                        if (IStepDatabase_Impl.this.mCallbacks != null) {
                            for (int _i = 0; _i < IStepDatabase_Impl.this.mCallbacks.size(); _i++) {
                                IStepDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                            }
                        }
                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase _db) {
                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase _db) {
                        DBUtil.dropFtsSyncTriggers(_db);
                    }

                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                        // Each Column takes name, SQL type, not-null flag and position in the
                        // primary key (0 for none); these must mirror the CREATE statements, e.g.
                        // short_date is TEXT, not null, position 1.
                        final HashMap<String, TableInfo.Column> _columnsStepCounter = new HashMap<String, TableInfo.Column>(5);
                        _columnsStepCounter.put("short_date", new TableInfo.Column("short_date", "TEXT", true, 1, null, 1));
                        _columnsStepCounter.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
                        _columnsStepCounter.put("date_int", new TableInfo.Column("date_int", "INTEGER", true, 0, null, 1));
                        _columnsStepCounter.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, 1));
                        _columnsStepCounter.put("time_active", new TableInfo.Column("time_active", "INTEGER", true, 0, null, 1));
                        // Tables are checked in order and the first failure is returned at once,
                        // so a broken step_counter hides any problem in the later tables.
                        final RoomOpenHelper.ValidationResult _stepCounter = validate(_db, "step_counter", "DailyStepRecord", _columnsStepCounter);
                        if (!_stepCounter.isValid) {
                            return _stepCounter;
                        }
                        final HashMap<String, TableInfo.Column> _columnsStepDataLocal = new HashMap<String, TableInfo.Column>(6);
                        _columnsStepDataLocal.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        _columnsStepDataLocal.put("today", new TableInfo.Column("today", "TEXT", false, 0, null, 1));
                        _columnsStepDataLocal.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
                        _columnsStepDataLocal.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, 1));
                        _columnsStepDataLocal.put("time_count", new TableInfo.Column("time_count", "INTEGER", true, 0, null, 1));
                        _columnsStepDataLocal.put("gfit", new TableInfo.Column("gfit", "INTEGER", true, 0, null, 1));
                        final RoomOpenHelper.ValidationResult _stepDataLocal = validate(_db, "step_data_local", "StepDataLocal", _columnsStepDataLocal);
                        if (!_stepDataLocal.isValid) {
                            return _stepDataLocal;
                        }
                        final HashMap<String, TableInfo.Column> _columnsTimeDataLocal = new HashMap<String, TableInfo.Column>(4);
                        _columnsTimeDataLocal.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        _columnsTimeDataLocal.put("today", new TableInfo.Column("today", "TEXT", false, 0, null, 1));
                        _columnsTimeDataLocal.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
                        _columnsTimeDataLocal.put("time_count", new TableInfo.Column("time_count", "INTEGER", true, 0, null, 1));
                        return validate(_db, "time_data_local", "TimeDataLocal", _columnsTimeDataLocal);
                    }
                }, "5a0d3c2b7e914f6a8d1e0b4c6f2a9e71", "c41f7b0e6a2d59388e7b1a0f3d6c2e54");
        // The RoomOpenHelper becomes the framework callback, so its version and hash checks run
        // whenever the factory's helper opens the file named by configuration.name.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
    }

    /**
     * Compares one table with its expected columns (no foreign keys, no indices).
     */
    public static RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase _db, String table, String entity, HashMap<String, TableInfo.Column> columns) {
        // The expected info has empty foreign-key and index sets, so any index or foreign key
        // present on disk makes the comparison fail.
        final TableInfo _info = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, table);
        // On mismatch the message names the table and entity and prints both sides, e.g.
        // "step_counter(unnamed.DailyStepRecord)." followed by the Expected and Found blocks.
        if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, table + "(unnamed." + entity + ").\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The shadow-table and view maps are empty because the schema has neither; these names
        // must match the CREATE statements for observers to be told of changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "step_counter", "step_data_local", "time_data_local");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the database builder allowed that.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so either every table is emptied or, on
            // failure, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `step_counter`");
            _db.execSQL("DELETE FROM `step_data_local`");
            _db.execSQL("DELETE FROM `time_data_local`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public StepDao stepDao() {
        // Double-checked: the unlocked read serves the common case, and the second check under the
        // lock makes sure only one StepCounterDaoImpl is created even when threads race.
        if (_stepDao != null) {
            return _stepDao;
        } else {
            synchronized (this) {
                if (_stepDao == null) {
                    _stepDao = new StepCounterDaoImpl(this);
                }
                return _stepDao;
            }
        }
    }
}

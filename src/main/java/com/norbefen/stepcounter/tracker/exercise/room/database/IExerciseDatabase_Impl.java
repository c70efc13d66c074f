/*
 * Implements the exercise Room database. createOpenHelper builds a RoomOpenHelper whose delegate
 * creates, drops and validates three tables (exercise_history, route_point and step_point), then
 * hands it as the callback to the SQLite open helper made by the configuration's factory. When the
 * database opens, the delegate stores the connection and starts the invalidation tracker, which
 * createInvalidationTracker sets up to watch those same three tables. clearAllTables empties all
 * three tables in one transaction and then compacts the file. getExerciseDao lazily creates a
 * single ExerciseDaoImpl and reuses it for the life of this database object.
 */
package com.norbefen.stepcounter.tracker.exercise.room.database;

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

import unnamed.ExerciseDao;
import unnamed.ExerciseDaoImpl;

public final class IExerciseDatabase_Impl extends IExerciseDatabase {
  /**
   * volatile, so the unsynchronized first check in getExerciseDao sees a fully published DAO that
   * another thread wrote.
   */
  public volatile ExerciseDao exerciseDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 given to the delegate is the schema version the open helper reports to SQLite. Opening
    // a file stored at an older version therefore goes through the upgrade path.
    RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each column created without NOT NULL must be declared notNull false in onValidateSchema,
        // or validating a freshly created table fails. For example, start_time is a nullable
        // INTEGER in both places, while steps is INTEGER NOT NULL here and notNull true there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercise_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `short_date` TEXT, `start_time` INTEGER, `stop_time` INTEGER, `activity` INTEGER NOT NULL, `exercise_type` INTEGER NOT NULL, `distance_goal` REAL NOT NULL, `time_goal` INTEGER NOT NULL, `distance_complete` REAL NOT NULL, `time_complete` INTEGER NOT NULL, `weather_type` INTEGER NOT NULL, `temperature_value` REAL NOT NULL, `temperature_unit` TEXT, `burn_energy` REAL NOT NULL, `steps` INTEGER NOT NULL, `max_speed` REAL NOT NULL, `max_step_per_minute` REAL NOT NULL, `elevation_gain` REAL NOT NULL, `max_elevation` REAL NOT NULL, `avg_hear_rate` INTEGER NOT NULL, `brand` TEXT, `device` TEXT, `max_heart_rate` INTEGER NOT NULL, `summary_id` TEXT, `post_id` TEXT)");
        // route_point and step_point rows refer to an exercise only through exercise_id. No
        // foreign key or index is declared, which matches the empty sets onValidateSchema expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `route_point` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `exercise_id` INTEGER NOT NULL, `log_time` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `distance` REAL NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `step_point` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `exercise_id` INTEGER NOT NULL, `log_time` INTEGER, `step_count` INTEGER NOT NULL, `distance` REAL NOT NULL, `burn_energy` REAL NOT NULL, `speed` REAL NOT NULL, `heart_rate` INTEGER NOT NULL, `elevation_in_meters` REAL NOT NULL, `step_per_minute` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `total_distance` REAL NOT NULL, `total_active_time` INTEGER NOT NULL, `active_time` INTEGER NOT NULL)");
        // room_master_table keeps the identity hash under id 42. The value written must equal the
        // first hash passed to RoomOpenHelper below, or the next open fails Room's integrity
        // check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cfdc3bf6f2696595921708eb7981605b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration. Registered callbacks are told afterwards through
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `exercise_history`");
        _db.execSQL("DROP TABLE IF EXISTS `route_point`");
        _db.execSQL("DROP TABLE IF EXISTS `step_point`");
        // mCallbacks may be null when no callback was registered, so each callback loop in this
        // delegate is guarded.
        if(mCallbacks != null) {
          for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if(mCallbacks != null) {
          for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is initialized and before callbacks run, so
        // both already see the open database.
        IExerciseDatabase_Impl.this.mDatabase = _db;
        IExerciseDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if(mCallbacks != null) {
          for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Sync triggers for FTS tables are dropped before migrating. This schema declares no FTS
        // tables, matching the empty shadow-table map in createInvalidationTracker.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each expected table is rebuilt in memory and compared with what TableInfo.read finds on
        // disk. The first mismatch returns a failed result naming the table, its entity class and
        // both descriptions; later tables are then not checked.
        final HashMap<String, TableInfo.Column> _columnsExerciseHistory = new HashMap<String, TableInfo.Column>(25);
        // Column arguments are name, type affinity, notNull, primary-key position, default value
        // (none) and a created-from flag. id is the only column with primary-key position 1; every
        // other column uses 0.
        _columnsExerciseHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsExerciseHistory.put("short_date", new TableInfo.Column("short_date", "TEXT", false, 0, null, 1));
        _columnsExerciseHistory.put("start_time", new TableInfo.Column("start_time", "INTEGER", false, 0, null, 1));
        _columnsExerciseHistory.put("stop_time", new TableInfo.Column("stop_time", "INTEGER", false, 0, null, 1));
        _columnsExerciseHistory.put("activity", new TableInfo.Column("activity", "INTEGER", true, 0, null, 1));
        _columnsExerciseHistory.put("exercise_type", new TableInfo.Column("exercise_type", "INTEGER", true, 0, null, 1));
        _columnsExerciseHistory.put("distance_goal", new TableInfo.Column("distance_goal", "REAL", true, 0, null, 1));
        _columnsExerciseHistory.put("time_goal", new TableInfo.Column("time_goal", "INTEGER", true, 0, null, 1));
        _columnsExerciseHistory.put("distance_complete", new TableInfo.Column("distance_complete", "REAL", true, 0, null, 1));
        _columnsExerciseHistory.put("time_complete", new TableInfo.Column("time_complete", "INTEGER", true, 0, null, 1));
        _columnsExerciseHistory.put("weather_type", new TableInfo.Column("weather_type", "INTEGER", true, 0, null, 1));
        _columnsExerciseHistory.put("temperature_value", new TableInfo.Column("temperature_value", "REAL", true, 0, null, 1));
        _columnsExerciseHistory.put("temperature_unit", new TableInfo.Column("temperature_unit", "TEXT", false, 0, null, 1));
        _columnsExerciseHistory.put("burn_energy", new TableInfo.Column("burn_energy", "REAL", true, 0, null, 1));
        _columnsExerciseHistory.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, 1));
        _columnsExerciseHistory.put("max_speed", new TableInfo.Column("max_speed", "REAL", true, 0, null, 1));
        _columnsExerciseHistory.put("max_step_per_minute", new TableInfo.Column("max_step_per_minute", "REAL", true, 0, null, 1));
        _columnsExerciseHistory.put("elevation_gain", new TableInfo.Column("elevation_gain", "REAL", true, 0, null, 1));
        _columnsExerciseHistory.put("max_elevation", new TableInfo.Column("max_elevation", "REAL", true, 0, null, 1));
        _columnsExerciseHistory.put("avg_hear_rate", new TableInfo.Column("avg_hear_rate", "INTEGER", true, 0, null, 1));
        _columnsExerciseHistory.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, 1));
        _columnsExerciseHistory.put("device", new TableInfo.Column("device", "TEXT", false, 0, null, 1));
        _columnsExerciseHistory.put("max_heart_rate", new TableInfo.Column("max_heart_rate", "INTEGER", true, 0, null, 1));
        _columnsExerciseHistory.put("summary_id", new TableInfo.Column("summary_id", "TEXT", false, 0, null, 1));
        _columnsExerciseHistory.put("post_id", new TableInfo.Column("post_id", "TEXT", false, 0, null, 1));
        // Empty sets mean the table must have no foreign keys and no indices for the comparison to
        // pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysExerciseHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExerciseHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExerciseHistory = new TableInfo("exercise_history", _columnsExerciseHistory, _foreignKeysExerciseHistory, _indicesExerciseHistory);
        final TableInfo _existingExerciseHistory = TableInfo.read(_db, "exercise_history");
        if (!_infoExerciseHistory.equals(_existingExerciseHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "exercise_history(com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory).\n"
                  + " Expected:\n" + _infoExerciseHistory + "\n"
                  + " Found:\n" + _existingExerciseHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsRoutePoint = new HashMap<String, TableInfo.Column>(6);
        _columnsRoutePoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRoutePoint.put("exercise_id", new TableInfo.Column("exercise_id", "INTEGER", true, 0, null, 1));
        _columnsRoutePoint.put("log_time", new TableInfo.Column("log_time", "INTEGER", false, 0, null, 1));
        _columnsRoutePoint.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsRoutePoint.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsRoutePoint.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoutePoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoutePoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoutePoint = new TableInfo("route_point", _columnsRoutePoint, _foreignKeysRoutePoint, _indicesRoutePoint);
        final TableInfo _existingRoutePoint = TableInfo.read(_db, "route_point");
        if (!_infoRoutePoint.equals(_existingRoutePoint)) {
          return new RoomOpenHelper.ValidationResult(false, "route_point(com.norbefen.stepcounter.tracker.exercise.room.entity.RoutePoint).\n"
                  + " Expected:\n" + _infoRoutePoint + "\n"
                  + " Found:\n" + _existingRoutePoint);
        }
        final HashMap<String, TableInfo.Column> _columnsStepPoint = new HashMap<String, TableInfo.Column>(15);
        _columnsStepPoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsStepPoint.put("exercise_id", new TableInfo.Column("exercise_id", "INTEGER", true, 0, null, 1));
        _columnsStepPoint.put("log_time", new TableInfo.Column("log_time", "INTEGER", false, 0, null, 1));
        _columnsStepPoint.put("step_count", new TableInfo.Column("step_count", "INTEGER", true, 0, null, 1));
        _columnsStepPoint.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
        _columnsStepPoint.put("burn_energy", new TableInfo.Column("burn_energy", "REAL", true, 0, null, 1));
        _columnsStepPoint.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
        _columnsStepPoint.put("heart_rate", new TableInfo.Column("heart_rate", "INTEGER", true, 0, null, 1));
        _columnsStepPoint.put("elevation_in_meters", new TableInfo.Column("elevation_in_meters", "REAL", true, 0, null, 1));
        _columnsStepPoint.put("step_per_minute", new TableInfo.Column("step_per_minute", "REAL", true, 0, null, 1));
        _columnsStepPoint.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsStepPoint.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsStepPoint.put("total_distance", new TableInfo.Column("total_distance", "REAL", true, 0, null, 1));
        _columnsStepPoint.put("total_active_time", new TableInfo.Column("total_active_time", "INTEGER", true, 0, null, 1));
        _columnsStepPoint.put("active_time", new TableInfo.Column("active_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepPoint = new TableInfo("step_point", _columnsStepPoint, _foreignKeysStepPoint, _indicesStepPoint);
        final TableInfo _existingStepPoint = TableInfo.read(_db, "step_point");
        if (!_infoStepPoint.equals(_existingStepPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "step_point(com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint).\n"
                  + " Expected:\n" + _infoStepPoint + "\n"
                  + " Found:\n" + _existingStepPoint);
        }
        // Reached only when all three tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cfdc3bf6f2696595921708eb7981605b", "bcb10eba9f6fbc5888ffa496667b4d9a");
    // The RoomOpenHelper is installed as the SQLite callback, so create, upgrade and open events
    // for the named database file flow into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The concrete helper comes from the configuration's factory. This method only assembles its
    // configuration.
    final SupportSQLiteOpenHelper _db = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _db;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, meaning no FTS shadow tables and no database views. Observers are
    // notified of changes to the three listed tables.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "exercise_history","route_point","step_point");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes, checkpoint and VACUUM below are
    // blocking database I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `exercise_history`");
      _db.execSQL("DELETE FROM `route_point`");
      _db.execSQL("DELETE FROM `step_point`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so the transaction is closed even if a delete throws. The
      // checkpoint and the VACUUM attempt run in either case.
      super.endTransaction();
      // A full WAL checkpoint moves logged changes into the main database file before VACUUM. The
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open, as when clearAllTables is called from within another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ExerciseDao getExerciseDao() {
    // Fast path without locking once the DAO exists.
    if (exerciseDao != null) {
      return exerciseDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have created the DAO between
        // the first check and entering this block.
        if(exerciseDao == null) {
          exerciseDao = new ExerciseDaoImpl(this);
        }
        return exerciseDao;
      }
    }
  }
}

package com.norbefen.stepcounter.tracker.exercise.room.database;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.ExerciseDao;
import unnamed.ExerciseDaoImpl;
import unnamed.ak;
import unnamed.bk;
import unnamed.cj;
import unnamed.hj;
import unnamed.rj;
import unnamed.uj;
import unnamed.wi;

/**
 * Creates three exercise tables and, on open, compares the stored schema of each with the one
 * declared here.
 */
public final class IExerciseDatabase_Impl extends IExerciseDatabase {
  /**
   * Volatile so that the unsynchronised first check in getExerciseDao() sees a fully constructed
   * instance.
   */
  public volatile ExerciseDao exerciseDao;

  @Override
  public bk a(wi configuration) {
    // The first hash string passed after this callback is the same value written into
    // room_master_table below. Both must change together whenever a table definition changes.
    hj _openHelper = new hj(configuration, new hj.a(4) {
      @Override
      public void a(ak _db) {
        // IF NOT EXISTS makes creation a no-op for tables already present, leaving their columns
        // and rows untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercise_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `short_date` TEXT, `start_time` INTEGER, `stop_time` INTEGER, `activity` INTEGER NOT NULL, `exercise_type` INTEGER NOT NULL, `distance_goal` REAL NOT NULL, `time_goal` INTEGER NOT NULL, `distance_complete` REAL NOT NULL, `time_complete` INTEGER NOT NULL, `weather_type` INTEGER NOT NULL, `temperature_value` REAL NOT NULL, `temperature_unit` TEXT, `burn_energy` REAL NOT NULL, `steps` INTEGER NOT NULL, `max_speed` REAL NOT NULL, `max_step_per_minute` REAL NOT NULL, `elevation_gain` REAL NOT NULL, `max_elevation` REAL NOT NULL, `avg_hear_rate` INTEGER NOT NULL, `brand` TEXT, `device` TEXT, `max_heart_rate` INTEGER NOT NULL, `summary_id` TEXT, `post_id` TEXT)");
        // route_point and step_point refer to exercise_history only through exercise_id. No
        // foreign key or index is declared, so SQLite neither cascades deletes nor checks that the
        // exercise exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `route_point` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `exercise_id` INTEGER NOT NULL, `log_time` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `distance` REAL NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `step_point` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `exercise_id` INTEGER NOT NULL, `log_time` INTEGER, `step_count` INTEGER NOT NULL, `distance` REAL NOT NULL, `burn_energy` REAL NOT NULL, `speed` REAL NOT NULL, `heart_rate` INTEGER NOT NULL, `elevation_in_meters` REAL NOT NULL, `step_per_minute` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `total_distance` REAL NOT NULL, `total_active_time` INTEGER NOT NULL, `active_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for this id, so running creation again overwrites
        // the stored hash instead of adding rows.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cfdc3bf6f2696595921708eb7981605b')");
      }

      @Override
      public void b(ak _db) {
        // Drops all three tables together with their rows.
        _db.execSQL("DROP TABLE IF EXISTS `exercise_history`");
        _db.execSQL("DROP TABLE IF EXISTS `route_point`");
        _db.execSQL("DROP TABLE IF EXISTS `step_point`");
        if(g != null) {
          for(int _i = 0, _size = g.size(); _i < _size; _i++) {
            g.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(ak _db) {
        if(g != null) {
          for(int _i = 0, _size = g.size(); _i < _size; _i++) {
            g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(ak _db) {
        IExerciseDatabase_Impl.this.a = _db;
        IExerciseDatabase_Impl.this.a(_db);
        if(g != null) {
          for(int _i = 0, _size = g.size(); _i < _size; _i++) {
            g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(ak _db) {
      }

      @Override
      public void f(ak _db) {
        rj.a(_db);
      }

      @Override
      public hj.b g(ak _db) {
        // The expected columns must mirror the CREATE TABLE text above: same names, same declared
        // types, and a true flag exactly where the column is NOT NULL. A divergence makes the
        // check below fail.
        final HashMap<String, uj.a> _columnsExerciseHistory = new HashMap<String, uj.a>(25);
        _columnsExerciseHistory.put("id", new uj.a("id", "INTEGER", true, 1, null, 1));
        _columnsExerciseHistory.put("short_date", new uj.a("short_date", "TEXT", false, 0, null, 1));
        _columnsExerciseHistory.put("start_time", new uj.a("start_time", "INTEGER", false, 0, null, 1));
        _columnsExerciseHistory.put("stop_time", new uj.a("stop_time", "INTEGER", false, 0, null, 1));
        _columnsExerciseHistory.put("activity", new uj.a("activity", "INTEGER", true, 0, null, 1));
        _columnsExerciseHistory.put("exercise_type", new uj.a("exercise_type", "INTEGER", true, 0, null, 1));
        _columnsExerciseHistory.put("distance_goal", new uj.a("distance_goal", "REAL", true, 0, null, 1));
        _columnsExerciseHistory.put("time_goal", new uj.a("time_goal", "INTEGER", true, 0, null, 1));
        _columnsExerciseHistory.put("distance_complete", new uj.a("distance_complete", "REAL", true, 0, null, 1));
        _columnsExerciseHistory.put("time_complete", new uj.a("time_complete", "INTEGER", true, 0, null, 1));
        _columnsExerciseHistory.put("weather_type", new uj.a("weather_type", "INTEGER", true, 0, null, 1));
        _columnsExerciseHistory.put("temperature_value", new uj.a("temperature_value", "REAL", true, 0, null, 1));
        _columnsExerciseHistory.put("temperature_unit", new uj.a("temperature_unit", "TEXT", false, 0, null, 1));
        _columnsExerciseHistory.put("burn_energy", new uj.a("burn_energy", "REAL", true, 0, null, 1));
        _columnsExerciseHistory.put("steps", new uj.a("steps", "INTEGER", true, 0, null, 1));
        _columnsExerciseHistory.put("max_speed", new uj.a("max_speed", "REAL", true, 0, null, 1));
        _columnsExerciseHistory.put("max_step_per_minute", new uj.a("max_step_per_minute", "REAL", true, 0, null, 1));
        _columnsExerciseHistory.put("elevation_gain", new uj.a("elevation_gain", "REAL", true, 0, null, 1));
        _columnsExerciseHistory.put("max_elevation", new uj.a("max_elevation", "REAL", true, 0, null, 1));
        _columnsExerciseHistory.put("avg_hear_rate", new uj.a("avg_hear_rate", "INTEGER", true, 0, null, 1));
        _columnsExerciseHistory.put("brand", new uj.a("brand", "TEXT", false, 0, null, 1));
        _columnsExerciseHistory.put("device", new uj.a("device", "TEXT", false, 0, null, 1));
        _columnsExerciseHistory.put("max_heart_rate", new uj.a("max_heart_rate", "INTEGER", true, 0, null, 1));
        _columnsExerciseHistory.put("summary_id", new uj.a("summary_id", "TEXT", false, 0, null, 1));
        _columnsExerciseHistory.put("post_id", new uj.a("post_id", "TEXT", false, 0, null, 1));
        final HashSet<uj.b> _foreignKeysExerciseHistory = new HashSet<uj.b>(0);
        final HashSet<uj.d> _indicesExerciseHistory = new HashSet<uj.d>(0);
        final uj _infoExerciseHistory = new uj("exercise_history", _columnsExerciseHistory, _foreignKeysExerciseHistory, _indicesExerciseHistory);
        final uj _existingExerciseHistory = uj.a(_db, "exercise_history");
        // The first mismatching table returns a failed result carrying both the expected and the
        // found descriptions. Tables after it are not checked.
        if (!_infoExerciseHistory.equals(_existingExerciseHistory)) {
          return new hj.b(false, "exercise_history(com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory).\n"
                  + " Expected:\n" + _infoExerciseHistory + "\n"
                  + " Found:\n" + _existingExerciseHistory);
        }
        final HashMap<String, uj.a> _columnsRoutePoint = new HashMap<String, uj.a>(6);
        _columnsRoutePoint.put("id", new uj.a("id", "INTEGER", true, 1, null, 1));
        _columnsRoutePoint.put("exercise_id", new uj.a("exercise_id", "INTEGER", true, 0, null, 1));
        _columnsRoutePoint.put("log_time", new uj.a("log_time", "INTEGER", false, 0, null, 1));
        _columnsRoutePoint.put("latitude", new uj.a("latitude", "REAL", true, 0, null, 1));
        _columnsRoutePoint.put("longitude", new uj.a("longitude", "REAL", true, 0, null, 1));
        _columnsRoutePoint.put("distance", new uj.a("distance", "REAL", true, 0, null, 1));
        final HashSet<uj.b> _foreignKeysRoutePoint = new HashSet<uj.b>(0);
        final HashSet<uj.d> _indicesRoutePoint = new HashSet<uj.d>(0);
        final uj _infoRoutePoint = new uj("route_point", _columnsRoutePoint, _foreignKeysRoutePoint, _indicesRoutePoint);
        final uj _existingRoutePoint = uj.a(_db, "route_point");
        if (!_infoRoutePoint.equals(_existingRoutePoint)) {
          return new hj.b(false, "route_point(com.norbefen.stepcounter.tracker.exercise.room.entity.RoutePoint).\n"
                  + " Expected:\n" + _infoRoutePoint + "\n"
                  + " Found:\n" + _existingRoutePoint);
        }
        final HashMap<String, uj.a> _columnsStepPoint = new HashMap<String, uj.a>(15);
        _columnsStepPoint.put("id", new uj.a("id", "INTEGER", true, 1, null, 1));
        _columnsStepPoint.put("exercise_id", new uj.a("exercise_id", "INTEGER", true, 0, null, 1));
        _columnsStepPoint.put("log_time", new uj.a("log_time", "INTEGER", false, 0, null, 1));
        _columnsStepPoint.put("step_count", new uj.a("step_count", "INTEGER", true, 0, null, 1));
        _columnsStepPoint.put("distance", new uj.a("distance", "REAL", true, 0, null, 1));
        _columnsStepPoint.put("burn_energy", new uj.a("burn_energy", "REAL", true, 0, null, 1));
        _columnsStepPoint.put("speed", new uj.a("speed", "REAL", true, 0, null, 1));
        _columnsStepPoint.put("heart_rate", new uj.a("heart_rate", "INTEGER", true, 0, null, 1));
        _columnsStepPoint.put("elevation_in_meters", new uj.a("elevation_in_meters", "REAL", true, 0, null, 1));
        _columnsStepPoint.put("step_per_minute", new uj.a("step_per_minute", "REAL", true, 0, null, 1));
        _columnsStepPoint.put("latitude", new uj.a("latitude", "REAL", true, 0, null, 1));
        _columnsStepPoint.put("longitude", new uj.a("longitude", "REAL", true, 0, null, 1));
        _columnsStepPoint.put("total_distance", new uj.a("total_distance", "REAL", true, 0, null, 1));
        _columnsStepPoint.put("total_active_time", new uj.a("total_active_time", "INTEGER", true, 0, null, 1));
        _columnsStepPoint.put("active_time", new uj.a("active_time", "INTEGER", true, 0, null, 1));
        final HashSet<uj.b> _foreignKeysStepPoint = new HashSet<uj.b>(0);
        final HashSet<uj.d> _indicesStepPoint = new HashSet<uj.d>(0);
        final uj _infoStepPoint = new uj("step_point", _columnsStepPoint, _foreignKeysStepPoint, _indicesStepPoint);
        final uj _existingStepPoint = uj.a(_db, "step_point");
        if (!_infoStepPoint.equals(_existingStepPoint)) {
          return new hj.b(false, "step_point(com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint).\n"
                  + " Expected:\n" + _infoStepPoint + "\n"
                  + " Found:\n" + _existingStepPoint);
        }
        // Reached only when all three tables matched their declared shape.
        return new hj.b(true, null);
      }
    }, "cfdc3bf6f2696595921708eb7981605b", "bcb10eba9f6fbc5888ffa496667b4d9a");
    final bk.b _sqliteConfig = bk.b.a(configuration.b)
        .a(configuration.c)
        .a(_openHelper)
        .a();
    final bk _db = configuration.a.a(_sqliteConfig);
    return _db;
  }

  @Override
  public cj e() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same three tables created above. A table added to the schema belongs in this list
    // too.
    return new cj(this, _shadowTablesMap, _viewTables, "exercise_history","route_point","step_point");
  }

  @Override
  public ExerciseDao getExerciseDao() {
    // The fast path reads without locking. The lock ensures only one ExerciseDaoImpl is built when
    // threads race on first use.
    if (exerciseDao != null) {
      return exerciseDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have assigned it between the
        // unlocked check and entering this block.
        if(exerciseDao == null) {
          exerciseDao = new ExerciseDaoImpl(this);
        }
        return exerciseDao;
      }
    }
  }
}

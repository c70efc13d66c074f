/*
 * Reads and writes exercise sessions, plus the step and route samples logged during each session,
 * in three SQLite tables through Room, implementing ExerciseDao with fixed SQL. Writes go through
 * insertion and update adapters or shared delete statements that the constructor builds once, and
 * each write runs in its own transaction that commits only after setTransactionSuccessful. Reads
 * acquire a pooled RoomSQLiteQuery, bind the arguments, walk a Cursor by column name and copy each
 * row into ExerciseHistory, StepPoint, RoutePoint or DailyExerciseCount objects. Plain-return
 * methods run at once on the calling thread. The Single and Completable methods do their database
 * work only when subscribed. Date fields cross into and out of SQL through DateConverter, and step
 * and route rows point to their session through exercise_id.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norbefen.stepcounter.tracker.achievements.model.DailyExerciseCount;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.RoutePoint;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Holds no mutable state of its own beyond the adapters and shared statements, so one instance can
 * serve the whole database; every member reaches SQLite only through the RoomDatabase passed in.
 */
public final class ExerciseDaoImpl implements ExerciseDao {
  /**
   * Database handle shared by every adapter, statement and query below; all transactions here are
   * opened and closed on this object.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertExerciseHistory; it binds all twenty-five exercise_history columns and
   * hands back the new row id.
   */
  private final EntityInsertionAdapter<ExerciseHistory> __insertionAdapterOfExerciseHistory;

  /**
   * Shared by the single-row and list step point inserts, so a change to its column list or bind
   * order affects both paths.
   */
  private final EntityInsertionAdapter<StepPoint> __insertionAdapterOfStepPoint;

  /**
   * Route point writer; insertRoutePoint is its only caller.
   */
  private final EntityInsertionAdapter<RoutePoint> __insertionAdapterOfRoutePoint;

  /**
   * Rewrites every column of an existing exercise_history row matched by id; used only by
   * updateExerciseHistory.
   */
  private final EntityDeletionOrUpdateAdapter<ExerciseHistory> __updateAdapterOfExerciseHistory;

  /**
   * Reusable delete keyed on the history row id; it is acquired per call and must be released
   * after the transaction ends so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteHistory;

  /**
   * Removes every step sample for one session id; like the other shared statements it is acquired,
   * bound and released inside the Completable that uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteStepPoint;

  /**
   * Removes every route sample for one session id, following the same acquire, bind, release cycle
   * as the step point delete.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRoutePoint;

  /**
   * Only wires up the adapters and shared statements against the given database; no SQL is
   * executed here, so building the object does not touch the tables.
   */
  public ExerciseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExerciseHistory = new EntityInsertionAdapter<ExerciseHistory>(__db) {
      @Override
      public String createQuery() {
        // The first placeholder goes through nullif, so an id of 0 is stored as NULL and key
        // assignment is left to the table, while a non-zero id such as 42 is written as given;
        // with OR REPLACE an existing row holding key 42 is replaced rather than causing a
        // conflict error.
        return "INSERT OR REPLACE INTO `exercise_history` (`id`,`short_date`,`start_time`,`stop_time`,`activity`,`exercise_type`,`distance_goal`,`time_goal`,`distance_complete`,`time_complete`,`weather_type`,`temperature_value`,`temperature_unit`,`burn_energy`,`steps`,`max_speed`,`max_step_per_minute`,`elevation_gain`,`max_elevation`,`avg_hear_rate`,`brand`,`device`,`max_heart_rate`,`summary_id`,`post_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseHistory value) {
        // Bind positions must follow the column order in createQuery exactly, one through
        // twenty-five; shifting a field here silently writes it into the neighbouring column.
        stmt.bindLong(1, value.id);
        if (value.shortDate == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.shortDate);
        }
        // The converter result is boxed and may be null, in which case NULL is bound instead of
        // calling bindLong, which would fail on unboxing.
        final Long _tmp = DateConverter.toTimestamp(value.startTime);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1 = DateConverter.toTimestamp(value.stopTime);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        // activity and goalType are bound as plain longs; goalType lands in the exercise_type
        // column, so field and column names differ here.
        stmt.bindLong(5, value.activity);
        stmt.bindLong(6, value.goalType);
        stmt.bindDouble(7, value.distanceGoal);
        stmt.bindLong(8, value.timeGoal);
        stmt.bindDouble(9, value.distanceComplete);
        stmt.bindLong(10, value.timeComplete);
        stmt.bindLong(11, value.weatherType);
        stmt.bindDouble(12, value.temperatureValue);
        // Nullable text columns need an explicit bindNull because bindString does not take a null
        // value.
        if (value.temperatureUnit == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.temperatureUnit);
        }
        stmt.bindDouble(14, value.burnEnergy);
        // totalStep is stored in the steps column and maxSpeedMS in max_speed, so a reader must
        // use those column names rather than the field names.
        stmt.bindLong(15, value.totalStep);
        stmt.bindDouble(16, value.maxSpeedMS);
        stmt.bindDouble(17, value.maxStepPerMinute);
        stmt.bindDouble(18, value.elevationGain);
        stmt.bindDouble(19, value.maxElevation);
        // averageHeartRate goes into the column spelled avg_hear_rate; the read paths look it up
        // under that same spelling, so both sides must change together.
        stmt.bindLong(20, value.averageHeartRate);
        if (value.brand == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.brand);
        }
        // deviceName is stored under the column named device.
        if (value.deviceName == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.deviceName);
        }
        stmt.bindLong(23, value.maxHeartRate);
        // summaryId and postId are optional strings; a null field becomes SQL NULL, which later
        // makes the post id lookup unable to find that row by post id.
        if (value.summaryId == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.summaryId);
        }
        if (value.postId == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.postId);
        }
      }
    };
    this.__insertionAdapterOfStepPoint = new EntityInsertionAdapter<StepPoint>(__db) {
      @Override
      public String createQuery() {
        // Same replace-on-conflict and zero-id rule as the history insert, applied to the fifteen
        // step_point columns in the listed order.
        return "INSERT OR REPLACE INTO `step_point` (`id`,`exercise_id`,`log_time`,`step_count`,`distance`,`burn_energy`,`speed`,`heart_rate`,`elevation_in_meters`,`step_per_minute`,`latitude`,`longitude`,`total_distance`,`total_active_time`,`active_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepPoint value) {
        stmt.bindLong(1, value.id);
        // Only the id goes through nullif, so an exerciseId of 0 is stored as 0 and would not link
        // the sample to any session row created with a table-assigned key.
        stmt.bindLong(2, value.exerciseId);
        // A null log time becomes SQL NULL; otherwise the converter's long form is stored, which
        // is the form the reads hand back to DateConverter.fromTimestamp.
        final Long _tmp = DateConverter.toTimestamp(value.logTime);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.stepCount);
        stmt.bindDouble(5, value.distance);
        stmt.bindDouble(6, value.burnEnergy);
        stmt.bindDouble(7, value.speed);
        stmt.bindLong(8, value.heartRate);
        stmt.bindDouble(9, value.elevationInMeters);
        stmt.bindDouble(10, value.stepPerMinute);
        stmt.bindDouble(11, value.latitude);
        stmt.bindDouble(12, value.longitude);
        // totalDistanceMet is stored in total_distance, and the two active-time fields in
        // total_active_time and active_time.
        stmt.bindDouble(13, value.totalDistanceMet);
        stmt.bindLong(14, value.totalActiveTimeInSecond);
        stmt.bindLong(15, value.activeTimeInSecond);
      }
    };
    this.__insertionAdapterOfRoutePoint = new EntityInsertionAdapter<RoutePoint>(__db) {
      @Override
      public String createQuery() {
        // Same id rule as the step point insert.
        return "INSERT OR REPLACE INTO `route_point` (`id`,`exercise_id`,`log_time`,`latitude`,`longitude`,`distance`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoutePoint value) {
        // Six placeholders in column order: id, exercise_id, log_time, latitude, longitude,
        // distance.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.exerciseId);
        // Same null guard as the other log time bindings, so an absent timestamp is kept as NULL
        // rather than failing on unboxing.
        final Long _tmp = DateConverter.toTimestamp(value.logTime);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindDouble(4, value.latitude);
        stmt.bindDouble(5, value.longitude);
        stmt.bindDouble(6, value.distance);
      }
    };
    this.__updateAdapterOfExerciseHistory = new EntityDeletionOrUpdateAdapter<ExerciseHistory>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including id, which is set to its own value; the extra
        // twenty-sixth placeholder is the WHERE key, and OR ABORT makes a constraint failure abort
        // the statement.
        return "UPDATE OR ABORT `exercise_history` SET `id` = ?,`short_date` = ?,`start_time` = ?,`stop_time` = ?,`activity` = ?,`exercise_type` = ?,`distance_goal` = ?,`time_goal` = ?,`distance_complete` = ?,`time_complete` = ?,`weather_type` = ?,`temperature_value` = ?,`temperature_unit` = ?,`burn_energy` = ?,`steps` = ?,`max_speed` = ?,`max_step_per_minute` = ?,`elevation_gain` = ?,`max_elevation` = ?,`avg_hear_rate` = ?,`brand` = ?,`device` = ?,`max_heart_rate` = ?,`summary_id` = ?,`post_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseHistory value) {
        // Positions one through twenty-five mirror the insert bindings, so both lists must stay
        // aligned with their SQL column lists.
        stmt.bindLong(1, value.id);
        if (value.shortDate == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.shortDate);
        }
        final Long _tmp = DateConverter.toTimestamp(value.startTime);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1 = DateConverter.toTimestamp(value.stopTime);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        stmt.bindLong(5, value.activity);
        stmt.bindLong(6, value.goalType);
        stmt.bindDouble(7, value.distanceGoal);
        stmt.bindLong(8, value.timeGoal);
        stmt.bindDouble(9, value.distanceComplete);
        stmt.bindLong(10, value.timeComplete);
        stmt.bindLong(11, value.weatherType);
        stmt.bindDouble(12, value.temperatureValue);
        if (value.temperatureUnit == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.temperatureUnit);
        }
        stmt.bindDouble(14, value.burnEnergy);
        stmt.bindLong(15, value.totalStep);
        stmt.bindDouble(16, value.maxSpeedMS);
        stmt.bindDouble(17, value.maxStepPerMinute);
        stmt.bindDouble(18, value.elevationGain);
        stmt.bindDouble(19, value.maxElevation);
        stmt.bindLong(20, value.averageHeartRate);
        if (value.brand == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.brand);
        }
        if (value.deviceName == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.deviceName);
        }
        stmt.bindLong(23, value.maxHeartRate);
        if (value.summaryId == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.summaryId);
        }
        if (value.postId == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.postId);
        }
        // The same id is bound again for the WHERE clause; for an entity with id 7 the statement
        // sets id to 7 and touches only the row whose id is 7, and if no such row exists nothing
        // changes.
        stmt.bindLong(26, value.id);
      }
    };
    this.__preparedStmtOfDeleteHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches only exercise_history; the step and route rows that share this id as exercise_id
        // are removed by the two separate delete methods, which callers must also invoke if they
        // want those rows gone.
        final String _query = "DELETE FROM exercise_history WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStepPoint = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by exercise_id rather than by the sample's own id, so one call clears a whole
        // session's step samples; a session with no samples deletes nothing without error.
        final String _query = "DELETE FROM step_point WHERE exercise_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRoutePoint = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes a whole session's route samples by exercise_id; zero matching rows is not an
        // error.
        final String _query = "DELETE FROM route_point WHERE exercise_id = ?";
        return _query;
      }
    };
  }

  @Override
  public ExerciseHistory getExerciseHistoryById(final long id) {
    // Synchronous single-row lookup by primary key; the caller gets null when no row has that id.
    final String _sql = "SELECT * FROM exercise_history WHERE id =?";
    // Acquires a pooled query sized for one argument; it is handed back in the finally block once
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Room's calling-context check runs before the cursor is opened, so a disallowed context fails
    // without leaving a cursor or pooled query behind.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before reading rows; a missing column such as
      // a renamed avg_hear_rate throws here instead of returning a half-filled object.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_time");
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
      final int _cursorIndexOfGoalType = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_type");
      final int _cursorIndexOfDistanceGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_goal");
      final int _cursorIndexOfTimeGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "time_goal");
      final int _cursorIndexOfDistanceComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_complete");
      final int _cursorIndexOfTimeComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "time_complete");
      final int _cursorIndexOfWeatherType = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_type");
      final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_value");
      final int _cursorIndexOfTemperatureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_unit");
      final int _cursorIndexOfBurnEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_energy");
      final int _cursorIndexOfTotalStep = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
      final int _cursorIndexOfMaxStepPerMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "max_step_per_minute");
      final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
      final int _cursorIndexOfMaxElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "max_elevation");
      final int _cursorIndexOfAverageHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_hear_rate");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfMaxHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "max_heart_rate");
      final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_id");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final ExerciseHistory _result;
      // Only the first row is read; with an id match there is at most one, and an empty cursor
      // leaves the result null.
      if (_cursor.moveToFirst()) {
        _result = new ExerciseHistory();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.shortDate = _cursor.getString(_cursorIndexOfShortDate);
        final Long _tmp;
        // The NULL check comes first so a missing start time reaches the converter as null rather
        // than as whatever getLong returns for a NULL column.
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _result.startTime = DateConverter.fromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStopTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStopTime);
        }
        _result.stopTime = DateConverter.fromTimestamp(_tmp_1);
        // exercise_type is read into goalType and steps into totalStep, mirroring the renamed
        // columns used when binding.
        _result.activity = _cursor.getInt(_cursorIndexOfActivity);
        _result.goalType = _cursor.getInt(_cursorIndexOfGoalType);
        _result.distanceGoal = _cursor.getDouble(_cursorIndexOfDistanceGoal);
        _result.timeGoal = _cursor.getLong(_cursorIndexOfTimeGoal);
        _result.distanceComplete = _cursor.getDouble(_cursorIndexOfDistanceComplete);
        _result.timeComplete = _cursor.getLong(_cursorIndexOfTimeComplete);
        _result.weatherType = _cursor.getInt(_cursorIndexOfWeatherType);
        _result.temperatureValue = _cursor.getDouble(_cursorIndexOfTemperatureValue);
        _result.temperatureUnit = _cursor.getString(_cursorIndexOfTemperatureUnit);
        _result.burnEnergy = _cursor.getDouble(_cursorIndexOfBurnEnergy);
        _result.totalStep = _cursor.getInt(_cursorIndexOfTotalStep);
        _result.maxSpeedMS = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _result.maxStepPerMinute = _cursor.getDouble(_cursorIndexOfMaxStepPerMinute);
        _result.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
        _result.maxElevation = _cursor.getDouble(_cursorIndexOfMaxElevation);
        _result.averageHeartRate = _cursor.getInt(_cursorIndexOfAverageHeartRate);
        _result.brand = _cursor.getString(_cursorIndexOfBrand);
        _result.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _result.maxHeartRate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
        _result.summaryId = _cursor.getString(_cursorIndexOfSummaryId);
        _result.postId = _cursor.getString(_cursorIndexOfPostId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement matters because release returns the
      // query to a shared pool where another call may rebind it.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<Long> insertExerciseHistory(final ExerciseHistory exerciseHistory) {
    // Nothing is inserted until the Single is subscribed; each subscription runs the insert again,
    // so subscribing twice writes the entity twice, or replaces it if its id is non-zero.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // For an entity with id 0 the returned value is the key the table assigned; for a
          // non-zero id it is that id's row after the replace.
          final long _result = __insertionAdapterOfExerciseHistory.insertAndReturnId(exerciseHistory);
          // Marking success before returning is what makes endTransaction commit; if
          // insertAndReturnId throws, this line is skipped and the finally block rolls the insert
          // back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Runs at once on the calling thread and returns nothing, so the caller cannot tell whether any
   * row matched.
   */
  @Override
  public void updateExerciseHistory(final ExerciseHistory exerciseHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and executes the update; its affected-row count is discarded here.
      __updateAdapterOfExerciseHistory.handle(exerciseHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteStepPointsByExerciseId(final long exerciseId) {
    // The delete is deferred until subscription, and the Completable completes normally even when
    // no step rows matched.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is acquired and bound before the transaction opens; binding does
        // not touch the tables, so the order is harmless.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStepPoint.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, exerciseId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction in the same finally block, so the statement goes
          // back for reuse whether the delete committed or threw.
          __preparedStmtOfDeleteStepPoint.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Completable deleteExerciseHistoryById(final long id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Binds the history row id; a row id that does not exist deletes nothing and the
        // Completable still completes.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistory.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteHistory.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public List<RoutePoint> getRoutePointsByExerciseId(final long exerciseId) {
    // No ORDER BY is given, so the rows come back in whatever order the database yields; callers
    // that draw a route should not assume log_time order.
    final String _sql = "SELECT * FROM route_point WHERE exercise_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, exerciseId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_id");
      final int _cursorIndexOfLogTime = CursorUtil.getColumnIndexOrThrow(_cursor, "log_time");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      // The list is presized from the cursor's row count; an exercise with no route rows returns
      // an empty list, never null.
      final List<RoutePoint> _result = new ArrayList<RoutePoint>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RoutePoint _item;
        _item = new RoutePoint();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.exerciseId = _cursor.getLong(_cursorIndexOfExerciseId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLogTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLogTime);
        }
        // logTime goes back through DateConverter after the NULL check, matching the conversion
        // used when the point was inserted.
        _item.logTime = DateConverter.fromTimestamp(_tmp);
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertStepPoint(final StepPoint stepPoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStepPoint.insert(stepPoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertRoutePoint(final RoutePoint routePoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoutePoint.insert(routePoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Double sumBurnEnergyByMonth(final String yearMonth, final int activity) {
    // strftime reformats each short_date to year-dash-month text and compares it with the
    // argument, so yearMonth must use that same form, and a short_date strftime cannot parse
    // yields NULL and never matches.
    final String _sql = "SELECT SUM(burn_energy) FROM exercise_history WHERE strftime('%Y-%m', short_date) = ? AND activity =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null yearMonth binds NULL, and a comparison with NULL is never true, so the sum comes back
    // as null.
    if (yearMonth == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, yearMonth);
    }
    _argIndex = 2;
    // The activity filter is bound as a long into the second placeholder; only sessions of that
    // exact activity value are summed.
    _statement.bindLong(_argIndex, activity);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Double _result;
      // SUM over zero rows still produces one row holding NULL, which the isNull check turns into
      // a null Double instead of 0.0; the else branch covers a cursor with no row at all.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertStepPoints(final List<StepPoint> stepPoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStepPoint.insert(stepPoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteRoutePointsByExerciseId(final long exerciseId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoutePoint.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, exerciseId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteRoutePoint.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Single<List<ExerciseHistory>> getHistoriesByShortDate(final String shortDate) {
    // Exact text match on short_date; the argument is bound now, but the query runs only when the
    // Single is subscribed.
    final String _sql = "SELECT * FROM exercise_history WHERE short_date =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (shortDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shortDate);
    }
    // The callable runs once per subscription against the already-bound statement; an exception
    // inside it reaches the subscriber as an error rather than being thrown to the caller of this
    // method.
    return RxRoom.createSingle(new Callable<List<ExerciseHistory>>() {
      @Override
      public List<ExerciseHistory> call() throws Exception {
        // Unlike the synchronous reads, this path has no calling-context check and relies on the
        // subscriber's scheduler for the thread it runs on.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_time");
          final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
          final int _cursorIndexOfGoalType = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_type");
          final int _cursorIndexOfDistanceGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_goal");
          final int _cursorIndexOfTimeGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "time_goal");
          final int _cursorIndexOfDistanceComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_complete");
          final int _cursorIndexOfTimeComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "time_complete");
          final int _cursorIndexOfWeatherType = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_type");
          final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_value");
          final int _cursorIndexOfTemperatureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_unit");
          final int _cursorIndexOfBurnEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_energy");
          final int _cursorIndexOfTotalStep = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
          final int _cursorIndexOfMaxStepPerMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "max_step_per_minute");
          final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
          final int _cursorIndexOfMaxElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "max_elevation");
          final int _cursorIndexOfAverageHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_hear_rate");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
          final int _cursorIndexOfMaxHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "max_heart_rate");
          final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_id");
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
          // No matching rows produce an empty list, and the Single still succeeds with it.
          final List<ExerciseHistory> _result = new ArrayList<ExerciseHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExerciseHistory _item;
            _item = new ExerciseHistory();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.shortDate = _cursor.getString(_cursorIndexOfShortDate);
            // Start and stop times get the same NULL-first handling as the single-row reads before
            // going through DateConverter.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _item.startTime = DateConverter.fromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStopTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfStopTime);
            }
            _item.stopTime = DateConverter.fromTimestamp(_tmp_1);
            _item.activity = _cursor.getInt(_cursorIndexOfActivity);
            _item.goalType = _cursor.getInt(_cursorIndexOfGoalType);
            _item.distanceGoal = _cursor.getDouble(_cursorIndexOfDistanceGoal);
            _item.timeGoal = _cursor.getLong(_cursorIndexOfTimeGoal);
            _item.distanceComplete = _cursor.getDouble(_cursorIndexOfDistanceComplete);
            _item.timeComplete = _cursor.getLong(_cursorIndexOfTimeComplete);
            _item.weatherType = _cursor.getInt(_cursorIndexOfWeatherType);
            _item.temperatureValue = _cursor.getDouble(_cursorIndexOfTemperatureValue);
            _item.temperatureUnit = _cursor.getString(_cursorIndexOfTemperatureUnit);
            _item.burnEnergy = _cursor.getDouble(_cursorIndexOfBurnEnergy);
            _item.totalStep = _cursor.getInt(_cursorIndexOfTotalStep);
            _item.maxSpeedMS = _cursor.getDouble(_cursorIndexOfMaxSpeed);
            _item.maxStepPerMinute = _cursor.getDouble(_cursorIndexOfMaxStepPerMinute);
            _item.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
            _item.maxElevation = _cursor.getDouble(_cursorIndexOfMaxElevation);
            _item.averageHeartRate = _cursor.getInt(_cursorIndexOfAverageHeartRate);
            _item.brand = _cursor.getString(_cursorIndexOfBrand);
            _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _item.maxHeartRate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
            _item.summaryId = _cursor.getString(_cursorIndexOfSummaryId);
            _item.postId = _cursor.getString(_cursorIndexOfPostId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned only once the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Double sumBurnEnergyByDate(final String shortDate, final int activity) {
    // Same SUM-to-null rule as the monthly total, but matched on the exact short_date text rather
    // than on a strftime-derived month.
    final String _sql = "SELECT SUM(burn_energy) FROM exercise_history WHERE short_date =? AND activity =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null date binds NULL, which matches no rows and so yields a null sum.
    if (shortDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shortDate);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, activity);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Double _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StepPoint> getStepPointsByExerciseId(final long exerciseId) {
    // Returns every step sample of one session with no ORDER BY, so order is whatever the database
    // yields.
    final String _sql = "SELECT * FROM step_point WHERE exercise_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, exerciseId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_id");
      final int _cursorIndexOfLogTime = CursorUtil.getColumnIndexOrThrow(_cursor, "log_time");
      final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "step_count");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfBurnEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_energy");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate");
      final int _cursorIndexOfElevationInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_in_meters");
      final int _cursorIndexOfStepPerMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "step_per_minute");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfTotalDistanceMet = CursorUtil.getColumnIndexOrThrow(_cursor, "total_distance");
      final int _cursorIndexOfTotalActiveTimeInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "total_active_time");
      final int _cursorIndexOfActiveTimeInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "active_time");
      // An exercise with no samples gives an empty list, never null.
      final List<StepPoint> _result = new ArrayList<StepPoint>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StepPoint _item;
        _item = new StepPoint();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.exerciseId = _cursor.getLong(_cursorIndexOfExerciseId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLogTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLogTime);
        }
        // logTime is restored through DateConverter after the NULL check, so a missing timestamp
        // stays absent rather than becoming a zero-based time.
        _item.logTime = DateConverter.fromTimestamp(_tmp);
        // stepCount and heartRate are read as ints while the other numeric samples come back as
        // doubles, matching how they were bound.
        _item.stepCount = _cursor.getInt(_cursorIndexOfStepCount);
        _item.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.burnEnergy = _cursor.getDouble(_cursorIndexOfBurnEnergy);
        _item.speed = _cursor.getDouble(_cursorIndexOfSpeed);
        _item.heartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        _item.elevationInMeters = _cursor.getDouble(_cursorIndexOfElevationInMeters);
        _item.stepPerMinute = _cursor.getDouble(_cursorIndexOfStepPerMinute);
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.totalDistanceMet = _cursor.getDouble(_cursorIndexOfTotalDistanceMet);
        // The two active-time values are read as longs, matching the bindLong calls in the step
        // point insert.
        _item.totalActiveTimeInSecond = _cursor.getLong(_cursorIndexOfTotalActiveTimeInSecond);
        _item.activeTimeInSecond = _cursor.getLong(_cursorIndexOfActiveTimeInSecond);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DailyExerciseCount> countExercisesByDateRange(final Date startDate, final Date endDate) {
    // BETWEEN includes both ends, so a session starting exactly at endDate is counted; rows are
    // grouped per short_date, so three sessions on one day in range give one item with count 3,
    // and groups are listed by start_time ascending.
    final String _sql = "SELECT COUNT(*) as count, short_date FROM exercise_history WHERE start_time BETWEEN ? AND ? GROUP BY short_date ORDER BY start_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both bounds pass through DateConverter so they share the stored representation of
    // start_time; a null Date binds NULL, and BETWEEN with a NULL bound matches nothing, giving an
    // empty list.
    final Long _tmp = DateConverter.toTimestamp(startDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = DateConverter.toTimestamp(endDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
      final List<DailyExerciseCount> _result = new ArrayList<DailyExerciseCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DailyExerciseCount _item;
        _item = new DailyExerciseCount();
        final Integer _tmpCount;
        // COUNT(*) is never NULL for a produced group, but the value is still read through a null
        // check into the boxed Integer that DailyExerciseCount takes.
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null;
        } else {
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        }
        _item.setCount(_tmpCount);
        final String _tmpShortDate;
        _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
        _item.setShortDate(_tmpShortDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DailyExerciseCount> countExercisesByActivityAndDateRange(final int activity,
      final Date startDate, final Date endDate) {
    // Adds an exact activity filter ahead of the same inclusive date range and per-day grouping
    // used by countExercisesByDateRange.
    final String _sql = "SELECT COUNT(*) as count, short_date FROM exercise_history WHERE activity =? AND start_time BETWEEN ? AND ?  GROUP BY short_date ORDER BY start_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Placeholder order is activity, then start bound, then end bound, matching the order the
    // question marks appear in the SQL.
    _statement.bindLong(_argIndex, activity);
    _argIndex = 2;
    final Long _tmp = DateConverter.toTimestamp(startDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Long _tmp_1 = DateConverter.toTimestamp(endDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
      final List<DailyExerciseCount> _result = new ArrayList<DailyExerciseCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DailyExerciseCount _item;
        _item = new DailyExerciseCount();
        final Integer _tmpCount;
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null;
        } else {
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        }
        _item.setCount(_tmpCount);
        final String _tmpShortDate;
        _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
        _item.setShortDate(_tmpShortDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ExerciseHistory getExerciseHistoryByPostId(final String postId) {
    // LIMIT 1 means that if several rows share a post_id only one comes back, and which one is not
    // fixed by any ORDER BY.
    final String _sql = "SELECT * FROM exercise_history WHERE post_id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null postId binds NULL, and post_id = NULL is never true, so even rows whose post_id is
    // NULL are not found and the method returns null.
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_time");
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
      final int _cursorIndexOfGoalType = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_type");
      final int _cursorIndexOfDistanceGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_goal");
      final int _cursorIndexOfTimeGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "time_goal");
      final int _cursorIndexOfDistanceComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_complete");
      final int _cursorIndexOfTimeComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "time_complete");
      final int _cursorIndexOfWeatherType = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_type");
      final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_value");
      final int _cursorIndexOfTemperatureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_unit");
      final int _cursorIndexOfBurnEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_energy");
      final int _cursorIndexOfTotalStep = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
      final int _cursorIndexOfMaxStepPerMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "max_step_per_minute");
      final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
      final int _cursorIndexOfMaxElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "max_elevation");
      final int _cursorIndexOfAverageHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_hear_rate");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfMaxHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "max_heart_rate");
      final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_id");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final ExerciseHistory _result;
      // An empty cursor leaves the result null, which this synchronous method returns directly
      // instead of throwing.
      if (_cursor.moveToFirst()) {
        _result = new ExerciseHistory();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.shortDate = _cursor.getString(_cursorIndexOfShortDate);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _result.startTime = DateConverter.fromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStopTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStopTime);
        }
        _result.stopTime = DateConverter.fromTimestamp(_tmp_1);
        _result.activity = _cursor.getInt(_cursorIndexOfActivity);
        _result.goalType = _cursor.getInt(_cursorIndexOfGoalType);
        _result.distanceGoal = _cursor.getDouble(_cursorIndexOfDistanceGoal);
        _result.timeGoal = _cursor.getLong(_cursorIndexOfTimeGoal);
        _result.distanceComplete = _cursor.getDouble(_cursorIndexOfDistanceComplete);
        _result.timeComplete = _cursor.getLong(_cursorIndexOfTimeComplete);
        _result.weatherType = _cursor.getInt(_cursorIndexOfWeatherType);
        _result.temperatureValue = _cursor.getDouble(_cursorIndexOfTemperatureValue);
        _result.temperatureUnit = _cursor.getString(_cursorIndexOfTemperatureUnit);
        _result.burnEnergy = _cursor.getDouble(_cursorIndexOfBurnEnergy);
        _result.totalStep = _cursor.getInt(_cursorIndexOfTotalStep);
        _result.maxSpeedMS = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _result.maxStepPerMinute = _cursor.getDouble(_cursorIndexOfMaxStepPerMinute);
        _result.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
        _result.maxElevation = _cursor.getDouble(_cursorIndexOfMaxElevation);
        _result.averageHeartRate = _cursor.getInt(_cursorIndexOfAverageHeartRate);
        _result.brand = _cursor.getString(_cursorIndexOfBrand);
        _result.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _result.maxHeartRate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
        _result.summaryId = _cursor.getString(_cursorIndexOfSummaryId);
        _result.postId = _cursor.getString(_cursorIndexOfPostId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DailyExerciseCount> countDistantExercisesByActivity(final int activity,
      final long startTime, final long endTime) {
    // Only sessions whose distance_complete is strictly greater than 10 are counted, so a value of
    // exactly 10 is left out; the range is inclusive at both ends.
    final String _sql = "SELECT COUNT(*) as count, short_date FROM exercise_history WHERE activity =? AND distance_complete > 10 AND start_time BETWEEN ? AND ?  GROUP BY short_date ORDER BY start_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, activity);
    _argIndex = 2;
    // The bounds arrive as raw longs and are bound without DateConverter, so callers must pass
    // them in the same form that the converter stores in start_time.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
      final List<DailyExerciseCount> _result = new ArrayList<DailyExerciseCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DailyExerciseCount _item;
        _item = new DailyExerciseCount();
        final Integer _tmpCount;
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null;
        } else {
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        }
        _item.setCount(_tmpCount);
        final String _tmpShortDate;
        _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
        _item.setShortDate(_tmpShortDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DailyExerciseCount> countDistantExercisesByDateRange(final long startTime,
      final long endTime) {
    // Selects short_date before count and has no ORDER BY; because columns are found by name
    // below, the select order does not matter, but the day order of the result is not fixed.
    final String _sql = "SELECT DISTINCT  short_date,COUNT(*) as count FROM exercise_history WHERE distance_complete > 10 AND start_time BETWEEN ? AND ?  GROUP BY short_date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Raw long bounds again, bound directly without conversion, so they must already be in the
    // stored start_time form.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      // Days with no qualifying session simply produce no item, so a range with none gives an
      // empty list.
      final List<DailyExerciseCount> _result = new ArrayList<DailyExerciseCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DailyExerciseCount _item;
        _item = new DailyExerciseCount();
        final String _tmpShortDate;
        _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
        _item.setShortDate(_tmpShortDate);
        final Integer _tmpCount;
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null;
        } else {
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        }
        _item.setCount(_tmpCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<ExerciseHistory>> getHistoriesByDateRange(final Date startDate,
      final Date endDate, final int offset, final int limit) {
    // Newest sessions come first, then LIMIT and OFFSET page through them; with offset 20 and
    // limit 10 the Single emits the 21st through 30th sessions in the range.
    final String _sql = "SELECT * FROM exercise_history WHERE start_time BETWEEN ? AND ? ORDER BY start_time DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null startDate or endDate binds NULL, which makes BETWEEN match nothing and the page comes
    // back empty.
    final Long _tmp = DateConverter.toTimestamp(startDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = DateConverter.toTimestamp(endDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    // The method takes offset before limit, but the SQL puts LIMIT first, so limit is bound to the
    // third placeholder and offset to the fourth; swapping them would return the wrong page size.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    return RxRoom.createSingle(new Callable<List<ExerciseHistory>>() {
      @Override
      public List<ExerciseHistory> call() throws Exception {
        // The statement was fully bound when the method was called; each subscription reruns this
        // same page query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_time");
          final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
          final int _cursorIndexOfGoalType = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_type");
          final int _cursorIndexOfDistanceGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_goal");
          final int _cursorIndexOfTimeGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "time_goal");
          final int _cursorIndexOfDistanceComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_complete");
          final int _cursorIndexOfTimeComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "time_complete");
          final int _cursorIndexOfWeatherType = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_type");
          final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_value");
          final int _cursorIndexOfTemperatureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_unit");
          final int _cursorIndexOfBurnEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_energy");
          final int _cursorIndexOfTotalStep = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
          final int _cursorIndexOfMaxStepPerMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "max_step_per_minute");
          final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
          final int _cursorIndexOfMaxElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "max_elevation");
          final int _cursorIndexOfAverageHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_hear_rate");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
          final int _cursorIndexOfMaxHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "max_heart_rate");
          final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_id");
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
          final List<ExerciseHistory> _result = new ArrayList<ExerciseHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExerciseHistory _item;
            _item = new ExerciseHistory();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.shortDate = _cursor.getString(_cursorIndexOfShortDate);
            // The outer binding already used _tmp and _tmp_1, so the per-row start and stop time
            // locals here take the next names; they are new variables on each loop pass.
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _item.startTime = DateConverter.fromTimestamp(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStopTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStopTime);
            }
            _item.stopTime = DateConverter.fromTimestamp(_tmp_2);
            _item.activity = _cursor.getInt(_cursorIndexOfActivity);
            _item.goalType = _cursor.getInt(_cursorIndexOfGoalType);
            _item.distanceGoal = _cursor.getDouble(_cursorIndexOfDistanceGoal);
            _item.timeGoal = _cursor.getLong(_cursorIndexOfTimeGoal);
            _item.distanceComplete = _cursor.getDouble(_cursorIndexOfDistanceComplete);
            _item.timeComplete = _cursor.getLong(_cursorIndexOfTimeComplete);
            _item.weatherType = _cursor.getInt(_cursorIndexOfWeatherType);
            _item.temperatureValue = _cursor.getDouble(_cursorIndexOfTemperatureValue);
            _item.temperatureUnit = _cursor.getString(_cursorIndexOfTemperatureUnit);
            _item.burnEnergy = _cursor.getDouble(_cursorIndexOfBurnEnergy);
            _item.totalStep = _cursor.getInt(_cursorIndexOfTotalStep);
            _item.maxSpeedMS = _cursor.getDouble(_cursorIndexOfMaxSpeed);
            _item.maxStepPerMinute = _cursor.getDouble(_cursorIndexOfMaxStepPerMinute);
            _item.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
            _item.maxElevation = _cursor.getDouble(_cursorIndexOfMaxElevation);
            _item.averageHeartRate = _cursor.getInt(_cursorIndexOfAverageHeartRate);
            _item.brand = _cursor.getString(_cursorIndexOfBrand);
            _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _item.maxHeartRate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
            _item.summaryId = _cursor.getString(_cursorIndexOfSummaryId);
            _item.postId = _cursor.getString(_cursorIndexOfPostId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned only once the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ExerciseHistory>> getHistoriesByMonth(final String yearMonth, final int offset,
      final int limit) {
    // Pages sessions whose short_date falls in one month, newest start_time first; yearMonth must
    // match strftime's year-dash-month text for any row to match.
    final String _sql = "SELECT * FROM exercise_history WHERE strftime('%Y-%m', short_date) = ? ORDER BY start_time DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null yearMonth binds NULL, which matches no row, so the Single emits an empty list.
    if (yearMonth == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, yearMonth);
    }
    _argIndex = 2;
    // As in the date-range page, limit fills the earlier placeholder and offset the later one,
    // following the SQL order rather than the parameter order.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    return RxRoom.createSingle(new Callable<List<ExerciseHistory>>() {
      @Override
      public List<ExerciseHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_time");
          final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
          final int _cursorIndexOfGoalType = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_type");
          final int _cursorIndexOfDistanceGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_goal");
          final int _cursorIndexOfTimeGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "time_goal");
          final int _cursorIndexOfDistanceComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_complete");
          final int _cursorIndexOfTimeComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "time_complete");
          final int _cursorIndexOfWeatherType = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_type");
          final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_value");
          final int _cursorIndexOfTemperatureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_unit");
          final int _cursorIndexOfBurnEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_energy");
          final int _cursorIndexOfTotalStep = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
          final int _cursorIndexOfMaxStepPerMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "max_step_per_minute");
          final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
          final int _cursorIndexOfMaxElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "max_elevation");
          final int _cursorIndexOfAverageHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_hear_rate");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
          final int _cursorIndexOfMaxHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "max_heart_rate");
          final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_id");
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
          // Any row whose short_date strftime cannot parse never matches, so it is absent from
          // every month page even if its start_time falls in that month.
          final List<ExerciseHistory> _result = new ArrayList<ExerciseHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExerciseHistory _item;
            _item = new ExerciseHistory();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.shortDate = _cursor.getString(_cursorIndexOfShortDate);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _item.startTime = DateConverter.fromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStopTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfStopTime);
            }
            _item.stopTime = DateConverter.fromTimestamp(_tmp_1);
            _item.activity = _cursor.getInt(_cursorIndexOfActivity);
            _item.goalType = _cursor.getInt(_cursorIndexOfGoalType);
            _item.distanceGoal = _cursor.getDouble(_cursorIndexOfDistanceGoal);
            _item.timeGoal = _cursor.getLong(_cursorIndexOfTimeGoal);
            _item.distanceComplete = _cursor.getDouble(_cursorIndexOfDistanceComplete);
            _item.timeComplete = _cursor.getLong(_cursorIndexOfTimeComplete);
            _item.weatherType = _cursor.getInt(_cursorIndexOfWeatherType);
            _item.temperatureValue = _cursor.getDouble(_cursorIndexOfTemperatureValue);
            _item.temperatureUnit = _cursor.getString(_cursorIndexOfTemperatureUnit);
            _item.burnEnergy = _cursor.getDouble(_cursorIndexOfBurnEnergy);
            _item.totalStep = _cursor.getInt(_cursorIndexOfTotalStep);
            _item.maxSpeedMS = _cursor.getDouble(_cursorIndexOfMaxSpeed);
            _item.maxStepPerMinute = _cursor.getDouble(_cursorIndexOfMaxStepPerMinute);
            _item.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
            _item.maxElevation = _cursor.getDouble(_cursorIndexOfMaxElevation);
            _item.averageHeartRate = _cursor.getInt(_cursorIndexOfAverageHeartRate);
            _item.brand = _cursor.getString(_cursorIndexOfBrand);
            _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _item.maxHeartRate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
            _item.summaryId = _cursor.getString(_cursorIndexOfSummaryId);
            _item.postId = _cursor.getString(_cursorIndexOfPostId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned only once the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ExerciseHistory>> getHistoriesByYear(final String year, final int offset,
      final int limit) {
    // strftime('%Y') produces the four-digit year as text, and the comparison is between strings,
    // so the argument must be that same four-digit text to match.
    final String _sql = "SELECT * FROM exercise_history WHERE strftime('%Y', short_date) = ? ORDER BY start_time DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null year binds NULL and the Single emits an empty list.
    if (year == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, year);
    }
    _argIndex = 2;
    // limit goes to the second placeholder and offset to the third, matching LIMIT ? OFFSET ? in
    // the SQL.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    return RxRoom.createSingle(new Callable<List<ExerciseHistory>>() {
      @Override
      public List<ExerciseHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_time");
          final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
          final int _cursorIndexOfGoalType = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_type");
          final int _cursorIndexOfDistanceGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_goal");
          final int _cursorIndexOfTimeGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "time_goal");
          final int _cursorIndexOfDistanceComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_complete");
          final int _cursorIndexOfTimeComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "time_complete");
          final int _cursorIndexOfWeatherType = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_type");
          final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_value");
          final int _cursorIndexOfTemperatureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_unit");
          final int _cursorIndexOfBurnEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_energy");
          final int _cursorIndexOfTotalStep = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
          final int _cursorIndexOfMaxStepPerMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "max_step_per_minute");
          final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
          final int _cursorIndexOfMaxElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "max_elevation");
          final int _cursorIndexOfAverageHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_hear_rate");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
          final int _cursorIndexOfMaxHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "max_heart_rate");
          final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_id");
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
          // Each row is copied into a fresh ExerciseHistory with the same column-to-field mapping
          // as the other history reads.
          final List<ExerciseHistory> _result = new ArrayList<ExerciseHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExerciseHistory _item;
            _item = new ExerciseHistory();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.shortDate = _cursor.getString(_cursorIndexOfShortDate);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _item.startTime = DateConverter.fromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStopTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfStopTime);
            }
            _item.stopTime = DateConverter.fromTimestamp(_tmp_1);
            _item.activity = _cursor.getInt(_cursorIndexOfActivity);
            _item.goalType = _cursor.getInt(_cursorIndexOfGoalType);
            _item.distanceGoal = _cursor.getDouble(_cursorIndexOfDistanceGoal);
            _item.timeGoal = _cursor.getLong(_cursorIndexOfTimeGoal);
            _item.distanceComplete = _cursor.getDouble(_cursorIndexOfDistanceComplete);
            _item.timeComplete = _cursor.getLong(_cursorIndexOfTimeComplete);
            _item.weatherType = _cursor.getInt(_cursorIndexOfWeatherType);
            _item.temperatureValue = _cursor.getDouble(_cursorIndexOfTemperatureValue);
            _item.temperatureUnit = _cursor.getString(_cursorIndexOfTemperatureUnit);
            _item.burnEnergy = _cursor.getDouble(_cursorIndexOfBurnEnergy);
            _item.totalStep = _cursor.getInt(_cursorIndexOfTotalStep);
            _item.maxSpeedMS = _cursor.getDouble(_cursorIndexOfMaxSpeed);
            _item.maxStepPerMinute = _cursor.getDouble(_cursorIndexOfMaxStepPerMinute);
            _item.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
            _item.maxElevation = _cursor.getDouble(_cursorIndexOfMaxElevation);
            _item.averageHeartRate = _cursor.getInt(_cursorIndexOfAverageHeartRate);
            _item.brand = _cursor.getString(_cursorIndexOfBrand);
            _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _item.maxHeartRate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
            _item.summaryId = _cursor.getString(_cursorIndexOfSummaryId);
            _item.postId = _cursor.getString(_cursorIndexOfPostId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned only once the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<ExerciseHistory> getLatestExerciseHistory() {
    // Takes no arguments; the session with the greatest start_time is returned, and ties are not
    // broken by any further ordering.
    final String _sql = "SELECT * FROM exercise_history ORDER BY start_time DESC LIMIT 1";
    // Acquired with zero arguments because nothing is bound; the pooled query is still released
    // through finalize like the other deferred reads.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<ExerciseHistory>() {
      @Override
      public ExerciseHistory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_time");
          final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
          final int _cursorIndexOfGoalType = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_type");
          final int _cursorIndexOfDistanceGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_goal");
          final int _cursorIndexOfTimeGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "time_goal");
          final int _cursorIndexOfDistanceComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_complete");
          final int _cursorIndexOfTimeComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "time_complete");
          final int _cursorIndexOfWeatherType = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_type");
          final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_value");
          final int _cursorIndexOfTemperatureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_unit");
          final int _cursorIndexOfBurnEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_energy");
          final int _cursorIndexOfTotalStep = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
          final int _cursorIndexOfMaxStepPerMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "max_step_per_minute");
          final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
          final int _cursorIndexOfMaxElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "max_elevation");
          final int _cursorIndexOfAverageHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_hear_rate");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
          final int _cursorIndexOfMaxHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "max_heart_rate");
          final int _cursorIndexOfSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_id");
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
          final ExerciseHistory _result;
          // With LIMIT 1 there is at most one row to read; an empty table leaves the result null
          // here.
          if (_cursor.moveToFirst()) {
            _result = new ExerciseHistory();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            _result.shortDate = _cursor.getString(_cursorIndexOfShortDate);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _result.startTime = DateConverter.fromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStopTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfStopTime);
            }
            _result.stopTime = DateConverter.fromTimestamp(_tmp_1);
            _result.activity = _cursor.getInt(_cursorIndexOfActivity);
            _result.goalType = _cursor.getInt(_cursorIndexOfGoalType);
            _result.distanceGoal = _cursor.getDouble(_cursorIndexOfDistanceGoal);
            _result.timeGoal = _cursor.getLong(_cursorIndexOfTimeGoal);
            _result.distanceComplete = _cursor.getDouble(_cursorIndexOfDistanceComplete);
            _result.timeComplete = _cursor.getLong(_cursorIndexOfTimeComplete);
            _result.weatherType = _cursor.getInt(_cursorIndexOfWeatherType);
            _result.temperatureValue = _cursor.getDouble(_cursorIndexOfTemperatureValue);
            _result.temperatureUnit = _cursor.getString(_cursorIndexOfTemperatureUnit);
            _result.burnEnergy = _cursor.getDouble(_cursorIndexOfBurnEnergy);
            _result.totalStep = _cursor.getInt(_cursorIndexOfTotalStep);
            _result.maxSpeedMS = _cursor.getDouble(_cursorIndexOfMaxSpeed);
            _result.maxStepPerMinute = _cursor.getDouble(_cursorIndexOfMaxStepPerMinute);
            _result.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
            _result.maxElevation = _cursor.getDouble(_cursorIndexOfMaxElevation);
            _result.averageHeartRate = _cursor.getInt(_cursorIndexOfAverageHeartRate);
            _result.brand = _cursor.getString(_cursorIndexOfBrand);
            _result.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _result.maxHeartRate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
            _result.summaryId = _cursor.getString(_cursorIndexOfSummaryId);
            _result.postId = _cursor.getString(_cursorIndexOfPostId);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty table is turned into EmptyResultSetException,
          // which reaches the subscriber as an error carrying the SQL text; callers must handle
          // that error for the no-sessions case.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays bound so the same Single can run
          // the query again on a later subscription.
          _cursor.close();
        }
      }

      // The pooled query is returned only once the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

/*
 * Maps the water-tracking tables (goals, per-drink intake history and cup sizes) to and from
 * entity objects through Room, and exposes them as RxJava Completable and Single values plus one
 * blocking count. The constructor builds the SQL adapters once over the shared RoomDatabase. Each
 * write method later hands one of the stored adapters an entity or a list inside a
 * begin/success/end transaction, which runs only when the Completable is subscribed. Read methods
 * bind their arguments into a pooled RoomSQLiteQuery up front, walk a cursor into new objects on
 * each subscription, and return the query to the pool from finalize. getGoalWithHistory adds a
 * second step that loads the intake rows for the goal's short_date through the chunked relation
 * fetcher at the end of the file.
 */
package unnamed;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * All members share __db, and the adapter fields are final and set once in the constructor, so one
 * instance serves every call that follows.
 */
public final class WaterDaoImpl implements HistoryDao {
  /**
   * Every adapter, statement and query here runs against this database; the write methods also use
   * it to open and end their transactions.
   */
  public final RoomDatabase __db;

  /**
   * INSERT OR REPLACE into water_goal: a row that collides on a unique key is deleted and the new
   * one written, so re-inserting a goal with the same key overwrites it instead of failing.
   */
  public final EntityInsertionAdapter<WaterGoal> __insertionAdapterOfWaterGoal;

  /**
   * Inserts intake rows with INSERT OR REPLACE; nullif turns an id of 0 into NULL, so an object
   * with a zero id is not written with id 0, while a non-zero id replaces any row already holding
   * it.
   */
  public final EntityInsertionAdapter<WaterIntakeHistory> __insertionAdapterOfWaterIntakeHistory;

  /**
   * Cup insert that silently skips rows that hit a constraint; insertWaterCups uses it so one
   * duplicate does not stop the rest of a list.
   */
  public final EntityInsertionAdapter<BufferConfig> __insertionAdapterOfWaterCupIgnore;

  /**
   * Cup insert that fails with a constraint error on conflict; insertWaterCup relies on this so
   * the Completable reports the error and its transaction is not committed.
   */
  public final EntityInsertionAdapter<BufferConfig> __insertionAdapterOfWaterCupAbort;

  /**
   * Deletes an intake row by matching only its id; none of the object's other fields are bound.
   */
  public final EntityDeletionOrUpdateAdapter<WaterIntakeHistory> __deletionAdapterOfIntakeHistory;

  /**
   * Deletes cups by water_capacity rather than by a row id, so every row holding that capacity is
   * removed in one call.
   */
  public final EntityDeletionOrUpdateAdapter<BufferConfig> __deletionAdapterOfWaterCup;

  /**
   * Rewrites all four intake columns of the row whose id matches, using UPDATE OR REPLACE so a
   * unique-key clash removes the other row instead of aborting.
   */
  public final EntityDeletionOrUpdateAdapter<WaterIntakeHistory> __updateAdapterOfWaterIntakeHistory;

  /**
   * Builds every statement adapter against the same database; each one supplies its SQL through
   * createQuery and fills that SQL's ? placeholders, numbered from 1, in bind.
   */
  public WaterDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // history_drink rows: the four integer columns are bound directly and the drink time goes
    // through DateConverter.
    new EntityInsertionAdapter<HistoryDrink>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL for an id of 0 and the id itself otherwise, e.g. 0 becomes NULL
        // and 12 stays 12.
        return "INSERT OR REPLACE INTO `history_drink` (`id`,`g_id`,`b_icon`,`water_amount`,`time_drink`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryDrink value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.gId);
        stmt.bindLong(3, value.bIcon);
        stmt.bindLong(4, value.waterAmount);
        // DateConverter can hand back a null Long; that case is written as SQL NULL instead of
        // being passed to bindLong, whose long parameter cannot take null.
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.timeDrink);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
      }
    };
    new EntityInsertionAdapter<BottleType>(__db) {
      @Override
      public String createQuery() {
        // The default column name is back-quoted because DEFAULT is an SQL keyword.
        return "INSERT OR REPLACE INTO `bottle_type` (`id`,`b_icon`,`capacity`,`default`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BottleType value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.bIcon);
        stmt.bindLong(3, value.capacity);
        final int _tmp;
        // Booleans are stored as integers: true is written as 1 and false as 0.
        _tmp = value.isDefault ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    new EntityInsertionAdapter<GoalDrink>(__db) {
      @Override
      public String createQuery() {
        // Nine columns and nine placeholders, bound in the order listed here; adding a column
        // means changing both this list and bind.
        return "INSERT OR REPLACE INTO `goal_drink` (`id`,`date`,`today`,`capacity_goal`,`drink_water_total`,`capacity_weight`,`capacity_adjust`,`capacity_weather`,`capacity_sport`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoalDrink value) {
        stmt.bindLong(1, value.id);
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.date);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // today is a nullable String, so a null value is bound explicitly as NULL rather than
        // going through bindString.
        if (value.today == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.today);
        }
        stmt.bindLong(4, value.capacityGoal);
        stmt.bindLong(5, value.drinkWaterTotal);
        stmt.bindLong(6, value.capacityWeight);
        stmt.bindLong(7, value.capacityAdjust);
        stmt.bindLong(8, value.capacityWeather);
        stmt.bindLong(9, value.capacitySport);
      }
    };
    this.__insertionAdapterOfWaterGoal = new EntityInsertionAdapter<WaterGoal>(__db) {
      @Override
      public String createQuery() {
        // No id column: water_goal rows carry short_date in the first slot, and a conflict is
        // settled by replacing the stored row.
        return "INSERT OR REPLACE INTO `water_goal` (`short_date`,`full_date`,`water_goal`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WaterGoal value) {
        // shortDate may be null, in which case it is bound as NULL.
        if (value.shortDate == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.shortDate);
        }
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.fullDate);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindLong(3, value.waterGoal);
      }
    };
    this.__insertionAdapterOfWaterIntakeHistory = new EntityInsertionAdapter<WaterIntakeHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `water_intake_history` (`id`,`short_date`,`water_intake_capacity`,`drink_time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WaterIntakeHistory value) {
        // id is bound first so the nullif in the SQL sees it; the other three values follow the
        // column list.
        stmt.bindLong(1, value.id);
        if (value.shortDate == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.shortDate);
        }
        stmt.bindLong(3, value.waterIntakeCapacity);
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.drinkTime);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
      }
    };
    this.__insertionAdapterOfWaterCupIgnore = new EntityInsertionAdapter<BufferConfig>(__db) {
      @Override
      public String createQuery() {
        // water_capacity and is_default are the only columns, filled from BufferConfig.capacity
        // and BufferConfig.enabled in that order.
        return "INSERT OR IGNORE INTO `water_cup` (`water_capacity`,`is_default`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BufferConfig value) {
        stmt.bindLong(1, value.capacity);
        final int _tmp;
        // enabled is stored in is_default as 1 or 0, the form getWaterCups reads back with != 0.
        _tmp = value.enabled ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    this.__insertionAdapterOfWaterCupAbort = new EntityInsertionAdapter<BufferConfig>(__db) {
      @Override
      public String createQuery() {
        // Same columns and binding as the IGNORE adapter above; only the conflict rule differs.
        return "INSERT OR ABORT INTO `water_cup` (`water_capacity`,`is_default`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BufferConfig value) {
        stmt.bindLong(1, value.capacity);
        final int _tmp;
        _tmp = value.enabled ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    new EntityDeletionOrUpdateAdapter<BottleType>(__db) {
      @Override
      public String createQuery() {
        // Deletes the bottle_type row whose id equals the bound id; an id with no row deletes
        // nothing.
        return "DELETE FROM `bottle_type` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BottleType value) {
        stmt.bindLong(1, value.id);
      }
    };
    new EntityDeletionOrUpdateAdapter<HistoryDrink>(__db) {
      @Override
      public String createQuery() {
        // Matches history_drink rows on id alone.
        return "DELETE FROM `history_drink` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryDrink value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__deletionAdapterOfIntakeHistory = new EntityDeletionOrUpdateAdapter<WaterIntakeHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `water_intake_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WaterIntakeHistory value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__deletionAdapterOfWaterCup = new EntityDeletionOrUpdateAdapter<BufferConfig>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `water_cup` WHERE `water_capacity` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BufferConfig value) {
        stmt.bindLong(1, value.capacity);
      }
    };
    new EntityDeletionOrUpdateAdapter<GoalDrink>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: slot 1 sets it and slot 10 selects the row, both from value.id, so
        // the key stays unchanged; UPDATE OR ABORT fails the statement on a constraint clash.
        return "UPDATE OR ABORT `goal_drink` SET `id` = ?,`date` = ?,`today` = ?,`capacity_goal` = ?,`drink_water_total` = ?,`capacity_weight` = ?,`capacity_adjust` = ?,`capacity_weather` = ?,`capacity_sport` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoalDrink value) {
        stmt.bindLong(1, value.id);
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.date);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.today == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.today);
        }
        stmt.bindLong(4, value.capacityGoal);
        stmt.bindLong(5, value.drinkWaterTotal);
        stmt.bindLong(6, value.capacityWeight);
        stmt.bindLong(7, value.capacityAdjust);
        stmt.bindLong(8, value.capacityWeather);
        stmt.bindLong(9, value.capacitySport);
        // Bound from the same id as slot 1, so the WHERE finds the row that is being rewritten.
        stmt.bindLong(10, value.id);
      }
    };
    new EntityDeletionOrUpdateAdapter<BottleType>(__db) {
      @Override
      public String createQuery() {
        // Five placeholders: four SET values, then the id again for the WHERE.
        return "UPDATE OR ABORT `bottle_type` SET `id` = ?,`b_icon` = ?,`capacity` = ?,`default` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BottleType value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.bIcon);
        stmt.bindLong(3, value.capacity);
        final int _tmp;
        _tmp = value.isDefault ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.id);
      }
    };
    new EntityDeletionOrUpdateAdapter<HistoryDrink>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders: five SET values, then value.id again for the WHERE in slot 6.
        return "UPDATE OR ABORT `history_drink` SET `id` = ?,`g_id` = ?,`b_icon` = ?,`water_amount` = ?,`time_drink` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryDrink value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.gId);
        stmt.bindLong(3, value.bIcon);
        stmt.bindLong(4, value.waterAmount);
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.timeDrink);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        stmt.bindLong(6, value.id);
      }
    };
    this.__updateAdapterOfWaterIntakeHistory = new EntityDeletionOrUpdateAdapter<WaterIntakeHistory>(__db) {
      @Override
      public String createQuery() {
        // SET id = ? with the same id as the WHERE keeps the key; the other three columns come
        // from the object.
        return "UPDATE OR REPLACE `water_intake_history` SET `id` = ?,`short_date` = ?,`water_intake_capacity` = ?,`drink_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WaterIntakeHistory value) {
        stmt.bindLong(1, value.id);
        if (value.shortDate == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.shortDate);
        }
        stmt.bindLong(3, value.waterIntakeCapacity);
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.drinkTime);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // Slot 5 is the WHERE id; it must equal slot 1 for the update to touch the row the object
        // came from.
        stmt.bindLong(5, value.id);
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first ? is the new capacity and the second is the id, so arguments go in that order.
        final String _query = "UPDATE bottle_type SET capacity = ? WHERE id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bottle_type WHERE id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this clears every bottle_type row.
        final String _query = "DELETE FROM bottle_type";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // water_amount goes in slot 1 and the row id in slot 2.
        final String _query = "UPDATE history_drink SET water_amount = ? WHERE id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM history_drink WHERE id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on g_id rather than id, so it removes all history_drink rows that share one g_id
        // value.
        final String _query = "DELETE FROM history_drink WHERE g_id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction, so the rows are committed together; nothing runs
   * until the Completable is subscribed, and each subscription inserts again.
   */
  @Override
  public Completable insertWaterGoals(final List<WaterGoal> waterGoals) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction opens before the insert so that a failure on any element leaves none of
        // the list committed.
        __db.beginTransaction();
        try {
          __insertionAdapterOfWaterGoal.insert(waterGoals);
          // Marking success before endTransaction is what makes endTransaction commit; if insert
          // throws, this line is skipped and the finally rolls back.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // Runs on success and on exception alike, so the transaction is closed on both paths.
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Single-goal form of insertWaterGoals; a goal that clashes on a unique key replaces the stored
   * one.
   */
  @Override
  public Completable insertWaterGoal(final WaterGoal waterGoal) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWaterGoal.insert(waterGoal);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Writes one intake row; the Completable completes once the transaction commits and errors if
   * the insert throws.
   */
  @Override
  public Completable insertIntakeHistory(final WaterIntakeHistory waterIntakeHistory) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWaterIntakeHistory.insert(waterIntakeHistory);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Writes all given intake rows in one transaction; an empty list commits with no rows written.
   */
  @Override
  public Completable insertIntakeHistories(final List<WaterIntakeHistory> waterIntakeHistories) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWaterIntakeHistory.insert(waterIntakeHistories);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Uses the ABORT adapter, so inserting a cup that violates a constraint makes the Completable
   * fail and rolls back.
   */
  @Override
  public Completable insertWaterCup(final BufferConfig waterCup) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWaterCupAbort.insert(waterCup);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Uses the IGNORE adapter, so conflicting cups are skipped and the rest are written, e.g. three
   * cups where one clashes give two new rows and a normal completion.
   */
  @Override
  public Completable insertWaterCups(final List<BufferConfig> waterCups) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWaterCupIgnore.insert(waterCups);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Deletes by the id of the given object; an id with no row completes normally with nothing
   * removed.
   */
  @Override
  public Completable deleteIntakeHistory(final WaterIntakeHistory waterIntakeHistory) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfIntakeHistory.handle(waterIntakeHistory);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Removes every cup row whose water_capacity equals waterCup.capacity; is_default plays no part
   * in the match.
   */
  @Override
  public Completable deleteWaterCup(final BufferConfig waterCup) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfWaterCup.handle(waterCup);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Updates the row that has the object's id; if no row has it, nothing changes and the
   * Completable still completes.
   */
  @Override
  public Completable updateIntakeHistory(final WaterIntakeHistory waterIntakeHistory) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfWaterIntakeHistory.handle(waterIntakeHistory);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Reads every goal_drink row on each subscription; an empty table yields an empty list, not an
   * error.
   */
  @Override
  public Single<List<GoalDrink>> getGoalDrinks() {
    final String _sql = "SELECT * FROM goal_drink";
    // The query is taken from Room's shared pool once, outside the callable, so every subscription
    // reuses it and it is returned only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<GoalDrink>>() {
      @Override
      public List<GoalDrink> call() throws Exception {
        // Runs on the thread that subscribes to the Single; the cursor is closed in the finally
        // even if a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if its column is missing from the result, so a renamed column fails
          // the Single instead of yielding half-filled objects.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfToday = CursorUtil.getColumnIndexOrThrow(_cursor, "today");
          final int _cursorIndexOfCapacityGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity_goal");
          final int _cursorIndexOfDrinkWaterTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "drink_water_total");
          final int _cursorIndexOfCapacityWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity_weight");
          final int _cursorIndexOfCapacityAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity_adjust");
          final int _cursorIndexOfCapacityWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity_weather");
          final int _cursorIndexOfCapacitySport = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity_sport");
          // Sized to the row count so the list does not grow while it is filled.
          final List<GoalDrink> _result = new ArrayList<GoalDrink>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GoalDrink _item;
            _item = new GoalDrink();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            final Long _tmp;
            // A NULL date is passed to fromTimestamp as null instead of being read with getLong.
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.date = DateConverter.fromTimestamp(_tmp);
            _item.today = _cursor.getString(_cursorIndexOfToday);
            _item.capacityGoal = _cursor.getInt(_cursorIndexOfCapacityGoal);
            _item.drinkWaterTotal = _cursor.getInt(_cursorIndexOfDrinkWaterTotal);
            _item.capacityWeight = _cursor.getInt(_cursorIndexOfCapacityWeight);
            _item.capacityAdjust = _cursor.getInt(_cursorIndexOfCapacityAdjust);
            _item.capacityWeather = _cursor.getInt(_cursorIndexOfCapacityWeather);
            _item.capacitySport = _cursor.getInt(_cursorIndexOfCapacitySport);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing here rather than after call keeps the bound query usable for later
      // subscriptions; it goes back to the pool when this callable is garbage collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the goal for one short_date together with the summed capacity of its intake rows.
   */
  @Override
  public Single<GoalSummary> getGoalSummary(final String shortDate) {
    // The join uses LIKE with the history short_date as the pattern, so % or _ in that value act
    // as wildcards and ASCII letters match without regard to case. SUM with no GROUP BY folds all
    // joined rows into one, e.g. intake rows of 250 and 300 give a total_water_intake of 550.
    final String _sql = "SELECT water_goal.short_date, water_goal.full_date, water_goal.water_goal, SUM(water_intake_history.water_intake_capacity) as total_water_intake FROM water_goal INNER JOIN water_intake_history ON water_goal.short_date LIKE water_intake_history.short_date WHERE water_goal.short_date = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null shortDate binds NULL, and = NULL matches no row.
    if (shortDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shortDate);
    }
    return RxRoom.createSingle(new Callable<GoalSummary>() {
      @Override
      public GoalSummary call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
          final int _cursorIndexOfFullDate = CursorUtil.getColumnIndexOrThrow(_cursor, "full_date");
          final int _cursorIndexOfWaterGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "water_goal");
          final int _cursorIndexOfTotalWaterIntake = CursorUtil.getColumnIndexOrThrow(_cursor, "total_water_intake");
          final GoalSummary _result;
          // Only the first row is read; an aggregate with no GROUP BY yields at most one row.
          if(_cursor.moveToFirst()) {
            _result = new GoalSummary();
            _result.setShortDate(_cursor.getString(_cursorIndexOfShortDate));
            final Date _tmpFullDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfFullDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfFullDate);
            }
            _tmpFullDate = DateConverter.fromTimestamp(_tmp);
            _result.setFullDate(_tmpFullDate);
            _result.setWaterGoal(_cursor.getInt(_cursorIndexOfWaterGoal));
            _result.setTotalWaterIntake(_cursor.getInt(_cursorIndexOfTotalWaterIntake));
          } else {
            // A cursor with no rows fails the Single with EmptyResultSetException carrying the SQL
            // text.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Builds one summary per history short_date whose goal full_date lies between the two dates,
   * oldest first.
   */
  @Override
  public Single<List<GoalSummary>> getDailySummaries(Date startDate, Date endDate) {
    // BETWEEN includes both ends. Rows are grouped on the history short_date, so intake rows of
    // 200 and 300 under one goal become a single row with a total of 500; goals with no intake
    // rows drop out because of the INNER JOIN.
    final String _sql = "SELECT water_goal.short_date, water_goal.full_date ,water_goal.water_goal, SUM(water_intake_history.water_intake_capacity) as total_water_intake FROM water_goal INNER JOIN water_intake_history ON water_goal.short_date LIKE water_intake_history.short_date WHERE water_goal.full_date BETWEEN ? AND ? GROUP BY water_intake_history.short_date ORDER BY water_goal.full_date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    // The bounds go through the same DateConverter as the stored full_date values, so both sides
    // of BETWEEN share one encoding; a null date binds NULL, and BETWEEN then matches nothing.
    _tmp = DateConverter.toTimestamp(startDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // The second placeholder is the upper bound of the range.
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = DateConverter.toTimestamp(endDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    return RxRoom.createSingle(new Callable<List<GoalSummary>>() {
      @Override
      public List<GoalSummary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
          final int _cursorIndexOfFullDate = CursorUtil.getColumnIndexOrThrow(_cursor, "full_date");
          final int _cursorIndexOfWaterGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "water_goal");
          final int _cursorIndexOfTotalWaterIntake = CursorUtil.getColumnIndexOrThrow(_cursor, "total_water_intake");
          final List<GoalSummary> _result = new ArrayList<GoalSummary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GoalSummary _item;
            _item = new GoalSummary();
            _item.setShortDate(_cursor.getString(_cursorIndexOfShortDate));
            final Date _tmpFullDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFullDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfFullDate);
            }
            _tmpFullDate = DateConverter.fromTimestamp(_tmp_2);
            _item.setFullDate(_tmpFullDate);
            _item.setWaterGoal(_cursor.getInt(_cursorIndexOfWaterGoal));
            _item.setTotalWaterIntake(_cursor.getInt(_cursorIndexOfTotalWaterIntake));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Monthly totals for goals whose full_date lies between the two dates; the arguments are bound
   * the same way as in getDailySummaries.
   */
  @Override
  public Single<List<GoalSummary>> getMonthlySummaries(Date startDate, Date endDate) {
    // Returns one row per month of drink_time (epoch ms, read as unixepoch seconds). short_date,
    // full_date and water_goal are bare columns, so each comes from a single row of the group rather than an
    // aggregate. total_water_intake sums the whole group.
    final String _sql = "SELECT water_goal.short_date, water_goal.full_date ,water_goal.water_goal, SUM(water_intake_history.water_intake_capacity) as total_water_intake FROM water_goal INNER JOIN water_intake_history ON water_goal.short_date LIKE water_intake_history.short_date WHERE water_goal.full_date BETWEEN ? AND ? GROUP BY strftime('%Y-%m', water_intake_history.drink_time / 1000, 'unixepoch', 'localtime') ORDER BY water_intake_history.drink_time ASC";
    // Two arguments: the start and the end of the full_date range.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = DateConverter.toTimestamp(startDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = DateConverter.toTimestamp(endDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    return RxRoom.createSingle(new Callable<List<GoalSummary>>() {
      @Override
      public List<GoalSummary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
          final int _cursorIndexOfFullDate = CursorUtil.getColumnIndexOrThrow(_cursor, "full_date");
          final int _cursorIndexOfWaterGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "water_goal");
          final int _cursorIndexOfTotalWaterIntake = CursorUtil.getColumnIndexOrThrow(_cursor, "total_water_intake");
          // Every drink_time in a group falls in the same month, so ordering groups by drink_time
          // lists the months in ascending order.
          final List<GoalSummary> _result = new ArrayList<GoalSummary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GoalSummary _item;
            _item = new GoalSummary();
            _item.setShortDate(_cursor.getString(_cursorIndexOfShortDate));
            final Date _tmpFullDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFullDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfFullDate);
            }
            _tmpFullDate = DateConverter.fromTimestamp(_tmp_2);
            _item.setFullDate(_tmpFullDate);
            _item.setWaterGoal(_cursor.getInt(_cursorIndexOfWaterGoal));
            _item.setTotalWaterIntake(_cursor.getInt(_cursorIndexOfTotalWaterIntake));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same SQL as getDailySummaries, so for the same dates it returns the same rows in the
   * same order.
   */
  @Override
  public Single<List<GoalSummary>> getDailySummaryRows(Date startDate, Date endDate) {
    final String _sql = "SELECT water_goal.short_date, water_goal.full_date, water_goal.water_goal, SUM(water_intake_history.water_intake_capacity) as total_water_intake FROM water_goal INNER JOIN water_intake_history ON water_goal.short_date LIKE water_intake_history.short_date WHERE water_goal.full_date BETWEEN ? AND ? GROUP BY water_intake_history.short_date ORDER BY water_goal.full_date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = DateConverter.toTimestamp(startDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = DateConverter.toTimestamp(endDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    return RxRoom.createSingle(new Callable<List<GoalSummary>>() {
      @Override
      public List<GoalSummary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
          final int _cursorIndexOfFullDate = CursorUtil.getColumnIndexOrThrow(_cursor, "full_date");
          final int _cursorIndexOfWaterGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "water_goal");
          final int _cursorIndexOfTotalWaterIntake = CursorUtil.getColumnIndexOrThrow(_cursor, "total_water_intake");
          final List<GoalSummary> _result = new ArrayList<GoalSummary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GoalSummary _item;
            _item = new GoalSummary();
            _item.setShortDate(_cursor.getString(_cursorIndexOfShortDate));
            final Date _tmpFullDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFullDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfFullDate);
            }
            _tmpFullDate = DateConverter.fromTimestamp(_tmp_2);
            _item.setFullDate(_tmpFullDate);
            _item.setWaterGoal(_cursor.getInt(_cursorIndexOfWaterGoal));
            _item.setTotalWaterIntake(_cursor.getInt(_cursorIndexOfTotalWaterIntake));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads every history_drink row and turns time_drink back into a Date through DateConverter.
   */
  @Override
  public Single<List<HistoryDrink>> getHistoryDrinks() {
    final String _sql = "SELECT * FROM history_drink";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<HistoryDrink>>() {
      @Override
      public List<HistoryDrink> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "g_id");
          final int _cursorIndexOfBIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "b_icon");
          final int _cursorIndexOfWaterAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "water_amount");
          final int _cursorIndexOfTimeDrink = CursorUtil.getColumnIndexOrThrow(_cursor, "time_drink");
          final List<HistoryDrink> _result = new ArrayList<HistoryDrink>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryDrink _item;
            _item = new HistoryDrink();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.gId = _cursor.getInt(_cursorIndexOfGId);
            _item.bIcon = _cursor.getInt(_cursorIndexOfBIcon);
            _item.waterAmount = _cursor.getInt(_cursorIndexOfWaterAmount);
            final Date _tmpTimeDrink;
            final Long _tmp;
            // A NULL time_drink goes to the converter as null rather than being read as a number.
            if (_cursor.isNull(_cursorIndexOfTimeDrink)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTimeDrink);
            }
            _tmpTimeDrink = DateConverter.fromTimestamp(_tmp);
            _item.timeDrink = _tmpTimeDrink;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads every cup size and maps is_default back into enabled.
   */
  @Override
  public Single<List<BufferConfig>> getWaterCups() {
    final String _sql = "SELECT * FROM water_cup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<BufferConfig>>() {
      @Override
      public List<BufferConfig> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "water_capacity");
          // The table column is named is_default, but it fills BufferConfig.enabled.
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
          final List<BufferConfig> _result = new ArrayList<BufferConfig>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BufferConfig _item;
            _item = new BufferConfig();
            _item.capacity = _cursor.getInt(_cursorIndexOfCapacity);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            // Any non-zero value counts as true, e.g. 1 gives true and 0 gives false.
            _item.enabled = _tmp != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking query: it runs on the caller's thread and returns directly, unlike the Single-based
   * reads.
   */
  @Override
  public Integer countIntakeBetween(Date startDate, Date endDate) {
    // Counts intake rows whose drink_time lies between the two dates, both ends included.
    final String _sql = "SELECT COUNT(*) FROM water_intake_history WHERE drink_time BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = DateConverter.toTimestamp(startDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = DateConverter.toTimestamp(endDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // Asks Room to throw if this blocking call is made while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // COUNT(*) returns one row even when nothing matches, so an empty range gives 0, not null.
      if (_cursor.moveToFirst()) {
        final Integer _tmp_2;
        if (_cursor.isNull(0)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(0);
        }
        _result = _tmp_2;
      } else {
        // Reached only when the cursor has no rows at all.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released here because it runs only once, whereas the Single-based reads keep
      // theirs until finalize.
      _statement.release();
    }
  }

  /**
   * Loads the goal row for shortDate and attaches the intake rows whose short_date equals it.
   */
  @Override
  public Single<GoalWithHistory> getGoalWithHistory(final String shortDate) {
    final String _sql = "SELECT * FROM water_goal WHERE water_goal.short_date = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (shortDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shortDate);
    }
    return RxRoom.createSingle(new Callable<GoalWithHistory>() {
      @Override
      public GoalWithHistory call() throws Exception {
        // The goal query and the relation query run in one transaction, so both see the same data.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
            final int _cursorIndexOfFullDate = CursorUtil.getColumnIndexOrThrow(_cursor, "full_date");
            final int _cursorIndexOfWaterGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "water_goal");
            // Keys are the distinct goal short_date values; each key gets an empty list that the
            // relation fetch then fills.
            final ArrayMap<String, ArrayList<WaterIntakeHistory>> _collectionHistory = new ArrayMap<String, ArrayList<WaterIntakeHistory>>();
            while (_cursor.moveToNext()) {
              // Rows with a NULL short_date get no entry, since there is no key to match intake
              // rows against.
              if (!_cursor.isNull(_cursorIndexOfShortDate)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfShortDate);
                if (!_collectionHistory.containsKey(_tmpKey)) {
                  _collectionHistory.put(_tmpKey, new ArrayList<WaterIntakeHistory>());
                }
              }
            }
            // Puts the cursor back before the first row once the key-collection pass is done.
            _cursor.moveToPosition(-1);
            // Fills the lists held in _collectionHistory in place; nothing is returned.
            __fetchRelationshipwaterIntakeHistoryAscomUnnamedWaterIntakeHistory(_collectionHistory);
            final GoalWithHistory _result;
            // Only the first goal row is used, even if several rows share the short_date.
            if(_cursor.moveToFirst()) {
              final WaterGoal _tmpGoal;
              // A goal object is built unless all three columns are NULL, e.g. a row with only
              // water_goal set still yields a goal.
              if (! (_cursor.isNull(_cursorIndexOfShortDate) && _cursor.isNull(_cursorIndexOfFullDate) && _cursor.isNull(_cursorIndexOfWaterGoal))) {
                _tmpGoal = new WaterGoal();
                _tmpGoal.shortDate = _cursor.getString(_cursorIndexOfShortDate);
                final Date _tmpFullDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfFullDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfFullDate);
                }
                _tmpFullDate = DateConverter.fromTimestamp(_tmp);
                _tmpGoal.fullDate = _tmpFullDate;
                _tmpGoal.waterGoal = _cursor.getInt(_cursorIndexOfWaterGoal);
              }  else  {
                _tmpGoal = null;
              }
              // The history list is looked up by the same short_date key; a NULL key, or a key
              // with no entry, leaves it null.
              ArrayList<WaterIntakeHistory> _tmpHistoryCollection = null;
              if (!_cursor.isNull(_cursorIndexOfShortDate)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfShortDate);
                _tmpHistoryCollection = _collectionHistory.get(_tmpKey_1);
              }
              // A missing list becomes an empty one, so the result's history is not null.
              if (_tmpHistoryCollection == null) {
                _tmpHistoryCollection = new ArrayList<WaterIntakeHistory>();
              }
              _result = new GoalWithHistory();
              _result.goal = _tmpGoal;
              _result.history = _tmpHistoryCollection;
            } else {
              // No goal row for the date fails the Single, and the transaction ends without being
              // marked successful.
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            // Reached only after a result is built; marking success lets endTransaction commit.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query when this callable is collected, as in the other Single-based
        // reads.
        _statement.release();
      }
    });
  }

  /**
   * Fills each list in _map with the water_intake_history rows whose short_date equals that list's
   * key; keys with no such rows keep an empty list. The lists are changed in place, so the caller
   * reads the results from the map it passed in.
   */
  public final void __fetchRelationshipwaterIntakeHistoryAscomUnnamedWaterIntakeHistory(
      final ArrayMap<String, ArrayList<WaterIntakeHistory>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map would produce IN () with no placeholders, so the method returns before building
    // any SQL.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split into chunks that stay within SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each chunk map holds the same list objects as _map, so filling a chunk fills _map's lists.
      // With a limit of 999 and 2500 keys, the calls run on chunks of 999, 999 and 502.
      ArrayMap<String, ArrayList<WaterIntakeHistory>> _tmpInnerMap = new ArrayMap<String, ArrayList<WaterIntakeHistory>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is fetched at once and replaced by a fresh map, so no single call binds
        // more than the limit.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipwaterIntakeHistoryAscomUnnamedWaterIntakeHistory(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<WaterIntakeHistory>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the remainder; this is skipped when the key count is an exact multiple of the
      // limit, e.g. 1998 keys give two full chunks and no tail.
      if (_tmpIndex > 0) {
        __fetchRelationshipwaterIntakeHistoryAscomUnnamedWaterIntakeHistory(_tmpInnerMap);
      }
      // The chunked calls have already filled the lists, so no query runs for the whole map.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`short_date`,`water_intake_capacity`,`drink_time` FROM `water_intake_history` WHERE `short_date` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one ? per key, joined by commas, e.g. three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key and no others.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows the key set's iteration order; the order does not matter, because rows are
    // matched back by key and not by position.
    for (String _item : __mapKeySet) {
      // A null key binds NULL, which no IN comparison matches, so its list stays empty.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Opens no transaction of its own; getGoalWithHistory calls it inside the transaction it
    // holds.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing when a column is absent.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "short_date");
      // Without the key column, rows cannot be matched to lists, so the method stops; the finally
      // still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfShortDate = CursorUtil.getColumnIndex(_cursor, "short_date");
      final int _cursorIndexOfWaterIntakeCapacity = CursorUtil.getColumnIndex(_cursor, "water_intake_capacity");
      final int _cursorIndexOfDrinkTime = CursorUtil.getColumnIndex(_cursor, "drink_time");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          // Rows whose short_date is not a key of this map are skipped.
          final ArrayList<WaterIntakeHistory> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final WaterIntakeHistory _item_1;
            _item_1 = new WaterIntakeHistory();
            // Each field is set only when its column exists; otherwise it keeps the value a new
            // WaterIntakeHistory starts with.
            if (_cursorIndexOfId != -1) {
              _item_1.id = _cursor.getInt(_cursorIndexOfId);
            }
            if (_cursorIndexOfShortDate != -1) {
              _item_1.shortDate = _cursor.getString(_cursorIndexOfShortDate);
            }
            if (_cursorIndexOfWaterIntakeCapacity != -1) {
              _item_1.waterIntakeCapacity = _cursor.getInt(_cursorIndexOfWaterIntakeCapacity);
            }
            if (_cursorIndexOfDrinkTime != -1) {
              final Date _tmpDrinkTime;
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfDrinkTime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfDrinkTime);
              }
              _tmpDrinkTime = DateConverter.fromTimestamp(_tmp);
              _item_1.drinkTime = _tmpDrinkTime;
            }
            // Appends to the list that _map shares with the caller, in cursor order.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the cursor on every path, including the early return above.
      _cursor.close();
    }
  }
}

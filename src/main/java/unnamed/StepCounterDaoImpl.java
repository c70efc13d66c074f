/*
 * Runs the step-tracking reads and writes against a Room database, covering the step_counter table
 * and the step_data_local and time_data_local tables. Read methods work in one of two ways. Some
 * return an RxJava Single whose Callable runs a pooled RoomSQLiteQuery on each subscription and
 * releases it only in finalize. Others query at once on the calling thread. Writes go through one
 * insertion adapter or through SharedSQLiteStatement fields built in the constructor, each wrapped
 * in begin, setTransactionSuccessful and end, so a throw rolls it back. Cursors are mapped by
 * column name, and stored longs become Date through DateConverter.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Query methods build their SQL and pooled statement on every call. Only the insert adapter and
 * the write statements live in fields, so their compiled statements are reused across calls on one
 * instance.
 */
public final class StepCounterDaoImpl extends StepDao {
    /**
     * Passed to every adapter and shared statement in the constructor. It runs every query, cursor
     * and transaction in this class.
     */
    public final RoomDatabase __db;
    /**
     * Compiled once and shared by insertStepCounters, upsertStepCounters and
     * insertStepCounterAsync, so all three follow the same INSERT OR REPLACE conflict rule.
     */
    public final EntityInsertionAdapter<DailyStepRecord> __insertionAdapterOfDailyStepRecord;
    /**
     * Each shared statement below is acquired, bound, executed and then released in a finally
     * block. Acquire hands back the cached compiled statement when it is free, so binding must
     * follow acquire. Releasing in finally frees it for the next call even when execution throws.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateStepAndTime;
    public final SharedSQLiteStatement __preparedStmtOfUpdateTimeActive;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;
    public final SharedSQLiteStatement __preparedStmtOfClearStepData;
    public final SharedSQLiteStatement __preparedStmtOfClearTimeData;

    public StepCounterDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDailyStepRecord = new EntityInsertionAdapter<DailyStepRecord>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that breaks a uniqueness constraint is deleted and this
                // one inserted, so every column is overwritten, not only the counts.
                return "INSERT OR REPLACE INTO `step_counter` (`short_date`,`date`,`date_int`,`step`,`time_active`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DailyStepRecord value) {
                // Binding indexes 1 to 5 follow the column list in createQuery. A null shortDate
                // is bound as SQL NULL instead of failing in Java.
                if (value.shortDate == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.shortDate);
                }
                // A null Long from the converter is written as NULL. The readers below check the
                // date column for NULL and pass null back through fromTimestamp.
                final Long _tmp = DateConverter.toTimestamp(value.date);
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                stmt.bindLong(3, value.dateInt);
                stmt.bindLong(4, value.steps);
                stmt.bindLong(5, value.timeActive);
            }
        };
        // The update adapter is created but never kept or used.
        new EntityDeletionOrUpdateAdapter<DailyStepRecord>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `step_counter` SET `short_date` = ?,`date` = ?,`date_int` = ?,`step` = ?,`time_active` = ? WHERE `short_date` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DailyStepRecord value) {
                if (value.shortDate == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.shortDate);
                }
                final Long _tmp = DateConverter.toTimestamp(value.date);
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                stmt.bindLong(3, value.dateInt);
                stmt.bindLong(4, value.steps);
                stmt.bindLong(5, value.timeActive);
                if (value.shortDate == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.shortDate);
                }
            }
        };
        // Changes step and time_active only on rows whose short_date equals the bound value. A
        // short_date with no row changes nothing and inserts nothing.
        this.__preparedStmtOfUpdateStepAndTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE step_counter SET step=?, time_active=? WHERE short_date=? ";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateTimeActive = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Touches only time_active, so the stored step value stays as it was.
                final String _query = "UPDATE step_counter SET time_active=? WHERE short_date = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The comparison is strict. With 10 bound, a row with date_int 9 is removed and
                // one with 10 is kept.
                final String _query = "DELETE FROM step_counter WHERE date_int < ?";
                return _query;
            }
        };
        this.__preparedStmtOfClearStepData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Empties the whole step_data_local table. step_counter is not touched by this
                // statement.
                final String _query = "DELETE FROM step_data_local";
                return _query;
            }
        };
        this.__preparedStmtOfClearTimeData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM time_data_local";
                return _query;
            }
        };
    }

    @Override
    public Single<List<DailyStepRecord>> getAllStepCounters() {
        // Returns every step_counter row, lowest date_int first. An empty table gives an empty
        // list, because only the single-value reads below raise EmptyResultSetException.
        final String _sql = "SELECT * FROM step_counter ORDER BY date_int ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The statement is acquired once here and reused by every subscription, so each subscribe
        // re-reads the table. It goes back to the pool only when finalize runs on the Callable.
        return RxRoom.createSingle(new Callable<List<DailyStepRecord>>() {
            @Override
            public List<DailyStepRecord> call() throws Exception {
                // The false argument asks DBUtil not to copy the cursor first. The live cursor
                // must therefore be closed in the finally block below.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Each index is looked up by name once, before the loop. If a column is
                    // missing from the schema, an IllegalArgumentException is thrown before any
                    // record is built.
                    final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfDateInt = CursorUtil.getColumnIndexOrThrow(_cursor, "date_int");
                    final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
                    final int _cursorIndexOfTimeActive = CursorUtil.getColumnIndexOrThrow(_cursor, "time_active");
                    // getCount pre-sizes the list to the exact number of rows returned.
                    final List<DailyStepRecord> _result = new ArrayList<DailyStepRecord>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DailyStepRecord _item;
                        _item = new DailyStepRecord();
                        final String _tmpShortDate;
                        _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
                        _item.shortDate = _tmpShortDate;
                        final Date _tmpDate;
                        final Long _tmp;
                        // NULL is tested first because getLong reads NULL as 0. Passing null
                        // instead leaves the choice of Date for a missing value to DateConverter.
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = DateConverter.fromTimestamp(_tmp);
                        _item.date = _tmpDate;
                        final int _tmpDateInt;
                        // Numeric columns are read without a NULL check, so a NULL step, date_int
                        // or time_active becomes 0.
                        _tmpDateInt = _cursor.getInt(_cursorIndexOfDateInt);
                        _item.dateInt = _tmpDateInt;
                        final int _tmpStep;
                        _tmpStep = _cursor.getInt(_cursorIndexOfStep);
                        _item.steps = _tmpStep;
                        final long _tmpTimeActive;
                        _tmpTimeActive = _cursor.getLong(_cursorIndexOfTimeActive);
                        _item.timeActive = _tmpTimeActive;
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

    @Override
    public Single<Integer> getTotalSteps() {
        // SUM over the whole table always yields one row. With rows of 300 and 700 steps it emits
        // 1000. On an empty table that row holds NULL, so the Single fails with
        // EmptyResultSetException instead of emitting 0.
        final String _sql = "SELECT SUM(step) FROM step_counter";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            // The total is read with getInt, so the emitted value is limited to
                            // int range.
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    if(_result == null) {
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

    @Override
    public void insertStepCounters(List<DailyStepRecord> counters) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDailyStepRecord.insert(counters);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void upsertStepCounters(List<DailyStepRecord> counters) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDailyStepRecord.insert(counters);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<List<StepDataLocal>> getAllStepDataLocal() {
        // Newest date first. Under DESC, SQLite puts rows with a NULL date last, since it sorts
        // NULL below every value.
        final String _sql = "SELECT * FROM step_data_local ORDER BY date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<StepDataLocal>>() {
            @Override
            public List<StepDataLocal> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfToday = CursorUtil.getColumnIndexOrThrow(_cursor, "today");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
                    final int _cursorIndexOfTimeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "time_count");
                    // gfit is read as a plain int with no NULL check, like id and step, so a NULL
                    // becomes 0.
                    final int _cursorIndexOfGfit = CursorUtil.getColumnIndexOrThrow(_cursor, "gfit");
                    final List<StepDataLocal> _result = new ArrayList<StepDataLocal>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final StepDataLocal _item;
                        _item = new StepDataLocal();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.id = _tmpId;
                        final String _tmpToday;
                        _tmpToday = _cursor.getString(_cursorIndexOfToday);
                        _item.today = _tmpToday;
                        final Date _tmpDate;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = DateConverter.fromTimestamp(_tmp);
                        _item.date = _tmpDate;
                        final int _tmpStep;
                        _tmpStep = _cursor.getInt(_cursorIndexOfStep);
                        _item.step = _tmpStep;
                        final long _tmpTimeCount;
                        _tmpTimeCount = _cursor.getLong(_cursorIndexOfTimeCount);
                        _item.timeCount = _tmpTimeCount;
                        final int _tmpGfit;
                        _tmpGfit = _cursor.getInt(_cursorIndexOfGfit);
                        _item.gfit = _tmpGfit;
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

    @Override
    public Single<Long> getTimeActiveForDate(String shortDate) {
        // GROUP BY makes the query return no row at all when nothing matches. A missing date
        // therefore fails the Single with EmptyResultSetException rather than emitting 0. Several
        // rows sharing the date are summed, so 60 and 40 give 100.
        final String _sql = "SELECT  SUM(time_active) FROM step_counter WHERE short_date = ? GROUP BY short_date";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument is bound as NULL. Because NULL = NULL is not true in SQL, no row matches
        // and the Single fails with EmptyResultSetException.
        if (shortDate == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, shortDate);
        }
        return RxRoom.createSingle(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Long _result;
                    if (_cursor.moveToFirst()) {
                        final Long _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    if(_result == null) {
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

    @Override
    public Single<DailyStepRecord> getStepCounterByDate(String shortDate) {
        // Only the first row the cursor returns is mapped; any further rows with the same
        // short_date are ignored. No row, including for a null argument, fails the Single with
        // EmptyResultSetException.
        final String _sql = "SELECT * FROM step_counter WHERE short_date = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (shortDate == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, shortDate);
        }
        return RxRoom.createSingle(new Callable<DailyStepRecord>() {
            @Override
            public DailyStepRecord call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfDateInt = CursorUtil.getColumnIndexOrThrow(_cursor, "date_int");
                    final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
                    final int _cursorIndexOfTimeActive = CursorUtil.getColumnIndexOrThrow(_cursor, "time_active");
                    final DailyStepRecord _result;
                    if (_cursor.moveToFirst()) {
                        _result = new DailyStepRecord();
                        final String _tmpShortDate;
                        _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
                        _result.shortDate = _tmpShortDate;
                        final Date _tmpDate;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = DateConverter.fromTimestamp(_tmp);
                        _result.date = _tmpDate;
                        final int _tmpDateInt;
                        _tmpDateInt = _cursor.getInt(_cursorIndexOfDateInt);
                        _result.dateInt = _tmpDateInt;
                        final int _tmpStep;
                        _tmpStep = _cursor.getInt(_cursorIndexOfStep);
                        _result.steps = _tmpStep;
                        final long _tmpTimeActive;
                        _tmpTimeActive = _cursor.getLong(_cursorIndexOfTimeActive);
                        _result.timeActive = _tmpTimeActive;
                    } else {
                        _result = null;
                    }
                    if(_result == null) {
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

    @Override
    public DailyStepRecord getYearlyStepSummary(String year) {
        // strftime('%Y', short_date) yields NULL when SQLite cannot parse short_date as a time
        // value. Such rows never equal any bound year.
        final String _sql = "SELECT *, SUM(step) AS step FROM step_counter WHERE strftime('%Y', short_date) = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (year == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, year);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDateInt = CursorUtil.getColumnIndexOrThrow(_cursor, "date_int");
            final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
            final int _cursorIndexOfTimeActive = CursorUtil.getColumnIndexOrThrow(_cursor, "time_active");
            final int _cursorIndexOfStep_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
            final DailyStepRecord _result;
            if (_cursor.moveToFirst()) {
                _result = new DailyStepRecord();
                final String _tmpShortDate;
                _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
                _result.shortDate = _tmpShortDate;
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.fromTimestamp(_tmp);
                _result.date = _tmpDate;
                final int _tmpDateInt;
                _tmpDateInt = _cursor.getInt(_cursorIndexOfDateInt);
                _result.dateInt = _tmpDateInt;
                final int _tmpStep;
                _tmpStep = _cursor.getInt(_cursorIndexOfStep);
                _result.steps = _tmpStep;
                final long _tmpTimeActive;
                _tmpTimeActive = _cursor.getLong(_cursorIndexOfTimeActive);
                _result.timeActive = _tmpTimeActive;
                // The aliased SUM(step) column overrides the plain step value.
                _result.steps = _cursor.getInt(_cursorIndexOfStep_1);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // No Single holds this statement, so it is returned to the pool as soon as the cursor
            // is closed.
            _statement.release();
        }
    }

    @Override
    public List<TimeDataLocal> getAllTimeDataLocal() {
        final String _sql = "SELECT * FROM time_data_local  ORDER BY date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfToday = CursorUtil.getColumnIndexOrThrow(_cursor, "today");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTimeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "time_count");
            final List<TimeDataLocal> _result = new ArrayList<TimeDataLocal>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TimeDataLocal _item;
                _item = new TimeDataLocal();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpToday;
                _tmpToday = _cursor.getString(_cursorIndexOfToday);
                _item.today = _tmpToday;
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.fromTimestamp(_tmp);
                _item.date = _tmpDate;
                final long _tmpTimeCount;
                _tmpTimeCount = _cursor.getLong(_cursorIndexOfTimeCount);
                _item.timeCount = _tmpTimeCount;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Completable insertStepCounterAsync(final DailyStepRecord data) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfDailyStepRecord.insert(data);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public void clearTimeData() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTimeData.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearTimeData.release(_stmt);
        }
    }

    @Override
    public Completable updateStepAndTime(final String shortDate, final int step, final long timeActive) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStepAndTime.acquire();
                int _argIndex = 1;
                // Bind order follows the SQL: step first, time_active second, then short_date in
                // the WHERE clause at index 3.
                _stmt.bindLong(_argIndex, step);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, timeActive);
                _argIndex = 3;
                if (shortDate == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, shortDate);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdateStepAndTime.release(_stmt);
                }
            }
        });
    }

    @Override
    public void updateTimeActive(final String shortDate, final long timeActive) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimeActive.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timeActive);
        _argIndex = 2;
        if (shortDate == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, shortDate);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTimeActive.release(_stmt);
        }
    }

    @Override
    public Single<List<DailyStepRecord>> getMonthlyStepCounters(int startDateInt, int endDateInt) {
        // Keeps rows with date_int inclusively in range, so BETWEEN 10 AND 20 keeps both 10 and
        // 20. It then groups them by the year-month text of short_date and sums step and
        // time_active per group. Each list element stands for one month, and its short_date, date
        // and date_int come from one row of that group. A start above the end gives an empty list,
        // and rows whose short_date strftime cannot parse all fall into one NULL group.
        final String _sql = "SELECT *, SUM(step) AS step, SUM(time_active) AS time_active FROM step_counter WHERE date_int BETWEEN ? AND ? GROUP BY strftime('%Y-%m', short_date)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startDateInt);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endDateInt);
        return RxRoom.createSingle(new Callable<List<DailyStepRecord>>() {
            @Override
            public List<DailyStepRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfDateInt = CursorUtil.getColumnIndexOrThrow(_cursor, "date_int");
                    final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
                    final int _cursorIndexOfTimeActive = CursorUtil.getColumnIndexOrThrow(_cursor, "time_active");
                    // Looking up the same name again on the same cursor returns the same index as
                    // the earlier lookup.
                    final int _cursorIndexOfStep_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
                    final int _cursorIndexOfTimeActive_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_active");
                    final List<DailyStepRecord> _result = new ArrayList<DailyStepRecord>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DailyStepRecord _item;
                        _item = new DailyStepRecord();
                        final String _tmpShortDate;
                        _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
                        _item.shortDate = _tmpShortDate;
                        final Date _tmpDate;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = DateConverter.fromTimestamp(_tmp);
                        _item.date = _tmpDate;
                        final int _tmpDateInt;
                        _tmpDateInt = _cursor.getInt(_cursorIndexOfDateInt);
                        _item.dateInt = _tmpDateInt;
                        final int _tmpStep;
                        _tmpStep = _cursor.getInt(_cursorIndexOfStep);
                        _item.steps = _tmpStep;
                        final long _tmpTimeActive;
                        _tmpTimeActive = _cursor.getLong(_cursorIndexOfTimeActive);
                        _item.timeActive = _tmpTimeActive;
                        // The aliased SUM columns override the plain values.
                        _item.steps = _cursor.getInt(_cursorIndexOfStep_1);
                        _item.timeActive = _cursor.getLong(_cursorIndexOfTimeActive_1);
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

    @Override
    public DailyStepRecord getMonthlyStepSummary(String yearMonth) {
        final String _sql = "SELECT *, SUM(step) AS step FROM step_counter WHERE strftime('%Y-%m', short_date) = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (yearMonth == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, yearMonth);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDateInt = CursorUtil.getColumnIndexOrThrow(_cursor, "date_int");
            final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
            final int _cursorIndexOfTimeActive = CursorUtil.getColumnIndexOrThrow(_cursor, "time_active");
            final int _cursorIndexOfStep_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
            final DailyStepRecord _result;
            if (_cursor.moveToFirst()) {
                _result = new DailyStepRecord();
                final String _tmpShortDate;
                _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
                _result.shortDate = _tmpShortDate;
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.fromTimestamp(_tmp);
                _result.date = _tmpDate;
                final int _tmpDateInt;
                _tmpDateInt = _cursor.getInt(_cursorIndexOfDateInt);
                _result.dateInt = _tmpDateInt;
                final int _tmpStep;
                _tmpStep = _cursor.getInt(_cursorIndexOfStep);
                _result.steps = _tmpStep;
                final long _tmpTimeActive;
                _tmpTimeActive = _cursor.getLong(_cursorIndexOfTimeActive);
                _result.timeActive = _tmpTimeActive;
                _result.steps = _cursor.getInt(_cursorIndexOfStep_1);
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
    public Completable deleteOlderThan(final int dateInt) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, dateInt);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteOlderThan.release(_stmt);
                }
            }
        });
    }

    @Override
    public void clearStepData() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearStepData.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearStepData.release(_stmt);
        }
    }

    @Override
    public Single<List<DailyStepRecord>> getStepCountersBetween(int startDateInt, int endDateInt) {
        // GROUP BY short_date with no aggregate collapses rows that share a short_date into one
        // record. Its columns come from one row of that group, and steps are not summed. The range
        // is inclusive, and a start above the end yields an empty list.
        final String _sql = "SELECT * FROM step_counter WHERE date_int BETWEEN ? AND ?  GROUP BY short_date";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startDateInt);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endDateInt);
        return RxRoom.createSingle(new Callable<List<DailyStepRecord>>() {
            @Override
            public List<DailyStepRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfDateInt = CursorUtil.getColumnIndexOrThrow(_cursor, "date_int");
                    final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
                    final int _cursorIndexOfTimeActive = CursorUtil.getColumnIndexOrThrow(_cursor, "time_active");
                    final List<DailyStepRecord> _result = new ArrayList<DailyStepRecord>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DailyStepRecord _item;
                        _item = new DailyStepRecord();
                        final String _tmpShortDate;
                        _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
                        _item.shortDate = _tmpShortDate;
                        final Date _tmpDate;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = DateConverter.fromTimestamp(_tmp);
                        _item.date = _tmpDate;
                        final int _tmpDateInt;
                        _tmpDateInt = _cursor.getInt(_cursorIndexOfDateInt);
                        _item.dateInt = _tmpDateInt;
                        final int _tmpStep;
                        _tmpStep = _cursor.getInt(_cursorIndexOfStep);
                        _item.steps = _tmpStep;
                        final long _tmpTimeActive;
                        _tmpTimeActive = _cursor.getLong(_cursorIndexOfTimeActive);
                        _item.timeActive = _tmpTimeActive;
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

    @Override
    public DailyStepRecord getDailyStepSummary(String date) {
        // Unlike the yearly and monthly summaries, GROUP BY here means a date with no rows
        // produces no row, so the method returns null. When rows match, the alias totals their
        // steps: 300 and 200 give 500.
        final String _sql = "SELECT *, SUM(step) AS step FROM step_counter WHERE short_date = ? GROUP BY short_date";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        // Checked before querying because this method blocks the calling thread instead of
        // deferring to a Single.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "short_date");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDateInt = CursorUtil.getColumnIndexOrThrow(_cursor, "date_int");
            final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
            final int _cursorIndexOfTimeActive = CursorUtil.getColumnIndexOrThrow(_cursor, "time_active");
            final int _cursorIndexOfStep_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
            final DailyStepRecord _result;
            if (_cursor.moveToFirst()) {
                _result = new DailyStepRecord();
                final String _tmpShortDate;
                _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
                _result.shortDate = _tmpShortDate;
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.fromTimestamp(_tmp);
                _result.date = _tmpDate;
                final int _tmpDateInt;
                _tmpDateInt = _cursor.getInt(_cursorIndexOfDateInt);
                _result.dateInt = _tmpDateInt;
                final int _tmpStep;
                _tmpStep = _cursor.getInt(_cursorIndexOfStep);
                _result.steps = _tmpStep;
                final long _tmpTimeActive;
                _tmpTimeActive = _cursor.getLong(_cursorIndexOfTimeActive);
                _result.timeActive = _tmpTimeActive;
                _result.steps = _cursor.getInt(_cursorIndexOfStep_1);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Returned to the pool directly, as with the other synchronous reads.
            _statement.release();
        }
    }
}

/*
 * Stores notification records in one SQLite table and reads them back through a shared
 * SQLiteOpenHelper. The table only exists once the SQL from createTableSql has been executed, so
 * that must happen before any other method is used. Each method gets its own database handle from
 * the helper, and most close it again before returning. Write methods catch and print failures
 * instead of throwing. Read methods map empty results to false, 0 or an empty list.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NotificationDao {
    /**
     * Set once by the constructor; every query and write obtains its SQLiteDatabase from this
     * helper.
     */
    public SQLiteOpenHelper dbHelper;

    public NotificationDao(SQLiteOpenHelper sqLiteOpenHelper) {
        dbHelper = sqLiteOpenHelper;
    }

    /**
     * Only builds the statement; the caller must execute it. IF NOT EXISTS lets it run again on an
     * existing database without failing.
     */
    public String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS table_notification ( id LONG PRIMARY KEY, uuid TEXT, type INTEGER, obj1 TEXT, obj2 TEXT, obj3 TEXT, action_noti INTEGER, is_read INTEGER,follower INTEGER ) ";
    }

    /**
     * Copies every field of the notification into one row. A row whose id is already present is
     * not inserted, because SQLiteDatabase.insert reports the error through its return value, and
     * that value is ignored here.
     */
    public void insertNotification(Notification2 notification2) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", notification2.id);
            contentValues.put("uuid", notification2.uuid);
            contentValues.put("type", notification2.type);
            contentValues.put("obj1", notification2.obj1);
            contentValues.put("obj2", notification2.obj2);
            contentValues.put("obj3", notification2.obj3);
            contentValues.put("action_noti", notification2.actionNoti);
            contentValues.put("is_read", notification2.isRead);
            contentValues.put("follower", notification2.follower);
            db.insert("table_notification", null, contentValues);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets is_read on the row whose id matches noti_id. If no row matches, nothing changes and no
     * error is raised.
     */
    public void updateReadStatus(String noti_id, int is_read) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_read", is_read);
            db.update("table_notification", contentValues, "id = ? ", new String[]{noti_id});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes at most the row with the matching id, since id is the primary key.
     */
    public void deleteById(String noti_id) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("table_notification", "id = ? ", new String[]{noti_id});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one page of a user's notifications, newest id first. For example, start=20 and
     * limit=10 skips the 20 highest ids and returns the next 10.
     */
    public List<Notification2> queryNotifications(String NuserUuid, int start, int limit) {
        List<Notification2> notifications = new LinkedList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "SELECT * FROM table_notification WHERE uuid =? ORDER BY id DESC " + " LIMIT ? OFFSET ?";
        // The limit and offset are bound as strings because rawQuery takes only String arguments.
        Cursor cursor = db.rawQuery(query, new String[]{NuserUuid, String.valueOf(limit), String.valueOf(start)});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Notification2.NotificationBuilder notificationBuilder = new Notification2.NotificationBuilder();
                        notificationBuilder.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        notificationBuilder.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                        notificationBuilder.setType(cursor.getInt(cursor.getColumnIndex("type")));
                        notificationBuilder.setObj1(cursor.getString(cursor.getColumnIndex("obj1")));
                        notificationBuilder.setObj2(cursor.getString(cursor.getColumnIndex("obj2")));
                        notificationBuilder.setObj3(cursor.getString(cursor.getColumnIndex("obj3")));
                        notificationBuilder.setActionNoti(cursor.getInt(cursor.getColumnIndex("action_noti")));
                        notificationBuilder.setFollower(cursor.getInt(cursor.getColumnIndex("follower")));
                        notificationBuilder.setIsRead(cursor.getInt(cursor.getColumnIndex("is_read")));
                        notifications.add(notificationBuilder.build());
                    } while (cursor.moveToNext());
                    // The finally block still closes the cursor and the database after this
                    // return.
                    return notifications;
                }
            } catch (Exception e) {
                // If reading a row fails, the partly filled list is dropped and the empty list
                // below is returned.
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                db.close();
            }
        } else {
            db.close();
        }
        // Reached when no rows match or an error occurred. Collections.emptyList() is immutable,
        // so callers must not add to the result.
        return Collections.emptyList();
    }

    public int countUnreadByUuid(String uuid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Only rows with is_read exactly 0 count as unread. The row count of the cursor is the
        // result.
        String query = "SELECT * FROM table_notification WHERE is_read = 0 AND uuid =?";
        Cursor cursor = db.rawQuery(query, new String[]{uuid});
        int size = cursor.getCount();
        cursor.close();
        return size;
    }

    public boolean existsByObj1AndObj2(String obj1, String obj2) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Matches only rows of type 2. The count of matches decides the result.
        String query = "SELECT * FROM table_notification WHERE obj1 =? AND obj2 =? AND type =?";
        Cursor cursor = db.rawQuery(query, new String[]{obj1, obj2, String.valueOf(2)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }


    public boolean existsByObj1(String obj1) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Same check as existsByObj1AndObj2, but for rows of type 1, keyed by obj1 alone.
        String query = "SELECT * FROM table_notification WHERE obj1 =? AND type =?";
        Cursor cursor = db.rawQuery(query, new String[]{obj1, String.valueOf(1)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * Returns the highest id among type 1 rows, or 0 when there are none or the read fails. A real
     * id of 0 therefore looks the same as no row.
     */
    public long queryLatestId() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * FROM table_notification WHERE type =? ORDER BY id DESC " + " LIMIT 1 ";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(1)});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(cursor.getColumnIndex("id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                db.close();
            }

        } else {
            db.close();
        }
        return 0;
    }
    /**
     * Like queryLatestId, but limited to type 2 rows with the given obj2. It also returns 0 when
     * nothing matches.
     */
    public long queryLatestIdByObj2(String obj2) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * FROM table_notification WHERE obj2 =? AND type =? ORDER BY id DESC " + " LIMIT 1 ";
        Cursor cursor = db.rawQuery(sql, new String[]{obj2,String.valueOf(2)});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(cursor.getColumnIndex("id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                db.close();
            }
        } else {
            db.close();
        }
        return 0;
    }
}

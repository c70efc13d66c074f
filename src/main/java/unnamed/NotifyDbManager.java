/*
 * Single SQLite helper for the notification center. init only stores the application context, and
 * getInstance later builds the helper from it, so init must run before the first getInstance. The
 * helper owns one NotificationDao, whose create statement builds the schema.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the notification center ("notify_center.db"), opened on the application
 * context the Application hands to init.
 */
public class NotifyDbManager extends SQLiteOpenHelper {

    public static Context appContext;
    public static NotifyDbManager instance;
    public final NotificationDao notificationDao;

    public NotifyDbManager(Context context) {
        // Version 1. onUpgrade runs only if this number is raised, and then reruns the same create
        // statement as onCreate.
        super(context, "notify_center.db", null, 1);
        notificationDao = new NotificationDao(this);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized NotifyDbManager getInstance() {
        // Synchronized, so concurrent first calls create one helper. SQLiteOpenHelper opens the
        // database file only on the first read or write.
        if (instance == null) {
            instance = new NotifyDbManager(appContext);
        }
        return instance;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(notificationDao.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(notificationDao.createTableSql());
    }
}

/*
 * Schedules, cancels and posts the water reminder. scheduleReminder and cancelReminder both build
 * the same broadcast PendingIntent through buildAlarmIntent, so a cancel matches the alarm set
 * before. showReminder posts the notification under a fixed id; its tap and its action reach
 * MainActivity through mainIntent, each with its own boolean extra.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.alarm.AlarmReceiver;
import com.norbefen.stepcounter.tracker.drinkwater.reminder.ReminderDrinkActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;

/**
 * The water reminder: one alarm at the next reminder time of the day's plan, delivered to
 * AlarmReceiver, and the reminder notification it posts (id 13541) with the full-screen reminder.
 */
public class WaterAlarms {
    /**
     * Together with the AlarmReceiver target and request code 2, this action identifies the
     * PendingIntent, so set and cancel must keep building it the same way.
     */
    public static final String ACTION_REMINDER = "com.step.intent.action.ALARM_WATER_REMINDER";
    public static final int NOTIFICATION_ID = 13541;
    public static final String CHANNEL_ID = "drink_water_reminder";

    public static void scheduleReminder(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        PendingIntent intent = buildAlarmIntent(context);
        alarmManager.cancel(intent);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; set() is inexact on newer
        // Android, so the reminder may fire somewhat late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, DateTimeUtils.getNextReminderTime(context), intent);
    }

    public static void cancelReminder(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        alarmManager.cancel(buildAlarmIntent(context));
    }

    // Request code 2: the daily alarms of ReminderAlarms use 0, 1 and 3.
    public static PendingIntent buildAlarmIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_REMINDER);
        return PendingIntent.getBroadcast(context, 2, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Posts the reminder while water reminders are on: a tap opens the home tab, "setting" the
     * reminder settings, and the full-screen intent the reminder screen.
     */
    public static void showReminder(Context context) {
        // The preference is read when posting, so with reminders off a firing alarm shows nothing.
        if (!AppPreferences.getInstance(context).isReminderWater()) return;
        // Channels exist only from Android 8.0; re-creating an existing channel only updates its
        // name, so this runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.drink_reminder_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent reminder = new Intent(context, ReminderDrinkActivity.class);
        // NEW_TASK is required to start an activity from a context that is not an activity, such
        // as a receiver's.
        reminder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.nz)
                .setContentTitle(context.getString(R.string.drink_reminder_title))
                .setContentText(context.getString(R.string.drink_reminder_text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setAutoCancel(true)
                .setContentIntent(mainIntent(context, "notifi_drink_water_now", 4))
                .addAction(0, context.getString(R.string.drink_reminder_setting),
                        mainIntent(context, "notifi_drink_water_setting", 5))
                .setFullScreenIntent(PendingIntent.getActivity(context, 6, reminder,
                        PendingIntent.FLAG_UPDATE_CURRENT), true);
        // The fixed id makes each reminder replace the one still shown instead of stacking.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Request codes 4 and 5 keep the two MainActivity intents apart: extras are ignored when
     * PendingIntents are matched, so a shared code would let FLAG_UPDATE_CURRENT overwrite one
     * intent's extra with the other's.
     */
    public static PendingIntent mainIntent(Context context, String extra, int requestCode) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(extra, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}

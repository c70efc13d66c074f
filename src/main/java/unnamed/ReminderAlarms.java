/*
 * Registers three daily broadcasts to AlarmReceiver, at 6:30, 21:00 and 19:00, and first enables
 * StepBootReceiver. Each PendingIntent is built with its own action and request code (0, 1 and 3)
 * and is cancelled before it is set again. A PendingIntent built with the same action, receiver
 * and request code matches the earlier one, so each call to scheduleAlarms replaces the previous
 * alarms instead of adding more. The repeating alarms are inexact, so the system may deliver them
 * later than the set time.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.norbefen.stepcounter.tracker.alarm.AlarmReceiver;
import com.norbefen.stepcounter.tracker.receiver.StepBootReceiver;

import java.util.Calendar;

public class ReminderAlarms {
    public static void scheduleAlarms(Context context) {
        enableBootReceiver(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With no AlarmManager service, nothing is scheduled, though the boot receiver has already
        // been enabled.
        if (alarmManager == null) return;

        // PendingIntent cho từng alarm
        PendingIntent statsIntent = buildAlarmIntent(context, "com.step.intent.action.ALARM_STATISTICS", 0);
        PendingIntent syncIntent = buildAlarmIntent(context, "com.step.intent.action.ALARM_SYNC_DATA", 1);
        PendingIntent newPostIntent = buildAlarmIntent(context, "com.step.intent.action.ALARM_NEW_POST", 3);

        // Hủy alarm cũ
        alarmManager.cancel(statsIntent);
        alarmManager.cancel(syncIntent);
        alarmManager.cancel(newPostIntent);

        // Lấy thời gian thực
        long statsTime = nextTriggerMillis(6, 30);   // 6:30
        long syncTime = nextTriggerMillis(21, 0);    // 21:00
        long newPostTime = nextTriggerMillis(19, 0); // 19:00

        // Đặt alarm lặp lại mỗi 24h
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, statsTime, AlarmManager.INTERVAL_DAY, statsIntent);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, syncTime, AlarmManager.INTERVAL_DAY, syncIntent);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, newPostTime, AlarmManager.INTERVAL_DAY, newPostIntent);
    }

    // Bật BootReceiver
    public static void enableBootReceiver(Context context) {
        try {
            ComponentName receiver = new ComponentName(context, StepBootReceiver.class);
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Tính thời gian trigger tiếp theo
    public static long nextTriggerMillis(int hourOfDay, int minute) {
        // Today's date with the given hour and minute; seconds and milliseconds keep their current
        // values. If that time has already passed, it adds 86,400,000 ms: at 20:15 a request for
        // 19:00 gives 19:00 tomorrow, and a request for 21:00 gives 21:00 today.
        long now = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);

        long triggerTime = cal.getTimeInMillis();
        if (now > triggerTime) triggerTime += 24 * 60 * 60 * 1000; // cộng thêm 1 ngày
        return triggerTime;
    }

    // Tạo PendingIntent cho AlarmReceiver
    public static PendingIntent buildAlarmIntent(Context context, String action, int id) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, id, intent, 0);
    }
}

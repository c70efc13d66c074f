/*
 * Fires or schedules the app's alarm-job broadcast to AppReceiver. sendAlarmBroadcast sends it at
 * once. scheduleAlarmJob first checks that activity-recognition permission, policy consent and
 * step notifications all allow it. It then sets an exact wall-clock alarm that fires after the
 * given delay. On Lollipop and later it also queues a persisted StepJobService job with the same
 * delay, so the work can wake by either route.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.norbefen.stepcounter.tracker.receiver.AppReceiver;
import com.norbefen.stepcounter.tracker.service.StepJobService;

import java.util.concurrent.TimeUnit;

public class AlarmScheduler {
    public static void sendAlarmBroadcast (Context context){
        try {
            Intent alarm = new Intent(context, AppReceiver.class);
            // Limits delivery of the broadcast to the app's own package, on top of naming
            // AppReceiver as the explicit component.
            alarm.setPackage("com.norbefen.stepcounter.tracker");
            alarm.setAction("com.norbefen.stepcounter.tracker.ACTION_BROADCAST_ALARM_JOB");
            context.sendBroadcast(alarm);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void scheduleAlarmJob (Context context, int id, long time) {
        AppPreferences pref = AppPreferences.getInstance(context);
        // If any of the three checks fails, the method returns before it touches AlarmManager, so
        // alarms and jobs that are already scheduled stay as they are.
        if (!AppUtils.hasActivityRecognitionPermission(context) || !pref.isAgreePolicy() || !pref.isEnableNotifyCountStep()){
            return;
        }
        Intent alarm = new Intent(context, AppReceiver.class);
        alarm.setAction("com.norbefen.stepcounter.tracker.ACTION_BROADCAST_ALARM_JOB");

        // The request code id together with FLAG_CANCEL_CURRENT means a call with the same id
        // replaces the earlier PendingIntent, while different ids coexist.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, alarm, PendingIntent.FLAG_CANCEL_CURRENT);
        // Turns the relative delay into an absolute wall-clock time; for example, a time of 60000
        // fires one minute from now.
        long currentTimeMillis = System.currentTimeMillis() + time;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try{
            alarmManager.cancel(pendingIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Alarm type 0 is RTC_WAKEUP, and the allow-while-idle variant lets the alarm fire
                // during Doze on M and later.
                alarmManager.setExactAndAllowWhileIdle(0, currentTimeMillis, pendingIntent);
            } else {
                alarmManager.setExact(0, currentTimeMillis, pendingIntent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                JobScheduler jobScheduler =
                        (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

                if (jobScheduler == null) {
                    return;
                }

                // Gives each id its own job id; for example, id 5 becomes job 116. Cancelling it
                // first replaces any job still pending for that id.
                int jobServiceId = id + 111;

                jobScheduler.cancel(jobServiceId);

                ComponentName jobService = new ComponentName(context, StepJobService.class);
                JobInfo.Builder builder =
                        new JobInfo.Builder(jobServiceId, jobService).setMinimumLatency(time).setPersisted(true);
                final long tenMinutes = TimeUnit.MINUTES.toMillis(10);
                // Sets a ten-minute initial backoff with policy 0, which is BACKOFF_POLICY_LINEAR.
                builder.setBackoffCriteria(tenMinutes, 0);
                jobScheduler.schedule(builder.build());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }


}

package com.norbefen.stepcounter.tracker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norbefen.stepcounter.tracker.alarm.AlarmReceiver;

import unnamed.AlarmScheduler;
import unnamed.AppPreferences;
import unnamed.ReminderAlarms;

/**
 * After a reboot (alarms are gone then) re-arms the daily alarms and the water reminder, and sends
 * the keep-alive broadcast that restarts the step service and its 15-minute alarm. Enabled by
 * ReminderAlarms.enableBootReceiver; nothing happens before the policy is agreed.
 */
public class StepBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                || !AppPreferences.getInstance(context).isAgreePolicy()) {
            return;
        }
        ReminderAlarms.scheduleAlarms(context);
        new AlarmReceiver().handleBoot(context);
        AlarmScheduler.sendAlarmBroadcast(context);
    }
}

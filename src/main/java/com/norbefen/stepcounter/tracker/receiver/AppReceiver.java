/*
 * Reacts to broadcasts only after the user has agreed to the policy. The alarm-job action
 * reschedules AlarmScheduler with 100 and an interval of 15 * 60 * 1000 = 900000 ms. Any broadcast
 * that passes the checks below may then start PedometerService in the foreground, and only if
 * AppUtils reports the activity-recognition permission.
 */
package com.norbefen.stepcounter.tracker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.service.PedometerService;

import unnamed.AlarmScheduler;
import unnamed.AppPreferences;
import unnamed.AppUtils;

public class AppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppPreferences pref = AppPreferences.getInstance(context);
        if(!pref.isAgreePolicy()) {
            return;
        }
        boolean isEnableNotifyCountStep = pref.isEnableNotifyCountStep();
        boolean isShowExplain = pref.isShowExplainAccount();

        if (action != null && action.equals("com.norbefen.stepcounter.tracker.ACTION_BROADCAST_ALARM_JOB")) {
            AlarmScheduler.scheduleAlarmJob(context, 100, 15 * 60 * 1000);
        }
        // Only while counting and its notification are on: the service starts when the explain
        // flag is on too, or whenever it is not already running.
        if (isEnableNotifyCountStep && pref.isEnableCountStep() && (isShowExplain || !MainApplication.isServiceRunning)) {
            // A failure to start the foreground service is printed and swallowed, so onReceive
            // still returns normally.
            try {
                boolean hasSupportHardware = AppUtils.hasActivityRecognitionPermission(context);
                if (hasSupportHardware) {
                    Intent serviceIntent = new Intent(context, PedometerService.class);
                    ContextCompat.startForegroundService(context, serviceIntent);
                }
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }
}

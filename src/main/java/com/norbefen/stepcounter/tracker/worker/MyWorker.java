/*
 * Runs as a background WorkManager task that restarts step counting. It reads two preference flags
 * and, when both are on and MainApplication reports its service is not running, starts the
 * pedometer service through StartServiceActivity.
 */
package com.norbefen.stepcounter.tracker.worker;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.service.StartServiceActivity;

import unnamed.AppPreferences;
import unnamed.Logger2;

public class MyWorker extends Worker {

    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void onStopped() {
        super.onStopped();
    }

    @Override
    public Result doWork() {
        Logger2.log("MyWorker startSV");
        Context context = getApplicationContext();
        AppPreferences preference = AppPreferences.getInstance(context);
        boolean isReminder = preference.isEnableNotifyCountStep();
        boolean isActivity = preference.isEnableCountStep();
        if (isReminder && isActivity && !MainApplication.isServiceRunning) {
            StartServiceActivity.launchPedometerService(context);
        }
        // Success is returned whether or not the service was launched, so WorkManager does not
        // retry this work.
        return Result.success();
    }
}

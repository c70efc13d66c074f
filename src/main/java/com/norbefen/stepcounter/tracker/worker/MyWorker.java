package com.norbefen.stepcounter.tracker.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.service.StartServiceActivity;

import unnamed.AppPreference;
import unnamed.Logger;

public class MyWorker extends Worker {

    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void h() {
        super.h();
    }

    /**
     * Starts the pedometer service only when both the reminder and activity preferences are on and
     * the service is not already marked running. The same result is returned either way.
     */
    @Override
    public ListenableWorker.a l() {
        Logger.log("MyWorker startSV");
        Context context = a();
        AppPreference preference = AppPreference.getInstance(context);
        boolean isReminder = preference.isReminder();
        boolean isActivity = preference.isActivity();
        if (isReminder && isActivity && !MainApplication.isServiceRunning) {
            StartServiceActivity.launchPedometerService(context);
        }
        return ListenableWorker.a.c();
    }
}

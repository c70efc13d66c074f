/*
 * Job that only sends the step alarm broadcast through AlarmScheduler and then ends.
 */
package com.norbefen.stepcounter.tracker.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import unnamed.AlarmScheduler;

@SuppressLint("SpecifyJobSchedulerIdRange")
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class StepJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        AlarmScheduler.sendAlarmBroadcast(getApplicationContext());
        // Returning false tells JobScheduler the work finished synchronously, so jobFinished need
        // not be called.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}

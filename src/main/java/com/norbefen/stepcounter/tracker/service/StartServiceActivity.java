/*
 * Starts PedometerService: directly as a foreground service while the app is in the foreground,
 * otherwise through this activity opened in a new task. The activity sets its layout, calls
 * startService, then immediately runs onBackPressed to leave.
 */
package com.norbefen.stepcounter.tracker.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;

import unnamed.Logger2;

public class StartServiceActivity extends AppCompatActivity {

    public static void launchPedometerService(Context context) {
        // Exceptions from starting the service are printed and not rethrown.
        if (MainApplication.appInForeground) {
            try {
                ContextCompat.startForegroundService(context, new Intent(context, PedometerService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(context, StartServiceActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);

        Logger2.log("StartServiceActivity reset service");
        try {
            startService(new Intent(this, PedometerService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Called in onCreate right after the service start, so the screen closes once the service
        // has been requested.
        onBackPressed();
    }

}

/*
 * On each update it reads today's step total synchronously from a fresh StepRepository and writes
 * it as the widget text. A tap on the text opens the app's launch screen. When the first widget is
 * placed and when the last is removed, it records the state both in AppPreferences and in a static
 * flag on MainApplication.
 */
package com.norbefen.stepcounter.tracker.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;

import unnamed.AppPreferences;
import unnamed.StepRepository;

/**
 * Home-screen widget with today's steps (layout gm, tvWidget); a tap opens the app. While one is
 * placed, PedometerService and HomePresenter push each new count to it.
 */
public class StepWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gm);
        StepRepository repository = new StepRepository(context);
        // blockingGet waits on the calling thread until the query returns; the repository is used
        // for this one read, then destroyDb is called.
        int steps = repository.getTodayStats().blockingGet().steps;
        repository.destroyDb();
        views.setTextViewText(R.id.tvWidget, String.valueOf(steps));
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // There may be no launch intent, and then the text shows with no tap action.
        if (open != null) {
            views.setOnClickPendingIntent(R.id.tvWidget, PendingIntent.getActivity(context, 0, open, 0));
        }
        // Every widget id in the broadcast gets the same views.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    @Override
    public void onEnabled(Context context) {
        AppPreferences.getInstance(context).setEnableWidgetStep(true);
        MainApplication.isWidgetDisabled = false;
    }

    @Override
    public void onDisabled(Context context) {
        AppPreferences.getInstance(context).setEnableWidgetStep(false);
        MainApplication.isWidgetDisabled = true;
    }
}

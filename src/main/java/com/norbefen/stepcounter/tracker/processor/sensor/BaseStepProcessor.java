/*
 * Base for step-counting processors that need to notice when the calendar day changes. It keeps
 * the last seen day as a yyyy-MM-dd string, both in lastDate and in AppPreferences. Each minute
 * tick, arriving through onTick or through the TimeChangeReceiver set up by registerTimeReceiver,
 * makes updateDate compare that string with today. When they differ, the new day is stored and the
 * subclass's onDayChanged runs.
 */
package com.norbefen.stepcounter.tracker.processor.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.BaseProcessor;
import unnamed.DayChangeHelper;
import unnamed.StepDatabase;
import unnamed.TimeTickListener;

/**
 * Bazna klasa za step counting procesore.
 */
public abstract class BaseStepProcessor extends BaseProcessor implements TimeTickListener {

    public final StepDatabase database;
    public final AppPreferences prefs;
    public final DayChangeHelper dayChangeHelper = new DayChangeHelper();

    public TimeChangeReceiver timeChangeReceiver;
    public String lastDate;
    public boolean initialized = false;
    /**
     * Locale.US keeps the digits ASCII, so the saved string still compares equal after a device
     * locale change. The default time zone decides when the day rolls over.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public BaseStepProcessor(Context context) {
        super(context);
        this.database = new StepDatabase(context);
        this.prefs = AppPreferences.getInstance(context);
        this.lastDate = prefs.getSavedDate();

        //  postavi trenutni datum ako nije dostupan
        if (TextUtils.isEmpty(lastDate)) {
            // Seeding an empty saved date with today means the first tick compares equal, so
            // onDayChanged does not fire merely because nothing was stored yet.
            lastDate = getCurrentDate();
            prefs.saveDate(lastDate);
        }
    }

    public abstract void startCounting();

    public abstract void stopCounting();

    public abstract void resetCounting();

    @Override
    public void onTick() {
        updateDate();
    }

    /**
     * Ažurira datum ako je došlo do promene dana.
     */
    public final synchronized void updateDate() {
        String currentDate = getCurrentDate();

        //  notify samo ako se datum stvarno promenio
        if (!currentDate.equals(lastDate)) {
            // lastDate and the saved date are updated before onDayChanged runs, so the subclass
            // sees the new day. A nested updateDate call from the subclass then compares equal and
            // does not fire again.
            lastDate = currentDate;
            prefs.saveDate(currentDate);
            onDayChanged();
        }
    }

    /**
     * Vraća trenutni datum formatiran.
     */
    public final String getCurrentDate() {
        return dateFormat.format(new Date());
    }

    /**
     * Metoda koja se poziva kada se promeni dan.
     * Implementirati u klasi koja extends ov klasu.
     */
    public abstract void onDayChanged();

    /**
     * Registruje MINUTE change receiver.
     */
    public void registerTimeReceiver() {
        // Removing any earlier receiver first stops two registrations from delivering each tick
        // twice.
        unregisterTimeReceiver();

        try {
            IntentFilter intentFilter = new IntentFilter();
            // ACTION_TIME_TICK arrives once a minute and reaches only receivers registered in
            // code, which is why it is registered here at runtime.
            intentFilter.addAction(Intent.ACTION_TIME_TICK);

            timeChangeReceiver = new TimeChangeReceiver(this::updateDate);
            context.registerReceiver(timeChangeReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistruje MINUTE receiver
     */
    public void unregisterTimeReceiver() {
        try {
            if (timeChangeReceiver != null) {
                context.unregisterReceiver(timeChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BroadcastReceiver koji prati MINUTE.
     */
    public static class TimeChangeReceiver extends BroadcastReceiver {
        public TimeTickListener listener;

        public TimeChangeReceiver() {
        }

        public TimeChangeReceiver(TimeTickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //  samo za ACTION_TIME_TICK (minute)
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction()) && listener != null) {
                listener.onTick();
            }
        }
    }
}

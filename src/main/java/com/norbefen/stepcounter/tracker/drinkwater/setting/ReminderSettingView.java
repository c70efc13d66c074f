package com.norbefen.stepcounter.tracker.drinkwater.setting;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.TimeIntervalPickerDialog;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.WaterGoalDialog;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActionEvent;
import unnamed.AppPreferences;
import unnamed.DateTimeUtils;
import unnamed.RxSchedulers;
import unnamed.UnitConverter;
import unnamed.WaterAlarms;
import unnamed.WaterDatabaseHelper;
import unnamed.WaterGoal;

/**
 * Water reminder settings: reminders and their sound on or off, the daily goal, the unit, the
 * reminder hours and interval. Each change is saved at once; the reminder plan and its alarm are
 * rebuilt, and the drink screens told (events 5, 10 and 20). ReminderWaterSetting shows it as a
 * screen, the older drink tab (WaterPageFragment) as a panel over the tab.
 */
public class ReminderSettingView extends LinearLayout {
    public AppPreferences preferences;
    public WaterConfigModel config;
    public CompoundButton swReminder;
    public CompoundButton swSound;
    public TextView tvGoal;
    public TextView tvUnit;
    public TextView tvStart;
    public TextView tvEnd;
    public TextView tvInterval;

    public ReminderSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.reminder_setting_rows, this);
        preferences = AppPreferences.getInstance(context);
        swReminder = findViewById(R.id.sw_reminder_water);
        swSound = findViewById(R.id.sw_reminder_sound);
        tvGoal = findViewById(R.id.tv_setting_goal);
        tvUnit = findViewById(R.id.tv_setting_unit);
        tvStart = findViewById(R.id.tv_setting_start);
        tvEnd = findViewById(R.id.tv_setting_end);
        tvInterval = findViewById(R.id.tv_setting_interval);
    }

    /**
     * Shows the stored settings; the switches act only on a change made here.
     */
    public void loadSetting() {
        config = preferences.getWaterConfig();
        swReminder.setOnCheckedChangeListener(null);
        swSound.setOnCheckedChangeListener(null);
        swReminder.setChecked(preferences.isReminderWater());
        swSound.setChecked(preferences.isReminderSoundEnabled());
        showConfig();
        swReminder.setOnCheckedChangeListener((button, checked) -> {
            preferences.setReminderWater(checked);
            saveConfig(20);
        });
        swSound.setOnCheckedChangeListener((button, checked) -> preferences.setReminderSound(checked ? R.raw.as : 0));
        findViewById(R.id.view_setting_goal).setOnClickListener(v -> {
            WaterGoalDialog dialog = new WaterGoalDialog(getContext());
            dialog.setUnitAndGoal(config.unitWater, config.waterGoal);
            dialog.setListener(goal -> {
                config.waterGoal = goal;
                saveConfig();
                // Today's stored goal follows the new one before the drink screens reload (event 10).
                WaterDatabaseHelper helper = new WaterDatabaseHelper(getContext());
                helper.getWaterIntakeDao().insertWaterGoal(new WaterGoal(DateTimeUtils.formatIsoDate(new Date()), new Date(), goal))
                        .compose(RxSchedulers.applyCompletable()).doFinally(helper::close)
                        .subscribe(() -> EventBus.getDefault().post(new ActionEvent(10)), Throwable::printStackTrace);
            });
            dialog.show();
        });
        findViewById(R.id.view_setting_unit).setOnClickListener(v -> {
            config.unitWater = config.unitWater == 0 ? 1 : 0;
            saveConfig(5, 10);
        });
        findViewById(R.id.view_setting_start).setOnClickListener(v -> pickTime(true));
        findViewById(R.id.view_setting_end).setOnClickListener(v -> pickTime(false));
        findViewById(R.id.view_setting_interval).setOnClickListener(v -> {
            TimeIntervalPickerDialog dialog = new TimeIntervalPickerDialog(getContext(), config.timeInterval);
            dialog.setListener(minutes -> {
                // A zero interval would plan endless reminders; it keeps the last one.
                if (minutes > 0) {
                    config.timeInterval = minutes;
                    saveConfig(20);
                }
            });
            dialog.show();
        });
    }

    public void close() {
        setVisibility(GONE);
    }

    /**
     * Nothing to write or release when the tab goes: each change is saved when it is made.
     */
    public void destroy() {
    }

    public final void pickTime(final boolean start) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start ? config.timeStart : config.timeEnd);
        new TimePickerDialog(getContext(), (picker, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            if (start) {
                config.timeStart = calendar.getTimeInMillis();
            } else {
                config.timeEnd = calendar.getTimeInMillis();
            }
            saveConfig(20);
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    /**
     * Saves the settings, plans the day's reminders again and sets or cancels the alarm.
     */
    public final void saveConfig(int... events) {
        preferences.saveWaterConfig(config);
        preferences.saveTimeReminders(DateTimeUtils.buildReminderList(getContext()));
        if (preferences.isReminderWater()) {
            WaterAlarms.scheduleReminder(getContext());
        } else {
            WaterAlarms.cancelReminder(getContext());
        }
        showConfig();
        for (int event : events) {
            EventBus.getDefault().post(new ActionEvent(event));
        }
    }

    public final void showConfig() {
        String unit = UnitConverter.getUnitName(getContext(), config.unitWater);
        tvGoal.setText(getContext().getString(R.string.wq, UnitConverter.formatCapacity(config.unitWater, config.waterGoal), unit));
        tvUnit.setText(unit);
        tvStart.setText(DateTimeUtils.formatTimeOfDay(new Date(config.timeStart)));
        tvEnd.setText(DateTimeUtils.formatTimeOfDay(new Date(config.timeEnd)));
        tvInterval.setText(getContext().getString(R.string.drink_reminder_interval, config.timeInterval));
    }
}

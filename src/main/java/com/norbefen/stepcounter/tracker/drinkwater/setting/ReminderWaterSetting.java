/*
 * Shows the water reminder settings as a screen of their own; onCreate finds the settings view in
 * the layout and has it load the stored values.
 */
package com.norbefen.stepcounter.tracker.drinkwater.setting;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;

/**
 * Water reminder settings as a screen: the toolbar over the settings (ReminderSettingView).
 */
public class ReminderWaterSetting extends BaseActivity {
    public ReminderSettingView settingView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_reminder_water_setting;
    }

    @Override
    public Toolbar findToolbar() {
        return findViewById(R.id.toolbar_reminder_setting);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view's rows and switches have no listeners until loadSetting runs, so nothing is
        // saved before it.
        settingView = findViewById(R.id.view_reminder_setting);
        settingView.loadSetting();
    }
}

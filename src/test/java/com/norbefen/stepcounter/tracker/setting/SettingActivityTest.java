package com.norbefen.stepcounter.tracker.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;
import com.norbefen.stepcounter.tracker.service.PedometerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppPreferences;

/**
 * The settings screen as the personal tab opens it: the unit row converts the stored profile, the
 * step counting switch stops and starts the step service, and with no store to answer the
 * remove-ads subscription stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    Application app;
    AppPreferences prefs;
    ActivityController<SettingActivity> controller;

    @Before
    public void setUp() {
        AppPreferences.instance = null;
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getInstance(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
    }

    @After
    public void tearDown() {
        // The screen leaves the EventBus as it closes.
        controller.pause().stop().destroy();
    }

    SettingActivity open() {
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static void tap(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unitRowConvertsTheProfileToImperial() {
        ProfileModel profile = new ProfileModel();
        profile.height = 180;
        profile.weight = 75;
        prefs.saveProfile(profile);
        SettingActivity activity = open();

        tap(activity, R.id.layout_measure_unit);
        activity.changeUnitDialog.rootView.findViewById(R.id.view_lbs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.changeUnitDialog.rootView.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ProfileModel saved = prefs.getProfile();
        assertEquals(1, saved.unit);
        assertEquals(165.3, saved.weight, 0.5);
        assertEquals(activity.getString(R.string.w7), activity.tvUnit.getText().toString());
    }

    @Test
    public void countingSwitchStopsAndStartsTheStepService() {
        SettingActivity activity = open();
        assertTrue(activity.swEnableStep.isChecked());

        tap(activity, R.id.layout_enable_count_step);
        assertFalse(prefs.isEnableCountStep());
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(PedometerService.class.getName(), stopped.getComponent().getClassName());

        tap(activity, R.id.layout_enable_count_step);
        assertTrue(prefs.isEnableCountStep());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PedometerService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void removeAdsStaysUnpaidWithoutAPurchase() {
        SettingActivity activity = open();

        assertFalse(prefs.isSubscribed());
        assertEquals(activity.getString(R.string.eq), activity.tvSubscriptionTitle.getText().toString());
    }
}

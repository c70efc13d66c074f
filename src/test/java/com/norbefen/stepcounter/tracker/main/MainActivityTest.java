package com.norbefen.stepcounter.tracker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.personal.PersonalFragment;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppPreferences;
import unnamed.StepDataEvent;

/**
 * The home shell: the home tab shows the step service's count against the goal, its ring opens
 * the goal dialog whose choice is saved, shown and sent to the service, and the bottom menu opens
 * the personal tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    public Application app;
    public AppPreferences prefs;
    public ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppPreferences.instance = null;
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getInstance(app);
        prefs.setAgreePolicy();
        prefs.setGoalStep(10000);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // ButterKnife's debounce is one static switch; a click turns it off until the looper runs.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // The screens leave the EventBus as they close.
        controller.pause().stop().destroy();
    }

    @Test
    public void homeShowsTodaysStepsAndSavesANewGoal() {
        StepHomeFragment home = controller.get().getFragment(0);
        EventBus.getDefault().post(new StepDataEvent(7500, 3_600_000L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7,500", home.tvSteps.getText().toString());
        assertEquals(270f, home.cpbHomeStep.getSweepAngle(), 0.01f);

        home.cpbHomeStep.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.goalDialog.rootView.findViewById(R.id.view_15000).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.goalDialog.rootView.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(15000, prefs.getGoalStep());
        assertEquals("15,000", home.tvGoalsDaily.getText().toString());
        boolean told = false;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            told |= "action_refresh_GOAL".equals(started.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void bottomMenuOpensThePersonalTab() {
        MainActivity main = controller.get();
        PersonalFragment personal = main.getFragment(1);
        assertTrue(personal.isHidden());

        main.layoutMenuBottom.tvPersonal.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, main.currentTab);
        assertFalse(personal.isHidden());
        // Signed out: the sign-in card shows instead of the name.
        assertEquals(View.VISIBLE, personal.layoutSignIn.getVisibility());
        assertEquals(View.GONE, personal.layoutNameUser.getVisibility());
    }
}

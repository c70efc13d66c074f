package com.norbefen.stepcounter.tracker.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.profile.ProfileActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppPreferences;

/**
 * The launcher: a first run shows the policy links and Start after the intro, and Start records
 * the agreement and opens the profile; a returning user goes to the home screen by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    public AppPreferences prefs;

    @Before
    public void setUp() {
        AppPreferences.instance = null;
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstRunStartAgreesAndOpensTheProfile() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intro loads on a worker thread, then plays for two seconds.
        for (int i = 0; i < 100 && splash.tvStart.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, splash.tvStart.getVisibility());
        assertEquals(View.VISIBLE, splash.tvPolicy.getVisibility());
        // No timeout moves a first-run user on.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.tvStart.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prefs.isAgreePolicy());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningUserReachesTheHomeScreen() {
        prefs.setAgreePolicy();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

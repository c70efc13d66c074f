package com.norbefen.stepcounter.tracker.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.norbefen.stepcounter.tracker.views.circleprogress.CircleProgressTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The water rises with the percent (clamped to 0..100) and its wave moves only while the
 * animation runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaveLoadingViewTest {

    @Test
    public void waterFillsTheCircleUpToThePercent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaveLoadingView wave = new WaveLoadingView(activity);
        wave.setProgressValue(30);
        Bitmap bitmap = CircleProgressTest.draw(wave, 200);

        // 30% of 200 px: the water line lies near y = 140, give or take the wave's 10 px.
        assertTrue(Color.alpha(bitmap.getPixel(100, 170)) > 0);
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(100, 100));

        wave.setProgressValue(150);
        assertEquals(0f, wave.getWaterLevel(200), 0.001f);
        wave.setProgressValue(-20);
        assertEquals(200f, wave.getWaterLevel(200), 0.001f);
    }

    @Test
    public void waveMovesWhileStartedAndStopsWhenPausedOrReleased() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaveLoadingView wave = new WaveLoadingView(activity);
        wave.setAnimDuration(1000L);
        wave.start();
        assertTrue(wave.animator.isRunning());
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        float shift = wave.waveShift;
        assertNotEquals(0f, shift, 0.0001f);

        wave.pause();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertEquals(shift, wave.waveShift, 0.0001f);

        wave.start();
        assertTrue(wave.animator.isRunning());
        wave.release();
        assertNull(wave.animator);
    }
}

package com.norbefen.stepcounter.tracker.views.circleprogress;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norbefen.stepcounter.tracker.views.CircleProgressBarTimeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The ring fills clockwise from the top in proportion to value / max value, and only that far.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleProgressTest {

    @Test
    public void ringIsFilledInProportionToTheValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircleProgress ring = new CircleProgress(activity);
        ring.setValue(25);
        Bitmap bitmap = draw(ring, 200);

        // The ring's middle runs at radius 85 around (100, 100): a quarter lies between 12 and 3
        // o'clock.
        int filled = ring.progressPaint.getColor();
        int track = ring.trackPaint.getColor();
        assertEquals(filled, bitmap.getPixel(160, 40));
        assertEquals(track, bitmap.getPixel(40, 160));
        assertEquals(track, bitmap.getPixel(100, 185));
    }

    @Test
    public void sweepFollowsValueAndMaxAndStaysWithinTheRing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircleProgress ring = new CircleProgress(activity);
        ring.setMaxValue(200f);
        ring.setValue(50);
        assertEquals(90f, ring.getSweepAngle(), 0.001f);
        ring.setValue(260);
        assertEquals(360f, ring.getSweepAngle(), 0.001f);
        ring.setValue(-3);
        assertEquals(0f, ring.getSweepAngle(), 0.001f);

        // The statistics timeline sets a day's percent of its goal.
        CircleProgressBarTimeline dayRing = new CircleProgressBarTimeline(activity);
        dayRing.setProgress(50);
        assertEquals(180f, dayRing.getSweepAngle(), 0.001f);
    }

    public static Bitmap draw(View view, int size) {
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

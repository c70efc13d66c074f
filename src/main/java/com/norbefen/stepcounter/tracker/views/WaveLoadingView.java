/*
 * Draws a round gauge: a fill whose top edge is a sine curve, set at a height from progressValue
 * and clipped to a circle, with an outlined ring drawn over it. setProgressValue clamps the value
 * and redraws. The first start() builds one ValueAnimator that sweeps waveShift from 0 to 1
 * linearly and repeats forever, and each frame redraws so onDraw slides the curve by that fraction
 * of a wavelength. pause() keeps the animator, while release() and detaching from the window drop
 * it, so a later start() builds a new one.
 */
package com.norbefen.stepcounter.tracker.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A circle filled with water up to a percent (0 at the bottom, 100 full), whose surface is a sine
 * wave that moves sideways while the animation runs.
 */
public class WaveLoadingView extends View {
    public int progressValue;
    public long animDuration = 2000L;
    /** How far the wave has moved, as a fraction of one wavelength. */
    public float waveShift;
    public ValueAnimator animator;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path wavePath = new Path();

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.parseColor("#3DA5F4"));
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(Color.parseColor("#803DA5F4"));
    }

    public void setProgressValue(int progressValue) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0; getWaterLevel and the
        // zero-amplitude test rely on this range.
        this.progressValue = Math.max(0, Math.min(100, progressValue));
        invalidate();
    }

    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
        // Before the first start() there is no animator; start() applies the stored duration when
        // it creates one.
        if (animator != null) {
            animator.setDuration(animDuration);
        }
    }

    /** The water line's y for a view of this height: the bottom at 0%, the top at 100%. */
    public float getWaterLevel(int height) {
        // Example: height 200 at 25% gives 200 * (1 - 0.25) = 150, three quarters of the way down
        // from the top.
        return height * (1f - progressValue / 100f);
    }

    public void start() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                waveShift = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        animator.setDuration(animDuration);
        // A paused animator resumes where it stopped; one that is already running is left alone
        // rather than started again from 0.
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void release() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            // With the field null, the next start() creates and configures a fresh animator.
            animator = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The gauge is the largest square centred in the view; a view with no width or height
        // draws nothing.
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float radius = size / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float top = cy - radius;
        // The level is offset from the square's top, not the view's, so a wide or tall view still
        // fills within the circle.
        float level = top + getWaterLevel(size);
        // Half a wave's height is a twentieth of the side; none when empty or full.
        float amplitude = progressValue == 0 || progressValue == 100 ? 0 : size / 20f;

        wavePath.reset();
        // The path starts at the square's bottom-left, follows the wave across, then closes along
        // the bottom, so it covers everything below the wave.
        wavePath.moveTo(cx - radius, cy + radius);
        for (int x = 0; x <= size; x += 4) {
            // Samples every 4 px, and one wavelength spans the square; e.g. size 200, x 50, shift
            // 0.25 gives 2π * 0.5 = π, where sin is 0.
            double angle = 2 * Math.PI * ((double) x / size + waveShift);
            wavePath.lineTo(cx - radius + x, level + (float) (amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(cx + radius, cy + radius);
        wavePath.close();

        canvas.save();
        Path circle = new Path();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip trims the square-bottomed fill to a disc; save and restore keep the clip off
        // the ring drawn after.
        canvas.clipPath(circle);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        circlePaint.setStrokeWidth(size / 40f);
        // Shrinking the radius by size/80, half the size/40 stroke, keeps the whole ring inside
        // the square.
        canvas.drawCircle(cx, cy, radius - size / 80f, circlePaint);
    }
}

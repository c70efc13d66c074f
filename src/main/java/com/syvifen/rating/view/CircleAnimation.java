/*
 * Draws one stroked circle whose radius, stroke width and opacity are driven by three 480 ms
 * animators, giving a ripple that shrinks from half the view width while it fades in and out.
 * onMeasure stores the size and derives the start and end radius. startAnimations builds the
 * animators on its first call and starts them on every call. Only the radius animator invalidates,
 * so the stroke and alpha values are picked up on the redraw it triggers. startAnimations needs
 * onMeasure to have run first, because the radius range is fixed from halfWidth and maxRadius when
 * the animators are created.
 */
package com.syvifen.rating.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import unnamed.RatingColorRes;
import unnamed.ResourceHelper;

public class CircleAnimation extends View {
    public int viewWidth;
    public int viewHeight;
    public float radius;
    public float strokeWidth;
    public float alphaFraction;

    public float maxRadius;
    public float halfWidth;

    public ValueAnimator radiusAnimator;
    public ValueAnimator strokeAnimator;
    public ValueAnimator alphaAnimator;

    public Paint paint;

    public CircleAnimation(Context context) {
        this(context, null);
    }

    public CircleAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint();
        paint.setAntiAlias(true);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // This color never shows: every onDraw sets the color and alpha again before drawing.
        paint.setColor(ResourceHelper.getColor(context, RatingColorRes.br_bg_dialog_equalizer));
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(getResources().getColor(RatingColorRes.br_star_selected));
        // Maps alphaFraction from 0..1 to the Paint alpha range 0..255; for example, 0.5 gives
        // 127.
        paint.setAlpha((int) (alphaFraction * 255));

        // The center sits at 40% of the width and two-thirds of the height; for example, a 400x300
        // view centers at (160, 200).
        canvas.drawCircle((float) (viewWidth / 2.5),
                (float) (viewHeight / 1.5), radius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        halfWidth = viewWidth / 2f;
        // Example: a width of 320 gives halfWidth 160 and maxRadius 50 (160 * 0.3125), truncated
        // to an int and then stored as a float.
        maxRadius = (int) (halfWidth * 0.3125f);

        // Takes the spec sizes exactly as given, whatever the measure mode.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * end() jumps each animator to its final frame: radius maxRadius, stroke 3 and alpha 0, so the
     * circle becomes invisible. The three animators are created together, so the radius null check
     * also covers alphaAnimator.
     */
    public final void cancelAnimations() {
        if (radiusAnimator != null) {
            radiusAnimator.end();
        }
        if (strokeAnimator != null) {
            strokeAnimator.end();
        }
        if (radiusAnimator != null) {
            alphaAnimator.end();
        }
    }

    public final void startAnimations() {
        // The animators are built once and reused, so a size change after the first call does not
        // change the radius range.
        if (radiusAnimator == null) {
            radiusAnimator = ValueAnimator.ofFloat(halfWidth, maxRadius);
            radiusAnimator.setDuration(480);
            radiusAnimator.setInterpolator(new DecelerateInterpolator());
            radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    radius = (float) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            // The stroke thins linearly from 6 to 3 pixels; it does not invalidate itself and
            // relies on the radius animator's redraw.
            strokeAnimator = ValueAnimator.ofFloat(6, 3);
            strokeAnimator.setDuration(480);
            strokeAnimator.setInterpolator(new LinearInterpolator());
            strokeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    strokeWidth = (float) valueAnimator.getAnimatedValue();
                }
            });
            // Runs over 0..480, the same as the duration, so with the linear interpolator the
            // value tracks the milliseconds elapsed.
            alphaAnimator = ValueAnimator.ofFloat(0, 480);
            alphaAnimator.setDuration(480);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    // fade in up to 120, then fade out over the remaining 360
                    if (value <= 120) {
                        alphaFraction = value / 120;
                    }
                    if (value > 120) {
                        // Example: a value of 300 gives 1 - 180/360 = 0.5.
                        alphaFraction = 1 - (value - 120) / 360;
                    }

                }
            });
        }

        // All three animators share the same 480 ms duration, so they finish together.
        radiusAnimator.start();
        strokeAnimator.start();
        alphaAnimator.start();
    }
}

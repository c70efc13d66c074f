/*
 * Draws one stroked circle that shrinks from half the view width to about a third of that, while
 * its stroke thins and its opacity rises and then fades, using three 480 ms animators. onMeasure
 * must run before startAnimation, because the radius animator captures maxRadius and targetRadius
 * when it is first built, and later calls reuse that range. Only the radius listener invalidates,
 * so each onDraw picks up the stroke width and alpha that the other two listeners set on the same
 * frame.
 */
package net.valvinex.support.ui.rate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import unnamed.ColorRes;
import unnamed.ContextColors;

public class CircleAnimation extends View {

    /**
     * Set up once in the constructor as an anti-aliased stroke with round caps in the
     * selected-star color; onDraw only changes its width and alpha.
     */
    public Paint paint = new Paint();
    public int viewWidth;
    public int viewHeight;
    public float radius;
    public float strokeWidth;
    public float alpha;
    public float targetRadius;
    public float maxRadius;
    public ValueAnimator radiusAnimator;
    public ValueAnimator strokeAnimator;
    public ValueAnimator alphaAnimator;

    public CircleAnimation(Context context) {
        this(context, null);
    }

    public CircleAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(ContextColors.getColor(context, ColorRes.asr_star_selected));
    }

    /**
     * The animators are built only on the first call and then restarted on every call. A later
     * resize therefore does not change the radius range.
     */
    public final void startAnimation() {
        if (radiusAnimator == null) {
            radiusAnimator = ValueAnimator.ofFloat(maxRadius, targetRadius);
            radiusAnimator.setDuration(400 + 80);
            radiusAnimator.setInterpolator(new DecelerateInterpolator());
            radiusAnimator.addUpdateListener(this::updateRadius);

            // Stroke width goes linearly from 6 px to 3 px over the same 480 ms as the radius.
            strokeAnimator = ValueAnimator.ofFloat(6, 3);
            strokeAnimator.setDuration(400 + 80);
            strokeAnimator.setInterpolator(new LinearInterpolator());
            strokeAnimator.addUpdateListener(this::updateStrokeWidth);

            // The value tracks elapsed milliseconds over 480 ms, so alpha climbs during the first
            // 120 ms and falls during the last 360 ms.
            alphaAnimator = ValueAnimator.ofFloat(0, 120 + 360);
            alphaAnimator.setDuration(400 + 80);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.addUpdateListener(this::updateAlpha);
        }

        radiusAnimator.start();
        strokeAnimator.start();
        alphaAnimator.start();

    }

    /**
     * end() jumps each started animator to its final value, so the circle is left at targetRadius,
     * stroke 3 and alpha 0.
     */
    public final void stopAnimation() {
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

    private void updateStrokeWidth(ValueAnimator valueAnimator) {
        strokeWidth = (float) valueAnimator.getAnimatedValue();
    }

    /**
     * The one listener that triggers a redraw; the stroke and alpha values from the same frame are
     * read in onDraw.
     */
    private void updateRadius(ValueAnimator valueAnimator) {
        radius = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    /**
     * Maps elapsed time to opacity with a quick rise and a slow fall, for example value 60 gives
     * 0.5, 120 gives 1, 300 gives 1 - 180/360 = 0.5, and 480 gives 0.
     */
    private void updateAlpha(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        if (value <= 120) {
            alpha = value / 120;
        }
        if (value > 120) {
            alpha = 1 - ((value - 120) / 360);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setStrokeWidth(strokeWidth);
        // Scales alpha from 0..1 to the 0..255 range Paint expects; 0.5 becomes 127.
        paint.setAlpha((int) (255 * alpha));
        // viewWidth / 2 is integer division, so a width of 101 gives x = 50. The centre sits two
        // thirds of the way down: a height of 300 gives y = 200.
        canvas.drawCircle(viewWidth / 2, (float) ((double) viewHeight / 1.5), radius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // For a width of 320, maxRadius is 160 and targetRadius is (int)(0.3125 * 160) = 50. The
        // cast truncates fractional results.
        maxRadius = viewWidth / 2f;
        targetRadius = (int) (0.3125f * maxRadius);
        setMeasuredDimension(viewWidth, viewHeight);
    }

}

/*
 * Draws a ring gauge: a full light track, with a round-capped green arc over it whose length
 * getSweepAngle works out from value and maxValue at each draw. The setters only store a value and
 * ask for a redraw, so they can be called in any order.
 */
package com.norbefen.stepcounter.tracker.views.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top in proportion to value / max value (max 100 unless set).
 * Values outside 0..max are drawn as empty or full.
 */
public class CircleProgress extends View {
    public float value;
    public float maxValue = 100f;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.parseColor("#E6E9EF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#2FB86E"));
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /** Degrees of the filled arc: 0 to 360. */
    public float getSweepAngle() {
        // A non-positive max would divide by zero or flip the sign, and a non-positive value draws
        // no arc.
        if (maxValue <= 0 || value <= 0) {
            return 0f;
        }
        // Values above max are capped: 30 of 120 gives 90 degrees, and 150 of 100 gives 360.
        return 360f * Math.min(value, maxValue) / maxValue;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Side of the largest square that fits inside the padding.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // The ring is a tenth of the view's side, drawn inside it.
        float stroke = size / 10f;
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        // Centres that square in the padded area and insets it by half a stroke, because a stroke
        // is centred on its outline and would otherwise spill past the square.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke / 2f;
        arcBounds.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(arcBounds, trackPaint);
        // -90 starts the arc at twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(arcBounds, -90f, getSweepAngle(), false, progressPaint);
    }
}

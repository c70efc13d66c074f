// Stands for ProgressViews' ProgressLine (com.app.progresviews, not served): a value text with its unit text over a line filled to a percentage.
package com.app.progresviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ProgressLine extends View {

    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint defPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineWidth;
    private String valueText = "";
    private String defText = "";
    private int percentage;

    public ProgressLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics());
        lineWidth = 6 * getResources().getDisplayMetrics().density;
        valuePaint.setTextSize(18 * sp);
        valuePaint.setColor(Color.DKGRAY);
        valuePaint.setFakeBoldText(true);
        defPaint.setTextSize(14 * sp);
        defPaint.setColor(Color.GRAY);
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(lineWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** The unit text drawn after the value. */
    public void setmDefText(String defText) {
        this.defText = defText == null ? "" : defText;
        invalidate();
    }

    public void setmValueText(String valueText) {
        this.valueText = valueText == null ? "" : valueText;
        invalidate();
    }

    /** How much of the line is filled, 0 to 100. */
    public void setmPercentage(int percentage) {
        this.percentage = Math.max(0, Math.min(percentage, 100));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (valuePaint.getFontSpacing() + 3 * lineWidth);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float baseline = -valuePaint.ascent();
        canvas.drawText(valueText, 0, baseline, valuePaint);
        canvas.drawText(" " + defText, valuePaint.measureText(valueText), baseline, defPaint);
        float y = getHeight() - lineWidth;
        float start = lineWidth / 2;
        float end = getWidth() - lineWidth / 2;
        canvas.drawLine(start, y, end, y, trackPaint);
        if (percentage > 0) {
            canvas.drawLine(start, y, start + (end - start) * percentage / 100f, y, linePaint);
        }
    }
}

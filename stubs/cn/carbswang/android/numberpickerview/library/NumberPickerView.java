// Stands for NumberPickerView (cn.carbswang, not served): a wheel that shows a list of texts and picks one by dragging or tapping.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The value runs from minValue to maxValue and indexes the displayed texts. The picked text sits
 * in the middle row, its neighbours above and below. Dragging moves the value one row per row
 * height; a tap on the upper or lower row steps to it. The listener hears about a change when the
 * finger lifts; values set from code don't call it.
 */
public class NumberPickerView extends View {

    private static final int SHOWN_ROWS = 3;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final float pickedTextSize;
    private String[] displayedValues = new String[0];
    private int minValue;
    private int maxValue;
    private int value;
    private OnValueChangeListener listener;

    private float downY;
    private int valueAtDown;
    private boolean dragged;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        pickedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.LTGRAY);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values == null ? new String[0] : values;
        setMaxValue(Math.min(maxValue, displayedValues.length - 1));
    }

    /** New texts for the whole wheel: the range becomes all of them, keeping the picked index where it fits. */
    public void refreshByNewDisplayedValues(String[] values) {
        displayedValues = values == null ? new String[0] : values;
        minValue = 0;
        setMaxValue(displayedValues.length - 1);
    }

    public void setMinValue(int minValue) {
        this.minValue = Math.max(0, minValue);
        setValueInRange(value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = Math.max(0, Math.min(maxValue, displayedValues.length - 1));
        setValueInRange(value);
    }

    /** Picks the text at this index of the displayed values. */
    public void setPickedIndexRelativeToRaw(int index) {
        setValueInRange(index);
    }

    /** The picked text. */
    public String getContentByCurrValue() {
        return value < displayedValues.length ? displayedValues[value] : "";
    }

    public void setContentTextTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private void setValueInRange(int newValue) {
        value = Math.max(minValue, Math.min(newValue, maxValue));
        invalidate();
    }

    private float rowHeight() {
        return getHeight() > 0 ? (float) getHeight() / SHOWN_ROWS : pickedTextSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (pickedTextSize * 2 * SHOWN_ROWS), heightMeasureSpec);
        int width = resolveSize((int) (pickedTextSize * 4), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerX = getWidth() / 2f;
        for (int i = -1; i <= 1; i++) {
            int shown = value + i;
            if (shown < minValue || shown > maxValue || shown >= displayedValues.length) {
                continue;
            }
            boolean picked = i == 0;
            textPaint.setTextSize(picked ? pickedTextSize : textSize);
            textPaint.setColor(picked ? Color.DKGRAY : Color.GRAY);
            float baseline = row * (i + 1) + row / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(displayedValues[shown], centerX, baseline, textPaint);
        }
        canvas.drawLine(0, row, getWidth(), row, dividerPaint);
        canvas.drawLine(0, row * 2, getWidth(), row * 2, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                valueAtDown = value;
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int rows = (int) ((downY - event.getY()) / rowHeight());
                dragged |= rows != 0;
                setValueInRange(valueAtDown + rows);
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    int tappedRow = (int) (event.getY() / rowHeight());
                    setValueInRange(value + tappedRow - 1);
                    performClick();
                }
                if (value != valueAtDown && listener != null) {
                    listener.onValueChange(this, valueAtDown, value);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }
}

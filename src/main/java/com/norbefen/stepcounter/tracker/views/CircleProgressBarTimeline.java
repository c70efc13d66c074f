package com.norbefen.stepcounter.tracker.views;

import android.content.Context;
import android.util.AttributeSet;

import com.norbefen.stepcounter.tracker.views.circleprogress.CircleProgress;

/**
 * The small ring of a statistics timeline row: a day's percent of the goal, 0 to 100.
 */
public class CircleProgressBarTimeline extends CircleProgress {

    public CircleProgressBarTimeline(Context context) {
        super(context);
    }

    public CircleProgressBarTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int percent) {
        setValue(percent);
    }
}

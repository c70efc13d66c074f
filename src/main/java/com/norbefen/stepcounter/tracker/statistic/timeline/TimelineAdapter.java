/*
 * Holds one day's step record and writes it into the views of a timeline row. A binder fills the
 * public view fields and position, then calls onResolve. onResolve combines stepData with the step
 * goal read once at construction and the current unit setting, and shows the date, step count,
 * calories, distance, goal progress and achievement icons. It needs every view field set before it
 * runs, since it uses them without null checks.
 */
package com.norbefen.stepcounter.tracker.statistic.timeline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CircleProgressBarTimeline;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.AvatarPlaceholder;
import unnamed.AppPreferences;
import androidx.core.content.ContextCompat;
import unnamed.StepData;
import unnamed.DistanceFormatter;

public class TimelineAdapter {

    public Context context;
    public StepData stepData;
    public final SimpleDateFormat dateFormat;
    public int goalStep;

    public TextView tvDate;

    public TextView tvStep;

    public TextView tvKCalo;

    public TextView tvDistance;

    public TextView tvTime;

    public CircleProgressBarTimeline progressBarStep;

    public ImageView ivAch1;

    public ImageView ivAch2;

    public ImageView ivAch3;

    public TextView tvTitleAch;

    public ViewGroup viewRoot;

    public int position;

    public TimelineAdapter(Context context, StepData stepData) {
        this.context = context;
        this.stepData = stepData;
        // Formats as an abbreviated month name and a two-digit day in the device locale.
        dateFormat = new SimpleDateFormat("MMM dd", Locale.getDefault());
        // Read once here, so a goal changed later is not seen by this instance. onResolve divides
        // by it, so it must not be zero.
        this.goalStep = AppPreferences.getInstance(context).getGoalStep();
    }

    /**
     * Shows up to three level icons ending at ach: 1 shows level 1, 2 shows levels 1 and 2, 3
     * shows levels 1 to 3, and 5 shows levels 3, 4 and 5. Values below 1 change nothing, and
     * onResolve never passes them.
     */
    private void showIconAch(int ach) {

        if (ach == 1) {
            ivAch1.setVisibility(android.view.View.VISIBLE);
            ivAch1.setImageResource(AvatarPlaceholder.getLevelIcon(1));
            ivAch2.setVisibility(View.GONE);
            ivAch3.setVisibility(View.GONE);
        } else if (ach == 2) {
            ivAch1.setVisibility(android.view.View.VISIBLE);
            ivAch2.setVisibility(android.view.View.VISIBLE);
            ivAch3.setVisibility(android.view.View.GONE);
            ivAch1.setImageResource(AvatarPlaceholder.getLevelIcon(1));
            ivAch2.setImageResource(AvatarPlaceholder.getLevelIcon(2));
        } else if (ach == 3) {
            ivAch1.setVisibility(android.view.View.VISIBLE);
            ivAch2.setVisibility(android.view.View.VISIBLE);
            ivAch3.setVisibility(View.VISIBLE);
            ivAch1.setImageResource(AvatarPlaceholder.getLevelIcon(1));
            ivAch2.setImageResource(AvatarPlaceholder.getLevelIcon(2));
            ivAch3.setImageResource(AvatarPlaceholder.getLevelIcon(3));
        } else if (ach > 3) {
            ivAch1.setVisibility(android.view.View.VISIBLE);
            ivAch2.setVisibility(android.view.View.VISIBLE);
            ivAch3.setVisibility(View.VISIBLE);
            ivAch1.setImageResource(AvatarPlaceholder.getLevelIcon(ach - 2));
            ivAch2.setImageResource(AvatarPlaceholder.getLevelIcon(ach - 1));
            ivAch3.setImageResource(AvatarPlaceholder.getLevelIcon(ach));
        }
    }

    public void onResolve() {
        if (stepData == null)
            return;

        // The background alternates by position: 4 gives R.color.g4 and 7 gives R.color.fl.
        viewRoot.setBackgroundColor(ContextCompat.getColor(context, position % 2 == 0 ? R.color.g4 : R.color.fl));
        tvDate.setText(dateFormat.format(stepData.date));
        tvStep.setText(String.valueOf(stepData.steps));

        {
            // Rounded to one decimal: 12.34 times 10 is 123.4, which rounds to 123 and shows as
            // 12.3.
            double calories = Math.round(DistanceFormatter.calculateCalories(context, (float) stepData.steps) * 10.0F);
            tvKCalo.setText(String.valueOf(calories / 10.0));
        }

        {
            double stepLength = DistanceFormatter.getStrideLength(context);
            boolean metric = AppPreferences.getInstance(context).isUnitMetric();
            double distance = DistanceFormatter.calculateDistance(stepData.steps, stepLength);
            // Converted to miles when the metric setting is off
            float convertedDistance = metric ? (float) distance : (float) (distance * 0.621371192);
            // The same one-decimal rounding applies: 5.0 with metric off becomes 3.1069, then
            // 31.069, then 31, and shows as 3.1.
            tvDistance.setText(String.valueOf(Math.round(convertedDistance * 10) / 10.0));
        }

        // Integer division truncates and the cap stops overshoot: 4500 steps on a 6000 goal gives
        // 75, while 9000 steps gives 150, cut to 100.
        int percent = (stepData.steps * 100) / goalStep;
        if (percent > 100) percent = 100;
        progressBarStep.setProgress(percent);

        if (stepData.achievements < 1) {
            tvTitleAch.setVisibility(android.view.View.VISIBLE);
            tvTitleAch.setText(R.string.k2);

            ivAch1.setVisibility(android.view.View.GONE);
            ivAch2.setVisibility(android.view.View.GONE);
            ivAch3.setVisibility(android.view.View.GONE);

        } else {
            tvTitleAch.setVisibility(android.view.View.GONE);
            showIconAch(stepData.achievements);
        }
    }


}

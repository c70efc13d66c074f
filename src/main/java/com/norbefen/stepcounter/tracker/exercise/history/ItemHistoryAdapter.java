/*
 * Holds one exercise history entry together with the views that display it, and every binder
 * writes into it. A binder sets the six view fields and the position, then calls onResolve to fill
 * the views, and clickItem runs on a tap. onRecycled only writes a log line.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbefen.stepcounter.tracker.R;

import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.DateTimeUtils;
import unnamed.ExerciseHistory;
import unnamed.Logger2;

public class ItemHistoryAdapter {
    public TextView tvAction;
    public ImageView ivAction;
    public TextView tvTimeHistory;
    public TextView tvDistanceExercise;
    public TextView tvTimeExercise;
    public TextView tvCaloExercise;
    public Context context;
    /**
     * Set by the binders' bindViewPosition and passed unchanged to the listener by clickItem.
     */
    public int position;
    public ItemClickListener listener;
    public ExerciseHistory exerciseHistory;

    public ItemHistoryAdapter(Context context, ExerciseHistory exerciseHistory, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.exerciseHistory = exerciseHistory;
    }

    public void clickItem() {
        // A tap with no listener or no history entry is ignored.
        if (listener != null && exerciseHistory != null) {
            listener.onItemClick(exerciseHistory, position);
        }
    }

    public void onResolve() {
        // Without an entry the method returns before touching any view, so the views keep whatever
        // text they already had.
        if (exerciseHistory == null) {
            return;
        }
        // Type 0 picks one string and drawable pair, and any other type value picks the other
        // pair.
        boolean isWalking = exerciseHistory.type == 0;
        tvAction.setText(context.getString(isWalking ? R.string.ci : R.string.cg));
        ivAction.setImageResource(isWalking ? R.drawable.mn : R.drawable.mm);
        String timeHistory = DateTimeUtils.formatDateTime(exerciseHistory.date.getTime());
        tvTimeHistory.setText(timeHistory);
        boolean isMetric = AppPreferences.getInstance(context).isUnitMetric();
        String unit = context.getString(isMetric ? R.string.kj : R.string.kn);
        // The stored distance is divided by 1000 before formatting; for example, a stored 2500
        // becomes 2.5 and prints as "2.50" with the metric unit, or is multiplied to 1.5534 and
        // prints as "1.55" otherwise.
        double distance = exerciseHistory.distance / 1000.0;
        if (!isMetric) {
            // kilometres to miles
            distance *= 0.621371192;
        }
        // Locale.getDefault decides the decimal separator, so 2.50 may appear as 2,50.
        String distanceInfo = String.format(Locale.getDefault(), "%.2f %s", distance, unit);
        String caloInfo = String.format(Locale.getDefault(), "%.2f %s", exerciseHistory.calories, context.getString(R.string.kh));
        tvDistanceExercise.setText(distanceInfo);
        tvCaloExercise.setText(caloInfo);
        tvTimeExercise.setText(DateTimeUtils.formatDurationText(exerciseHistory.duration, context));
    }

    public void onRecycled() {
        Logger2.log("===M", "=====onRecycled");
    }

    public interface ItemClickListener {
        void onItemClick(ExerciseHistory exerciseHistory, int position);
    }
}

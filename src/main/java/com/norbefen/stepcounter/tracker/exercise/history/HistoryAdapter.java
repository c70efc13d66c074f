/*
 * Feeds a RecyclerView with one row per ExerciseHistory. onCreateViewHolder inflates item_history
 * into a HistoryHolder, and onBindViewHolder passes the entry at that position to the holder's
 * bindItem. bindItem fills in the activity type, icon, date, distance, duration and calories. The
 * holder is an inner class, so it reads the adapter's context for strings and preferences, and
 * reads the adapter's listener at click time. Exceptions during binding are printed and swallowed,
 * so a bad entry leaves its row partly filled rather than crashing the list.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import java.util.List;
import java.util.Locale;

import unnamed.DateTimeUtils;
import unnamed.AppPreferences;
import unnamed.ExerciseHistory;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ExerciseHistory> items;
    public OnItemClickListener listener;
    public LayoutInflater inflater;
    public Context context;

    /**
     * The list is kept by reference, and a null list is allowed and shows as an empty list.
     */
    public HistoryAdapter(Context context, List<ExerciseHistory> list) {
        this.items = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout params of item_history are honored.
        return new HistoryAdapter.HistoryHolder(
            inflater.inflate(R.layout.item_history, parent, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder of another type or a position outside the list throws here and is only logged.
        try {
            ((HistoryHolder) holder).bindItem(items.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class HistoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_action)
        public TextView tvAction;
        @BindView(R.id.iv_action)
        public ImageView ivAction;
        @BindView(R.id.tv_time_history)
        public TextView tvTimeHistory;
        @BindView(R.id.tv_distance_exercise)
        public TextView tvDistanceExercise;
        @BindView(R.id.tv_time_exercise)
        public TextView tvTimeExercise;
        @BindView(R.id.tv_calo_exercise)
        public TextView tvCaloExercise;

        public ExerciseHistory item;

        public HistoryHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.root_item)
        public void clickItem() {
            // item is the last entry passed to bindItem, so it is null if the row was never bound
            // with a non-null entry; a null listener ignores the click.
            if (listener != null) {
                listener.onItemClick(item);
            }
        }

        public final void bindItem(ExerciseHistory statistics) {
            // Returning early on null leaves a recycled row showing the previous entry's values.
            if (statistics == null) {
                return;
            }
            try {
                item = statistics;
                // Mode 0 is shown as walking; any other mode value is shown as running.
                boolean isWalkMode = item.mode == 0;
                tvAction.setText(isWalkMode ? context.getString(R.string.walking)
                    : context.getString(R.string.running));
                ivAction.setImageResource(isWalkMode ? R.drawable.ic_walking
                    : R.drawable.ic_running);
                tvTimeHistory.setText(DateTimeUtils.formatDateTime(statistics.date.getTime()));

                double distance;
                boolean isUnitKm = AppPreferences.getInstance(context).isUnitMetric();
                String unitDistance = isUnitKm ? context.getString(R.string.unit_km)
                    : context.getString(R.string.unit_mile);
                // The stored distance is divided by 1000 and labelled km, so 5000 gives 5.00 km;
                // for non-metric units it is then scaled by 0.621371192, giving 3.11 mi.
                distance = statistics.distance / 1000.0;
                if (!isUnitKm) {
                    distance = distance * 0.621371192;
                }

                // Formatting with the default locale means the decimal separator follows the
                // device, so some locales show 5,00.
                String distanceString = String
                    .format(Locale.getDefault(), "%.2f %s", distance,
                        unitDistance);
                String caloriesString = String.format(Locale.getDefault(), "%.2f %s",
                    statistics.calories, context.getString(R.string.unit_kcal));
                tvDistanceExercise.setText(distanceString);
                tvCaloExercise.setText(caloriesString);
                tvTimeExercise.setText(DateTimeUtils.formatDurationText(statistics.duration, context));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(ExerciseHistory objectCardio);
    }
}

/*
 * Feeds a RecyclerView with one flat list in which total header rows and exercise entry rows are
 * interleaved, each header followed by the entries of its period. updateItems replaces the list or
 * appends a page, merging a page's opening header into the last header when both fall in the same
 * period. removeItem drops an entry and any header it leaves empty. getItemViewType picks the row
 * kind from historyType and also records in lastTotalPosition the furthest header index it has
 * been asked about, which the merge and removal steps read and adjust. Entry rows pass deletes and
 * clicks to the registered HistoryActionListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.HistoryItem;
import com.norbefen.stepcounter.tracker.exercise.room.entity.HistoryType;
import com.norbefen.stepcounter.tracker.exercise.room.entity.TotalItem;
import com.weather.live.model.currentconditions.WeatherIconType;
import com.weather.live.resources.WeatherIconLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives delete and row-click events from entry rows; the row click is skipped while it is
     * null.
     */
    public HistoryActionListener listener;
    /**
     * Index of the furthest total header seen so far by getItemViewType; reset to 0 on a full
     * reload, moved up by removals above it, and used by updateItems to find the header a loaded
     * page may continue.
     */
    public int lastTotalPosition = 0;
    public Context context;
    /**
     * Each element must be a TotalItem when its historyType is TOTAL and an ExerciseHistory
     * otherwise, because onBindViewHolder casts according to the holder that the view type chose.
     */
    public List<HistoryItem> items;

    public HistoryAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }


    @Override
    public int getItemCount() {
        // A null list reports an empty adapter rather than failing.
        return items == null ? 0 : items.size();
    }

    // 1: total header, 0: exercise entry
    @Override
    public int getItemViewType(int position) {
        // The index only ever grows here, so scrolling back to earlier headers leaves it on the
        // furthest one.
        if (items.get(position).historyType == HistoryType.TOTAL) {
            if (position > lastTotalPosition) {
                lastTotalPosition = position;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HistoryItem item = items.get(position);
        // The holder class, chosen in onCreateViewHolder from the view type, decides which cast
        // applies to the item.
        if (holder instanceof TotalViewHolder) {
            TotalItem totalItem = (TotalItem) item;
            bindTotalItem((TotalViewHolder) holder, totalItem);

        } else if (holder instanceof HistoryAdapter.ExerciseViewHolder) {
            ExerciseHistory exerciseHistory = (ExerciseHistory) item;
            ((HistoryAdapter.ExerciseViewHolder) holder).bindExerciseItem(exerciseHistory, position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // View type 0 gets the entry layout; any other value, in practice 1 from getItemViewType,
        // gets the header layout.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.dp, parent, false);
            return new ExerciseViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.dq, parent, false);
            return new TotalViewHolder(view);
        }
    }

    /**
     * A null item returns before touching the views, so a recycled holder keeps the text it last
     * showed.
     */
    public final void bindTotalItem(TotalViewHolder view, TotalItem item) {
        if (item == null) {
            return;
        }
        try {
            view.timeText.setText(item.getTimeStr());
            // metric shows kilometres, otherwise miles
            boolean isMetric = AppPreferences.getInstance(context).isUnitMetric();
            String unit = isMetric ? context.getString(R.string.w3) : context.getString(R.string.w8);
            // Stored distance is in metres: 5000 gives 5.00 in the metric unit, or 5000 / 1000 ×
            // 0.621371192 ≈ 3.11 otherwise, printed to two decimals in the default locale.
            double distance = item.getTotalDistance() / 1000.0;
            if (!isMetric) {
                distance *= 0.621371192;
            }
            String distanceStr = String.format(Locale.getDefault(), "%.2f %s", distance, unit);
            int countActivity = item.getTotalActivity();
            // The plural form is chosen by the activity count, which is also passed as the format
            // argument.
            String activityStr = context.getResources().getQuantityString(R.plurals.a, countActivity, countActivity);
            view.activityText.setText(context.getString(R.string.jb, distanceStr, activityStr));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the entry at position and, when the row just above it is a total header with no
     * entry left under it, deletes that header too, then redraws the whole list.
     */
    public void removeItem(int position) {
        try {
            Logger2.info("====> delete item: " + position);

            // A position past the end is clamped to the last index; on an empty list that gives
            // -1, which returns below with nothing removed.
            if (position < items.size()) {
            } else {
                position = items.size() - 1;
            }

            if (position < 0) {
                return;
            }

            items.remove(position);
            // Removing a row above the tracked header shifts that header up by one index.
            if (position < lastTotalPosition) {
                lastTotalPosition--;
            }
            // Step back to the row directly above the removed one; when the removed row was first
            // there is no such row and only a redraw is needed.
            position--;
            if (position < 0 || position >= items.size()) {
                notifyDataSetChanged();
                return;
            }

            HistoryItem item = items.get(position);
            if (item == null) {
                notifyDataSetChanged();
                return;
            }


            // The header stays while the row now under it is still an entry of its group.
            if (item.historyType != HistoryType.TOTAL
                    || (position + 1 < items.size() && items.get(position + 1).historyType != HistoryType.TOTAL)) {
                notifyDataSetChanged();
                return;
            }

            // Example: in [T1, E1, T2, E2], removing index 1 leaves [T1, T2, E2]; index 0 is T1
            // and the next row T2 is also a header, so T1 is removed too, giving [T2, E2].
            // Removing the only entry under the final header also drops that header, since no row
            // follows it.
            items.remove(position);
            if (position < lastTotalPosition) {
                lastTotalPosition--;
            }

            // Redrawing everything rebinds each row, so the positions captured by the delete
            // handlers match the shortened list.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With isLoadMore false the list is replaced outright; otherwise resultItems is appended as
     * the next page. period goes to DateTimeUtils.isDifferentPeriod to decide whether the page's
     * opening header and the tracked header cover the same period. resultItems itself can be
     * changed, because a merged header is removed from it.
     */
    public void updateItems(List<HistoryItem> resultItems, boolean isLoadMore, int period) {
        if (items == null || resultItems == null) {
            return;
        }
        if (!isLoadMore) {
            lastTotalPosition = 0;
            items.clear();
            items.addAll(resultItems);
        } else {
            // load more
            try {
                Logger2.debug("index: " + lastTotalPosition);

                // Both casts assume the tracked index holds a header and the new page starts with
                // one. If not, or if the page is empty, the exception is caught below and the page
                // is appended unchanged.
                TotalItem lastTotalItem = (TotalItem) items.get(lastTotalPosition);
                TotalItem firstTotalItem = (TotalItem) resultItems.get(0);

                boolean isDifferentPeriod = DateTimeUtils.isDifferentPeriod(lastTotalItem.getDate(), firstTotalItem.getDate(), period);

                if (!isDifferentPeriod) {
                    // the new page continues the last period
                    // => remove its total item
                    resultItems.remove(0);

                    // update summary for this period
                    double totalDistance = firstTotalItem.getTotalDistance() + lastTotalItem.getTotalDistance();
                    // Example: a shown header of 2 activities and 3000 m plus a page header of 1
                    // activity and 1500 m becomes one header of 3 activities and 4500 m.
                    int totalActivity = firstTotalItem.getTotalActivity() + lastTotalItem.getTotalActivity();

                    ((TotalItem) items.get(lastTotalPosition)).setTotalActivity(totalActivity);
                    ((TotalItem) items.get(lastTotalPosition)).setTotalDistance(totalDistance);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            items.addAll(resultItems);
        }
        notifyDataSetChanged();
    }

    public List<HistoryItem> getItems() {
        return items;
    }

    public void setListener(HistoryActionListener listener) {
        this.listener = listener;
    }

    /**
     * onDelete receives the adapter position captured when the row was bound plus the entry's id;
     * onItemClick receives the tapped entry.
     */
    public interface HistoryActionListener {

        void onDelete(int position, long id);

        void onItemClick(ExerciseHistory history);
    }

    /**
     * Header row views, filled by bindTotalItem.
     */
    public class TotalViewHolder extends RecyclerView.ViewHolder {

        public TextView timeText;
        public TextView activityText;

        public TotalViewHolder(View view) {
            super(view);

            timeText = (TextView) view.findViewById(R.id.tv_time_history);
            activityText = (TextView) view.findViewById(R.id.tv_distance_activity);
        }
    }

    /**
     * Entry row views; bindExerciseItem fills them from one ExerciseHistory and wires the menu and
     * row clicks.
     */
    public class ExerciseViewHolder extends RecyclerView.ViewHolder {

        public ImageView actionIcon;
        public TextView distanceText;
        public TextView timeExerciseText;
        public TextView startTimeText;
        public TextView weatherText;
        public ImageView weatherIcon;
        public ViewGroup rootItem;
        public ImageView menuIcon;


        public ExerciseViewHolder(View view) {
            super(view);

            actionIcon = (ImageView) view.findViewById(R.id.iv_action);
            distanceText = (TextView) view.findViewById(R.id.tv_distance_exercise);
            timeExerciseText = (TextView) view.findViewById(R.id.tv_time_exercise);
            startTimeText = (TextView) view.findViewById(R.id.tv_time_history);
            weatherText = (TextView) view.findViewById(R.id.tv_weather);
            weatherIcon = (ImageView) view.findViewById(R.id.iv_icon_weather);
            rootItem = (ViewGroup) view.findViewById(R.id.root_item);
            menuIcon = (ImageView) view.findViewById(R.id.iv_item_menu);
        }

        public void bindExerciseItem(ExerciseHistory exerciseHistory, int position) {

            if (exerciseHistory == null) {
                return;
            }
            try {
                // Activity codes 0, 1 and 2 pick their own icons; any other code keeps this
                // default, the same icon as code 0.
                int actionResId = R.drawable.mg;
                switch (exerciseHistory.activity) {
                    case 0:
                        actionResId = R.drawable.mg;
                        break;
                    case 1:
                        actionResId = R.drawable.mf;
                        break;
                    case 2:
                        actionResId = R.drawable.me;
                        break;
                }

                // Temperature and weather icon are set only when a temperature unit is stored,
                // and cleared otherwise.
                if (!TextUtils.isEmpty(exerciseHistory.temperatureUnit)) {
                    String temperatureStr = DistanceFormatter.formatNumber(Double.valueOf(exerciseHistory.temperatureValue)) + context.getString(R.string.ek) + exerciseHistory.temperatureUnit;
                    weatherText.setText(temperatureStr);

                    Drawable drawable = WeatherIconLoader.getWeatherIconResource(context,
                            WeatherIconType.Companion.weatherIconWithValue(exerciseHistory.weatherType));
                    weatherIcon.setImageDrawable(drawable);
                } else {
                    // Clearing matters because holders are recycled and would otherwise keep
                    // another entry's weather.
                    weatherText.setText("");
                    weatherIcon.setImageDrawable(null);
                }

                actionIcon.setImageResource(actionResId);
                // A null startTime throws here and is caught below, leaving the rest of the row
                // unbound.
                startTimeText.setText(DateTimeUtils.formatDateTime(exerciseHistory.startTime.getTime()));

                // metric shows kilometres, otherwise miles
                boolean isMetric = AppPreferences.getInstance(context).isUnitMetric();
                String unit = isMetric ? context.getString(R.string.w3) : context.getString(R.string.w8);
                double distance = exerciseHistory.distanceComplete / 1000.0;
                if (!isMetric) {
                    distance *= 0.621371192;
                }
                String distanceStr = String.format(Locale.getDefault(), "%.2f %s", distance, unit);
                distanceText.setText(distanceStr);

                String timeStr = DateTimeUtils.formatDurationText(exerciseHistory.timeComplete, context);
                timeExerciseText.setText(timeStr);

                // The position and entry are captured at bind time, so they hold only until the
                // list changes and is redrawn; the popup's callback forwards them to onDelete.
                menuIcon.setOnClickListener(v -> {
                    new ItemMenuPopup(v, () -> {
                        listener.onDelete(position, exerciseHistory.id);
                    });
                });
                rootItem.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(exerciseHistory);
                    }
                });


            } catch (Exception e) {
                // Errors are printed and swallowed, so a bad entry leaves its row partly filled
                // instead of stopping the list.
                e.printStackTrace();
            }
        }


    }
}

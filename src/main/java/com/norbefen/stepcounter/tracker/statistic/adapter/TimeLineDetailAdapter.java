/*
 * Fills a timeline of daily step records, one row per record, with date, steps, calories,
 * distance, goal progress and achievement icons. updateItems replaces the records and the view
 * mode, then triggers a full rebind. Each TimeLineHolder formats its record using state shared
 * across rows: the date formatter, the step goal and the achievement targets. A row tap hands that
 * row's last bound record to the ToolbarHost listener.
 */
package com.norbefen.stepcounter.tracker.statistic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CircleProgressBarTimeline;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AchievementHelper;
import unnamed.AppPreferences;
import unnamed.AvatarPlaceholder;
import androidx.core.content.ContextCompat;
import unnamed.DailyStepRecord;
import unnamed.DateTimeUtils;
import unnamed.DistanceFormatter;
import unnamed.ToolbarHost;

public class TimeLineDetailAdapter extends RecyclerView.Adapter<TimeLineDetailAdapter.TimeLineHolder> {

    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Receives row taps; when null, taps are ignored.
     */
    public ToolbarHost listener;
    public final List<Integer> achievementTargets;
    /**
     * Mode value 3 switches dates to month and year and hides the achievement strip; other values
     * show day dates and achievements.
     */
    public int viewMode;
    /**
     * Read once in the constructor, so a goal changed later is not reflected until a new adapter
     * is built.
     */
    public final int stepGoal;
    /**
     * One formatter shared by all rows; bindItem resets its pattern before every use, so no row
     * depends on the previous row's pattern.
     */
    public SimpleDateFormat dateFormat;
    public List<DailyStepRecord> items = new ArrayList<>();
    public AchievementHelper achievementHelper;

    public TimeLineDetailAdapter(Context context, ToolbarHost callback) {
        this.context = context;
        this.listener = callback;
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("MMM dd", Locale.getDefault());
        stepGoal = AppPreferences.getInstance(context).getGoalStep();
        achievementHelper = new AchievementHelper();
        achievementTargets = achievementHelper.getLevels();

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void updateItems(List<DailyStepRecord> stepModels, int viewMode) {
        // A null list is ignored, keeping both the old rows and the old view mode.
        if (stepModels == null) {
            return;
        }
        this.viewMode = viewMode;
        items.clear();
        items.addAll(stepModels);
        notifyDataSetChanged();
    }

    @Override
    public TimeLineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.i7, parent, false);
        return new TimeLineHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeLineHolder holder, int position) {
        holder.bindItem(items.get(position), position);
    }


    public class TimeLineHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        public TextView tvDate;
        @BindView(R.id.tv_step)
        public TextView tvStep;
        @BindView(R.id.tv_kcalo)
        public TextView tvKCalo;
        @BindView(R.id.tv_distance)
        public TextView tvDistance;
        @BindView(R.id.progress_bar_step)
        public CircleProgressBarTimeline progressBarStep;
        @BindView(R.id.iv_tick)
        public ImageView ivTick;
        @BindView(R.id.iv_ach_1)
        public ImageView ivAch1;
        @BindView(R.id.iv_ach_2)
        public ImageView ivAch2;
        @BindView(R.id.iv_ach_3)
        public ImageView ivAch3;
        @BindView(R.id.tv_ach_title)
        public TextView tvTitleAch;
        @BindView(R.id.view_root)
        public ViewGroup viewRoot;
        @BindView(R.id.view_timeline_ach)
        public ViewGroup viewAch;
        public DailyStepRecord item;

        public TimeLineHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener reads the holder's item field at click time, so it reports the record
            // most recently bound to this recycled row, or null before any bind.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.showDailyDetail(item);
                }
            });
        }

        public void bindItem(DailyStepRecord item, int position) {
            // A null record returns early, leaving the row's views and item as they were from any
            // earlier bind.
            if (item == null) {
                return;
            }
            this.item = item;
            dateFormat.applyPattern(viewMode == 3 ? "MMM yyyy" : "MMM dd");
            // Rows alternate between two background colours by position parity: even rows use one,
            // odd rows the other.
            viewRoot.setBackgroundColor(ContextCompat.getColor(context, position % 2 == 0 ? R.color.ku : R.color.k2));
            // A zero date is replaced with today's date, and the record itself is changed, so
            // later binds and the click handler see the new value.
            if (this.item.dateInt == 0) {
                this.item.dateInt = DateTimeUtils.getDateInt(new Date());
            }
            tvDate.setText(dateFormat.format(DateTimeUtils.parseDateYmd(this.item.dateInt)));
            float steps = (float) this.item.steps;
            tvStep.setText(DistanceFormatter.formatNumber(Double.valueOf(this.item.steps), 0));
            // Calories are rounded to one decimal by scaling: 123.46 becomes 1234.6, rounds to
            // 1235, and shows as 123.5 after the division below.
            double calories = (double) (Math.round(DistanceFormatter.calculateCalories(context, steps) * 10));
            tvKCalo.setText(DistanceFormatter.formatNumber(Double.valueOf(calories / (double) 10), 2));
            double stepLength = DistanceFormatter.getStrideLength(context);
            boolean isMetricUnit = AppPreferences.getInstance(context).isUnitMetric();
            String unitString = context.getString(isMetricUnit ? R.string.w3 : R.string.w8);

            // Kilometres for metric units, otherwise converted to miles
            double distanceValue = Math.round((float) (DistanceFormatter.calculateDistance(this.item.steps, stepLength) * (isMetricUnit ? 1 : 0.621371192)) * 10);
            // distanceValue holds the distance times ten, rounded, so dividing by 10 keeps one
            // decimal; for example 3.456 becomes 34.56, then 35, then 3.5.
            tvDistance.setText(DistanceFormatter.formatNumber(Double.valueOf(distanceValue / (double) 10), 2));

            // Percent of the daily goal using integer division, capped at 100: 7500 of 10000 gives
            // 75, while 12000 gives 120 and is capped to 100.
            int progress = Math.min(item.steps * 100 / stepGoal, 100);
            // At 100 percent the tick replaces the ring; below it the ring shows and the tick is
            // hidden.
            ivTick.setVisibility(progress > 99 ? View.VISIBLE : View.GONE);
            progressBarStep.setVisibility(progress > 99 ? View.GONE : View.VISIBLE);
            progressBarStep.setProgress(progress);

            if (viewMode == 3) {
                // INVISIBLE rather than GONE keeps the achievement area's space in the layout for
                // month rows.
                viewAch.setVisibility(View.INVISIBLE);
            } else {
                viewAch.setVisibility(View.VISIBLE);
                // The level reached by this day's steps against the targets; below 1 the title
                // text replaces all three icons.
                int achProgress = achievementHelper.getAchievementLevel(achievementTargets, this.item.steps);
                if (achProgress < 1) {
                    tvTitleAch.setVisibility(View.VISIBLE);
                    tvTitleAch.setText(R.string.vd);
                    ivAch1.setVisibility(View.GONE);
                    ivAch2.setVisibility(View.GONE);
                    ivAch3.setVisibility(View.GONE);
                } else {
                    tvTitleAch.setVisibility(View.GONE);
                    showAchievements(achProgress);
                }

            }
        }


        /**
         * Shows at most three icons ending at the reached level: levels 1 to 3 show that many
         * starting from level 1, while higher levels show the last three, so 5 gives icons for 3,
         * 4 and 5. Values below 1 change nothing here.
         */
        public final void showAchievements(int achProgress) {
            if (achProgress == 1) {
                ivAch1.setVisibility(View.VISIBLE);
                ivAch1.setImageResource(AvatarPlaceholder.getLevelIcon(1));
                ivAch2.setVisibility(View.GONE);
                ivAch3.setVisibility(View.GONE);
            } else if (achProgress == 2) {
                ivAch1.setVisibility(View.VISIBLE);
                ivAch2.setVisibility(View.VISIBLE);
                ivAch3.setVisibility(View.GONE);
                ivAch1.setImageResource(AvatarPlaceholder.getLevelIcon(1));
                ivAch2.setImageResource(AvatarPlaceholder.getLevelIcon(2));
            } else if (achProgress == 3) {
                ivAch1.setVisibility(View.VISIBLE);
                ivAch2.setVisibility(View.VISIBLE);
                ivAch3.setVisibility(View.VISIBLE);
                ivAch1.setImageResource(AvatarPlaceholder.getLevelIcon(1));
                ivAch2.setImageResource(AvatarPlaceholder.getLevelIcon(2));
                ivAch3.setImageResource(AvatarPlaceholder.getLevelIcon(3));
            } else if (achProgress > 3) {
                ivAch1.setVisibility(View.VISIBLE);
                ivAch2.setVisibility(View.VISIBLE);
                ivAch3.setVisibility(View.VISIBLE);
                int achievementPosition1 = achProgress - 2;
                int achievementPosition2 = achProgress - 1;
                ivAch1.setImageResource(AvatarPlaceholder.getLevelIcon(achievementPosition1));
                ivAch2.setImageResource(AvatarPlaceholder.getLevelIcon(achievementPosition2));
                ivAch3.setImageResource(AvatarPlaceholder.getLevelIcon(achProgress));
            }
        }

    }

}

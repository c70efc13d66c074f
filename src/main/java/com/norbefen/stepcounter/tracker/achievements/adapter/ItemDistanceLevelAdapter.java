/*
 * Lists distance levels: each DistanceLevel becomes a row with its name, its icon and its goal
 * distance, shown in kilometres or miles according to the user's unit setting. The icon is drawn
 * locked until the level is completed. RecyclerView inflates rows in onCreateViewHolder and fills
 * them from the entry at that position in onBindViewHolder. Taps go through the inner holder to
 * the adapter's listener, along with the row's root view, the level and its completed flag.
 */
package com.norbefen.stepcounter.tracker.achievements.adapter;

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

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.AvatarPlaceholder;
import unnamed.DistanceFormatter;
import unnamed.DistanceLevel;
import unnamed.LevelTable;

public class ItemDistanceLevelAdapter extends RecyclerView.Adapter<ItemDistanceLevelAdapter.DistanceLevelHolder> {

    public final Context context;
    public List<DistanceLevel> levels;
    public final LayoutInflater inflater;
    public OnLevelClickListener listener;

    public ItemDistanceLevelAdapter(Context context, List<DistanceLevel> levels, OnLevelClickListener listener) {
        this.levels = levels;
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public DistanceLevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.hw, parent, false);
        return new DistanceLevelHolder(view);
    }

    @Override
    public void onBindViewHolder(DistanceLevelHolder holder, int position) {
        DistanceLevel level = levels.get(position);
        holder.bind(level);
    }

    @Override
    public int getItemCount() {
        // A null list becomes an empty one, so the count is 0 and onBindViewHolder never reads a
        // null list.
        if (levels == null) {
            levels = new ArrayList<>();
        }
        return levels.size();
    }

    public class DistanceLevelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_level)
        public ImageView ivLevel;
        @BindView(R.id.tv_name_level)
        public TextView tvNameLevel;
        @BindView(R.id.tv_goal_level)
        public TextView tvGoalLevel;
        @BindView(R.id.view_root)
        public ViewGroup viewRoot;

        public DistanceLevel level;

        public DistanceLevelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(DistanceLevel item) {
            level = item;
            // level.level is the one key used for the name, the icon and the LevelTable lookup.
            tvNameLevel.setText(AvatarPlaceholder.getLevelName(context, level.level));
            ivLevel.setImageResource(AvatarPlaceholder.getLevelIcon(level.level));

            // The table value is treated as kilometres. The unit setting is read on every bind, so
            // a changed setting shows once the rows are bound again.
            int value = new LevelTable().valueAt(level.level);
            String goalUnit;
            String goalValue;
            boolean isMetric = AppPreferences.getInstance(context).isUnitMetric();
            if (isMetric) {
                goalUnit = context.getString(R.string.w3);
                goalValue = DistanceFormatter.formatNumber(value);
            } else {
                // For example, a table value of 10 is formatted from 6.21371192 in the miles
                // branch.
                goalUnit = context.getString(R.string.w8);
                // kilometres to miles
                goalValue = DistanceFormatter.formatNumber(value * 0.621371192);
            }

            // A single format string takes the value as its first argument and the unit as its
            // second.
            String levelGoal = context.getString(R.string.hv, goalValue, goalUnit);

            tvGoalLevel.setText(levelGoal);
            // Both branches restyle the icon because a recycled holder keeps the look of its
            // previous row. The completed branch removes the filter and restores full opacity.
            if (level.completed) {
                ivLevel.clearColorFilter();
                ivLevel.setAlpha(1.0f);
            } else {
                AvatarPlaceholder.applyLockedStyle(ivLevel);
            }
        }

        @OnClick(R.id.view_root)
        public void clickItemDistance() {
            // Nothing happens until bind has set level, or if there is no listener.
            if (listener != null && level != null) {
                listener.onLevelClick(viewRoot, level, level.completed);
            }
        }
    }

    public interface OnLevelClickListener {
        void onLevelClick(ViewGroup viewRoot, DistanceLevel level, boolean reached);
    }
}

/*
 * Shows daily step achievements as a list: each StepDayModel becomes a row with its icon, its
 * formatted step count and a badge count, and a tap hands that model to the supplied listener.
 * RecyclerView inflates a row and builds a holder in onCreateViewHolder, then fills it from the
 * entry at that position in onBindViewHolder. The holder is an inner class, so it reads the
 * adapter's context and listener directly.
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
import com.norbefen.stepcounter.tracker.achievements.model.StepDayModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DistanceFormatter;

public class AchievementStepAdapter extends RecyclerView.Adapter<AchievementStepAdapter.AchievementStepHolder> {
    public Context context;
    public List<StepDayModel> steps;
    public OnItemClickListener listener;
    public LayoutInflater inflater;

    /**
     * If building the inflater throws, the exception is printed and inflater stays null, which is
     * the case onCreateViewHolder checks for.
     */
    public AchievementStepAdapter(Context context, List<StepDayModel> steps, OnItemClickListener listener) {
        try {
            this.steps = steps;
            this.context = context;
            this.listener = listener;
            inflater = LayoutInflater.from(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public AchievementStepHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if(inflater != null) {
            View view = inflater.inflate(R.layout.dj, viewGroup, false);
            AchievementStepHolder holder = new AchievementStepHolder(view);
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AchievementStepHolder achievementStepHolder, int i) {
        // Positions come from the size that getItemCount reported, so the list must not shrink
        // unless the adapter is notified.
        StepDayModel model = steps.get(i);
        achievementStepHolder.bind(model);
    }

    @Override
    public int getItemCount() {
        // A null list is replaced by an empty one, so the row count is 0 and later binds read a
        // non-null list.
        if(steps == null){
            steps = new ArrayList<>();
        }
        return steps.size();
    }

    public class AchievementStepHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_step_day)
        public ImageView ivAch;
        @BindView(R.id.tv_item_step_value)
        public TextView tvValue;
        @BindView(R.id.tv_badge_achievement)
        public TextView tvBadgeAchievement;
        @BindView(R.id.view_badge)
        public ViewGroup viewBadge;
        @BindView(R.id.tv_plus)
        public TextView tv_plus;

        /**
         * Holds the model last bound to this row, which clickItem sends on. It changes each time
         * the holder is recycled for another row.
         */
        public StepDayModel stepDay;

        public AchievementStepHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(StepDayModel stepDay) {
            this.stepDay = stepDay;
            ivAch.setImageResource(stepDay.idDrawIcon);
            String step = context.getString(R.string.aq, DistanceFormatter.formatNumber(stepDay.stepValue));

            tvValue.setText(step);
            if (tvBadgeAchievement != null && viewBadge != null && tv_plus != null) {
                viewBadge.setVisibility(View.VISIBLE);
                // Badge counts above 99 are shown as "x99" with a plus sign
                if (stepDay.badgeValue > 99) {
                    // Both branches set tv_plus, because a recycled holder keeps its last
                    // visibility. For example, 150 shows x99 with the plus and 99 shows x99
                    // without it.
                    tv_plus.setVisibility(View.VISIBLE);
                    tvBadgeAchievement.setText("x" + "99");
                }else {
                    tv_plus.setVisibility(View.GONE);
                    tvBadgeAchievement.setText("x" + stepDay.badgeValue);
                }
            }
        }

        @OnClick(R.id.layout_item_step_root)
        public void clickItem() {
            // Without a listener, taps do nothing.
            if (listener != null) {
                listener.onItemClick(stepDay);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(StepDayModel day);
    }
}

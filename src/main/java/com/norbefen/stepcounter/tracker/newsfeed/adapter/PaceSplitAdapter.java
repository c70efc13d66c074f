/*
 * Shows a list of pace splits as rows, each with distance, pace time, optional heart rate, a
 * speed-or-elevation column and a bar positioned by the split's share of the total time. setSplits
 * stores the display flags and the total time, appends the splits and redraws. Each PaceHolder
 * then reads those adapter fields, and the profile loaded in the constructor, when it binds. The
 * bar is placed by rewriting the row's ConstraintLayout constraints with a horizontal bias.
 */
package com.norbefen.stepcounter.tracker.newsfeed.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.newsfeed.model.PaceSplitsModel;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.DateTimeUtils;
import androidx.constraintlayout.widget.ConstraintSet;

public class PaceSplitAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps at most one fractional digit and drops a trailing zero, so 2.46 shows as "2.5" and 3.0
     * as "3".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###.#");

    private ProfileModel profile;

    private List<PaceSplitsModel> paceSplits= new ArrayList<>();

    private Context context;

    private boolean showElevation;

    private boolean showHeartRate;

    private long totalTime;

    public PaceSplitAdapter(Context mContext) {
        context = mContext;

        // The profile is read once here, so a unit change made later is not seen until a new
        // adapter is built.
        profile = AppPreferences.getInstance(context).getProfile();
    }

    public void setSplits(List<PaceSplitsModel> list, long totalTime, boolean showHeartRate, boolean showElevation) {
        this.showElevation = showElevation;
        this.showHeartRate = showHeartRate;
        this.totalTime = totalTime;

        // Appends rather than replaces, so calling setSplits twice keeps the first batch in front
        // of the second.
        paceSplits.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return paceSplits.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates PaceHolder rows, so this cast holds for every
        // position.
        PaceHolder paceHolder = (PaceHolder) holder;
        PaceSplitsModel data = paceSplits.get(position);

        paceHolder.bind(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.i3, parent, false);

        return new PaceHolder(view);
    }

    public class PaceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_distance)
        TextView tvDistance;

        @BindView(R.id.tv_pace)
        TextView tvPace;

        @BindView(R.id.tv_heart_rate)
        TextView tvHeartRate;

        @BindView(R.id.tv_elevation)
        TextView tvElevation;

        @BindView(R.id.view_progress)
        View viewProgress;

        @BindView(R.id.layout_progress)
        ConstraintLayout layoutProgress;

        public PaceHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bind(PaceSplitsModel paceSplit) {
            // A null split returns before touching any view, so a recycled row keeps whatever it
            // last showed.
            if (paceSplit == null)  return;

            tvHeartRate.setVisibility(showHeartRate ? View.VISIBLE : View.GONE);

            // The cast truncates toward zero, so an elevation of 12.9 shows as "12".
            String elevation = String.valueOf((int) paceSplit.elevation);

            int unit = profile.unit;
            String unitErrorStr = unit == 0 ? context.getString(R.string.wc) : context.getString(R.string.wd);
            // When showElevation is false, this column shows the formatted speed followed by one
            // of two strings, chosen by whether profile.unit is 0. When it is true, the column
            // shows the truncated elevation instead.
            String speed =  !showElevation ? context.getString(R.string.bz, decimalFormat.format(paceSplit.speed), unitErrorStr) : elevation;

            tvDistance.setText(decimalFormat.format(paceSplit.distance));
            tvPace.setText(DateTimeUtils.formatMinutesSeconds(paceSplit.timePerPace ));
            tvHeartRate.setText(String.valueOf(paceSplit.heartRate));
            tvElevation.setText(speed);

            int progress = 100;

            // With no positive total time the bar stays at 100. Otherwise a split of 300 against a
            // total of 1200 gives 300 * 100 / 1200 = 25.
            if (getTotalTime() > 0) {
                progress   = (int) (paceSplit.timePerPace * 100L / getTotalTime());
            }

            updateProgress(progress);
        }

        private void updateProgress(int progress) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(layoutProgress);

            // sides: 1 = left, 2 = right
            constraintSet.connect(viewProgress.getId(), 1,layoutProgress.getId(), 1,0);
            constraintSet.connect(viewProgress.getId(), 2,layoutProgress.getId(), 2,0);

            constraintSet.connect(viewProgress.getId(), 1,layoutProgress.getId(), 1,0);
            constraintSet.connect(viewProgress.getId(), 2,layoutProgress.getId(), 2,0);
            // Bias 0 pins the bar to the left edge and 1 to the right, so progress 25 becomes a
            // bias of 0.25.
            constraintSet.setHorizontalBias(viewProgress.getId(), (float) progress / 100);
            // Writes the cloned and edited constraints back onto layoutProgress, so the new
            // position takes effect on the live layout.
            constraintSet.applyTo(layoutProgress);
        }
    }

    private long getTotalTime() {
        return totalTime;
    }
}

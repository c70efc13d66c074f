/*
 * Shows a numbered run of level icons in a RecyclerView. setLevelCount rebuilds the list of level
 * numbers and getItemCount reports its size. Each bound row asks AvatarPlaceholder for the icon
 * resource of its level through LevelViewHolder.
 */
package com.norbefen.stepcounter.tracker.statistic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbefen.stepcounter.tracker.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AvatarPlaceholder;

public class StepLevelAdapter extends RecyclerView.Adapter<StepLevelAdapter.LevelViewHolder>{

    public final LayoutInflater inflater;
    public List<Integer> levels = new ArrayList<>();

    public StepLevelAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to parent itself.
        View view = inflater.inflate(R.layout.e2, parent, false);
        return new LevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, so the row keeps whatever image it
        // last showed.
        try {
            holder.bindLevel(levels.get(position));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Fills the list with the levels 1..levelCount. */
    public void setLevelCount(int levelCount) {
        // The old levels are always cleared first; a count of 3 then yields [1, 2, 3], while zero
        // or less still notifies so the list shows empty.
        levels.clear();
        if (levelCount <= 0) {
            notifyDataSetChanged();
            return;
        }

        for (int i = 1; i <= levelCount; i++) {
            levels.add(i);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return levels.size();
    }

    public class LevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_rank_ach)
        public ImageView ivLevel;
        public LevelViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindLevel(int level) {
            ivLevel.setImageResource(AvatarPlaceholder.getLevelIcon(level));
        }
    }
}

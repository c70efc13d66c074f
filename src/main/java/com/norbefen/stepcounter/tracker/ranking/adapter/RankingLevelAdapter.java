/*
 * Shows a list of levels in a RecyclerView with a single row type: each LevelItem supplies a level
 * number, turned into an icon by AvatarPlaceholder.getLevelIcon, and a title text. setLevels
 * replaces the whole list and redraws every row.
 */
package com.norbefen.stepcounter.tracker.ranking.adapter;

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

import java.util.ArrayList;
import java.util.List;

import unnamed.AvatarPlaceholder;
import unnamed.LevelItem;

public class RankingLevelAdapter
        extends RecyclerView.Adapter<RankingLevelAdapter.LevelViewHolder>
{

    public final LayoutInflater inflater;
    /**
     * The adapter's own list; setLevels changes its contents, never the reference.
     */
    public List<LevelItem> levels = new ArrayList<>();

    public RankingLevelAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }
    /**
     * Copies the given elements, so later edits to the caller's list are not seen; a null argument
     * makes addAll throw.
     */
    public void setLevels(List<LevelItem> levels) {
        this.levels.clear();
        this.levels.addAll(levels);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelViewHolder(inflater.inflate(R.layout.dy, parent, false));
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, int position) {
        try {
            // A failure in bind, such as a null LevelItem, is printed and swallowed, leaving the
            // row as previously bound.
            holder.bind(this.levels.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static: it needs no adapter state, since all data arrives through bind.
     */
    public static class LevelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_rank_ach)
        public ImageView ivLevel;
        @BindView(R.id.tv_goal_level)
        public TextView tvGoalLevel;

        public LevelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(LevelItem level) {
            // The level number is mapped to a drawable id by AvatarPlaceholder.getLevelIcon rather
            // than stored on the item.
            ivLevel.setImageResource(AvatarPlaceholder.getLevelIcon(level.level));
            tvGoalLevel.setText(level.title);
        }
    }
}

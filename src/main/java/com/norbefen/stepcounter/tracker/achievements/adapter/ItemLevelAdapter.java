/*
 * Shows the step levels as a list of cards, each giving a level number, a background, a name and
 * either a completion date or a locked look. RecyclerView inflates rows in onCreateViewHolder and
 * fills them through onBindViewHolder. That method passes both the item and its position, because
 * the background and name depend on position and not only on the item. The rows have no click
 * handling.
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

import com.norbefen.stepcounter.tracker.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AvatarPlaceholder;
import androidx.core.content.ContextCompat;
import unnamed.LevelCalculator;
import unnamed.LevelItem;

public class ItemLevelAdapter extends RecyclerView.Adapter<ItemLevelAdapter.LevelHolder> {
    public final Context context;
    public List<LevelItem> levels;
    public final LayoutInflater inflater;

    public ItemLevelAdapter(Context context, List<LevelItem> levels) {
        this.levels = levels;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LevelHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.i0, viewGroup, false);
        LevelHolder holder = new LevelHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(LevelHolder achievementItemHolder, int i) {
        LevelItem item = levels.get(i);
        achievementItemHolder.bind(item, i);
    }

    @Override
    public int getItemCount() {
        // A null list becomes empty, which gives 0 rows and a non-null list for later binds.
        if (levels == null) {
            levels = new ArrayList<>();
        }
        return levels.size();
    }

    public class LevelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg_level)
        public ImageView ivBgLevel;
        @BindView(R.id.tv_value_level)
        public TextView tvValueLevel;
        @BindView(R.id.iv_lock)
        public ImageView ivLock;
        @BindView(R.id.tv_name_level)
        public TextView tvNameLevel;
        @BindView(R.id.tv_time_complete)
        public TextView tvTimeComplete;

        public LevelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(LevelItem item, int position) {
            // A new calculator is made on every bind and is used only for the cumulative threshold
            // shown in the name.
            LevelCalculator calculator = new LevelCalculator();
            // The background below depends on position: position 7 uses index 7 % 6 = 1, the same
            // as position 1.
            tvValueLevel.setText(String.valueOf(item.level));
            // Backgrounds repeat every six levels
            ivBgLevel.setImageResource(AvatarPlaceholder.getLevelBackground(position % 6));
            String name;
            // The first row gets a fixed string. Every other row shows its level's cumulative
            // threshold divided by 1000, followed by K.
            if (position == 0) {
                name = context.getString(R.string.wj);
            } else {
                name = String.format("%sK", calculator.cumulativeThreshold(item.level) / 1000);
            }
            tvNameLevel.setText(name);
            ivLock.setVisibility(item.achieved ? View.GONE : View.VISIBLE);
            // Both branches set the date visibility, the text color and the image style, because a
            // recycled holder keeps whatever its previous row set.
            if (item.achieved) {
                tvTimeComplete.setVisibility(View.VISIBLE);
                tvTimeComplete.setText(item.date);
                tvNameLevel.setTextColor(ContextCompat.getColor(context, R.color.f8));
                ivBgLevel.clearColorFilter();
                ivBgLevel.setAlpha(1.0f);
            } else {
                tvNameLevel.setTextColor(ContextCompat.getColor(context, R.color.cc));
                tvTimeComplete.setVisibility(View.GONE);
                AvatarPlaceholder.applyLockedStyle(ivBgLevel);
            }
        }
    }
}

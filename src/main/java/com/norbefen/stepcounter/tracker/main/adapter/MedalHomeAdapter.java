/*
 * Feeds a RecyclerView from a list the caller supplies. RecyclerView asks getItemCount for the row
 * count, creates holders from a single layout, and then binds each position by passing that item
 * to its holder. The holder reads the enclosing adapter's medalIcons to set the icon and sets the
 * caption text from the item.
 */
package com.norbefen.stepcounter.tracker.main.adapter;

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

import unnamed.MedalItem;

/**
 * Shows one row per MedalItem, with an icon chosen by the item's level and a caption from its
 * capacity.
 */
public class MedalHomeAdapter extends RecyclerView.Adapter<MedalHomeAdapter.ModelHolderView> {
    public List<MedalItem> medals;
    public final LayoutInflater inflater;
    /**
     * Indexed by MedalItem.level, so only 0 to 3 are valid. Any other value throws
     * ArrayIndexOutOfBoundsException in bindMedal.
     */
    public final int[] medalIcons = new int[]{
        R.drawable.lo,
        R.drawable.i4,
        R.drawable.mc,
        R.drawable.jj
    };

    public MedalHomeAdapter(Context context, List<MedalItem> list) {
        this.medals = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list is swapped for an empty one here, so the view shows zero rows and the field
        // is non-null from then on.
        if (medals == null) {
            medals = new ArrayList<>();
        }
        return medals.size();
    }

    @Override
    public void onBindViewHolder(ModelHolderView holder, int position) {
        holder.bindMedal(medals.get(position), position);
    }

    @Override
    public ModelHolderView onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ModelHolderView(inflater.inflate(R.layout.dr, viewGroup, false));
    }

    /**
     * This class is inner, not static, so bindMedal can index the enclosing adapter's medalIcons.
     */
    public class ModelHolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_home_medal)
        public ImageView ivIcon;

        @BindView(R.id.tv_item_home_medal)
        public TextView tvCapacity;

        public ModelHolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindMedal(MedalItem medal, int position) {
            this.ivIcon.setImageResource(medalIcons[medal.level]);
            this.tvCapacity.setText(medal.capacity);
        }
    }

}

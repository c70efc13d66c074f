/*
 * Shows the water cups as a list that ends in one extra add row, and routes taps to an
 * OnCupActionListener. The constructor reads the display unit and the chosen cup from
 * AppPreferences once. onBindViewHolder then decides per position between the add row and a cup
 * row, and checks a cup when its capacity equals the stored cup's. reloadSelection re-reads the
 * chosen cup and rebinds every row; the unit is not re-read.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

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

import java.util.List;

import unnamed.AppPreferences;
import unnamed.BufferConfig;
import unnamed.UnitConverter;

public class WaterCupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public BufferConfig selectedCup;
    public List<BufferConfig> cups;
    public Context context;
    public OnCupActionListener listener;
    /**
     * Unit code passed to UnitConverter for every cup label; it is fixed for the adapter's
     * lifetime.
     */
    public int unit;
    public AppPreferences waterStore;

    public WaterCupAdapter(Context context, List<BufferConfig> cups, OnCupActionListener listener) {
        this.context = context;
        this.cups = cups;
        this.listener = listener;
        waterStore = AppPreferences.getInstance(context);
        unit = waterStore.getWaterConfig().unitWater;
        selectedCup = waterStore.getCurrentWaterCup();
    }

    @Override
    public int getItemCount() {
        // One row more than the cup list: with 3 cups the count is 4 and position 3 is the add
        // row. A null list still yields the add row alone.
        return cups == null ? 1 : cups.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WaterCupViewHolder viewHolder = (WaterCupViewHolder) holder;
        // The last position is always the add row, so cup indices run from 0 to cups.size() - 1.
        if (position == getItemCount() - 1) {
            viewHolder.bindAddItem();
        } else {
            BufferConfig cup = cups.get(position);
            // Selection compares capacities, not object identity, so any cup with the stored
            // capacity shows as checked.
            boolean selected = selectedCup.capacity == cup.capacity;
            viewHolder.bindHolder(cup, selected);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cup and add rows share one layout and one view type, so a holder can be reused at either
        // kind of position and each bind method resets that row's state.
        return new WaterCupViewHolder(LayoutInflater.from(context).inflate(R.layout.e1, parent, false));
    }

    public void reloadSelection() {
        selectedCup = waterStore.getCurrentWaterCup();
        notifyDataSetChanged();
    }

    public class WaterCupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon_cup)
        public ImageView ivIconCup;
        @BindView(R.id.tv_cup_capacity)
        public TextView tvCupCapacity;
        @BindView(R.id.tv_recommend)
        public TextView tvRecommend;
        @BindView(R.id.iv_checked_cup)
        public ImageView ivCheck;

        public WaterCupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Clears the long-click and hides the check and recommend views, which an earlier cup
         * binding may have left on this reused holder.
         */
        public final void bindAddItem() {
            ivIconCup.setImageResource(R.drawable.h5);
            tvCupCapacity.setText(context.getResources().getString(R.string.wm));
            ivCheck.setVisibility(View.GONE);
            tvRecommend.setVisibility(View.GONE);
            itemView.setOnLongClickListener(null);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddRequested();
                }
            });
        }

        /**
         * With a null cup the row keeps whatever it showed from its last binding.
         */
        public final void bindHolder(BufferConfig cup, boolean isSelected) {
            if (cup == null) {
                return;
            }

            // Long-click is wired only for cups whose enabled flag is false; a recycled row that
            // shows a default cup drops the one it had.
            if (!cup.enabled) {
                itemView.setOnLongClickListener(v -> {
                    if (listener != null) {
                        listener.onCupLongClick(cup);
                    }
                    // Returning true consumes the long press, so no click follows on release.
                    return true;
                });
            } else {
                itemView.setOnLongClickListener(null);
            }

            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCupClick(cup);
                }
            });

            // Hiển thị dung tích (đã convert đơn vị)
            String capacity = UnitConverter.formatWater(UnitConverter.convertWater(unit, cup.capacity)) + " "
                    + UnitConverter.getUnitName(context, unit);
            // The label is the capacity converted to the display unit and formatted, then a space
            // and the unit name; the stored capacity is left unchanged.
            tvCupCapacity.setText(capacity);

            // Hiển thị icon phù hợp dung tích
            int icon = UnitConverter.getCupIconRes(cup.capacity);
            // The icon is chosen from the raw stored capacity, so it does not depend on the
            // display unit.
            ivIconCup.setImageResource(icon);

            // Khuyến nghị ly 200ml
            tvRecommend.setVisibility(cup.capacity == 200 ? View.VISIBLE : View.GONE);

            // Checkbox chọn
            ivCheck.setVisibility(View.VISIBLE);
            setCheckIcon(ivCheck, isSelected);
        }

        public final void setCheckIcon(ImageView imageView, boolean isChecked) {
            imageView.setImageResource(isChecked ? R.drawable.us : R.drawable.uu);
        }
    }

    /**
     * Row callbacks: a tap on the add row, a long press on a cup whose enabled flag is false, and
     * a tap on any cup. Each is skipped when the listener is null.
     */
    public interface OnCupActionListener {
        void onAddRequested();

        void onCupLongClick(BufferConfig cup);

        void onCupClick(BufferConfig cup);
    }
}

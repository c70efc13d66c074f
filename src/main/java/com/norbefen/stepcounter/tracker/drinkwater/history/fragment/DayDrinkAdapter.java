/*
 * Lists the water-intake records of one day in a RecyclerView. Each row shows the amount in the
 * configured unit and the drink time. A tap on the row or on its menu icon is reported to the
 * OnItemMenuListener, together with the record and the icon to anchor a popup. The unit setting is
 * read once, when the adapter is built, so rows keep showing the unit that was current at that
 * moment.
 */
package com.norbefen.stepcounter.tracker.drinkwater.history.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.drinkwater.setting.WaterConfigModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateTimeUtils;
import unnamed.AppPreferences;
import unnamed.UnitConverter;
import unnamed.WaterIntakeHistory;

public class DayDrinkAdapter extends RecyclerView.Adapter<DayDrinkAdapter.WaterInTakeHistory> {
    public final Context context;
    /**
     * May be null; getItemCount then swaps in an empty list so the RecyclerView sees zero rows.
     */
    public List<WaterIntakeHistory> items;
    public final LayoutInflater inflater;
    public final OnItemMenuListener listener;
    public WaterConfigModel waterConfig;

    public DayDrinkAdapter(Context ctx, List<WaterIntakeHistory> values, OnItemMenuListener listen) {
        this.items = values;
        this.context = ctx;
        this.listener = listen;
        this.inflater = LayoutInflater.from(context);
        this.waterConfig = AppPreferences.getInstance(context).getWaterConfig();
    }

    @NonNull
    @Override
    public DayDrinkAdapter.WaterInTakeHistory onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dk, parent, false);
        return new DayDrinkAdapter.WaterInTakeHistory(view);
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(DayDrinkAdapter.WaterInTakeHistory holder, int position) {
        holder.bind(items.get(position), position);
    }

    public class WaterInTakeHistory extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_capacity)
        public TextView tvCapacity;
        @BindView(R.id.tv_time_drink)
        public TextView tvTimeDrink;
        @BindView(R.id.iv_menu)
        public ImageView ivMenu;
        /**
         * The record last bound to this holder. Both click handlers report it, so a recycled
         * holder reports the row it currently shows.
         */
        public WaterIntakeHistory item;

        public WaterInTakeHistory(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(WaterIntakeHistory item, int pos) {
            this.item = item;

            // A unitWater of 0 picks the R.string.w_ label and any other value picks R.string.vy.
            // The same unit code goes to formatCapacity, so the number and the label match.
            boolean isMl = waterConfig.unitWater == 0;

            String strUnit = isMl ? context.getString(R.string.w_) : context.getString(R.string.vy);
            String amount = UnitConverter.formatCapacity(waterConfig.unitWater, item.waterIntakeCapacity);

            // R.string.bz is a format string that takes the formatted amount first and the unit
            // label second.
            String strAmount = context.getString(R.string.bz, amount, strUnit);
            tvCapacity.setText(strAmount);

            tvTimeDrink.setText(DateTimeUtils.formatTimeOfDay(item.drinkTime));
        }

        /**
         * Tapping anywhere on the row behaves like tapping the menu icon, so the popup is still
         * anchored to ivMenu.
         */
        @OnClick(R.id.view_root)
        public void clickItem() {
            if (listener != null) {
                listener.onItemMenuClick(item, ivMenu);
            }
        }

        @OnClick(R.id.iv_menu)
        public void clickMenu() {
            if (listener != null) {
                listener.onItemMenuClick(item, ivMenu);
            }
        }
    }

    public interface OnItemMenuListener {
        void onItemMenuClick(WaterIntakeHistory item, ImageView ivMenu);
    }
}

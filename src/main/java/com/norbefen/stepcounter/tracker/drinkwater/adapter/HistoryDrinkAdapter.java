/*
 * Holds the state and logic for one drink history row. A binder fills ivIcon, tvCapacity and
 * tvTime. onResolve writes into them the item's bottle icon, its capacity in the water unit
 * currently set in preferences, and its time of day. clickItem sends the item to the listener.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.BottleIconMapper;
import unnamed.UnitConverter;
import unnamed.DateTimeUtils;
import unnamed.DrinkHistoryItem;

public class HistoryDrinkAdapter {

    public ImageView ivIcon;
    public TextView tvCapacity;
    public TextView tvTime;

    public AppPreferences appPreference;
    public Context context;

    public DrinkHistoryItem historyDrink;
    public OnHistoryDrinkClickListener listener;

    public HistoryDrinkAdapter(Context context, DrinkHistoryItem historyDrink, OnHistoryDrinkClickListener listener) {
        this.context = context;
        appPreference = AppPreferences.getInstance(context);
        this.historyDrink = historyDrink;
        this.listener = listener;
    }

    /**
     * Does nothing when no listener was given. The adapter holds no state that changes on a click.
     */
    public void clickItem() {
        if (listener != null) {
            listener.onHistoryDrinkClick(historyDrink);
        }
    }

    /**
     * Requires all three view fields to be bound first, because each one is written without a null
     * check.
     */
    public void onResolve() {
        // The unit is read again at each call instead of being cached, so both the number and the
        // unit label follow the current setting.
        int unit = appPreference.getWaterConfig().unitWater;
        String strCapacity = UnitConverter.formatCapacity(unit, historyDrink.capacity);
        String label = UnitConverter.getUnitName(context, unit);

        ivIcon.setImageResource(BottleIconMapper.getIconRes(historyDrink.bottleId));
        // The two parts are joined with no space between them; for example, if formatCapacity
        // returns 250 and the label is ml, the text shows 250ml.
        tvCapacity.setText(String.format(Locale.getDefault(), "%s%s", strCapacity, label));
        tvTime.setText(DateTimeUtils.formatTimeOfDay(historyDrink.time));
    }

    public interface OnHistoryDrinkClickListener {
        void onHistoryDrinkClick(DrinkHistoryItem drink);
    }
}

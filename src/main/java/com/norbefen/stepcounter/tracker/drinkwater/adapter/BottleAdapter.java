/*
 * Holds the data and views of one selectable bottle cell and handles its taps. A binder fills the
 * view fields and position, then onResolved draws the icon, the capacity with its unit and the
 * check mark. click saves this cell's position as the chosen bottle and reports the previous
 * choice to the listener.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.BottleIconMapper;
import unnamed.BottleType;
import unnamed.UnitConverter;

public class BottleAdapter {

    /**
     * The chosen position read from preferences; click and onResolved refresh it.
     */
    public int choosePosition;
    public int position;

    public ImageView ivChecked;

    public ImageView ivIcon;

    public TextView tvCapacity;

    public Context context;
    public BottleSelectListener listener;
    public AppPreferences appPreference;
    public BottleType bottleType;

    public BottleAdapter(Context context, BottleType bottleType, BottleSelectListener listener) {
        this.context = context;
        this.bottleType = bottleType;
        this.listener = listener;
        appPreference = AppPreferences.getInstance(context);
    }

    public void click() {
        // The old choice is read before the new one is saved so the listener can be told the
        // previous position: with 2 saved, tapping the cell at 5 saves 5 and reports 2.
        choosePosition = appPreference.getChooseBottle();
        appPreference.setChooseBottle(position);
        // Only this cell's mark is shown; other cells' marks change only when their own onResolved
        // runs again.
        ivChecked.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onBottleSelected(choosePosition, bottleType);
        }
    }


    public void longClick() {
        if (listener != null)
            listener.onBottleLongClicked(position);
    }

    public void onResolved() {
        ivIcon.setImageResource(BottleIconMapper.getIconRes(bottleType.bIcon));
        // the capacity text and its unit label both follow the user's unit setting
        int unitType = appPreference.getWaterConfig().unitWater;
        String capacity = UnitConverter.formatCapacity(unitType, bottleType.capacity);
        String unit = UnitConverter.getUnitName(context, unitType);

        // Capacity and unit are joined with no space, so "250" and "ml" give "250ml".
        tvCapacity.setText(String.format(Locale.getDefault(), "%s%s", capacity, unit));
        choosePosition = appPreference.getChooseBottle();
        // A cell shows the mark only when its position equals the saved choice; otherwise the mark
        // is made invisible, which keeps its layout space.
        boolean isChecked = choosePosition == position;
        ivChecked.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }

    public interface BottleSelectListener {
        void onBottleSelected(int lastPosition, BottleType bottleType);

        void onBottleLongClicked(int position);
    }
}

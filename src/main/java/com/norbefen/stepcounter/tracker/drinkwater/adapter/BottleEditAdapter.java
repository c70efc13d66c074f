/*
 * Holds the state and logic for one selectable bottle row. A binder fills ivIcon, viewSelect and
 * position. onResolved draws the icon and highlights the row when its position equals the bottle
 * choice saved in AppPreferences. click saves this row as the new choice, highlights it, and
 * passes the previous choice to the listener.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norbefen.stepcounter.tracker.R;

import unnamed.AppPreferences;
import unnamed.BottleIconMapper;
import unnamed.BottleType;

public class BottleEditAdapter {

    public ImageView ivIcon;
    public ViewGroup viewSelect;

    public BottleType bottleType;
    public OnBottleSelectedListener listener;
    public AppPreferences appPreference;

    public int position;
    /**
     * After onResolved this holds the current saved choice, but after click it holds the choice
     * from before the click.
     */
    public int choosePosition;

    public BottleEditAdapter(Context context, BottleType bottleType, OnBottleSelectedListener listener) {
        this.bottleType = bottleType;
        this.listener = listener;
        appPreference = AppPreferences.getInstance(context);
    }

    /**
     * Example: the saved choice is 2 and row 5 is tapped. choosePosition becomes 2, the preference
     * becomes 5, row 5 gets background al, and the listener receives (bottleType, 2). If the
     * tapped row was already chosen, prePosition equals its own position.
     */
    public void click() {
        // Keep the previously selected position before storing this one
        choosePosition = appPreference.getChooseBottle();
        appPreference.setChooseBottle(position);
        // Only this row's background changes here, so resetting the previously chosen row depends
        // on the listener, which receives that row's position.
        viewSelect.setBackgroundResource(R.drawable.al);
        // The choice is still saved and highlighted when the listener is null.
        if (listener != null) {
            listener.onBottleSelected(bottleType, choosePosition);
        }
    }

    /**
     * Example: the saved choice is 3. The row at position 3 gets background al, and the row at
     * position 4 gets an.
     */
    public void onResolved() {
        ivIcon.setImageResource(BottleIconMapper.getIconRes(bottleType.id));
        choosePosition = appPreference.getChooseBottle();
        boolean isChoose = choosePosition == position;

        viewSelect.setBackgroundResource(isChoose ? R.drawable.al : R.drawable.an);
    }

    /**
     * The callback receives the tapped bottle and the position that was chosen before the tap.
     */
    public interface OnBottleSelectedListener {
        void onBottleSelected(BottleType bottle, int prePosition);
    }
}

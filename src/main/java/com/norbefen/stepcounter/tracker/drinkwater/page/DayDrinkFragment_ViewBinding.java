/*
 * Connects DayDrinkFragment's empty-state layout, progress line, glass image and history list to
 * views found in the inflated layout, and makes the today-goal area clickable. A
 * DayDrinkClickListener built from this binding and the fragment handles that click, and the
 * description string names onViewClicked as its target. unbind nulls the fragment's fields and
 * removes the click listener; a second call throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.drinkwater.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.progresviews.ProgressLine;
import com.mindorks.placeholderview.PlaceHolderView;
import com.norbefen.stepcounter.tracker.R;

import unnamed.DayDrinkClickListener;

public class DayDrinkFragment_ViewBinding implements Unbinder {
    public DayDrinkFragment target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    public View viewAddDrink;

    public DayDrinkFragment_ViewBinding(final DayDrinkFragment target, View source) {
        this.target = target;

        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_water_empty, "field 'layoutEmpty'", ViewGroup.class);
        target.progressLine = Utils.findRequiredViewAsType(source, R.id.progress_line_drink, "field 'progressLine'", ProgressLine.class);
        target.ivWaterGlass = Utils.findRequiredViewAsType(source, R.id.iv_water_glass, "field 'ivWaterGlass'", ImageView.class);
        target.placeHolderView = Utils.findRequiredViewAsType(source, R.id.recycler_history_drink, "field 'placeHolderView'", PlaceHolderView.class);

        viewAddDrink = Utils.findRequiredView(source, R.id.layout_today_goal, "method 'onViewClicked'");
        viewAddDrink.setOnClickListener(new DayDrinkClickListener(this, target));
    }

    @Override
    public void unbind() {
        DayDrinkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutEmpty = null;
        target.progressLine = null;
        target.ivWaterGlass = null;
        target.placeHolderView = null;

        // The listener is removed before the reference is dropped, so the view no longer holds
        // this binding.
        viewAddDrink.setOnClickListener(null);
        viewAddDrink = null;
    }
}

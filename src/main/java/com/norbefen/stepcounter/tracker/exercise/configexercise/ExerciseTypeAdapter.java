/*
 * Holds one exercise-type row: its name, its index, the selected index and a click listener. The
 * binders fill its view fields, and onResolve then renders them.
 */
package com.norbefen.stepcounter.tracker.exercise.configexercise;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.widget.TextView;

import com.norbefen.stepcounter.tracker.R;

import unnamed.ContextColors;

public class ExerciseTypeAdapter {
    public Context context;
    public TextView tvTitleItem;
    public TextView viewLine;
    public int position;
    public int positionSelected;
    public String itemExercise;
    public OnItemClickListener listener;

    public ExerciseTypeAdapter(Context context,String itemExercise,OnItemClickListener listener, int positionSelected){
        this.context = context;
        this.itemExercise = itemExercise;
        this.listener = listener;
        this.positionSelected = positionSelected;
    }

    /**
     * Needs tvTitleItem, viewLine and position already set by a binder's bindViews and
     * bindViewPosition.
     */
    public void onResolve(){
        tvTitleItem.setText(itemExercise);
        // The divider is hidden for the first row only; with positionSelected 2, row 2 gets colour
        // co and every other row gets cm.
        viewLine.setVisibility(position>0?VISIBLE:GONE);
        if(positionSelected == position)    tvTitleItem.setTextColor(ContextColors.getColor(context, R.color.co));
        else    tvTitleItem.setTextColor(ContextColors.getColor(context, R.color.cm));
    }

    /**
     * With no listener set, a click is ignored.
     */
    public void onItemClick(){
        if(listener!=null)   listener.onPositionClick(position);
    }

    public interface OnItemClickListener{
        void onPositionClick(int position);
    }
}

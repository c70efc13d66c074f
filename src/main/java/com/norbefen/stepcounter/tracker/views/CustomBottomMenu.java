/*
 * Builds a horizontal row of five equal-width text items in its constructor and forwards their
 * taps to one optional listener. Home and personal keep a selection, shown by colour through
 * setItemSelected. The centre exercise item is redrawn by refreshExercise from three fields
 * (exerciseMode, running and menuTitle), and each of their setters calls it.
 */
package com.norbefen.stepcounter.tracker.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbefen.stepcounter.tracker.R;

/**
 * MainActivity's bottom bar: home, news feed, exercise (centre), ranking and personal. Home and
 * personal are tabs and stay selected; the others open screens. While an exercise is recorded the
 * centre item shows its time, coloured by running or paused.
 */
public class CustomBottomMenu extends LinearLayout {
    /**
     * COLOR_RUNNING equals COLOR_SELECTED, so only a paused exercise gets a distinct colour on the
     * centre item.
     */
    public static final int COLOR_NORMAL = Color.parseColor("#8A8F99");
    public static final int COLOR_SELECTED = Color.parseColor("#2FB86E");
    public static final int COLOR_RUNNING = Color.parseColor("#2FB86E");
    public static final int COLOR_PAUSED = Color.parseColor("#F5A623");

    public final TextView tvHome;
    public final TextView tvNewsFeed;
    public final TextView tvExercise;
    public final TextView tvRanking;
    public final TextView tvPersonal;
    public OnBottomMenuListener listener;
    public int itemSelected;
    public boolean exerciseMode;
    /**
     * Starts true, so entering exercise mode before any pause or run call shows the running
     * colour.
     */
    public boolean running = true;
    public String menuTitle;

    public CustomBottomMenu(Context context) {
        this(context, null);
    }

    public CustomBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        tvHome = addItem(R.string.menu_home);
        tvNewsFeed = addItem(R.string.menu_news_feed);
        tvExercise = addItem(R.string.menu_exercise);
        tvRanking = addItem(R.string.menu_ranking);
        tvPersonal = addItem(R.string.menu_personal);
        // The selection changes before the listener is called, and a null listener is skipped;
        // home passes page 0 and personal page 1.
        tvHome.setOnClickListener(v -> {
            setItemSelected(0);
            if (listener != null) listener.onClickMain(0);
        });
        tvPersonal.setOnClickListener(v -> {
            setItemSelected(1);
            if (listener != null) listener.onClickPersonal(1);
        });
        tvNewsFeed.setOnClickListener(v -> {
            if (listener != null) listener.onClickNewsFeed();
        });
        tvExercise.setOnClickListener(v -> {
            if (listener != null) listener.onClickConfigExercise();
        });
        tvRanking.setOnClickListener(v -> {
            if (listener != null) listener.onClickRanking();
        });
        // Home starts selected without calling the listener; refreshExercise then shows the
        // default label in the normal colour.
        setItemSelected(0);
        refreshExercise();
    }

    public final TextView addItem(int textRes) {
        TextView item = new TextView(getContext());
        item.setText(textRes);
        item.setGravity(Gravity.CENTER);
        item.setSingleLine(true);
        // Zero width with weight 1 gives each of the five items an equal share of the row's width.
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return item;
    }

    public void setOnBottomMenuListener(OnBottomMenuListener listener) {
        this.listener = listener;
    }

    /** 0 selects home, 1 personal. */
    public void setItemSelected(int item) {
        // Any value other than 0 or 1 leaves both tabs in the normal colour.
        itemSelected = item;
        tvHome.setTextColor(item == 0 ? COLOR_SELECTED : COLOR_NORMAL);
        tvPersonal.setTextColor(item == 1 ? COLOR_SELECTED : COLOR_NORMAL);
    }

    /** The recorded exercise's time, shown in the centre while in exercise mode. */
    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
        refreshExercise();
    }

    public void setSatePauseOrRunning(boolean running) {
        this.running = running;
        refreshExercise();
    }

    public void setViewExercise(boolean exerciseMode) {
        this.exerciseMode = exerciseMode;
        refreshExercise();
    }

    public final void refreshExercise() {
        // In exercise mode with no title yet, the default label stays, but the colour still
        // follows running.
        if (exerciseMode && menuTitle != null) {
            tvExercise.setText(menuTitle);
        } else {
            tvExercise.setText(R.string.menu_exercise);
        }
        // E.g. exerciseMode true and running false gives COLOR_PAUSED; exerciseMode false gives
        // COLOR_NORMAL whatever running is.
        tvExercise.setTextColor(!exerciseMode ? COLOR_NORMAL : running ? COLOR_RUNNING : COLOR_PAUSED);
    }

    public interface OnBottomMenuListener {
        void onClickMain(int page);

        void onClickPersonal(int page);

        void onClickConfigExercise();

        void onClickRanking();

        void onClickNewsFeed();
    }
}

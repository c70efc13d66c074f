/*
 * Daily water-intake page: a wave glass drawable and a progress line show how much of the goal has
 * been drunk, and a four-column grid lists each drink entry. A DrinkPresenter created in onCreate
 * loads and changes the data, and the page is cleared, filled, emptied or told the goal was
 * reached through the DrinkView methods here. The fragment also listens for tapped history
 * entries, which open a cup editor, and for the goal dialog, whose result is saved and passed back
 * to the presenter. totalDrink, summed in showHistory, is the running total behind the progress
 * text.
 */
package com.norbefen.stepcounter.tracker.drinkwater.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.progresviews.ProgressLine;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.PlaceHolderViewBuilder;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.drinkwater.adapter.HistoryDrinkAdapter;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.DrinkWaterReached;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.EditCupCapacityDialog;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.WaterGoalDialog;
import com.norbefen.stepcounter.tracker.drinkwater.setting.WaterConfigModel;

import java.util.List;
import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.BaseFragment;
import unnamed.UnitConverter;
import unnamed.DateTimeUtils;
import unnamed.DrinkHistoryItem;
import unnamed.DrinkPresenter;
import unnamed.DrinkView;
import unnamed.WaterConfig;
import unnamed.WaterGlassDrawable;

public class DayDrinkFragment extends BaseFragment implements DrinkView, HistoryDrinkAdapter.OnHistoryDrinkClickListener, WaterGoalDialog.OnGoalSetListener {

    @BindView(R.id.layout_water_empty)
    public ViewGroup layoutEmpty;

    @BindView(R.id.progress_line_drink)
    public ProgressLine progressLine;

    @BindView(R.id.iv_water_glass)
    public ImageView ivWaterGlass;

    @BindView(R.id.recycler_history_drink)
    public PlaceHolderView placeHolderView;

    public WaterGlassDrawable glassDrawable;
    /**
     * Sum of the amounts listed by the last showHistory call; updateProgressText always shows this
     * as the current value.
     */
    public int totalDrink = 0;

    public AppPreferences settings;
    public DrinkPresenter presenter;

    public DrinkWaterReached reachedDialog;
    public EditCupCapacityDialog cupDialog;
    public WaterGoalDialog goalDialog;

    @Override
    public int getLayoutId() {
        return R.layout.c0;
    }

    public final void setupHistoryList() {
        PlaceHolderViewBuilder builder = placeHolderView.getBuilder();
        // Four entries per row; the size isn't fixed because entries are appended by showHistory
        // and removed by clearHistory.
        builder.setHasFixedSize(false);
        builder.setItemViewCacheSize(20);
        builder.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    public final void setupWaterGlass() {
        // Built in onCreate, before the view exists, and attached to the ImageView later in
        // onActivityCreated; level 10 is the same low level that showEmptyState resets to.
        glassDrawable = new WaterGlassDrawable(getContext(), R.drawable.nz);
        glassDrawable.setWaveSpeed(5);
        glassDrawable.setWaveAmplitude(15);
        glassDrawable.setWaveLength(250);
        glassDrawable.setIndeterminate(false);
        glassDrawable.setLevel(10);
    }

    @OnClick(R.id.layout_today_goal)
    public void onViewClicked() {
        showGoalDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on onCreate having built glassDrawable and presenter; the DrinkView callbacks
        // write into the glass and the grid, so both are set up before loadData.
        ivWaterGlass.setImageDrawable(glassDrawable);
        setupHistoryList();

        presenter.loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWaterGlass();

        settings = AppPreferences.getInstance(getContext());

        presenter = new DrinkPresenter(getContext(), this, this);
        presenter.init();
    }

    @Override
    public void onDestroy() {
        // Presenter shutdown runs before the superclass teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Open dialogs are dismissed when the page is left, the presenter pauses and the wave
        // animation stops; onResume restarts the animation and resumes the presenter.
        super.onPause();

        // goal configuration
        if (goalDialog != null && goalDialog.isShowing()) {
            goalDialog.dismiss();
        }

        // cup editor
        if (cupDialog != null && cupDialog.isShowing()) {
            cupDialog.dismiss();
        }

        if (reachedDialog != null && reachedDialog.isShowing()) {
            reachedDialog.dismiss();
        }

        if (presenter != null) {
            presenter.onPause();
        }

        if(glassDrawable != null) {
            glassDrawable.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (glassDrawable != null) {
            glassDrawable.start();
        }

        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void setProgress(int unit, int total) {
        updateProgressText(unit, total);
        progressLine.setmDefText(UnitConverter.getUnitName(getContext(), unit));
    }

    public final void updateProgressText(int unit, int total) {
        // Example: with a goal of 2000 and totalDrink 1500 the text is the formatted 1500 followed
        // by "/" and the formatted 2000; the goal comes from the caller, but the current amount
        // always comes from totalDrink.
        String goalText = String.format(Locale.getDefault(), "/%s", UnitConverter.formatCapacity(unit, total));
        String currentText = UnitConverter.formatCapacity(unit, totalDrink);
        progressLine.setmValueText(currentText + goalText);
    }

    public final void showGoalDialog() {
        final WaterConfig config = presenter.getWaterConfig();
        // Without a loaded config the tap does nothing.
        if (config == null) {
            return;
        }
        // Created once and reused; its result comes back through onGoalSet.
        if (goalDialog == null) {
            goalDialog = new WaterGoalDialog(getContext());
            goalDialog.setOnGoalSetListener(this);
        }

        int currentUnit = presenter.getConfigModel().unit;
        goalDialog.setData(currentUnit, config.goal);
        goalDialog.show(true, true);
    }

    @Override
    public void onConfigChanged(WaterConfigModel config) {
        // Rebuilds the listed entries for the new config, then redraws the unit name and the goal
        // text with the current total.
        placeHolderView.refresh();

        int unit = config.unit;
        progressLine.setmDefText(UnitConverter.getUnitName(getContext(), unit));
        updateProgressText(unit, config.goal);

        // The config time is stored only when the preference asks for it, as the current time.
        if (!settings.isEnableReminderWaterToday()) {
            return;
        }

        long today = System.currentTimeMillis();
        settings.setReminderWaterToday(today);
    }

    @Override
    public void showHistory(int unit, List<DrinkHistoryItem> historyList, int goal) {
        Context context = getContext();
        // The total restarts at zero, but the grid is only appended to here; removing old entries
        // is left to clearHistory.
        this.totalDrink = 0;
        for (DrinkHistoryItem item : historyList) {
            this.totalDrink += item.amount;
            placeHolderView.addView(new HistoryDrinkAdapter(context, item, this));
        }

        // Percent of goal, clamped to 1..100: 1500 of 2000 gives 75, 2500 of 2000 gives 100 and 0
        // gives 1. With a goal of 0 the double division yields 100 when something was drunk and 1
        // when nothing was.
        int percent = (int) ((double) (this.totalDrink * 100) / goal);
        percent = percent > 100 ? 100 : percent;
        percent = percent < 1 ? 1 : percent;

        // The drawable level is percent times 100, so 75 becomes 7500; a full 100 (10000) is held
        // at 9800.
        long level = (long) (percent * 100);
        level = level >= 10000 ? 9800 : level;

        glassDrawable.setLevel((int) level);
        progressLine.setmPercentage(percent);
        updateProgressText(unit, goal);
        // Hands the new total back so the presenter holds the same figure.
        presenter.setTotalDrink(totalDrink);

        int historyHeigh = historyList.size();
        // With more than 10 entries the grid scrolls to the last, newest one.
        if (historyHeigh > 10) {
            placeHolderView.scrollToPosition(historyHeigh - 1);
        }
    }

    @Override
    public void showGoalReached(String sms) {
        if (reachedDialog == null) {
            reachedDialog = new DrinkWaterReached(getContext());
        }

        // A dialog that is already showing keeps its message and is not shown again.
        if (reachedDialog.isShowing()) {
            return;
        }

        reachedDialog.setMessage(sms);
        reachedDialog.show(true, false);
    }

    @Override
    public void clearHistory() {
        placeHolderView.removeAllViews();
    }

    @Override
    public void showEmptyState(boolean emptyState) {
        layoutEmpty.setVisibility(emptyState ? View.VISIBLE : View.GONE);
        // Resets progress to the 1% floor and the glass to the starting level, whatever emptyState
        // is.
        progressLine.setmPercentage(1);
        glassDrawable.setLevel(10);
    }

    @Override
    public int getTotalDrink() {
        return totalDrink;
    }

    @Override
    public void onHistoryDrinkClick(DrinkHistoryItem history) {
        // Created once with the presenter, and its views are set up once; each tap loads the
        // tapped entry into the dialog and shows it.
        if (cupDialog == null) {
            cupDialog = new EditCupCapacityDialog(getContext(), presenter);
            cupDialog.initView();
        }

        cupDialog.showCup(history);
        cupDialog.show(true, false);
    }

    @Override
    public void onGoalSet(int goal) {
        // The goal is written into the presenter's config model, saved to preferences, then passed
        // to the presenter.
        WaterConfigModel config = presenter.getConfigModel();
        config.goal = goal;
        settings.saveWaterConfig(config);
        presenter.updateGoal(goal);
    }
}

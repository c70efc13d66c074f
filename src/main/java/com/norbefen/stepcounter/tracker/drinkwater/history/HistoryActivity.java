/*
 * Shows one day's water history in a pager whose middle page is the selected day, plus a progress
 * ring for that day. The presenter owns the selected date, and every date change ends in
 * refreshData, which saves the date to preferences, updates the header and resets the pager to
 * page 1. A swipe posts message 0 to the handler, and 500 ms later moveDateByPage shifts the date
 * by one day based on the page reached.
 */
package com.norbefen.stepcounter.tracker.drinkwater.history;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.drinkwater.setting.WaterConfigModel;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.DateTimeUtils;
import unnamed.DistanceFormatter;
import unnamed.HistoryPagerAdapter;
import unnamed.HistoryPresenter;
import unnamed.HistoryView;
import unnamed.UnitConverter;

public class HistoryActivity extends BaseActivity implements HistoryView {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.view_pager_history)
    public ViewPager viewPager;

    @BindView(R.id.tv_date)
    public TextView tvDate;

    @BindView(R.id.pb_drink_water)
    public RingProgressBar pbDrinkWater;

    @BindView(R.id.tv_goal_unit)
    public TextView tvWaterGoalUnit;

    @BindView(R.id.tv_percent)
    public TextView tvPercent;

    @BindView(R.id.layout_loading)
    public View layoutLoading;

    @BindView(R.id.tv_goal_water)
    public TextView tvGoalWater;

    /**
     * Static, with only a weak reference, so queued messages do not keep a destroyed activity
     * alive.
     */
    public final HistoryHandler handler = new HistoryHandler(this);
    public AppPreferences dataStore;
    public WaterConfigModel waterConfig;
    public HistoryPagerAdapter pagerAdapter;
    public HistoryPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataStore = AppPreferences.getInstance(this);
        presenter = new HistoryPresenter(this, this);
        // Must come before initPager, whose refreshData reads the presenter's selected date.
        presenter.init();
        waterConfig = dataStore.getWaterConfig();
        initPager();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a5;
    }

    @Override
    public void onDestroy() {
        // Drops a pending swipe message so moveDateByPage cannot run after the presenter is
        // released.
        handler.removeCallbacksAndMessages(null);
        presenter.release();
        super.onDestroy();
    }

    public void hideLoading() {
        // The binding's unbind sets this field to null.
        if (layoutLoading != null) {
            layoutLoading.setVisibility(View.GONE);
        }
    }

    public void initPager() {
        refreshData();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Replaces any pending move, so only the last selection within 500 ms shifts the
                // date.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 500);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public final boolean isToday() {
        // Comparing dd-MM-yyyy strings ignores the time of day.
        String todayDate = DateTimeUtils.formatWithPattern("dd-MM-yyyy", presenter.getSelectedDate().getTimeInMillis());
        String currentDate = DateTimeUtils.formatWithPattern("dd-MM-yyyy", new Date().getTime());
        return todayDate.equals(currentDate);
    }


    // Page 0 stands for the previous day and page 2 for the next one
    public final void moveDateByPage() {
        int currentPage = viewPager.getCurrentItem();
        // Page 2 exists only when the selected day is not today, so a swipe cannot go past today.
        if (currentPage == 0) {
            presenter.prevDay();
            refreshData();
        } else if (currentPage == 2) {
            presenter.nextDay();
            refreshData();
        }

    }

    @OnClick(R.id.iv_prev_day)
    public void clickPrevDay() {
        presenter.prevDay();
        refreshData();
    }

    @OnClick(R.id.iv_next_day)
    public void clickNextDay() {
        // Stops at today; the previous-day button has no lower bound.
        if (isToday()) {
            return;
        }
        presenter.nextDay();
        refreshData();
    }

    @OnClick(R.id.tv_date)
    public void clickChooseDate() {
        presenter.chooseDate();
    }

    @Override
    public void refreshData() {
        Calendar selectedDate = presenter.getSelectedDate();
        String dateString = DateTimeUtils.formatWithPattern("dd-MM-yyyy", selectedDate.getTimeInMillis());
        dataStore.saveDateHistory(dateString);
        showDate(selectedDate.getTimeInMillis());
        int countPage;
        // Today has no next page, so it gets 2 pages instead of 3.
        if (isToday()) {
            countPage = 2;
        } else {
            countPage = 3;
        }
        // The adapter is built once; later calls only change its page count and notify it.
        if (pagerAdapter == null) {
            pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager(), countPage);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setPageCount(countPage);
            pagerAdapter.notifyDataSetChanged();
        }
        // If this changes the page, onPageSelected posts message 0 again, but on page 1
        // moveDateByPage does nothing.
        viewPager.setCurrentItem(1, false);
    }

    @Override
    public Toolbar findToolbar() {
        return toolbar;
    }

    @Override
    public void showDate(long time) {
        tvDate.setText(DateTimeUtils.formatDateDmy(time));
    }

    public void updateProgress(double goal, double totalWater, int unitType) {
        // Nothing is drawn while the config is missing; it is read once in onCreate.
        if (waterConfig == null) {
            return;
        }
        // Both amounts are formatted with the stored config's unit, while the label below follows
        // the unitType argument.
        String totalUnitName = UnitConverter.formatCapacity(waterConfig.unitWater, totalWater);
        String goalUnitName = UnitConverter.formatCapacity(waterConfig.unitWater, goal);
        // A goal of 0 gives 0 rather than a division by zero. Example: a goal of 2000 and a total
        // of 1500 give 0.75, and 75.0 goes to roundToInt.
        double percent = goal != 0 ? totalWater / goal : 0;
        int progressTotal = UnitConverter.roundToInt(percent * 100);
        pbDrinkWater.setProgress(progressTotal);
        tvPercent.setText(DistanceFormatter.formatNumber(progressTotal));
        String unitName = unitType == 0 ? getString(R.string.w_) : getString(R.string.vy);

        tvWaterGoalUnit.setText(unitName);
        tvGoalWater.setText(AppUtils.fromHtml(getString(R.string.wp, totalUnitName, goalUnitName)));
    }

    public static class HistoryHandler extends Handler {
        public WeakReference<HistoryActivity> activityRef;

        public HistoryHandler(HistoryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HistoryActivity activity = activityRef.get();
            // Ignores the message once the activity has been collected.
            if (activity == null) return;
            if (msg.what == 0) {
                activity.moveDateByPage();
            }
        }
    }
}

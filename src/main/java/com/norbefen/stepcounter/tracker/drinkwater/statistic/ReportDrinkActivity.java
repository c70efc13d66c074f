/*
 * Shows a water-drinking report as a combined line and column chart with a week, month or year
 * range and a summary of capacity, completion and frequency. A ChartPresenter built with this
 * activity as its DrinkReportView loads the data and calls back into showChart, showSummary and
 * showCalendarTitle. The segmented button and the back and next buttons both steer the presenter,
 * sharing selectedPosition so that stepping moves through the range currently chosen. onCreate
 * loads the font before starting the presenter, and the presenter must exist before
 * setupPositionListener, because that method requests the first week at once. onDestroy stops the
 * presenter before the base class tears down.
 */
package com.norbefen.stepcounter.tracker.drinkwater.statistic;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import java.util.Locale;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

import unnamed.ChartPresenter;
import unnamed.ChartReportData;
import unnamed.DrinkDaySummary;
import unnamed.DrinkReportView;
import unnamed.AppPreferences;
import unnamed.UnitConverter;

public class ReportDrinkActivity extends BaseActivity implements DrinkReportView {

    @BindView(R.id.toolbar_drink_report) public Toolbar toolbarDrinkReport;
    @BindView(R.id.bt_switch_report) public SegmentedButtonGroup btSwitchReport;
    @BindView(R.id.tv_calendar) public CustomTextView tvCalendar;
    @BindView(R.id.chart_drink_report) public ComboLineColumnChartView chartView;
    @BindView(R.id.tv_week_capacity_day) public CustomTextView tvWeekCapacityDay;
    @BindView(R.id.tv_complete_capacity_day) public CustomTextView tvDrinkComplete;
    @BindView(R.id.tv_frequency_capacity_day) public CustomTextView tvFrequencyCapacityDay;

    /**
     * Created in onCreate and used by every navigation call, so nothing may navigate before
     * onCreate has run.
     */
    public ChartPresenter presenter;
    public Typeface typeface;
    /**
     * 0 means week and 1 means month; shiftDate treats any other value as year.
     */
    public int selectedPosition = 0;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded before the presenter starts so that charts drawn from its callbacks can already
        // use the font.
        loadTypeface();

        presenter = new ChartPresenter(this, this);
        presenter.onCreate();

        setupPositionListener();
    }

    @Override public Toolbar findToolbar() {
        return toolbarDrinkReport;
    }

    @Override public int getLayoutResId() {
        return R.layout.a6;
    }

    @Override public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * If the asset cannot be read, the error is only logged and typeface stays null; showChart
     * checks for null and falls back to the axis default font.
     */
    public final void loadTypeface() {
        try {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/MavenPro-Medium.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupPositionListener() {
        // The first report is the current week, offset 0, which matches the default
        // selectedPosition of 0.
        presenter.navigateWeek(0);

        // Storing the position lets the calendar buttons step through the same range; each switch
        // reopens that range at offset 0.
        btSwitchReport.setOnPositionChangedListener(position -> {
            selectedPosition = position;
            if (position == 0) {
                presenter.navigateWeek(0);
            } else if (position == 1) {
                presenter.navigateMonth(0);
            } else if (position == 2) {
                presenter.navigateYear(0);
            }
        });
    }

    @Override public void showChart(ChartReportData chartReportData) {
        try {
            Axis axisX = new Axis();
            axisX.setHasLines(false);
            axisX.setMaxLabelChars(6);
            axisX.setHasSeparationLine(true);
            axisX.setTextColor(ContextCompat.getColor(this, R.color.jz));
            if (typeface != null) axisX.setTypeface(typeface);

            // Only this axis takes labels from chartReportData.axisValues, and it is attached at
            // the bottom below, while the unlabelled axis goes on the left.
            Axis axisY = new Axis(chartReportData.axisValues);
            axisY.setHasLines(false);
            axisY.setHasSeparationLine(true);
            axisY.setTextColor(ContextCompat.getColor(this, R.color.jz));
            if (typeface != null) axisY.setTypeface(typeface);

            ComboLineColumnChartData chartData = chartReportData.chartData;

            chartData.setAxisXBottom(axisY);
            chartData.setAxisYLeft(axisX);

            chartView.setScrollEnabled(true);
            chartView.setComboLineColumnChartData(chartData);
            chartView.setValueSelectionEnabled(true);

            // The number of columns sets the right edge of the viewport, so one unit of x equals
            // one column.
            int size = chartData.getColumnChartData().getColumns().size();
            // Top equals maxValue truncated, plus 10% rounded: 2200 gives 2200 + 220 = 2420. Right
            // equals the number of columns, and bottom is 0.
            Viewport v = new Viewport(
                    -0.6f,
                    (int) chartReportData.maxValue + Math.round(chartReportData.maxValue * 0.1f),
                    size, 0);
            // Setting the same viewport as both the maximum and the current one, with zoom off,
            // keeps every column and the 10% headroom in view.
            chartView.setMaximumViewport(v);
            chartView.setCurrentViewport(v);
            chartView.setZoomEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void showSummary(DrinkDaySummary summary) {
        // The unit is read from the stored config on every call, so a changed unit setting shows
        // on the next summary.
        int volumeType = AppPreferences.getInstance(this).getWaterConfig().unitWater;
        String capacity = UnitConverter.formatCapacity(volumeType, summary.averageCapacity);
        String unit = UnitConverter.getUnitName(this, volumeType);

        tvWeekCapacityDay.setText(String.format(Locale.getDefault(), "%s %s", capacity, unit));
        // The "%%" prints a literal percent sign; a completePercent of 80 gives "80 %".
        tvDrinkComplete.setText(String.format(Locale.getDefault(), "%d %%", summary.completePercent));
        tvFrequencyCapacityDay.setText(getString(R.string.go, summary.drinkFrequency));
    }

    /**
     * The offset is -1 or +1 from the calendar buttons and is passed to the presenter for the
     * range selected.
     */
    public final void shiftDate(int offset) {
        if (selectedPosition == 0) {
            presenter.navigateWeek(offset);
        } else if (selectedPosition == 1) {
            presenter.navigateMonth(offset);
        } else {
            presenter.navigateYear(offset);
        }
    }

    @Override public void showCalendarTitle(String title) {
        tvCalendar.setText(title);
    }

    /**
     * Called through the click listeners that ReportDrinkActivity_ViewBinding attaches to the two
     * calendar buttons.
     */
    @OnClick({R.id.bt_calendar_back, R.id.bt_calendar_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_calendar_back:
                shiftDate(-1);
                break;
            case R.id.bt_calendar_next:
                shiftDate(1);
                break;
        }
    }
}

/*
 * Renders the statistics tab: the presenter pushes three chart models and the totals into the
 * fragment through the view callbacks, and the fragment turns each model into axes and a viewport
 * on one of three combo line/column charts. The first time the tab becomes visible, it asks the
 * presenter to load data and wires the week/month/year switch, whose positions call back into the
 * presenter. Because the instance is retained, the presenter is rebuilt on each later attach with
 * its period copied over. onDestroyView resets the first-load flag so that a new view loads again.
 * Tapping any detail area opens the timeline screen.
 */
package com.norbefen.stepcounter.tracker.statistic;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.statistic.timeline.TimelineActivity;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

import unnamed.BaseFragment;
import unnamed.Analytics;
import androidx.core.content.ContextCompat;
import unnamed.StatisticPresenter;
import unnamed.StatisticTabView;

/**
 * Statistics tab that shows the step, calorie and distance charts and the totals for them.
 * StatisticPresenter drives it through the StatisticTabView callbacks. The instance is retained
 * across configuration changes (see onAttach), so its fields outlive the view.
 */
public class StatisticFragment extends BaseFragment implements StatisticTabView {

    @BindView(R.id.tv_statistic_step) public TextView tvStatisticStep;
    @BindView(R.id.tv_statistic_distance) public TextView tvStatisticDistance;
    @BindView(R.id.tv_statistic_time) public TextView tvStatisticTime;
    @BindView(R.id.chart_step) public ComboLineColumnChartView chartView;
    @BindView(R.id.chart_calo) public ComboLineColumnChartView chartCalo;
    @BindView(R.id.chart_distance) public ComboLineColumnChartView chartDistance;
    @BindView(R.id.bt_switch_statistic) public SegmentedButtonGroup btSwitchStatistic;
    @BindView(R.id.tv_title_distance) public TextView tvTitleDistance;

    /**
     * Created in onCreate and replaced in onAttach on each later attach, so no code should keep an
     * older presenter reference across a configuration change.
     */
    public StatisticPresenter presenter;
    /**
     * Host activity, used as the Context for axis colours; it is reassigned to the new host on
     * each later attach.
     */
    public MainActivity activity;
    public Analytics eventTracker;
    /**
     * True until the first onFirstVisible. It makes the initial load and the switch setup run once
     * per created view.
     */
    public boolean firstLoad = true;

    // State is not saved; the instance is retained instead.
    @Override public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Builds a Y axis from axisYValues and an X axis of tilted labels from axisXValues, then
     * attaches both to the model's chart data. It frames the chart with a viewport running from
     * just left of the first column to the column count, and from 0 to the highest column plus
     * 1000. For example, highestColumn 8420.7 with 7 columns gives left -0.6, top 8420 + 1000 =
     * 9420, right 7 and bottom 0. A model with any null part is ignored, and any exception is
     * printed, so the chart keeps its previous content.
     */
    @Override public void showStepChart(ChartModel statisticData) {
        try {
            if (statisticData != null && statisticData.axisYValues != null && statisticData.axisXValues != null && statisticData.chartData != null) {
                Axis sumStepDataSet = new Axis(statisticData.axisYValues);
                sumStepDataSet.setHasLines(false);
                // Reserves axis width for labels of up to six characters, such as 100000.
                sumStepDataSet.setMaxLabelChars(6);
                sumStepDataSet.setHasTiltedLabels(false);
                sumStepDataSet.setTextSize(10);
                // Colours are resolved against the activity field, so it must already be set when
                // the presenter calls in.
                sumStepDataSet.setTextColor(ContextCompat.getColor(activity, R.color.f_));

                Axis dailyStepDataSet = new Axis(statisticData.axisXValues);
                dailyStepDataSet.setHasLines(false);
                dailyStepDataSet.setHasTiltedLabels( true);
                dailyStepDataSet.setTextColor( ContextCompat.getColor(activity, R.color.f_));
                int itemCount = 0;
                ComboLineColumnChartData data = statisticData.chartData;
                if (data != null) {
                    data.setAxisXBottom(dailyStepDataSet);
                    data.setAxisYLeft(sumStepDataSet);
                    // The column count becomes the right edge of the viewport, so each column gets
                    // one unit of width.
                    itemCount = data.getColumnChartData().getColumns().size();
                }
                chartView.setScrollEnabled(true);
                chartView.setComboLineColumnChartData(data);
                // The float highest column is truncated to int before the headroom is added. Using
                // the same rectangle for the maximum and the current viewport shows the whole
                // range at first, and horizontal zoom leaves the Y range fixed.
                Viewport viewport = new Viewport(-0.6f, (int) statisticData.highestColumn + 1000, itemCount, 0.0f);
                chartView.setMaximumViewport(viewport);
                chartView.setCurrentViewport(viewport);
                chartView.setZoomType(ZoomType.HORIZONTAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as showStepChart, applied to the calorie chart with 350 of headroom above the
     * highest column: highestColumn 412.9 gives a top of 412 + 350 = 762.
     */
    @Override public void showCaloChart(ChartModel statisticData) {
        try {
            if (statisticData != null && statisticData.axisYValues != null && statisticData.axisXValues != null && statisticData.chartData != null) {
                Axis sumStepDataSet = new Axis(statisticData.axisYValues);
                sumStepDataSet.setHasLines(false);
                sumStepDataSet.setMaxLabelChars(6);
                sumStepDataSet.setHasTiltedLabels(false);
                sumStepDataSet.setTextSize(10);
                sumStepDataSet.setTextColor(ContextCompat.getColor(activity, R.color.f_));

                Axis dailyStepDataSet = new Axis(statisticData.axisXValues);
                dailyStepDataSet.setHasLines(false);
                dailyStepDataSet.setHasTiltedLabels( true);
                dailyStepDataSet.setTextColor( ContextCompat.getColor(activity, R.color.f_));
                int itemCount = 0;
                ComboLineColumnChartData data = statisticData.chartData;
                if (data != null) {
                    data.setAxisXBottom(dailyStepDataSet);
                    data.setAxisYLeft(sumStepDataSet);
                    itemCount = data.getColumnChartData().getColumns().size();
                }
                chartCalo.setScrollEnabled(true);
                chartCalo.setComboLineColumnChartData(data);
                Viewport viewport = new Viewport(-0.6f, (int) statisticData.highestColumn + 350, itemCount, 0.0f);
                chartCalo.setMaximumViewport(viewport);
                chartCalo.setCurrentViewport(viewport);
                chartCalo.setZoomType(ZoomType.HORIZONTAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as showStepChart, applied to the distance chart with only 10 of headroom:
     * highestColumn 5.8 gives a top of 5 + 10 = 15.
     */
    @Override public void showDistanceChart(ChartModel statisticData) {
        try {
            if (statisticData != null && statisticData.axisYValues != null && statisticData.axisXValues != null && statisticData.chartData != null) {
                Axis sumStepDataSet = new Axis(statisticData.axisYValues);
                sumStepDataSet.setHasLines(false);
                sumStepDataSet.setMaxLabelChars(6);
                sumStepDataSet.setHasTiltedLabels(false);
                sumStepDataSet.setTextSize(10);
                sumStepDataSet.setTextColor(ContextCompat.getColor(activity, R.color.f_));

                Axis dailyStepDataSet = new Axis(statisticData.axisXValues);
                dailyStepDataSet.setHasLines(false);
                dailyStepDataSet.setHasTiltedLabels( true);
                dailyStepDataSet.setTextColor( ContextCompat.getColor(activity, R.color.f_));
                int itemCount = 0;
                ComboLineColumnChartData data = statisticData.chartData;
                if (data != null) {
                    data.setAxisXBottom(dailyStepDataSet);
                    data.setAxisYLeft(sumStepDataSet);
                    itemCount = data.getColumnChartData().getColumns().size();
                }
                chartDistance.setScrollEnabled(true);
                chartDistance.setComboLineColumnChartData(data);
                Viewport viewport = new Viewport(-0.6f, (int) statisticData.highestColumn + 10, itemCount, 0.0f);
                chartDistance.setMaximumViewport(viewport);
                chartDistance.setCurrentViewport(viewport);
                chartDistance.setZoomType(ZoomType.HORIZONTAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The step total is shown as plain decimal digits with no grouping, for example 12345.
     */
    @Override public void showStepCount(long step) {
        tvStatisticStep.setText(String.valueOf(step));
    }

    @Override public void showDistance(String distance) {
        tvStatisticDistance.setText(distance);
    }

    @Override public void showDistanceTitle(String title) {
        tvTitleDistance.setText(title);
    }

    @Override public void showTime(String time) {
        tvStatisticTime.setText(time);
    }

    /**
     * Runs the initial load and the switch setup once per view. The flag is cleared before the
     * calls, so a re-entrant call during loadData does nothing.
     */
    @Override public void onFirstVisible() {
        if (firstLoad) {
            firstLoad = false;
            presenter.loadData();
            setupStatisticSwitch();
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Because the instance is retained, onCreate does not run again on rotation, so the
        // presenter and activity are rebuilt here for the new host, keeping the chosen period.
        setRetainInstance(true);
        // On the first attach onCreate has not run yet, so presenter is null and nothing is
        // rebuilt here; only later attaches of the retained instance take this branch.
        if (presenter != null) {
            int period = presenter.period;
            presenter = new StatisticPresenter(getActivity(), this);
            presenter.period = period;
            activity = (MainActivity) getActivity();
        }
    }

    @Override public int getLayoutId() {
        return R.layout.c4;
    }

    /**
     * With the instance retained, this runs once per fragment instance. It creates the presenter,
     * the host reference and the analytics tracker that the other callbacks depend on.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new StatisticPresenter(getActivity(), this);
        activity = (MainActivity) getActivity();
        eventTracker = Analytics.getInstance();
    }

    @Override public void onDestroyView() {
        // Stops the presenter before the views go away, and re-arms firstLoad so that the next
        // created view loads its data and binds the switch listener again.
        presenter.onDestroy();
        firstLoad = true;
        super.onDestroyView();
    }

    /**
     * All three detail areas share this handler, so each one logs the same event name and opens
     * TimelineActivity.
     */
    @OnClick({R.id.view_detail_step, R.id.view_detail_calo, R.id.view_detail_distance})
    public void onViewDetailClick() {
        eventTracker.logEvent("STATISTIC_CLICK_STEP_TIMELINE");
        openActivity(TimelineActivity.class);
    }

    @Override public void onResume() {
        super.onResume();
        // presenter is always set here, because onCreate precedes onResume in the fragment
        // lifecycle.
        presenter.onResume();
    }

    /**
     * Lets the presenter prepare the segmented group, then maps positions 0, 1 and 2 to the week,
     * month and year views, logging an event for each. Any other position is ignored. The position
     * itself is also passed on to the presenter.
     */
    public final void setupStatisticSwitch() {
        presenter.setupSwitch(btSwitchStatistic);
        btSwitchStatistic.setOnPositionChangedListener(position -> {
            if (position == 0) {
                eventTracker.logEvent("STATISTIC_BY_WEEK");
                presenter.showWeek(position);
            } else if (position == 1) {
                eventTracker.logEvent("STATISTIC_BY_MONTH");
                presenter.showMonth(position);
            } else if (position == 2) {
                eventTracker.logEvent("STATISTIC_BY_YEAR");
                presenter.showYear(position);
            }
        });
    }
}

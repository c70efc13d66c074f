/*
 * Shows the result of one finished workout. onCreate builds the presenter and asks it to load the
 * exercise whose id came in the intent, and the activity implements the ExerciseResultView
 * callbacks that fill the screen: showExercise for the figures and the show or hide methods for
 * the calorie and pace charts. showExercise keeps the exercise in a field. The share and full-map
 * clicks gzip-serialize that field into their intents, so before it arrives they pass the packed
 * null.
 */
package com.norbefen.stepcounter.tracker.exercise.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.MapView;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.FullMapActivity;
import com.norbefen.stepcounter.tracker.exercise.ShareActivity;
import com.norbefen.stepcounter.tracker.exercise.base.BaseExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import unnamed.AppUtils;
import unnamed.ActivityTransition;
import unnamed.DateTimeUtils;
import unnamed.CaloChartData;
import unnamed.PaceChartData;
import unnamed.ExerciseResultPresenter;
import unnamed.ExerciseResultView;
import unnamed.ExerciseResultPresenterImpl;
import unnamed.AppPreferences;
import unnamed.Analytics;

public class ExerciseResultActivity extends BaseExerciseActivity implements ExerciseResultView {

    /**
     * Filled by ExerciseResultActivity_ViewBinding from the layout; each id must be present or
     * binding fails.
     */
    @BindView(R.id.view_map)
    public MapView mapView;
    @BindView(R.id.tv_time_active)
    public CustomTextView tvTime;
    @BindView(R.id.tv_distance_title)
    public CustomTextView tvDistanceTitle;
    @BindView(R.id.tv_distance)
    public CustomTextView tvDistance;
    @BindView(R.id.tv_space_title)
    public CustomTextView tvSpaceTitle;
    @BindView(R.id.tv_pace)
    public CustomTextView tvPace;
    @BindView(R.id.tv_calo)
    public CustomTextView tvCalo;

    @BindView(R.id.layout_map_exercise)
    public View layoutMapExercise;

    @BindView(R.id.chart_pace)
    public LineChartView chartPace;
    @BindView(R.id.chart_calo)
    public LineChartView chartLine;
    @BindView(R.id.layout_chart_calo)
    public View layoutChartCalo;
    @BindView(R.id.layout_chart_pace)
    public View layoutChartPace;
    @BindView(R.id.tv_name_action)
    public TextView tvNameAction;
    @BindView(R.id.tv_time_start)
    public TextView tvTimeStart;
    @BindView(R.id.tv_step)
    public TextView tvStep;

    /**
     * Created in onCreate with this activity as both arguments; it must exist before
     * loadExerciseFromIntent runs, since that method calls it straight away.
     */
    public ExerciseResultPresenter presenter;
    public long exerciseId;
    /**
     * Last exercise passed to showExercise; it stays null until then and is what the share and
     * full-map intents carry.
     */
    public ExerciseHistory exercise;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setDefaultStatusBarColor(this);
        presenter = new ExerciseResultPresenterImpl(this, this);
        loadExerciseFromIntent();
    }

    public final void loadExerciseFromIntent() {
        Intent intent = getIntent();
        // Without an intent no load is requested and exerciseId stays 0; a present intent without
        // the extra also gives 0.
        if (intent == null) return;
        exerciseId = intent.getLongExtra("key_id_exercise", 0);
        presenter.loadExercise(exerciseId, mapView);
    }

    @OnClick(R.id.iv_close)
    public void clickClose() {
        // Closing goes through onBackPressed, so it behaves like the system back button.
        onBackPressed();
    }

    @OnClick(R.id.tv_share)
    public void clickShare() {
        Analytics.getInstance().logEvent("RESULT_OPEN_SHARE");
        Intent shareIntent = new Intent(this, ShareActivity.class);
        // Passes the shown workout as the share card reads it.
        shareIntent.putExtra("key_extra_exercise", packExercise());
        startActivity(shareIntent);
        ActivityTransition.animateEnter(this);
    }

    /**
     * Both the full-map area and its icon open the same screen.
     */
    @OnClick({R.id.view_full_map, R.id.iv_open_full_map})
    public void clickOpenFullMap() {
        Analytics.getInstance().logEvent("RESULT_OPEN_FULL_MAP");
        Intent fullMapIntent = new Intent(this, FullMapActivity.class);
        fullMapIntent.putExtra("data_router", packExercise());
        // The activity type and the start time as getTime() milliseconds are added only once
        // showExercise has stored an exercise; before that FullMapActivity gets just the packed
        // null.
        if (exercise != null) {
            fullMapIntent.putExtra("activity", exercise.activity);
            fullMapIntent.putExtra("time_post", exercise.startTime.getTime());
        }
        startActivity(fullMapIntent);
        ActivityTransition.animateEnter(this);
    }

    /**
     * The shown workout gzipped in Java serialization, as ShareActivity and FullMapActivity read
     * it; nothing shown yet packs null, which they treat as no workout.
     */
    public final byte[] packExercise() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ObjectOutputStream at the end of the try block also finishes the GZIP stream
        // and writes its trailer, which is why toByteArray is read only after it.
        try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(bytes))) {
            out.writeObject(exercise);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes.toByteArray();
    }

    @Override
    public void onLocationSettingsResult(boolean status) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.a7;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public int getHeaderIconRes() {
        return R.drawable.js;
    }

    @Override
    public void showExercise(ExerciseHistory exercise) {
        // A null exercise leaves both the screen and the stored field unchanged.
        if (exercise == null) return;
        this.exercise = exercise;
        // Activity code 0 selects the first label; any other value selects the second.
        boolean isStepExercise = exercise.activity == 0;
        tvNameAction.setText(getString(isStepExercise ? R.string.ci : R.string.cg));
        tvTimeStart.setText(DateTimeUtils.formatDateTime(exercise.startTime.getTime()));
        boolean isMetric = AppPreferences.getInstance(this).isUnitMetric();
        String textUnit = getString(isMetric ? R.string.kj : R.string.kn);
        // distanceComplete is in metres. It is turned into kilometres and, for imperial units,
        // into miles: 5000 gives 5.00 km or 3.11 mi.
        double distance = exercise.distanceComplete / 1000.0;
        // kilometres to miles
        distance = isMetric ? distance : distance * 0.621371192;
        // Formatting uses the default locale, so the decimal separator may be a comma; distance,
        // calories and pace all keep two decimals.
        String textDistance = String.format(Locale.getDefault(), "%.2f", distance, textUnit);
        String textCalo = String.format(Locale.getDefault(), "%.2f", exercise.burnEnergy);
        tvDistance.setText(textDistance);
        // The title takes the unit string as its format argument, so the unit appears there and
        // not beside the number.
        tvDistanceTitle.setText(getString(R.string.iq, textUnit));
        tvCalo.setText(textCalo);
        tvTime.setText(DateTimeUtils.formatElapsedTime(exercise.timeComplete));
        double pace = calculatePace(exercise);
        String textPace = String.format(Locale.getDefault(), "%.2f", pace);
        tvPace.setText(textPace);

        int steps = countSteps(exercise);
        tvStep.setText(String.valueOf(steps));
    }

    /**
     * Sums the steps of every step point. An empty list gives 0, and stepPointList must not be
     * null.
     */
    public final int countSteps(ExerciseHistory exercise) {
        List<StepPoint> listLatog = exercise.stepPointList;
        int size = listLatog.size();
        if (size <= 0) return 0;
        int steps = 0;
        for (StepPoint latLog : listLatog) {
            steps += latLog.stepCount;
        }
        return steps;
    }

    /**
     * Minutes per kilometre.
     */
    public final double calculatePace(ExerciseHistory exercise) {
        // Returns 0 if there are no step points or the distance is not positive, so the division
        // is never by zero.
        if (exercise == null || exercise.stepPointList == null || exercise.stepPointList.size() < 1)
            return 0;
        double distance = exercise.distanceComplete / 1000.0;
        // Time is cut to whole minutes by long division before dividing. For example, 1,530,000 ms
        // becomes 25 minutes, and 25 over 5.0 km gives 5.00.
        long time = exercise.timeComplete / (1000 * 60);
        if (distance <= 0) return 0;
        return (double) time / distance;
    }

    @Override
    public void onLoadingChanged(boolean loadingChanged) {

    }

    @Override
    public void showCaloChart(CaloChartData data) {
        try {
            // The section is made visible before the data check, so a null or incomplete data
            // object still shows the section, with no lines set by this method.
            layoutChartCalo.setVisibility(View.VISIBLE);
            if (data == null || data.lineValues == null || data.chartData == null) return;

            Line averageIndicatorLine = new Line(data.averageValues);
            averageIndicatorLine.setCubic(false);
            averageIndicatorLine.setStrokeWidth(3);
            averageIndicatorLine.setHasPoints(true);
            averageIndicatorLine.setPointRadius(10);
            averageIndicatorLine.setColor(ContextCompat.getColor(this, R.color.f_));
            float maxX = 0;
            Line line = new Line(data.lineValues);
            line.setCubic(false);
            line.setHasPoints(true);
            line.setPointRadius(11);
            line.setColor(ContextCompat.getColor(this, R.color.f_));
            LineChartData linesData = data.chartData;
            if (linesData != null) {
                // Both lines are appended to the line list already held in data.chartData, so any
                // lines already there stay alongside them; the data line goes in before the
                // average indicator.
                linesData.getLines().add(line);
                linesData.getLines().add(averageIndicatorLine);
                maxX = data.pointCount;
            }
            chartLine.setScrollEnabled(true);
            chartLine.setLineChartData(linesData);

            // Viewport is left, top, right, bottom: x runs from 0 to pointCount and y from 0 to
            // the whole part of maxValue plus 2, so a maxValue of 37.8 gives a top of 39. Using it
            // as both the maximum and the current viewport opens the chart fully zoomed out, and
            // zooming is horizontal only.
            Viewport v = new Viewport(0, (int) data.maxValue + 2, maxX, 0);
            chartLine.setMaximumViewport(v);
            chartLine.setCurrentViewport(v);
            chartLine.setZoomType(ZoomType.HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideCaloChart() {
        layoutChartCalo.setVisibility(View.GONE);
    }

    @Override
    public void showPaceChart(PaceChartData data) {
        try {
            // As in showCaloChart, the section is shown even when the data turns out null or
            // incomplete.
            layoutChartPace.setVisibility(View.VISIBLE);
            if (data == null || data.lineValues == null || data.chartData == null) return;

            Line averageIndicatorLine = new Line(data.averageValues);
            averageIndicatorLine.setCubic(false);
            averageIndicatorLine.setStrokeWidth(3);
            averageIndicatorLine.setHasPoints(true);
            averageIndicatorLine.setPointRadius(10);
            averageIndicatorLine.setColor(ContextCompat.getColor(this, R.color.f_));
            float maxX = 0;
            Line line = new Line(data.lineValues);
            line.setCubic(false);
            line.setHasPoints(true);
            line.setPointRadius(11);
            line.setColor(ContextCompat.getColor(this, R.color.f_));
            LineChartData linesData = data.chartData;
            if (linesData != null) {
                linesData.getLines().add(line);
                linesData.getLines().add(averageIndicatorLine);
                maxX = data.pointCount;
            }
            chartPace.setScrollEnabled(true);
            chartPace.setLineChartData(linesData);

            // Here the left edge is -0.6, so a point at x = 0 sits clear of the axis. The top is
            // the whole part of maxValue plus 4, so a maxValue of 7.3 gives 11.
            Viewport v = new Viewport(-0.6F, (int) data.maxValue + 4, maxX, 0);
            chartPace.setMaximumViewport(v);
            chartPace.setCurrentViewport(v);
            chartPace.setZoomType(ZoomType.HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hidePaceChart() {
        layoutChartPace.setVisibility(View.GONE);
    }

}

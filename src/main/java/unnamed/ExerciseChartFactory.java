/*
 * Turns an ExerciseHistory's step points into line-chart models for speed, calories, heart rate,
 * elevation and cadence. buildChartData walks the points once and merges them into groups. For
 * each group it appends one PointValue to each series, while collecting axis maxima and
 * distance-based x labels. The create*Chart methods then wrap those series in styled Line objects.
 * Each attaches the shared x axis and a y axis from buildAxisRange or buildDistanceAxis, whose
 * maps they read by the keys "axisY" and "highestY". observeChartData runs the same build lazily
 * inside a Single.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;
import com.norbefen.stepcounter.tracker.newsfeed.charthelper.ChartDataModel;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseChartFactory extends BaseContextHelper<Context> {
    /**
     * Read once in the constructor, so a later change to the unit preference needs a new factory.
     */
    public final boolean isMetric;

    public ExerciseChartFactory(Context context) {
        super(context);
        isMetric = AppPreferences.getInstance(context).isUnitMetric();
    }

    public Single<ExerciseChartData> observeChartData(ExerciseHistory exerciseHistory) {
        // The build runs on whatever scheduler subscribes. A thrown exception reaches the
        // subscriber through onError, and a result that arrives after disposal is dropped.
        return Single.create((SingleOnSubscribe<ExerciseChartData>) e -> {
            final ExerciseChartData data = buildChartData(exerciseHistory);
            if (!e.isDisposed()) {
                e.onSuccess(data);
            }
        });
    }

    /**
     * Returns an empty ExerciseChartData when there is no history, no point list, or a rounded
     * distance under 0.1 km. The StepPoint objects in the history are modified in place, because
     * each group's first point becomes its accumulator.
     */
    public final ExerciseChartData buildChartData(ExerciseHistory exerciseHistory) {
        if (exerciseHistory == null || exerciseHistory.stepPointList == null) {
            return new ExerciseChartData();
        }
        final List<StepPoint> stepPointList = exerciseHistory.stepPointList;
        final List<AxisValue> axisLabels = new ArrayList<>();

        final List<PointValue> dataPoints = new ArrayList<>();
        final List<PointValue> avePoints = new ArrayList<>();
        final List<PointValue> burnPoints = new ArrayList<>();
        final List<PointValue> heartRatePoints = new ArrayList<>();
        final List<PointValue> avgHaeratePoints = new ArrayList<>();
        final List<PointValue> elevationPoints = new ArrayList<>();
        final List<PointValue> dataStepPoints = new ArrayList<>();
        final List<PointValue> aveStepPoints = new ArrayList<>();

        double maxSpeed = 0.0;
        double aveSpeed = 0.0;
        double stepPerMinute = 0.0;

        double distance = 0.0;
        StepPoint stepPointTemp = null;
        double aveHeartRate = exerciseHistory.averageHeartRate;
        double maxHeartRate = exerciseHistory.maxHeartRate;
        double burnEnergyValue = 0f;
        double maxBurn = 0.0;
        double maxElevationInMeters = exerciseHistory.maxElevation;
        double minElevationInMeters = 0.0;
        int item = 0;
        double maxStep = 0.0;
        // Activity code 2 switches speed conversion to the bike form and drops the cadence series.
        final boolean isBike = exerciseHistory.activity == 2;
        final double timeInSecond = (double) (exerciseHistory.timeComplete) / 1000;

        aveSpeed = (double) exerciseHistory.distanceComplete / timeInSecond;
        // Averages of 0.2 or less are replaced by 1 before unit conversion. A zero timeComplete
        // gives an infinite or NaN double here rather than an exception.
        if (aveSpeed <= 0.2) aveSpeed = 1;
        aveSpeed = (double) DistanceFormatter.convertSpeed(aveSpeed, isBike, isMetric);
        stepPerMinute = (double) (exerciseHistory.totalStep * 60) / timeInSecond;

        // The speed chart's y-axis cap is twice the converted average, not the fastest group.
        maxSpeed = aveSpeed * 2;

        double distanceKm = (double) exerciseHistory.distanceComplete / 1000;
        distanceKm = (double) DistanceFormatter.round(distanceKm, 1);

        if (distanceKm < 0.1) {
            return new ExerciseChartData();
        }
        // Distances up to 5 km use one interval for the whole run. Longer ones use half the
        // distance, capped at 8. For example, 12.4 km gives 6.2 and intervalItem 2, and 24 km
        // gives 8 and intervalItem 3, so intervalItem is the km step between x labels.
        double distanceInterval = distanceKm <= 5 ? distanceKm : Math.min((double) DistanceFormatter.round(distanceKm / 2, 1), 8);
        int interval = stepPointList.size();
        int intervalItem = (int) DistanceFormatter.round(distanceKm / distanceInterval, 0);

        // The label at x 0 carries a unit string resource chosen by isMetric, not a number.
        AxisValue axisLabel = new AxisValue(0f);
        axisLabel.setLabel(context.getString(isMetric ? R.string.w3 : R.string.w8));
        axisLabels.add(axisLabel);

        if (intervalItem == 0) {
            axisLabel = new AxisValue(interval / 2f);
            axisLabel.setLabel("0");
            axisLabels.add(axisLabel);
        } else {
            // Starting item at 1 makes the first distance label mark intervalItem km rather than
            // 0.
            item++;
        }

        // For histories with versionApp of 320 or less, each point's distance is replaced by the
        // total distance spread evenly over the points.
        boolean ignoreDistance = exerciseHistory.versionApp <= 320;
        double averageDistanceWithStep = (double) DistanceFormatter.round((double) exerciseHistory.distanceComplete / stepPointList.size(), 1);
        // The cast truncates the km before multiplying, so about 15 chart points are kept per
        // whole km. For example, 3.4 km gives 45; 900 points / 45 gives groups of 20. At 12.4 km,
        // 180 gives 5, then times intervalItem 2 gives 10. A quotient of 0 becomes 1 so the modulo
        // below stays defined.
        int joinPoint = (int) Math.max(distanceKm, 1) * 15;
        joinPoint = stepPointList.size() / joinPoint;
        if (joinPoint <= 0) {
            joinPoint = 1;
        }
        if (intervalItem > 0) joinPoint *= intervalItem;
        Logger2.debug("===>joinPoint: " + joinPoint);
        int count = 0;
        // Step points are summed in groups of joinPoint and averaged when a group is flushed
        for (int i = 0; i < stepPointList.size(); i++) {
            StepPoint stepPoint = stepPointList.get(i);
            count++;
            if (stepPointTemp == null) {
                // Each point's cadence is capped at 180 before summing, so group averages stay at
                // or below 180. Burn energy is summed but not divided later, so the calorie series
                // shows each group's total. Elevation is never summed and comes from the group's
                // first point.
                if (stepPoint.stepPerMinute > 180.0) stepPoint.stepPerMinute = 180.0;
                stepPointTemp = stepPoint;
            } else {
                stepPointTemp.speed += stepPoint.speed;
                stepPointTemp.stepPerMinute += stepPoint.stepPerMinute > 180.0 ? 180.0 : stepPoint.stepPerMinute;
                stepPointTemp.burnEnergy += stepPoint.burnEnergy;

                stepPointTemp.heartRate += stepPoint.heartRate;
            }

            if (ignoreDistance) {
                distance += averageDistanceWithStep;
            } else {
                distance += stepPoint.distance;
            }

            // Cumulative metres are compared in km against the next label mark; the label's x is
            // the raw point index. At most one label is added per point, even if a point crosses
            // several marks.
            if (intervalItem > 0 && distance / 1000 >= item * intervalItem) {
                axisLabel = new AxisValue(i);
                axisLabel.setLabel(String.valueOf(intervalItem * item));
                axisLabels.add(axisLabel);
                item++;
            }
            // Flushes when i is a nonzero multiple of joinPoint or the last index. With joinPoint
            // 20 the first group holds indices 0–20 (21 points) and later ones 20 points, so count
            // is needed for the average instead of joinPoint.
            if ((i != 0 && i % joinPoint == 0) || i == stepPointList.size() - 1) {
                stepPointTemp.speed /= count;
                stepPointTemp.stepPerMinute /= count;

                stepPointTemp.heartRate /= count;

                // Group speeds under 0.5 are plotted as 0 before conversion and rounding to one
                // decimal.
                if (stepPointTemp.speed < 0.5) stepPointTemp.speed = 0;
                double p = Double.valueOf(DistanceFormatter.convertSpeed(stepPointTemp.speed, isBike, isMetric));
                p = (double) DistanceFormatter.round(p, 1);
                dataPoints.add(new PointValue((float) i, (float) p));
                avePoints.add(new PointValue((float) i, (float) aveSpeed));
                // The max starts from the history's maxElevation and the min from 0. The min
                // therefore only moves below 0, and the elevation axis starts at 0 or lower.
                if (exerciseHistory.elevationGain > 0) {
                    if (maxElevationInMeters < stepPointTemp.elevationInMeters) {
                        maxElevationInMeters = stepPointTemp.elevationInMeters;
                    }
                    if (minElevationInMeters > stepPointTemp.elevationInMeters) {
                        minElevationInMeters = stepPointTemp.elevationInMeters;
                    }
                    elevationPoints.add(new PointValue((float) i, (float) stepPointTemp.elevationInMeters));
                }
                if (!isBike) {
                    if (maxStep < stepPointTemp.stepPerMinute && stepPointTemp.stepPerMinute <= 180) {
                        maxStep = stepPointTemp.stepPerMinute;
                    }
                    dataStepPoints.add(new PointValue((float) i, (float) stepPointTemp.stepPerMinute));
                    aveStepPoints.add(new PointValue((float) i, (float) stepPerMinute));
                }
                // Negative totals are clamped to 0, and the plotted value is rounded to two
                // decimals.
                burnEnergyValue = stepPointTemp.burnEnergy;
                if (burnEnergyValue < 0) {
                    burnEnergyValue = 0;
                }
                if (maxBurn < burnEnergyValue) {
                    maxBurn = burnEnergyValue;
                }
                burnPoints.add(new PointValue((float) i, DistanceFormatter.roundFloat(burnEnergyValue, 2)));

                // Groups without a positive heart rate add no point to either heart-rate series,
                // so both lists stay the same length.
                if (stepPointTemp.heartRate > 0) {
                    heartRatePoints.add(new PointValue((float) i, (int) stepPointTemp.heartRate));
                    avgHaeratePoints.add(new PointValue((float) i, (float) aveHeartRate));
                }

                count = 0;
                stepPointTemp = null;
            }
        }
        // The speed and calorie charts are always built. The heart-rate, elevation and cadence
        // charts are null when their series is empty. speedChart comes from createStepRateChart
        // and cadenceChart from createSpeedChart.
        final ExerciseChartData exerciseChartData = new ExerciseChartData();
        exerciseChartData.speedChart = createStepRateChart(stepPointList, axisLabels, dataPoints, avePoints, maxSpeed);
        exerciseChartData.calorieChart = createCalorieChart(axisLabels, burnPoints, maxBurn);
        exerciseChartData.heartRateChart = createHeartRateChart(axisLabels, heartRatePoints, avgHaeratePoints, maxHeartRate);
        exerciseChartData.elevationChart = createElevationChart(axisLabels, elevationPoints, maxElevationInMeters, minElevationInMeters);
        exerciseChartData.cadenceChart = createSpeedChart(axisLabels, dataStepPoints, aveStepPoints, maxStep);
        return exerciseChartData;
    }

    public final ChartDataModel createHeartRateChart(List<AxisValue> axisLabels, List<PointValue> heartRatePoints, List<PointValue> avgHaeratePoints, double maxHeartRate) {
        final List<Line> dataSets = new ArrayList<>();

        if (heartRatePoints.isEmpty()) return null;

        Line dataSet = new Line(heartRatePoints);
        dataSet.setColor(ChartColor.heartRate);
        dataSet.setHasLines(true);
        dataSet.setHasPoints(false);
        dataSet.setFilled(true);
        dataSet.setCubic(false);
        dataSet.setStrokeWidth(1);//stroke size
        dataSet.setHasLabelsOnlyForSelected(true);
        dataSet.setShape(ValueShape.SQUARE);

        Line dataSet2ve = new Line(avgHaeratePoints);
        dataSet2ve.setColor(ChartColor.average);
        dataSet2ve.setHasLines(true);
        dataSet2ve.setHasPoints(false);
        dataSet2ve.setFilled(false);
        dataSet2ve.setCubic(false);
        dataSet2ve.setStrokeWidth(1);//stroke size
        dataSet2ve.setHasLabelsOnlyForSelected(false);
        dataSet2ve.setShape(ValueShape.SQUARE);

        dataSets.add(dataSet);
        dataSets.add(dataSet2ve);

        // Floor 6, headroom 15. For example, maxHeartRate 150 gives 165 split into steps of 33:
        // labels 0, 33, 66, 99 and 132, with highestY 132.
        Map<String, Object> axisYInfo = buildAxisRange(maxHeartRate, 6, 15);
        final LineChartData lineChartDataSet = new LineChartData(dataSets);
        lineChartDataSet.setAxisYLeft(createBarStyle((List<AxisValue>) axisYInfo.get("axisY")));
        lineChartDataSet.setAxisXBottom(createAxisStyle(axisLabels));
        final ChartDataModel model = new ChartDataModel();
        model.chartData = lineChartDataSet;
        model.highestColumn = (Double) axisYInfo.get("highestY");
        model.totalPoint = heartRatePoints.size();

        return model;
    }

    public final ChartDataModel createSpeedChart(List<AxisValue> axisLabels, List<PointValue> dataStepPoints, List<PointValue> aveStepPoints, double maxStep) {
        if (dataStepPoints.isEmpty()) return null;

        Line dataSet = new Line(dataStepPoints);
        dataSet.setColor(ChartColor.cadence);
        dataSet.setHasLines(true);
        dataSet.setHasPoints(false);
        dataSet.setFilled(true);
        dataSet.setCubic(false);
        dataSet.setStrokeWidth(1);//stroke size
        dataSet.setHasLabelsOnlyForSelected(true);
        dataSet.setShape(ValueShape.SQUARE);

        Line dataSet2ve = new Line(aveStepPoints);
        dataSet2ve.setColor(ChartColor.average);
        dataSet2ve.setHasLines(true);
        dataSet2ve.setHasPoints(false);
        dataSet2ve.setFilled(false);
        dataSet2ve.setCubic(false);
        dataSet2ve.setStrokeWidth(1);//stroke size
        dataSet2ve.setHasLabelsOnlyForSelected(false);
        dataSet2ve.setShape(ValueShape.SQUARE);

        List<Line> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        dataSets.add(dataSet2ve);

        // Same range rule as heart rate. For example, maxStep 120 gives 135, a step of 27, labels
        // up to 108 and highestY 108; maxData keeps the truncated maximum.
        Map<String, Object> axisYInfo = buildAxisRange(maxStep, 6, 15);
        final LineChartData lineChartDataSet = new LineChartData(dataSets);
        lineChartDataSet.setAxisYLeft(createBarStyle((List<AxisValue>) axisYInfo.get("axisY")));
        lineChartDataSet.setAxisXBottom(createAxisStyle(axisLabels));
        final ChartDataModel model = new ChartDataModel();
        model.chartData = lineChartDataSet;
        model.highestColumn = (Double) axisYInfo.get("highestY");
        model.totalPoint = dataStepPoints.size();
        model.maxData = (int) maxStep;

        return model;
    }

    public final Axis createAxisStyle(List<AxisValue> axisLabels) {
        final Axis axis = new Axis(axisLabels);
        // Auto-generation is off, so only the supplied distance labels appear on the x axis.
        axis.setAutoGenerated(false);
        axis.setHasLines(true);
        axis.setTextSize(11);
        axis.setTextColor(Color.parseColor("#6A6A6A"));
        return axis;
    }

    public final Axis createBarStyle(List<AxisValue> axisLabels) {
        final Axis axis = new Axis(axisLabels);
        axis.setAutoGenerated(false);
        // Reserves room for up to four label characters on the y axis.
        axis.setMaxLabelChars(4);
        axis.setHasLines(true);
        axis.setTextSize(10);
        axis.setTextColor(Color.parseColor("#6A6A6A"));
        return axis;
    }

    /**
     * Unlike the other series, this chart is built even when burnPoints is empty.
     */
    public final ChartDataModel createCalorieChart(List<AxisValue> axisLabels, List<PointValue> burnPoints, double maxBurn) {
        Line dataSet = new Line(burnPoints);
        dataSet.setColor(ChartColor.calorie);
        dataSet.setHasLines(true);
        dataSet.setHasPoints(false);
        dataSet.setFilled(true);
        dataSet.setCubic(false);
        dataSet.setStrokeWidth(1);//stroke size
        dataSet.setHasLabelsOnlyForSelected(true);
        dataSet.setShape(ValueShape.SQUARE);
        // Passing the truncated max as the floor means the range is effectively maxBurn + 2. For
        // example, 8.4 gives 10.4, a step of 2.08, labels 0, 2, 4, 6 and 8, and highestY 8.32.
        Map<String, Object> axisYInfo = buildAxisRange(maxBurn, (int) maxBurn, 2);
        final LineChartData lineChartDataSet = new LineChartData(Collections.singletonList(dataSet));
        lineChartDataSet.setAxisYLeft(createBarStyle((List<AxisValue>) axisYInfo.get("axisY")));
        lineChartDataSet.setAxisXBottom(createAxisStyle(axisLabels));

        final ChartDataModel model = new ChartDataModel();
        model.chartData = lineChartDataSet;
        model.highestColumn = (Double) axisYInfo.get("highestY");
        model.totalPoint = burnPoints.size();

        return model;
    }

    public final ChartDataModel createElevationChart(List<AxisValue> axisLabels, List<PointValue> elevationPoints, double maxElevationInMeters, double minElevationInMeters) {
        if (elevationPoints.isEmpty()) return null;

        Line dataSet = new Line(elevationPoints);
        dataSet.setColor(ChartColor.elevation);
        dataSet.setHasLines(true);
        dataSet.setHasPoints(false);
        dataSet.setFilled(true);
        dataSet.setCubic(false);
        dataSet.setAreaTransparency(96);
        dataSet.setStrokeWidth(1);//stroke size
        dataSet.setHasLabelsOnlyForSelected(true);
        dataSet.setShape(ValueShape.SQUARE);
        Map<String, Object> axisYInfo = buildDistanceAxis(maxElevationInMeters, minElevationInMeters, 6);
        final LineChartData lineChartDataSet = new LineChartData(Collections.singletonList(dataSet));
        lineChartDataSet.setAxisYLeft(createBarStyle((List<AxisValue>) axisYInfo.get("axisY")));
        lineChartDataSet.setAxisXBottom(createAxisStyle(axisLabels));
        final ChartDataModel model = new ChartDataModel();
        model.chartData = lineChartDataSet;
        model.highestColumn = (Double) axisYInfo.get("highestY");
        model.totalPoint = elevationPoints.size();
        // Marks the model so callers can tell the elevation chart, whose axis starts at the
        // minimum, from the zero-based ones.
        model.isCharElevation = true;
        return model;
    }

    public final ChartDataModel createStepRateChart(List<StepPoint> stepPointList, List<AxisValue> axisLabels, List<PointValue> dataPoints, List<PointValue> avePoints, double maxSpeed) {
        Line dataSet = new Line(dataPoints);
        dataSet.setColor(ChartColor.speed);
        dataSet.setHasLines(true);
        dataSet.setHasPoints(false);
        dataSet.setFilled(true);
        dataSet.setCubic(false);
        dataSet.setStrokeWidth(1);//stroke size
        dataSet.setHasLabelsOnlyForSelected(true);
        dataSet.setShape(ValueShape.SQUARE);

        Line dataSet2ve = new Line(avePoints);
        dataSet2ve.setColor(ChartColor.average);
        dataSet2ve.setHasLines(true);
        dataSet2ve.setHasPoints(false);
        dataSet2ve.setFilled(false);
        dataSet2ve.setCubic(false);
        dataSet2ve.setStrokeWidth(1);//stroke size
        dataSet2ve.setHasLabelsOnlyForSelected(false);
        dataSet2ve.setShape(ValueShape.SQUARE);

        List<Line> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        dataSets.add(dataSet2ve);

        // Floor 10, headroom 5. For example, maxSpeed 12 gives 17 and a step of 3.4. Labels are
        // truncated to 0, 3, 6, 10 and 13, with highestY 13.6.
        Map<String, Object> axisYInfo = buildAxisRange(maxSpeed, 10, 5);
        final LineChartData lineChartDataSet = new LineChartData(dataSets);
        lineChartDataSet.setAxisYLeft(createBarStyle((List<AxisValue>) axisYInfo.get("axisY")));
        lineChartDataSet.setAxisXBottom(createAxisStyle(axisLabels));

        final ChartDataModel model = new ChartDataModel();
        model.chartData = lineChartDataSet;
        model.highestColumn = (Double) axisYInfo.get("highestY");
        // Counts every raw step point, unlike the other charts, which count plotted points.
        model.totalPoint = stepPointList.size();

        return model;
    }

    /**
     * Raises maxPoint to at least min, adds space, and splits the result into five steps. Both
     * label positions and texts are truncated to int for steps 0 through 4. The top of the range
     * is never labelled, and highestY is four steps. Callers cast the two map entries, so the keys
     * and value types must stay as they are.
     */
    public final Map<String, Object> buildAxisRange(double maxPoint, int min, double space) {
        List<AxisValue> labels = new ArrayList<>();
        int size = 5;
        Map<String, Object> axisYInfo = new HashMap<>();
        maxPoint = (maxPoint < min ? min : maxPoint) + space;
        double distance = maxPoint / size;
        double highestY = distance * (size - 1);
        axisYInfo.put("highestY", highestY);
        for (int i = 0; i < size; i++) {
            AxisValue axisLabel = new AxisValue((int) (distance * i));
            axisLabel.setLabel((int) (distance * i) + "");
            labels.add(axisLabel);
        }
        axisYInfo.put("axisY", labels);

        return axisYInfo;
    }

    /**
     * The span is max minus min, floored at min, and split into five steps. The first label sits
     * at minPoint with the text "m", and the next five are offset from the truncated minPoint. For
     * example, 120 and 0 give 24, 48, 72, 96, 120 with highestY 132. Values 3 and 0 use span 6 and
     * give 1, 2, 3, 4, 6. highestY is 1.1 times the span and does not add minPoint.
     */
    public final Map<String, Object> buildDistanceAxis(double maxPoint, double minPoint, int min) {
        List<AxisValue> labels = new ArrayList<>();
        int size = 5;
        Map<String, Object> axisYInfo = new HashMap<>();
        double space = Math.abs(maxPoint - minPoint);
        space = space < min ? min : space;
        double distance = space / size;
        double highestY = space + 0.1 * space;
        axisYInfo.put("highestY", highestY);

        AxisValue axisLabel = new AxisValue((float) minPoint);
        axisLabel.setLabel("m");
        labels.add(axisLabel);

        for (int i = 1; i <= size; i++) {
            int value = (int) minPoint + (int) (distance * i);
            axisLabel = new AxisValue(value);
            axisLabel.setLabel(value + "");
            labels.add(axisLabel);
        }
        axisYInfo.put("axisY", labels);

        return axisYInfo;
    }
}

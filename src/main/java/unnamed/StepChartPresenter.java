package unnamed;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.statistic.ChartModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class StepChartPresenter extends BasePresenter<Activity> {
    public final StatisticView view;
    public final SimpleDateFormat dayFormat;
    public final SimpleDateFormat monthNameFormat;
    public final SimpleDateFormat yearFormat;
    public final SimpleDateFormat monthAbbrFormat;
    public final DateFormat dayOfWeekFormat;
    public Calendar calendar;
    public long monthSteps;
    public long yearSteps;
    public ChartModel monthModel;
    public ChartModel yearModel;
    // 1 = week, 2 = month, 3 = year
    public int period = 1;
    public boolean paused = false;
    public xj1 disposables = new xj1();
    public StepRepository dataStore;
    public ChartModel dayModel = new ChartModel();
    public ChartModel barModel = new ChartModel();
    public ChartModel lineModel = new ChartModel();
    // 0 = step chart, 1 = barModel, 2 = lineModel
    public int viewType = 0;
    public boolean forceReload = false;
    public boolean dataUpdated = false;
    public boolean hasMonthSteps = false;
    public boolean hasYearSteps = false;
    public final AppPreferences settings;
    public int stepGoal;

    public StepChartPresenter(Activity activity, StatisticView view) {
        super(activity);
        this.view = view;
        this.dayOfWeekFormat = new SimpleDateFormat("EE", Locale.getDefault());
        this.monthAbbrFormat = new SimpleDateFormat("MMM", Locale.getDefault());
        this.dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        this.monthNameFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
        this.yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        this.dataStore = new StepRepository(this.activity);
        new ChartInitializer();
        settings = AppPreferences.getInstance(activity);
        stepGoal = settings.getGoalStep();
        calendar = Calendar.getInstance();
    }

    @Override
    public void onStart() {
        jc2 eventBus = jc2.d();
        if (!eventBus.a(this)) {
            eventBus.c(this);
        }
        // Cleared before reloading, because the model builders return null while paused.
        paused = false;
        reloadAll();
        updateTitle();
    }

    @Override
    public void onStop() {
        try {
            disposables.dispose();
            jc2 eventBus = jc2.d();
            if (eventBus.a(this)) {
                eventBus.d(this);
            }
            paused = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        if (dataUpdated) {
            dataUpdated = false;
            monthModel = null;
            yearModel = null;
            reloadAll();
        }
    }

    public void showColumnChart() {
        viewType = 1;
        ChartModel model = dayModel;
        if (period == 2) {
            model = monthModel;
        } else if (period == 3) {
            model = yearModel;
        }
        applyChartModel(model);
        view.showChart(barModel, 1);
    }

    public void showLineChart() {
        viewType = 2;
        ChartModel model = dayModel;
        if (period == 2) {
            model = monthModel;
        } else if (period == 3) {
            model = yearModel;
        }
        applyChartModel(model);
        view.showChart(lineModel, 2);
    }

    public void showMainChart() {
        viewType = 0;
        ChartModel model = dayModel;
        if (period == 2) {
            model = monthModel;
        } else if (period == 3) {
            model = yearModel;
        }
        view.showChart(model, 0);
    }

    public void showNextPeriod() {
        if (period == 2) {
            calendar.add(Calendar.MONTH, 1);
        } else if (period == 3) {
            calendar.add(Calendar.YEAR, 1);
        } else {
            calendar.add(Calendar.WEEK_OF_MONTH, 1);
        }
        long now = System.currentTimeMillis();
        // Moving forward never goes past now. The calendar snaps back to today and nothing is
        // reloaded.
        if (calendar.getTimeInMillis() > now) {
            calendar.setTime(new Date());
            return;
        }
        forceReload = true;
        loadPeriod(period, calendar.getTime());
    }

    public void showPreviousPeriod() {
        // Moving back has no lower bound; forceReload makes later tab changes query again rather
        // than reuse cached models.
        forceReload = true;
        if (period == 2) {
            calendar.add(Calendar.MONTH, -1);
        } else if (period == 3) {
            calendar.add(Calendar.YEAR, -1);
        } else {
            calendar.add(Calendar.WEEK_OF_MONTH, -1);
        }
        loadPeriod(period, calendar.getTime());
    }

    /**
     * Always shows today's month and year, whatever period the calendar has been moved to.
     */
    public final void updateTitle() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        view.setTitle(monthNameFormat.format(calendar.getTime()), yearFormat.format(calendar.getTime()));
    }

    public final void subscribeFitnessHistory() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        // Without a signed-in account, fitness history is skipped.
        if (account == null) return;
        Fitness.getHistoryClient(activity, account);
    }

    @sc2(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent action) {
        switch (action.getAction()) {
            case 1:
                resetAndReload();
                break;
            case 0:
                // The goal is read again so goal lines and summary percentages use the new value.
                stepGoal = AppPreferences.getInstance(activity).getGoalStep();
                forceReload = true;
                resetAndReload();
                break;
            case 4:
                dataUpdated = true;
                break;
            case 15:
                reloadAll();
                break;
            case 13:
                view.resetView();
                break;
        }
    }

    public final void reloadAll() {
        subscribeFitnessHistory();
        loadCurrentTotal();
        loadPeriod(1, new Date());
    }

    /**
     * Returns to the week tab and the main chart, and clears the cached month and year totals.
     */
    public final void resetAndReload() {
        hasYearSteps = false;
        hasMonthSteps = false;
        period = 1;
        viewType = 0;
        view.resetSummary();
        view.resetStepCount();
        view.resetChart();
        showTitle(1, new Date());
        loadCurrentTotal();
        loadPeriod(1, new Date());
    }

    public final void loadCurrentTotal() {
        loadStepTotal(2);
    }

    /**
     * Period 2 fills the month total; any other period fills the year total. A missing record ends
     * in an error, which is ignored.
     */
    public final void loadStepTotal(final int period) {
        bj1.a((ej1<Long>) emitter -> {
            DailyStepRecord entry = dataStore.getStatForPeriod(period, new Date());
            if (emitter.isDisposed()) {
                return;
            }
            if (entry != null) {
                emitter.onSuccess((long) entry.steps);
                emitter.onComplete();
            } else {
                emitter.onError(new NullPointerException("Null data step"));
            }
        }).a(SchedulerProvider.io())
                .a(new StepObserver<Long>() {
                    @Override
                    public void onSubscribe(yj1 d) {
                        disposables.b(d);
                    }

                    @Override
                    public void onSuccess(Long steps) {
                        if (period == 2) {
                            monthSteps = steps;
                            hasMonthSteps = true;
                        } else {
                            yearSteps = steps;
                            hasYearSteps = true;
                        }
                        showSummary(steps, period);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Uses the cached total when one exists and queries only on first use.
     */
    public void refreshMonth() {
        if (hasMonthSteps) {
            showSummary(monthSteps, 2);
        } else {
            loadStepTotal(2);
        }
    }

    public void refreshYear() {
        if (hasYearSteps) {
            showSummary(yearSteps, 3);
        } else {
            loadStepTotal(3);
        }
    }

    public void changeWeek(int newPeriod) {
        period = newPeriod;
        calendar.setTime(new Date());
        // The cached week model is reused unless it is missing or a reload was forced. The
        // calendar always returns to today.
        if (dayModel == null || forceReload) {
            loadPeriod(1, new Date());
        } else {
            showTitle(1, new Date());
            applyChartModel(dayModel);
            ChartModel model = dayModel;
            if (viewType == 1) {
                model = barModel;
            } else if (viewType == 2) {
                model = lineModel;
            }
            view.showChart(model, viewType);
        }
    }

    public void changeMonth(int newPeriod) {
        period = newPeriod;
        calendar.setTime(new Date());
        if (monthModel == null || forceReload) {
            loadPeriod(2, new Date());
        } else {
            showTitle(2, new Date());
            applyChartModel(monthModel);
            ChartModel model = monthModel;
            if (viewType == 1) {
                model = barModel;
            } else if (viewType == 2) {
                model = lineModel;
            }
            view.showChart(model, viewType);
        }
    }

    public final void showSummary(Long steps, int period) {
        boolean isMetric = AppPreferences.getInstance(activity).isUnitMetric();
        double km = DistanceFormatter.stepsToDistance(activity, steps);
        int goal = settings.getGoalStep();
        Calendar calendar = Calendar.getInstance();
        // Day count comes from today's month or year, not from the period on screen; any period
        // other than 2 counts the days of the year.
        int days = period == 2
                ? calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                : calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        long totalGoal = goal * days;
        double goalKm = DistanceFormatter.stepsToDistance(activity, totalGoal);
        // Integer percent of the period goal, capped at 100. Example: goal 10000 in a 30-day month
        // is 300000; 150000 steps gives 50.
        long progress = (steps * 100) / totalGoal;
        if (progress > 100) progress = 100;
        if (!isMetric) {
            goalKm = DistanceFormatter.toImperialValue((float) goalKm);
            km = DistanceFormatter.toImperialValue((float) km);
        }
        long intGoalKm = Math.round(goalKm);
        long intKm = Math.round(km);
        String scopeLabel = activity.getString(R.string.us);
        if (period == 2) {
            scopeLabel = activity.getString(R.string.ur);
        }
        String unit = activity.getString(isMetric ? R.string.w3 : R.string.w8);
        String stepsString = DistanceFormatter.formatDistance(Long.valueOf(intGoalKm));
        String distanceString = activity.getString(R.string.bz,
                String.valueOf(intKm), unit);
        view.setSummary(progress, distanceString, scopeLabel, stepsString, unit);
    }

    public void changeYear(int newPeriod) {
        period = newPeriod;
        calendar.setTime(new Date());
        if (yearModel == null || forceReload) {
            loadPeriod(3, new Date());
        } else {
            showTitle(3, new Date());
            applyChartModel(yearModel);
            ChartModel model = yearModel;
            if (viewType == 1) {
                model = barModel;
            } else if (viewType == 2) {
                model = lineModel;
            }
            view.showChart(model, viewType);
        }
    }

    public final void showTitle(int period, Date calendar) {
        String title;
        Calendar cal = Calendar.getInstance();
        cal.setTime(calendar);
        if (period == 1) {
            // The week starts on Monday and ends six days later. Which Monday is picked depends on
            // the locale's first day of the week.
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            Date firstDayOfWeek = cal.getTime();
            cal.add(Calendar.DAY_OF_MONTH, 6);
            title = DateHelper.formatDateRange(firstDayOfWeek, cal.getTime());
        } else if (period == 2) {
            title = DateHelper.formatMonthYear(cal.getTime());
        } else {
            title = DateHelper.formatWithPatternDate("yyyy", cal.getTime());
        }
        view.setTitle(title);
    }

    public final void loadPeriod(int period, Date date) {
        fetchPeriodData(period, date);
    }

    public final void fetchPeriodData(final int period, final Date date) {
        dataStore.getPeriodStats(activity, period, date)
                .subscribeOn(SchedulerProvider.computation())
                .subscribe(new ObserverCallback<List<DailyStepRecord>>() {
                    @Override
                    public void onSubscribe(yj1 d) {
                        disposables.b(d);
                    }

                    @Override
                    public void onSuccess(List<DailyStepRecord> stats) {
                        handlePeriodData(stats, period, date);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public final void handlePeriodData(List<DailyStepRecord> stats, int period, Date date) {
        if (view == null) return;
        view.showProgress();
        showTitle(period, date);
        buildChartModel(stats, period);
    }

    /**
     * Year data groups columns by month; week and month data use one column per day.
     */
    public final void buildChartModel(final List<DailyStepRecord> stats, final int period) {
        bj1.a((ej1<ChartModel>) emitter -> {
            ChartModel chartModel;
            if (period == 3) {
                chartModel = createMonthModel(stats);
            } else {
                chartModel = createBarModel(stats, period);
            }
            if (emitter.isDisposed()) {
                return;
            }
            if (chartModel != null) {
                emitter.onSuccess(chartModel);
                emitter.onComplete();
            } else {
                emitter.onError(new NullPointerException("Null data step"));
            }
        }).a(SchedulerProvider.io())
                .a(new StepObserver<ChartModel>() {
                    @Override
                    public void onSubscribe(yj1 d) {
                        disposables.b(d);
                    }

                    @Override
                    public void onSuccess(ChartModel model) {
                        setChartModel(model, period);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public final ChartModel createBarModel(List<DailyStepRecord> pedometerDataList, int period) {
        int columnIndex;
        // While paused, and for an empty list, this returns null; the builder then errors and
        // nothing is shown.
        if (paused) {
            return null;
        }
        List<hv1> barData = new ArrayList<>();
        List<AxisLabel> labels = new ArrayList<>();
        List<DataPoint2> lineData = new ArrayList<>();
        List<kv1> lineDataSet = new ArrayList<>();

        int size = pedometerDataList.size();
        if (size > 0) {
            columnIndex = 0;
        } else {
            return null;
        }
        long highest = 0;

        Calendar calendar = Calendar.getInstance();
        for (DailyStepRecord entry : pedometerDataList) {
            calendar.setTime(DateHelper.parseDate(entry.date));
            String text = dayOfWeekFormat.format(calendar.getTime());
            if (period == 2) {
                text = dayFormat.format(calendar.getTime());
                // Drops the leading zero of the day of month, so "05" becomes "5"; days 10 to 31
                // are left as they are.
                if (text.startsWith("0")) {
                    text = text.replace("0", "");
                }
            }
            AxisLabel label = new AxisLabel(columnIndex);
            label.setText(text);
            labels.add(label);
            List<ColumnValueSelection> values = new ArrayList<>();
            long steps = entry.steps;
            // Today's column shows the live count from HomePresenter instead of the stored total
            // for the day.
            if (DateHelper.getDateInt(calendar.getTime()) == DateHelper.getDateInt(new Date())) {
                steps = HomePresenter.stepCount;
            }
            values.add(new ColumnValueSelection(steps, ChartColor.COLUMN));
            hv1 column = new hv1(values);
            column.a(false);
            column.b(true);
            barData.add(column);
            if (steps > highest) {
                highest = steps;
            }
            // One goal-line point per column, all at stepGoal, so the line spans every column.
            lineData.add(new DataPoint2(columnIndex, stepGoal));
            columnIndex++;
        }
        List<AxisLabel> yAxisValues = createStepAxisValues(highest, true);
        // Raised only after the axis labels are built, so the chart height fits the goal line
        // without shifting the tick values.
        if (highest < stepGoal) {
            highest = stepGoal;
        }

        kv1 set = new kv1(lineData);
        set.a(ChartColor.GOAL);
        set.d(true);
        set.e(false);
        set.b(2);
        set.c(1);
        lineDataSet.add(set);

        iv1 columnChartData = new iv1(barData);
        ChartData2 lineChartData = new ChartData2(lineDataSet);
        jv1 chartData = new jv1(columnChartData, lineChartData);
        ChartModel model = new ChartModel();
        model.chartData = chartData;
        model.axisXValues = labels;
        model.axisYValues = yAxisValues;
        model.highestColumn = highest;
        model.pedometerDataList = pedometerDataList;
        return model;
    }

    public final List<AxisLabel> createStepAxisValues(float largest, boolean showGoal) {
        List<AxisLabel> labels = new ArrayList<>();
        // Both ticks round to the nearest thousand, so max can fall below the tallest column.
        // Example: largest 7400 gives half (3700 + 500) / 1000 * 1000 = 4000 and max (7400 + 500)
        // / 1000 * 1000 = 7000.
        int half = ((int) (largest / 2) + 500) / 1000 * 1000;
        int max = ((int) largest + 500) / 1000 * 1000;
        AxisLabel label = new AxisLabel(0);
        label.setText("0");
        labels.add(label);
        if (showGoal) {
            // If the goal lies within 1000 of max, max moves 500 up, or 500 down if still within
            // 500. Goal 6500 with max 7000 gives 7500; goal 7200 gives 7500, then 6500.
            if (stepGoal != max && Math.abs(stepGoal - max) < 1000) {
                //avoid two values in the chart that are very close together
                max += 500;
                if (Math.abs(stepGoal - max) < 500) {
                    max -= 1000;
                }
            }
            if (stepGoal != half && Math.abs(stepGoal - half) < 1000) {
                //avoid two values in the chart that are very close together
                half += 500;
                if (Math.abs(stepGoal - half) < 500) {
                    half -= 1000;
                }
            }

            label = new AxisLabel(stepGoal);
            label.setText(DistanceFormatter.formatDistance((long) stepGoal));
            labels.add(label);
        } else if (largest < 500) {
            label = new AxisLabel(1000);
            label.setText(DistanceFormatter.formatDistance(1000L));
            labels.add(label);
        }
        // With a goal of 14000 or more the half tick is dropped whenever the goal tick is shown.
        if (stepGoal < 14000 || !showGoal) {
            label = new AxisLabel(half);
            label.setText(DistanceFormatter.formatDistance((long) half));
            labels.add(label);
        }
        label = new AxisLabel(max);
        label.setText(DistanceFormatter.formatDistance((long) max));
        labels.add(label);

        return labels;
    }

    /**
     * Caches the model under its period; other periods are still shown but not cached. The derived
     * bar and line models are rebuilt every time.
     */
    public final void setChartModel(ChartModel model, int period) {
        if (view == null || model == null) return;
        if (period == 1) {
            dayModel = model;
        } else if (period == 2) {
            monthModel = model;
        } else if (period == 3) {
            yearModel = model;
        }
        applyChartModel(model);
        if (viewType == 1) {
            view.showChart(barModel, 1);
        } else if (viewType == 2) {
            view.showChart(lineModel, 2);
        } else {
            view.showChart(model, 0);
        }
    }

    /**
     * The bar and line models are always derived from the given model, so they follow the current
     * period.
     */
    public final void applyChartModel(ChartModel model) {
        buildBarChart(model);
        buildLineChart(model);
    }

    public final ChartModel createMonthModel(List<DailyStepRecord> pedometerDataList) {
        int columnIndex;
        if (paused) {
            return null;
        }
        List<hv1> barData = new ArrayList<>();
        List<AxisLabel> labels = new ArrayList<>();

        int size = pedometerDataList.size();
        if (size > 0) {
            columnIndex = 0;
        } else {
            return null;
        }
        long highest = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        for (DailyStepRecord entry : pedometerDataList) {
            calendar.setTime(DateHelper.parseDate(entry.date));
            List<ColumnValueSelection> values = new ArrayList<>();
            AxisLabel label = new AxisLabel(columnIndex);
            label.setText(monthAbbrFormat.format(calendar.getTime()));
            labels.add(label);
            long steps = entry.steps;
            values.add(new ColumnValueSelection(steps, ChartColor.COLUMN));
            hv1 column = new hv1(values);
            column.a(false);
            column.b(true);
            barData.add(column);
            if (steps > highest) {
                highest = steps;
            }
            columnIndex++;
        }
        // Yearly columns get no goal line and no goal tick.
        boolean showGoal = false;
        List<AxisLabel> yAxisValues = createStepAxisValues(highest, showGoal);
        if (highest < stepGoal) {
            highest = stepGoal;
        } else {
            // Above the goal the height gets 10% headroom: 20000 becomes 22000.
            highest += (int) (highest * 0.1);
        }
        List<kv1> lineDataSet = new LinkedList<>();

        iv1 columnChartData = new iv1(barData);
        ChartData2 lineChartData = new ChartData2(lineDataSet);
        jv1 chartData = new jv1(columnChartData, lineChartData);
        ChartModel model = new ChartModel();
        model.chartData = chartData;
        model.axisXValues = labels;
        model.axisYValues = yAxisValues;
        model.highestColumn = highest;
        model.pedometerDataList = pedometerDataList;
        return model;
    }

    public final void buildLineChart(ChartModel model) {
        if (model == null || model.chartData == null) return;
        lineModel = new ChartModel();
        List<hv1> barData = model.chartData.l().m();
        List<hv1> lineData = new ArrayList<>();
        float height = 0;
        double strideLength = DistanceFormatter.getStrideLength(activity);
        boolean isMetric = AppPreferences.getInstance(activity).isUnitMetric();

        // Reads steps from the existing columns, so today's live count is included. Each value
        // becomes a distance by stride length, converted to miles when not metric.
        for (hv1 column : barData) {
            List<ColumnValueSelection> values = column.c();
            for (ColumnValueSelection value : values) {
                List<ColumnValueSelection> list = new ArrayList<>();
                double distance = DistanceFormatter.calcDistance((int) value.getValue(), strideLength);
                if (!isMetric) {
                    distance *= 0.621371192;
                }
                float val = (float) distance;
                if (val > height) {
                    height = val;
                }
                list.add(new ColumnValueSelection(val, ChartColor.LINE));
                hv1 hlColumn = new hv1(list);
                hlColumn.a(false);
                hlColumn.b(true);
                lineData.add(hlColumn);
            }
        }
        // 10% headroom truncated to a whole unit: height 8.6 adds 0, height 23.7 adds 2.
        float highest = (int) (height * 0.1) + height;
        double avgDistance = DistanceFormatter.calcDistance((int) model.dailyAverage, strideLength);
        float avg = (float) (!isMetric ? avgDistance * 0.621371192 : avgDistance);
        iv1 columnChartData = new iv1(lineData);
        List<kv1> lineDataSet = new ArrayList<>();
        ChartData2 lineChartData = new ChartData2(lineDataSet);
        this.lineModel.chartData = new jv1(columnChartData, lineChartData);
        lineModel.axisXValues = model.axisXValues;
        lineModel.dailyAverage = avg;
        lineModel.axisYValues = createLineAxisValues(height);
        lineModel.highestColumn = highest;
        lineModel.pedometerDataList = model.pedometerDataList;
    }

    public final void buildBarChart(ChartModel model) {
        if (model == null || model.chartData == null) return;
        barModel = new ChartModel();
        List<hv1> viewData = new ArrayList<>();

        float height = 0;
        List<DailyStepRecord> pedometerDataList = model.pedometerDataList;
        for (DailyStepRecord entry : pedometerDataList) {
            List<ColumnValueSelection> values = new ArrayList<>();
            float stepValue = DistanceFormatter.toDistanceValue(activity, (float) entry.steps);
            values.add(new ColumnValueSelection(stepValue, ChartColor.GOAL));
            hv1 column = new hv1(values);
            column.a(false);
            column.b(true);
            viewData.add(column);
            if (height < stepValue) {
                height = stepValue;
            }
        }
        // Same headroom rule as the line chart: height 23.7 gives 25.7.
        float highest = (int) (height * 0.1) + height;
        float avg = model.dailyAverage;
        iv1 columnChartData = new iv1(viewData);
        List<kv1> lineDataSet = new ArrayList<>();
        ChartData2 lineChartData = new ChartData2(lineDataSet);
        this.barModel.chartData = new jv1(columnChartData, lineChartData);
        barModel.axisXValues = model.axisXValues;
        barModel.axisYValues = createBarAxisValues(height);
        barModel.highestColumn = highest;
        barModel.dailyAverage = avg;
        barModel.pedometerDataList = pedometerDataList;
    }

    public final List<AxisLabel> createLineAxisValues(float largest) {
        List<AxisLabel> labels = new ArrayList<>();
        // Rounds to the nearest ten: 23.7 gives max 20 and half 10. Below 5 both round to 0, so
        // labels at 5 and at the rounded value supply the visible range.
        int max = (((int) largest + 5) / 10) * 10;
        int half = max / 2;
        AxisLabel label = new AxisLabel(0);
        label.setText("0");
        labels.add(label);
        if (largest < 5) {
            label = new AxisLabel(5);
            label.setText(String.valueOf(5));
            labels.add(label);
            label = new AxisLabel(Math.round(largest));
            label.setText(DistanceFormatter.formatDistance((long) Math.round(largest)));
            labels.add(label);
        }
        label = new AxisLabel(half);
        label.setText(DistanceFormatter.formatDistance((long) half));
        labels.add(label);
        label = new AxisLabel(max);
        label.setText(DistanceFormatter.formatDistance((long) max));
        labels.add(label);

        return labels;
    }

    public final List<AxisLabel> createBarAxisValues(float largest) {
        List<AxisLabel> labels = new ArrayList<>();
        int max = (((int) largest + 5) / 10) * 10;
        int half = max / 2;
        AxisLabel label = new AxisLabel(0);
        label.setText("0");
        labels.add(label);
        // Up to 100, a single fixed tick at 200 is shown instead of half and max.
        if (largest > 100) {
            label = new AxisLabel(half);
            label.setText(DistanceFormatter.formatDistance((long) half));
            labels.add(label);
            label = new AxisLabel(max);
            label.setText(DistanceFormatter.formatDistance((long) max));
            labels.add(label);
        } else {
            label = new AxisLabel(Math.round(200.0F));
            label.setText(DistanceFormatter.formatDistance(200L));
            labels.add(label);
        }
        return labels;
    }
}

/*
 * Drives a step statistics screen that shows week, month or year charts of daily step records,
 * plus a month or year goal summary. Period data comes from StepRepository through RxJava and is
 * turned into a ChartModel asynchronously. Each model is cached per period in dayModel, monthModel
 * or yearModel, and barModel (values from calculateCalories) and lineModel (distance) are derived
 * from it before the view is told which one to show. The period and viewType fields together pick
 * the model, and the calendar field is the cursor moved by next and previous navigation. EventBus
 * messages, registered in onStart and dropped in onStop, trigger reloads or cache resets; onStop
 * also disposes pending subscriptions and sets paused so chart building returns null.
 */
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

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepChartPresenter extends BasePresenter<Activity> {
    public final StatisticView view;
    public final SimpleDateFormat dayFormat;
    public final SimpleDateFormat monthNameFormat;
    public final SimpleDateFormat yearFormat;
    public final SimpleDateFormat monthAbbrFormat;
    public final DateFormat dayOfWeekFormat;
    /**
     * Navigation cursor for the displayed period; showNextPeriod and showPreviousPeriod move it,
     * and the change methods reset it to today.
     */
    public Calendar calendar;
    /**
     * Last loaded month and year totals; valid only while hasMonthSteps or hasYearSteps is true,
     * which lets refreshMonth and refreshYear skip the store.
     */
    public long monthSteps;
    public long yearSteps;
    /**
     * Cached base models for the month and year periods; null until first loaded, and set back to
     * null by onResume after a data update so the next tab change reloads them.
     */
    public ChartModel monthModel;
    public ChartModel yearModel;
    // 1 = week, 2 = month, 3 = year
    public int period = 1;
    /**
     * Set in onStop and cleared in onStart; while true, createBarModel and createMonthModel return
     * null, so no new chart is produced.
     */
    public boolean paused = false;
    /**
     * Every Rx subscription is added here so onStop can cancel all pending loads in one call.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public StepRepository dataStore;
    /**
     * Cached base model for the week period, replaced by setChartModel after each week load.
     */
    public ChartModel dayModel = new ChartModel();
    /**
     * Derived from whichever base model was last passed to applyChartModel: barModel holds one
     * calorie column per record, and lineModel holds one distance column per step column.
     */
    public ChartModel barModel = new ChartModel();
    public ChartModel lineModel = new ChartModel();
    // 0 = step chart, 1 = barModel, 2 = lineModel
    public int viewType = 0;
    /**
     * While true, the change methods reload from the store instead of showing the cached model; it
     * is set by period navigation and by a goal change event.
     */
    public boolean forceReload = false;
    /**
     * Set by event type 4; the next onResume consumes it to drop the month and year caches and
     * reload.
     */
    public boolean dataUpdated = false;
    public boolean hasMonthSteps = false;
    public boolean hasYearSteps = false;
    public final AppPreferences settings;
    /**
     * Goal copied from settings in the constructor and again on event type 0; used for the goal
     * line and the goal axis label.
     */
    public int stepGoal;

    public StepChartPresenter(Activity activity, StatisticView view) {
        super(activity);
        this.view = view;
        // Formats use the device default locale, so axis and title labels follow the user's
        // language; EE gives short weekday names, MMM short month names and dd a two digit day.
        this.dayOfWeekFormat = new SimpleDateFormat("EE", Locale.getDefault());
        this.monthAbbrFormat = new SimpleDateFormat("MMM", Locale.getDefault());
        this.dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        this.monthNameFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
        this.yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        this.dataStore = new StepRepository(this.activity);
        settings = AppPreferences.getInstance(activity);
        stepGoal = settings.getGoalStep();
        calendar = Calendar.getInstance();
    }

    @Override
    public void onStart() {
        EventBus eventBus = EventBus.getDefault();
        // EventBus rejects registering the same subscriber twice, so this check keeps repeated
        // onStart calls from failing.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // Cleared before reloadAll so the chart builders do not return null for the new load.
        paused = false;
        reloadAll();
        updateTitle();
    }

    @Override
    public void onStop() {
        try {
            // Cancels every load still in flight so that no callback updates the view after stop;
            // the try block keeps any failure here inside the lifecycle call.
            disposables.dispose();
            EventBus eventBus = EventBus.getDefault();
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
            paused = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Reloads only when a type 4 event arrived while the screen was away; month and year
        // caches are dropped so those tabs fetch fresh data, while reloadAll refreshes the week
        // chart and the month total.
        if (dataUpdated) {
            dataUpdated = false;
            monthModel = null;
            yearModel = null;
            reloadAll();
        }
    }

    /**
     * Picks the cached base model for the current period (week for period 1 or any other value),
     * rebuilds barModel from it and shows barModel; if that cache is still null, applyChartModel
     * does nothing and the previous barModel is shown.
     */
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

    /**
     * Same model selection as showColumnChart, but shows the distance model lineModel.
     */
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

    /**
     * Shows the base step model directly, so the derived models are not rebuilt; the model passed
     * is null if that period has not been loaded yet.
     */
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

    /**
     * Moves the cursor forward one week, month or year. If that lands after the current time, the
     * cursor snaps back to today and nothing loads, so forward navigation stops at the present; on
     * the current month, for example, adding a month is undone.
     */
    public void showNextPeriod() {
        if (period == 2) {
            calendar.add(Calendar.MONTH, 1);
        } else if (period == 3) {
            calendar.add(Calendar.YEAR, 1);
        } else {
            // Adding one to WEEK_OF_MONTH moves the date by seven days, rolling over month ends.
            calendar.add(Calendar.WEEK_OF_MONTH, 1);
        }
        long now = System.currentTimeMillis();
        if (calendar.getTimeInMillis() > now) {
            calendar.setTime(new Date());
            return;
        }
        forceReload = true;
        loadPeriod(period, calendar.getTime());
    }

    /**
     * Moves the cursor back with no lower limit and always reloads that period from the store.
     */
    public void showPreviousPeriod() {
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
     * Always shows the month name and year of the current date, not of the navigation cursor.
     */
    public final void updateTitle() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        view.setMonthYear(monthNameFormat.format(calendar.getTime()), yearFormat.format(calendar.getTime()));
    }

    /**
     * Returns early when no Google account has signed in; otherwise requests a Fitness history
     * client for that account.
     */
    public final void subscribeFitnessHistory() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account == null) return;
        Fitness.getHistoryClient(activity, account);
    }

    /**
     * Delivered on the main thread, so the view calls below run on the UI thread; event types not
     * listed fall through the switch and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent action) {
        switch (action.getType()) {
            case 1:
                resetAndReload();
                break;
            case 0:
                // Type 0 re-reads the goal before resetting, so the rebuilt goal line and axis
                // labels use the new value; forceReload makes later tab changes reload as well.
                stepGoal = AppPreferences.getInstance(activity).getGoalStep();
                forceReload = true;
                resetAndReload();
                break;
            case 4:
                // Type 4 only sets a flag, and the reload waits for the next onResume.
                dataUpdated = true;
                break;
            case 15:
                reloadAll();
                break;
            case 13:
                view.hideAd();
                break;
        }
    }

    /**
     * Refreshes the month goal summary and the current week chart without changing the period
     * field.
     */
    public final void reloadAll() {
        subscribeFitnessHistory();
        loadCurrentTotal();
        loadPeriod(1, new Date());
    }

    /**
     * Returns the screen to its initial state: cached totals are marked stale so refreshMonth and
     * refreshYear fetch again, and the period goes back to week with the main step chart selected.
     * The month total and the current week are then loaded.
     */
    public final void resetAndReload() {
        hasYearSteps = false;
        hasMonthSteps = false;
        period = 1;
        viewType = 0;
        view.selectMonthTab();
        view.selectStepTab();
        view.resetTypeData();
        showTitle(1, new Date());
        loadCurrentTotal();
        loadPeriod(1, new Date());
    }

    public final void loadCurrentTotal() {
        loadStepTotal(2);
    }

    /**
     * Reads the total for the given period from the store inside a Maybe and shows it with
     * showSummary. A null record ends in onError, which is ignored, so the summary stays
     * unchanged. Period 2 fills the month cache, and any other value fills the year cache.
     */
    public final void loadStepTotal(final int period) {
        Maybe.create((MaybeOnSubscribe<Long>) emitter -> {
            DailyStepRecord entry = dataStore.getStatForPeriod(period, new Date());
            // Skips emitting if the subscription was disposed, for example by onStop, while the
            // store query ran.
            if (emitter.isDisposed()) {
                return;
            }
            if (entry != null) {
                emitter.onSuccess((long) entry.steps);
                emitter.onComplete();
            } else {
                emitter.onError(new NullPointerException("Null data step"));
            }
        }).compose(RxSchedulers.<Long>applyMaybe())
                .subscribe(new MaybeObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onStop can cancel this load.
                        disposables.add(d);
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
     * Uses the cached month total when one was loaded since the last reset; otherwise queries the
     * store.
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

    /**
     * Switches to the week tab: period takes the given value and the cursor returns to today. With
     * no cache or with forceReload set, the current week is loaded. Otherwise the title is
     * redrawn, the derived models are rebuilt from dayModel, and the model matching viewType is
     * shown.
     */
    public void changeWeek(int newPeriod) {
        period = newPeriod;
        calendar.setTime(new Date());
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

    /**
     * Same flow as changeWeek for the month tab, using monthModel and period 2 for loading and for
     * the title.
     */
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

    /**
     * Builds goal progress for a month or year total. The goal total is the daily goal times the
     * days in the current month for period 2, or in the current year otherwise, both taken from
     * today rather than from the cursor. For example, a goal of 6000 in a 30 day month gives
     * 180000, and 45000 steps give progress 45000 * 100 / 180000 = 25, capped at 100.
     */
    public final void showSummary(Long steps, int period) {
        boolean isMetric = AppPreferences.getInstance(activity).isUnitMetric();
        double km = DistanceFormatter.stepsToDistance(activity, steps);
        int goal = settings.getGoalStep();
        Calendar calendar = Calendar.getInstance();
        int days = period == 2
                ? calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                : calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        long totalGoal = goal * days;
        double goalKm = DistanceFormatter.stepsToDistance(activity, totalGoal);
        long progress = (steps * 100) / totalGoal;
        if (progress > 100) progress = 100;
        // When the unit setting is not metric, both distances are converted to miles before being
        // rounded to whole numbers.
        if (!isMetric) {
            goalKm = UnitConverter.kmToMiles((float) goalKm);
            km = UnitConverter.kmToMiles((float) km);
        }
        long intGoalKm = Math.round(goalKm);
        long intKm = Math.round(km);
        // R.string.us labels every period except 2, which uses R.string.ur.
        String scopeLabel = activity.getString(R.string.us);
        if (period == 2) {
            scopeLabel = activity.getString(R.string.ur);
        }
        String unit = activity.getString(isMetric ? R.string.w3 : R.string.w8);
        // Despite its name, stepsString holds the rounded goal distance formatted as a number.
        String stepsString = DistanceFormatter.formatNumber(Long.valueOf(intGoalKm));
        String distanceString = activity.getString(R.string.bz,
                String.valueOf(intKm), unit);
        view.showGoal(progress, distanceString, scopeLabel, stepsString, unit);
    }

    /**
     * Same flow as changeWeek for the year tab, using yearModel and period 3.
     */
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

    /**
     * Period 1 shows the Monday to Sunday range containing the date, period 2 shows its month and
     * year, and any other period shows its year.
     */
    public final void showTitle(int period, Date calendar) {
        String title;
        Calendar cal = Calendar.getInstance();
        // The Monday week start must be in effect before DAY_OF_WEEK is changed: with a Sunday
        // first week, setting Monday on a Sunday date would move forward one day instead of back
        // six.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setTime(calendar);
        if (period == 1) {
            // The week starts on Monday and ends six days later.
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            Date firstDayOfWeek = cal.getTime();
            cal.add(Calendar.DAY_OF_MONTH, 6);
            title = DateTimeUtils.formatDateRange(firstDayOfWeek, cal.getTime());
        } else if (period == 2) {
            title = DateTimeUtils.formatMonthYear(cal.getTime());
        } else {
            title = DateTimeUtils.formatWithPatternDate("yyyy", cal.getTime());
        }
        view.setCalendarTitle(title);
    }

    /**
     * Single entry point for period loads; it delegates to fetchPeriodData.
     */
    public final void loadPeriod(int period, Date date) {
        fetchPeriodData(period, date);
    }

    /**
     * Queries the store on the computation scheduler and handles the list on the main thread;
     * errors are ignored, so the previous chart stays in place.
     */
    public final void fetchPeriodData(final int period, final Date date) {
        dataStore.getPeriodStats(activity, period, date)
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new SingleObserver<List<DailyStepRecord>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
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

    /**
     * Stops if there is no view; otherwise hides the loading state, sets the title for the loaded
     * date and builds the chart asynchronously.
     */
    public final void handlePeriodData(List<DailyStepRecord> stats, int period, Date date) {
        if (view == null) return;
        view.hideLoading();
        showTitle(period, date);
        buildChartModel(stats, period);
    }

    /**
     * Year data (period 3) goes through createMonthModel, giving one column per record labeled by
     * month; week and month data go through createBarModel. A null model, produced when paused or
     * when the list is empty, ends in the ignored onError, so nothing is cached or shown.
     */
    public final void buildChartModel(final List<DailyStepRecord> stats, final int period) {
        Maybe.create((MaybeOnSubscribe<ChartModel>) emitter -> {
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
        }).compose(RxSchedulers.<ChartModel>applyMaybe())
                .subscribe(new MaybeObserver<ChartModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ChartModel model) {
                        // Caches the model under its period and shows it in the current view type.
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

    /**
     * Builds one step column per record, labeled with the short weekday, or with the day of month
     * for period 2, plus a flat goal line with one point per column at stepGoal. Returns null when
     * paused or when the list is empty.
     */
    public final ChartModel createBarModel(List<DailyStepRecord> pedometerDataList, int period) {
        int columnIndex;
        if (paused) {
            return null;
        }
        List<Column> barData = new ArrayList<>();
        List<AxisValue> labels = new ArrayList<>();
        List<PointValue> lineData = new ArrayList<>();
        List<Line> lineDataSet = new ArrayList<>();

        int size = pedometerDataList.size();
        if (size > 0) {
            columnIndex = 0;
        } else {
            return null;
        }
        long highest = 0;

        Calendar calendar = Calendar.getInstance();
        for (DailyStepRecord entry : pedometerDataList) {
            calendar.setTime(entry.date);
            String text = dayOfWeekFormat.format(calendar.getTime());
            if (period == 2) {
                text = dayFormat.format(calendar.getTime());
                // Only days 01 to 09 start with a zero, so 07 becomes 7, while 10 or 20 are left
                // alone because they do not start with a zero.
                if (text.startsWith("0")) {
                    text = text.replace("0", "");
                }
            }
            AxisValue label = new AxisValue(columnIndex);
            label.setLabel(text);
            labels.add(label);
            List<SubcolumnValue> values = new ArrayList<>();
            long steps = entry.steps;
            // For the record dated today, the column shows HomePresenter.stepCount instead of the
            // stored step value.
            if (DateTimeUtils.getDateInt(calendar.getTime()) == DateTimeUtils.getDateInt(new Date())) {
                steps = HomePresenter.stepCount;
            }
            values.add(new SubcolumnValue(steps, ChartColor.COLUMN));
            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            barData.add(column);
            if (steps > highest) {
                highest = steps;
            }
            lineData.add(new PointValue(columnIndex, stepGoal));
            columnIndex++;
        }
        // Axis labels are computed from the largest real column before highest is raised to the
        // goal, so highestColumn covers the goal line even when every day is below it, while the
        // labels still follow the data.
        List<AxisValue> yAxisValues = createStepAxisValues(highest, true);
        if (highest < stepGoal) {
            highest = stepGoal;
        }

        Line set = new Line(lineData);
        set.setColor(ChartColor.GOAL);
        set.setHasLines(true);
        set.setHasPoints(false);
        set.setStrokeWidth(2);
        set.setPointRadius(1);
        lineDataSet.add(set);

        ColumnChartData columnChartData = new ColumnChartData(barData);
        LineChartData lineChartData = new LineChartData(lineDataSet);
        // Step columns and the goal line are combined into one chart data object.
        ComboLineColumnChartData chartData = new ComboLineColumnChartData(columnChartData, lineChartData);
        ChartModel model = new ChartModel();
        model.chartData = chartData;
        model.axisXValues = labels;
        model.axisYValues = yAxisValues;
        model.highestColumn = highest;
        model.pedometerDataList = pedometerDataList;
        return model;
    }

    /**
     * Produces 0, an optional middle label, either the goal or a 1000 label, and a top label; the
     * middle and top labels are rounded to the nearest thousand by adding 500 and dividing. For
     * largest 7300, half becomes (3650 + 500) / 1000 * 1000 = 4000 and max becomes 7000.
     */
    public final List<AxisValue> createStepAxisValues(float largest, boolean showGoal) {
        List<AxisValue> labels = new ArrayList<>();
        int half = ((int) (largest / 2) + 500) / 1000 * 1000;
        int max = ((int) largest + 500) / 1000 * 1000;
        AxisValue label = new AxisValue(0);
        label.setLabel("0");
        labels.add(label);
        if (showGoal) {
            // When the top label is within 1000 of the goal but not equal to it, it is shifted up
            // by 500, and down by 1000 if it is still within 500. With goal 6500 and max 7000, max
            // becomes 7500; with goal 7200, 7500 is only 300 away, so max becomes 6500.
            if (stepGoal != max && Math.abs(stepGoal - max) < 1000) {
                //avoid two values in the chart that are very close together
                max += 500;
                if (Math.abs(stepGoal - max) < 500) {
                    max -= 1000;
                }
            }
            // Same shift for the middle label: with goal 4200 and half 4000, half becomes 4500 and
            // then 3500.
            if (stepGoal != half && Math.abs(stepGoal - half) < 1000) {
                //avoid two values in the chart that are very close together
                half += 500;
                if (Math.abs(stepGoal - half) < 500) {
                    half -= 1000;
                }
            }

            label = new AxisValue(stepGoal);
            label.setLabel(DistanceFormatter.formatNumber((long) stepGoal));
            labels.add(label);
        } else if (largest < 500) {
            label = new AxisValue(1000);
            label.setLabel(DistanceFormatter.formatNumber(1000L));
            labels.add(label);
        }
        // When the goal is shown, the middle label is left out for goals of 14000 or more.
        if (stepGoal < 14000 || !showGoal) {
            label = new AxisValue(half);
            label.setLabel(DistanceFormatter.formatNumber((long) half));
            labels.add(label);
        }
        label = new AxisValue(max);
        label.setLabel(DistanceFormatter.formatNumber((long) max));
        labels.add(label);

        return labels;
    }

    /**
     * Ignores a null model or a missing view. Otherwise caches the model under period 1, 2 or 3
     * and rebuilds the derived models before showing, because view types 1 and 2 display barModel
     * and lineModel, which must come from this model.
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
     * Rebuilds both derived models from one base model; each builder skips a null model or one
     * without chart data.
     */
    public final void applyChartModel(ChartModel model) {
        buildBarChart(model);
        buildLineChart(model);
    }

    /**
     * Builds one step column per record, labeled with the short month name, with no goal line and
     * no live count substitution. Returns null when paused or when the list is empty.
     */
    public final ChartModel createMonthModel(List<DailyStepRecord> pedometerDataList) {
        int columnIndex;
        if (paused) {
            return null;
        }
        List<Column> barData = new ArrayList<>();
        List<AxisValue> labels = new ArrayList<>();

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
            calendar.setTime(entry.date);
            List<SubcolumnValue> values = new ArrayList<>();
            AxisValue label = new AxisValue(columnIndex);
            label.setLabel(monthAbbrFormat.format(calendar.getTime()));
            labels.add(label);
            long steps = entry.steps;
            values.add(new SubcolumnValue(steps, ChartColor.COLUMN));
            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            barData.add(column);
            if (steps > highest) {
                highest = steps;
            }
            columnIndex++;
        }
        // No goal label here, so the axis labels follow only the data.
        boolean showGoal = false;
        List<AxisValue> yAxisValues = createStepAxisValues(highest, showGoal);
        // highestColumn is raised to the goal, or otherwise padded by 10 percent; for example,
        // 250000 becomes 275000.
        if (highest < stepGoal) {
            highest = stepGoal;
        } else {
            highest += (int) (highest * 0.1);
        }
        List<Line> lineDataSet = new LinkedList<>();

        ColumnChartData columnChartData = new ColumnChartData(barData);
        LineChartData lineChartData = new LineChartData(lineDataSet);
        ComboLineColumnChartData chartData = new ComboLineColumnChartData(columnChartData, lineChartData);
        ChartModel model = new ChartModel();
        model.chartData = chartData;
        model.axisXValues = labels;
        model.axisYValues = yAxisValues;
        model.highestColumn = highest;
        model.pedometerDataList = pedometerDataList;
        return model;
    }

    /**
     * Turns every step subcolumn of the base model into its own distance column using the stored
     * stride length, so the base model's x labels still line up one to one.
     */
    public final void buildLineChart(ChartModel model) {
        if (model == null || model.chartData == null) return;
        lineModel = new ChartModel();
        List<Column> barData = model.chartData.getColumnChartData().getColumns();
        List<Column> lineData = new ArrayList<>();
        float height = 0;
        double strideLength = DistanceFormatter.getStrideLength(activity);
        boolean isMetric = AppPreferences.getInstance(activity).isUnitMetric();

        for (Column column : barData) {
            List<SubcolumnValue> values = column.getValues();
            for (SubcolumnValue value : values) {
                List<SubcolumnValue> list = new ArrayList<>();
                double distance = DistanceFormatter.calculateDistance((int) value.getValue(), strideLength);
                if (!isMetric) {
                    // 0.621371192 is the kilometer to mile factor, applied when the unit setting
                    // is not metric.
                    distance *= 0.621371192;
                }
                float val = (float) distance;
                if (val > height) {
                    height = val;
                }
                list.add(new SubcolumnValue(val, ChartColor.LINE));
                Column hlColumn = new Column(list);
                hlColumn.setHasLabels(false);
                hlColumn.setHasLabelsOnlyForSelected(true);
                lineData.add(hlColumn);
            }
        }
        // Adds the whole part of 10 percent as headroom, so a peak of 12.7 gives 13.7, while the
        // axis labels use the unpadded peak.
        float highest = (int) (height * 0.1) + height;
        double avgDistance = DistanceFormatter.calculateDistance((int) model.dailyAverage, strideLength);
        float avg = (float) (!isMetric ? avgDistance * 0.621371192 : avgDistance);
        ColumnChartData columnChartData = new ColumnChartData(lineData);
        List<Line> lineDataSet = new ArrayList<>();
        LineChartData lineChartData = new LineChartData(lineDataSet);
        this.lineModel.chartData = new ComboLineColumnChartData(columnChartData, lineChartData);
        lineModel.axisXValues = model.axisXValues;
        lineModel.dailyAverage = avg;
        lineModel.axisYValues = createLineAxisValues(height);
        lineModel.highestColumn = highest;
        lineModel.pedometerDataList = model.pedometerDataList;
    }

    /**
     * Builds one column per record from the record list rather than from the base columns, with
     * values from DistanceFormatter.calculateCalories, so today's column uses the stored step
     * count.
     */
    public final void buildBarChart(ChartModel model) {
        if (model == null || model.chartData == null) return;
        barModel = new ChartModel();
        List<Column> viewData = new ArrayList<>();

        float height = 0;
        List<DailyStepRecord> pedometerDataList = model.pedometerDataList;
        for (DailyStepRecord entry : pedometerDataList) {
            List<SubcolumnValue> values = new ArrayList<>();
            float stepValue = DistanceFormatter.calculateCalories(activity, (float) entry.steps);
            values.add(new SubcolumnValue(stepValue, ChartColor.GOAL));
            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            viewData.add(column);
            if (height < stepValue) {
                height = stepValue;
            }
        }
        // Same whole-number 10 percent headroom as buildLineChart; the daily average is copied
        // unchanged from the base model.
        float highest = (int) (height * 0.1) + height;
        float avg = model.dailyAverage;
        ColumnChartData columnChartData = new ColumnChartData(viewData);
        List<Line> lineDataSet = new ArrayList<>();
        LineChartData lineChartData = new LineChartData(lineDataSet);
        this.barModel.chartData = new ComboLineColumnChartData(columnChartData, lineChartData);
        barModel.axisXValues = model.axisXValues;
        barModel.axisYValues = createBarAxisValues(height);
        barModel.highestColumn = highest;
        barModel.dailyAverage = avg;
        barModel.pedometerDataList = pedometerDataList;
    }

    /**
     * Rounds the peak to the nearest ten and adds half of that: for 23.4, max is (23 + 5) / 10 *
     * 10 = 20 and half is 10, giving labels 0, 10 and 20.
     */
    public final List<AxisValue> createLineAxisValues(float largest) {
        List<AxisValue> labels = new ArrayList<>();
        int max = (((int) largest + 5) / 10) * 10;
        int half = max / 2;
        AxisValue label = new AxisValue(0);
        label.setLabel("0");
        labels.add(label);
        // Below 5, both max and half round to 0, so a fixed 5 label and the rounded peak are added
        // to give the axis nonzero marks.
        if (largest < 5) {
            label = new AxisValue(5);
            label.setLabel(String.valueOf(5));
            labels.add(label);
            label = new AxisValue(Math.round(largest));
            label.setLabel(DistanceFormatter.formatNumber((long) Math.round(largest)));
            labels.add(label);
        }
        label = new AxisValue(half);
        label.setLabel(DistanceFormatter.formatNumber((long) half));
        labels.add(label);
        label = new AxisValue(max);
        label.setLabel(DistanceFormatter.formatNumber((long) max));
        labels.add(label);

        return labels;
    }

    /**
     * Peaks above 100 get 0, half and max, with max rounded to the nearest ten; for example, 347.6
     * gives 0, 175 and 350. Smaller peaks get only 0 and a fixed 200.
     */
    public final List<AxisValue> createBarAxisValues(float largest) {
        List<AxisValue> labels = new ArrayList<>();
        int max = (((int) largest + 5) / 10) * 10;
        int half = max / 2;
        AxisValue label = new AxisValue(0);
        label.setLabel("0");
        labels.add(label);
        if (largest > 100) {
            label = new AxisValue(half);
            label.setLabel(DistanceFormatter.formatNumber((long) half));
            labels.add(label);
            label = new AxisValue(max);
            label.setLabel(DistanceFormatter.formatNumber((long) max));
            labels.add(label);
        } else {
            label = new AxisValue(Math.round(200.0F));
            label.setLabel(DistanceFormatter.formatNumber(200L));
            labels.add(label);
        }
        return labels;
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.norbefen.stepcounter.tracker.drinkwater.dialog.EditBottleDialog;
import com.norbefen.stepcounter.tracker.drinkwater.setting.WaterConfigModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter of the drink water screen: today's intake against the goal, the current cup, the
 * weekly chart, and logging one cup per drink. The older drink tab (WaterPageFragment) drives it
 * through WaterViewCallback instead: the day it shows (kept by a HistoryPresenter, as the
 * history screen keeps it), its bottles, whose chosen one is the current cup, and the reminder.
 */
public class DrinkWaterPresenter implements HistoryView, EditBottleDialog.BottleSaveListener {
    public final Context context;
    public final DrinkWaterView view;
    public final Activity activity;
    public AppPreferences preferences;
    public WaterDatabaseHelper repository;
    public HistoryDao dao;
    public WaterGoalManager goalManager;
    public ChartPresenter chartBuilder;
    public CompositeDisposable disposables;
    public WaterViewCallback waterView;
    public HistoryPresenter days;

    public DrinkWaterPresenter(Context context, DrinkWaterView view, Activity activity) {
        this.context = context;
        this.view = view;
        this.activity = activity;
    }

    public DrinkWaterPresenter(Context context, WaterViewCallback waterView, Fragment fragment) {
        this(context, (DrinkWaterView) null, fragment.getActivity());
        this.waterView = waterView;
        days = new HistoryPresenter(context, this);
        days.init();
        EventBus.getDefault().register(this);
    }

    public void init() {
        preferences = AppPreferences.getInstance(context);
        repository = new WaterDatabaseHelper(context);
        dao = repository.getWaterIntakeDao();
        goalManager = repository.getGoalManager();
        // Builds the weekly chart the same way the report screen does.
        chartBuilder = new ChartPresenter(context, null);
        disposables = new CompositeDisposable();
    }

    public void start() {
        refreshStatistics();
    }

    /**
     * Today's total and goal: the stored goal of today, or the configured one (saved as today's)
     * while nothing is logged yet.
     */
    public void loadTodayData(final boolean isUpdateUi) {
        final WaterConfigModel config = preferences.getWaterConfig();
        disposables.add(dao.getGoalSummary(DateTimeUtils.formatIsoDate(new Date()))
                .compose(RxSchedulers.applySingle())
                .subscribe(summary -> {
                    double goal = summary.getWaterGoal();
                    double total = summary.getTotalWaterIntake();
                    if (goal == 0 && total == 0) {
                        goal = config.waterGoal;
                        goalManager.saveGoal(config.waterGoal, new Date());
                    }
                    showToday(total, goal, isUpdateUi);
                }, e -> {
                    e.printStackTrace();
                    showToday(0, config.waterGoal, isUpdateUi);
                }));
    }

    public final void showToday(double total, double goal, boolean isUpdateUi) {
        view.updateProgress(total, goal, isUpdateUi);
        view.showWaveProgress(goal <= 0 ? 0 : (int) Math.min(100, Math.round(total * 100 / goal)));
    }

    public void refreshCupView() {
        int unit = preferences.getWaterConfig().unitWater;
        view.updateCapacity(UnitConverter.convertWater(unit, preferences.getCurrentWaterCup().capacity), unit);
    }

    public void refreshStatistics() {
        disposables.add(goalManager.getWeekData(new Date())
                .compose(RxSchedulers.applySingle())
                .subscribe((List<GoalSummary> list) -> {
                    ChartReportData data = chartBuilder.buildChartData(list, 0);
                    if (data != null) {
                        view.showWeeklyReport(data);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Logs one current cup now, under today's goal, then shows the new total counting up (which
     * also lets the next tap through) and tells the other screens (event 10).
     */
    public void drinkWater() {
        Date now = new Date();
        String today = DateTimeUtils.formatIsoDate(now);
        WaterIntakeHistory intake = new WaterIntakeHistory(today,
                preferences.getCurrentWaterCup().capacity, now);
        disposables.add(dao.insertWaterGoal(new WaterGoal(today, now, preferences.getWaterConfig().waterGoal))
                .andThen(dao.insertIntakeHistory(intake))
                .compose(RxSchedulers.applyCompletable())
                .subscribe(() -> {
                    if (waterView != null) {
                        // The tab's day page reloads on the event.
                        waterView.playDrinkAnimation();
                    } else {
                        loadTodayData(true);
                        refreshStatistics();
                    }
                    EventBus.getDefault().post(new ActionEvent(10));
                }, e -> {
                    e.printStackTrace();
                    if (waterView == null) loadTodayData(true);
                }));
    }

    public void resume() {
        if (waterView != null) {
            showBottles();
        } else {
            refreshCupView();
        }
    }

    public void pause() {
    }

    public void destroy() {
        disposables.dispose();
        repository.close();
        if (waterView != null) {
            EventBus.getDefault().unregister(this);
            days.release();
        }
    }

    public void loadData() {
        showBottles();
        waterView.updateAlarmView();
        waterView.initPager();
    }

    /**
     * The chosen bottle holds the current cup, which the drink screens may have changed.
     */
    public final void showBottles() {
        List<BottleType> bottles = BottleCatalog.getBottles(true);
        BottleType chosen = bottles.get(preferences.getChooseBottle());
        chosen.capacity = preferences.getCurrentWaterCup().capacity;
        waterView.onBottlesLoaded(bottles, chosen);
    }

    public void selectBottle(BottleType bottle) {
        preferences.saveCurrentWaterCup(new BufferConfig(bottle.capacity, false));
    }

    /**
     * The edited bottle is the chosen one: the editor stores its position.
     */
    @Override
    public void save(BottleType bottle) {
        selectBottle(bottle);
        showBottles();
    }

    public WaterConfigModel getConfig() {
        return preferences.getWaterConfig();
    }

    public Calendar getCurrentCalendar() {
        return days.getSelectedDate();
    }

    public void previousDay() {
        days.prevDay();
    }

    public void nextDay() {
        days.nextDay();
    }

    public void showCalendar() {
        days.chooseDate();
    }

    public void backToToday() {
        days.init();
        waterView.refreshHistory();
    }

    /**
     * The bell row turns water reminders on or off, as the reminder panel's switch does.
     */
    public void onNextTimeClick() {
        preferences.setReminderWater(!preferences.isReminderWater());
        EventBus.getDefault().post(new ActionEvent(20));
    }

    @Override
    public void refreshData() {
        waterView.refreshHistory();
    }

    @Override
    public void showDate(long time) {
        waterView.updateCalendarDate(time);
    }

    /**
     * The tab follows the reminder panel and the other drink screens: 20 the reminder changed
     * (rescheduled, then the panel closes), 5, 10 and 19 the unit, the goal or the intake.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(ActionEvent event) {
        if (event.getType() == 20) {
            waterView.onReminderConfigured(getConfig());
            waterView.updateAlarmView();
            waterView.hideSettingPanel();
        } else if (event.getType() == 5 || event.getType() == 10 || event.getType() == 19) {
            showBottles();
            waterView.refreshHistory();
        }
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;

import com.norbefen.stepcounter.tracker.drinkwater.setting.WaterConfigModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of the drink water screen: today's intake against the goal, the current cup, the
 * weekly chart, and logging one cup per drink.
 */
public class DrinkWaterPresenter {
    public final Context context;
    public final DrinkWaterView view;
    public final Activity activity;
    public AppPreferences preferences;
    public WaterDatabaseHelper repository;
    public HistoryDao dao;
    public WaterGoalManager goalManager;
    public ChartPresenter chartBuilder;
    public CompositeDisposable disposables;

    public DrinkWaterPresenter(Context context, DrinkWaterView view, Activity activity) {
        this.context = context;
        this.view = view;
        this.activity = activity;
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
                    loadTodayData(true);
                    refreshStatistics();
                    EventBus.getDefault().post(new ActionEvent(10));
                }, e -> {
                    e.printStackTrace();
                    loadTodayData(true);
                }));
    }

    public void resume() {
        refreshCupView();
    }

    public void pause() {
    }

    public void destroy() {
        disposables.dispose();
        repository.close();
    }
}

/*
 * attach must run first: it opens the water database and creates the DAO and the disposable set
 * that loadData, updateHistory and deleteHistory use. loadData queries the chosen day's drinks and
 * goal and hands them to showDay, which reports through the ChartListener. updateHistory and
 * deleteHistory write through the DAO and, on success, reload and broadcast via onChanged. detach
 * clears the listener, so results arriving later are dropped, then disposes pending work and
 * closes the database.
 */
package unnamed;

import android.content.Context;

import com.norbefen.stepcounter.tracker.drinkwater.history.fragment.DayDrinkAdapter;
import com.norbefen.stepcounter.tracker.drinkwater.setting.WaterConfigModel;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of one history day: loads the drinks of the day stored as the history date
 * ("dd-MM-yyyy") with that day's goal, and edits or deletes a drink (event 19 after each change).
 */
public class DayDrinkPresenter {
    public final Context context;
    public ChartListener listener;
    public final DayDrinkAdapter.OnItemMenuListener menuListener;
    public WaterDatabaseHelper repository;
    public HistoryDao dao;
    public CompositeDisposable disposables;

    public DayDrinkPresenter(Context context, ChartListener listener, DayDrinkAdapter.OnItemMenuListener menuListener) {
        this.context = context;
        this.listener = listener;
        this.menuListener = menuListener;
    }

    public void attach() {
        repository = new WaterDatabaseHelper(context);
        dao = repository.getWaterIntakeDao();
        disposables = new CompositeDisposable();
    }

    public void detach() {
        listener = null;
        disposables.dispose();
        repository.close();
    }

    public void loadData() {
        final WaterConfigModel config = AppPreferences.getInstance(context).getWaterConfig();
        Date day;
        // A missing or unparsable history date throws here and falls back to today.
        try {
            day = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    .parse(AppPreferences.getInstance(context).getDateHistory());
        } catch (Exception e) {
            day = new Date();
        }
        // The dd-MM-yyyy day is queried under its formatIsoDate form; a query error shows the day
        // as empty with the configured goal.
        disposables.add(dao.getGoalWithHistory(DateTimeUtils.formatIsoDate(day))
                .compose(RxSchedulers.applySingle())
                .subscribe(data -> {
                    // No goal stored for that day: the configured goal stands in.
                    int goal = data.goal == null ? config.waterGoal : data.goal.waterGoal;
                    showDay(data.history, goal, config.unitWater);
                }, e -> showDay(null, config.waterGoal, config.unitWater)));
    }

    /**
     * A day without drinks (or without a stored goal) shows the empty state and the goal alone.
     */
    public final void showDay(List<WaterIntakeHistory> history, int goal, int unit) {
        if (listener == null) return;
        int total = 0;
        int max = 0;
        if (history == null || history.isEmpty()) {
            listener.onVisibilityChanged(true);
            listener.hideHistoryList();
        } else {
            for (WaterIntakeHistory item : history) {
                // Drinks of 250, 500 and 250 give total 1000 and max 500; max goes to
                // onDataLoaded, total to onRangeChanged.
                total += item.waterIntakeCapacity;
                max = Math.max(max, item.waterIntakeCapacity);
            }
            // The reset comes before the new list is handed over.
            listener.onReset();
            listener.onDataLoaded(history, max);
        }
        // Reached in both branches, so an empty day still reports a total of 0 against its goal.
        listener.onRangeChanged(total, goal, unit);
        listener.onLoadCompleted();
    }

    public void updateHistory(WaterIntakeHistory item) {
        // A failed write is only printed: no reload and no event.
        disposables.add(dao.updateIntakeHistory(item)
                .compose(RxSchedulers.applyCompletable())
                .subscribe(this::onChanged, Throwable::printStackTrace));
    }

    public void deleteHistory(WaterIntakeHistory item) {
        disposables.add(dao.deleteIntakeHistory(item)
                .compose(RxSchedulers.applyCompletable())
                .subscribe(this::onChanged, Throwable::printStackTrace));
    }

    public final void onChanged() {
        loadData();
        EventBus.getDefault().post(new ActionEvent(19));
    }
}

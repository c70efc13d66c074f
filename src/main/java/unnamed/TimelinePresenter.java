/*
 * Reads this year's daily step records up to now in the background and turns each into a timeline
 * row with its badge count. It then tells TimelineView to show either the rows or the empty state.
 * Subscriptions are held until onDestroy.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads the timeline screen: this year's stored days, oldest first, each with the number of
 * step-day badges its steps reach.
 */
public class TimelinePresenter {
    public final TimelineView view;
    public final StepRepository repository;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public TimelinePresenter(Context context, TimelineView view) {
        this.view = view;
        repository = new StepRepository(context);
    }

    public void loadData() {
        Calendar firstDay = Calendar.getInstance();
        // Only the day of the year changes, so the range starts at the current time of day on the
        // year's first day.
        firstDay.set(Calendar.DAY_OF_YEAR, 1);
        // One helper serves every row built in the map below.
        AchievementHelper badges = new AchievementHelper();
        disposables.add(repository.getStatsBetween(firstDay.getTime(), new Date())
                .map(days -> {
                    List<StepData> rows = new ArrayList<>();
                    for (DailyStepRecord day : days) {
                        // The badge count is the helper's achievement level for the day's steps
                        // against its level list.
                        rows.add(new StepData(day, badges.getAchievementLevel(badges.getLevels(), day.steps)));
                    }
                    return rows;
                })
                .compose(RxSchedulers.<List<StepData>>applySchedulers())
                .subscribe(rows -> {
                    // An empty result shows the empty state; otherwise the rows are set before
                    // showData.
                    if (rows.isEmpty()) {
                        view.showEmpty();
                    } else {
                        view.showTimeline(rows);
                        view.showData();
                    }
                }, Throwable::printStackTrace));
    }

    public void onDestroy() {
        // Disposing stops a pending load from reaching the view; destroyDb is then called on the
        // repository.
        disposables.dispose();
        repository.destroyDb();
    }
}

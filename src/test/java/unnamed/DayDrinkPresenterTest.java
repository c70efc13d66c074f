package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The history page reads the day the screen stores ("dd-MM-yyyy") and finds that day's drinks and goal. */
@RunWith(RobolectricTestRunner.class)
public class DayDrinkPresenterTest {

    static class DayView implements ChartListener {
        List<WaterIntakeHistory> drinks;
        double total = -1;
        double goal;
        boolean empty;

        @Override public void onStart() { }
        @Override public void onDataLoaded(List<WaterIntakeHistory> list, int max) { drinks = list; }
        @Override public void onRangeChanged(double total, double goal, int unit) { this.total = total; this.goal = goal; }
        @Override public void onVisibilityChanged(boolean visible) { empty = true; }
        @Override public void onStop() { }
        @Override public void onReset() { empty = false; }
        @Override public void onLoadCompleted() { }
        @Override public void hideHistoryList() { }
    }

    @Test
    public void theStoredHistoryDayShowsItsDrinksAgainstItsGoal() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2024, Calendar.MARCH, 11, 9, 0);
        WaterDatabaseHelper helper = new WaterDatabaseHelper(context);
        String key = DateTimeUtils.formatIsoDate(day.getTime());
        helper.getWaterIntakeDao().insertWaterGoal(new WaterGoal(key, day.getTime(), 1800)).subscribeOn(Schedulers.io()).blockingAwait();
        helper.getWaterIntakeDao().insertIntakeHistory(new WaterIntakeHistory(key, 300, day.getTime())).subscribeOn(Schedulers.io()).blockingAwait();
        helper.getWaterIntakeDao().insertIntakeHistory(new WaterIntakeHistory(key, 200, day.getTime())).subscribeOn(Schedulers.io()).blockingAwait();
        helper.close();
        AppPreferences.getInstance(context).saveDateHistory("11-03-2024");

        DayView view = new DayView();
        DayDrinkPresenter presenter = new DayDrinkPresenter(context, view, null);
        presenter.attach();
        presenter.loadData();
        for (int i = 0; i < 100 && view.total < 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, view.drinks.size());
        assertEquals(500, view.total, 0.01);
        assertEquals(1800, view.goal, 0.01);

        view.total = -1;
        presenter.deleteHistory(view.drinks.get(0));
        for (int i = 0; i < 100 && view.total < 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, view.drinks.size());
        presenter.detach();
    }
}

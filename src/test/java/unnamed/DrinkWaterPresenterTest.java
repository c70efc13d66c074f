package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each drink logs the current cup under today's goal, and the total counts up by one cup. */
@RunWith(RobolectricTestRunner.class)
public class DrinkWaterPresenterTest {

    static class DrinkView implements DrinkWaterView {
        double total = -1;
        double goal;
        int wave;

        @Override public void updateProgress(double totalVolume, double goal, boolean isUpdateUi) {
            if (isUpdateUi) {
                total = totalVolume;
                this.goal = goal;
            }
        }
        @Override public void updateCapacity(double capacity, int unit) { }
        @Override public void showWeeklyReport(ChartReportData reportData) { }
        @Override public void showWaveProgress(int percent) { wave = percent; }
    }

    private static void await(DrinkView view, double total) throws InterruptedException {
        for (int i = 0; i < 100 && view.total != total; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void drinkingAddsTheCurrentCupToTodaysTotal() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AppPreferences.getInstance(activity).saveCurrentWaterCup(new BufferConfig(250, true));
        DrinkView view = new DrinkView();
        DrinkWaterPresenter presenter = new DrinkWaterPresenter(activity, view, activity);
        presenter.init();
        presenter.drinkWater();
        await(view, 250);
        presenter.drinkWater();
        await(view, 500);
        assertEquals(500, view.total, 0.01);
        assertEquals(2200, view.goal, 0.01);
        assertEquals(23, view.wave);
        presenter.destroy();
    }
}

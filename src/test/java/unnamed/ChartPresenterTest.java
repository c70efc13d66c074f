package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Column;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The water report of a past week: one column a day and the averages over its seven days. */
@RunWith(RobolectricTestRunner.class)
public class ChartPresenterTest {

    static class ReportView implements DrinkReportView {
        ChartReportData chart;
        DrinkDaySummary summary;
        String title;

        @Override public void showChart(ChartReportData chartReportData) { chart = chartReportData; }
        @Override public void showCalendarTitle(String title) { this.title = title; }
        @Override public void showSummary(DrinkDaySummary summary) { this.summary = summary; }
    }

    @Test
    public void lastWeeksReportSumsEachDayAndAveragesOverTheWeek() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -7);
        start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
        start.set(Calendar.HOUR_OF_DAY, 12);
        Date second = new Date(start.getTimeInMillis() + 86400000L);
        Date fourth = new Date(start.getTimeInMillis() + 3 * 86400000L);
        WaterDatabaseHelper helper = new WaterDatabaseHelper(context);
        HistoryDao dao = helper.getWaterIntakeDao();
        for (Date day : new Date[]{second, fourth}) {
            dao.insertWaterGoal(new WaterGoal(DateTimeUtils.formatIsoDate(day), day, 2000)).subscribeOn(Schedulers.io()).blockingAwait();
        }
        dao.insertIntakeHistory(new WaterIntakeHistory(DateTimeUtils.formatIsoDate(second), 500, second)).subscribeOn(Schedulers.io()).blockingAwait();
        dao.insertIntakeHistory(new WaterIntakeHistory(DateTimeUtils.formatIsoDate(second), 250, second)).subscribeOn(Schedulers.io()).blockingAwait();
        dao.insertIntakeHistory(new WaterIntakeHistory(DateTimeUtils.formatIsoDate(fourth), 1000, fourth)).subscribeOn(Schedulers.io()).blockingAwait();
        // this week's drink stays out of last week's report
        dao.insertWaterGoal(new WaterGoal(DateTimeUtils.formatIsoDate(new Date()), new Date(), 2000)).subscribeOn(Schedulers.io()).blockingAwait();
        dao.insertIntakeHistory(new WaterIntakeHistory(DateTimeUtils.formatIsoDate(new Date()), 900, new Date())).subscribeOn(Schedulers.io()).blockingAwait();
        helper.close();

        ReportView view = new ReportView();
        ChartPresenter presenter = new ChartPresenter(context, view);
        presenter.onCreate();
        presenter.navigateWeek(-1);
        for (int i = 0; i < 100 && (view.chart == null || view.summary == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.chart);
        List<Column> columns = view.chart.chartData.getColumnChartData().getColumns();
        assertEquals(7, columns.size());
        float[] expected = {0, 750, 0, 1000, 0, 0, 0};
        for (int i = 0; i < 7; i++) {
            assertEquals(expected[i], columns.get(i).getValues().get(0).getValue(), 0.01f);
        }
        assertEquals(1000f, view.chart.maxValue, 0.01f);
        assertEquals(250.0, view.summary.averageCapacity, 0.01);
        assertEquals(13, view.summary.completePercent);
        assertEquals(3 / 7.0, view.summary.drinkFrequency, 0.01);
        presenter.onDestroy();
    }
}

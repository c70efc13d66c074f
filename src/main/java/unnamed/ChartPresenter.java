/*
 * Loads water-intake summaries for a week, month or year around a date cursor and turns them into
 * column-chart data, an average summary and a title, all sent to a DrinkReportView. Each navigate
 * method moves the shared calendar, asks statsSource for that period's GoalSummary list, and
 * passes it to buildDrinkData and buildAverageData with a range code: 0 for week, 1 for month, 2
 * for year. Those two build their results in separate Maybe pipelines whose disposables are
 * tracked so that onDestroy can dispose them. onCreate must run before any navigation, because it
 * creates the repository and statsSource.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.norbefen.stepcounter.tracker.R;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;

public class ChartPresenter extends BasePresenter {

  public final DrinkReportView view;
  /**
   * Date cursor shared by every navigate method; showChartData also reads it for the month and
   * year titles.
   */
  public final Calendar calendar;
  /**
   * Upper limit for forward navigation, set to this time tomorrow; a step forward that passes it
   * is undone.
   */
  public long maxTimeMillis;
  public WaterGoalManager statsSource;
  public WaterDatabaseHelper repository;
  /**
   * buildChartData uses its own formatter for each call, so this keeps its initial pattern.
   */
  public final SimpleDateFormat dayFormat;
  /**
   * Collects only the subscriptions from buildDrinkData and buildAverageData, so onDestroy can
   * dispose them all together.
   */
  public CompositeDisposable disposables;

  public ChartPresenter(Context context, DrinkReportView view) {
    super(context);
    disposables = new CompositeDisposable();
    dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
    this.view = view;
    calendar = Calendar.getInstance();
    // latest time that navigation may move to
    resetMaxTime();
  }

  /**
   * Creates the data sources; navigate calls made before this would find statsSource still null.
   */
  @Override public void onCreate() {
    repository = new WaterDatabaseHelper(context);
    statsSource = repository.getGoalManager();
  }

  @Override public void onDestroy() {
    if (disposables != null) {
      disposables.dispose();
    }
    // Closes the helper made in onCreate, so onCreate must have run first.
    repository.close();
  }

  /**
   * Sets the limit one calendar day from now: called at 10:00, it allows dates up to 10:00
   * tomorrow.
   */
  public final void resetMaxTime() {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, 1);
    maxTimeMillis = calendar.getTimeInMillis();
  }

  public final void resetToToday() {
    calendar.setTime(new Date());
  }

  /**
   * Takes 0 to jump to today, -1 to go back one year, and any other value to go forward one year;
   * a forward step that passes maxTimeMillis is undone and loads nothing.
   */
  public void navigateYear(int year) {
    if (year == 0) {
      resetToToday();
    } else if (year == -1) {
      calendar.add(Calendar.YEAR, -1);
    } else {
      calendar.add(Calendar.YEAR, 1);
      if (calendar.getTimeInMillis() > maxTimeMillis) {
        calendar.add(Calendar.YEAR, -1);
        return;
      }
    }
    final Date date = calendar.getTime();
    // The same list feeds both the chart and the average, both with range 2, and both are keyed to
    // the date captured before the call.
    statsSource.getYearData(date).compose(RxSchedulers.applySingle()).subscribe(new SingleObserver<List<GoalSummary>>() {
      @Override
      public void onSuccess(List<GoalSummary> list) {
        buildDrinkData(list, 2, date);
        buildAverageData(list, 2, date);
      }

      @Override public void onError(Throwable e) {
        e.printStackTrace();
      }

      @Override public void onSubscribe(Disposable d) {
      }
    });
  }

  /**
   * Navigate weeks
   */
  public void navigateWeek(int week) {
    // Adding to WEEK_OF_MONTH moves the date by seven days and carries into the next month or year
    // as needed.
    if (week == 0) {
      resetToToday();
    } else if (week == -1) {
      calendar.add(Calendar.WEEK_OF_MONTH, -1);
    } else {
      calendar.add(Calendar.WEEK_OF_MONTH, 1);
      if (calendar.getTimeInMillis() > maxTimeMillis) {
        // move to previous week
        calendar.add(Calendar.WEEK_OF_MONTH, -1);
        return;
      }
    }
    final Date date = calendar.getTime();
    statsSource.getWeekData(date)
        .compose(RxSchedulers.applySingle())
        .subscribe(new SingleObserver<List<GoalSummary>>() {
          @Override
          public void onSuccess(List<GoalSummary> list) {
            buildDrinkData(list, 0, date);
            buildAverageData(list, 0, date);
          }

          @Override public void onError(Throwable e) {
            e.printStackTrace();
          }

          @Override public void onSubscribe(Disposable d) {
          }
        });
  }

  /**
   * Same steps as navigateYear but one month at a time; for example, a cursor already in the
   * current month cannot move forward, because the next month lies past tomorrow.
   */
  public void navigateMonth(int month) {
    if (month == 0) {
      resetToToday();
    } else {
      if (month == -1) {
        calendar.add(Calendar.MONTH, -1);
      } else {
        calendar.add(Calendar.MONTH, 1);
        if (calendar.getTimeInMillis() > maxTimeMillis) {
          // move to previous month
          calendar.add(Calendar.MONTH, -1);
          return;
        }
      }
    }

    final Date date = calendar.getTime();

    statsSource.getMonthData(date).compose(RxSchedulers.applySingle()).subscribe(new SingleObserver<List<GoalSummary>>() {
      @Override
      public void onSuccess(List<GoalSummary> list) {
        buildDrinkData(list, 1, date);
        buildAverageData(list, 1, date);
      }

      @Override public void onError(Throwable e) {
        e.printStackTrace();
      }

      @Override public void onSubscribe(Disposable d) {
      }
    });
  }

  /**
   * Wraps buildChartData in a Maybe and shows the result through showChartData with the same range
   * code.
   */
  public final void buildDrinkData(final List<GoalSummary> data, final int range, final Date date) {
    Maybe.create(new MaybeOnSubscribe<ChartReportData>() {
      @Override public void subscribe(MaybeEmitter<ChartReportData> e) throws Exception {
        ChartReportData chartData = buildChartData(data, range);
        // After a dispose the build result is dropped, so the view is not updated.
        if (e.isDisposed()) return;
        if (chartData != null) {
          e.onSuccess(chartData);
          e.onComplete();
        } else {
          // buildChartData returns null for an empty list, so an empty period only logs this error
          // and leaves the chart as it was.
          e.onError(new NullPointerException("Null data drink"));
        }
      }
    }).compose(RxSchedulers.applyMaybe()).subscribe(new MaybeObserver<ChartReportData>() {
      @Override public void onSuccess(ChartReportData chartData) {
        showChartData(chartData, range);
      }

      @Override public void onSubscribe(Disposable d) {
        disposables.add(d);
      }

      @Override public void onError(Throwable e) {
        e.printStackTrace();
      }

      @Override public void onComplete() {
      }
    });
  }

  /**
   * Shows the chart first, then a title chosen by range: the chart's first and last entry dates
   * for weeks, the cursor's month and year for months, and the cursor's four-digit year otherwise.
   */
  public final void showChartData(ChartReportData chartData, int range) {
    // Update UI
    view.showChart(chartData);
    String formatDate;
    if (range == 0) {
      formatDate = DateTimeUtils.formatDateRange(chartData.startDate, chartData.endDate);
    } else if (range == 1) {
      // get month
      formatDate = DateTimeUtils.formatMonthYear(calendar.getTime());
    } else {
      formatDate = DateTimeUtils.formatWithPatternDate("yyyy", calendar.getTime());
    }
    view.showCalendarTitle(formatDate);
  }

  /**
   * Picks the week, month or year average from statsSource by range and passes it the same list
   * and date the chart used.
   */
  public final void buildAverageData(final List<GoalSummary> data, final int range, final Date date) {
    Maybe.create(new MaybeOnSubscribe<DrinkDaySummary>() {
      @Override public void subscribe(MaybeEmitter<DrinkDaySummary> e) throws Exception {
        DrinkDaySummary result;
        if (range == 0) {
          result = statsSource.getWeekAverage(data, date);
        } else if (range == 1) {
          result = statsSource.getMonthAverage(data, date);
        } else {
          result = statsSource.getYearAverage(data, date);
        }
        if (e.isDisposed()) return;
        if (result != null) {
          e.onSuccess(result);
          e.onComplete();
        } else {
          // A null average becomes an error; the observer's onError is empty, so the summary view
          // then stays unchanged.
          e.onError(new NullPointerException("Null data avg"));
        }
      }
    }).compose(RxSchedulers.applyMaybe()).subscribe(new MaybeObserver<DrinkDaySummary>() {
      @Override public void onSuccess(DrinkDaySummary data) {
        if (data == null) return;
        view.showSummary(data);
      }

      @Override public void onSubscribe(Disposable d) {
        disposables.add(d);
      }

      @Override public void onComplete() {
      }

      @Override public void onError(Throwable e) {
      }
    });
  }

  /**
   * Builds one single-value column per entry, with x positions 0, 1, 2 and so on, and axis labels
   * formatted with "dd" for months, "MMM" for years and "EE" for any other range. Returns null for
   * an empty list.
   */
  public final ChartReportData buildChartData(List<GoalSummary> entries, int range) {
    int unitWater = AppPreferences.getInstance(context).getWaterConfig().unitWater;
    String pattern;
    if (range == 1) {
      pattern = "dd";
    } else if (range == 2) {
      pattern = "MMM";
    } else {
      pattern = "EE";
    }

    final SimpleDateFormat dayFormat = new SimpleDateFormat(pattern, Locale.getDefault());
    List<Column> columns = new ArrayList<>();
    List<AxisValue> labels = new ArrayList<>();
    final int length = entries.size();
    if (length > 0) {
      int lastIndex = length - 1;
      float maxValue = 0;
      Date start = null, end = null;
      int day = 0;
      for (int i = 0; i <= lastIndex; i++) {
        final GoalSummary entry = entries.get(i);

        // Parse date
        final Date date = entry.getFullDate();

        // The first and last date in data chart
        if (date != null) {
          // start comes only from the first entry and end only from the last, and only when those
          // entries have a date.
          if (i == 0) {
            start = date;
          } else if (i == lastIndex) {
            end = date;
          }
        }
        Column column;
        final AxisValue hAxisValue = new AxisValue(day);
        hAxisValue.setLabel(formatDate(dayFormat, date));
        labels.add(hAxisValue);

        // Parse value
        float value = entry.getTotalWaterIntake();
        // When unitWater is 1 each total is converted before use, so the column height, its label
        // and maxValue all share that unit.
        if (unitWater == 1) {
          value = (float) UnitConverter.convertWater(1, value);
        }
        List<SubcolumnValue> values = new ArrayList<>();
        SubcolumnValue columnValue = new SubcolumnValue(value, ContextCompat.getColor(context, R.color.b2));
        columnValue.setLabel(formatAmount(unitWater, value));
        values.add(columnValue);
        if (value > maxValue) {
          maxValue = value;
        }
        column = new Column(values);
        column.setHasLabels(true);
        columns.add(column);
        day += 1;
      }
      ColumnChartData chartData = new ColumnChartData(columns);
      ComboLineColumnChartData data = new ComboLineColumnChartData(chartData, new LineChartData());
      ChartReportData result = new ChartReportData();
      result.chartData = data;
      result.axisValues = labels;
      result.startDate = start;
      result.endDate = end;
      // If every total is 0, the maximum falls back to 1000 (converted when unitWater is 1) so the
      // chart still has a height; otherwise it is the largest column, for example 500 for totals
      // 250 and 500.
      if (maxValue == 0) {
        result.maxValue = unitWater == 1 ?
            (float)UnitConverter.convertWater(1, 1000.0) : 1000;
      } else {
        result.maxValue = maxValue;
      }
      return result;
    }
    return null;
  }

  /**
   * Returns an empty label when formatting throws, so one bad date does not stop the chart from
   * being built.
   */
  public final String formatDate(SimpleDateFormat simpleDateFormat, Date date) {
    String formatDate = "";
    try {
      formatDate = simpleDateFormat.format(date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return formatDate;
  }

  public final String formatAmount(int unit, float value) {
    // The unit text comes from string resource vy when unit is 1 and from w_ otherwise.
    return UnitConverter.formatWater(value) + " " + (unit == 1 ?
        context.getString(R.string.vy) : context.getString(R.string.w_));
  }
}

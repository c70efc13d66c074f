package unnamed;

import java.util.List;

/**
 * Callbacks for chart lifecycle, loaded water history and visible range changes. DayDrinkPresenter
 * calls all but onStart/onStop, which the implementing fragment's own lifecycle answers.
 */
public abstract interface ChartListener {
  public abstract void onStart();
  public abstract void onDataLoaded(List<WaterIntakeHistory> paramList, int i);
  public abstract void onRangeChanged(double start, double end, int days);
  public abstract void onVisibilityChanged(boolean visible);
  public abstract void onStop();
  public abstract void onReset();
  public abstract void onLoadCompleted();
  public abstract void hideHistoryList();
}

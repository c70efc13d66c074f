package unnamed;

/**
 * The water history screen as HistoryPresenter sees it.
 */
public interface HistoryView {

    void refreshData();

    void showDate(long time);
}

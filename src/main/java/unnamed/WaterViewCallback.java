/*
 * Callbacks a presenter uses to make the drink tab redraw its alarm, history, pager, calendar
 * date, bottle choice and reminder settings, or play the drink animation.
 */
package unnamed;

import com.norbefen.stepcounter.tracker.drinkwater.setting.WaterConfigModel;

import java.util.List;

/**
 * The older drink tab (WaterPageFragment) as DrinkWaterPresenter sees it.
 */
public interface WaterViewCallback {
    void updateAlarmView();

    void playDrinkAnimation();

    void refreshHistory();

    void initPager();

    void hideSettingPanel();

    void updateCalendarDate(long timeInMillis);

    void onBottlesLoaded(List<BottleType> bottles, BottleType select);

    void onReminderConfigured(WaterConfigModel config);
}

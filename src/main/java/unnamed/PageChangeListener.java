package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.norbefen.stepcounter.tracker.drinkwater.WaterPageFragment;

/**
 * The day pager of the older drink tab: a page change moves the day 500 ms later, as the history
 * screen does; only the last change within that time counts.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final WaterPageFragment fragment;

    public PageChangeListener(WaterPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        WaterPageFragment.getHandler(fragment).removeMessages(0);
        WaterPageFragment.getHandler(fragment).sendEmptyMessageDelayed(0, 500);
    }
}

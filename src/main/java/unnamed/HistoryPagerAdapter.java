package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbefen.stepcounter.tracker.drinkwater.history.fragment.BlankDayFragment;
import com.norbefen.stepcounter.tracker.drinkwater.history.fragment.DayDrinkFragment;

/**
 * The history day pager: page 1 is the selected day, pages 0 and 2 the days before and after it.
 * Every page is rebuilt on notifyDataSetChanged, since the selected day has changed. The older
 * drink tab (WaterPageFragment) pages its days with it too.
 */
public class HistoryPagerAdapter extends FragmentStatePagerAdapter {
    public int pageCount;
    public Fragment currentFragment;

    public HistoryPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageCount = pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new DayDrinkFragment();
        }
        BlankDayFragment fragment = new BlankDayFragment();
        Bundle args = new Bundle();
        args.putInt("amount", position == 0 ? -1 : 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

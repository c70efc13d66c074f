/*
 * Serves a fixed list of feed fragments to a ViewPager by position. The page count is the size of
 * the list.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norbefen.stepcounter.tracker.newsfeed.fragment.FragmentPagerFeed;

import java.util.List;

/**
 * The feed pages of NewsFeedActivity in tab order (global, following, me).
 */
public class FeedPagerAdapter extends FragmentPagerAdapter {

    public final List<FragmentPagerFeed> fragments;

    public FeedPagerAdapter(FragmentManager fm, List<FragmentPagerFeed> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when its manager has no fragment for that
        // position yet, so the listed instances are reused and not recreated.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

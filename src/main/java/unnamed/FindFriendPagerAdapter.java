/*
 * Supplies two fragments to a two-page pager and keeps the fields pointing at the fragments
 * actually attached. The fields start as fresh fragments, but instantiateItem overwrites them with
 * whatever the FragmentManager returns. After recreation that can be a restored instance rather
 * than the one getItem handed out, so the getters return the attached pages.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.findfriend.fragment.NearbyFriendFragment;
import com.norbefen.stepcounter.tracker.findfriend.fragment.SuggestFriendFragment;

import java.util.Arrays;
import java.util.List;

/**
 * The two pages of FindFriendActivity: 0 recommended users and search results, 1 users nearby.
 */
public class FindFriendPagerAdapter extends FragmentPagerAdapter {

    public final Context context;
    public SuggestFriendFragment suggestFriendFragment = new SuggestFriendFragment();
    public NearbyFriendFragment nearbyFriendFragment = new NearbyFriendFragment();

    public FindFriendPagerAdapter(Context context, FragmentManager fm) {
        // Only the visible page reaches the resumed state. The other page is held at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the nearby fragment. getCount limits positions to 0 and
        // 1.
        return position == 0 ? suggestFriendFragment : nearbyFriendFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (position == 0) {
            suggestFriendFragment = (SuggestFriendFragment) item;
        } else {
            nearbyFriendFragment = (NearbyFriendFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.find_friend_suggest : R.string.find_friend_nearby);
    }

    public SuggestFriendFragment getSuggestFriendFragment() {
        return suggestFriendFragment;
    }

    public NearbyFriendFragment getSecondTabFragment() {
        return nearbyFriendFragment;
    }

    /**
     * Arrays.asList gives a fixed-size list in page order, reflecting the fields at the time of
     * the call.
     */
    public List<Fragment> getFragments() {
        return Arrays.asList(suggestFriendFragment, nearbyFriendFragment);
    }
}

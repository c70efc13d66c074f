/*
 * Builds the two pages of a follow screen, giving each fragment both the viewed user's id and the
 * current user's id. getItem creates a new fragment on each call. FragmentPagerAdapter only asks
 * for one when no fragment is attached for that position yet.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.follow.fragment.FollowerFragment;
import com.norbefen.stepcounter.tracker.follow.fragment.FollowingFragment;

/**
 * The two pages of FollowActivity: 0 the users openUserId follows, 1 its followers. FollowActivity
 * puts the counts into the titles.
 */
public class FollowPagerAdapter extends FragmentPagerAdapter {

    public final Context context;
    public final String openUserId;
    public final String myId;

    public FollowPagerAdapter(Context context, FragmentManager fm, String openUserId, String myId) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.openUserId = openUserId;
        this.myId = myId;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? FollowingFragment.newInstance(openUserId, myId)
                : FollowerFragment.newInstance(openUserId, myId);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The format argument is always "0" here, so a title built by this method shows a zero
        // count.
        return context.getString(position == 0 ? R.string.j0 : R.string.iy, "0");
    }
}

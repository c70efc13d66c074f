/*
 * Shows two tabs, following and followers, for a user in a ViewPager, and labels each tab with its
 * formatted count. onCreate runs three steps in order. setupPager first needs a signed-in Google
 * account, and otherwise shows a toast and finishes. It then builds the pager adapter from the
 * viewed user's id and the signed-in user's id. readIntentExtras fills the count fields and may
 * select the follower tab, and applyTabFont styles the labels. The counts live in totalFollowing
 * and totalFollower and change through addFollowingCount; markChanged sets a flag that onPause
 * turns into one posted FollowEvent.
 */
package com.norbefen.stepcounter.tracker.follow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.tabs.TabLayout;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.findfriend.FindFriendActivity;

import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.DistanceFormatter;
import unnamed.FollowEvent;
import unnamed.FollowPagerAdapter;
import org.greenrobot.eventbus.EventBus;

public class FollowActivity extends BaseActivity {

    @BindView(R.id.tabs)
    public TabLayout tabs;

    @BindView(R.id.vp_follow)
    public ViewPager vpFollow;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public int totalFollowing = 0;
    public int totalFollower = 0;

    /**
     * The extra keys written here must match the ones read in readIntentExtras and setupPager.
     * FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-activity Context.
     */
    public static void start(Context context, boolean openFollower, String userId, int totalFollowing, int totalFollower) {
        Intent starter = new Intent(context, FollowActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("total_following", totalFollowing);
        starter.putExtra("total_follower", totalFollower);
        starter.putExtra("open_follower", openFollower);
        starter.putExtra("open_user_id", userId);
        context.startActivity(starter);
    }

    @Override
    public Toolbar findToolbar() {
        return toolbar;
    }

    /**
     * Missing extras default to zero counts and the following tab. This must run after setupPager,
     * because the tabs only exist once the TabLayout is tied to the adapter; before that, getTabAt
     * returns null and the title updates do nothing.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        boolean openFollower = intent.getBooleanExtra("open_follower", false);
        totalFollowing = intent.getIntExtra("total_following", 0);
        totalFollower = intent.getIntExtra("total_follower", 0);
        updateFollowingTabTitle();
        updateFollowerTabTitle();
        if (openFollower) {
            // Index 1 is the follower tab, the same index updateFollowerTabTitle labels.
            vpFollow.setCurrentItem(1);
        }
    }

    public final void setupPager() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account == null) {
            Toast.makeText(this, getString(R.string.lz), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Falls back to the signed-in user when no user id was passed
        String extraUserId = getIntent().getStringExtra("open_user_id");
        if (TextUtils.isEmpty(extraUserId)) {
            extraUserId = account.getId();
        }
        FollowPagerAdapter adapter = new FollowPagerAdapter(this, getSupportFragmentManager(), extraUserId, account.getId());
        tabs.setupWithViewPager(vpFollow);
        // Keeps pages near the current one alive, so switching tabs does not rebuild their
        // fragments.
        vpFollow.setOffscreenPageLimit(2);
        vpFollow.setAdapter(adapter);
    }

    public boolean followChanged;

    /**
     * Runs the network check with its toast, then writes the follower count into tab 1 and styles
     * the labels again. Any exception is printed and ignored, so a bad tab state never stops the
     * caller.
     */
    public final void updateFollowerTabTitle() {
        try {
            AppUtils.checkNetworkAndToast(this);
            if (tabs != null && tabs.getTabAt(1) != null) {
                tabs.getTabAt(1).setText(getString(R.string.iy, DistanceFormatter.formatNumber(totalFollower)));
                applyTabFont();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateFollowingTabTitle() {
        try {
            AppUtils.checkNetworkAndToast(this);
            if (tabs != null && tabs.getTabAt(0) != null) {
                tabs.getTabAt(0).setText(getString(R.string.j0, DistanceFormatter.formatNumber(totalFollowing)));
                applyTabFont();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the flag that onPause reads to decide whether to post a FollowEvent.
     */
    public void markChanged() {
        followChanged = true;
    }

    /**
     * Walks the TabLayout's first child, which holds one view per tab, and sets the asset font on
     * every TextView inside each tab view. If that nesting differs, the cast throws and is caught,
     * and the labels keep their default font.
     */
    public void applyTabFont() {
        try {
            ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MavenPro-Medium.ttf"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value is added as given, so a negative value lowers the count: 10 plus -1 gives 9, and
     * tab 0 is relabelled at once.
     */
    public void addFollowingCount(int value) {
        totalFollowing += value;
        updateFollowingTabTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPager();
        readIntentExtras();
        applyTabFont();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Notifies other screens once the follow state has changed here
        if (followChanged) {
            // followChanged is cleared here, so a later pause posts the event only after a new change.
            followChanged = false;
            EventBus.getDefault().post(new FollowEvent(2));
        }
    }

    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        // Logs the analytics event before leaving for the friend search screen.
        Analytics.getInstance().logEvent("FOLLOW_CLICK_SEARCH");
        navigateTo(FindFriendActivity.class);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ae;
    }
}

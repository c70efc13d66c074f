/*
 * Screen for finding friends: a search box above a tabbed ViewPager. Search text reaches
 * onSearchTextChanged through SearchInputWatcher, which returns the pager to page 0 and asks the
 * suggest-friend fragment to search or to show recommendations. onCreate uses the bound views
 * right after super.onCreate, so they must be bound by then. Permission and activity results are
 * passed on to each added fragment of the adapter.
 */
package com.norbefen.stepcounter.tracker.findfriend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.findfriend.fragment.SuggestFriendFragment;

import java.util.Iterator;

import unnamed.AppUtils;
import unnamed.FindFriendPagerAdapter;
import unnamed.SearchInputWatcher;
import org.greenrobot.eventbus.EventBus;

public class FindFriendActivity extends BaseActivity implements SearchInputWatcher.Listener {

    @BindView(R.id.edit_search_online)
    public EditText editSearchOnline;

    @BindView(R.id.iv_close_search)
    public ImageView ivClose;

    @BindView(R.id.tabs_find_friend)
    public TabLayout tabs;

    @BindView(R.id.vp_find_friend)
    public ViewPager vpFindFriend;

    /**
     * Null until setupViewPager runs; every reader checks for that.
     */
    public FindFriendPagerAdapter pagerAdapter;
    /**
     * The last text acted on. It starts empty, so an empty first callback does nothing.
     */
    public String searchText = "";

    /**
     * Kept current by the page listener and used to decide whether a search must jump back to page
     * 0.
     */
    public int currentPage = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.ad;
    }

    @Override
    public Toolbar findToolbar() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault();

        new SearchInputWatcher(this, editSearchOnline, this);

        setupViewPager();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns null while the adapter does not exist yet.
     */
    public final SuggestFriendFragment getSuggestFriendFragment() {
        if (pagerAdapter != null) {
            return pagerAdapter.getSuggestFriendFragment();
        }
        return null;
    }

    /**
     * Clears the box, then calls both callbacks directly so the icon hides and the list resets. If
     * the watcher has already reported the empty text, the equality check in onSearchTextChanged
     * makes the second call return early, so recommendations load once.
     */
    @OnClick(R.id.iv_close_search)
    public void closeSearch() {
        editSearchOnline.setText("");
        onSearchTextEmpty(true);
        onSearchTextChanged("");
    }

    @Override
    public void onSearchTextChanged(String newSearchString) {
        // Repeated text, e.g. "an" reported twice, is ignored.
        if (this.searchText.equals(newSearchString)) return;
        this.searchText = newSearchString;
        // Search results always show from page 0.
        if (currentPage != 0) {
            vpFindFriend.setCurrentItem(0);
        }
        SuggestFriendFragment fragment = getSuggestFriendFragment();
        // searchText has already been updated, so when no fragment exists the same text is skipped
        // on a later call.
        if (fragment==null)  return;
        if (newSearchString.isEmpty()) {
            fragment.showRecommend();
        } else {
            fragment.searchUser(newSearchString);
        }

    }

    @OnClick(R.id.iv_back_find_friend)
    public void onBack() {
        finish();
    }

    public final void setupViewPager() {
        // The tabs are linked to the pager before the adapter is set; TabLayout follows adapter
        // changes, so the tabs fill when setAdapter runs.
        pagerAdapter = new FindFriendPagerAdapter(this, getSupportFragmentManager());
        tabs.setupWithViewPager(this.vpFindFriend);
        // Keeps up to two pages on each side alive, so fragments keep their state while tabs are
        // switched.
        vpFindFriend.setOffscreenPageLimit(2);
        vpFindFriend.setAdapter(pagerAdapter);

        vpFindFriend.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Only page 1 is told it was selected. Any exception is printed so that paging
                // keeps working.
                if (position==1) {
                    try {
                        pagerAdapter.getSecondTabFragment().onTabSelected();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any scroll state change hides the keyboard and moves focus from the search box
                // to the pager.
                AppUtils.hideKeyboard(FindFriendActivity.this);
                vpFindFriend.requestFocus();
            }
        });


    }

    @Override
    public void onSearchTextEmpty(boolean empty) {
        // The clear icon shows only while there is text.
        ivClose.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void  onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (pagerAdapter != null) {
            Iterator<Fragment> iterator = pagerAdapter.getFragments().iterator();
            while (iterator.hasNext()) {
                Fragment fragment = iterator.next();
                if (fragment != null && fragment.isAdded()) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null) {
            Iterator<Fragment> iterator = this.pagerAdapter.getFragments().iterator();
            while (iterator.hasNext()) {
                Fragment fragment = iterator.next();
                if (fragment != null && fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

}

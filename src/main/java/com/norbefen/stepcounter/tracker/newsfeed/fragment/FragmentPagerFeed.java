/*
 * Shows one page of the news feed in a swipe-to-refresh list and acts as the NewsFeedView that
 * NewsFeedPresenter2 reports back to. onViewCreated takes the host NewsFeedActivity, builds the
 * presenter, installs the scroll listener and adapter, then may start a first load. Full loads go
 * through fetchFeeds, which resets the presenter, and page loads go through loadByType from the
 * scroll listener. onFeedsLoaded then appends (isRefresh true) or replaces the list. isLoading,
 * set before each request and cleared by the callbacks, keeps requests from overlapping. Comment,
 * photo and reaction callbacks are forwarded to the activity.
 */
package com.norbefen.stepcounter.tracker.newsfeed.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.newsfeed.NewsFeedActivity;
import com.norbefen.stepcounter.tracker.newsfeed.adapter.PreCachingLayoutManager;
import com.norbefen.stepcounter.tracker.newsfeed.model.CommentInfoNew;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import androidx.core.content.ContextCompat;
import unnamed.DateTimeUtils;
import unnamed.Logger2;
import unnamed.MenuItems;
import unnamed.NewsFeedPresenter2;
import unnamed.NewsFeedView;

public class FragmentPagerFeed extends BaseFragment implements NewsFeedView {
    @BindView(R.id.rv_news_feed)
    public RecyclerView rvNewsFeed;
    @BindView(R.id.sw_newsfeed)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.view_news_empty)
    public ViewGroup viewEmpty;

    /**
     * Created in initView right after the presenter, so methods that guard on a non-null presenter
     * can use it.
     */
    public MenuItems adapter;
    public NewsFeedPresenter2 presenter;
    /**
     * Time of the last accepted pull-to-refresh, used to throttle pulls; it starts at construction
     * time.
     */
    public long refreshTime = System.currentTimeMillis();
    public NewsFeedActivity activity;
    /**
     * While true, scroll-triggered paging and loadOnVisible do nothing.
     */
    public boolean isLoading = false;
    /**
     * Snapshot of every loaded feed while a keyword filter is shown; null means the adapter holds
     * the full list. Published posts and appended pages are added to it so later filters still see
     * them, and a full replace or initView drops it.
     */
    private List<NewsFeedInfo> unfilteredItems;

    /**
     * The load_feed flag decides whether onViewCreated starts loading at once or leaves it to
     * loadOnVisible or another trigger.
     */
    public static FragmentPagerFeed newInstance(boolean isNeedLoad) {
        FragmentPagerFeed fragment = new FragmentPagerFeed();
        Bundle bundle = new Bundle();
        bundle.putBoolean("load_feed", isNeedLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.df;
    }

    public void showLoading(boolean isStart) {
        if (isStart) {
            startRefreshing();
        } else {
            stopRefreshingDelayed();
        }
    }

    public boolean isPresenterBusy() {
        return presenter == null || isLoading;
    }

    /**
     * Loads only when idle, with an empty list and a hidden empty view, i.e. when nothing has been
     * loaded or reported empty yet.
     */
    public void loadOnVisible(int type) {
        if (presenter == null) return;
        if (!isLoading && adapter.getItemCount() <= 0 && viewEmpty.getVisibility() == View.GONE) {
            presenter.reset();
            startRefreshing();
            fetchFeeds(type, false);
        }
    }

    /**
     * Requests more items without resetting the presenter, unlike fetchFeeds. Type 0 uses the
     * activity's global and country flags; a type other than 0, 1 or 2 requests nothing, yet
     * isLoading stays set.
     */
    public final void loadByType(int type) {
        if (presenter == null) return;
        if (isPresenterBusy()) return;
        isLoading = true;
        // Posting defers the load-more footer until the current scroll callback has returned.
        rvNewsFeed.post(() -> adapter.showLoadMore());
        presenter.setRefreshing(true);
        switch (type) {
            case 1:
                presenter.refreshFeeds(true);
                break;
            case 2:
                presenter.reloadFeeds();
                break;
            case 0:
                presenter.loadFeeds(activity.isGlobalFeed, activity.filterByCountry);
                break;
        }
    }

    public void refreshFeed(int type) {
        if (presenter == null) return;
        presenter.reset();
        startRefreshing();
        fetchFeeds(type, false);
    }

    public final void initView() {
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.fa));
        refreshLayout.setOnRefreshListener(() -> {
            long currentTime = System.currentTimeMillis();
            // If DateTimeUtils.isWithinMillis(refreshTime, 10000) holds, the pull is cancelled
            // with no request and refreshTime is kept. Otherwise refreshTime moves to now and the
            // current tab restarts with isSortNew true.
            if (DateTimeUtils.isWithinMillis(refreshTime, 10000L)) {
                refreshLayout.setRefreshing(false);
                return;
            }
            refreshTime = currentTime;
            fetchFeeds(activity.currentTab, true);
        });
        rvNewsFeed.setLayoutManager(new PreCachingLayoutManager(getContext()));
        rvNewsFeed.setItemViewCacheSize(20);
        rvNewsFeed.setHasFixedSize(true);
        rvNewsFeed.setDrawingCacheEnabled(true);
        rvNewsFeed.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The adapter receives the presenter, so the presenter must exist before initView runs.
        adapter = new MenuItems(activity, presenter);
        unfilteredItems = null;
        rvNewsFeed.setAdapter(adapter);
        presenter.onResume();
    }

    public void onVisibilityChanged(boolean isVisibleToUser) {
        if (presenter == null) return;
        if (isVisibleToUser) {
            onScreenResumed();
        } else {
            onScreenPaused();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter re-reads the signed-in account, so a sign-in done meanwhile counts.
        onScreenResumed();
    }

    public void onScreenResumed() {
        if (presenter == null) return;
        presenter.onResume();
    }

    public void onScreenPaused() {
        if (presenter == null) return;
        presenter.onPause();
    }

    @Override
    public void onDestroyView() {
        // The presenter is set just before initView, so a null presenter also means there is no
        // adapter to release.
        if (presenter != null) {
            presenter.destroy();
            adapter.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: the scroll listener and initView both use activity and presenter,
        // and initView must set up the adapter before a first load can fill it.
        activity = (NewsFeedActivity) getLifecycleActivity();
        presenter = new NewsFeedPresenter2(activity, this);
        setupScrollListener();
        initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isNeedLoad = bundle.getBoolean("load_feed", false);
            if (isNeedLoad) {
                isLoading = true;
                startRefreshing();
                // The first load always passes false as the second argument, whatever the
                // activity's filterByCountry holds.
                presenter.loadFeeds(activity.isGlobalFeed, false);
            }
        }
    }

    public final void setupScrollListener() {
        rvNewsFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (activity != null) {
                    activity.updateFabVisibility(dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // isLoading blocks duplicate page requests. Only onDataLoaded, onFeedsLoaded and
                // onLoadingStateChanged clear it.
                if (isLoading || presenter.isFeedEnd()) {
                    return;
                }
                // load the next page of 10 items when close to the end
                if (adapter.getLastPosition() >= presenter.getFeedPage() * 10 - 4) {
                    // Worked example: on page 2 the threshold is 2 * 10 - 4 = 16, so once the last
                    // position reaches 16 of the 20 loaded rows, the next page is requested.
                    loadByType(activity.currentTab);
                }
            }
        });
    }

    public final boolean isFirstItemVisible() {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rvNewsFeed.getLayoutManager();
            // A missing layout manager, or any exception such as a manager that isn't a
            // LinearLayoutManager, counts as already being at the top.
            if (layoutManager == null) return true;
            int position = layoutManager.findFirstVisibleItemPosition();
            return position == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Returns true only when it actually jumped. If the list is already at the top, or has four
     * items or fewer, it returns false and scrolls nothing.
     */
    public boolean scrollToTop() {
        if (isFirstItemVisible()) {
            return false;
        }
        if (adapter.getItemCount() > 4) {
            rvNewsFeed.scrollToPosition(0);
            return true;
        }
        return false;
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        Logger2.debug("====> view empty: " + isEmpty);

        stopRefreshingDelayed();
        viewEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_page_reload)
    public void reloadData() {
        showEmptyView(false);
        startRefreshing();
        fetchFeeds(activity.currentTab, false);
    }

    public void onLoadStarted() {
        if (activity != null) startRefreshing();
    }

    public final void stopRefreshingDelayed() {
        // The 1500 ms delay can outlast the views, because unbind nulls refreshLayout; hence the
        // null check inside.
        refreshLayout.postDelayed(() -> {
            if (refreshLayout != null) refreshLayout.setRefreshing(false);
        }, 1500);
    }

    public final void startRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    /**
     * Mirrors the presenter's loading state and disables pull-to-refresh while a load runs. It is
     * ignored while activity is null, before onViewCreated.
     */
    public void onLoadingStateChanged(boolean isLoading) {
        if (activity != null) {
            this.isLoading = isLoading;
            refreshLayout.setEnabled(!isLoading);
        }
    }

    public void onUnreadCountChanged(int count) {
        if (activity != null) {
            activity.settings.setCountNotify(count);
            activity.updateNotifyBadge();
        }
    }

    @Override
    public void onDataLoaded(boolean isRefresh) {
        if (isRefresh) {
            adapter.hideLoadMore();
        }
        showEmptyView(adapter.getItemCount() == 0);
        isLoading = false;
    }

    @Override
    public void onFeedClicked(NewsFeedInfo feedInfo, int index) {
        if (activity != null) activity.openCommentSheet();
    }

    @Override
    public void onCommentAdded(CommentInfoNew comment) {
        if (activity != null) activity.addComment(comment);
    }

    @Override
    public void onPhotoClicked(List<String> photos, int index, RecyclerView rv, View source) {
        if (activity != null) activity.showPhotoViewer(photos, index, rv, source);
    }

    @Override
    public void onCommentsLoaded(List<CommentInfoNew> comments, boolean isRefresh) {
        if (activity != null) activity.updateComments(comments, isRefresh);
    }

    @Override
    public void setTouchLocked(boolean enable) {
        // Locking disables pull-to-refresh and asks the list's parents not to intercept touches,
        // so a gesture inside an item isn't taken over.
        refreshLayout.setEnabled(!enable);
        rvNewsFeed.requestDisallowInterceptTouchEvent(enable);
    }

    public void showProgress(boolean isVisible) {
        refreshLayout.setRefreshing(isVisible);
    }

    public void reloadFeeds(boolean isSortNew, boolean isScrollTop) {
        if (presenter != null) {
            presenter.reset();
            presenter.loadFeeds(isSortNew, isScrollTop);
        }
    }

    public void replyComment(CommentInfoNew comment, int level2) {
        if (activity == null) return;
        activity.mention(String.format("@%s ", comment.userName));
    }

    @Override
    public MenuItems getAdapter() {
        return adapter;
    }

    public void publishFeed(NewsFeedInfo feedInfo) {
        if (presenter == null) return;
        // A new post goes to the top of both the shown list and any filter snapshot, even if it
        // doesn't match the active keyword.
        adapter.items.add(0, feedInfo);
        if (unfilteredItems != null) unfilteredItems.add(0, feedInfo);
        adapter.notifyItemInserted(0);
    }

    public void filterByKeyword(String keyword) {
        if (presenter == null) return;
        // The first call snapshots the full list and later calls filter that snapshot, so the
        // keyword can be narrowed or widened. Matching is a case-insensitive substring test on
        // content that skips null feeds and null content. For example, "Run" matches "morning
        // run"; an empty keyword matches every feed with content, and a null keyword throws.
        if (unfilteredItems == null) unfilteredItems = new ArrayList<>(adapter.items);
        List<NewsFeedInfo> matches = new ArrayList<>();
        for (NewsFeedInfo feed : unfilteredItems) {
            if (feed != null && feed.content != null && feed.content.toLowerCase().contains(keyword.toLowerCase())) {
                matches.add(feed);
            }
        }
        adapter.setItems(matches);
    }

    /**
     * Full restart: the presenter is reset and then asked for the given tab type; callers show the
     * spinner themselves.
     */
    public final void fetchFeeds(int type, boolean isSortNew) {
        if (presenter == null) return;
        presenter.reset();
        isLoading = true;
        switch (type) {
            case 1:
                presenter.refreshFeeds(true);
                break;
            case 2:
                presenter.reloadFeeds();
                break;
            case 0:
                // Type 0 stores isSortNew as the activity's filterByCountry, which later page
                // loads through loadByType pass back to the presenter.
                activity.filterByCountry = isSortNew;
                presenter.loadFeeds(activity.isGlobalFeed, isSortNew);
                break;
        }
    }

    @Override
    public void onFeedsLoaded(List<NewsFeedInfo> feeds, boolean isRefresh) {
        // feeds must not be null. Both paths hide the spinner after 1500 ms. isRefresh false
        // replaces the list, drops the filter snapshot, updates the empty view and jumps to the
        // top.
        boolean isEmpty = feeds.isEmpty();
        if (isRefresh) {
            stopRefreshingDelayed();
            adapter.hideLoadMore();
            adapter.addItems(feeds);
            if (unfilteredItems != null) unfilteredItems.addAll(feeds);
        } else {
            showEmptyView(isEmpty);
            unfilteredItems = null;
            adapter.setItems(feeds);
            if (rvNewsFeed != null) rvNewsFeed.scrollToPosition(0);
        }
        isLoading = false;
    }

    @Override
    public void showCommentsError(boolean loadMore) {
        if (activity != null) activity.finishCommentLoad(loadMore);
    }

    @Override
    public void removeComment(int position) {
        if (activity != null) activity.commentAdapter.removeItem(position);
    }

    @Override
    public void setLoginRequired(boolean required) {
        if (activity != null) activity.setSignInVisible(required);
    }

    @Override
    public void updateReaction(NewsFeedInfo newsFeedInfo, int reactionType) {
        if (activity != null) activity.updateLikeState(newsFeedInfo, reactionType);
    }

    @Override
    public void setOwner(boolean owner) {
        if (activity != null) activity.setCommentLoadingState(owner);
    }
}

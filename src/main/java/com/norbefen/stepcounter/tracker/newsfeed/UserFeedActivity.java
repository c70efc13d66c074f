/*
 * Shows one user's posts, with paging, reactions and a comment sheet, through a NewsFeedPresenter2
 * that calls back into this screen as both NewsFeedView and CommentView. onCreate settles the user
 * id, builds the presenter and the adapters, and wires the list scrolling, the comment sheet and
 * the event subscriptions before asking for the first page. Two flags keep requests one at a time:
 * isLoading for posts and loadingComments for comments. They are set when a request starts and
 * cleared by the presenter's callbacks. Signing in goes through request code 200 and ends by
 * reloading the first page. Back presses close the overlays one at a time before the screen
 * finishes.
 */
package com.norbefen.stepcounter.tracker.newsfeed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.exercise.config.ConfigExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.history.ExerciseHistoryActivity;
import com.norbefen.stepcounter.tracker.findfriend.FindFriendActivity;
import com.norbefen.stepcounter.tracker.newsfeed.adapter.CommentAdapter;
import com.norbefen.stepcounter.tracker.newsfeed.adapter.PreCachingLayoutManager;
import com.norbefen.stepcounter.tracker.newsfeed.model.CommentInfoNew;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.notifycenter.NotifyCenterActivity;
import com.norbefen.stepcounter.tracker.restoredata.SyncStepDataView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionEvent;
import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CommentView;
import unnamed.FeedAdapter;
import unnamed.FeedChangedEvent;
import unnamed.FetchUserInfoEvent;
import unnamed.MenuItems;
import unnamed.NewsFeedPresenter2;
import unnamed.NewsFeedView;
import unnamed.ReactionUtil;
import unnamed.SyncRecommendationHelper;

/**
 * One user's posts (open_user_id; the signed-in user's own when it is missing), 10 a page, with
 * the same rows, reactions and comment sheet as the news feed, on the same presenter.
 */
public class UserFeedActivity extends BaseActivity implements NewsFeedView, CommentView {

    public ViewGroup bottom_sheet;
    public ViewGroup viewEmpty;
    public SwipeRefreshLayout refreshLayout;
    public View viewbgExpand;
    public RecyclerView rvNewsFeed;
    public RecyclerView rvComment;
    public TextView tvTotalLike;
    public ImageView ivTotalLike;
    public ImageView ivNewsFeedLike;
    public EmojiEditText edComment;
    public View btnSignIn;
    public FloatingActionButton fabExercise;
    public View viewNewNotify;
    public TextView tvNumberNotify;
    public SyncStepDataView viewSyncDataStep;

    public AppPreferences settings;
    public NewsFeedPresenter2 presenter;
    public MenuItems adapter;
    public CommentAdapter commentAdapter;
    public FeedAdapter photoViewer;
    public BottomSheetBehavior<ViewGroup> bottomSheetBehavior;
    public String userId;
    /**
     * Set when a page of posts is asked for; onFeedsLoaded or onDataLoaded clears it, and the
     * scroll listener asks for nothing while it is set.
     */
    public boolean isLoading = false;
    /**
     * Starts true so that the comment list cannot ask for more before any comments were loaded.
     * Opening a post sets it again, and onCommentsLoaded or showCommentsError clears it.
     */
    public boolean loadingComments = true;
    /**
     * Both come from the intent. On back, a screen opened after an exercise opens the exercise
     * history first and passes the shortcut flag on.
     */
    public boolean openedFromPostExercise;
    public boolean openedFromShortcut;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_feed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().logEvent("OPEN_USER_FEED_ACTIVITY");
        settings = AppPreferences.getInstance(this);
        userId = getIntent().getStringExtra("open_user_id");
        openedFromPostExercise = getIntent().getBooleanExtra("key_from_post_ex", false);
        openedFromShortcut = getIntent().getBooleanExtra("key_from_shortcut", false);
        // A missing or empty extra falls back to the signed-in account. With nobody signed in this
        // gives "", which loadFirstPage answers with the empty view.
        if (TextUtils.isEmpty(userId)) {
            userId = getAccountId();
        }
        // Used as the full-screen photo viewer: onPhotoClicked opens it, and a back press goes to
        // it first.
        photoViewer = new FeedAdapter(this, 2);
        presenter = new NewsFeedPresenter2(this, this);
        adapter = new MenuItems(this, presenter);
        rvNewsFeed.setLayoutManager(new PreCachingLayoutManager(this));
        rvNewsFeed.setAdapter(adapter);
        rvNewsFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (isLoading || presenter.isFeedEnd()) return;
                // Prefetches four rows before the loaded pages run out. With getFeedPage() at 2
                // the threshold is 16, so reaching position 16 of 20 rows asks for more.
                if (adapter.getLastPosition() >= presenter.getFeedPage() * 10 - 4) {
                    isLoading = true;
                    recyclerView.post(() -> adapter.showLoadMore());
                    presenter.setRefreshing(true);
                    presenter.loadFeedsByUser(userId);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling up shows the button and scrolling down hides it; the isShown checks
                // keep it from being animated again.
                if (dy < 0 && !fabExercise.isShown()) fabExercise.show();
                else if (dy > 0 && fabExercise.isShown()) fabExercise.hide();
            }
        });
        // Pull-to-refresh reloads from the first page, the same path as the start and the sign-in
        // result.
        refreshLayout.setOnRefreshListener(this::loadFirstPage);
        setupComments();
        presenter.onResume();
        setSignInVisible(TextUtils.isEmpty(getAccountId()));
        updateNotifyBadge();
        // Matches the unregister in onDestroy and serves the three @Subscribe methods.
        EventBus.getDefault().register(this);
        loadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.destroy();
        super.onDestroy();
    }

    public final void loadFirstPage() {
        // With no user to show, the spinner stops, the empty view shows and no request is made.
        if (TextUtils.isEmpty(userId)) {
            refreshLayout.setRefreshing(false);
            showEmptyView(true);
            return;
        }
        isLoading = true;
        refreshLayout.setRefreshing(true);
        presenter.reset();
        presenter.loadFeedsByUser(userId);
    }

    public final void setupComments() {
        rvComment.setLayoutManager(new PreCachingLayoutManager(this));
        commentAdapter = new CommentAdapter(this, this, getAccountId());
        rvComment.setAdapter(commentAdapter);
        rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Comments page like the posts, but only when the sheet's list reaches its bottom,
                // no comment request is running and the presenter reports that more remain.
                if (!loadingComments && !presenter.isCommentsEnd() && !recyclerView.canScrollVertically(1)) {
                    loadingComments = true;
                    recyclerView.post(() -> commentAdapter.addLoadingItem());
                    presenter.loadComments(true);
                }
            }
        });
        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View sheet, int newState) {
                // The dim background shows unless the sheet is collapsed or hidden. On collapse
                // the keyboard goes and the exercise button, hidden when the sheet opened, comes
                // back.
                viewbgExpand.setVisibility(newState == BottomSheetBehavior.STATE_COLLAPSED
                        || newState == BottomSheetBehavior.STATE_HIDDEN ? View.GONE : View.VISIBLE);
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    AppUtils.hideKeyboardForView(edComment, getApplicationContext());
                    fabExercise.show();
                }
            }

            @Override
            public void onSlide(View sheet, float slideOffset) {
            }
        });
    }

    /**
     * Gives "" rather than null when there is no account or id, so callers can test it with
     * TextUtils.isEmpty.
     */
    public String getAccountId() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        return account != null && account.getId() != null ? account.getId() : "";
    }

    public void setSignInVisible(boolean visible) {
        btnSignIn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateNotifyBadge() {
        boolean flagNew = settings.isNewNotify();
        viewNewNotify.setVisibility(flagNew ? View.VISIBLE : View.GONE);
        if (flagNew) {
            int count = settings.getCountNotify();
            // Counts above 99 show as "99+": 150 shows "99+", 7 shows "7".
            tvNumberNotify.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    /**
     * Every click needs a network first. The like button acts on the post the presenter holds as
     * current, and send posts the typed text, then clears the field and hides the keyboard.
     */
    public void onViewClicked(View view) {
        if (!AppUtils.checkNetworkAndToast(this)) return;
        if (view.getId() == R.id.iv_news_feed_like) {
            presenter.toggleLike(presenter.currentFeed, presenter.position);
        } else if (view.getId() == R.id.iv_comment_send) {
            presenter.postComment(edComment.getText().toString());
            edComment.setText("");
            AppUtils.hideKeyboardForView(edComment, this);
        }
    }

    public void onClickSignIn() {
        if (!AppUtils.checkNetworkAndToast(this)) return;
        Analytics.getInstance().logEvent("LOG_IN_FROM_USER_FEED");
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // The result comes back to onActivityResult under the same request code, 200.
        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 200) return;
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which skips
            // every step below. On success the comment rows learn the new id, an empty user id
            // takes the account's, and the list reloads.
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            EventBus.getDefault().post(new ActionEvent(21));
            setSignInVisible(false);
            presenter.refreshAccount();
            commentAdapter.setCurrentUserId(getAccountId());
            if (TextUtils.isEmpty(userId)) userId = getAccountId();
            loadFirstPage();
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    public void openExerciseConfig() {
        Analytics.getInstance().logEvent("USER_FEED_CLICK_NEW_EXERCISE");
        navigateTo(ConfigExerciseActivity.class);
    }

    public void clickNotifyCenter() {
        navigateTo(NotifyCenterActivity.class);
        // Opening the notification center clears the new-notification flag, and the badge hides at
        // once.
        settings.setNewNotify(false);
        updateNotifyBadge();
    }

    public void clickFindFriend() {
        // Finding friends needs an account, so a signed-out tap starts the sign-in flow instead.
        if (TextUtils.isEmpty(getAccountId())) {
            onClickSignIn();
        } else {
            navigateTo(FindFriendActivity.class);
        }
    }

    public void clickViewReaction() {
        presenter.openReactionDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent event) {
        // Only event type 25 concerns this screen: it refreshes the badge.
        if (event.getType() == 25) updateNotifyBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FeedChangedEvent event) {
        // Type 1 carries a post changed elsewhere, which the presenter swaps into the list.
        if (event.getType() == 1) presenter.updateCurrentFeed(event.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchUserInfo(FetchUserInfoEvent event) {
        SyncRecommendationHelper.checkSync(this, viewSyncDataStep);
    }

    /**
     * Order matters: nothing happens while steps are syncing. The photo viewer then consumes the
     * press if it handles it, an expanded sheet collapses, and only then does the screen finish,
     * through the exercise history when it was opened after an exercise.
     */
    @Override
    public void onBackPressed() {
        if (viewSyncDataStep.isSyncing()) return;
        if (photoViewer.handleBackPressed()) return;
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        if (openedFromPostExercise) {
            Intent intent = new Intent(this, ExerciseHistoryActivity.class);
            intent.putExtra("key_from_shortcut", openedFromShortcut);
            startActivity(intent);
        }
        finish();
    }

    // --- NewsFeedView ---

    @Override
    public void onCommentAdded(CommentInfoNew commentInfo) {
        commentAdapter.addItem(commentInfo);
        // Posted so that the scroll happens after the list has taken in the new row.
        rvComment.post(() -> rvComment.scrollToPosition(commentAdapter.getItemCount() - 1));
    }

    @Override
    public void onCommentsLoaded(List<CommentInfoNew> comments, boolean loadMore) {
        if (loadMore) {
            // The last item is the loading row the scroll listener added; it goes before the new
            // page is appended.
            commentAdapter.removeLastItem();
            commentAdapter.addItems(comments);
        } else {
            commentAdapter.setItems(comments);
        }
        loadingComments = false;
    }

    @Override
    public void showCommentsError(boolean loadMore) {
        if (loadMore) commentAdapter.removeLastItem();
        loadingComments = false;
    }

    @Override
    public void removeComment(int position) {
        commentAdapter.removeItem(position);
    }

    @Override
    public MenuItems getAdapter() {
        return adapter;
    }

    @Override
    public boolean scrollToTop() {
        // With four rows or fewer there is nothing to scroll, and false tells the caller so.
        if (adapter.getItemCount() <= 4) return false;
        rvNewsFeed.scrollToPosition(0);
        return true;
    }

    @Override
    public void onFeedsLoaded(List<NewsFeedInfo> feeds, boolean loadMore) {
        // A further page drops the load-more row and appends. A first page sets the empty view,
        // replaces the rows and returns to the top.
        refreshLayout.setRefreshing(false);
        if (loadMore) {
            adapter.hideLoadMore();
            adapter.addItems(feeds);
        } else {
            showEmptyView(feeds.isEmpty());
            adapter.setItems(feeds);
            rvNewsFeed.scrollToPosition(0);
        }
        isLoading = false;
    }

    @Override
    public void onDataLoaded(boolean loadMore) {
        // Ends a load that brought no list: the empty view follows the rows already shown.
        refreshLayout.setRefreshing(false);
        if (loadMore) adapter.hideLoadMore();
        showEmptyView(adapter.getItemCount() == 0);
        isLoading = false;
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        viewEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoginRequired(boolean required) {
        setSignInVisible(required);
    }

    @Override
    public void setTouchLocked(boolean locked) {
        // While locked, pull-to-refresh is off and the list's parents may not intercept its
        // touches.
        refreshLayout.setEnabled(!locked);
        rvNewsFeed.requestDisallowInterceptTouchEvent(locked);
    }

    @Override
    public void updateReaction(NewsFeedInfo newsFeed, int reaction) {
        // Both icons take the reaction's image. The count and its icon show only for a positive
        // total, so 0 hides both.
        int icon = ReactionUtil.getReactionIcon(reaction);
        ivNewsFeedLike.setImageResource(icon);
        ivTotalLike.setImageResource(icon);
        if (newsFeed != null && newsFeed.reactions != null) {
            tvTotalLike.setText(String.valueOf(newsFeed.reactions));
            tvTotalLike.setVisibility(newsFeed.reactions > 0 ? View.VISIBLE : View.GONE);
            ivTotalLike.setVisibility(newsFeed.reactions > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFeedClicked(NewsFeedInfo feedInfo, int position) {
        // Readies the sheet for the tapped post: the current user id, an empty field and no old
        // comments. loadingComments stays true until the presenter's comments arrive. Focus and
        // the keyboard come 200 ms after the sheet is set to expand.
        commentAdapter.setCurrentUserId(getAccountId());
        edComment.setText("");
        commentAdapter.clearItems();
        loadingComments = true;
        fabExercise.hide();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        edComment.postDelayed(() -> {
            if (edComment.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(edComment, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    @Override
    public void setOwner(boolean owner) {
        // Only the post's owner may delete its comments.
        commentAdapter.setAllowDelete(owner);
    }

    @Override
    public void onPhotoClicked(List<String> photos, int index, RecyclerView rv, View source) {
        photoViewer.setup(photos, rv);
        photoViewer.openImage(index, source);
    }

    // --- CommentView ---

    @Override
    public void mention(String name) {
        // The name goes before the text already typed, with the cursor at the end: "@x " before
        // "hi" gives "@x hi" with the cursor at 5.
        String comment = name + edComment.getText().toString();
        edComment.setText(comment);
        edComment.setSelection(comment.length());
    }

    @Override
    public void onDeleteComment(CommentInfoNew comment, int position) {
        presenter.deleteComment(comment, position);
    }
}

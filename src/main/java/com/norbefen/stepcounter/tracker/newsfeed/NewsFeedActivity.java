/*
 * Runs the social news feed screen: three swipeable feed pages (global or country, following, own
 * posts), a bottom-sheet comment panel, a country picker popup, Google sign-in, and a badge for
 * unread notifications. onCreate reads preferences and the last Google account, then init builds
 * the tab views, the bottom sheet, the comment list, the country popup and the view pager, in that
 * order. The field currentFeedFragment always points at the fragment for the selected page, and
 * most actions (like, comment, delete, reload) go through its presenter. Comment paging is guarded
 * by loadingComments, which the presenter clears through updateComments or finishCommentLoad.
 * EventBus events and the sign-in result refresh the badge, the current feed or the account.
 */
package com.norbefen.stepcounter.tracker.newsfeed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.dialog.ConnectGarminDialog;
import com.norbefen.stepcounter.tracker.dialog.SignInDialog;
import com.norbefen.stepcounter.tracker.exercise.config.ConfigExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.history.ExerciseHistoryActivity;
import com.norbefen.stepcounter.tracker.findfriend.FindFriendActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.newsfeed.adapter.CommentAdapter;
import com.norbefen.stepcounter.tracker.newsfeed.adapter.PreCachingLayoutManager;
import com.norbefen.stepcounter.tracker.newsfeed.fragment.FragmentPagerFeed;
import com.norbefen.stepcounter.tracker.newsfeed.model.CommentInfoNew;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.notifycenter.NotifyCenterActivity;
import com.norbefen.stepcounter.tracker.restoredata.SyncStepDataView;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

import gstep.net.flagview.FlagImageView;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionEvent;
import unnamed.Analytics;
import unnamed.ApiServiceFactory;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CommentView;
import unnamed.FeedAdapter;
import unnamed.FeedChangedEvent;
import unnamed.FeedPagerAdapter;
import unnamed.FetchUserInfoEvent;
import unnamed.HomePresenter;
import unnamed.Logger2;
import io.reactivex.SingleObserver;
import unnamed.ReactionUtil;
import unnamed.StepHistoryLoader;
import unnamed.SyncRecommendationHelper;
import unnamed.RxSchedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.CompletableObserver;
import androidx.core.content.ContextCompat;
import io.reactivex.disposables.Disposable;

public class NewsFeedActivity extends BaseActivity implements CommentView {

  @BindView(R.id.view_pager_feed)
  public ViewPager viewPager;
  @BindView(R.id.iv_global)
  public AppCompatImageView ivGlobal;
  @BindView(R.id.iv_tab_me)
  public AppCompatImageView ivMe;
  @BindView(R.id.iv_news_feed_like)
  public ImageView ivNewsFeedLike;
  @BindView(R.id.ed_comment)
  public EmojiEditText edComment;
  @BindView(R.id.iv_view_news_following)
  public AppCompatImageView ivFollowing;
  @BindView(R.id.rv_comment)
  public RecyclerView rvComment;
  @BindView(R.id.tv_global)
  public TextView tvTabGlobal;
  @BindView(R.id.tv_news_me)
  public TextView tvTabMe;
  @BindView(R.id.tv_total_like)
  public TextView tvTotalLike;

  @BindView(R.id.view_bg_expand)
  public View viewbgExpand;
  @BindView(R.id.tv_news_following)
  public TextView tvTabFollowing;
  @BindView(R.id.view_sync_step_data)
  public SyncStepDataView viewSyncDataStep;
  @BindView(R.id.fab_open_exercise)
  public FloatingActionButton fabExercise;

  @BindView(R.id.view_line_global)
  public View viewLineGlobal;
  @BindView(R.id.view_line_following)
  public View viewLineFollowing;
  @BindView(R.id.view_line_me)
  public View viewLineMe;
  @BindView(R.id.view_new_notify)
  public View viewNewNotify;
  @BindView(R.id.view_divider_toolbar)
  public View viewLineToolbar;
  @BindView(R.id.view_switch_country)
  public View viewSwitchCountry;
  @BindView(R.id.tv_number_notify)
  public TextView tvNumberNotify;
  @BindView(R.id.appbar)
  public AppBarLayout appBarLayout;
  @BindView(R.id.collapsing)
  public CollapsingToolbarLayout collapsingToolbarLayout;
  @BindView(R.id.sign_in_button)
  public ViewGroup btnSignIn;
  @BindView(R.id.iv_global_raw)
  public ImageView ivGlobalArrow;
  @BindView(R.id.iv_like_total)
  public ImageView ivTotalLike;

  public EventBus eventBus;
  public BottomSheetBehavior bottomSheetBehavior;
  public Typeface mediumTypeface, boldTypeface;

  /**
   * Taken from the launching intent in init; exitActivity uses them to pick where the user goes
   * after leaving.
   */
  public boolean openedFromNotify;
  public boolean openedFromPostExercise;
  public boolean openedFromShortcut;
  public SignInDialog signInDialog;

  /**
   * The three lists are filled in tab order (global, following, me) by initTypefacesAndTabs, so
   * index i in each list, in both icon arrays and in the pager all refer to the same tab.
   */
  public final List<View> tabLineViews = new ArrayList<>();
  public final List<TextView> tabTextViews = new ArrayList<>();
  public final List<AppCompatImageView> tabIconViews = new ArrayList<>();

  /**
   * Drawable ids per tab, in the same order as tabIconViews; updateTabStyles picks
   * activeIconIds[i] for the selected tab and inactiveIconIds[i] for the others.
   */
  public final Integer[] inactiveIconIds = {R.drawable.lk, R.drawable.lg, R.drawable.li};
  public final Integer[] activeIconIds = {R.drawable.ll, R.drawable.lh, R.drawable.lj};

  public CommentAdapter commentAdapter;
  public ConnectGarminDialog garminDialog;

  public AppPreferences settings;
  public FeedAdapter photoViewer;

  public PopupWindow countryPopup;

  public GoogleSignInAccount googleAccount;
  public final List<FragmentPagerFeed> feedFragments = new ArrayList<>();
  /**
   * isGlobalFeed is loaded from preferences in onCreate and saved back in applyCountryFilter;
   * filterByCountry is reset to false by both popup choices before reloading.
   */
  public boolean isGlobalFeed = true, filterByCountry = false;
  /**
   * Pager position of the selected tab (0 global, 1 following, 2 me), updated in onPageSelected.
   */
  public int currentTab = 0;
  /**
   * Starts true so scrolling cannot trigger a load-more before the first comment batch arrives;
   * updateComments and finishCommentLoad set it back to false.
   */
  public boolean loadingComments = true;

  @Override
  public int getLayoutResId() {
    return R.layout.am;
  }

  @Override
  public Toolbar findToolbar() {
    return null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // settings is assigned before init, checkGarminPrompt and checkUserExists because all of them
    // read preferences; isGlobalFeed must be loaded before init so initCountry can label the
    // global tab.
    super.onCreate(savedInstanceState);
    Analytics.getInstance().logEvent("OPEN_NEWS_FEED_ACTIVITY");
    settings = AppPreferences.getInstance(this);
    isGlobalFeed = settings.isFeedTab();
    googleAccount = GoogleSignIn.getLastSignedInAccount(this);
    eventBus = EventBus.getDefault();
    AppUtils.checkNetworkAndToast(this);
    init();
    updateNotifyBadge();
    // The rate count is incremented before checkGarminPrompt, which tests that count for evenness.
    settings.incrementRateCountOnce();
    checkGarminPrompt();
    checkUserExists();
    if (eventBus != null && !eventBus.isRegistered(this)) {
      eventBus.register(this);
    }
  }

  @Override
  public void onDestroy() {
    // Dropping the fragment reference lets async callbacks (syncUserData, checkUserExists) see
    // null and skip refreshing after the activity is gone.
    currentFeedFragment = null;
    if (garminDialog != null && garminDialog.isShowing()) {
      garminDialog.dismiss();
    }
    if (eventBus != null && eventBus.isRegistered(this)) {
      eventBus.unregister(this);
    }
    super.onDestroy();
  }

  /**
   * Delivered on the main thread. The preference flag works as a one-shot: it is cleared before
   * startSync, so later events fall back to checkSync.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFetchUserInfo(FetchUserInfoEvent event) {
    // The bound view can be null if the event arrives when views are not bound, so the handler
    // does nothing then.
    if (viewSyncDataStep == null) {
      return;
    }
    if (settings.isAllowSyncStepDataFromFcm()) {
      settings.setAllowSyncStepDataFromFcm(false);
      SyncRecommendationHelper.startSync(this, viewSyncDataStep);
    } else {
      SyncRecommendationHelper.checkSync(this, viewSyncDataStep);
    }
  }

  /**
   * Loads step history using the static HomePresenter.stepCount, then on completion refreshes the
   * feed on the current tab. Errors are only logged.
   */
  public final void syncUserData() {
    int lastStepCount = HomePresenter.stepCount;
    new StepHistoryLoader(NewsFeedActivity.this, lastStepCount).load().compose(RxSchedulers.applyCompletable())
        .subscribe(new CompletableObserver() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onComplete() {
            Logger2.log("===> syncData user ok reload data");
            if (currentFeedFragment != null) {
              currentFeedFragment.refreshFeed(currentTab);
            }
          }

          @Override
          public void onError(Throwable e) {
            Logger2.log("===> syncData user onError: " + e.getMessage());
          }
        });
  }

  /**
   * Fetches the server signature for the signed-in user when none is stored yet. It returns early
   * when a signature already exists or when no Google account id is present, so googleAccount is
   * non-null at the request.
   */
  public final void checkUserExists() {
    if (!TextUtils.isEmpty(settings.getSignatureApi())) {
      return;
    }
    if (requireSignIn(false)) {
      return;
    }
    ApiServiceFactory.getApiService()
        .getUserInfo(CipherClient.access_key(), settings.getSignatureApi(), googleAccount.getId(),
            googleAccount.getId()).compose(RxSchedulers.applySingle())
        .subscribe(new SingleObserver<UserInfo>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onSuccess(UserInfo userInfo) {
            // The signature is saved and the feed refreshed only when the response carries a
            // non-empty signature and a feed fragment is still attached; otherwise nothing
            // changes.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.signature)
                && currentFeedFragment != null) {
              Logger2.log("isUserExist onSuccess: " + userInfo.toString());
              settings.setSignatureApi(userInfo.signature);
              currentFeedFragment.refreshFeed(currentTab);
            }
          }

          @Override
          public void onError(Throwable throwable) {
            Logger2.log("isUserExist error: " + throwable.getMessage());
            throwable.printStackTrace();
            // A failed lookup resets the stored signature to empty, so the next onCreate tries
            // again.
            settings.setSignatureApi("");
          }
        });
  }

  /**
   * Called from the popup's country and global choices. It closes the popup, persists the
   * global/country choice, then reloads the current fragment; countryPopup is always built by then
   * because initCountry runs in init.
   */
  public final void applyCountryFilter() {
    if (currentFeedFragment == null) {
      return;
    }
    if (countryPopup.isShowing()) {
      countryPopup.dismiss();
    }
    settings.setFeedTab(isGlobalFeed);
    currentFeedFragment.reloadFeeds(isGlobalFeed, filterByCountry);
  }

  /**
   * Refreshes the cached account from GoogleSignIn when it is missing or has no id, and returns an
   * empty string when still no account exists.
   */
  public String getAccountId() {
    if (googleAccount == null || googleAccount.getId() == null) {
      googleAccount = GoogleSignIn.getLastSignedInAccount(this);
    }
    if (googleAccount != null && googleAccount.getId() != null) {
      return googleAccount.getId();
    }
    return "";
  }

  public final void setupBottomSheet() {
    bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
    bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(View bottomSheet, int newState) {
        // STATE_EXPANDED has no break, so it falls into STATE_DRAGGING: after recoloring the
        // status bar it also shows the background overlay. Collapsing restores the status bar,
        // hides the overlay and hides the keyboard.
        switch (newState) {
          case BottomSheetBehavior.STATE_HIDDEN:
            break;
          case BottomSheetBehavior.STATE_EXPANDED: {
            AppUtils.setStatusBarColor(NewsFeedActivity.this, R.color.av);
          }

          case BottomSheetBehavior.STATE_DRAGGING:
            viewbgExpand.setVisibility(View.VISIBLE);
            break;
          case BottomSheetBehavior.STATE_COLLAPSED:
            AppUtils.setDefaultStatusBarColor(NewsFeedActivity.this);
            viewbgExpand.setVisibility(View.GONE);
            AppUtils.hideKeyboardForView(edComment, getApplicationContext());
            break;
          case BottomSheetBehavior.STATE_SETTLING:
            break;
        }
      }

      @Override
      public void onSlide(View bottomSheet, float slideOffset) {
      }
    });
  }

  public final void setupCommentScrollListener() {
    rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (currentFeedFragment == null) {
          return;
        }
        // A page is requested only when no load is in flight, the presenter reports more comments,
        // and the list cannot scroll further down (canScrollVertically(1) false means the bottom
        // is reached). Setting the flag first blocks repeat requests from further scroll events.
        if (!loadingComments && !currentFeedFragment.presenter.isCommentsEnd()
            && !recyclerView.canScrollVertically(1)) {
          loadingComments = true;
          Logger2.debug("Load more comment");
          reloadCommentFeed();
        }
      }
    });
  }

  public final void setupComments() {
    // The list keeps up to 20 off-screen item views; setHasFixedSize tells RecyclerView that
    // content changes do not resize the list itself.
    rvComment.setLayoutManager(new PreCachingLayoutManager(this));
    rvComment.setItemViewCacheSize(20);
    rvComment.setHasFixedSize(true);
    commentAdapter = new CommentAdapter(this, this, getAccountId());
    rvComment.setAdapter(commentAdapter);

    setupCommentScrollListener();
  }

  /**
   * Builds one fragment per tab; only the first is created with true. An offscreen limit of 3
   * keeps all three pages alive at once. Selecting a page updates currentTab, restyles the tabs,
   * swaps currentFeedFragment and asks the new fragment to load.
   */
  public final void setupViewPager() {
    FeedPagerAdapter adapter;
    feedFragments.add(FragmentPagerFeed.newInstance(true));
    feedFragments.add(FragmentPagerFeed.newInstance(false));
    feedFragments.add(FragmentPagerFeed.newInstance(false));

    currentFeedFragment = feedFragments.get(0);
    adapter = new FeedPagerAdapter(getSupportFragmentManager(), feedFragments);

    viewPager.setAdapter(adapter);
    viewPager.setOffscreenPageLimit(3);
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        currentTab = position;
        updateTabStyles();
        currentFeedFragment = feedFragments.get(position);
        currentFeedFragment.loadOnVisible(currentTab);
      }
    });
  }

  @OnClick(R.id.find_friends)
  public void clickFindFriend() {
    Analytics.getInstance().logEvent("NEWSFEED_CLICK_FIND_FRIEND");
    // Reads the account freshly instead of the cached field; without an id the Google sign-in flow
    // starts instead of navigating.
    GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(this);
    if (googleAccount == null || googleAccount.getId() == null) {
      onClickSignIn();
    } else {
      navigateTo(FindFriendActivity.class);
    }
  }

  @OnClick(R.id.cl_global)
  public void clickGlobal(View view) {
    // On the global tab with the popup closed and the user signed in, a tap opens the country
    // popup under the tab. In every other case it only switches to page 0, which does nothing
    // extra when already there.
    if (currentTab == 0 && countryPopup != null && !countryPopup.isShowing()
        && !requireSignIn(false)) {
      countryPopup.showAsDropDown(view);
    } else {
      viewPager.setCurrentItem(0);
    }
  }

  @OnClick(R.id.rv_notify_center)
  public void clickNotifyCenter() {
    navigateTo(NotifyCenterActivity.class);
    // Clears the new-notification flag before refreshing, so the badge is hidden once the
    // notification screen opens.
    settings.setNewNotify(false);
    updateNotifyBadge();
  }

  @OnClick(R.id.cl_following)
  public void clickTabFollowing() {
    // Passing true shows the sign-in dialog when no account id exists, and the tab switch is
    // skipped.
    if (requireSignIn(true)) {
      return;
    }
    viewPager.setCurrentItem(1);
  }

  @OnClick(R.id.cl_me)
  public void clickTabMe() {
    if (requireSignIn(true)) {
      return;
    }
    viewPager.setCurrentItem(2);
  }

  @OnClick(R.id.ll_like_comment)
  public void clickViewReaction() {
    if (currentFeedFragment != null) {
      currentFeedFragment.presenter.openReactionDetail();
    }
  }

  /**
   * Loads the two tab fonts from assets and fills the three tab view lists in pager order. It must
   * run before updateTabStyles, whose loop is bounded by these lists.
   */
  public final void initTypefacesAndTabs() {
    mediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/MavenPro-Medium.ttf");
    boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/MavenPro-Bold.ttf");
    tabLineViews.add(viewLineGlobal);
    tabLineViews.add(viewLineFollowing);
    tabLineViews.add(viewLineMe);

    tabTextViews.add(tvTabGlobal);
    tabTextViews.add(tvTabFollowing);
    tabTextViews.add(tvTabMe);

    tabIconViews.add(ivGlobal);
    tabIconViews.add(ivFollowing);
    tabIconViews.add(ivMe);
  }

  public final void initCountry() {
    // Uses the profile's country and falls back to the device country code, uppercased, when the
    // profile has none.
    String country = AppPreferences.getInstance(this).getProfile().country;
    if (TextUtils.isEmpty(country)) {
      country = AppUtils.getCountryCode().toUpperCase();
    }
    showCountryPopup(country);
  }

  /**
   * Reads intent extras first, because openUserID decides whether the country switch is shown and
   * whether the toolbar collapses. The order of the setup calls matters: tabs must exist before
   * styling, comments before their scroll listener, and the popup before the pager.
   */
  public final void init() {
    String openUserID = "";
    if (getIntent() != null) {
      openUserID = getIntent().getStringExtra("open_user_id");
      openedFromNotify = getIntent().getBooleanExtra("open_from_notify", false);
      openedFromPostExercise = getIntent()
          .getBooleanExtra("key_from_post_ex", false);
      openedFromShortcut = getIntent()
          .getBooleanExtra("key_from_shortcut", false);
    }
    viewSwitchCountry.setVisibility(TextUtils.isEmpty(openUserID) ? View.VISIBLE : View.GONE);
    // With a user id in the intent, scroll flags 0 stop the collapsing toolbar from collapsing,
    // and the toolbar divider is shown.
    if (!TextUtils.isEmpty(openUserID)) {
      AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout
          .getLayoutParams();
      params.setScrollFlags(0);
      viewLineToolbar.setVisibility(View.VISIBLE);
    }
    photoViewer = new FeedAdapter(this, 1);
    initTypefacesAndTabs();
    setupBottomSheet();
    updateTabStyles();
    setupComments();
    initCountry();
    setupViewPager();
  }

  /**
   * Returns true when no account or no id is cached; only when show is also true does it open the
   * sign-in dialog. Callers return early on true.
   */
  public boolean requireSignIn(boolean show) {
    boolean require = googleAccount == null || TextUtils.isEmpty(googleAccount.getId());
    if (require && show) {
      showSignInDialog();
    }
    return require;
  }

  /**
   * For each tab index the selected tab gets the active line color, active icon, active text color
   * and bold font, and the others get the inactive set. For example, with currentTab 1 only the
   * following tab is bold. The dropdown arrow belongs to tab 0 only.
   */
  public final void updateTabStyles() {
    int size = tabLineViews.size();
    for (int i = 0; i < size; i++) {
      tabLineViews.get(i).setBackgroundColor(
          ContextCompat.getColor(this,
              i == currentTab ? R.color.fa : R.color.k5));
      tabIconViews.get(i).setImageResource(
          i == currentTab ? activeIconIds[i] : inactiveIconIds[i]);
      tabTextViews.get(i).setTextColor(
          ContextCompat.getColor(this, i == currentTab ? R.color.az : R.color.jz));
      tabTextViews.get(i)
          .setTypeface(i == currentTab ? boldTypeface : mediumTypeface);
      //set arrow
      if (i == 0) {
        ivGlobalArrow.setImageResource(
            i == currentTab ? R.drawable.v1 : R.drawable.t_);
      }
    }
  }

  /**
   * Takes a scroll delta: negative dy (scrolling up) shows a hidden button, positive dy hides a
   * shown one, and 0 leaves it as is. Nothing changes while the sync view is visible.
   */
  public void updateFabVisibility(int dy) {
    if (viewSyncDataStep != null && viewSyncDataStep.getVisibility() == View.VISIBLE) {
      return;
    }
    if (fabExercise != null) {
      if (dy < 0 && !fabExercise.isShown()) {
        fabExercise.show();
      } else if (dy > 0 && fabExercise.isShown()) {
        fabExercise.hide();
      }
    }
  }

  /**
   * The loading row is posted to the list's queue and so is added after the current layout pass;
   * finishCommentLoad or updateComments removes it with removeLastItem when the page arrives.
   */
  public final void reloadCommentFeed() {
    if (currentFeedFragment == null) {
      return;
    }
    rvComment.post(() -> commentAdapter.addLoadingItem());
    currentFeedFragment.presenter.loadComments(true);
  }

  /**
   * true while the comment sheet is open.
   */
  public void setFabHidden(boolean hidden) {
    // The sync view takes priority: while it is visible the button keeps its current state.
    if (viewSyncDataStep != null && viewSyncDataStep.getVisibility() == View.VISIBLE) {
      return;
    }
    if (hidden) {
      fabExercise.hide();
    } else {
      fabExercise.show();
    }
  }

  public final void checkGarminPrompt() {
    // Prompts only on even rate counts (a count of 4 qualifies, 3 does not), when Garmin is not
    // connected and the prompt flag is set. The flag is cleared before showing, so the dialog
    // appears at most once until the flag is set again.
    if (settings.getCountRateTrigger() % 2 == 0 && !settings.isGarminConnected()
        && settings.isShowDialogConnectGarmin()) {
      if (garminDialog == null) {
        garminDialog = new ConnectGarminDialog(this);
      }
      settings.setShowDialogConnectGarmin(false);
      garminDialog.show(false, false);
    }
  }

  /**
   * The badge is hidden when there is no new notification. Otherwise it shows the count, capped as
   * text: 42 shows "42" and 150 shows "99+".
   */
  public void updateNotifyBadge() {
    boolean flagNew = settings.isNewNotify();
    viewNewNotify.setVisibility(flagNew ? View.VISIBLE : View.GONE);
    if (flagNew) {
      int countNum = settings.getCountNotify();
      String finalNumberShow = String.valueOf(countNum);
      if (countNum > 99) {
        finalNumberShow = "99+";
        // The dimension in pixels is divided by density to undo scaling, because
        // setTextSize(float) takes scaled units. For example 16 px at density 2.0 gives 8.
        float sizeInPixels = getResources().getDimensionPixelSize(R.dimen.sp8);
        float sizeInDp = sizeInPixels / getResources().getDisplayMetrics().density;
        tvNumberNotify.setTextSize(sizeInDp);
      }
      tvNumberNotify.setText(finalNumberShow);
    }
  }

  public final void focusCommentInput() {
    // Delayed 200 ms so focus and the keyboard are requested after the bottom sheet has been asked
    // to expand (see openCommentSheet).
    edComment.postDelayed(() -> {
      // Any exception while focusing or showing the keyboard is printed rather than thrown from
      // the delayed runnable.
      try {
        edComment.requestFocus();
        if (edComment.requestFocus()) {
          InputMethodManager imm = (InputMethodManager) getSystemService(
              Context.INPUT_METHOD_SERVICE);
          imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }, 200);
  }

  /**
   * The dialog is created once and reused; later calls only show it again.
   */
  public final void showSignInDialog() {
    if (signInDialog == null) {
      signInDialog = new SignInDialog(this);
      signInDialog.setTitleVisible(true);
    }
    signInDialog.show(true, false);
  }

  @Override
  public void onActivityResult(final int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // 200 is the request code used by onClickSignIn. getResult throws ApiException when sign-in
      // failed or was cancelled, so the account is stored, ActionEvent(21) is posted, the sign-in
      // button is hidden and user data is synced only on success.
      case 200:
        try {
          Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
          try {
            final GoogleSignInAccount account = task.getResult(ApiException.class);
            googleAccount = account;
            eventBus.post(new ActionEvent(21));
            setSignInVisible(false);
            syncUserData();
          } catch (ApiException e) {
            e.printStackTrace();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Back is resolved in priority order: ignore it while syncing, hide the idle sync view, let
    // the photo viewer close itself, collapse the comment sheet, return to the first tab, scroll
    // the feed to the top, and only then leave the screen.
    if (viewSyncDataStep != null && viewSyncDataStep.isSyncing()) {
      return;
    }
    if (viewSyncDataStep != null && !viewSyncDataStep.isSyncing()
        && viewSyncDataStep.getVisibility() == View.VISIBLE) {
      viewSyncDataStep.setVisibility(View.GONE);
      return;
    }
    if (photoViewer.handleBackPressed()) {
      return;
    }
    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
      bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
      return;
    }

    if (currentTab != 0) {
      viewPager.setCurrentItem(0);
      return;
    }
    if (currentFeedFragment != null && currentFeedFragment.scrollToTop()) {
      return;
    }
    exitActivity();
  }

  @OnClick(R.id.sign_in_button)
  public void onClickSignIn() {
    // Does nothing without a network connection (checkNetworkAndToast shows its own toast). The
    // sign-in intent asks Google for the email and reports back through onActivityResult with code
    // 200.
    if (!AppUtils.checkNetworkAndToast(this)) {
      return;
    }
    Analytics.getInstance().logEvent("LOG_IN_FROM_NEWSFEED");
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .build();

    GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
    startActivityForResult(signInIntent, 200);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ActionEvent event) {
    // Only type 25 is handled, by refreshing the notification badge; other types are ignored.
    switch (event.getType()) {
      case 25:
        updateNotifyBadge();
        break;
      default:
        break;
    }
  }

  @OnClick({R.id.iv_news_feed_like, R.id.iv_comment_send})
  public void onViewClicked(View view) {
    // Both actions act on the presenter's current feed, and neither runs offline. Sending clears
    // the input and hides the keyboard right after handing the text to the presenter.
    if (!AppUtils.checkNetworkAndToast(this)) {
      return;
    }
    switch (view.getId()) {
      case R.id.iv_news_feed_like:
        currentFeedFragment.presenter.toggleLike(currentFeedFragment.presenter.currentFeed,
            currentFeedFragment.presenter.position);
        break;
      case R.id.iv_comment_send: {
        currentFeedFragment.presenter.postComment(edComment.getText().toString());
        edComment.setText("");
        AppUtils.hideKeyboardForView(edComment, this);
        break;
      }
      default:
        break;
    }
  }

  @OnClick(R.id.create_new_exercise)
  public void openExerciseConfig() {
    Analytics.getInstance().logEvent("NEWSFEED_CLICK_NEW_EXERCISE");
    navigateTo(ConfigExerciseActivity.class);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Clears focus from the comment input and dismisses a showing sign-in dialog when the activity
    // leaves the screen.
    edComment.clearFocus();
    if (signInDialog != null && signInDialog.isShowing()) {
      signInDialog.dismiss();
    }
  }

  public final void exitActivity() {
    // Opened from a notification, the user goes to MainActivity. Opened after an exercise, the
    // user goes to the exercise history, which receives the shortcut flag unchanged. The activity
    // finishes in every case.
    if (openedFromNotify) {
      navigateTo(MainActivity.class);
      finish();
      return;
    }
    if (openedFromPostExercise) {
      Intent intent = new Intent(NewsFeedActivity.this, ExerciseHistoryActivity.class);
      intent.putExtra("key_from_shortcut", openedFromShortcut);
      startActivity(intent);
      finish();
    }
    finish();
  }

  public void setSignInVisible(boolean visible) {
    btnSignIn.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * On load-more the last row is the loading placeholder added by reloadCommentFeed, so it is
   * removed before the flag is cleared to allow the next page.
   */
  public void finishCommentLoad(boolean isLoadMore) {
    if (isLoadMore) {
      commentAdapter.removeLastItem();
    }
    loadingComments = false;
  }

  public void setCommentLoadingState(boolean isLoading) {
    commentAdapter.setAllowDelete(isLoading);
  }

  @Override
  public void onDeleteComment(CommentInfoNew commentInfo, int position) {
    if (currentFeedFragment != null) {
      currentFeedFragment.presenter.deleteComment(commentInfo, position);
    }
  }

  /**
   * The fragment of the selected pager page, first set in setupViewPager and cleared in onDestroy;
   * every method that uses its presenter checks it for null first, except onViewClicked.
   */
  public FragmentPagerFeed currentFeedFragment;

  /**
   * Resets the sheet for a new post: it refreshes the adapter's user id in case sign-in changed
   * it, empties the input and the list, hides the exercise button, then expands the sheet before
   * the delayed focus request.
   */
  public void openCommentSheet() {
    commentAdapter.setCurrentUserId(getAccountId());
    edComment.setText("");
    commentAdapter.clearItems();
    setFabHidden(true);
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    focusCommentInput();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(FeedChangedEvent event) {
    // Only type 1 is handled: its payload replaces the presenter's current feed when a fragment is
    // selected.
    switch (event.getType()) {
      case 1:
        if (currentFeedFragment != null) {
          currentFeedFragment.presenter.updateCurrentFeed(event.getData());
        }
        break;
      default:
        break;
    }
  }

  public void showPhotoViewer(List<String> photos, int position, RecyclerView sourceList,
      View sourceView) {
    // The photo list and source RecyclerView must be set before openImage, which opens at the
    // given index starting from sourceView.
    photoViewer.setup(photos, sourceList);
    photoViewer.openImage(position, sourceView);
  }

  /**
   * Builds a fresh popup on each call, with a flag and country name for countryCode and two
   * choices. When the country feed is already active, the global tab shows the country name right
   * away. Both click handlers capture countryCode, set the flags and call applyCountryFilter.
   */
  public void showCountryPopup(String countryCode) {
    if (!isGlobalFeed) {
      tvTabGlobal.setText(AppUtils.getCountryName(countryCode));
    }
    countryPopup = new PopupWindow(this);
    View popup = getLayoutInflater().inflate(R.layout.in, null);
    countryPopup.setContentView(popup);
    countryPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    countryPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
    countryPopup.setOutsideTouchable(true);
    countryPopup.setFocusable(true);
    FlagImageView ivFlag = popup.findViewById(R.id.iv_flag_tab);
    TextView tvCountryTabBar = popup.findViewById(R.id.tv_tab_country);
    ivFlag.setCountryCode(countryCode);
    tvCountryTabBar.setText(AppUtils.getCountryName(countryCode));
    popup.findViewById(R.id.view_new_country).setOnClickListener(v -> {
      tvTabGlobal.setText(AppUtils.getCountryName(countryCode));
      isGlobalFeed = false;
      filterByCountry = false;
      applyCountryFilter();
      Analytics.getInstance().logEvent("NEWSFEED_VIEW_COUNTRY");
    });
    popup.findViewById(R.id.view_new_global).setOnClickListener(v -> {
      tvTabGlobal.setText(getString(R.string.qi));
      isGlobalFeed = true;
      filterByCountry = false;
      applyCountryFilter();
      Analytics.getInstance().logEvent("NEWSFEED_VIEW_GLOBAL");
    });
    // A non-null background drawable is set so that, together with outside touchable, touching
    // outside the popup dismisses it.
    countryPopup.setBackgroundDrawable(new BitmapDrawable(getResources(),
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
  }

  /**
   * When isClear is true, the trailing loading row is removed and the new comments are appended
   * (the load-more path). When it is false, the list is replaced. Both paths re-enable paging.
   */
  public void updateComments(List<CommentInfoNew> newComments, boolean isClear) {
    if (isClear) {
      commentAdapter.removeLastItem();
      commentAdapter.addItems(newComments);
    } else {
      commentAdapter.setItems(newComments);
    }
    loadingComments = false;
  }

  @Override
  public void mention(String name) {
    // Puts the name in front of the existing text and moves the cursor to the end; "Ab " before
    // "hi" gives "Ab hi".
    String comment = String.format("%s%s", name, edComment.getText().toString());
    edComment.setText(comment);
    edComment.setSelection(comment.length());
  }

  public void addComment(CommentInfoNew commentInfo) {
    commentAdapter.addItem(commentInfo);
    // Scrolling is posted so it runs after the adapter has added the row, and targets the new last
    // index.
    rvComment.post(() -> rvComment.scrollToPosition(commentAdapter.getItemCount() - 1));
  }

  public void updateLikeState(NewsFeedInfo newsFeed, int isLiked) {
    // The same reaction icon goes on the like button and the total icon. The count and its icon
    // are shown only for positive totals, and left unchanged when the feed or its reaction count
    // is null.
    int icLikeId = ReactionUtil.getReactionIcon(isLiked);
    ivNewsFeedLike.setImageResource(icLikeId);
    ivTotalLike.setImageResource(icLikeId);
    if (newsFeed != null && newsFeed.reactions != null) {
      tvTotalLike.setText(String.valueOf(newsFeed.reactions));
      tvTotalLike.setVisibility(newsFeed.reactions > 0 ? View.VISIBLE : View.GONE);
      ivTotalLike.setVisibility(newsFeed.reactions > 0 ? View.VISIBLE : View.GONE);
    }
  }
}

/*
 * Runs a step-count leaderboard screen: a card with the user's own name, level, steps and rank,
 * and a paged list of ranked users below it, for a chosen date and either country or global scope.
 * A RankingPresenter fetches the data and reports back through the RankingView methods, which fill
 * the card and feed RankingCountryAdapter. The fields calendar, isGlobal and rankScope hold the
 * current date and scope and are read on each reload. Pull-to-refresh, the scope popup, the date
 * picker and scroll paging all end in presenter load calls. onCreate builds the adapter before the
 * presenter starts, because list callbacks use it without a null check.
 */
package com.norbefen.stepcounter.tracker.ranking;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.newsfeed.UserProfileInfoActivity;
import com.norbefen.stepcounter.tracker.profile.ProfileActivity;
import com.norbefen.stepcounter.tracker.ranking.adapter.RankingCountryAdapter;
import com.norbefen.stepcounter.tracker.ranking.invite.InviteMemberActivity;
import com.norbefen.stepcounter.tracker.restoredata.SyncStepDataView;
import com.norbefen.stepcounter.tracker.retrofit.model.RankingUser;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import gstep.net.flagview.FlagImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.core.content.ContextCompat;
import io.reactivex.disposables.CompositeDisposable;

import unnamed.ActionEvent;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.AvatarPlaceholder;
import unnamed.DateTimeUtils;
import unnamed.DeepLinkType;
import unnamed.DistanceFormatter;
import unnamed.FetchUserInfoEvent;
import unnamed.Analytics;
import unnamed.Logger2;
import unnamed.RankingPresenter;
import unnamed.RankingView;
import unnamed.RequestOptionsFactory;
import unnamed.SyncRecommendationHelper;
import com.bumptech.glide.Glide;

public class RankingActivity extends BaseActivity implements RankingView,
        DatePickerDialog.OnDateSetListener,
        RankingCountryAdapter.UserClickListener {
    public Calendar calendar;
    public DatePickerDialog datePickerDialog;
    public RankingCountryAdapter countryAdapter;
    /**
     * Country read just before the profile editor opens, so onActivityResult can tell whether the
     * user changed it.
     */
    public String savedCountry;
    public PopupWindow countryPopup;
    public RankingPresenter presenter;
    /**
     * 0 means country scope and 1 means global. Only switchRankScope assigns it, and a repeated
     * request for the current scope is skipped unless the country has changed.
     */
    public int rankScope = 0;
    public CompositeDisposable disposables = new CompositeDisposable();
    public boolean isGlobal = false;
    public UserInfo userInfo;
    /**
     * Set whenever the empty state is shown. The next accepted pull-to-refresh then restarts the
     * presenter through onResume instead of a plain reload, and clears the flag.
     */
    public boolean pendingLoad;
    public int currentStep;
    @BindView(R.id.tv_time_rank)
    public TextView tvTimeRank;
    @BindView(R.id.layout_switch_data)
    public View viewRanking;
    @BindView(R.id.recycler_rank_country)
    public RecyclerView recyclerView;
    @BindView(R.id.iv_item_rank_avatar)
    public CircleImageView ivItemRankAvatar;
    @BindView(R.id.tv_item_rank_level)
    public TextView tvItemRankLevel;
    @BindView(R.id.tv_item_rank_name)
    public TextView tvItemRankName;
    @BindView(R.id.tv_item_rank_step)
    public TextView tvItemRankStep;
    @BindView(R.id.tv_ranking_title)
    public TextView tvRanking;
    @BindView(R.id.tv_item_ranking)
    public TextView tvItemRanking;
    @BindView(R.id.layout_rank_empty)
    public ViewGroup viewEmpty;
    @BindView(R.id.swipe_refresh_rank)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.flag_view)
    public FlagImageView flagView;
    @BindView(R.id.tv_sign_in)
    public TextView tvSignIn;
    @BindView(R.id.tv_item_invite)
    public TextView tvInvite;
    @BindView(R.id.view_sync_step_data)
    public SyncStepDataView viewSyncDataStep;
    /**
     * Starts at creation time and moves forward on each list load and each accepted refresh.
     * Pull-to-refresh is ignored while this is within 10 seconds of now, so a pull right after
     * opening the screen does nothing.
     */
    public long lastRefreshTime = System.currentTimeMillis();
    /**
     * Set by onActivityResult when the profile editor returns a different country. It makes
     * switchRankScope(0) reload even though the scope has not changed, and that reload clears it.
     */
    public boolean countryChanged = false;

    @Override
    public int getLayoutResId() {
        // Layout inflated by BaseActivity, whose views RankingActivity_ViewBinding then looks up
        // by id.
        return R.layout.av;
    }

    @Override
    public Toolbar findToolbar() {
        return null;
    }

    public void updateDateText(long time) {
        if (tvTimeRank != null) {
            tvTimeRank.setText(DateTimeUtils.formatDateDmy(time));
        }
    }

    // --- RankingCountryAdapter.UserClickListener implementation ---

    @Override
    public void onUserClick(String userId) {
        // Logged-out users get the sign-in dialog instead of another user's profile.
        if (presenter.isLoggedOut()) {
            presenter.showSignInDialog();
            return;
        }
        // An entry with no id cannot open a profile, so a short toast is shown instead.
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(this, getString(R.string.em), Toast.LENGTH_SHORT).show();
            return;
        }
        UserProfileInfoActivity.start(this, userId);
    }

    // --- RankingView implementation ---

    @Override
    public void setCountry(String country, String countryCode) {
        flagView.setCountryCode(countryCode);
        // The title shows the country name only in country scope. In global scope it keeps the
        // global label that switchRankScope set.
        if (rankScope == 0) {
            tvRanking.setText(country);
        }
        // The popup holds its own copy of the country name. If the popup has not been built yet,
        // only the flag and title change.
        if (countryPopup == null) {
            return;
        }
        View popupView = countryPopup.getContentView();
        TextView tvCountry = popupView.findViewById(R.id.tv_country);
        tvCountry.setText(country);
    }

    @Override
    public void setRankName(String name) {
        tvItemRankName.setText(AppUtils.capitalizeWords(name));
    }

    public void setUserStep(int steps) {
        tvItemRankStep.setText(DistanceFormatter.formatNumber(steps));
    }

    @Override
    public void setLevel(int level) {
        // Locale.US keeps the digits ASCII whatever the device locale, so level 3 always reads
        // "G3".
        tvItemRankLevel.setText(String.format(Locale.US, "G%d", level));
    }

    public void setRankingPosition(boolean isGlobal, int ranking) {
        // Zero or negative rank shows the placeholder string. Otherwise the rank is formatted with
        // separators, for example 1234 becomes the qf string filled with the formatted number.
        // switchRankScope passes 0 to blank the rank while a new scope loads.
        String rankingText = (ranking <= 0)
                ? getString(R.string.we)
                : getString(R.string.qf, DistanceFormatter.formatNumber(ranking));
        tvItemRanking.setText(rankingText);
    }

    @Override
    public void setRankingAndStep(boolean isGlobal, int ranking, int steps) {
        String rankingText = (ranking <= 0)
                ? getString(R.string.we)
                : getString(R.string.qf, DistanceFormatter.formatNumber(ranking));
        tvItemRanking.setText(rankingText);
        setUserStep(steps);
    }

    @Override
    public void loadAvatar(String imageUrl, int level) {
        // An empty URL falls back to a level-based default avatar. Otherwise Glide loads the image
        // with options sized at 200 for that level.
        if (TextUtils.isEmpty(imageUrl)) {
            AvatarPlaceholder.setDefaultAvatar(ivItemRankAvatar, level);
        } else {
            Glide.with(this)
                    .load(imageUrl)
                    .apply(RequestOptionsFactory.createOptions(200, level))
                    .into(ivItemRankAvatar);
        }
    }

    @Override
    public void setEmptyState(boolean isEmpty) {
        viewEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // An empty result also stops the spinner and arms pendingLoad, so the next refresh fully
        // restarts the presenter.
        if (isEmpty) {
            setRefreshing(false);
            pendingLoad = true;
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void onRankingListLoaded(List<RankingUser> users, boolean isGlobal, boolean isLoadMore) {
        // Any successful list load counts as a refresh for the 10-second pull-to-refresh guard.
        lastRefreshTime = System.currentTimeMillis();
        // An empty page on load-more also shows the empty view, because the check does not look at
        // isLoadMore.
        setEmptyState(users.isEmpty());
        countryAdapter.setShowCountry(isGlobal);
        // Load-more first removes the footer row added by loadMoreRanking, then appends. A first
        // page replaces the list, stops the spinner and jumps back to the top.
        if (isLoadMore) {
            countryAdapter.removeLoadMore();
            countryAdapter.addItems(users);
        } else {
            countryAdapter.setItems(users);
            setRefreshing(false);
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onRankingLoaded(boolean hasData, boolean isLoadMore) {
        // Called when no list arrived. A load-more only drops its footer, and a first load shows
        // the empty state.
        if (isLoadMore) {
            countryAdapter.removeLoadMore();
        } else {
            setEmptyState(true);
        }
        Logger2.log("=== iss Load more");
        setRefreshing(false);
    }

    @Override
    public void onSyncVisibilityChanged(boolean visible) {
    }

    @Override
    public void updateLoginState() {
        // Exactly one of invite and sign-in is visible at a time. INVISIBLE keeps the hidden one's
        // layout space, so the row does not shift.
        tvInvite.setVisibility(presenter.isLoggedOut() ? View.INVISIBLE : View.VISIBLE);
        tvSignIn.setVisibility(presenter.isLoggedOut() ? View.VISIBLE : View.INVISIBLE);
    }

    // --- helpers ---

    private void initPopupWindow() {
        // Built once and reused. The three entries pick country scope (0), global scope (1), or
        // open the profile editor in change-country mode.
        if (countryPopup == null) {
            countryPopup = new PopupWindow(this);
            View popupView = getLayoutInflater().inflate(R.layout.ranking_scope_popup, null);
            countryPopup.setContentView(popupView);
            countryPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            countryPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            countryPopup.setOutsideTouchable(true);
            countryPopup.setFocusable(true);
            View tvCountry = popupView.findViewById(R.id.tv_country);
            // Each scope entry goes through switchRankScope, which dismisses the popup first.
            tvCountry.setOnClickListener(v -> switchRankScope(0));
            View tvGlobal = popupView.findViewById(R.id.tv_global);
            tvGlobal.setOnClickListener(v -> switchRankScope(1));
            View tvUpdateCountry = popupView.findViewById(R.id.tv_change_country);
            tvUpdateCountry.setOnClickListener(v -> {
                if (countryPopup.isShowing()) {
                    countryPopup.dismiss();
                }
                openProfileEdit(true);
            });
            // A 1x1 transparent-by-default bitmap serves as the popup background, so the popup
            // draws no visible frame of its own.
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            countryPopup.setBackgroundDrawable(bitmapDrawable);
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item heights vary, and up to 50 off-screen rows stay cached so scrolling back does not
        // rebind them.
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(50);
        countryAdapter = new RankingCountryAdapter(this, this);
        recyclerView.setAdapter(countryAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pages hold 30 items; the next page is requested 15 items before the end
                if (presenter.hasMore()
                        || presenter.getPage() == -1
                        || countryAdapter.getSelectedPosition() < presenter.getPage() * 30 - 15) {
                    return;
                }
                // Reset before the request goes out, so scroll events during the request do not
                // start a second load.
                presenter.resetHasMore();
                Logger2.log("Load more ranking");
                loadMoreRanking();
            }
        });
    }

    private void initRefreshLayout() {
        // The spinner shows from the start, covering the first load that the presenter begins in
        // onCreate.
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.fa));
        refreshLayout.setOnRefreshListener(() -> {
            long now = System.currentTimeMillis();
            // A pull within 10 s of lastRefreshTime only hides the spinner, so repeated pulls do
            // not reload.
            if (DateTimeUtils.isWithinMillis(lastRefreshTime, 10000L)) {
                refreshLayout.setRefreshing(false);
                return;
            }
            lastRefreshTime = now;
            // Paging restarts from the first page before either kind of reload.
            presenter.resetPage();
            if (pendingLoad) {
                presenter.onResume();
                pendingLoad = false;
            } else {
                presenter.loadRankings(calendar.getTime(), isGlobal);
            }
        });
    }

    private void loadMoreRanking() {
        Logger2.log("===> load more ranking isGlobal: " + isGlobal);
        // The footer is posted to the view's queue, not added inside the scroll callback where the
        // RecyclerView is still handling the event. onRankingListLoaded or onRankingLoaded removes
        // it later.
        recyclerView.post(() -> countryAdapter.addLoadMore());
        presenter.loadRankingList(calendar.getTime(), isGlobal, true);
    }

    private void showTimeRankDialog() {
        // Without a network the picker does not open, and the helper shows a toast.
        if (!AppUtils.checkNetworkAndToast(this)) {
            return;
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // The dialog is created once. Later openings only move it to the current calendar date.
        // The max date is the moment of first creation, which blocks future days.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(this, this, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        } else {
            datePickerDialog.updateDate(year, month, day);
        }
        datePickerDialog.show();
    }

    private void resetRankingDisplay() {
        if (tvItemRankStep != null) {
            tvItemRankStep.setText(getString(R.string.we));
        }
        if (tvRanking != null) {
            tvRanking.setText("- -");
        }
    }

    private void switchRankScope(int scope) {
        // The popup closes first in every case, including the early returns below.
        countryPopup.dismiss();
        if (presenter.isLoggedOut()) {
            presenter.showSignInDialog();
            return;
        }
        if (!AppUtils.checkNetworkAndToast(this)) {
            return;
        }
        boolean newGlobal = scope == 1;
        isGlobal = newGlobal;
        // Re-entering country scope after a country change must reload, even though rankScope
        // already equals 0.
        boolean shouldShowCountry = !newGlobal && countryChanged;
        if (rankScope != scope || shouldShowCountry) {
            rankScope = scope;
            // The country flag is consumed only by a country-scope reload. A switch to global
            // leaves it set for the next return to country.
            if (!isGlobal) {
                countryChanged = false;
            }
            presenter.resetPage();
            setRefreshing(true);
            setRankingPosition(isGlobal, 0);
            presenter.loadRankings(calendar.getTime(), isGlobal);
            if (isGlobal) {
                tvRanking.setText(getString(R.string.qi));
                // Global scope shows the flag view's "BEST" code in place of a country flag.
                flagView.setCountryCode("BEST");
            } else {
                presenter.showCountry();
            }
        }
    }

    private void openProfileEdit(boolean changeCountry) {
        // Logged-out users get no feedback here, unlike the other click handlers.
        if (presenter.isLoggedOut()) {
            return;
        }
        savedCountry = presenter.getCountry();
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("is_update_profile", true);
        intent.putExtra("change_country", changeCountry);
        // 1101 is matched in onActivityResult, which compares the country against savedCountry.
        startActivityForResult(intent, 1101);
    }

    private void loadIntentData(Intent intent) {
        // currentStep and userInfo come from the launching intent and are reused whenever a
        // presenter is rebuilt.
        currentStep = 0;
        if (intent != null) {
            currentStep = intent.getIntExtra("current_step", 0);
            userInfo = (UserInfo) intent.getSerializableExtra("key_user_id");
        }
        // The old presenter is destroyed before its replacement exists, so only one presenter
        // sends view callbacks at a time. This runs for onCreate and for each onNewIntent.
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = new RankingPresenter(this, this, currentStep, userInfo);
        presenter.onResume();
    }

    /**
     * One handler serves three views and picks the branch by view id. The else branch is the
     * invite view.
     */
    @OnClick({R.id.tv_time_rank, R.id.layout_switch_data, R.id.tv_item_invite})
    public void showTimeRank(View view) {
        if (presenter.isLoggedOut()) {
            presenter.showSignInDialog();
            return;
        }
        int id = view.getId();
        if (id == R.id.layout_switch_data) {
            // The popup is anchored under the scope row and opens only once initPopupWindow has
            // run.
            if (countryPopup != null) {
                Analytics.getInstance().logEvent("RANKING_CHANGE_COUNTRY");
                countryPopup.showAsDropDown(viewRanking);
            }
        } else if (id == R.id.tv_time_rank) {
            Analytics.getInstance().logEvent("RANKING_CHANGE_DATE");
            showTimeRankDialog();
        } else {
            Analytics.getInstance().logEvent("RANKING_CLICK_INVITE");
            InviteMemberActivity.launch(this, presenter.getUserId(), "", DeepLinkType.INVITE);
        }
    }

    @OnClick(R.id.iv_item_rank_avatar)
    public void openProfileInfo() {
        Analytics.getInstance().logEvent("RANKING_CLICK_PROFILE");
        openProfileEdit(false);
    }

    @OnClick(R.id.tv_sign_in)
    public void onViewClicked() {
        if (!AppUtils.checkNetworkAndToast(this)) {
            return;
        }
        presenter.showSignInDialog();
    }

    // --- DatePickerDialog.OnDateSetListener implementation ---

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // set keeps the current time of day and takes the picker's zero-based month unchanged.
        // This path calls loadDailyRanking rather than loadRankings.
        calendar.set(year, month, dayOfMonth);
        updateDateText(calendar.getTimeInMillis());
        setRefreshing(true);
        if (presenter != null) {
            presenter.resetPage();
            presenter.loadDailyRanking(calendar.getTime(), isGlobal);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 is handled as a Google sign-in result. Any result other than -1 (RESULT_OK)
        // stops the spinner here. A success leaves the spinner to the presenter's later callbacks.
        if (requestCode == 200) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            presenter.onSignInResult(task);
            if (resultCode != -1) {
                setRefreshing(false);
            }
        } else if (requestCode == 1101) {
            if (resultCode == RESULT_OK) {
                String newCountry = presenter.getCountry();
                countryChanged = !TextUtils.equals(newCountry, savedCountry);
                if (countryChanged) {
                    presenter.showCountry();
                }
                // In country scope, switchRankScope(0) reloads only if countryChanged was set just
                // above.
                if (rankScope == 0) {
                    switchRankScope(0);
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntentData(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a sync runs. When the sync view is visible and idle, back hides it
        // instead of leaving the screen.
        if (viewSyncDataStep != null && viewSyncDataStep.isSyncing()) {
            return;
        }
        if (viewSyncDataStep != null && !viewSyncDataStep.isSyncing()
                && viewSyncDataStep.getVisibility() == View.VISIBLE) {
            viewSyncDataStep.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().logEvent("OPEN_RANK_ACTIVITY");
        // The isRegistered check avoids registering twice. onDestroy unregisters with the same
        // check.
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // The calendar must exist before loadIntentData, because the presenter's first loads and
        // refreshes read calendar.getTime().
        calendar = Calendar.getInstance();
        AppUtils.setTransparentStatusBar(this);
        AppUtils.checkNetworkAndToast(this);
        initRecyclerView();
        initPopupWindow();
        initRefreshLayout();
        loadIntentData(getIntent());
        updateDateText(calendar.getTimeInMillis());
        AppPreferences.getInstance(this).incrementRateCountOnce();
        // This comes after loadIntentData because it asks the new presenter for the login state.
        updateLoginState();
    }

    @Override
    public void onDestroy() {
        // Windows and the dialog are dismissed and the presenter torn down before super.onDestroy,
        // so none of them outlives the activity.
        if (countryPopup != null) {
            countryPopup.dismiss();
        }
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (disposables != null) {
            disposables.dispose();
        }
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchUserInfo(FetchUserInfoEvent event) {
        Logger2.log("==== event onFetchUserInfo");
        if (viewSyncDataStep == null) {
            return;
        }
        // The preference flag is consumed at once, so the sync recommendation appears at most once
        // per time the flag is set. Every other fetch hides it.
        if (AppPreferences.getInstance(this).isAllowSyncStepDataFromFcm()) {
            AppPreferences.getInstance(this).setAllowSyncStepDataFromFcm(false);
            SyncRecommendationHelper.showSyncRecommendation(this, viewSyncDataStep);
        } else {
            SyncRecommendationHelper.hideSyncRecommendation(this, viewSyncDataStep);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent event) {
        int eventId = event.getType();
        // Both handled event types throw away the current presenter and build a new one from the
        // saved intent data. Type 26 also shows the user info and blanks the step and title text.
        // Type 21 refreshes login state and, when the event carries an intent, passes it on as a
        // Google sign-in result.
        if (eventId == 26) {
            if (presenter != null) {
                presenter.onDestroy();
            }
            presenter = new RankingPresenter(this, this, currentStep, userInfo);
            presenter.onResume();
            presenter.showUserInfo();
            resetRankingDisplay();
        } else if (eventId == 21) {
            Intent intent = event.getData();
            if (presenter != null) {
                presenter.onDestroy();
            }
            presenter = new RankingPresenter(this, this, currentStep, userInfo);
            presenter.onResume();
            updateLoginState();
            if (intent == null) {
                return;
            }
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            presenter.onSignInResult(task);
            setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

}

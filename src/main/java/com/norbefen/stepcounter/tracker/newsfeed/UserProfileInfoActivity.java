/*
 * Shows one user's profile, picked by the "open_user_id" intent extra, and lets the signed-in user
 * follow or unfollow that user. onCreate registers with EventBus and runs init, which reads the
 * intent, sets up the views, then starts three separate server requests: profile info, follow
 * status and today's ranking. A fourth request, the country ranking, starts only once profile info
 * arrives with a country code. Every request's Disposable goes into one CompositeDisposable that
 * onDestroy disposes. Follow actions update the shared following flag and follower count, refresh
 * the button and post follow events, while a tap on the avatar opens it full-size through a
 * gesture transition.
 */
package com.norbefen.stepcounter.tracker.newsfeed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alexvasilkov.gestures.commons.circle.CircleGestureImageView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.follow.FollowActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.ranking.adapter.RankingLevelAdapter;
import com.norbefen.stepcounter.tracker.ranking.invite.InviteMemberActivity;
import com.norbefen.stepcounter.tracker.retrofit.engine.APIUserService;
import com.norbefen.stepcounter.tracker.retrofit.model.FindFriendModel;
import com.norbefen.stepcounter.tracker.retrofit.model.FollowUser;
import com.norbefen.stepcounter.tracker.retrofit.model.RankingUser;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import gstep.net.flagview.FlagImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.ApiServiceFactory;
import unnamed.AvatarPlaceholder;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.DateTimeUtils;
import unnamed.DistanceFormatter;
import io.reactivex.disposables.Disposable;
import unnamed.DeepLinkType;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedChangedEvent;
import unnamed.FindFriendEvent;
import unnamed.FollowEvent;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.transition.GestureTransitions;
import unnamed.ActivityTransition;
import androidx.core.content.ContextCompat;
import unnamed.LevelItem;
import unnamed.LevelTable;
import unnamed.Logger2;
import io.reactivex.SingleObserver;
import unnamed.RxSchedulers;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UnitConverter;
import unnamed.UserMapper;
import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Supplies BaseActivity with its toolbar and layout through findToolbar and getLayoutResId, and
 * binds its views by ButterKnife annotations.
 */
public class UserProfileInfoActivity extends BaseActivity {

    @BindView(R.id.iv_item_rank_avatar)
    public CircleImageView ivItemRankAvatar;
    @BindView(R.id.tv_level_flag)
    public TextView tvCountry;
    @BindView(R.id.flag_view)
    public FlagImageView flagView;
    @BindView(R.id.flag_view_ranking)
    public FlagImageView flagViewRanking;
    @BindView(R.id.tv_rank_step_total)
    public TextView tvRankStepTotal;
    @BindView(R.id.tv_name_account)
    public TextView tvNameAccount;
    @BindView(R.id.tv_user_level)
    public TextView tvRankLevel;
    @BindView(R.id.tv_global_ranking)
    public TextView tvGlobalRanking;
    @BindView(R.id.tv_total_step_today)
    public TextView tvTotalStep;
    @BindView(R.id.tv_country_ranking)
    public TextView tvCountryRanking;
    @BindView(R.id.tv_total_activity)
    public TextView tvTotalActivity;
    @BindView(R.id.place_holder_ach)
    public RecyclerView rvAchLevel;
    @BindView(R.id.tv_rank_no_ach)
    public TextView tvRankNoLevel;
    @BindView(R.id.toolbar_user)
    public Toolbar toolbar;
    @BindView(R.id.gv_full_image)
    public CircleGestureImageView gestureImageView;
    @BindView(R.id.v_full_background)
    public View fullBackground;
    @BindView(R.id.tv_follow)
    public TextView tvFollow;
    @BindView(R.id.pb_loading)
    public ProgressBar pbLoading;
    @BindView(R.id.tv_number_following)
    public TextView tvNumberFollowing;
    @BindView(R.id.tv_number_follower)
    public TextView tvNumberFollower;
    @BindView(R.id.view_user_activity)
    public View viewLastActivity;

    /**
     * Holds every request this screen starts; disposing it in onDestroy keeps callbacks from
     * reaching views after the activity is gone.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public APIUserService apiUserService;
    public UserInfo userInfo;
    /**
     * Starts true, so until checkFollowingStatus answers, a tap on the follow button takes the
     * unfollow path.
     */
    public boolean following = true;
    /**
     * Both counts start at 0 and are replaced by the profile's totals when present; followerCount
     * also moves by one on each successful follow or unfollow.
     */
    public int followerCount = 0;
    public int followingCount = 0;
    /**
     * Overwritten in readIntentData by the intent extra, which may be null; init treats null and
     * empty alike and closes the screen.
     */
    public String targetUserId = "";
    public boolean hasActivityToday = false;

    /**
     * Animates between the small avatar and the full-screen gesture view; created in setupViews.
     */
    public ViewsTransitionAnimator gestureController;

    @Override
    public Toolbar findToolbar() {
        return toolbar;
    }

    @Override
    public void onBackPressed() {
        // While the full-size avatar is open, back closes it first.
        if (!gestureController.isLeaving()) {
            gestureController.exit(true);
        } else {
            // With open_from_notify set to true, back starts MainActivity through navigateTo and
            // then finishes, instead of the default back handling.
            if (getIntent() != null
                    && getIntent().getBooleanExtra("open_from_notify", false)) {
                navigateTo(MainActivity.class);
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null) {
            // The check comes first because EventBus throws when the same subscriber registers
            // twice.
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        }
        apiUserService = ApiServiceFactory.getUserService();
        userSession = AppPreferences.getInstance(this);
        Analytics.getInstance().logEvent("OPEN_USER_INFO_ACTIVITY");
        // init may call finish when no target id was passed; the network check below still runs.
        init();
        AppUtils.checkNetworkAndToast(this);
    }

    @Override
    public void onDestroy() {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FeedChangedEvent event){
        // Pairs with start: the type 4 event it posts before launching finishes this instance,
        // even when the new launch is for a different user.
        if (event.getType() == 4) {
            finish();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ap;
    }


    /**
     * Google account id of the signed-in user, or empty when no one is signed in; sent with every
     * request and compared with the target id to hide the follow button on one's own profile.
     */
    public String selfUserId;

    public AppPreferences userSession;

    /**
     * Order matters: readIntentData creates levelCalculator and fills both ids, which setupViews
     * and the later profile binding rely on. An empty target id finishes the screen before any
     * request is made.
     */
    public final void init() {
        readIntentData();
        if (TextUtils.isEmpty(targetUserId)) {
            finish();
            return;
        }
        setupViews();
        loadUserInfo();
        checkFollowingStatus();
        loadDailyRanking();
    }

    public final void readIntentData() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        levelCalculator = new LevelTable();
        targetUserId = getIntent().getStringExtra("open_user_id");
        selfUserId = account != null && account.getId() != null ? account.getId() : "";
    }

    public final void setupViews() {
        try {
            gestureController = GestureTransitions.from(ivItemRankAvatar).into(gestureImageView);
            // Each transition position update drives the dim background, the full image's
            // visibility and the status bar color.
            gestureController.addPositionUpdateListener((gb, animate) -> updateBackground(gb, animate));
            // A signed-out user has an empty id, which cannot equal the non-empty target id, so
            // that user still sees the button.
            tvFollow.setVisibility(targetUserId.equals(selfUserId) ? View.GONE : View.VISIBLE);
            // Achievement levels are laid out three per row, with nested scrolling turned off for
            // the grid.
            rvAchLevel.setLayoutManager(new GridLayoutManager(this, 3));
            rvAchLevel.setNestedScrollingEnabled(false);
            configureGestureView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void configureGestureView() {
        try {
            // Zoom, pan and double tap are on and rotation is off; the image fits inside the
            // viewport, may overscroll by 32 and overzoom by a factor of 2, and its animations
            // take 300 ms.
            Settings settings = gestureImageView.getController().getSettings();

            settings.setPanEnabled(true);
            settings.setZoomEnabled(true);
            settings.setDoubleTapEnabled(true);
            settings.setRotationEnabled(false);
            settings.setRestrictRotation(false);
            settings.setOverscrollDistance(this, 32f, 32f);
            settings.setOverzoomFactor(2f);
            settings.setFillViewport(true);
            settings.setFitMethod(Settings.Fit.INSIDE);
            settings.setBoundsType(Settings.Bounds.NORMAL);
            settings.setGravity(Gravity.CENTER);
            settings.setAnimationsDuration(300L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void loadUserInfo() {
        apiUserService.getUserInfo(CipherClient.access_key(),
                userSession.getSignatureApi(), selfUserId, targetUserId)
                .compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // An empty id in the response counts as a failed lookup: the network check runs
                // and the screen closes.
                if (TextUtils.isEmpty(userInfo.id)) {
                    AppUtils.checkNetworkAndToast(getApplicationContext());
                    finish();
                    return;
                }
                bindUserInfo(userInfo);
            }

            @Override
            public void onError(Throwable ex) {
                // Any request error shows the R.string.av toast and closes the screen.
                Toast.makeText(UserProfileInfoActivity.this,
                        getString(R.string.av), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    public final void checkFollowingStatus() {
        if (TextUtils.isEmpty(targetUserId))
            return;
        apiUserService.checkFollowing(CipherClient.access_key(),
                userSession.getSignatureApi(), selfUserId, targetUserId)
                .compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Boolean isFollowing) {
                // updateFollowButton writes following as well, so the field and the button agree.
                following = isFollowing;
                updateFollowButton(isFollowing);
            }

            // On error the status is unknown, so a signed-in user's follow button is hidden.
            // Signed out, the button stays: its tap only shows the sign-in toast.
            @Override
            public void onError(Throwable e) {
                // The signed-out check matters because the same tap there leads only to a toast,
                // never to a request.
                if (!TextUtils.isEmpty(selfUserId)) {
                    tvFollow.setVisibility(View.GONE);
                }
            }
        });
    }

    public long lastViewClickTime;
    public long lastFollowerClickTime;
    public long lastFollowingClickTime;

    @OnClick(R.id.tv_follow)
    public void clickFollow() {
        // Signed-out users get only a toast. Otherwise the analytics name comes from the current
        // state, e.g. following true gives ACTION_CLICK_UNFOLLOW, the button gives way to the
        // progress bar, and the request that matches the state is sent.
        if (TextUtils.isEmpty(selfUserId)) {
            Toast.makeText(this, getString(R.string.lz), Toast.LENGTH_SHORT).show();
        } else {
            if (!AppUtils.checkNetworkAndToast(this)) return;
            String eventAction = "ACTION_CLICK_%s";
            String action = following ? "UNFOLLOW" : "FOLLOWING";
            eventAction = String.format(eventAction, action);
            Analytics.getInstance().logEvent(eventAction);
            showFollowLoading2();
            if (following) {
                unfollowUser();
            } else {
                followUser();
            }
        }
    }

    @OnClick(2131362511)
    public void clickOpenFollower() {
        // Each of the three tap handlers keeps its own last accepted time, so fast repeated taps
        // on one do not block the others.
        if (DateTimeUtils.isWithinTapGuard(lastFollowerClickTime)) {
            return;
        }
        lastFollowerClickTime = System.currentTimeMillis();
        Analytics.getInstance().logEvent("PERSONAL_CLICK_FOLLOWER");
        // true opens the follower list and false the following list; both counts travel along with
        // the target id.
        FollowActivity.start(this, true, targetUserId, followingCount, followerCount);
    }

    @OnClick(2131362512)
    public void clickOpenFollowing() {
        if (DateTimeUtils.isWithinTapGuard(lastFollowingClickTime)) {
            return;
        }
        lastFollowingClickTime = System.currentTimeMillis();
        Analytics.getInstance().logEvent("PERSONAL_CLICK_FOLLOWING");
        FollowActivity.start(this, false, targetUserId, followingCount, followerCount);
    }

    @OnClick(2131363444)
    public void clickView() {
        Logger2.log("==== click open newsfeed");
        if (DateTimeUtils.isWithinTapGuard(lastViewClickTime)) {
            return;
        }
        lastViewClickTime = System.currentTimeMillis();
        Intent intent = new Intent(this, UserFeedActivity.class);
        // NEW_TASK is added to the launch, and the target id and the ads key, set to true, go
        // along as extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("open_user_id", targetUserId);
        intent.putExtra("key_ignore_ads_newsfeed", true);
        startActivity(intent);
        ActivityTransition.animateEnter(this);
    }

    /**
     * Runs only after a successful follow or unfollow, once isMemberFollowing has been set, so the
     * mapped models are built from the updated profile; does nothing before the profile has
     * loaded.
     */
    public final void publishFollowEvents() {
        EventBus eventBus = EventBus.getDefault();
        if (userInfo == null) return;
        FollowUser followUserModel = UserMapper.toFollowUser(userInfo);
        eventBus.post(new FollowEvent(1, followUserModel));
        eventBus.post(new FollowEvent(0, followUserModel));

        FindFriendModel findFriendModel = UserMapper.toFindFriendModel(userInfo);
        eventBus.post(new FindFriendEvent(4, findFriendModel));
        eventBus.post(new FindFriendEvent(3, findFriendModel));
    }

    public final void followUser() {
        if (TextUtils.isEmpty(targetUserId))
            return;
        apiUserService.followUser(CipherClient.access_key(),
                AppPreferences.getInstance(this).getSignatureApi(), selfUserId, targetUserId)
                .compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Integer integer) {
                // The count is raised locally rather than fetched again; on error only the button
                // comes back, with its old text and state.
                followerCount = followerCount + 1;
                updateFollowerCountText();
                showFollowButton();
                updateFollowButton(true);
                if (userInfo != null) {
                    userInfo.isMemberFollowing = true;
                }
                publishFollowEvents();
            }

            @Override
            public void onError(Throwable e) {
                showFollowButton();
            }
        });
    }

    /**
     * A negative count is not shown; the text keeps its previous value.
     */
    public final void updateFollowerCountText() {
        if (tvNumberFollower != null && followerCount >= 0)
            tvNumberFollower.setText(DistanceFormatter.formatNumber(followerCount));
    }

    public final void updateFollowingCountText() {
        if (tvNumberFollowing != null && followingCount >= 0)
            tvNumberFollowing.setText(DistanceFormatter.formatNumber(followingCount));
    }

    public final void showFollowLoading2() {
        // INVISIBLE rather than GONE keeps the button's space in the layout while the progress bar
        // shows.
        tvFollow.setVisibility(View.INVISIBLE);
        pbLoading.setVisibility(View.VISIBLE);
    }

    public final void showFollowButton() {
        tvFollow.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);
    }

    public final void unfollowUser() {
        if (TextUtils.isEmpty(targetUserId))
            return;
        apiUserService.unFollowUser(CipherClient.access_key(),
                AppPreferences.getInstance(this).getSignatureApi(), selfUserId, targetUserId)
                .compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Integer integer) {
                // Drops to -1 if the count was 0; updateFollowerCountText then leaves the old text
                // in place.
                followerCount = followerCount - 1;
                updateFollowerCountText();
                showFollowButton();
                updateFollowButton(false);
                if (userInfo != null)
                    userInfo.isMemberFollowing = false;
                publishFollowEvents();
            }

            @Override
            public void onError(Throwable e) {
                showFollowButton();
            }
        });
    }

    @OnClick(2131362367)
    public void openAvatar() {
        // Opens the full-size avatar only once the profile has loaded with an avatar URL; the
        // status bar color set here is reset by updateBackground when the exit animation reaches
        // 0.
        try {
            if (userInfo == null) return;
            if (TextUtils.isEmpty(userInfo.avatar)) return;
            AppUtils.setStatusBarColor(this, R.color.az);
            gestureController.enterSingle(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @OnClick(R.id.iv_user_share)
    public void shareProfile() {
        InviteMemberActivity.launch(this, targetUserId, "", DeepLinkType.USER);
    }

    /**
     * Same ranking call as loadDailyRanking, but with the profile's country code as the last
     * argument, and its rank fills the country ranking text. A missing result or daily step leaves
     * the text as it was, a missing or non-positive rank shows R.string.we, and errors are
     * ignored.
     */
    public final void loadCountryRanking(String countryCode) {
        apiUserService.getUserRankingByDate(CipherClient.access_key(),
                userSession.getSignatureApi(), selfUserId, targetUserId, DateTimeUtils.getShortDateInt(new Date()), countryCode)
                .compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<RankingUser>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(RankingUser rankingUser) {
                if (rankingUser == null || rankingUser.dailyStep == null) {
                    return;
                }

                tvCountryRanking.setText(rankingUser.rank == null || rankingUser.rank <= 0
                        ? getString(R.string.we) : DistanceFormatter.formatNumber(rankingUser.rank));
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * bg is the transition position, 0 with the avatar back in its small view; at 0.5, for
     * example, the background shows half transparent. The full image hides only when an animation
     * has reached 0, and that same case resets the status bar color.
     */
    public final void updateBackground(float bg, boolean isAnim) {
        fullBackground.setVisibility(bg == 0f ? View.INVISIBLE : View.VISIBLE);
        fullBackground.setAlpha(bg);
        gestureImageView.setVisibility(bg != 0f || !isAnim ? View.VISIBLE : View.INVISIBLE);
        if (isAnim && bg == 0f) {
            AppUtils.setDefaultStatusBarColor(UserProfileInfoActivity.this);
        }

    }

    /**
     * Passes an empty last argument where loadCountryRanking passes a country code. A missing
     * result, a missing step or an error shows step 0 and rank 0; rank 0 becomes the R.string.we
     * text.
     */
    public final void loadDailyRanking() {
        apiUserService.getUserRankingByDate(CipherClient.access_key(),
                userSession.getSignatureApi(), selfUserId, targetUserId,
                DateTimeUtils.getShortDateInt(new Date()), "")
                .compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<RankingUser>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(RankingUser rankingUser) {
                int dailyStep;
                Integer rank;
                if (rankingUser != null && rankingUser.dailyStep != null) {
                    dailyStep = rankingUser.dailyStep;
                    rank = rankingUser.rank == null ? 0 : rankingUser.rank;
                } else {
                    dailyStep = 0;
                    rank = 0;
                }
                showRankings(dailyStep, rank);
            }

            @Override
            public void onError(Throwable e) {
                showRankings(0, 0);
            }
        });
    }

    public final void showRankings(int dailyStep, int rank) {

        // Example: a dailyStep of 1234 gives formatNumber(1234) followed by R.string.bo; a
        // negative value shows R.string.nj instead.
        String dailyStepString = dailyStep >= 0 ? String.format(Locale.getDefault(),
                "%s %s", DistanceFormatter.formatNumber(dailyStep),
                getString(R.string.bo))
                : getString(R.string.nj);

        tvGlobalRanking.setText(rank <= 0
                ? getString(R.string.we) : DistanceFormatter.formatNumber(rank));

        tvTotalStep.setText(dailyStepString);
    }

    public final void updateAchievementLevels(double totalDistance) {
        // ups from countNotGreaterThan is taken as the number of levels to list; with none, the
        // empty text replaces the grid.
        int ups = levelCalculator.countNotGreaterThan(totalDistance);
        if (ups <= 0) {
            tvRankNoLevel.setVisibility(View.VISIBLE);
            rvAchLevel.setVisibility(View.GONE);
        } else {
            tvRankNoLevel.setVisibility(View.GONE);
            rvAchLevel.setVisibility(View.VISIBLE);
            boolean isUnitKm = AppPreferences.getInstance(this).isUnitMetric();
            int stringUnit = isUnitKm ? R.string.w3
                    : R.string.w8;
            String unit = getString(stringUnit);
            List<LevelItem> dataSource = new ArrayList<>();
            // For ups 3, items for levels 1 to 3 are built, each titled with that level's valueAt,
            // converted with kmToMiles when the unit setting is not metric; a fresh adapter then
            // replaces the old one.
            for (int level = 1; level <= ups; level++) {
                int value = levelCalculator.valueAt(level);
                String title = getString(R.string.hv, isUnitKm
                        ? DistanceFormatter.formatNumber(value)
                        : DistanceFormatter.formatNumber(UnitConverter.kmToMiles(value)), unit);
                LevelItem item = new LevelItem();
                item.level = level;
                item.title = title;
                dataSource.add(item);
            }
            RankingLevelAdapter adapter = new RankingLevelAdapter(this);
            adapter.setLevels(dataSource);
            rvAchLevel.setAdapter(adapter);
        }
    }

    /**
     * Created in readIntentData; must exist before profile binding reaches
     * updateAchievementLevels.
     */
    public LevelTable levelCalculator;


    /**
     * Runs only after a successful profile lookup. The last-activity row shows the relative time
     * of lastTimePost when that is set and nonzero, and is hidden otherwise. The country ranking
     * request starts here because it needs the profile's country.
     */
    public void bindUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        tvCountry.setText(AppUtils.getCountryName(userInfo.country));
        flagView.setCountryCode(userInfo.country);
        flagViewRanking.setCountryCode(userInfo.country);
        if (userInfo.totalStep != null) {
            tvRankStepTotal.setText(DistanceFormatter.formatNumber(userInfo.totalStep));
        }
        if (userInfo.lastTimePost != null && userInfo.lastTimePost != 0L) {
            viewLastActivity.setVisibility(View.VISIBLE);
            hasActivityToday = userInfo.lastTimePost != 0;
            tvTotalActivity.setText(hasActivityToday
                    ? DateTimeUtils.formatRelativeTime(userInfo.lastTimePost, this)
                    : getString(R.string.ni));
        } else
            viewLastActivity.setVisibility(View.GONE);
        loadCountryRanking(userInfo.country);
        bindUserDetails(userInfo);
    }


    /**
     * Stores the profile for openAvatar and publishFollowEvents, then fills name, level, avatar,
     * levels and counts. A missing level shows as G1, for example, a missing gender passes 0 to
     * the placeholder, and a missing distance lists levels for 0. Any exception is printed and
     * leaves the later fields unbound.
     */
    public final void bindUserDetails(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        try {
            this.userInfo = userInfo;
            tvNameAccount.setText(AppUtils.capitalizeWords(userInfo.name));
            int level = userInfo.level != null ? userInfo.level : 1;
            tvRankLevel.setText(String.format(Locale.getDefault(), "G%d", level));
            int gender = userInfo.gender != null ? userInfo.gender : 0;
            String url = userInfo.avatar;
            if (TextUtils.isEmpty(url)) {
                AvatarPlaceholder.setDefaultAvatar(ivItemRankAvatar, gender);
            } else {
                // The avatar loads without disk caching, with R.drawable.kn shown while it loads.
                Glide.with(this)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.kn)
                        .error(R.drawable.kn)
                        .error(AvatarPlaceholder.getDefaultAvatar(gender))
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .into(ivItemRankAvatar);
            }
            updateAchievementLevels(userInfo.totalDistance != null ? userInfo.totalDistance : 0d);
            // Counts replace the local values only when the profile has them.
            if (userInfo.totalFollower != null) {
                followerCount = userInfo.totalFollower;
                updateFollowerCountText();
            }
            if (userInfo.totalFollowing != null) {
                followingCount = userInfo.totalFollowing;
                updateFollowingCountText();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void updateFollowButton(boolean follow) {
        // Sets following together with the button's text, background and text color, so the next
        // tap sends the opposite request.
        this.following = follow;
        tvFollow.setText(getString(follow ? R.string.b6 : R.string.b4));
        tvFollow.setBackground(ContextCompat.getDrawable(this,
                follow ? R.drawable.gg : R.drawable.gh));
        tvFollow.setTextColor(ContextCompat.getColor(this,
                follow ? R.color.eo : R.color.fa));
    }

    public static void start(Context context, String targetUserId) {
        // Closes any profile screen that is already open before showing the new one.
        EventBus.getDefault().post(new FeedChangedEvent(4));
        Intent intent = new Intent(context, UserProfileInfoActivity.class);
        intent.putExtra("open_user_id", targetUserId);
        // NEW_TASK lets callers pass a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}

/*
 * Builds the signed-in user's personal screen: name and avatar, follower and following counts, a
 * level ring driven by total steps, and achievement grids for today's distance and for daily step
 * records. The first onReady call registers the fragment on the EventBus, reads the cached Google
 * account and runs updateView. updateView starts the step, achievement and remote profile loads,
 * and each async result writes into the bound views. EventBus events and follow changes only set
 * isNeedUpdate, so the next onResume reruns updateView. Every Rx subscription is collected in
 * compositeDisposable and disposed in onDestroy along with the three dialogs.
 */
package com.norbefen.stepcounter.tracker.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.achievements.adapter.AchievementStepAdapter;
import com.norbefen.stepcounter.tracker.achievements.adapter.ItemDistanceLevelAdapter;
import com.norbefen.stepcounter.tracker.achievements.dialog.StepAchDialog;
import com.norbefen.stepcounter.tracker.achievements.level.LevelDetailActivity;
import com.norbefen.stepcounter.tracker.achievements.model.StepDayModel;
import com.norbefen.stepcounter.tracker.findfriend.FindFriendActivity;
import com.norbefen.stepcounter.tracker.follow.FollowActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.newsfeed.UserFeedActivity;
import com.norbefen.stepcounter.tracker.profile.ProfileActivity;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;
import com.norbefen.stepcounter.tracker.retrofit.engine.APIUserService;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;
import com.norbefen.stepcounter.tracker.setting.SettingActivity;
import com.norbefen.stepcounter.tracker.views.CustomTextView;
import com.norbefen.stepcounter.tracker.views.circleprogress.CircleProgress;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;

import unnamed.Logger2;
import unnamed.RxSchedulers;
import unnamed.Analytics;
import unnamed.DateTimeUtils;
import unnamed.AppPreferences;
import unnamed.DistanceFormatter;
import unnamed.FollowEvent;
import unnamed.UnitConverter;
import unnamed.BaseDialog;
import unnamed.ActionEvent;
import unnamed.AvatarPlaceholder;
import unnamed.BaseFragment;
import unnamed.LevelTable;
import unnamed.LevelCalculator;
import unnamed.ActivityTransition;
import unnamed.AdManager;
import unnamed.StepRepository;
import unnamed.ApiServiceFactory;
import unnamed.DailyStepRepository;
import unnamed.HomePresenter;
import unnamed.AppUtils;
import unnamed.AchievementHelper;
import unnamed.DistanceLevel;
import unnamed.StepRecord;
import unnamed.ViewHelper;
import unnamed.StepLevelAdapter;

public class PersonalFragment extends BaseFragment
        implements AchievementStepAdapter.OnItemClickListener, ItemDistanceLevelAdapter.OnLevelClickListener,
        StepLevelAdapter.Listener {

    @BindView(R.id.iv_personal_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.recycler_achievement)
    public RecyclerView recyclerAchievement;
    @BindView(R.id.layout_name_user)
    public ViewGroup layoutNameUser;
    @BindView(R.id.tv_distance_completed)
    public TextView tvDistanceCompleted;
    @BindView(R.id.layout_sign_in)
    public ViewGroup layoutSignIn;
    @BindView(R.id.tv_name_user)
    public TextView tvNameUser;
    @BindView(R.id.holder_distance_ach)
    public RecyclerView holderDistanceAch;
    @BindView(R.id.tv_total_activity)
    public TextView tvTotalActivity;
    @BindView(R.id.tv_ach_step_current)
    public CustomTextView tvAchStepCurrent;
    @BindView(R.id.place_holder_step_level)
    public RecyclerView placeHolderStep;
    @BindView(R.id.tv_level)
    public TextView tvCurrentLevel;
    @BindView(R.id.cpb_level)
    public CircleProgress cpbLevel;
    @BindView(R.id.tv_step_until)
    public TextView tvStepUntil;
    @BindView(R.id.tv_step_until_sign_in)
    public TextView tvStepUntilSignIn;

    @BindView(R.id.tv_follower_number)
    public TextView tvFollowerNumber;
    @BindView(R.id.tv_following_number)
    public TextView tvFollowingNumber;
    @BindView(R.id.view_follower)
    public ViewGroup viewFollower;
    @BindView(R.id.view_following)
    public ViewGroup viewFollowing;
    /**
     * Timestamps of the last accepted taps, checked by DateTimeUtils.isWithinTapGuard so a double
     * tap does not open the same screen twice.
     */
    public long lastFollowerClick;
    public long lastFollowingClick;
    public long lastViewActivityClick;

    /**
     * Null while signed out; isNotLogin also treats an account with an empty id as signed out.
     */
    public GoogleSignInAccount account;
    public AppPreferences userSession;
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    public AdManager adHelper;
    public LevelTable levelTable;
    public AchievementHelper levelProvider;
    public DailyStepRepository dailyStepRepository;
    /**
     * Set by every EventBus event this fragment receives and consumed by the next onResume, which
     * then runs updateView.
     */
    public boolean isNeedUpdate = false;
    public MainActivity activity;
    public int numberFollower = 0;
    public int numberFollowing = 0;
    public LevelCalculator levelCalculator = new LevelCalculator();
    public APIUserService api;
    /**
     * Keeps at most one remote user-info request in flight; set in getUserNamePhoto and cleared by
     * setUserInfo or by either request's onError.
     */
    public boolean isGettingInfo = false;
    /**
     * Makes onReady do its registration and first load only once per fragment instance.
     */
    public boolean isFirstResume = true;
    /**
     * True between onResume and onPause; action 27 schedules a refresh only while this holds.
     */
    public boolean isResumed = false;
    public StepRepository repository;

    @Override
    public int getLayoutId() {
        return R.layout.dg;
    }

    /**
     * Name comes from preferences; a signed-in user whose stored name is empty or the literal
     * "Unknown" gets the Google display name, which is also persisted. The avatar falls back to
     * the Google photo only when no avatar URI is stored.
     */
    public final void updateViewInfo() {
        String name = userSession.getName();
        if (!isNotLogin() && (TextUtils.isEmpty(name) || name.equalsIgnoreCase("Unknown"))) {
            name = account.getDisplayName();
            userSession.setName(name);
        }
        Uri urlImage = userSession.getAvatarUri();
        if (urlImage == null) {
            if (account != null && account.getPhotoUrl() != null) {
                urlImage = account.getPhotoUrl();
            }
        }
        tvNameUser.setText(AppUtils.capitalizeWords(name));
        AvatarPlaceholder.loadAvatar(getContext(), ivAvatar, urlImage);
    }

    /**
     * Signed-out users see the sign-in block and no follower views. The four loads run
     * independently and each updates its own views when it finishes.
     */
    public final void updateView() {
        boolean isNotLogin = isNotLogin();
        layoutNameUser.setVisibility(isNotLogin ? View.GONE : View.VISIBLE);
        layoutSignIn.setVisibility(isNotLogin ? View.VISIBLE : View.GONE);
        viewFollower.setVisibility(isNotLogin ? View.GONE : View.VISIBLE);
        viewFollowing.setVisibility(isNotLogin ? View.GONE : View.VISIBLE);
        loadTodaySteps();
        updateViewInfo();
        loadAchievement();
        getUserNamePhoto();
    }

    /**
     * The in-flight flag is cleared before the null check, so an empty response still allows a
     * later request. Avatar, name and country are saved only when non-empty, but the signature is
     * always overwritten. Without a user id the data is persisted and the method returns before
     * any view is refreshed.
     */
    public final void setUserInfo(UserInfo userInfo) {
        isGettingInfo = false;
        if (userInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(userInfo.avatar)) {
            userSession.saveAvatarUri(Uri.parse(userInfo.avatar));
        }
        if (!TextUtils.isEmpty(userInfo.name)) {
            userSession.setName(userInfo.name);
        }
        // Country is merged into an existing stored profile; if none is stored, the country is
        // dropped.
        ProfileModel profileModel = userSession.getProfile();
        if (profileModel != null) {
            if (!TextUtils.isEmpty(userInfo.country)) {
                profileModel.country = userInfo.country;
                userSession.saveProfile(profileModel);
            }
        }
        userSession.setSignatureApi(userInfo.signature);
        if (TextUtils.isEmpty(userInfo.id)) return;
        // updateViewInfo runs after the saves above so it reads the freshly stored name and
        // avatar.
        showLastActivity(userInfo);
        updateViewInfo();
        updateFollowingFollower(userInfo);
    }

    /**
     * Request code 1202 is matched in onActivityResult, where RESULT_OK triggers a full
     * updateView.
     */
    @OnClick({R.id.tv_user_sign_in, R.id.iv_personal_avatar})
    public void clickEditInfo() {
        Analytics.getInstance().logEvent("FR_PERSONAL_CLICK_INFO");
        Intent intent = new Intent(getLifecycleActivity(), ProfileActivity.class);
        intent.putExtra("is_update_profile", true);
        startActivityForResult(intent, 1202);
    }

    @OnClick(R.id.view_follower)
    public void clickOpenFollower() {

        // A repeat tap is ignored while DateTimeUtils.isWithinTapGuard holds for the previous
        // accepted tap. The timestamp is recorded only when the tap is acted on.
        if (DateTimeUtils.isWithinTapGuard(lastFollowerClick))
            return;
        // The timestamp is written only after the guard passes.
        lastFollowerClick = System.currentTimeMillis();

        Analytics.getInstance().logEvent("PERSONAL_CLICK_FOLLOWER");
        // With no followers the screen sends the user to friend search instead of an empty
        // follower list. The true flag selects the follower tab, and both counts are passed along.
        if (numberFollower < 1) {
            openActivity(FindFriendActivity.class);
        } else {
            FollowActivity.start(getContext(), true, "", numberFollowing, numberFollower);
        }
    }

    @OnClick(R.id.view_following)
    public void clickOpenFollowing() {
        // Same tap guard and empty-list fallback as the follower view, with false selecting the
        // following tab.
        if (DateTimeUtils.isWithinTapGuard(lastFollowingClick))
            return;
        lastFollowingClick = System.currentTimeMillis();
        Analytics.getInstance().logEvent("PERSONAL_CLICK_FOLLOWING");
        if (numberFollowing < 1) {
            openActivity(FindFriendActivity.class);
        } else {
            FollowActivity.start(getContext(), false, "", numberFollowing, numberFollower);
        }
    }

    @OnClick(R.id.iv_level_detail)
    public void clickOpenLevelDetail() {
        openActivity(LevelDetailActivity.class);
    }

    @OnClick(R.id.iv_personal_setting)
    public void clickSetting() {
        openActivity(SettingActivity.class);
    }

    /**
     * Does nothing offline beyond the toast from checkNetworkAndToast. The sign-in result returns
     * with request code 200 and is parsed in onActivityResult.
     */
    @OnClick(R.id.tv_sign_in)
    public void clickSignIn() {
        if (!AppUtils.checkNetworkAndToast(activity))
            return;
        Analytics.getInstance().logEvent("LOG_IN_FROM_FR_PERSONAL");
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        startActivityForResult(GoogleSignIn.getClient(activity, gso).getSignInIntent(), 200);
    }

    @OnClick(R.id.tv_ach_step_watch_statistic)
    public void clickStatistic() {
        // adHelper comes from the host activity in onViewCreated and may be null there.
        if (adHelper == null)
            return;
        adHelper.openStatistic();
    }

    @OnClick(R.id.tv_view_all_activity)
    public void clickViewActivity() {
        // A signed-out tap goes to Google sign-in instead, and that path bypasses the tap guard.
        if (account == null || TextUtils.isEmpty(account.getId())) {
            clickSignIn();
            return;
        }
        if (DateTimeUtils.isWithinTapGuard(lastViewActivityClick))
            return;
        lastViewActivityClick = System.currentTimeMillis();
        Intent intent = new Intent(getContext(), UserFeedActivity.class);
        // NEW_TASK is added because the activity is started from a Context, not through the
        // fragment.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("open_user_id", account.getId());
        getContext().startActivity(intent);
        ActivityTransition.animateEnter(getContext());
    }

    /**
     * Levels come from cumulative step thresholds. For example, with thresholds of 1000 for the
     * current level and 3000 for the next, and 1500 steps: span 2000, progress 500, "1,500 steps
     * until" the next level, ring at 25. The ring percentage is truncated by the int cast.
     */
    public final void updateLevel(int steps) {
        int level = levelCalculator.levelFor(steps);
        cpbLevel.setMaxValue(100.0f);
        // Locale.US keeps the level digits ASCII whatever the device locale.
        tvCurrentLevel.setText(String.format(Locale.US, "G%d", level));
        int minValue = levelCalculator.cumulativeThreshold(level);
        long maxValue = levelCalculator.cumulativeThreshold(level + 1) - minValue;
        long currentValue = steps - minValue;
        // Math.abs keeps the remaining-steps text non-negative. The same HTML string feeds both
        // the signed-in and the signed-out labels.
        String stepStatus = getString(R.string.q_, DistanceFormatter.formatNumber(Long.valueOf(Math.abs(maxValue - currentValue))),
                (level + 1));
        tvStepUntil.setText(AppUtils.fromHtml(stepStatus));
        tvStepUntilSignIn.setText(AppUtils.fromHtml(stepStatus));
        cpbLevel.setValue((int) (((float) (currentValue) / (float) maxValue) * 100));
    }

    /**
     * Both grids have three columns. Nested scrolling is turned off so the enclosing scroll view
     * scrolls them as part of the page.
     */
    public final void initView() {
        placeHolderStep.setHasFixedSize(false);
        placeHolderStep.setItemViewCacheSize(6);
        placeHolderStep.setLayoutManager(new GridLayoutManager(getContext(), 3));
        holderDistanceAch.setHasFixedSize(true);
        holderDistanceAch.setItemViewCacheSize(10);
        holderDistanceAch.setLayoutManager(new GridLayoutManager(getContext(), 3));
        placeHolderStep.setNestedScrollingEnabled(false);
        holderDistanceAch.setNestedScrollingEnabled(false);
    }

    /**
     * Used when no API signature is stored. It looks the user up by Google id with provider
     * "google", and a success feeds setUserInfo, which stores the returned signature. A failure
     * clears the signature, so the next attempt takes this lookup path again.
     */
    public final void checkExistingUser() {
        String id = account.getId();
        api.isUserExist(CipherClient.access_key(), id, "google")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SingleObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        setUserInfo(userInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isGettingInfo = false;
                        userSession.setSignatureApi("");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }
                });
    }

    /**
     * Used once a signature is stored. The Google id is passed for both id parameters, and results
     * go through the same setUserInfo as checkExistingUser.
     */
    public final void getUserInfo() {
        String id = account.getId();
        api.getUserInfo(CipherClient.access_key(), userSession.getSignatureApi(), id, id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SingleObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        setUserInfo(userInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isGettingInfo = false;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getResult throws ApiException on a failed or cancelled sign-in. The catch then leaves
        // account at its previous value and posts nothing.
        if (requestCode == 200) {
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                if (task == null)
                    return;
                account = task.getResult(ApiException.class);
                if (account != null) {
                    // Event 21 comes back to this fragment's onMessageEvent, which re-reads the
                    // cached account and flags a refresh for the next onResume.
                    EventBus.getDefault().post(new ActionEvent(21));
                    EventBus.getDefault().post(new ActionEvent(14));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            Logger2.log("===reload info result ok");
            updateView();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no event arrives while the subscriptions and dialogs are being torn
        // down.
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        dismissDialog(stepDayDialog);
        dismissDialog(levelByNumber);
        dismissDialog(levelDialog);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        // The follow counts are refetched in the next onResume through updateView and
        // getUserNamePhoto.
        isNeedUpdate = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent event) {
        int action = event.getType();
        // Every action type flags a full refresh on the next onResume, whether or not a branch
        // below matches.
        isNeedUpdate = true;
        if (action == 21 || action == 2 || action == 15) {
            // Re-reads the account Google Sign-In has cached instead of trusting the value held
            // here.
            account = GoogleSignIn.getLastSignedInAccount(activity);
        } else if (action == 23) {
            if (achievementAdapter != null)
                achievementAdapter.reload();
        } else if (action == 26) {
            // Clears the stored identity. "Unknown" is the name updateViewInfo treats as missing,
            // and the last-activity label is reset to its default text.
            userSession.saveAvatarUri(Uri.parse(""));
            userSession.setName("Unknown");
            account = null;
            showLastActivity(null);
        } else if (action == 27) {
            // The reload is delayed one second and runs on the main thread, because EventBus
            // delivers this handler there and the Handler binds to that looper. Events arriving
            // while paused rely on isNeedUpdate instead.
            if (isResumed) {
                new Handler().postDelayed(() -> {
                    loadTodaySteps();
                    loadAchievement();
                }, 1000);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Shows the live counter from HomePresenter right away. A later loadActivities may
        // overwrite it with 0 when no records exist.
        if (activity != null)
            updateStepCurrent(HomePresenter.stepCount);
        if (isNeedUpdate) {
            isNeedUpdate = false;
            Logger2.log("updateViewInfo ");
            updateView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be MainActivity, whose exercise manager is read below.
        activity = (MainActivity) getLifecycleActivity();
        userSession = AppPreferences.getInstance(activity);
        dailyStepRepository = DailyStepRepository.getInstance(getContext());
        repository = new StepRepository(activity);
        new ViewHelper();
        adHelper = activity.getExerciseManager();
        levelTable = new LevelTable();
        levelProvider = new AchievementHelper();
        api = ApiServiceFactory.getUserService();
        initView();
        // Only views and dependencies are prepared here. Data loading waits for onReady.
        initAchievement();
    }

    public StepAchDialog stepDayDialog;
    public StepAchDialog levelByNumber;
    public GuideView guideView;

    public void dismissGuide() {
        if (guideView != null && guideView.isShowing()) {
            guideView.dismiss();
        }
    }

    public final void loadAchievement() {
        loadDistance();
        loadActivities();
    }

    /**
     * Exceptions are only printed, so achievementAdapter can remain null; the action-23 branch
     * checks for that.
     */
    public final void initAchievement() {
        try {
            recyclerAchievement.setNestedScrollingEnabled(false);
            achievementAdapter = new StepLevelAdapter(activity, this);
            recyclerAchievement.setNestedScrollingEnabled(false);
            recyclerAchievement.setAdapter(achievementAdapter);
            recyclerAchievement.setNestedScrollingEnabled(false);
            recyclerAchievement.setLayoutManager(new GridLayoutManager(activity, 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also used by clickViewActivity's equivalent test; an account without an id counts as signed
     * out.
     */
    public final boolean isNotLogin() {
        return account == null || TextUtils.isEmpty(account.getId());
    }

    public boolean isGuideShowing() {
        return guideView != null && guideView.isShowing();
    }

    public final void loadActivities() {
        getActivitiesObservable().compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<List<StepRecord>>() {
            @Override
            public void onSuccess(List<StepRecord> stepRecords) {
                // An empty or failed read resets the step counter to 0 and leaves the step-level
                // grid as it was. A non-empty result rebuilds the grid without touching the
                // counter.
                if (stepRecords == null || stepRecords.size() == 0) {
                    updateStepCurrent(0);
                } else {
                    setupStepLevels(stepRecords);
                }
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                updateStepCurrent(0);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                compositeDisposable.add(disposable);
            }
        });
    }

    public StepLevelAdapter achievementAdapter;

    public final void loadDistance() {
        // A failed read is shown as zero distance, so the label and badges always render.
        repository.getTodayDistance(getContext()).compose(RxSchedulers.applySchedulers())
                .subscribe(new SingleObserver<Double>() {
                    @Override
                    public void onSuccess(Double distance) {
                        updateDistance(distance);
                    }

                    @Override
                    public void onError(Throwable error) {
                        updateDistance(Double.valueOf(0.0));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }
                });
    }

    /**
     * Rounds to two decimals after unit conversion, for example 3.14159 km to 314.159, then 314,
     * then 3.14. The badges get the unconverted kilometre value.
     */
    public final void updateDistance(Double distance) {
        if (distance == null)
            distance = 0.0;
        boolean isMetric = userSession.isUnitMetric();
        double point = isMetric ? distance : UnitConverter.kmToMiles(distance);
        point = point * 100;
        point = Math.round(point);
        point = point / 100;
        tvDistanceCompleted.setVisibility(View.VISIBLE);
        String unit = getString(isMetric ? R.string.w3 : R.string.w8);
        tvDistanceCompleted.setText(getString(R.string.hv, DistanceFormatter.formatNumber(point), unit));
        updateDistanceLevels(distance.doubleValue());
    }

    /**
     * itemPosition counts table entries not above the distance, and every level whose key is at
     * most that count is marked complete. For example, with keys starting at 1 and two thresholds
     * reached, levels 1 and 2 are complete. A new adapter replaces the old one on each call.
     */
    public final void updateDistanceLevels(double distance) {
        int itemPosition = levelTable.countNotGreaterThan(distance);
        List<DistanceLevel> healthTimeModels = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : levelTable.entriesFrom(0, levelTable.getSize()).entrySet()) {
            DistanceLevel model = new DistanceLevel();
            model.level = entry.getKey();
            String.valueOf(entry.getValue());
            if (model.level <= itemPosition) {
                model.completed = true;
                entry.getValue().intValue();
            }
            healthTimeModels.add(model);
        }
        holderDistanceAch.setAdapter(new ItemDistanceLevelAdapter(getContext(), healthTimeModels, this));
    }

    public final void updateStepCurrent(long value) {
        tvAchStepCurrent.setText(DistanceFormatter.formatNumber(Long.valueOf(value)));
    }

    /**
     * A failed total is shown as level 0 rather than leaving the ring stale.
     */
    public final void loadTodaySteps() {
        repository.getTotalSteps().compose(RxSchedulers.applySchedulers())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer steps) {
                        updateLevel(steps);
                    }

                    @Override
                    public void onError(Throwable error) {
                        updateLevel(0);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }
                });
    }

    /**
     * Returns early when signed out or when a request is already pending. A stored signature
     * selects the direct fetch; otherwise the existence check obtains one first.
     */
    public final void getUserNamePhoto() {
        if (isNotLogin())
            return;
        if (isGettingInfo)
            return;
        isGettingInfo = true;
        if (!TextUtils.isEmpty(userSession.getSignatureApi())) {
            getUserInfo();
        } else {
            checkExistingUser();
        }
    }

    @Override
    public void onLevelClick(ViewGroup viewGroup, DistanceLevel model, boolean isRewarded) {
        if (isRewarded) {
            Activity activity = getLifecycleActivity();
            if (activity == null || activity.isFinishing())
                return;
            if (levelByNumber == null) {
                levelByNumber = new StepAchDialog(activity);
            }
            levelByNumber.showLevelModel(model);
            levelByNumber.show();
            return;
        }
        if (model == null) {
            return;
        }
        boolean isMetric = userSession.isUnitMetric();
        String unit = getString(isMetric ? R.string.w3 : R.string.w8);
        if (levelTable == null) {
            levelTable = new LevelTable();
        }
        int itemDistance = levelTable.valueAt(model.level);
        // The table value is read as kilometres and converted to miles for imperial display, for
        // example 5 km becomes about 3.107 mi. Metric shows the integer directly.
        double distanceMiles = itemDistance * 0.621371192;
        String distanceDisplay = DistanceFormatter.formatNumber(distanceMiles);
        if (isMetric) {
            distanceDisplay = DistanceFormatter.formatNumber(Integer.valueOf(itemDistance));
        }
        String content = getString(R.string.bz, distanceDisplay, unit);
        GuideView.Builder builder = new GuideView.Builder(activity);
        builder.setTitle(getString(R.string.p5));
        builder.setContentText(getString(R.string.p4, content));
        builder.setTargetView(viewGroup);
        builder.setGravity(Gravity.center);
        builder.setDismissType(DismissType.outside);
        // Kept in a field so dismissGuide and isGuideShowing can reach the tooltip currently on
        // screen.
        guideView = builder.build();
        guideView.show();
    }

    @Override
    public void onItemClick(StepDayModel model) {
        Activity activity = getLifecycleActivity();
        if (activity == null || activity.isFinishing())
            return;
        // One dialog instance is created lazily and reused for every day tap, and onDestroy
        // dismisses it.
        if (stepDayDialog == null) {
            stepDayDialog = new StepAchDialog(activity);
        }
        stepDayDialog.showStepDay(model);
        stepDayDialog.show();
    }

    public final void dismissDialog(BaseDialog dialog) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * Builds a histogram in which slot i counts the records whose levelCount exceeds i. For
     * example, records with levelCount 3 and 1 give 2, 1, 1, 0 and so on. A levelCount above the
     * number of levels makes set throw IndexOutOfBoundsException.
     */
    public final void setupStepLevels(List<StepRecord> records) {
        List<Integer> levels = levelProvider.getLevels();
        int levelSize = levels.size();
        List<Integer> totalEachDay = new LinkedList<>();
        List<StepDayModel> levelModels = new LinkedList<>();
        for (int i = 0; i < levelSize; i++) {
            totalEachDay.add(0);
        }
        for (StepRecord record : records) {
            for (int j = 0; j < record.levelCount; j++) {
                totalEachDay.set(j, totalEachDay.get(j) + 1);
            }
        }
        for (int i = 0; i < levelSize; i++) {
            Integer number = levels.get(i);
            levelModels.add(
                    new StepDayModel(
                            AvatarPlaceholder.getLevelIcon(i + 1),
                            number,
                            true,
                            totalEachDay.get(i)
                    )
            );
        }
        placeHolderStep.setAdapter(new AchievementStepAdapter(getContext(), levelModels, this));
    }

    /**
     * A null count in the response keeps the previous value, so the last known number stays on
     * screen.
     */
    public final void updateFollowingFollower(UserInfo userInfo) {
        if (userInfo == null)
            return;
        if (userInfo.totalFollower != null) {
            numberFollower = userInfo.totalFollower;
        }
        if (userInfo.totalFollowing != null) {
            numberFollowing = userInfo.totalFollowing;
        }
        tvFollowerNumber.setText(DistanceFormatter.formatNumber((long) numberFollower));
        tvFollowingNumber.setText(DistanceFormatter.formatNumber((long) numberFollowing));
    }

    public StepAchDialog levelDialog;

    /**
     * Lazily obtains the repository in case this runs before onViewCreated has assigned it.
     */
    public final Single<List<StepRecord>> getActivitiesObservable() {
        if (dailyStepRepository == null)
            dailyStepRepository = DailyStepRepository.getInstance(activity);
        return dailyStepRepository.getAllRecords();
    }

    @Override
    public void onStepLevelClick(ViewGroup viewGroup, int level, boolean done) {
        if (done) {
            Activity activity = getLifecycleActivity();
            if (activity == null || activity.isFinishing())
                return;
            if (levelDialog == null) {
                levelDialog = new StepAchDialog(activity);
            }
            levelDialog.showLevelById(level);
            levelDialog.show();
            return;
        }
        // In this branch activity is the MainActivity field; the earlier branch used a local
        // variable of the same name that shadows it.
        String content = AvatarPlaceholder.getLevelDescription(this.activity, level);
        GuideView.Builder builder = new GuideView.Builder(activity);
        builder.setTitle(getString(R.string.fh));
        builder.setContentText(content);
        builder.setTargetView(viewGroup);
        builder.setGravity(Gravity.center);
        builder.setDismissType(DismissType.outside);
        guideView = builder.build();
        guideView.show();
    }

    @Override
    public void onReady() {
        // Registration happens here rather than in onViewCreated, so events only start arriving
        // once the first data load has begun.
        if (isFirstResume) {
            isFirstResume = false;

            EventBus eventBus = EventBus.getDefault();
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
            account = GoogleSignIn.getLastSignedInAccount(activity);
            updateView();
        }
    }

    public final void showLastActivity(UserInfo userInfo) {
        // Both a missing timestamp and a timestamp of 0 show the default text; otherwise the post
        // time is shown relative to now.
        if (userInfo == null || userInfo.lastTimePost == null || userInfo.lastTimePost == 0) {
            tvTotalActivity.setText(getString(R.string.ni));
        } else {
            tvTotalActivity.setText(DateTimeUtils.formatRelativeTime(userInfo.lastTimePost, activity));
        }
    }
}

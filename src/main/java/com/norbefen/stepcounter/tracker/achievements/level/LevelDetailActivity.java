/*
 * A screen that shows the user's current level, progress toward the next level, an avatar and a
 * list of levels with the dates they were reached. onCreate gets the step repository, signed-in
 * account and preferences, registers on the event bus, sets up the list, then starts two
 * asynchronous loads (the cumulative step total and the level records) and the avatar load.
 * Subscriptions are collected in mDisposables, and onDestroy cancels them and unregisters from the
 * bus. An ActionEvent of type 15 runs all three loads again.
 */
package com.norbefen.stepcounter.tracker.achievements.level;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.achievements.adapter.ItemLevelAdapter;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.views.circleprogress.CircleProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.AvatarPlaceholder;
import unnamed.Analytics;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.DateTimeUtils;
import unnamed.DistanceFormatter;
import org.greenrobot.eventbus.EventBus;
import unnamed.ActionEvent;
import unnamed.DailyStepRepository;
import io.reactivex.disposables.Disposable;
import unnamed.LevelCalculator;
import unnamed.LevelItem;
import unnamed.LevelStep;
import unnamed.RankedEntry;
import unnamed.RxSchedulers;
import unnamed.Logger2;
import io.reactivex.SingleObserver;
import org.greenrobot.eventbus.Subscribe;

public class LevelDetailActivity extends BaseActivity {
    @BindView(R.id.holder_level)
    public RecyclerView holderLevel;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_personal_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.cpb_level)
    public CircleProgress cpbLevel;
    @BindView(R.id.tv_level)
    public TextView tvCurrentLevel;
    @BindView(R.id.tv_step_until)
    public TextView tvStepUntil;

    @Override
    public int getLayoutResId() {
        return R.layout.aj;
    }

    @Override
    public Toolbar findToolbar() {
        return toolbar;
    }

    /**
     * Null when no account has signed in, and used only as the avatar fallback.
     */
    public GoogleSignInAccount mSignedInAccount;
    /**
     * Collects the subscriptions of both loads, including those from reloads, so onDestroy can
     * cancel them together.
     */
    public CompositeDisposable mDisposables = new CompositeDisposable();
    public DailyStepRepository levelService;
    public AppPreferences userProfile;
    /**
     * Shared by updateLevelProgress and the record ranking, while buildLevelList creates its own
     * calculator.
     */
    public LevelCalculator levelCalculator = new LevelCalculator();
    public final void setupRecyclerView() {
        holderLevel.setHasFixedSize(true);
        holderLevel.setItemViewCacheSize(10);
        holderLevel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        holderLevel.setNestedScrollingEnabled(false);
    }

    /**
     * On error the screen still fills in, showing the progress for 0 cumulative steps.
     */
    public final void loadCurrentLevel() {
        levelService.getCurrentLevel()
                .compose(RxSchedulers.<Integer>applySingle())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer s) {
                        updateLevelProgress(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        updateLevelProgress(0);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposables.add(disposable);
                    }
                });
    }
    /**
     * On error the failure is only logged, so the list keeps whatever adapter it had, which is
     * none on the first load.
     */
    public final void loadLevelDetail() {
        levelService.getLevelRecords()
                .compose(RxSchedulers.<List<RankedEntry>>applySingle())
                .subscribe(new SingleObserver<List<RankedEntry>>() {
                    @Override
                    public void onSuccess(List<RankedEntry> levelDates) {
                        Logger2.debug("====>loadLevelDetail success: " + levelDates.size());
                        // The ranked list is later paired with threshold rows by position, so the
                        // first ranked entry fills the first row.
                        List<LevelStep> rankedLevels = levelCalculator.rankEntries(levelDates);
                        buildLevelList(rankedLevels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.debug("====> loadLevelDetail error: " + e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposables.add(disposable);
                    }
                });
    }
    /**
     * The avatar URI saved in preferences wins, then the Google account photo, and otherwise null
     * is passed to loadAvatar.
     */
    public final void loadAvatar() {
        Uri avatarUrl = null;
        if (userProfile.getAvatarUri() != null) {
            avatarUrl = userProfile.getAvatarUri();
        } else {
            if (mSignedInAccount != null &&
                    mSignedInAccount.getPhotoUrl() != null) {
                avatarUrl = mSignedInAccount.getPhotoUrl();
            }
        }
        AvatarPlaceholder.loadAvatar(this, ivAvatar, avatarUrl);
    }

    public final void buildLevelList(List<LevelStep> rankedLevels) {
        LevelCalculator calculator = new LevelCalculator();
        // at least six levels, otherwise two more than the levels reached
        int levelCount = (rankedLevels != null && rankedLevels.size() > 4) ? rankedLevels.size() + 2 : 6;
        List<LevelItem> items = new ArrayList<>();
        // Example: 4 ranked entries give 6 rows with the first 4 marked achieved, and 5 entries
        // give 7 rows with 5 achieved. Each row's title is its threshold value as text, and rows
        // follow the map's iteration order.
        Map<Integer, Integer> thresholds = calculator.buildThresholds(1, levelCount);
        int dateIndex = 0;
        for (Map.Entry<Integer, Integer> entry : thresholds.entrySet()) {
            LevelItem item = new LevelItem();
            item.level = entry.getKey();
            item.title = String.valueOf(entry.getValue());
            // Rows past the ranked entries keep LevelItem's default achieved and date values.
            if (rankedLevels != null && dateIndex < rankedLevels.size()) {
                LevelStep ranked = rankedLevels.get(dateIndex);
                item.achieved = true;
                long steps = ranked.steps;
                item.date = DateTimeUtils.formatDateMedium(ranked.achievedDate.getTime());
            }
            items.add(item);
            dateIndex += 1;
        }
        ItemLevelAdapter adapter = new ItemLevelAdapter(this, items);
        holderLevel.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        levelService = DailyStepRepository.getInstance(this);
        mSignedInAccount = GoogleSignIn.getLastSignedInAccount(this);
        userProfile = AppPreferences.getInstance(this);
        // Registered before the loads start. onDestroy checks isRegistered before unregistering.
        EventBus.getDefault().register(this);
        setupRecyclerView();
        loadCurrentLevel();
        loadLevelDetail();
        loadAvatar();
        Analytics.getInstance().logEvent("OPEN_LEVEL_DETAIL");
    }

    @Override
    public void onDestroy() {
        EventBus internalBus = EventBus.getDefault();
        if (internalBus.isRegistered(this)) {
            internalBus.unregister(this);
        }
        if (mDisposables != null) {
            mDisposables.dispose();
        }
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent actionEvent) {
        // Type 15 triggers a refresh of the avatar, the level progress and the level list
        // together.
        if (actionEvent.getType() == 15) {
            loadAvatar();
            loadCurrentLevel();
            loadLevelDetail();
        }
    }
    /**
     * levelFor maps the total to a level, and cumulativeThreshold gives where that level and the
     * next one start. Example: starts at 1000 and 3000 with 1500 steps give a span of 2000, 500
     * reached and 1500 left, so the bar shows 25. Math.abs keeps the text positive if the total
     * passes the next start. A zero span makes the float ratio NaN or infinite, which the int cast
     * turns into 0 or Integer.MAX_VALUE.
     */
    public final void updateLevelProgress(int cumulativeSteps) {
        int currentLevel = levelCalculator.levelFor(cumulativeSteps);
        int maxLvProgress = 100;
        cpbLevel.setMaxValue((float) maxLvProgress);
        // Locale.US keeps the digits ASCII whatever the device locale is.
        tvCurrentLevel.setText(String.format(Locale.US, "G%d", currentLevel));
        int levelThreshold = levelCalculator.cumulativeThreshold(currentLevel);
        int nextLevelThreshold = levelCalculator.cumulativeThreshold(currentLevel + 1);
        long stepRemaining = nextLevelThreshold - levelThreshold;
        long stepReached = cumulativeSteps - levelThreshold;
        long stepLeft = stepRemaining - stepReached;
        // The placeholders take the formatted steps left and the next level number.
        tvStepUntil.setText(AppUtils.fromHtml(getString(R.string.q_, DistanceFormatter.formatNumber(Math.abs(stepLeft)), currentLevel + 1)));

        float percentage = (float) stepReached / (float) stepRemaining;
        int currentLvProgress = (int) (maxLvProgress * percentage);
        cpbLevel.setValue(currentLvProgress);
    }
}

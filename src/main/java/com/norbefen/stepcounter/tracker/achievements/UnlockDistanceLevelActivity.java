/*
 * Shows the screen for an unlocked distance level. onCreate loads the user's total distance from
 * the repository, and applyDistance maps it through LevelTable to a step whose icon and name are
 * displayed. Six clickable views all land in onViewClicked, which hides the share row and close
 * button. handleClick then acts on the view id: it closes the screen, shares through one of the
 * helpers, or opens the store. onResume makes the hidden views visible again, so they reappear
 * whenever the screen returns to the foreground.
 */
package com.norbefen.stepcounter.tracker.achievements;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import unnamed.AppUtils;
import unnamed.Analytics;
import unnamed.AvatarPlaceholder;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.DailyStepRepository;
import io.reactivex.disposables.Disposable;
import unnamed.FacebookShareHelper;
import unnamed.ImageShareHelper;
import unnamed.LevelTable;
import unnamed.RxSchedulers;
import io.reactivex.SingleObserver;
import unnamed.AppShareHelper;

public class UnlockDistanceLevelActivity extends BaseActivity {

        @BindView(R.id.tv_unlock_level)
        public CustomTextView tvUnlockLevel;
        @BindView(R.id.iv_level_unlock)
        public ImageView ivLevelDistance;
        @BindView(R.id.view_root)
        public View viewRoot;
        @BindView(R.id.view_share)
        public View viewShare;
        @BindView(R.id.iv_unlock_exit)
        public View ivClose;

        public DailyStepRepository distanceRepository;
        public LevelTable distanceCalculator;
        /**
         * Holds the getTotalDistance subscription. onDestroy disposes it, and a disposed container
         * also rejects any subscription added afterwards.
         */
        public CompositeDisposable disposables = new CompositeDisposable();

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The status bar color is set and both dependencies are created before
                // loadDistance, whose result path uses distanceCalculator.
                AppUtils.setDefaultStatusBarColor(this);

                distanceRepository = DailyStepRepository.getInstance(this);
                distanceCalculator = new LevelTable();

                // Apply content
                loadDistance();
                Analytics.getInstance().logEvent("DL_UNLOCK_DISTANCE_OPEN");
        }

        @Override
        public int getLayoutResId() {
                return R.layout.b5;
        }

        @Override
        public Toolbar findToolbar() {
                return null;
        }

        @Override
        public void onDestroy() {
                if (disposables != null) {
                        disposables.dispose();
                }
                super.onDestroy();
        }

        @Override
        public void onResume() {
                super.onResume();
                showShareViews();
        }

        /**
         * Hiding comes first, so the share row and close button are already GONE when the chosen
         * action starts; showShareViews in onResume restores them.
         */
        @OnClick({ R.id.iv_unlock_exit, R.id.iv_share_fb, R.id.iv_share_twitter, R.id.iv_share_instagram, R.id.iv_share_more, R.id.tv_unlock_rate })
        public void onViewClicked(View view) {
                hideShareViews();
                handleClick(view);
        }

        public final void loadDistance() {
                distanceRepository.getTotalDistance(this)
                        .compose(RxSchedulers.<Double>applySingle())
                        .subscribe(new SingleObserver<Double>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                        disposables.add(d);
                                }

                                @Override
                                public void onSuccess(Double distance) {
                                        applyDistance(distance);
                                }

                                // On failure applyDistance is skipped, so the icon and level name
                                // keep the layout's initial content.
                                @Override
                                public void onError(Throwable e) {
                                        // Errors are ignored
                                }
                        });
        }

        /**
         * Ids not listed in the switch do nothing; only the six ids bound to onViewClicked reach
         * here.
         */
        public final void handleClick(View view) {
                switch (view.getId()) {
                        case R.id.iv_unlock_exit:
                                finish();
                                break;
                        case R.id.iv_share_fb:
                                FacebookShareHelper helper = new FacebookShareHelper(this, viewRoot, null);
                                logShareEvent();
                                break;
                        case R.id.iv_share_twitter:
                                // These two cases pass the root view and a target app package to
                                // AppShareHelper; the shared event is logged after the helper call
                                // returns.
                                new AppShareHelper(this, viewRoot, "com.twitter.android").share();
                                logShareEvent();
                                break;
                        case R.id.iv_share_instagram:
                                new AppShareHelper(this, viewRoot, "com.instagram.android").share();
                                logShareEvent();
                                break;
                        case R.id.iv_share_more:
                                new ImageShareHelper(this, viewRoot).saveAndShare();
                                logShareEvent();
                                break;
                        // Rate logs its own event and opens the store but, unlike the exit case,
                        // leaves the screen open.
                        case R.id.tv_unlock_rate:
                                Analytics.getInstance().logEvent("DL_UNLOCK_DISTANCE_RATE");
                                AppUtils.openAppInStore(this);
                                break;
                }
        }

        /**
         * The index from countNotGreaterThan is clamped at zero, so a result of -1 becomes 0
         * before it selects the icon and the name; values of 0 or more pass through unchanged.
         */
        public final void applyDistance(double distance) {
                int step = this.distanceCalculator.countNotGreaterThan(distance);
                step = step < 0 ? 0 : step;

                ivLevelDistance.setImageResource(AvatarPlaceholder.getLevelIcon(step));
                tvUnlockLevel.setText(AvatarPlaceholder.getLevelName(this, step));
        }

        public final void hideShareViews() {
                viewShare.setVisibility(View.GONE);
                ivClose.setVisibility(View.GONE);
        }

        public final void logShareEvent() {
                Analytics.getInstance().logEvent("DL_UNLOCK_DISTANCE_SHARE");
        }

        public final void showShareViews() {
                viewShare.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.VISIBLE);
        }
}

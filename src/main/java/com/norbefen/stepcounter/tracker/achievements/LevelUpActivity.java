/*
 * Shows the level-up screen. onCreate sets up the step repository, the level calculator, the
 * stored preferences and the last signed-in Google account. It then starts an asynchronous level
 * load and an avatar load. The level result reaches applyLevel, which fills the level text, avatar
 * frame and goal value. Subscriptions go into disposables, which onDestroy clears. The rate and
 * share buttons each log an analytics event and then close the screen, the share button after a
 * short delay.
 */
package com.norbefen.stepcounter.tracker.achievements;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.Analytics;
import unnamed.AvatarPlaceholder;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.DailyStepRepository;
import io.reactivex.disposables.Disposable;
import unnamed.DistanceFormatter;
import unnamed.ImageShareHelper;
import unnamed.LevelCalculator;
import unnamed.RxSchedulers;
import io.reactivex.SingleObserver;

public class LevelUpActivity extends BaseActivity {

        @BindView(R.id.iv_personal_avatar)
        public ImageView ivAvatar;
        @BindView(R.id.iv_personal_frame)
        public ImageView ivFrame;

        @BindView(R.id.tv_level)
        public TextView tvCurrentLevel;
        @BindView(R.id.tv_value_goal_level)
        public TextView tvValueGoalLevel;

        @BindView(R.id.view_root)
        public View viewRoot;
        @BindView(R.id.view_share)
        public View viewShare;

        /**
         * Holds the getCurrentLevel subscription; clear() in onDestroy disposes it, so a late
         * result cannot call applyLevel on a destroyed screen.
         */
        public CompositeDisposable disposables = new CompositeDisposable();
        public DailyStepRepository levelRepository;

        public LevelCalculator levelCalculator;

        public AppPreferences userManager;
        /**
         * Null when no Google account has signed in; loadAvatar checks for that before reading the
         * photo URL.
         */
        public GoogleSignInAccount signedInAccount;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // These dependencies are set before the two loads because loadCurrentLevel and
                // loadAvatar read them.
                levelRepository = DailyStepRepository.getInstance(this);

                levelCalculator = new LevelCalculator();
                userManager = AppPreferences.getInstance(this);
                signedInAccount = GoogleSignIn.getLastSignedInAccount(this);

                // Apply content
                loadCurrentLevel();
                loadAvatar();
                Analytics.getInstance().logEvent("DL_UNLOCK_LEVEL_OPEN");// Log event
        }

        @Override
        public void onDestroy() {
                disposables.clear();
                super.onDestroy();
        }

        @Override
        public int getLayoutResId() {
                return R.layout.ak;
        }

        @Override
        public Toolbar findToolbar() {
                return null;
        }

        public final void loadCurrentLevel() {
                levelRepository.getCurrentLevel()
                        .compose(RxSchedulers.<Integer>applySingle())
                        .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                        disposables.add(d);
                                }

                                @Override
                                public void onSuccess(Integer level) {
                                        applyLevel(level);
                                }

                                // On failure applyLevel never runs, so the level text, frame and
                                // goal keep the layout's initial content.
                                @Override
                                public void onError(Throwable e) {
                                        // Errors are ignored
                                }
                        });
        }

        /**
         * Chooses the avatar in order: the URI saved in preferences, then the Google account
         * photo, else null, which is passed on to AvatarPlaceholder.loadAvatar unchanged.
         */
        public final void loadAvatar() {
                Uri avatar;
                if (userManager.getAvatarUri() != null) {
                        avatar = userManager.getAvatarUri();
                } else if (signedInAccount != null && signedInAccount.getPhotoUrl() != null) {
                        avatar = signedInAccount.getPhotoUrl();
                } else {
                        avatar = null;
                }
                AvatarPlaceholder.loadAvatar(this, ivAvatar, avatar);
        }

        /**
         * Logs the rate event, opens the store listing through AppUtils and closes the screen at
         * once.
         */
        @OnClick(R.id.tv_submit)
        public void clickRate() {
                Analytics.getInstance().logEvent("DL_UNLOCK_LEVEL_RATE");
                AppUtils.openAppInStore(this);
                finish();
        }

        @OnClick(R.id.tv_share)
        public void clickShare() {
                Analytics.getInstance().logEvent("DL_UNLOCK_LEVEL_SHARE");

                // The share row is hidden first, and the share waits 100 ms on a Handler of the
                // main thread that runs click handlers. That gives the GONE change a layout pass
                // before viewRoot goes to ImageShareHelper; finish runs after saveAndShare
                // returns.
                viewShare.setVisibility(View.GONE);
                new Handler().postDelayed(() -> {
                        new ImageShareHelper(LevelUpActivity.this, viewRoot).saveAndShare();
                        finish();
                }, 100);
        }

        /**
         * level is the raw value from getCurrentLevel. levelFor turns it into the number shown in
         * the title, and that number minus one picks the frame, so level number 3 selects frame
         * index 2. The goal text shows the raw value, formatted by DistanceFormatter.
         */
        public final void applyLevel(int level) {
                int levelNumber = levelCalculator.levelFor(level);

                // Set level and frame
                String levelWord = getString(R.string.b9);
                tvCurrentLevel.setText(getString(R.string.bz, levelWord, String.valueOf(levelNumber)));
                ivFrame.setImageResource(AvatarPlaceholder.getFrameResId(levelNumber - 1));

                LevelCalculator calculator = new LevelCalculator();
                int goalStep = level;
                tvValueGoalLevel.setText(DistanceFormatter.formatNumber(goalStep));
        }
}

/*
 * Runs the launch screen. It plays an animation, shows policy links and a start button to users
 * who have not agreed yet, and for users who have agreed preloads an interstitial ad, then tries
 * to show it after five seconds. tryShowAd either shows the loaded AdMob ad, falls back to Unity
 * Ads after an AdMob load failure, or calls navigateNext, which opens the next screen and
 * finishes. Frequency capping under "it_splash_capping" gates both loading and showing. Lifecycle
 * flags such as paused and pendingStart change what tryShowAd does.
 */
package com.norbefen.stepcounter.tracker.other;

import telletra.channel.admob.AdMobInterAd;
import telletra.channelmanager.interstitial.InterAdListener;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.ads.inventory.AdsInventoryItem;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.profile.ProfileActivity;
import com.unity3d.ads.UnityAds;

import unnamed.AdShowState;
import unnamed.AdsInitializer;
import unnamed.AdsInventoryManager;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CappingStore;
import unnamed.SplashAdListener;
import unnamed.UnityAdsHelper;

public class SplashActivity extends BaseActivity {


    @BindView(R.id.tv_policy)
    public TextView tvPolicy;
    @BindView(R.id.tv_start)
    public TextView tvStart;
    @BindView(R.id.animation_view)
    public LottieAnimationView animationView;
    public Handler handler;
    public boolean animating;
    /**
     * Posted only for users who have agreed, and it rechecks agreement when it runs.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            AppPreferences config = getConfig(SplashActivity.this);
            if(config.isAgreePolicy()) {
                tryShowAd();
            }
        }
    };
    public AdMobInterAd interstitialAd;
    public boolean adFailed;
    public AppPreferences config;
    /**
     * Set by clickStart so getNextActivityClass sends a first-time user to ProfileActivity even
     * though agreement has just been stored.
     */
    public boolean startClicked;

    public boolean pendingStart;


    /**
     * Set in onPause; while it is true, tryShowAd skips the ad and navigates.
     */
    public boolean paused;
    public CappingStore frequencyCap;
    public AdsInventoryItem splashAd;

    public static AppPreferences getConfig(SplashActivity activity) {
        return activity.config;
    }

    public void tryShowAd() {
        // Navigation is deferred to onResume while another ad is on screen
        if (AdShowState.instance.isAdShowing(this)) {
            pendingStart = true;

            return;
        }

        boolean subscribed = AppPreferences.getInstance(this).isSubscribed();

        // splashAd is null when loadInterstitial never ran or found no inventory item, so
        // navigation is immediate.
        if (splashAd == null) {
            navigateNext();

            return;
        }

        // A null cap counts as not allowed, so an item without a cap is never shown.
        boolean cap = splashAd.getCap() != null && frequencyCap.isAllowed("it_splash_capping", splashAd.getCap().intValue());

        if (AppUtils.isConnected(this) && !subscribed && cap && !paused) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                // The show time is recorded before showing, so later capping checks count this
                // display.
                frequencyCap.setLastShown("it_splash_capping", System.currentTimeMillis());

                interstitialAd.show();

            } else if (adFailed) {
                // After an AdMob load failure Unity Ads is used. If the AdMob ad is still loading
                // and has not failed, the splash moves on without waiting.
                showUnityAd();
            } else {
                navigateNext();
            }
        } else {
            navigateNext();
        }

    }

    /**
     * A user who has not agreed, or who just tapped start, goes to ProfileActivity; a returning
     * user who agreed earlier goes to MainActivity.
     */
    public final Class<? extends Activity> getNextActivityClass() {
        if (!AppPreferences.getInstance(this).isAgreePolicy() || startClicked) {
            return ProfileActivity.class;
        } else {
            return MainActivity.class;
        }
    }

    public final void initializeSdks() {
        // Run first in onCreate, before any ad is loaded or shown.
        AdsInitializer.getInstance().init();
        UnityAdsHelper.init();
        AdShowState.instance.init();
    }

    public final void startAnimation() {
        setupPolicyLink(tvPolicy);

        if (config.isAgreePolicy()) {
            // Five-second timeout after which the ad is attempted for returning users.
            handler.postDelayed(timeoutRunnable, 5000L);
        }

        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;

                // The policy text and start button appear only after the animation ends, and only
                // for users who have not agreed.
                tvPolicy.setVisibility(getConfig(SplashActivity.this).isAgreePolicy() ? View.GONE : View.VISIBLE);
                tvStart.setVisibility(getConfig(SplashActivity.this).isAgreePolicy() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public final void loadInterstitial() {
        boolean subscribed = AppPreferences.getInstance(this).isSubscribed();

        splashAd = AdsInventoryManager.getInstance().getItem("it_splash");

        // An item missing its name or its when value disables loading.
        if (splashAd == null || TextUtils.isEmpty(splashAd.getName()) || TextUtils.isEmpty(splashAd.getWhen())) {
            return;
        }

        boolean cap = false;
        if (splashAd.getCap() != null) {
            cap = frequencyCap.isAllowed("it_splash_capping", splashAd.getCap().intValue());
        }

        // Loads only when connected, not subscribed, the item is active and capping allows it.
        if (AppUtils.isConnected(this) && !subscribed && splashAd.isActive() && cap) {
            interstitialAd = new AdMobInterAd.Builder(this)
                    .setAdUnitId("YOUR_AD_UNIT_ID")
                    .setEnabled(true)
                    .setAdPlacementName("splash")
                    .setListener(new InterAdListener<AdMobInterAd>() {

                        @Override
                        public void onAdClicked(AdMobInterAd admobInterAd) {
                            super.onAdClicked(admobInterAd);

                        }

                        @Override
                        public void onAdDismissed(AdMobInterAd admobInterAd) {
                            super.onAdDismissed(admobInterAd);

                            // Dismissing the ad is what advances past the splash.
                            navigateAfterAd(SplashActivity.this);
                        }

                        @Override
                        public void onAdLoaded(AdMobInterAd admobInterAd) {
                            super.onAdLoaded(admobInterAd);


                        }

                        @Override
                        public void onAdFailedToLoad(AdMobInterAd ad, String message, int errorCode) {
                            super.onAdFailedToLoad(ad, message, errorCode);
                            // Read later by tryShowAd to choose the Unity fallback.
                            adFailed = true;
                        }
                    })
                    .build();

            interstitialAd.load();
        }
    }

    public static void navigateAfterAd(SplashActivity splashActivity) {
        splashActivity.navigateNext();
    }

    public final void navigateNext() {
        Class<? extends Activity> cls = getNextActivityClass();

        navigateTo(cls);
        // Finishing removes the splash, so back from the next screen does not return here.
        finish();
    }

    public void hideStartControls() {
        // Agreement is stored before the controls are hidden, so later checks see the user as
        // agreed.
        config.setAgreePolicy();
        tvPolicy.setVisibility(View.GONE);
        tvStart.setVisibility(View.GONE);
    }

    public final void showUnityAd() {
        UnityAdsHelper.runWhenReady(() -> {
            try {
                UnityAds.show(SplashActivity.this, "it_splash", new SplashAdListener(SplashActivity.this));
            } catch (Exception ex) {
                // If Unity show throws, the splash still advances.
                navigateNext();
            }
        });
    }

    @OnClick(R.id.tv_start)
    public void clickStart() {
        // Order matters: startClicked and agreement are set before tryShowAd so navigation targets
        // ProfileActivity. Because a first-time user never loaded an ad, splashAd is null and
        // tryShowAd navigates at once.
        startClicked = true;
        hideStartControls();

        tryShowAd();
    }

    @Override
    public Toolbar findToolbar() {
        return null;
    }

    public final void openPolicyScreen(boolean showFullPolicy) {
        Intent intent = new Intent(this, PolicyActivity.class);
        // true makes PolicyActivity take its first branch; false takes the second.
        intent.putExtra("open_policy", showFullPolicy);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the animation is running.
        if (animating) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.b2;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeSdks();

        config = AppPreferences.getInstance(this);
        frequencyCap = CappingStore.getInstance(this);


        handler = new Handler();

        startAnimation();

        // Only users who have agreed preload an ad; first-time users reach tryShowAd only through
        // the start button.
        if(config.isAgreePolicy()) {
            loadInterstitial();
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null && timeoutRunnable != null) {
            // Removes the pending timeout so it cannot navigate after destruction.
            handler.removeCallbacks(timeoutRunnable);
        }

        if (animationView != null) {
            animationView.cancelAnimation();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Completes a navigation that tryShowAd deferred because another ad was showing.
        if (pendingStart) {
            pendingStart = false;

            navigateNext();
        }
    }

    public final void setupPolicyLink(TextView view) {
        try {
            // Any failure while building the links is logged and leaves the text view as it was.
            buildPolicyLinks(this, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds prefix + first link + black separator + second link. Each span covers the text just
     * appended; for example, a 10-character prefix and a 6-character link give a span from 10 to
     * 16. Each link opens PolicyActivity with the flag that makes it show the same string resource
     * as its title.
     */
    public void buildPolicyLinks(final Context context, TextView view) {
        if (context == null || view == null) {
            return;
        }

        String processingStr = context.getResources().getString(R.string.pj).trim() + " ";
        String privacyPolicyStr = context.getResources().getString(R.string.py).trim();
        String termRefund = " " + context.getResources().getString(R.string.pk) + " ";
        String termStr = context.getResources().getString(R.string.px).trim();

        SpannableStringBuilder spannable = new SpannableStringBuilder(processingStr);

        spannable.append(privacyPolicyStr);

        spannable.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                openPolicyScreen(false);
            }

        }, (spannable.length() - context.getResources().getString(R.string.py).length()), spannable.length(),
                0);

        spannable.append(termRefund);
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), spannable.length() - termRefund.length(), spannable.length(), 0);

        spannable.append(termStr);
        spannable.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                openPolicyScreen(true);
            }

        }, (spannable.length() - context.getResources().getString(R.string.px).length()), spannable.length(), 0);

        // LinkMovementMethod lets ClickableSpan receive taps; the transparent highlight hides the
        // tap flash.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(Color.TRANSPARENT);
        view.setText(spannable, TextView.BufferType.SPANNABLE);
    }



}

/*
 * Toggles AchievementActivity's ad container with the outcome of the calrevel native ad load.
 * Click and impression callbacks do nothing.
 */
package unnamed;

import android.view.View;

import com.calrevel.Channel;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.norbefen.stepcounter.tracker.achievements.AchievementActivity;

/**
 * The achievements screen's native ad: its container shows once an ad loads and is hidden when
 * none does.
 */
public class NativeAdLoadListener implements MatrixNativeAdListener {
    public final AchievementActivity activity;

    public NativeAdLoadListener(AchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(GenericNativeAd ad) {
        // The null check on the container field makes a load or failure arriving without that
        // container a no-op.
        if (activity.layoutAdContainer != null) activity.layoutAdContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int errorCode) {
        if (activity.layoutAdContainer != null) activity.layoutAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(GenericNativeAd ad) {
    }

    @Override
    public void onAdImpression(GenericNativeAd ad) {
    }
}

/*
 * Shows or hides WaterPageFragment's ad container as the calrevel native ad loads or fails. Clicks
 * and impressions are received but change nothing.
 */
package unnamed;

import android.view.View;

import com.calrevel.Channel;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.norbefen.stepcounter.tracker.drinkwater.WaterPageFragment;

/**
 * The older drink tab's native ad: its area shows once an ad loads and is hidden when none does.
 */
public class NativeAdListener implements MatrixNativeAdListener {
    public final WaterPageFragment fragment;

    public NativeAdListener(WaterPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(GenericNativeAd ad) {
        // Each callback skips the change when the container field is null, so a callback that
        // arrives without a container does nothing.
        if (fragment.layoutAdContainer != null) fragment.layoutAdContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int errorCode) {
        if (fragment.layoutAdContainer != null) fragment.layoutAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(GenericNativeAd ad) {
    }

    @Override
    public void onAdImpression(GenericNativeAd ad) {
    }
}

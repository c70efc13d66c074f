/*
 * Handles the show lifecycle of the splash ad for a SplashActivity. When the ad starts, it stores
 * the current time under the splash capping key in the activity's frequency cap. Whether the ad
 * completes or fails to show, it continues through navigateAfterAd. Clicks are ignored.
 */
package unnamed;

import com.norbefen.stepcounter.tracker.other.SplashActivity;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class SplashAdListener implements IUnityAdsShowListener {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        SplashActivity.navigateAfterAd(activity);
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        activity.frequencyCap.setLastShown("it_splash_capping", System.currentTimeMillis());
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {

    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        SplashActivity.navigateAfterAd(activity);
    }
}

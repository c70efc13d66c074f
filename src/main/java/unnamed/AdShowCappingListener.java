/*
 * Records when an interstitial of a given placement type starts showing, using a fixed capping key
 * per type in the AdManager's cappingStore. When a show completes, it lets the AdManager open its
 * pending screen if any of the manager's four immediate flags is set. A failed show or a click
 * records nothing and starts nothing.
 */
package unnamed;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class AdShowCappingListener implements IUnityAdsShowListener {
    public final AdManager adManager;

    /**
     * Compared against the AdManager REQUEST_* constants to choose the capping key.
     */
    public final int placementType;

    public AdShowCappingListener(AdManager adManager, int placementType) {
        this.adManager = adManager;
        this.placementType = placementType;
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        // remember when an interstitial of this kind was last shown
        switch (placementType) {
            // Only these four types store a timestamp; other types start without one.
            case AdManager.REQUEST_DRINK:
                // The wall-clock time in milliseconds is stored under that key.
                adManager.cappingStore.setLastShown("it_drink_capping", System.currentTimeMillis());
                break;
            case AdManager.REQUEST_EXERCISE:
                adManager.cappingStore.setLastShown("it_exercise_capping", System.currentTimeMillis());
                break;
            case AdManager.REQUEST_HISTORY:
                adManager.cappingStore.setLastShown("it_history_capping", System.currentTimeMillis());
                break;
            case AdManager.REQUEST_STATISTIC:
                adManager.cappingStore.setLastShown("it_statistic_capping", System.currentTimeMillis());
        }
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState showCompletionState) {
        // The flags are read from the manager when the show completes, not when this listener was
        // created.
        if (adManager.statisticImmediate
                || adManager.historyImmediate
                || adManager.drinkImmediate
                || adManager.exerciseImmediate) {
            adManager.showPendingActivity();
        }
    }
}

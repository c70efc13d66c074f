package unnamed;

import com.norbefen.stepcounter.tracker.exercise.history.ExerciseHistoryActivity;
import com.norbefen.stepcounter.tracker.exercise.result.PostExerciseActivity;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * The Unity fallback ad of the history, result and tracking screens: when it ends or fails, the
 * screen goes on (history opens the workout, the result screen posts or leaves).
 */
public class UnityAdListener implements IUnityAdsShowListener {
    public final Runnable next;

    public UnityAdListener(Runnable next) {
        this.next = next;
    }

    public UnityAdListener(ExerciseHistoryActivity activity) {
        next = activity::openExDetail;
    }

    public UnityAdListener(PostExerciseActivity activity) {
        next = activity::tryPostOrFinish;
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        next.run();
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        next.run();
    }
}

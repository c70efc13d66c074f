package unnamed;

import com.norbefen.stepcounter.tracker.exercise.ExerciseTrackingActivity;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * The Unity fallback ad after a workout: when it ends or fails, the result screen opens.
 */
public class UnityAdListener2 implements IUnityAdsShowListener {
    public final ExerciseTrackingActivity activity;

    public UnityAdListener2(ExerciseTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        activity.openPostExercise();
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        activity.openPostExercise();
    }
}

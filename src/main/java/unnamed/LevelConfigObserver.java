/*
 * Receives the total step count from a Single and asks AchievementActivity to show the matching
 * step level. The subscription is added to the activity's disposables so it is disposed together
 * with them.
 */
package unnamed;

import com.norbefen.stepcounter.tracker.achievements.AchievementActivity;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * AchievementActivity's step level: the total of all stored steps; none stored counts as zero.
 */
public class LevelConfigObserver implements SingleObserver<Integer> {
    public final AchievementActivity activity;

    public LevelConfigObserver(AchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        AchievementActivity.getDisposables(activity).add(d);
    }

    @Override
    public void onSuccess(Integer totalSteps) {
        AchievementActivity.callShowLevel(activity, totalSteps);
    }

    @Override
    public void onError(Throwable e) {
        // Any failure falls back to 0 steps, so a level is still shown instead of none.
        AchievementActivity.callShowLevel(activity, 0);
    }
}

/*
 * Delivers a distance result from an RxJava Single to AchievementActivity. The subscription joins
 * the activity's disposables so it is cleared with them. Success passes the value on, and an error
 * passes null instead.
 */
package unnamed;

import com.norbefen.stepcounter.tracker.achievements.AchievementActivity;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * AchievementActivity's distance and distance badges: the distance of all stored steps, in km.
 */
public class StepDataObserver implements SingleObserver<Double> {
    public final AchievementActivity activity;

    public StepDataObserver(AchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Registering before any result arrives lets the activity cancel a query that is still
        // running.
        AchievementActivity.getDisposables(activity).add(d);
    }

    @Override
    public void onSuccess(Double distance) {
        AchievementActivity.callShowDistance(activity, distance);
    }

    @Override
    public void onError(Throwable e) {
        // Shown as zero.
        AchievementActivity.callShowDistance(activity, null);
    }
}

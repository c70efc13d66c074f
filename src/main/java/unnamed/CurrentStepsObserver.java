/*
 * Feeds today's stored step count into AchievementActivity's step-day badges, registering the
 * subscription with the activity's disposables.
 */
package unnamed;

import com.norbefen.stepcounter.tracker.achievements.AchievementActivity;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

/**
 * AchievementActivity's step-day badges: today's stored steps.
 */
public class CurrentStepsObserver implements MaybeObserver<DailyStepRecord> {
    public final AchievementActivity activity;

    public CurrentStepsObserver(AchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Adding the subscription to the activity's disposables lets the activity dispose it along
        // with its other work.
        AchievementActivity.getDisposables(activity).add(d);
    }

    @Override
    public void onSuccess(DailyStepRecord today) {
        // Steps come from today's DailyStepRecord.
        AchievementActivity.callShowSteps(activity, today.steps);
    }

    @Override
    public void onError(Throwable e) {
        // A failed read shows 0 steps so the badges still render.
        AchievementActivity.callShowSteps(activity, 0);
    }

    /**
     * An empty result, meaning no record for today, calls nothing on the activity.
     */
    @Override
    public void onComplete() {
    }
}

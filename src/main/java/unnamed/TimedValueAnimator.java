/*
 * A polled float animation: start records the clock, the target and a starting value of 1.0. Each
 * update call before duration elapses sets value to the target scaled by the interpolated fraction
 * of elapsed time.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class TimedValueAnimator {
    public boolean finished = true;
    public Interpolator interpolator = new DecelerateInterpolator();
    public long startTime;
    public float targetValue;
    public long duration = 200;
    public float value;

    public TimedValueAnimator(Context context) {
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public float getValue() {
        return this.value;
    }

    public void start(float targetValue) {
        this.startTime = SystemClock.elapsedRealtime();
        this.targetValue = targetValue;
        this.finished = false;
        this.value = 1.0f;
    }

    public boolean update() {
        if (this.finished) {
            return false;
        }
        long elapsedTime = SystemClock.elapsedRealtime() - this.startTime;
        // The finishing call also returns false, with value set to the target; true means another
        // update is needed.
        if (elapsedTime >= this.duration) {
            this.finished = true;
            this.value = this.targetValue;
            return false;
        }
        // With the default 200 ms, a target of 10 and 100 ms elapsed, the fraction is 0.5, the
        // decelerate curve gives 1−(1−0.5)² = 0.75, and the value is 7.5.
        this.value = this.targetValue * this.interpolator.getInterpolation((1.0f * elapsedTime) / ((float) this.duration));
        return true;
    }
}

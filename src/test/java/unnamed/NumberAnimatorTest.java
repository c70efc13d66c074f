/*
 * Drives NumberAnimator on a TextView from 1000 to 1250 over 1000 ms and records each update value
 * and each end callback through the listener. Frames only run when the test advances the main
 * looper, so the order of start, cancel and idle decides what gets reported.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The water count-up: values run from the start to the end, and a cancelled run never ends. */
@RunWith(RobolectricTestRunner.class)
public class NumberAnimatorTest {

    /**
     * Starts the animator before returning it, so callers can only cancel a run that is already
     * under way.
     */
    private NumberAnimator animate(List<Float> values, List<String> ends) {
        NumberAnimator animator = new NumberAnimator.Builder(new TextView(RuntimeEnvironment.getApplication()))
                .setInterpolator(new DecelerateInterpolator())
                .setRange(1000, 1250)
                .setDuration(1000L)
                .build();
        animator.setListener(new NumberAnimator.Listener() {
            @Override
            public void onAnimationUpdate(float value) {
                values.add(value);
            }

            @Override
            public void onAnimationEnd() {
                ends.add("end");
            }
        });
        animator.start();
        return animator;
    }

    @Test
    public void countsFromStartToEndThenEnds() {
        List<Float> values = new ArrayList<>();
        List<String> ends = new ArrayList<>();
        animate(values, ends);
        // 1500 ms is past the 1000 ms duration, so the run has finished before the asserts read
        // the lists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The first value is taken near the start, hence the 0.5 tolerance; the last value must be
        // exactly 1250.
        assertEquals(1000f, values.get(0), 0.5f);
        assertEquals(1250f, values.get(values.size() - 1), 0f);
        assertEquals(1, ends.size());
    }

    @Test
    public void cancelledRunReportsNoEnd() {
        List<Float> values = new ArrayList<>();
        List<String> ends = new ArrayList<>();
        NumberAnimator animator = animate(values, ends);
        // Cancelled before the looper is advanced, so neither the end callback nor the final value
        // 1250 arrives.
        animator.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(ends.isEmpty());
        assertFalse(values.contains(1250f));
    }
}

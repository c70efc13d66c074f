/*
 * Drives DistanceController with goal choices and distance strings, and records in one list each
 * text or description it pushes to the view, so the assertion checks both the values and their
 * order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The distance goal of the exercise setup: one unit a step, within 0 < d <= 999.9. */
@RunWith(RobolectricTestRunner.class)
public class DistanceControllerTest {
    private final List<String> shown = new ArrayList<>();
    /**
     * The view records only the distance text and the walking description; the other callbacks are
     * left empty.
     */
    private final DistanceController controller = new DistanceController(RuntimeEnvironment.getApplication(), new ExerciseView() {
        @Override public void showExerciseTypePopup() { }
        @Override public void showWalkingDescription() { shown.add("no goal"); }
        @Override public void setExerciseName(String exerciseName) { }
        @Override public void setDistanceText(String distance) { shown.add(distance); }
    });

    @Test
    public void theDistanceGoalStepsByOneUnitAndStaysInRange() {
        // Choosing goal 1 shows the starting distance "1".
        controller.selectGoal(1);
        controller.increaseDistance("2.5");
        // 999.4 + 1 would be 1000.4, so the value stops at 999.9.
        controller.increaseDistance("999.4");
        // 1 - 1 = 0 is outside 0 < d, and nothing is shown for this call; 1.5 - 1 below gives
        // "0.5".
        controller.decreaseDistance("1");
        controller.decreaseDistance("1.5");
        // Goal 0 shows the walking description instead of a distance.
        controller.selectGoal(0);

        assertEquals(List.of("1", "3.5", "999.9", "0.5", "no goal"), shown);
    }
}

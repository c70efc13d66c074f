/*
 * Checks LevelCalculator's arithmetic: each threshold grows by a further 10000 per level, levelFor
 * inverts the thresholds, and rankEntries sorts daily entries by date and keeps a running total.
 * It emits one LevelStep per level reached, carrying that day and that total. LevelTable's
 * distance counts are checked on their own.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * The step levels (G1, G2, ...) the level screens show: the steps each level needs, the level a
 * step total reaches, and the day each level was reached; and the distance levels.
 */
public class LevelCalculatorTest {

    private final LevelCalculator calculator = new LevelCalculator();

    @Test
    public void eachLevelNeedsTenThousandMoreStepsThanTheLastStep() {
        // The threshold of level n is 10000 times 1+2+...+(n-1): level 4 is 10000*(1+2+3) = 60000,
        // and level 10 is 10000*45 = 450000.
        assertEquals(0, calculator.cumulativeThreshold(1));
        assertEquals(10000, calculator.cumulativeThreshold(2));
        assertEquals(30000, calculator.cumulativeThreshold(3));
        assertEquals(60000, calculator.cumulativeThreshold(4));
        assertEquals(450000, calculator.cumulativeThreshold(10));
        // LevelDetailActivity lists these rows: level 1, then levels 2.. up to the count asked
        assertEquals(Arrays.asList(1, 2, 3), new ArrayList<>(calculator.buildThresholds(1, 3).keySet()));
        assertEquals(Integer.valueOf(30000), calculator.buildThresholds(1, 3).get(3));
    }

    @Test
    public void aStepTotalReachesTheHighestLevelWhoseThresholdItMeets() {
        // One step below a threshold stays on the lower level: 29999 is level 2, while exactly
        // 30000 is level 3.
        assertEquals(1, calculator.levelFor(0));
        assertEquals(1, calculator.levelFor(9999));
        assertEquals(2, calculator.levelFor(10000));
        assertEquals(2, calculator.levelFor(29999));
        assertEquals(3, calculator.levelFor(30000));
        assertEquals(10, calculator.levelFor(450000));
    }

    @Test
    public void levelsAreDatedByTheDayTheRunningTotalReachedThem() {
        Date day1 = new Date(1_700_000_000_000L);
        Date day2 = new Date(day1.getTime() + 86_400_000L);
        Date day3 = new Date(day2.getTime() + 86_400_000L);
        // days come in any order; they are taken oldest first
        List<RankedEntry> days = new ArrayList<>(Arrays.asList(
                new RankedEntry(day3, 20000), new RankedEntry(day1, 6000), new RankedEntry(day2, 5000)));

        // Taken oldest first: day1 gives 6000 (total 6000, level 1), day2 gives 5000 (total 11000,
        // past 10000 for level 2), and day3 gives 20000 (total 31000, past 30000 for level 3).
        List<LevelStep> levels = calculator.rankEntries(days);

        assertEquals(3, levels.size());
        assertEquals(1, levels.get(0).level);
        assertEquals(day1, levels.get(0).achievedDate);
        assertEquals(2, levels.get(1).level);
        assertEquals(day2, levels.get(1).achievedDate);
        // steps holds the running total on the day the level was reached, not that day's own
        // count.
        assertEquals(11000, levels.get(1).steps);
        assertEquals(3, levels.get(2).level);
        assertEquals(day3, levels.get(2).achievedDate);
        assertEquals(31000, levels.get(2).steps);
    }

    @Test
    public void distanceLevelsCountTheTableValuesTheTotalDistanceReached() {
        LevelTable table = new LevelTable();
        assertEquals(0, table.countNotGreaterThan(5));
        // A total equal to a table value counts that value: 157 gives 3, and valueAt(3) is 157.
        assertEquals(3, table.countNotGreaterThan(157));
        assertEquals(8, table.countNotGreaterThan(50000));
        assertEquals(157, table.valueAt(3));
        assertEquals(0, table.valueAt(9));
    }
}

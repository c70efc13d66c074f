/*
 * Gets a fresh AppPreferences for each test by clearing the singleton before and after, then
 * drives setters and reads the values back. One test pins the rate-prompt outcomes for several
 * type and trigger pairs and the increment latch; the other checks defaults and that setters and
 * getters meet on the same keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store's rules: the rate prompt schedule and its latch, counters that must read back. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private AppPreferences prefs;

    @Before
    public void setUp() {
        AppPreferences.instance = null;
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The store keeps the first Context it gets; later tests must not read this test's files. */
    @After
    public void forgetStore() {
        AppPreferences.instance = null;
    }

    @Test
    public void ratePromptScheduleAndLatch() {
        // Traced cases: type 1 prompts with trigger 5 but not with 7, type 2 prompts with trigger
        // 7, and type 0 with trigger 0 does not prompt.
        prefs.setTypeRateApp(1);
        prefs.setRateCountTrigger(5);
        assertTrue(prefs.shouldRateApp());
        prefs.setRateCountTrigger(7);
        assertFalse(prefs.shouldRateApp());
        prefs.setTypeRateApp(2);
        assertTrue(prefs.shouldRateApp());
        prefs.setTypeRateApp(0);
        prefs.setRateCountTrigger(0);
        assertFalse(prefs.shouldRateApp());

        // Two calls raise the count only once: the first call sets the latch, and the second is
        // ignored until it is cleared.
        prefs.incrementRateCountOnce();
        prefs.incrementRateCountOnce();
        assertEquals(1, prefs.getCountRateTrigger());
        // Clearing the latch lets the next call count again, taking the count from 1 to 2.
        prefs.setRateCountTriggered(false);
        prefs.incrementRateCountOnce();
        assertEquals(2, prefs.getCountRateTrigger());
    }

    @Test
    public void valuesReadBackUnderTheirKeys() {
        // The setter and getter have different names, so this pins that both use one key: 0 before
        // any write, 2 after.
        assertEquals(0, prefs.getCreateShortcutRunEx());
        prefs.setCreateShortcutRun(2);
        assertEquals(2, prefs.getCreateShortcutRunEx());

        // Defaults on a fresh store: goal 6000 steps, step counting on, fit off, metric units.
        assertEquals(6000, prefs.getGoalStep());
        assertTrue(prefs.isEnableCountStep());
        assertFalse(prefs.isEnableFit());
        prefs.setEnableFit(true);
        assertTrue(prefs.isEnableFit());
        assertTrue(prefs.isUnitMetric());
    }
}

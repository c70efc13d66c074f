package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The interstitials' frequency cap: a placement's cap in seconds since its last show, per key. */
@RunWith(RobolectricTestRunner.class)
public class CappingStoreTest {

    @Test
    public void aShowBlocksItsOwnKeyUntilTheCapHasPassed() {
        CappingStore store = new CappingStore(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        assertTrue(store.isAllowed("it_statistic_capping", 60));

        store.setLastShown("it_statistic_capping", now);
        assertFalse(store.isAllowed("it_statistic_capping", 60));
        // a cap of 0 never blocks, and other placements keep their own time
        assertTrue(store.isAllowed("it_statistic_capping", 0));
        assertTrue(store.isAllowed("it_drink_capping", 60));

        store.setLastShown("it_statistic_capping", now - 61_000L);
        assertTrue(store.isAllowed("it_statistic_capping", 60));
    }
}

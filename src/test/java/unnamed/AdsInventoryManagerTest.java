package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norbefen.stepcounter.tracker.ads.inventory.AdsInventoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad inventory the placements read: items parsed from JSON onto AdsInventoryItem, whose own
 * defaults fill what an item leaves out.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsInventoryManagerTest {

    @Test
    public void itemsKeepTheirDefaultsAndAnExplicitNullCap() {
        AdsInventoryManager inventory = new AdsInventoryManager();
        assertTrue(inventory.load("[{\"name\":\"it_drink\",\"when\":\"after\"},"
                + "{\"name\":\"it_history\",\"active\":false,\"an\":\"admob\",\"when\":\"before\",\"cap\":null},"
                + "{\"an\":\"admob\"}]"));

        AdsInventoryItem drink = inventory.getItem("it_drink");
        assertTrue(drink.isActive());
        assertEquals("adx", drink.getAn());
        assertEquals("after", drink.getWhen());
        assertEquals(Integer.valueOf(0), drink.getCap());

        // a null cap stays null: the placements read it as "not allowed"
        AdsInventoryItem history = inventory.getItem("it_history");
        assertFalse(history.isActive());
        assertNull(history.getCap());

        // an item without a name is dropped; a placement the inventory lacks gets the shared empty item
        assertEquals(2, inventory.items.size());
        assertSame(AdsInventoryItem.empty, inventory.getItem("inv_native_home"));
    }

    @Test
    public void brokenJsonLeavesTheInventoryAsItWas() {
        AdsInventoryManager inventory = new AdsInventoryManager();
        inventory.load("[{\"name\":\"it_splash\",\"when\":\"before\",\"cap\":30}]");

        assertFalse(inventory.load("[{\"name\":\"it_splash\",\"cap\":"));

        assertEquals(Integer.valueOf(30), inventory.getItem("it_splash").getCap());
    }

    @Test
    public void defaultInventoryCoversEveryInterstitialTheScreensAskFor() {
        AdsInventoryManager inventory = new AdsInventoryManager();
        assertTrue(inventory.load(AdsInventoryManager.DEFAULT_INVENTORY));
        for (String name : new String[]{"it_splash", "it_statistic", "it_history", "it_drink", "it_exercise",
                "it_history_item", "inv_inter_result"}) {
            AdsInventoryItem item = inventory.getItem(name);
            assertEquals(name, item.getName());
            assertFalse(name, item.getWhen().isEmpty());
        }
    }
}

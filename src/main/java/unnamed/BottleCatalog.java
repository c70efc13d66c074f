package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The preset bottles of the older drink tab, in the order migrateData lists them: a bottle's
 * position is its id and icon index, and the stored bottle choice is a position in this list.
 */
public class BottleCatalog {
    public static final int[] CAPACITIES = {300, 600, 500, 100, 150, 200, 250, 150, 180};

    public static List<BottleType> getBottles(boolean isDefault) {
        List<BottleType> bottles = new ArrayList<>();
        for (int i = 0; i < CAPACITIES.length; i++) {
            BottleType bottle = new BottleType(i, CAPACITIES[i], isDefault);
            bottle.id = i;
            bottles.add(bottle);
        }
        return bottles;
    }
}

package unnamed;

/**
 * The picture of a preset bottle: the cup picture of its preset size.
 */
public class BottleIconMapper {

    public static int getIconRes(int icon) {
        return UnitConverter.getCupIconRes(BottleCatalog.CAPACITIES[icon]);
    }
}

package unnamed;

/**
 * A bottle of the old drink tab (table bottle_type): its icon index and capacity in ml.
 */
public class BottleType {
    public int id;
    public int bIcon;
    public int capacity;
    public boolean isDefault;

    public BottleType() {
    }

    public BottleType(int bIcon, int capacity, boolean isDefault) {
        this.bIcon = bIcon;
        this.capacity = capacity;
        this.isDefault = isDefault;
    }
}

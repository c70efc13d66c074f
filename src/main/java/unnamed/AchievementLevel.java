package unnamed;

/**
 * One achievement of the Personal tab's PlaceHolderView grid (personal/adapter/AchItemAdapter):
 * its level type, which picks the icon, and whether it is unlocked.
 */
public class AchievementLevel {
    public int type;
    public boolean unlocked;
}

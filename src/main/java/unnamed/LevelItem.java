package unnamed;

/**
 * A row of a level list: the level, its text, whether it is reached and the date it was reached.
 */
public class LevelItem {
    public int level;
    public String title;
    public boolean achieved;
    public String date;
}

package unnamed;

import java.util.Date;

/**
 * One day's steps for the level history (LevelCalculator.rankEntries): the day is the sort key,
 * the steps are its weight.
 */
public class RankedEntry {
    public Date key;
    public int weight;

    public RankedEntry(Date key, int weight) {
        this.key = key;
        this.weight = weight;
    }
}

/*
 * Reaching level n takes 5000·n·(n−1) points (0, 0, 10000, 30000, 60000 for levels 0 to 4). The
 * class maps point totals to levels, builds threshold tables, and walks key-sorted entries, adding
 * their weights to record which entry reached each level. Every public method goes through
 * cumulativeThreshold.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LevelCalculator {
    /**
     * Keys are 1, then offset+1 through offset+limit−1: offset 5, limit 3 gives {1:0, 6:150000,
     * 7:210000}. Offset 0 repeats key 1, which keeps its first position. Limit ≤ 0 gives an empty
     * map.
     */
    public Map<Integer, Integer> buildThresholds(int offset, int limit) {
        final Map<Integer, Integer> thresholds = new LinkedHashMap<>();

        int level = 1;
        for (int step = 1; step <= limit; step++) {
            thresholds.put(level, cumulativeThreshold(level));
            level = offset + step;
        }
        return thresholds;
    }

    /**
     * Recursion depth equals level, and results overflow int past level 655.
     */
    public int cumulativeThreshold(int level) {
        if (level < 1) return 0;
        if (level == 2) return 10000;
        return 10000 * (level - 1) + cumulativeThreshold(level - 1);
    }

    /**
     * Returns the highest level whose threshold the points reach: 0 to 9999 gives 1, 10000 gives
     * 2, and a negative total gives −1.
     */
    public int levelFor(int points) {
        int level = 0;
        int threshold = cumulativeThreshold(level);
        while (points >= threshold) {
            level++;
            threshold = cumulativeThreshold(level);
        }
        return level - 1;
    }

    public List<LevelStep> rankEntries(List<RankedEntry> entries) {
        // Sorts the caller's list in place; a comparison that throws counts as equal, and the
        // stable sort keeps equal entries in input order.
        Collections.sort(entries, new Comparator<RankedEntry>() {
            public int compare(RankedEntry a, RankedEntry b) {
                try {
                    return a.key.compareTo(b.key);
                } catch (Exception e) {
                    return 0;
                }
            }
        });

        final List<LevelStep> ranked = new LinkedList<>();
        int accumulated = 0;
        int level = 1;
        int threshold = cumulativeThreshold(level);

        // The first entry records level 1 at 0 and still counts toward level 2. An entry records
        // every level its running total passes.
        for (RankedEntry entry : entries) {
            if (level == 1) {
                ranked.add(new LevelStep(level, entry.key, 0));
                level++;
                threshold = cumulativeThreshold(level);
            }

            accumulated += entry.weight;
            while (accumulated >= threshold) {
                ranked.add(new LevelStep(level, entry.key, accumulated));
                level++;
                threshold = cumulativeThreshold(level);
            }
        }

        return ranked;
    }
}

package unnamed;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Table of the exp needed for each level.
 * */
public class LevelTable {

    public final List<Integer> LEVEL_TABLE = Arrays.asList(10, 42, 157, 344, 1407, 2400, 8850, 40075);
    public final int size = LEVEL_TABLE.size();

    /**
     * Get the table entries from a start index to the end of the table.
     * @param fromLevel start
     * @param toLevel must not exceed the entries left after fromLevel
     * @return map of level to exp
     * */
    public Map<Integer, Integer> entriesFrom(int fromLevel, int toLevel) {
        Map<Integer, Integer> levels = new LinkedHashMap<>();
        // Out of range gives an empty map. toLevel only gates the call and never limits how many
        // entries come back.
        if (fromLevel > size || toLevel > size - fromLevel) {
            return levels;
        }
        for (int i = fromLevel; i < size; i++) {
            // Keys are 1-based levels. For example, fromLevel 2 gives {3=157, 4=344, ...} through
            // the last entry.
            levels.put(i + 1, LEVEL_TABLE.get(i));
        }
        return levels;
    }

    public int getSize() {
        return size;
    }

    /**
     * Obtain the minimum exp to reach that level
     * @param level the level according to the table
     * @return exp
     * */
    public int valueAt(int level) {
        // Levels outside 1..size give 0 rather than throwing.
        if (level < 1 || level > size) {
            return 0;
        }
        return LEVEL_TABLE.get(level - 1);
    }

    /**
     * Return the level according to exp
     * @param exp exp
     * @return int level
     * */
    public int countNotGreaterThan(double exp) {
        int level = 0;
        for (int i = 0; i < size; i ++) {
            // Counts the leading thresholds not above exp, assuming the table ascends. For
            // example, exp 157 gives 3 and exp 5 gives 0.
            if (LEVEL_TABLE.get(i) > exp) {
                break;
            }
            level++;
        }
        return level;
    }
}

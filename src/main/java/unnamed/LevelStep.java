package unnamed;

import java.util.Date;

/**
 * A step level reached: the level, the day it was reached and the total steps by that day.
 */
public class LevelStep {
    public int level;
    public Date achievedDate;
    public int steps;

    public LevelStep(int level, Date achievedDate, int steps) {
        this.level = level;
        this.achievedDate = achievedDate;
        this.steps = steps;
    }
}

package unnamed;

import android.content.Context;

import com.norbefen.stepcounter.tracker.achievements.model.DailyExerciseCount;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The achievements: the daily step thresholds of the six step-day badges, and the six exercise
 * rewards (flags 0..5 in AppPreferences), earned by exercising on enough days of a recent span.
 */
public class AchievementHelper {

    public static final List<Integer> STEP_DAY_LEVELS = Arrays.asList(3000, 5000, 7000, 10000, 15000, 20000);
    /** Per reward: the days of the span, all of which need an exercise, and its activity (-1 any). */
    public static final int[] REWARD_DAYS = {3, 10, 10, 10, 10, 30};
    public static final int[] REWARD_ACTIVITY = {-1, -1, 2, 0, 1, 1};

    public Context context;

    public AchievementHelper() {
    }

    public AchievementHelper(Context context) {
        this.context = context;
    }

    /**
     * The daily steps each step-day badge needs, lowest first.
     */
    public List<Integer> getLevels() {
        return STEP_DAY_LEVELS;
    }

    /**
     * How many of the thresholds the day's steps reach.
     */
    public int getAchievementLevel(List<Integer> levels, int steps) {
        int count = 0;
        for (int level : levels) {
            if (steps >= level) {
                count++;
            }
        }
        return count;
    }

    /**
     * Checks the first reward not earned yet (in order 0 to 5); when every day of its span holds an
     * exercise it is earned, saved, and announced with ActionEvent(23) (reward 3 is not announced).
     * A stored map missing one of the six flags is left alone.
     */
    public void checkAchievements() {
        AppPreferences settings = AppPreferences.getInstance(context);
        Map<Integer, Integer> flags = settings.getExerciseAchievements();
        if (flags == null || flags.isEmpty()) {
            flags = AvatarPlaceholder.createDefaultMap();
        }
        for (int i = 0; i < REWARD_DAYS.length; i++) {
            if (flags.get(i) == null) {
                return;
            }
        }
        ExerciseRepository repository = ExerciseRepository.getInstance(context);
        for (int i = 0; i < REWARD_DAYS.length; i++) {
            if (flags.get(i) != 0) {
                continue;
            }
            List<DailyExerciseCount> days = REWARD_ACTIVITY[i] < 0
                    ? repository.getRecentDailyCounts(REWARD_DAYS[i])
                    : repository.getDailyCountsForDays(REWARD_ACTIVITY[i], REWARD_DAYS[i]);
            if (days == null || days.size() < REWARD_DAYS[i]) {
                return;
            }
            flags.put(i, 1);
            settings.saveExerciseAchievements(flags);
            if (i != 3) {
                EventBus.getDefault().post(new ActionEvent(23));
            }
            return;
        }
    }
}

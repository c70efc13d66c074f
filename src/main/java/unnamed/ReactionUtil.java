package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;
import com.norbefen.stepcounter.tracker.newsfeed.model.PaceSplitsModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.Single;

/**
 * The six reactions (0 like, 1 love, 2 haha, 3 wow, 4 sad, 5 angry; -1 none) as icon, color and
 * name, the title of an exercise post, and the pace splits of a workout.
 */
public final class ReactionUtil {

    public static final int[] ICONS = {R.drawable.iw, R.drawable.is, R.drawable.it, R.drawable.iv, R.drawable.iu, R.drawable.ix};
    public static final int[] NAMES = {R.string.qr, R.string.qn, R.string.qo, R.string.qs, R.string.qq, R.string.qt};
    public static final int[] COLORS = {R.color.reaction_like, R.color.reaction_love, R.color.reaction_haha,
            R.color.reaction_wow, R.color.reaction_sad, R.color.reaction_angry};

    private ReactionUtil() {
    }

    public static boolean isReaction(int type) {
        return type >= 0 && type < ICONS.length;
    }

    public static int getReactionIcon(int type) {
        return isReaction(type) ? ICONS[type] : R.drawable.ic_reaction_none;
    }

    public static int getReactionColor(Context context, int type) {
        return ContextCompat.getColor(context, isReaction(type) ? COLORS[type] : R.color.jz);
    }

    /** With no reaction the button reads "Like". */
    public static String getReactionName(Context context, int type) {
        return context.getString(isReaction(type) ? NAMES[type] : R.string.qr);
    }

    /** "Morning run" and the like, from the activity (0 walk, 1 run, 2 cycle, 4 treadmill) and its hour. */
    public static String getActivityName(Context context, int activity, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int part = hour >= 5 && hour < 12 ? R.string.feed_part_morning : hour >= 12 && hour < 17
                ? R.string.feed_part_afternoon : hour >= 17 && hour < 21 ? R.string.feed_part_evening : R.string.feed_part_night;
        int name;
        switch (activity) {
            case 1:
                name = R.string.feed_activity_run;
                break;
            case 2:
                name = R.string.feed_activity_cycle;
                break;
            case 4:
                name = R.string.feed_activity_treadmill;
                break;
            default:
                name = R.string.feed_activity_walk;
                break;
        }
        return context.getString(R.string.feed_activity_title, context.getString(part), context.getString(name));
    }

    /** A screen that is closing takes no more requests. */
    public static boolean isRestricted(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * One split per km (or mile) of the workout's step points, the last one partial: distance is
     * where the split ends (in km or miles), timePerPace the seconds it took per km or mile, speed
     * the km or miles an hour, elevation the height at its end, heartRate its average.
     */
    public static Single<List<PaceSplitsModel>> getPaceSplits(Context context, ExerciseHistory history) {
        final boolean metric = AppPreferences.getInstance(context).isUnitMetric();
        return Single.fromCallable(() -> splits(history.stepPointList, metric ? 1000.0 : 1609.344));
    }

    public static List<PaceSplitsModel> splits(List<StepPoint> points, double unit) {
        List<PaceSplitsModel> result = new ArrayList<>();
        if (points == null || points.isEmpty()) return result;
        double startDistance = 0;
        long startTime = 0;
        int heartSum = 0;
        int heartCount = 0;
        StepPoint last = null;
        for (StepPoint point : points) {
            last = point;
            if (point.heartRate > 0) {
                heartSum += point.heartRate;
                heartCount++;
            }
            if (point.totalDistanceMet - startDistance >= unit) {
                result.add(split(point, startDistance, startTime, unit, heartSum, heartCount));
                startDistance += unit;
                startTime = point.totalActiveTimeInSecond;
                heartSum = 0;
                heartCount = 0;
            }
        }
        if (last.totalDistanceMet - startDistance > 1) {
            result.add(split(last, startDistance, startTime, unit, heartSum, heartCount));
        }
        return result;
    }

    public static PaceSplitsModel split(StepPoint end, double startDistance, long startTime, double unit, int heartSum, int heartCount) {
        PaceSplitsModel model = new PaceSplitsModel();
        double length = Math.min(end.totalDistanceMet - startDistance, unit) / unit;
        long seconds = Math.max(0, end.totalActiveTimeInSecond - startTime);
        model.distance = startDistance / unit + length;
        model.timePerPace = Math.round(seconds / length);
        model.speed = seconds > 0 ? length * 3600.0 / seconds : 0;
        model.elevation = end.elevationInMeters;
        model.heartRate = heartCount > 0 ? heartSum / heartCount : 0;
        return model;
    }
}

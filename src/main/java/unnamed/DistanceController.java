package unnamed;

import android.content.Context;

import com.norbefen.stepcounter.tracker.R;

import java.util.Locale;

/**
 * The goal of the setup screen: no goal (0) or a distance goal (1), whose distance the plus and
 * minus buttons move by one unit within 0 < d <= 999.9.
 */
public class DistanceController {

    public static final double MAX_DISTANCE = 999.9;

    public Context context;
    public ExerciseView view;

    public DistanceController(Context context, ExerciseView view) {
        this.context = context;
        this.view = view;
    }

    public void showGoalOptions() {
        view.showExerciseTypePopup();
    }

    public void selectGoal(int position) {
        if (position == 1) {
            view.setExerciseName(context.getString(R.string.vm));
            view.setDistanceText(format(1));
        } else {
            view.setExerciseName(context.getString(R.string.vl));
            view.showWalkingDescription();
        }
    }

    public void increaseDistance(String distance) {
        view.setDistanceText(format(Math.min(parse(distance) + 1, MAX_DISTANCE)));
    }

    /** One unit less, unless that leaves nothing. */
    public void decreaseDistance(String distance) {
        double value = parse(distance) - 1;
        if (value > 0) {
            view.setDistanceText(format(value));
        }
    }

    public static double parse(String distance) {
        try {
            return Double.parseDouble(distance);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** "5" for whole numbers, else one decimal: "2.5". */
    public static String format(double distance) {
        double rounded = Math.round(distance * 10) / 10.0;
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.format(Locale.US, "%.1f", rounded);
    }
}

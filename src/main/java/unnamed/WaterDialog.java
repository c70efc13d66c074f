package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.norbefen.stepcounter.tracker.R;

/**
 * The home tab's once-a-day notice that today's step goal is reached (HomePresenter decides when,
 * StepHomeFragment.showGoalReachedDialog shows it), with the day's steps and an OK button.
 */
public class WaterDialog extends BaseDialog<Context> {

    public final TextView tvSteps;

    public WaterDialog(Context context) {
        super(context, R.layout.dialog_goal_reached);
        tvSteps = rootView.findViewById(R.id.tv_goal_reached_steps);
        rootView.findViewById(R.id.tv_goal_reached_ok).setOnClickListener(v -> dismiss());
    }

    /**
     * The steps of the day the goal was reached. The flag is the caller's own: the home passes
     * false and the notice reads the same either way.
     */
    public WaterDialog setData(int steps, boolean flag) {
        tvSteps.setText(owner.getString(R.string.goal_reached_steps, DistanceFormatter.formatNumber(steps)));
        return this;
    }
}

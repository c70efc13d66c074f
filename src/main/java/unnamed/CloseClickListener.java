/*
 * Sends a debounced close tap either to ExerciseResultActivity.clickClose or to
 * RankLevelDialog.onViewClicked, depending on which constructor built the listener.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.exercise.result.ExerciseResultActivity;
import com.norbefen.stepcounter.tracker.exercise.result.ExerciseResultActivity_ViewBinding;
import com.norbefen.stepcounter.tracker.ranking.dialog.RankLevelDialog;
import com.norbefen.stepcounter.tracker.ranking.dialog.RankLevelDialog_ViewBinding;

/**
 * A close button (debounced): ExerciseResultActivity.clickClose or RankLevelDialog.onViewClicked.
 */
public class CloseClickListener extends DebouncingOnClickListener {

    public final ExerciseResultActivity exerciseResult;
    public final RankLevelDialog rankLevel;

    /**
     * Each constructor sets exactly one target and leaves the other null; doClick relies on that
     * to choose.
     */
    public CloseClickListener(ExerciseResultActivity_ViewBinding binding, ExerciseResultActivity target) {
        this.exerciseResult = target;
        this.rankLevel = null;
    }

    public CloseClickListener(RankLevelDialog_ViewBinding binding, RankLevelDialog target) {
        this.exerciseResult = null;
        this.rankLevel = target;
    }

    @Override
    public void doClick(View v) {
        // A null exerciseResult means the listener came from the RankLevelDialog constructor.
        if (exerciseResult != null) {
            exerciseResult.clickClose();
        } else {
            rankLevel.onViewClicked();
        }
    }
}

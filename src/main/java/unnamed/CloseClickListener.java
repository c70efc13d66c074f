package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.ranking.dialog.RankLevelDialog;
import com.norbefen.stepcounter.tracker.ranking.dialog.RankLevelDialog_ViewBinding;

/**
 * RankLevelDialog's close button (debounced): RankLevelDialog.onViewClicked.
 */
public class CloseClickListener extends DebouncingOnClickListener {

    public final RankLevelDialog_ViewBinding binding;
    public final RankLevelDialog target;

    public CloseClickListener(RankLevelDialog_ViewBinding binding, RankLevelDialog target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClicked();
    }
}

/*
 * Sends debounced clicks on AchievementActivity's level card to its clickLevelTop method. The base
 * class filters out quick repeat clicks, and the clicked view is not passed on.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.achievements.AchievementActivity;
import com.norbefen.stepcounter.tracker.achievements.AchievementActivity_ViewBinding;

/**
 * AchievementActivity's level card (debounced): AchievementActivity.clickLevelTop.
 */
public class LevelTopClickListener extends DebouncingOnClickListener {

    public final AchievementActivity_ViewBinding binding;
    public final AchievementActivity target;

    public LevelTopClickListener(AchievementActivity_ViewBinding binding, AchievementActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.clickLevelTop();
    }
}

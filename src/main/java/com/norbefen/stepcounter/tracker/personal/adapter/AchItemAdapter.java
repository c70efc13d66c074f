/*
 * Holds one achievement level and the ImageView it is drawn into. onResolve picks the icon by
 * level type, then shows it plainly when unlocked and with the locked style otherwise.
 */
package com.norbefen.stepcounter.tracker.personal.adapter;

import android.widget.ImageView;

import unnamed.AvatarPlaceholder;
import unnamed.AchievementLevel;

public class AchItemAdapter {

    public ImageView ivAch;

    public AchievementLevel levelModel;

    public AchItemAdapter(AchievementLevel levelModel) {
        this.levelModel = levelModel;
    }

    public void onResolve() {
        // With no model, the method returns before touching ivAch, so the view keeps its previous
        // image.
        if (levelModel == null) return;

        //  podešavanje slike prema tipu nivoa
        ivAch.setImageResource(AvatarPlaceholder.getLevelIcon(levelModel.type));

        //  normalan prikaz za otključane
        if (levelModel.unlocked) {
            ivAch.clearColorFilter();
            ivAch.setAlpha(1f);
        }
        //  zaključano stanje
        else {
            AvatarPlaceholder.applyLockedStyle(ivAch);
        }
    }
}

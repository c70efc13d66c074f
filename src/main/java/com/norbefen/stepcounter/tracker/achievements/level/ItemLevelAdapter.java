/*
 * Holds one level item's view references, position and LevelModel, and renders them in onResoled.
 * The binders fill the view fields and the position before they call onResoled.
 */
package com.norbefen.stepcounter.tracker.achievements.level;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbefen.stepcounter.tracker.R;

import unnamed.AvatarPlaceholder;
import androidx.core.content.ContextCompat;
import unnamed.LevelConverter;
import unnamed.LevelModel;

public class ItemLevelAdapter {
    public ImageView ivBgLevel;
    public TextView tvValueLevel;
    public ImageView ivLock;
    public TextView tvNameLevel;
    public TextView tvTimeComplete;

    public final Context context;
    /**
     * Set by the binders before each render; it picks the background variant and the first-item
     * label.
     */
    public int position;
    public LevelModel levelModel;

    public ItemLevelAdapter(Context context, LevelModel levelModel) {
        this.context = context;
        this.levelModel = levelModel;
    }

    public void onResoled() {
        // A null model returns before any view is touched, so the views keep whatever they showed
        // before.
        if (levelModel == null) return;
        LevelConverter levelConverter = new LevelConverter();
        tvValueLevel.setText(String.valueOf(levelModel.value));
        // Background icons cycle through six variants
        int itemIndex = position % 6;
        // For example, position 8 gives index 2, the same background as position 2.
        ivBgLevel.setImageResource(AvatarPlaceholder.getLevelBackground(itemIndex));

        // Position 0 always uses a string resource. For other positions, if convert returns the
        // int 12500, integer division gives 12 and the label reads 12K.
        String name = position == 0 ? context.getString(R.string.ku) : String.format("%sK", levelConverter.convert(levelModel.value) / 1000);
        tvNameLevel.setText(name);
        ivLock.setVisibility(levelModel.unlocked ? View.GONE : View.VISIBLE);
        if (levelModel.unlocked) {
            tvTimeComplete.setVisibility(View.VISIBLE);
            tvTimeComplete.setText(levelModel.completeTime);
            tvNameLevel.setTextColor(ContextCompat.getColor(context, R.color.cm));
            // Resets any color filter and transparency left on this ImageView, so an unlocked
            // level never shows earlier styling.
            ivBgLevel.clearColorFilter();
            ivBgLevel.setAlpha(1f);
        } else {
            tvNameLevel.setTextColor(ContextCompat.getColor(context, R.color.av));
            tvTimeComplete.setVisibility(View.GONE);
            AvatarPlaceholder.applyLockedStyle(ivBgLevel);
        }
    }
}

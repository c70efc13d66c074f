/*
 * Holds one distance level's model and its bound views and renders them. A binder fills the public
 * view fields. onResoled then sets the level name and icon and a goal text in km or miles, chosen
 * by the unit preference, and styles the icon as locked when needed. Clicks reach the listener
 * only for unlocked levels.
 */
package com.norbefen.stepcounter.tracker.achievements.level;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbefen.stepcounter.tracker.R;

import unnamed.AvatarPlaceholder;
import unnamed.AppPreferences;
import unnamed.DistanceConverter;
import unnamed.DistanceModel;

public class ItemDistanceLevelAdapter {
  public static interface ClickListener {
    void onItemClick(DistanceModel distanceModel);
  }

  public TextView tvNameLevel;

  public ImageView ivLevel;

  public TextView tvGoalLevel;

  public final Context context;

  public ClickListener listener;

  public DistanceModel distanceModel;

  public int position;

  public ItemDistanceLevelAdapter(Context context, DistanceModel distanceModel, ClickListener listener) {
    this.context = context;
    this.distanceModel = distanceModel;
    this.listener = listener;
  }

  public void clickItemDistance() {
      // All three checks must pass; a locked level, a null model or a missing listener makes the
      // click a no-op.
      if (listener != null && distanceModel != null && distanceModel.unlocked){
          listener.onItemClick(distanceModel);
      }
  }

  public void onResoled() {
    if (distanceModel == null) {
      return;
    } else {
        // The view fields are not null-checked, so bindViews must have set them before this runs;
        // only the model is checked.
        tvNameLevel.setText(AvatarPlaceholder.getLevelName(context, distanceModel.level));

        ivLevel.setImageResource(AvatarPlaceholder.getLevelIcon(distanceModel.level));

        DistanceConverter converter = new DistanceConverter();
        int quoteGoal = converter.getGoalDistance(distanceModel.level);

        boolean userMetric = AppPreferences.getInstance(context).isUnitMetric();

        final String metric = userMetric ? context.getString(R.string.kj) : context.getString(R.string.kn);
        // non-metric users see the goal converted to miles
        final String p = userMetric ? String.valueOf(quoteGoal)
                : String.format("%.2f", quoteGoal * .621371192D);

        // Goal text p fills the first argument of f5 and the unit label the second. For example, a
        // goal of 10 with non-metric units gives 10 * 0.621371192 = 6.21371192, formatted as
        // "6.21"; String.format uses the default locale, so the decimal separator can differ.
        tvGoalLevel.setText(context.getString(R.string.f5, p, metric));

        // Clearing the filter and restoring full alpha undoes any earlier styling on the same
        // ImageView, such as from an earlier locked bind.
        if (distanceModel.unlocked) {
            ivLevel.clearColorFilter();
            ivLevel.setAlpha(1f);
        } else {
            AvatarPlaceholder.applyLockedStyle(ivLevel);
        }
    }
  }
}

/*
 * Wires one achievement-step row to its holder: the constructor finds five required child views by
 * id, stores them in the holder's fields, and makes a tap on the row root call the holder's
 * clickItem. ButterKnife.bind in the holder constructor creates this object, and unbind undoes
 * each of these steps.
 */
package com.norbefen.stepcounter.tracker.achievements.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class AchievementStepAdapter$AchievementStepHolder_ViewBinding implements Unbinder {
  public AchievementStepAdapter.AchievementStepHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  public View itemRootView;

  public AchievementStepAdapter$AchievementStepHolder_ViewBinding(
      final AchievementStepAdapter.AchievementStepHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the row layout lacks the id or the view has another
    // type, so the layout and the holder fields must change together.
    target.ivAch = Utils.findRequiredViewAsType(source, R.id.iv_item_step_day, "field 'ivAch'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_item_step_value, "field 'tvValue'", TextView.class);
    target.tvBadgeAchievement = Utils.findRequiredViewAsType(source, R.id.tv_badge_achievement, "field 'tvBadgeAchievement'", TextView.class);
    target.viewBadge = Utils.findRequiredViewAsType(source, R.id.view_badge, "field 'viewBadge'", ViewGroup.class);
    target.tv_plus = Utils.findRequiredViewAsType(source, R.id.tv_plus, "field 'tv_plus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_item_step_root, "method 'clickItem'");
    itemRootView = view;
    // With a debouncing listener, a second tap that arrives before the main thread has handled the
    // first does not call clickItem again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickItem();
      }
    });
  }

  @Override
  public void unbind() {
    AchievementStepAdapter.AchievementStepHolder target = this.target;
    // target is nulled just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAch = null;
    target.tvValue = null;
    target.tvBadgeAchievement = null;
    target.viewBadge = null;
    target.tv_plus = null;

    itemRootView.setOnClickListener(null);
    itemRootView = null;
  }
}

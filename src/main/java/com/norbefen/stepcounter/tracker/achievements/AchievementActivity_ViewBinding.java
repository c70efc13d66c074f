/*
 * Connects AchievementActivity to its layout: the constructor looks up each required view in the
 * source view, casts it, and assigns it to the activity's public fields. The constructor also
 * wires the level-top view's click to a LevelTopClickListener that holds this binding and the
 * activity. unbind reverses this by clearing the fields and the click listener, and it may be
 * called only once.
 */
package com.norbefen.stepcounter.tracker.achievements;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrevel.nativead.MatrixNativeAdView;
import com.mindorks.placeholderview.PlaceHolderView;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.LevelTopClickListener;

public class AchievementActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings have already
   * been released.
   */
  public AchievementActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  public View viewLevelTop;

  public AchievementActivity_ViewBinding(final AchievementActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a view that is missing or has a different type makes the
    // constructor fail, and the quoted text names the field in that error.
    target.toolbarAchievement = Utils.findRequiredViewAsType(source, R.id.toolbar_achievement, "field 'toolbarAchievement'", Toolbar.class);
    target.ivPersonalAvatar = Utils.findRequiredViewAsType(source, R.id.iv_personal_avatar, "field 'ivPersonalAvatar'", CircleImageView.class);
    target.tvAchStepCurrent = Utils.findRequiredViewAsType(source, R.id.tv_ach_step_current, "field 'tvAchStepCurrent'", CustomTextView.class);
    target.placeHolderStep = Utils.findRequiredViewAsType(source, R.id.place_holder_step_level, "field 'placeHolderStep'", PlaceHolderView.class);
    target.holderDistanceAch = Utils.findRequiredViewAsType(source, R.id.holder_distance_ach, "field 'holderDistanceAch'", PlaceHolderView.class);
    target.tvDistanceCompleted = Utils.findRequiredViewAsType(source, R.id.tv_distance_completed, "field 'tvDistanceCompleted'", TextView.class);
    target.ivPersonalFrame = Utils.findRequiredViewAsType(source, R.id.iv_personal_frame, "field 'ivPersonalFrame'", ImageView.class);
    target.pbLevel = Utils.findRequiredViewAsType(source, R.id.seek_bar_level, "field 'pbLevel'", ProgressBar.class);
    target.tvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_ach_level, "field 'tvCurrentLevel'", TextView.class);
    target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_ach_level_max, "field 'tvNextLevel'", TextView.class);
    target.tvMissing = Utils.findRequiredViewAsType(source, R.id.tv_ach_step_level, "field 'tvMissing'", TextView.class);
    target.layoutAdContainer = Utils.findRequiredViewAsType(source, R.id.layout_ad_achievement, "field 'layoutAdContainer'", MatrixNativeAdView.class);
    view = Utils.findRequiredView(source, R.id.view_level_top, "method 'clickLevelTop'");
    viewLevelTop = view;
    view.setOnClickListener(new LevelTopClickListener(this, target));
  }

  @Override
  public void unbind() {
    AchievementActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so the same binding can never be unbound twice.
    this.target = null;

    target.toolbarAchievement = null;
    target.ivPersonalAvatar = null;
    target.tvAchStepCurrent = null;
    target.placeHolderStep = null;
    target.holderDistanceAch = null;
    target.tvDistanceCompleted = null;
    target.ivPersonalFrame = null;
    target.pbLevel = null;
    target.tvCurrentLevel = null;
    target.tvNextLevel = null;
    target.tvMissing = null;
    target.layoutAdContainer = null;

    // Removing the listener drops its references to this binding and the activity.
    viewLevelTop.setOnClickListener(null);
    viewLevelTop = null;
  }
}

/*
 * Butter Knife binding for LevelDetailActivity. The constructor looks up six required views by id
 * and stores them in the activity's fields, and it attaches no listeners. unbind clears those
 * fields and drops the target, so it works once and throws if called again.
 */
package com.norbefen.stepcounter.tracker.achievements.level;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.circleprogress.CircleProgress;

public class LevelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the guard against a second unbind.
   */
  public LevelDetailActivity target;

  public LevelDetailActivity_ViewBinding(LevelDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the expected class,
    // so a layout mismatch fails at bind time.
    target.holderLevel = Utils.findRequiredViewAsType(source, R.id.holder_level, "field 'holderLevel'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_personal_avatar, "field 'ivAvatar'", ImageView.class);
    target.cpbLevel = Utils.findRequiredViewAsType(source, R.id.cpb_level, "field 'cpbLevel'", CircleProgress.class);
    target.tvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvCurrentLevel'", TextView.class);
    target.tvStepUntil = Utils.findRequiredViewAsType(source, R.id.tv_step_until, "field 'tvStepUntil'", TextView.class);
  }

  @Override
  public void unbind() {
    LevelDetailActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.holderLevel = null;
    target.toolbar = null;
    target.ivAvatar = null;
    target.cpbLevel = null;
    target.tvCurrentLevel = null;
    target.tvStepUntil = null;
  }
}

/*
 * Connects LevelUpActivity to its inflated layout. The constructor looks up each bound view in
 * source by id, stores it in the activity's fields, and attaches debouncing click listeners that
 * call clickRate and clickShare. unbind undoes both steps and may run only once.
 */
package com.norbefen.stepcounter.tracker.achievements;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class LevelUpActivity_ViewBinding implements Unbinder {
  public LevelUpActivity target;

  /**
   * Kept so unbind can detach this view's listener; viewTvShare serves the same purpose for the
   * share view.
   */
  public View viewTvSubmit;

  public View viewTvShare;

  public LevelUpActivity_ViewBinding(final LevelUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from source
    // or the view has another type.
    target.ivFrame = Utils.findRequiredViewAsType(source, R.id.iv_personal_frame, "field 'ivFrame'", ImageView.class);
    target.tvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvCurrentLevel'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_personal_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvValueGoalLevel = Utils.findRequiredViewAsType(source, R.id.tv_value_goal_level, "field 'tvValueGoalLevel'", TextView.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewShare = Utils.findRequiredView(source, R.id.view_share, "field 'viewShare'");
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'clickRate'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'clickShare'");
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare();
      }
    });
  }

  @Override
  public void unbind() {
    LevelUpActivity target = this.target;
    // target is cleared before the rest, so a second unbind call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFrame = null;
    target.tvCurrentLevel = null;
    target.ivAvatar = null;
    target.tvValueGoalLevel = null;
    target.viewRoot = null;
    target.viewShare = null;

    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}

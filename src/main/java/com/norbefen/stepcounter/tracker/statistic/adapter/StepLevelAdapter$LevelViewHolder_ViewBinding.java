/*
 * Wires a level row holder to its layout: the constructor finds the required image view by id and
 * stores it in the holder, and unbind clears that reference.
 */
package com.norbefen.stepcounter.tracker.statistic.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class StepLevelAdapter$LevelViewHolder_ViewBinding implements Unbinder {
  public StepLevelAdapter.LevelViewHolder target;

  public StepLevelAdapter$LevelViewHolder_ViewBinding(StepLevelAdapter.LevelViewHolder target, View source) {
    this.target = target;

    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_item_rank_ach, "field 'ivLevel'", ImageView.class);
  }

  @Override
  public void unbind() {
    StepLevelAdapter.LevelViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLevel = null;
  }
}

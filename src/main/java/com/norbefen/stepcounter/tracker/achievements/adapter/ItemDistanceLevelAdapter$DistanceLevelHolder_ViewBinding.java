/*
 * Wires one distance-level row to its holder: three required views are stored in the holder's
 * fields, and the root view is both stored as viewRoot and set to call clickItemDistance on a tap.
 * unbind clears those fields and the listener, and it throws if called again.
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

public class ItemDistanceLevelAdapter$DistanceLevelHolder_ViewBinding implements Unbinder {
  public ItemDistanceLevelAdapter.DistanceLevelHolder target;

  public View rootView;

  public ItemDistanceLevelAdapter$DistanceLevelHolder_ViewBinding(
      final ItemDistanceLevelAdapter.DistanceLevelHolder target, View source) {
    this.target = target;

    View view;
    target.tvNameLevel = Utils.findRequiredViewAsType(source, R.id.tv_name_level, "field 'tvNameLevel'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvGoalLevel = Utils.findRequiredViewAsType(source, R.id.tv_goal_level, "field 'tvGoalLevel'", TextView.class);
    // One lookup serves both the field and the click, so castView checks that the found view is a
    // ViewGroup before it is stored.
    view = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot' and method 'clickItemDistance'");
    target.viewRoot = Utils.castView(view, R.id.view_root, "field 'viewRoot'", ViewGroup.class);
    // Kept so unbind removes the listener from this same view.
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickItemDistance();
      }
    });
  }

  @Override
  public void unbind() {
    ItemDistanceLevelAdapter.DistanceLevelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameLevel = null;
    target.ivLevel = null;
    target.tvGoalLevel = null;
    target.viewRoot = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}

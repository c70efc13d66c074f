/*
 * Connects FollowingFragment's three view fields to the views in its inflated layout and
 * disconnects them again. The constructor looks each view up by id and type, and unbind sets the
 * fields back to null; a second unbind throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.follow.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class FollowingFragment_ViewBinding implements Unbinder {
  public FollowingFragment target;

  public FollowingFragment_ViewBinding(FollowingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_follower, "field 'recyclerView'", RecyclerView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", ViewGroup.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FollowingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layoutEmpty = null;
    target.pbLoading = null;
  }
}

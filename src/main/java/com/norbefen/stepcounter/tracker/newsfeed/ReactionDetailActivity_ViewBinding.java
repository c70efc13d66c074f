/*
 * Connects the activity's annotated fields to views in its layout, then clears them again. The
 * constructor looks up each view by id, and each lookup requires the view to be present, casting
 * it to the field's type where the field needs one. unbind nulls the fields and the stored target,
 * so calling it a second time throws.
 */
package com.norbefen.stepcounter.tracker.newsfeed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class ReactionDetailActivity_ViewBinding implements Unbinder {
 public ReactionDetailActivity target;

 public ReactionDetailActivity_ViewBinding(ReactionDetailActivity target, View source) {
  this.target = target;

  target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  target.rvReactionPeople = Utils.findRequiredViewAsType(source, R.id.rv_reaction_people, "field 'rvReactionPeople'", RecyclerView.class);
  target.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewLoading'", ViewGroup.class);
  // layoutEmpty is declared as a plain View, so no cast is needed.
  target.layoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
 }

 @Override
 public void unbind() {
  ReactionDetailActivity target = this.target;
  // A null target means unbind has already run.
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  this.target = null;

  target.toolbar = null;
  target.rvReactionPeople = null;
  target.viewLoading = null;
  target.layoutEmpty = null;
 }
}

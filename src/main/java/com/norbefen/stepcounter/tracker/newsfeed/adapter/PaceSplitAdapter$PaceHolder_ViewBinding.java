/*
 * Wires a PaceSplitAdapter.PaceHolder to its row views. The constructor looks up six views by id
 * in the inflated row and stores them in the holder's fields, throwing if any is missing or of the
 * wrong type. unbind clears those fields and may run only once per binding.
 */
package com.norbefen.stepcounter.tracker.newsfeed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class PaceSplitAdapter$PaceHolder_ViewBinding implements Unbinder {
  private PaceSplitAdapter.PaceHolder target;

  @UiThread
  public PaceSplitAdapter$PaceHolder_ViewBinding(PaceSplitAdapter.PaceHolder target, View source) {
    // Kept so unbind can find the holder; setting it to null there is what makes a second unbind
    // call throw.
    this.target = target;

    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvPace = Utils.findRequiredViewAsType(source, R.id.tv_pace, "field 'tvPace'", TextView.class);
    target.tvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tvHeartRate'", TextView.class);
    target.tvElevation = Utils.findRequiredViewAsType(source, R.id.tv_elevation, "field 'tvElevation'", TextView.class);
    // Looked up as a plain View with no cast, which matches the holder field's View type.
    target.viewProgress = Utils.findRequiredView(source, R.id.view_progress, "field 'viewProgress'");
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaceSplitAdapter.PaceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDistance = null;
    target.tvPace = null;
    target.tvHeartRate = null;
    target.tvElevation = null;
    target.viewProgress = null;
    target.layoutProgress = null;
  }
}

/*
 * Binds the timeline activity's views by id into its public fields, throwing on any missing or
 * mistyped id, and clears them again in unbind. Only view fields are bound here; no click
 * listeners are attached.
 */
package com.norbefen.stepcounter.tracker.statistic.timeline;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrevel.nativead.MatrixNativeAdView;
import com.mindorks.placeholderview.PlaceHolderView;
import com.norbefen.stepcounter.tracker.R;

public class TimelineActivity_ViewBinding implements Unbinder {
  public TimelineActivity target;

  public TimelineActivity_ViewBinding(TimelineActivity target, View source) {
    this.target = target;

    target.holderViewDetail = Utils.findRequiredViewAsType(source, R.id.holder_view_history, "field 'holderViewDetail'", PlaceHolderView.class);
    target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'progressBarLoading'", ProgressBar.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.toolbarTimeline = Utils.findRequiredViewAsType(source, R.id.toolbar_timeline, "field 'toolbarTimeline'", Toolbar.class);
    // These two layouts are only shown or hidden, so they are bound as plain View with no type
    // check.
    target.layoutData = Utils.findRequiredView(source, R.id.layout_data, "field 'layoutData'");
    target.layoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.layout_ad_item_timeline, "field 'nativeAdView'", MatrixNativeAdView.class);
  }

  @Override
  public void unbind() {
    TimelineActivity target = this.target;
    // Unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound view tree.
    target.holderViewDetail = null;
    target.progressBarLoading = null;
    target.tvYear = null;
    target.tvDistance = null;
    target.toolbarTimeline = null;
    target.layoutData = null;
    target.layoutEmpty = null;
    target.nativeAdView = null;
  }
}

/*
 * Connects a timeline row holder to its layout views. The constructor looks up each required view
 * by id, casts it to the field's type and assigns it into the holder. unbind takes the holder back
 * and nulls all twelve fields so the views can be released.
 */
package com.norbefen.stepcounter.tracker.statistic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CircleProgressBarTimeline;

public class TimeLineDetailAdapter$TimeLineHolder_ViewBinding implements Unbinder {
  public TimeLineDetailAdapter.TimeLineHolder target;

  public TimeLineDetailAdapter$TimeLineHolder_ViewBinding(TimeLineDetailAdapter.TimeLineHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from source or the view is of
    // another type; the quoted field name appears in that message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.tvKCalo = Utils.findRequiredViewAsType(source, R.id.tv_kcalo, "field 'tvKCalo'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    // The progress ring is looked up as the app's own CircleProgressBarTimeline view rather than a
    // platform widget.
    target.progressBarStep = Utils.findRequiredViewAsType(source, R.id.progress_bar_step, "field 'progressBarStep'", CircleProgressBarTimeline.class);
    target.ivTick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'ivTick'", ImageView.class);
    target.ivAch1 = Utils.findRequiredViewAsType(source, R.id.iv_ach_1, "field 'ivAch1'", ImageView.class);
    target.ivAch2 = Utils.findRequiredViewAsType(source, R.id.iv_ach_2, "field 'ivAch2'", ImageView.class);
    target.ivAch3 = Utils.findRequiredViewAsType(source, R.id.iv_ach_3, "field 'ivAch3'", ImageView.class);
    target.tvTitleAch = Utils.findRequiredViewAsType(source, R.id.tv_ach_title, "field 'tvTitleAch'", TextView.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", ViewGroup.class);
    target.viewAch = Utils.findRequiredViewAsType(source, R.id.view_timeline_ach, "field 'viewAch'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    TimeLineDetailAdapter.TimeLineHolder target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding no longer holds the holder.
    this.target = null;

    target.tvDate = null;
    target.tvStep = null;
    target.tvKCalo = null;
    target.tvDistance = null;
    target.progressBarStep = null;
    target.ivTick = null;
    target.ivAch1 = null;
    target.ivAch2 = null;
    target.ivAch3 = null;
    target.tvTitleAch = null;
    target.viewRoot = null;
    target.viewAch = null;
  }
}

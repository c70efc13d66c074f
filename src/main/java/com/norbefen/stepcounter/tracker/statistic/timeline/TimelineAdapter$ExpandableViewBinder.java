/*
 * Connects a TimelineAdapter to one R.layout.item_timeline row in an expandable list. bindViews
 * copies the row's child views into the adapter's fields, bindViewPosition stores the index, and
 * resolveView calls TimelineAdapter.onResolve to fill them. Unlike the other binders, unbind is
 * empty, so the adapter keeps its view references. Expand and collapse do nothing beyond the
 * toggle listener set in bindToggle.
 */
package com.norbefen.stepcounter.tracker.statistic.timeline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CircleProgressBarTimeline;

import unnamed.ToggleClickListener;

/**
 * Binds TimelineAdapter to R.layout.item_timeline as an expandable item, using the same view ids as the other
 * binders.
 */
@Keep
public class TimelineAdapter$ExpandableViewBinder
      extends ExpandableViewBinder<TimelineAdapter, View> {


  public TimelineAdapter$ExpandableViewBinder(TimelineAdapter resolver) {
    super(resolver, R.layout.item_timeline, true, false, false);
  }

  @Override
  public void recycleView() {
    TimelineAdapter resolver = getResolver();
  }

  @Override
  @Deprecated
  public void unbind() {

  }

  @Override
  public void bindViewPosition(TimelineAdapter resolver, int position) {
    // The stored index drives onResolve's alternating background, by even or odd position.
    resolver.position = position;
  }

  @Override
  @Deprecated
  public void bindAnimation(int fromPosition, int toPosition, View view) {
  }

  @Override
  public void bindChildPosition(int position) {
  }

  @Override
  public void bindParentPosition(int position) {
  }

  @Override
  public void bindExpand(TimelineAdapter resolver) {
  }

  @Override
  public void bindCollapse(TimelineAdapter resolver) {
  }

  @Override
  public void bindToggle(TimelineAdapter resolver, View view) {
    // The listener is given this binder, not the adapter, and is attached to the view passed in.
    // Each bind sets a new listener, which replaces any earlier one on that view.
    view.setOnClickListener(new ToggleClickListener(this));
  }

  /**
   * Each id must exist in R.layout.item_timeline with the cast type. A missing id leaves its field null, and
   * onResolve then fails on it.
   */
  @Override
  public void bindViews(TimelineAdapter resolver, View view) {
    resolver.tvDate = (TextView) view.findViewById(R.id.tv_date);

    resolver.tvStep = (TextView) view.findViewById(R.id.tv_step);

    resolver.tvKCalo = (TextView) view.findViewById(R.id.tv_kcalo);

    resolver.tvDistance = (TextView) view.findViewById(R.id.tv_distance);

    resolver.tvTime = (TextView) view.findViewById(R.id.tv_time);

    resolver.progressBarStep = (CircleProgressBarTimeline) view.findViewById(R.id.progress_bar_step);

    resolver.ivAch1 = (ImageView) view.findViewById(R.id.iv_ach_1);

    resolver.ivAch2 = (ImageView) view.findViewById(R.id.iv_ach_2);

    resolver.ivAch3 = (ImageView) view.findViewById(R.id.iv_ach_3);

    resolver.tvTitleAch = (TextView) view.findViewById(R.id.tv_ach_title);

    resolver.viewRoot = (ViewGroup) view.findViewById(R.id.view_root);
  }

  /**
   * No click or long-click handling is set here, so the toggle listener is the only one this
   * binder attaches.
   */
  @Override
  public void bindClick(TimelineAdapter resolver, View view) {

  }

  @Override
  public void bindLongClick(TimelineAdapter resolver, View view) {

  }

  @Override
  public void resolveView(TimelineAdapter resolver) {

      // onResolve does nothing when the adapter has no step data, which leaves the row's views as
      // last set.
      resolver.onResolve();
  }

}

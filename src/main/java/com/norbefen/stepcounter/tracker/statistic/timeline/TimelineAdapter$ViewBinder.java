/*
 * Connects a TimelineAdapter to one R.layout.item_timeline row in an ordinary list. bindViews
 * stores the row's child views in the adapter's public fields and bindViewPosition stores its
 * index. resolveView then calls TimelineAdapter.onResolve, which writes into those fields. unbind
 * reverses the binding when nullable is set, and no click or long-click handling is attached.
 */
package com.norbefen.stepcounter.tracker.statistic.timeline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CircleProgressBarTimeline;

/**
 * Plain binder of TimelineAdapter to R.layout.item_timeline. LoadMoreViewBinder reuses it unchanged.
 */
@Keep
public class TimelineAdapter$ViewBinder
      extends ViewBinder<TimelineAdapter, View> {


  public TimelineAdapter$ViewBinder(TimelineAdapter resolver) {
    // The true flag is passed to the base class, and unbind clears the adapter only while
    // isNullable() reports true.
    super(resolver, R.layout.item_timeline, true);
  }

  @Override
  public void recycleView() {
    TimelineAdapter resolver = getResolver();
  }

  @Override
  public void unbind() {
    TimelineAdapter resolver = getResolver();
    boolean nullable = isNullable();
    // Nulling the fields means onResolve would fail on them until bindViews fills them again. A
    // null resolver skips the block, so a second unbind does nothing.
    if ((resolver != null) && (nullable != false)) {

      // For clearing View properties if nullable true.
      resolver.tvDate = null;

      resolver.tvStep = null;

      resolver.tvKCalo = null;

      resolver.tvDistance = null;

      resolver.tvTime = null;

      resolver.progressBarStep = null;

      resolver.ivAch1 = null;

      resolver.ivAch2 = null;

      resolver.ivAch3 = null;

      resolver.tvTitleAch = null;

      resolver.viewRoot = null;

      // For clearing Resolver and Animation Resolver.
      setResolver(null);
      setAnimationResolver(null);
    }
  }

  @Override
  public void bindViewPosition(TimelineAdapter resolver, int position) {
    // onResolve picks the row background color from whether this index is even or odd.
    resolver.position = position;
  }

  /**
   * Each id must exist in R.layout.item_timeline with the cast type. A missing id leaves a null field that
   * onResolve later uses.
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

  @Override
  public void bindClick(TimelineAdapter resolver, View view) {

  }

  @Override
  public void bindLongClick(TimelineAdapter resolver, View view) {

  }

  @Override
  public void resolveView(TimelineAdapter resolver) {

      // Returns without touching any view when the adapter has no step data.
      resolver.onResolve();
  }

}

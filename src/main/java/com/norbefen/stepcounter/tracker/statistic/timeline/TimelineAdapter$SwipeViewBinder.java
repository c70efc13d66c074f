/*
 * Connects a TimelineAdapter to one R.layout.item_timeline card in a swipe stack. bindViews copies
 * the card's child views into the adapter's public fields and bindViewPosition stores the index.
 * resolveView then calls TimelineAdapter.onResolve to write into them. unbind clears those fields
 * and detaches the resolver when nullable is set, and the swipe in, out, cancel and head callbacks
 * are empty, so swiping runs no adapter code.
 */
package com.norbefen.stepcounter.tracker.statistic.timeline;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CircleProgressBarTimeline;

/**
 * Binds TimelineAdapter to R.layout.item_timeline inside a swipe view, with the same view ids as the other
 * binders.
 */
@Keep
public class TimelineAdapter$SwipeViewBinder
      extends SwipeViewBinder<TimelineAdapter, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {


  public TimelineAdapter$SwipeViewBinder(TimelineAdapter resolver) {
    // The true flag reaches the base class, and unbind clears the adapter only while isNullable()
    // is true.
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
    // After this block, onResolve would fail on the nulled views until bindViews runs again. With
    // the resolver already null the block is skipped, so a repeated unbind does nothing.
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
    // onResolve uses this index to alternate the card background between two colors by parity.
    resolver.position = position;
  }

  /**
   * Each id must exist in R.layout.item_timeline with the cast type, or the cast throws. tvTime is bound but
   * never written.
   */
  @Override
  public void bindViews(TimelineAdapter resolver, SwipePlaceHolderView.FrameView view) {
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
   * No click or long-click handling is attached to the card here.
   */
  @Override
  public void bindClick(TimelineAdapter resolver, SwipePlaceHolderView.FrameView view) {

  }

  @Override
  public void bindLongClick(TimelineAdapter resolver, SwipePlaceHolderView.FrameView view) {

  }

  @Override
  public void resolveView(TimelineAdapter resolver) {

      // The adapter returns early without touching views when it has no step data.
      resolver.onResolve();
  }

  /**
   * From here down every swipe callback is empty, so a swipe in, out or cancel leaves the adapter
   * untouched.
   */
  @Override
  public void bindSwipeInState() {

  }

  @Override
  public void bindSwipeHead(TimelineAdapter resolver) {

  }

  @Override
  public void bindSwipeOutState() {

  }

  @Override
  public void bindSwipeCancelState() {

  }

  @Override
  public void bindSwipeIn(TimelineAdapter resolver) {

  }

  @Override
  public void bindSwipeOut(TimelineAdapter resolver) {

  }

  @Override
  public void bindSwipeView(SwipePlaceHolderView.FrameView view) {

  }

}

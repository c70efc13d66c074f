/*
 * Connects a TimelineAdapter to one R.layout.item_timeline row shown in a directional swipe stack.
 * bindViews copies the row's child views into the adapter's public fields, and bindViewPosition
 * stores the row index. resolveView then hands off to TimelineAdapter.onResolve, which writes into
 * those fields and so needs them filled first. unbind undoes the binding when nullable is set, and
 * the swipe, direction and touch callbacks are all empty.
 */
package com.norbefen.stepcounter.tracker.statistic.timeline;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CircleProgressBarTimeline;

/**
 * Binds TimelineAdapter to layout R.layout.item_timeline inside a swipe-directional view. It wires the same
 * view ids as the other binders.
 */
@Keep
public class TimelineAdapter$DirectionalViewBinder
      extends SwipeDirectionalViewBinder<TimelineAdapter, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {


  public TimelineAdapter$DirectionalViewBinder(TimelineAdapter resolver) {
    // The true flag is handed to the base class, and unbind below clears the adapter only while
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
    // Once the fields are nulled, onResolve would fail on them until bindViews fills them again. A
    // null resolver skips the block, so calling unbind a second time does nothing.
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
    // onResolve reads this index to pick the row background, with one color for even positions and
    // another for odd ones.
    resolver.position = position;
  }

  /**
   * Each id must exist in R.layout.item_timeline with the cast type, or a ClassCastException is thrown. A
   * missing id leaves its field null. tvTime is bound here but onResolve never writes it.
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
   * This binder sets up no click or long-click handling for the row.
   */
  @Override
  public void bindClick(TimelineAdapter resolver, SwipePlaceHolderView.FrameView view) {

  }

  @Override
  public void bindLongClick(TimelineAdapter resolver, SwipePlaceHolderView.FrameView view) {

  }

  @Override
  public void resolveView(TimelineAdapter resolver) {

      // All text, progress and icon updates for the row happen here. With no step data, the
      // adapter returns before touching any view.
      resolver.onResolve();
  }

  /**
   * None of the swipe state, head, direction or touch callbacks below act, so swiping a card
   * leaves the adapter and its views as they are.
   */
  @Override
  public void bindSwipeInState() {

  }

  @Override
  public void bindSwipeHead(TimelineAdapter resolver) {

  }

  @Override
  public void bindSwipeInDirectional(SwipeDirection swipingDirection) {

  }

  @Override
  public void bindSwipingDirection(SwipeDirection swipeDirection) {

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
  public void bindSwipeOutDirectional(SwipeDirection swipeDirection) {

  }

  @Override
  public void bindSwipeOut(TimelineAdapter resolver) {

  }

  @Override
  public void bindSwipeView(SwipePlaceHolderView.FrameView view) {

  }

  @Override
  public void bindSwipeTouch(float initialX, float initialY, float currentX, float currentY) {

  }

}

/*
 * Reuses the plain TimelineAdapter binding unchanged for rows in a load-more list. bindLoadMore is
 * empty, so reaching the list's end runs no adapter code.
 */
package com.norbefen.stepcounter.tracker.statistic.timeline;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class TimelineAdapter$LoadMoreViewBinder
      extends TimelineAdapter$ViewBinder
      implements LoadMoreCallbackBinder<TimelineAdapter> {


  public TimelineAdapter$LoadMoreViewBinder(TimelineAdapter resolver) {
    super(resolver);
  }

  @Override
  public void bindLoadMore(TimelineAdapter resolver) {
  }
}

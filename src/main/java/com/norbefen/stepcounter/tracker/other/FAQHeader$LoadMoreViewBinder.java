/*
 * Adds the load-more callback to the plain FAQHeader binder and inherits all of its binding and
 * unbind behaviour; bindLoadMore does nothing.
 */
package com.norbefen.stepcounter.tracker.other;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class FAQHeader$LoadMoreViewBinder extends FAQHeader$ViewBinder implements LoadMoreCallbackBinder<FAQHeader> {
  public FAQHeader$LoadMoreViewBinder(FAQHeader resolver) {
    super(resolver);
  }

  public void bindLoadMore(FAQHeader resolver) {

  }

}

/*
 * Adds the load-more callback to the plain item binder and inherits its tv_content lookup, text
 * filling, position recording and unbind; bindLoadMore itself does nothing.
 */
package com.norbefen.stepcounter.tracker.other;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class ItemFAQAdapter$LoadMoreViewBinder extends ItemFAQAdapter$ViewBinder implements LoadMoreCallbackBinder<ItemFAQAdapter> {
  public ItemFAQAdapter$LoadMoreViewBinder(ItemFAQAdapter resolver) {
    super(resolver);
  }

  public void bindLoadMore(ItemFAQAdapter resolver) {

  }

}

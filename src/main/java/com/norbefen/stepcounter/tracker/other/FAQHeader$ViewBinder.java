/*
 * Binds a FAQHeader as a plain row with layout ds. Because FAQHeader carries no data, no view is
 * looked up or filled, and the click and position hooks are empty. The load-more binder extends
 * this class and inherits all of this.
 */
package com.norbefen.stepcounter.tracker.other;

import android.view.View;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class FAQHeader$ViewBinder extends ViewBinder<FAQHeader, View> {
  public FAQHeader$ViewBinder(FAQHeader resolver) {
    super(resolver, R.layout.ds, true);
  }

  public void resolveView(FAQHeader resolver) {
  }

  public void bindViews(FAQHeader resolver, View target) {
    // No view bind here;
  }

  public void recycleView() {
    FAQHeader resolver = getResolver();
  }

  public void unbind() {
    FAQHeader resolver = getResolver();
    boolean isNullable = isNullable();
    // Release depends on the base's nullable flag; when that flag is false, the resolver stays
    // attached.
    if (resolver != null && isNullable) {
      setResolver(null);
      setAnimationResolver(null);
    }
  }

  public void bindViewPosition(FAQHeader resolver, int position) {

  }

  public void bindClick(FAQHeader resolver, View root) {

  }

  public void bindLongClick(FAQHeader resolver, View root) {

  }
}

/*
 * Lets a FAQHeader act as an expandable entry in layout ds. Its one piece of behaviour is
 * bindToggle, which sets a ToggleClickListener holding this binder as the click listener of the
 * given view. The expand, collapse, position and click hooks are all empty.
 */
package com.norbefen.stepcounter.tracker.other;

import android.view.View;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

import unnamed.ToggleClickListener;

@Keep
public class FAQHeader$ExpandableViewBinder extends ExpandableViewBinder<FAQHeader, View> {
  public FAQHeader$ExpandableViewBinder(FAQHeader resolver) {
    super(resolver, R.layout.ds, true, false, false);
  }

  @Deprecated
  public void unbind() {
    // This function is deprecated
  }

  public void recycleView() {
    FAQHeader resolver = getResolver();
  }

  public void resolveView(FAQHeader resolver) {
  }

  public void bindViews(FAQHeader resolver, View target) {
    // No view bind here;
  }

  public void bindParentPosition(int parentPosition) {

  }

  public void bindChildPosition(int childPosition) {

  }

  public void bindViewPosition(FAQHeader resolver, int position) {

  }

  public void bindToggle(FAQHeader resolver, View target) {
    target.setOnClickListener(new ToggleClickListener(this));
  }

  public void bindExpand(FAQHeader resolver) {

  }

  public void bindCollapse(FAQHeader resolver) {

  }

  @Deprecated
  public void bindAnimation(int height, int margin, View root) {

  }

  public void bindClick(FAQHeader resolver, View root) {

  }

  public void bindLongClick(FAQHeader resolver, View root) {

  }
}

/*
 * Binds an ItemFAQAdapter into layout item_faq as an expandable entry. bindViews stores tv_content
 * on the item, resolveView writes the item's content into it, and bindViewPosition records the
 * position. bindToggle gives the supplied view a ToggleClickListener that holds this binder; the
 * other hooks are empty.
 */
package com.norbefen.stepcounter.tracker.other;

import android.view.View;
import android.widget.TextView;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

import unnamed.ToggleClickListener;

@Keep
public class ItemFAQAdapter$ExpandableViewBinder extends ExpandableViewBinder<ItemFAQAdapter, View> {
  public ItemFAQAdapter$ExpandableViewBinder(ItemFAQAdapter resolver) {
    super(resolver, R.layout.item_faq, true, false, false);
  }

  @Deprecated
  public void unbind() {
    // This function is deprecated
  }

  public void recycleView() {
    ItemFAQAdapter resolver = getResolver();
  }

  public void resolveView(ItemFAQAdapter resolver) {
    // Relies on bindViews having set tvContent; if it has not, onResoled throws.
    resolver.onResoled();
  }

  public void bindViews(ItemFAQAdapter resolver, View target) {
    // Assign view references;
    resolver.tvContent = (TextView) target.findViewById(R.id.tv_content);
  }

  public void bindParentPosition(int parentPosition) {

  }

  public void bindChildPosition(int childPosition) {

  }

  public void bindViewPosition(ItemFAQAdapter resolver, int position) {
    resolver.position = position;
  }

  public void bindToggle(ItemFAQAdapter resolver, View target) {
    target.setOnClickListener(new ToggleClickListener(this));
  }

  public void bindExpand(ItemFAQAdapter resolver) {

  }

  public void bindCollapse(ItemFAQAdapter resolver) {

  }

  @Deprecated
  public void bindAnimation(int height, int margin, View root) {

  }

  public void bindClick(ItemFAQAdapter resolver, View root) {

  }

  public void bindLongClick(ItemFAQAdapter resolver, View root) {

  }
}

package com.norbefen.stepcounter.tracker.other;

import android.view.View;
import android.widget.TextView;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

/**
 * Plain item binder. It finds tv_content in layout item_faq and fills it with the item's text.
 */
@Keep
public class ItemFAQAdapter$ViewBinder extends ViewBinder<ItemFAQAdapter, View> {
  public ItemFAQAdapter$ViewBinder(ItemFAQAdapter resolver) {
    super(resolver, R.layout.item_faq, true);
  }

  public void resolveView(ItemFAQAdapter resolver) {
    resolver.onResoled();
  }

  /**
   * If item_faq has no tv_content, tvContent is null here and onResoled throws.
   */
  public void bindViews(ItemFAQAdapter resolver, View target) {
    // Assign view references;
    resolver.tvContent = (TextView) target.findViewById(R.id.tv_content);
  }

  public void recycleView() {
    ItemFAQAdapter resolver = getResolver();
  }

  /**
   * Clears tvContent so the item no longer holds the view, but only when isNullable is true.
   */
  public void unbind() {
    ItemFAQAdapter resolver = getResolver();
    boolean isNullable = isNullable();
    if (resolver != null && isNullable) {
      resolver.tvContent = null;
      setResolver(null);
      setAnimationResolver(null);
    }
  }

  public void bindViewPosition(ItemFAQAdapter resolver, int position) {
    resolver.position = position;
  }

  public void bindClick(ItemFAQAdapter resolver, View root) {

  }

  public void bindLongClick(ItemFAQAdapter resolver, View root) {

  }
}

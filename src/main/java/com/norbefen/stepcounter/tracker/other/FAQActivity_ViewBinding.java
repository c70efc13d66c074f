/*
 * Binds FAQActivity's toolbar and RecyclerView with ButterKnife. A missing view makes
 * findRequiredViewAsType throw. unbind nulls both fields and clears target, so a second unbind
 * throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.other;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class FAQActivity_ViewBinding implements Unbinder {
  public FAQActivity target;

  public FAQActivity_ViewBinding(FAQActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvFAQ = Utils.findRequiredViewAsType(source, R.id.holder_faq, "field 'rvFAQ'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FAQActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvFAQ = null;
  }
}

/*
 * Wires one level-grid row to its holder by storing five required child views, found by id, in the
 * holder's fields; these rows have no click handling. unbind nulls those fields and throws
 * IllegalStateException on a second call.
 */
package com.norbefen.stepcounter.tracker.achievements.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class ItemLevelAdapter$LevelHolder_ViewBinding implements Unbinder {
  public ItemLevelAdapter.LevelHolder target;

  public ItemLevelAdapter$LevelHolder_ViewBinding(ItemLevelAdapter.LevelHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, and the message names the field.
    target.ivBgLevel = Utils.findRequiredViewAsType(source, R.id.iv_bg_level, "field 'ivBgLevel'", ImageView.class);
    target.tvValueLevel = Utils.findRequiredViewAsType(source, R.id.tv_value_level, "field 'tvValueLevel'", TextView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.tvNameLevel = Utils.findRequiredViewAsType(source, R.id.tv_name_level, "field 'tvNameLevel'", TextView.class);
    target.tvTimeComplete = Utils.findRequiredViewAsType(source, R.id.tv_time_complete, "field 'tvTimeComplete'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemLevelAdapter.LevelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBgLevel = null;
    target.tvValueLevel = null;
    target.ivLock = null;
    target.tvNameLevel = null;
    target.tvTimeComplete = null;
  }
}

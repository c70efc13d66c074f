/*
 * Copies four views from an inflated cup row into the holder's public fields, looking each up by
 * id and failing with a message that names the field when a view is absent or of another type.
 * unbind nulls those fields and clears the target, so a second call throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class WaterCupAdapter$WaterCupViewHolder_ViewBinding implements Unbinder {
  public WaterCupAdapter.WaterCupViewHolder target;

  /**
   * Every lookup runs against source, the row view that the holder was created with.
   */
  public WaterCupAdapter$WaterCupViewHolder_ViewBinding(WaterCupAdapter.WaterCupViewHolder target,
      View source) {
    this.target = target;

    target.ivIconCup = Utils.findRequiredViewAsType(source, R.id.iv_icon_cup, "field 'ivIconCup'", ImageView.class);
    target.tvCupCapacity = Utils.findRequiredViewAsType(source, R.id.tv_cup_capacity, "field 'tvCupCapacity'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_checked_cup, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    WaterCupAdapter.WaterCupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconCup = null;
    target.tvCupCapacity = null;
    target.tvRecommend = null;
    target.ivCheck = null;
  }
}

/*
 * Finds EditCupCapacityDialog's bottle list, time and unit labels, capacity field and seek bar by
 * id and checks each view's type. It also sets one click listener each on the time, delete, OK and
 * cancel views; their lookups all name onViewClicked, which tells them apart by view id. The four
 * clickable views are kept so unbind can detach their listeners. unbind also nulls the dialog's
 * view fields and throws if called a second time.
 */
package com.norbefen.stepcounter.tracker.drinkwater.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mindorks.placeholderview.PlaceHolderView;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import unnamed.EditCupCancelClickListener;
import unnamed.EditCupDeleteClickListener;
import unnamed.EditCupOkClickListener;
import unnamed.EditCupTimeClickListener;

public class EditCupCapacityDialog_ViewBinding implements Unbinder {
  public EditCupCapacityDialog target;

  public View viewTime;

  public View viewDelete;

  public View viewOk;

  public View viewCancel;

  public EditCupCapacityDialog_ViewBinding(final EditCupCapacityDialog target, View source) {
    this.target = target;

    View view;
    target.placeHolderBottle = Utils.findRequiredViewAsType(source, R.id.place_holder_bottle, "field 'placeHolderBottle'", PlaceHolderView.class);
    // tv_time is both the tvTime field and a click target, so it is looked up once, then cast to
    // CustomTextView before its listener is set.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", CustomTextView.class);
    viewTime = view;
    view.setOnClickListener(new EditCupTimeClickListener(this, target));
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", CustomTextView.class);
    target.edCupCapacity = Utils.findRequiredViewAsType(source, R.id.ed_cup_capacity, "field 'edCupCapacity'", EditText.class);
    // setupBottleList, called right after binding, attaches listeners to sbValueDrink and
    // edCupCapacity, so both must be assigned here first.
    target.sbValueDrink = Utils.findRequiredViewAsType(source, R.id.sb_value_drink, "field 'sbValueDrink'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    viewDelete = view;
    view.setOnClickListener(new EditCupDeleteClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    viewOk = view;
    view.setOnClickListener(new EditCupOkClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new EditCupCancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A local copy lets the dialog's fields be cleared after this.target is nulled. A repeated
    // unbind then finds null and throws.
    EditCupCapacityDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolderBottle = null;
    target.tvTime = null;
    target.tvUnit = null;
    target.edCupCapacity = null;
    target.sbValueDrink = null;

    viewTime.setOnClickListener(null);
    viewTime = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}

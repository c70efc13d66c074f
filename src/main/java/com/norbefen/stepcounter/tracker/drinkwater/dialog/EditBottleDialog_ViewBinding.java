/*
 * Finds EditBottleDialog's bottle list, capacity field and unit label by id and checks each view's
 * type. It also sets click listeners on the cancel and update views; their lookups name
 * clickCancel and onViewUpdate as handlers. The dialog's constructor calls setupBottleList right
 * after binding and uses placeHolderBottle and edChangeCapacity there, so these assignments must
 * happen first.
 */
package com.norbefen.stepcounter.tracker.drinkwater.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mindorks.placeholderview.PlaceHolderView;
import com.norbefen.stepcounter.tracker.R;

import unnamed.EditBottleCancelClickListener;
import unnamed.EditBottleUpdateClickListener;

public class EditBottleDialog_ViewBinding implements Unbinder {
  public EditBottleDialog target;

  public View viewCancel;

  public View viewUpdateBottle;

  public EditBottleDialog_ViewBinding(EditBottleDialog target, View source) {
    this.target = target;

    View view;
    target.placeHolderBottle = Utils.findRequiredViewAsType(source, R.id.place_holder_bottle, "field 'placeHolderBottle'", PlaceHolderView.class);
    target.edChangeCapacity = Utils.findRequiredViewAsType(source, R.id.ed_change_capacity, "field 'edChangeCapacity'", EditText.class);
    target.tvWaterUnit = Utils.findRequiredViewAsType(source, R.id.tv_water_unit, "field 'tvWaterUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    viewCancel = view;
    view.setOnClickListener(new EditBottleCancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_update_bottle, "method 'onViewUpdate'");
    viewUpdateBottle = view;
    view.setOnClickListener(new EditBottleUpdateClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A local copy lets the dialog's fields be cleared after this.target is nulled. A second
    // unbind then sees null and throws.
    EditBottleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the dialog's view fields are null, so no dialog method that touches them may
    // run after unbind.
    target.placeHolderBottle = null;
    target.edChangeCapacity = null;
    target.tvWaterUnit = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewUpdateBottle.setOnClickListener(null);
    viewUpdateBottle = null;
  }
}

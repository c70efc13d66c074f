/*
 * Copies the toolbar and the cup list from the activity's root view into its fields by id, failing
 * with a message that names the field if either view is absent or of another type. unbind nulls
 * both fields and throws IllegalStateException on a second call.
 */
package com.norbefen.stepcounter.tracker.drinkwater.changecup;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class ChangeCupActivity_ViewBinding implements Unbinder {
  public ChangeCupActivity target;

  public ChangeCupActivity_ViewBinding(ChangeCupActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listWaterCup = Utils.findRequiredViewAsType(source, R.id.list_cup, "field 'listWaterCup'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeCupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listWaterCup = null;
  }
}

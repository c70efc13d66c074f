/*
 * Binder that fills the dialog's recycler field from the inflated view and clears it on unbind;
 * the target is nulled first, so a second unbind throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class BottomDialogChooseMusic_ViewBinding implements Unbinder {
  public BottomDialogChooseMusic target;

  public BottomDialogChooseMusic_ViewBinding(BottomDialogChooseMusic target, View source) {
    this.target = target;

    // Fails if the id is missing or is not a RecyclerView, naming the field in the message.
    target.recycleChooseMusic = Utils.findRequiredViewAsType(source, R.id.recycle_choose_music, "field 'recycleChooseMusic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BottomDialogChooseMusic target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleChooseMusic = null;
  }
}

/*
 * Connects a brand row holder to its view: the constructor fills the logo field and forwards
 * root-view clicks to clickViewRoot, and unbind clears both and throws if called a second time.
 */
package com.norbefen.stepcounter.tracker.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class SmartWatchDisconnectAdapter$PlaceHolder_ViewBinding implements Unbinder {
  public SmartWatchDisconnectAdapter$PlaceHolder target;

  public View viewRoot;

  public SmartWatchDisconnectAdapter$PlaceHolder_ViewBinding(
      final SmartWatchDisconnectAdapter$PlaceHolder target, View source) {
    this.target = target;

    target.ivLogoBrand = Utils.findRequiredViewAsType(source, R.id.iv_logo_brand, "field 'ivLogoBrand'", ImageView.class);
    View view =
        Utils.findRequiredView(source, R.id.view_root, "method 'clickViewRoot'");
    viewRoot = view;
    // Butter Knife's debouncing listener filters out repeated clicks that arrive in quick
    // succession before forwarding them to clickViewRoot.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViewRoot();
      }
    });
  }

  @Override
  public void unbind() {
    SmartWatchDisconnectAdapter$PlaceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogoBrand = null;

    // viewRoot is kept only so its listener can be removed here, which drops the anonymous
    // listener's reference to the old target.
    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}

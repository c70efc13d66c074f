/*
 * Binds DialogAutoStart with ButterKnife. The constructor finds each view by id, fills the
 * dialog's @BindView fields and installs click listeners that call its handlers, and unbind undoes
 * all of it. The three clicked views are kept only so unbind can detach their listeners.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class DialogAutoStart_ViewBinding implements Unbinder {
  public DialogAutoStart target;

  public View viewProtectedApp;

  public View viewAutoStart;

  public View viewOkAutoStart;

  public DialogAutoStart_ViewBinding(DialogAutoStart target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvDesAutoStartDL = Utils.findRequiredViewAsType(source, R.id.tv_des_auto_start, "field 'tvDesAutoStartDL'", TextView.class);
    target.checkBoxAuto = Utils.findRequiredViewAsType(source, R.id.cb_auto_start, "field 'checkBoxAuto'", CheckBox.class);
    target.checkBoxProtect = Utils.findRequiredViewAsType(source, R.id.cb_protected_app, "field 'checkBoxProtect'", CheckBox.class);
    // One view serves as both the viewProtect field and the clickProtectedApp target, so it is
    // found once and then cast.
    view = Utils.findRequiredView(source, R.id.layout_protected_app, "field 'viewProtect' and method 'clickProtectedApp'");
    target.viewProtect = Utils.castView(view, R.id.layout_protected_app, "field 'viewProtect'", ViewGroup.class);
    viewProtectedApp = view;
    // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on the
    // main thread, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProtectedApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_auto_start, "method 'clickAutoStart'");
    viewAutoStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAutoStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok_auto_start, "method 'clickOpenSetting'");
    viewOkAutoStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpenSetting();
      }
    });
  }

  @Override
  public void unbind() {
    DialogAutoStart target = this.target;
    // A second unbind throws; target is nulled first, so the check holds even if a later line
    // fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesAutoStartDL = null;
    target.checkBoxAuto = null;
    target.checkBoxProtect = null;
    target.viewProtect = null;

    // Detaching the listeners drops the views' references to the dialog held by the anonymous
    // listeners.
    viewProtectedApp.setOnClickListener(null);
    viewProtectedApp = null;
    viewAutoStart.setOnClickListener(null);
    viewAutoStart = null;
    viewOkAutoStart.setOnClickListener(null);
    viewOkAutoStart = null;
  }
}

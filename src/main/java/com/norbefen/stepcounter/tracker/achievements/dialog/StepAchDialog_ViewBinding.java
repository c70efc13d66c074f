/*
 * Butter Knife binding for StepAchDialog. The constructor finds each required view in source,
 * stores it in the dialog's fields, and attaches debounced click listeners: the close icon routes
 * to clickClose and the four share icons route to onViewClicked. The listener views are also kept
 * here, because the dialog's own fields are cleared on unbind. unbind may run once: it nulls the
 * dialog's fields, detaches every listener and drops the kept views.
 */
package com.norbefen.stepcounter.tracker.achievements.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class StepAchDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind throw.
   */
  public StepAchDialog target;

  /**
   * Holds the close view separately so unbind can still detach its listener after target.ivClose
   * has been cleared.
   */
  public View closeView;

  public View shareFbView;

  public View shareTwitterView;

  public View shareInstagramView;

  public View shareMoreView;

  public StepAchDialog_ViewBinding(StepAchDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has the wrong
    // type, so a layout mismatch fails at bind time.
    target.ivStepLevelMedal = Utils.findRequiredViewAsType(source, R.id.iv_step_level_medal, "field 'ivStepLevelMedal'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_dl_step, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des_dl_step, "field 'tvDes'", TextView.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewDlShare = Utils.findRequiredView(source, R.id.v_dl_step_share, "field 'viewDlShare'");
    // One lookup serves both the ivClose field and the clickClose handler, and castView checks the
    // type before the assignment.
    view = Utils.findRequiredView(source, R.id.iv_dl_close, "field 'ivClose' and method 'clickClose'");
    target.ivClose = Utils.castView(view, R.id.iv_dl_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap closes the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_fb, "method 'onViewClicked'");
    shareFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on, because onViewClicked switches on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_twitter, "method 'onViewClicked'");
    shareTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_instagram, "method 'onViewClicked'");
    shareInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_more, "method 'onViewClicked'");
    shareMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StepAchDialog target = this.target;
    // Stops a second unbind from touching fields it has already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStepLevelMedal = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.viewRoot = null;
    target.viewDlShare = null;
    target.ivClose = null;

    // Detaching the listeners means the views no longer hold anonymous listeners that reference
    // the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    shareFbView.setOnClickListener(null);
    shareFbView = null;
    shareTwitterView.setOnClickListener(null);
    shareTwitterView = null;
    shareInstagramView.setOnClickListener(null);
    shareInstagramView = null;
    shareMoreView.setOnClickListener(null);
    shareMoreView = null;
  }
}

/*
 * Connects ChoosePrivacyDialog to its inflated view. The constructor looks up the two icons and
 * the done label by id and stores them in the dialog's fields. It also routes clicks on the done,
 * public and private views to onSave, onClickPublic and onClickPrivate. unbind reverses this once,
 * nulling the dialog's fields and detaching every listener it set.
 */
package com.norbefen.stepcounter.tracker.newsfeed.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class ChoosePrivacyDialog_ViewBinding implements Unbinder {
  public ChoosePrivacyDialog target;

  public View viewDone;

  public View viewPublic;

  public View viewPrivate;

  public ChoosePrivacyDialog_ViewBinding(final ChoosePrivacyDialog target, View source) {
    this.target = target;

    View view;
    target.ivPublic = Utils.findRequiredViewAsType(source, R.id.iv_select_public, "field 'ivPublic'", ImageView.class);
    target.ivPrivate = Utils.findRequiredViewAsType(source, R.id.iv_select_private, "field 'ivPrivate'", ImageView.class);
    // tv_done is both a bound field and a click target, so it is looked up once as a View and then
    // cast. The description string names both, for the error Butter Knife raises if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onSave'");
    target.tvDone = Utils.castView(view, R.id.tv_done, "field 'tvDone'", TextView.class);
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_public, "method 'onClickPublic'");
    viewPublic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPublic();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_private, "method 'onClickPrivate'");
    viewPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivate();
      }
    });
  }

  @Override
  public void unbind() {
    ChoosePrivacyDialog target = this.target;
    // A second unbind throws instead of clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPublic = null;
    target.ivPrivate = null;
    target.tvDone = null;

    viewDone.setOnClickListener(null);
    viewDone = null;
    viewPublic.setOnClickListener(null);
    viewPublic = null;
    viewPrivate.setOnClickListener(null);
    viewPrivate = null;
  }
}

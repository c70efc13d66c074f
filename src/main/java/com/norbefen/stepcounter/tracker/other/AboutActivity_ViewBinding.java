/*
 * Binds AboutActivity's five view fields with ButterKnife. The constructor looks up each id in
 * source and casts the view to its field type. findRequiredViewAsType throws when a view is
 * missing. unbind nulls the fields and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.other;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'tvAppName'", TextView.class);
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    target.tvUpdateAvailable = Utils.findRequiredViewAsType(source, R.id.tv_update_available, "field 'tvUpdateAvailable'", TextView.class);
    target.tvUpdateBtn = Utils.findRequiredViewAsType(source, R.id.consent_tv_update_btn, "field 'tvUpdateBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target first is what makes a repeated unbind fail instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvAppName = null;
    target.tvCurrentVersion = null;
    target.tvUpdateAvailable = null;
    target.tvUpdateBtn = null;
  }
}

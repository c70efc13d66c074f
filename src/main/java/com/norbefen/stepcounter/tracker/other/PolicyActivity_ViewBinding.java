/*
 * Binds PolicyActivity's view fields. The constructor looks up each required view by id in the
 * source view, stores it in the target's fields and routes retry clicks to onRetry through a
 * debouncing listener. unbind clears those fields and the click listener, and may be called only
 * once.
 */
package com.norbefen.stepcounter.tracker.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class PolicyActivity_ViewBinding implements Unbinder {
  public PolicyActivity target;

  public View retryButton;

  public PolicyActivity_ViewBinding(PolicyActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // One lookup serves both the field and the click handler; the description string appears in
    // the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'tvRetry' and method 'onRetry'");
    target.tvRetry = Utils.castView(view, R.id.btn_retry, "field 'tvRetry'", TextView.class);
    // Kept separately so unbind can remove the listener after the target's fields are nulled.
    retryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRetry();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ProgressBar.class);
    target.layoutEmpty = Utils.findRequiredView(source, R.id.view_empty_layout, "field 'layoutEmpty'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PolicyActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvRetry = null;
    target.loadingView = null;
    target.layoutEmpty = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;

    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}

/*
 * Connects GarminOAuthenActivity to its inflated layout. The constructor looks up four required
 * views and stores them in the activity's fields, then attaches click listeners to five views that
 * call the matching handler methods. The clicked views are kept in this object's own fields so
 * that unbind can remove their listeners and drop every reference in one pass.
 */
package com.norbefen.stepcounter.tracker.garmin;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class GarminOAuthenActivity_ViewBinding implements Unbinder {
  public GarminOAuthenActivity target;

  public View btnGetToken;

  public View tvWeb;

  public View tvGetMap;

  public View tvConnectGarmin;

  public View btnLogout;

  /**
   * Each findRequiredView call throws if the id is missing from source. The quoted field or method
   * name is used only in that error message.
   */
  public GarminOAuthenActivity_ViewBinding(final GarminOAuthenActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.browser_webview, "field 'webView'", WebView.class);
    target.viewLoading = Utils.findRequiredView(source, R.id.view_loading, "field 'viewLoading'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutDes = Utils.findRequiredView(source, R.id.layout_des, "field 'layoutDes'");
    view = Utils.findRequiredView(source, R.id.btn_get_token, "method 'getToken'");
    btnGetToken = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not run a
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getToken();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_web, "method 'clickGetLink'");
    tvWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getmap, "method 'clickGetMonth'");
    tvGetMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect_garmin, "method 'clickConnect'");
    tvConnectGarmin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'clickLogout'");
    btnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogout();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second unbind throws
    // IllegalStateException instead of nulling fields twice.
    GarminOAuthenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.viewLoading = null;
    target.toolbar = null;
    target.layoutDes = null;

    // Listeners are removed before the view references are dropped, so the views no longer point
    // back to the activity.
    btnGetToken.setOnClickListener(null);
    btnGetToken = null;
    tvWeb.setOnClickListener(null);
    tvWeb = null;
    tvGetMap.setOnClickListener(null);
    tvGetMap = null;
    tvConnectGarmin.setOnClickListener(null);
    tvConnectGarmin = null;
    btnLogout.setOnClickListener(null);
    btnLogout = null;
  }
}

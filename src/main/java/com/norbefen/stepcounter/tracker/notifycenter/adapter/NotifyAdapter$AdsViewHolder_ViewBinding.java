/*
 * Binds the ad row's views for AdsViewHolder. The constructor looks up the ad view and the line
 * view in the source layout and stores them in the holder's fields. It also attaches a long-click
 * listener to the root view that forwards to the holder's onLongClick. unbind undoes all of this
 * once.
 */
package com.norbefen.stepcounter.tracker.notifycenter.adapter;

import telletra.channelmanager.nativead.NativeAdView;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class NotifyAdapter$AdsViewHolder_ViewBinding implements Unbinder {
  public NotifyAdapter.AdsViewHolder target;

  public View viewAdsRoot;

  public NotifyAdapter$AdsViewHolder_ViewBinding(NotifyAdapter.AdsViewHolder target, View source) {
    this.target = target;

    View view;
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.native_ad_item, "field 'nativeAdView'", NativeAdView.class);
    target.viewLineAds = Utils.findRequiredView(source, R.id.view_line_ads, "field 'viewLineAds'");
    // The description string names the bound method, so a missing view reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.view_ads_root, "method 'onLongClick'");
    viewAdsRoot = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NotifyAdapter.AdsViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeAdView = null;
    target.viewLineAds = null;

    viewAdsRoot.setOnLongClickListener(null);
    viewAdsRoot = null;
  }
}

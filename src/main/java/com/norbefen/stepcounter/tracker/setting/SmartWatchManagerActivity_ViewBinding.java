/*
 * Fills the six view fields of SmartWatchManagerActivity from the given root view and clears them
 * again on unbind. Each lookup is required, so a layout that lacks one of these ids makes the
 * constructor fail instead of leaving a field null. Unbind can be used once only: it clears target
 * first, so a second call throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.setting;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class SmartWatchManagerActivity_ViewBinding implements Unbinder {
  public SmartWatchManagerActivity target;

  public SmartWatchManagerActivity_ViewBinding(SmartWatchManagerActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is absent or when its
    // view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvConnected = Utils.findRequiredViewAsType(source, R.id.rv_connected, "field 'rvConnected'", RecyclerView.class);
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.layoutConnected = Utils.findRequiredViewAsType(source, R.id.layout_connected, "field 'layoutConnected'", ViewGroup.class);
    target.layoutDeviceList = Utils.findRequiredViewAsType(source, R.id.layout_device_list, "field 'layoutDeviceList'", ViewGroup.class);
    target.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewLoading'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SmartWatchManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvConnected = null;
    target.rvDeviceList = null;
    target.layoutConnected = null;
    target.layoutDeviceList = null;
    target.viewLoading = null;
  }
}

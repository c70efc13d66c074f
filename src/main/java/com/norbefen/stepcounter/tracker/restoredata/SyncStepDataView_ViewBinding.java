/*
 * Binds SyncStepDataView's four widget fields from its inflated layout and sends debounced clicks
 * on the close button to clickClose. unbind clears those fields, detaches the listener, and throws
 * if it runs a second time.
 */
package com.norbefen.stepcounter.tracker.restoredata;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norbefen.stepcounter.tracker.R;

public class SyncStepDataView_ViewBinding implements Unbinder {
  public SyncStepDataView target;

  public View viewSyncClose;

  public SyncStepDataView_ViewBinding(final SyncStepDataView target, View source) {
    this.target = target;

    View view;
    target.animationLoadingSyncData = Utils.findRequiredViewAsType(source, R.id.animation_loading_sync_data, "field 'animationLoadingSyncData'", LottieAnimationView.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.iv_banner_sync_data_success, "field 'ivSuccess'", ImageView.class);
    // Close is looked up once as a View, so the same object serves the cast field and the listener
    // kept for unbind; a missing or wrongly typed view throws here.
    view = Utils.findRequiredView(source, R.id.tv_sync_close, "field 'tvSyncClose' and method 'clickClose'");
    target.tvSyncClose = Utils.castView(view, R.id.tv_sync_close, "field 'tvSyncClose'", TextView.class);
    viewSyncClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
    target.tvSyncSuccessTitle = Utils.findRequiredViewAsType(source, R.id.tv_sync_success_title, "field 'tvSyncSuccessTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SyncStepDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationLoadingSyncData = null;
    target.ivSuccess = null;
    target.tvSyncClose = null;
    target.tvSyncSuccessTitle = null;

    // Removing the listener drops the view's reference to the target, which the anonymous listener
    // captures.
    viewSyncClose.setOnClickListener(null);
    viewSyncClose = null;
  }
}

/*
 * Wires the sync-data activity's layout to its fields and click handlers. The constructor finds
 * each required view in the source view, casts it to the field's type and stores it on the target,
 * then attaches debounced click listeners that call the activity's close, retry and restore
 * methods. unbind reverses that work and must run at most once, after the constructor; a second
 * call throws. Between the two calls the activity's view fields are set, and the three clicked
 * views are kept here so their listeners can be removed later.
 */
package com.norbefen.stepcounter.tracker.restoredata;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.circleprogress.CircleProgress;

/**
 * The three View fields hold the clicked views only so unbind can detach their listeners; target
 * becomes null once unbound.
 */
public class SyncDataStepActivity_ViewBinding implements Unbinder {
  public SyncDataStepActivity target;

  public View viewSyncClose;

  public View viewRetry;

  public View viewRestore;

  /**
   * Each lookup throws if its id is missing from source or the view has another type, and the
   * quoted text names the field or method in that error. A failed lookup ends the constructor
   * partway, with earlier fields already set on the activity.
   */
  public SyncDataStepActivity_ViewBinding(final SyncDataStepActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSyncDataStepDes = Utils.findRequiredViewAsType(source, R.id.tv_sync_data_step_des, "field 'tvSyncDataStepDes'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_personal_avatar, "field 'ivAvatar'", ImageView.class);
    target.cpbLevel = Utils.findRequiredViewAsType(source, R.id.cpb_level, "field 'cpbLevel'", CircleProgress.class);
    target.tvStepTotal = Utils.findRequiredViewAsType(source, R.id.tv_step_total, "field 'tvStepTotal'", TextView.class);
    target.tvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvCurrentLevel'", TextView.class);
    target.tvNameUser = Utils.findRequiredViewAsType(source, R.id.tv_name_user, "field 'tvNameUser'", TextView.class);
    target.viewDistance = Utils.findRequiredViewAsType(source, R.id.view_distance, "field 'viewDistance'", ViewGroup.class);
    target.tvDistanceCompleted = Utils.findRequiredViewAsType(source, R.id.tv_distance_completed, "field 'tvDistanceCompleted'", TextView.class);
    target.holderDistanceAch = Utils.findRequiredViewAsType(source, R.id.holder_distance_ach, "field 'holderDistanceAch'", RecyclerView.class);
    target.viewMergeLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewMergeLoading'", ViewGroup.class);
    target.animationLoading = Utils.findRequiredViewAsType(source, R.id.animation_loading, "field 'animationLoading'", LottieAnimationView.class);
    target.viewLoadingSyncData = Utils.findRequiredViewAsType(source, R.id.view_loading_sync_data, "field 'viewLoadingSyncData'", ViewGroup.class);
    target.animationLoadingSyncData = Utils.findRequiredViewAsType(source, R.id.animation_loading_sync_data, "field 'animationLoadingSyncData'", LottieAnimationView.class);
    target.ivBannerSyncDataSuccess = Utils.findRequiredViewAsType(source, R.id.iv_banner_sync_data_success, "field 'ivBannerSyncDataSuccess'", ImageView.class);
    target.tvSyncSuccessTitle = Utils.findRequiredViewAsType(source, R.id.tv_sync_success_title, "field 'tvSyncSuccessTitle'", TextView.class);
    // Close is both a field and a click target, so it is found once as a plain View, cast for the
    // field, and kept as that same View for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_sync_close, "field 'tvSyncClose' and method 'onClickClose'");
    target.tvSyncClose = Utils.castView(view, R.id.tv_sync_close, "field 'tvSyncClose'", TextView.class);
    viewSyncClose = view;
    // The debouncing listener drops further clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap calls onClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", ViewGroup.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyDes = Utils.findRequiredViewAsType(source, R.id.tv_empty_des, "field 'tvEmptyDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onClickRetry'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRetry();
      }
    });
    // The restore button has a click method but no field, so unbind has no activity field to null
    // for it.
    view = Utils.findRequiredView(source, R.id.tv_restore, "method 'onClickRestore'");
    viewRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRestore();
      }
    });
  }

  @Override
  public void unbind() {
    SyncDataStepActivity target = this.target;
    // Clearing this.target before anything else makes a second unbind throw here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvSyncDataStepDes = null;
    target.ivAvatar = null;
    target.cpbLevel = null;
    target.tvStepTotal = null;
    target.tvCurrentLevel = null;
    target.tvNameUser = null;
    target.viewDistance = null;
    target.tvDistanceCompleted = null;
    target.holderDistanceAch = null;
    target.viewMergeLoading = null;
    target.animationLoading = null;
    target.viewLoadingSyncData = null;
    target.animationLoadingSyncData = null;
    target.ivBannerSyncDataSuccess = null;
    target.tvSyncSuccessTitle = null;
    target.tvSyncClose = null;
    target.viewEmpty = null;
    target.ivEmpty = null;
    target.tvEmptyDes = null;
    target.tvRetry = null;

    // The listeners are removed because each one captures the activity; left in place, they would
    // keep the activity reachable through these views.
    viewSyncClose.setOnClickListener(null);
    viewSyncClose = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewRestore.setOnClickListener(null);
    viewRestore = null;
  }
}

/*
 * Binds PostExerciseActivity's fields to its layout and routes clicks on five views to the
 * activity's handlers. The constructor resolves every id in the source view up front and casts
 * each one to its declared widget type, so a missing or mistyped view fails when the binding is
 * created rather than on later use. Views that only carry a click handler are stored in this
 * binding's fields, not the activity's, and unbind() uses them to remove the listeners before
 * dropping the references. unbind() may run once per binding; a second call throws because the
 * activity reference is cleared first.
 */
package com.norbefen.stepcounter.tracker.exercise.result;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

public class PostExerciseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null as the first step of unbind(). A null value marks the binding as cleared.
   */
  public PostExerciseActivity activity;

  /**
   * Views that carry a click listener, held only so unbind() can detach it. tvViewDetailView is
   * the same object as the activity's tvViewDetail.
   */
  public View tvViewDetailView;

  public View layoutAddPhotoView;

  public View viewFullMapView;

  public View layoutShareView;

  public View tvPostOnDiscoveryView;

  public PostExerciseActivity_ViewBinding(final PostExerciseActivity activity, View source) {
    this.activity = activity;
    activity.rvSlide = Utils.findRequiredViewAsType(source, R.id.rv_ex_slide, "field 'rvSlide'", RecyclerView.class);
    activity.toolbarExerciseResult = Utils.findRequiredViewAsType(source, R.id.toolbar_exercise_result, "field 'toolbarExerciseResult'", Toolbar.class);
    activity.mapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mapView'", MapView.class);
    // Several metric labels use CustomTextView, so the layout must declare these ids with that
    // class or the cast throws.
    activity.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_active, "field 'tvTime'", CustomTextView.class);
    activity.tvDistanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_distance_title, "field 'tvDistanceTitle'", CustomTextView.class);
    activity.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", CustomTextView.class);
    activity.tvPaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_general_pace_title, "field 'tvPaceTitle'", CustomTextView.class);
    activity.tvPace = Utils.findRequiredViewAsType(source, R.id.tv_pace, "field 'tvPace'", CustomTextView.class);
    activity.tvCalo = Utils.findRequiredViewAsType(source, R.id.tv_calo, "field 'tvCalo'", CustomTextView.class);
    activity.tvNameAction = Utils.findRequiredViewAsType(source, R.id.tv_name_action, "field 'tvNameAction'", TextView.class);
    activity.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    activity.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewLoading'", ViewGroup.class);
    activity.editText = Utils.findRequiredViewAsType(source, R.id.ed_content_newsfeed, "field 'editText'", EmojiEditText.class);
    activity.layoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layoutMap'", ViewGroup.class);
    // layoutBannerStep is fetched as a plain View, so any widget type at that id is accepted.
    activity.layoutBannerStep = Utils.findRequiredView(source, R.id.view_banner_default, "field 'layoutBannerStep'");
    activity.tvTotalStep = Utils.findRequiredViewAsType(source, R.id.tv_total_step, "field 'tvTotalStep'", TextView.class);
    activity.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    View view;
    // The description names both the field and the method, so an error for a missing view reports
    // every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_ex_view_detail, "field 'tvViewDetail' and method 'openExDetail'");
    activity.tvViewDetail = Utils.castView(view, R.id.tv_ex_view_detail, "field 'tvViewDetail'", TextView.class);
    tvViewDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.openExDetail();
      }
    });
    // The add-photo, full-map, share and post views have no activity field. They exist here only
    // as click targets.
    view = Utils.findRequiredView(source, R.id.layout_add_photo, "method 'choosePhoto'");
    layoutAddPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.choosePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_full_map, "method 'clickOpenFullMap'");
    viewFullMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickOpenFullMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "method 'clickShare'");
    layoutShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post_on_discovery, "method 'clickPostStatus'");
    tvPostOnDiscoveryView = view;
    // Only clickPostStatus receives the clicked view. The other handlers here take no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickPostStatus(v);
      }
    });
  }

  @Override
  public void unbind() {
    PostExerciseActivity target = this.activity;
    // A null activity means unbind() already ran. Without this check, the listener calls below
    // would hit nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.rvSlide = null;
    target.toolbarExerciseResult = null;
    target.mapView = null;
    target.tvTime = null;
    target.tvDistanceTitle = null;
    target.tvDistance = null;
    target.tvPaceTitle = null;
    target.tvPace = null;
    target.tvCalo = null;
    target.tvNameAction = null;
    target.tvTimeStart = null;
    target.viewLoading = null;
    target.editText = null;
    target.layoutMap = null;
    target.layoutBannerStep = null;
    target.tvTotalStep = null;
    target.tvDate = null;
    target.tvViewDetail = null;

    // Listener removal uses this binding's own view references, which stay set until each one is
    // nulled here. That is why clearing the activity's fields first is harmless.
    tvViewDetailView.setOnClickListener(null);
    tvViewDetailView = null;
    layoutAddPhotoView.setOnClickListener(null);
    layoutAddPhotoView = null;
    viewFullMapView.setOnClickListener(null);
    viewFullMapView = null;
    layoutShareView.setOnClickListener(null);
    layoutShareView = null;
    tvPostOnDiscoveryView.setOnClickListener(null);
    tvPostOnDiscoveryView = null;
  }
}

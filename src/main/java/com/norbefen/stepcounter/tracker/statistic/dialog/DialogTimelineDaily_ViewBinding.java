/*
 * Connects DialogTimelineDaily to its layout. The constructor looks up each required view in
 * source by id, stores it in the dialog's fields, and attaches debounced click listeners that
 * forward to clickClose or onViewClicked. The clickable views are also kept here so that unbind
 * can detach their listeners. unbind clears the dialog's view fields and the listeners, and it may
 * run only once.
 */
package com.norbefen.stepcounter.tracker.statistic.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class DialogTimelineDaily_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind; a null value marks the bindings as already cleared.
   */
  public DialogTimelineDaily target;

  /**
   * Kept only so that unbind can remove the listener from each clickable view.
   */
  public View viewClose;

  public View viewShareFb;

  public View viewShareTwitter;

  public View viewShareInstagram;

  public View viewShareMore;

  public DialogTimelineDaily_ViewBinding(final DialogTimelineDaily target, View source) {
    this.target = target;

    View view;
    // Each description string names the field in the library's error when the id is missing or the
    // view has the wrong type.
    target.viewShare = Utils.findRequiredViewAsType(source, R.id.view_dl_timeline_share, "field 'viewShare'", ViewGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.place_holder_ach, "field 'recyclerView'", RecyclerView.class);
    target.tvRankNoLevel = Utils.findRequiredViewAsType(source, R.id.tv_rank_no_ach, "field 'tvRankNoLevel'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_dl_st_time, "field 'tvDate'", TextView.class);
    target.tvKCalo = Utils.findRequiredViewAsType(source, R.id.tv_news_calories, "field 'tvKCalo'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_news_step, "field 'tvStep'", TextView.class);
    target.tvTitleDistance = Utils.findRequiredViewAsType(source, R.id.tv_title_distance, "field 'tvTitleDistance'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_news_active_distance, "field 'tvDistance'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dl_st_distanceline, "field 'tvTitle'", TextView.class);
    target.viewAchievement = Utils.findRequiredView(source, R.id.layout_rank_achievement, "field 'viewAchievement'");
    target.viewDlShare = Utils.findRequiredView(source, R.id.v_dl_step_share, "field 'viewDlShare'");
    // The close button is both a field and a click target, so it is found once and then cast to
    // ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'clickClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    // The debounced listener drops extra taps that arrive before it re-enables, so one burst of
    // taps runs clickClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    // All four share buttons forward the tapped view to the same onViewClicked, which picks the
    // share target by its id.
    view = Utils.findRequiredView(source, R.id.iv_share_fb, "method 'onViewClicked'");
    viewShareFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_twitter, "method 'onViewClicked'");
    viewShareTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_instagram, "method 'onViewClicked'");
    viewShareInstagram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_more, "method 'onViewClicked'");
    viewShareMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogTimelineDaily target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the dialog's adapter and data fields are left as they are.
    target.viewShare = null;
    target.recyclerView = null;
    target.tvRankNoLevel = null;
    target.tvDate = null;
    target.tvKCalo = null;
    target.tvStep = null;
    target.tvTitleDistance = null;
    target.tvDistance = null;
    target.tvTitle = null;
    target.viewAchievement = null;
    target.viewDlShare = null;
    target.ivClose = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the dialog.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewShareFb.setOnClickListener(null);
    viewShareFb = null;
    viewShareTwitter.setOnClickListener(null);
    viewShareTwitter = null;
    viewShareInstagram.setOnClickListener(null);
    viewShareInstagram = null;
    viewShareMore.setOnClickListener(null);
    viewShareMore = null;
  }
}

/*
 * Connects RankingActivity's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each required view in the source view, casts it, and stores it in the
 * activity. For clickable views it also installs a debouncing listener that calls the matching
 * activity method, so three views lead to showTimeRank, one to openProfileInfo and one to
 * onViewClicked. The clickable views are also kept in this object so unbind can detach their
 * listeners. unbind clears every activity field and must run at most once.
 */
package com.norbefen.stepcounter.tracker.ranking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.restoredata.SyncStepDataView;

import de.hdodenhof.circleimageview.CircleImageView;

import gstep.net.flagview.FlagImageView;

public class RankingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A second unbind call then fails on it.
   */
  public RankingActivity target;

  /**
   * These five fields hold the clickable views only so unbind can remove their listeners after the
   * activity's own fields are cleared.
   */
  public View viewTimeRank;

  public View viewSwitchData;

  public View viewAvatar;

  public View viewSignIn;

  public View viewInvite;

  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error that findRequiredView raises when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_time_rank, "field 'tvTimeRank' and method 'showTimeRank'");
    target.tvTimeRank = Utils.castView(view, R.id.tv_time_rank, "field 'tvTimeRank'", TextView.class);
    viewTimeRank = view;
    // DebouncingOnClickListener passes the clicked view through, so showTimeRank can branch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showTimeRank(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_switch_data, "field 'viewRanking' and method 'showTimeRank'");
    target.viewRanking = view;
    viewSwitchData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showTimeRank(clickedView);
      }
    });
    // Views with no click handler are found and cast in one step with findRequiredViewAsType.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_rank_country, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_item_rank_avatar, "field 'ivItemRankAvatar' and method 'openProfileInfo'");
    target.ivItemRankAvatar = Utils.castView(view, R.id.iv_item_rank_avatar, "field 'ivItemRankAvatar'", CircleImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openProfileInfo();
      }
    });
    target.tvItemRankLevel = Utils.findRequiredViewAsType(source, R.id.tv_item_rank_level, "field 'tvItemRankLevel'", TextView.class);
    target.tvItemRankName = Utils.findRequiredViewAsType(source, R.id.tv_item_rank_name, "field 'tvItemRankName'", TextView.class);
    target.tvItemRankStep = Utils.findRequiredViewAsType(source, R.id.tv_item_rank_step, "field 'tvItemRankStep'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking_title, "field 'tvRanking'", TextView.class);
    target.tvItemRanking = Utils.findRequiredViewAsType(source, R.id.tv_item_ranking, "field 'tvItemRanking'", TextView.class);
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.layout_rank_empty, "field 'viewEmpty'", ViewGroup.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_rank, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.flagView = Utils.findRequiredViewAsType(source, R.id.flag_view, "field 'flagView'", FlagImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "field 'tvSignIn' and method 'onViewClicked'");
    target.tvSignIn = Utils.castView(view, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_invite, "field 'tvInvite' and method 'showTimeRank'");
    target.tvInvite = Utils.castView(view, R.id.tv_item_invite, "field 'tvInvite'", TextView.class);
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showTimeRank(clickedView);
      }
    });
    target.viewSyncDataStep = Utils.findRequiredViewAsType(source, R.id.view_sync_step_data, "field 'viewSyncDataStep'", SyncStepDataView.class);
  }

  @Override
  public void unbind() {
    RankingActivity target = this.target;
    // Calling unbind twice is treated as an error, and the activity reference is dropped at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeRank = null;
    target.viewRanking = null;
    target.recyclerView = null;
    target.ivItemRankAvatar = null;
    target.tvItemRankLevel = null;
    target.tvItemRankName = null;
    target.tvItemRankStep = null;
    target.tvRanking = null;
    target.tvItemRanking = null;
    target.viewEmpty = null;
    target.refreshLayout = null;
    target.flagView = null;
    target.tvSignIn = null;
    target.tvInvite = null;
    target.viewSyncDataStep = null;

    // Listeners are removed so the views stop calling into the activity after unbinding.
    viewTimeRank.setOnClickListener(null);
    viewTimeRank = null;
    viewSwitchData.setOnClickListener(null);
    viewSwitchData = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
  }
}

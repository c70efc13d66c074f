/*
 * Wires a UserFeedActivity to its layout: the constructor finds each required view in source by
 * resource id, casts it where a specific type is needed, stores it on the activity, and attaches
 * click listeners that forward to activity methods. References to the seven clickable views are
 * kept in this object so that unbind can detach their listeners. unbind reverses everything once:
 * it clears every activity field and listener, and a second call throws.
 */
package com.norbefen.stepcounter.tracker.newsfeed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.restoredata.SyncStepDataView;

public class UserFeedActivity_ViewBinding implements Unbinder {
  public UserFeedActivity activity;

  /**
   * These seven fields exist only so unbind can reach each view that got a click listener; four of
   * them (notify center, friend top, comment top, comment send) have no matching field on the
   * activity.
   */
  public View newsFeedLikeView;

  public View signInButtonView;

  public View exerciseFabView;

  public View notifyCenterView;

  public View friendTopView;

  public View commentTopView;

  public View commentSendView;

  /**
   * source is the root searched for every id; the quoted description in each lookup names the
   * field or method in the error Butterknife raises when that id is absent or has the wrong type.
   */
  public UserFeedActivity_ViewBinding(final UserFeedActivity activity, View source) {
    this.activity = activity;

    activity.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottom_sheet'", ViewGroup.class);
    activity.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_news_empty, "field 'viewEmpty'", ViewGroup.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sw_newsfeed, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // Kept as a plain View with no cast, since only the View type is needed here.
    activity.viewbgExpand = Utils.findRequiredView(source, R.id.view_bg_expand, "field 'viewbgExpand'");
    activity.rvNewsFeed = Utils.findRequiredViewAsType(source, R.id.rv_news_feed, "field 'rvNewsFeed'", RecyclerView.class);
    activity.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    activity.tvTotalLike = Utils.findRequiredViewAsType(source, R.id.tv_total_like, "field 'tvTotalLike'", TextView.class);
    activity.ivTotalLike = Utils.findRequiredViewAsType(source, R.id.iv_like_total, "field 'ivTotalLike'", ImageView.class);
    View view;
    // Looked up once as a View and then cast, so the same object serves as the activity field, the
    // listener target and newsFeedLikeView.
    view = Utils.findRequiredView(source, R.id.iv_news_feed_like, "field 'ivNewsFeedLike' and method 'onViewClicked'");
    activity.ivNewsFeedLike = Utils.castView(view, R.id.iv_news_feed_like, "field 'ivNewsFeedLike'", ImageView.class);
    newsFeedLikeView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed along because the comment send icon also routes to
        // onViewClicked, so the activity tells the two apart by the view it receives.
        activity.onViewClicked(clicked);
      }
    });
    activity.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.sign_in_button, "field 'btnSignIn' and method 'onClickSignIn'");
    // Stored uncast as a View, so the activity sees only the View type for the sign-in button.
    activity.btnSignIn = view;
    signInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClickSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_open_exercise, "field 'fabExercise' and method 'openExerciseConfig'");
    activity.fabExercise = Utils.castView(view, R.id.fab_open_exercise, "field 'fabExercise'", FloatingActionButton.class);
    exerciseFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.openExerciseConfig();
      }
    });
    activity.viewNewNotify = Utils.findRequiredView(source, R.id.view_new_notify, "field 'viewNewNotify'");
    activity.tvNumberNotify = Utils.findRequiredViewAsType(source, R.id.tv_number_notify, "field 'tvNumberNotify'", TextView.class);
    activity.viewSyncDataStep = Utils.findRequiredViewAsType(source, R.id.view_sync_step_data, "field 'viewSyncDataStep'", SyncStepDataView.class);
    // Click target only: the view is kept here for unbind but never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.view_notify_center, "method 'clickNotifyCenter'");
    notifyCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.clickNotifyCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_friend_top, "method 'clickFindFriend'");
    friendTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.clickFindFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_comment_top, "method 'clickViewReaction'");
    commentTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.clickViewReaction();
      }
    });
    // Second route into onViewClicked, sharing the handler with the like icon.
    view = Utils.findRequiredView(source, R.id.iv_comment_send, "method 'onViewClicked'");
    commentSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the activity's fields can still be cleared after this.activity is
    // set to null.
    UserFeedActivity activity = this.activity;
    // Guards against a repeated unbind: once this.activity is null, any later call throws instead
    // of clearing fields twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the field clearing, so even if a later step fails, a retry hits the guard
    // above.
    this.activity = null;

    activity.bottom_sheet = null;
    activity.viewEmpty = null;
    activity.refreshLayout = null;
    activity.viewbgExpand = null;
    activity.rvNewsFeed = null;
    activity.rvComment = null;
    activity.tvTotalLike = null;
    activity.ivTotalLike = null;
    activity.ivNewsFeedLike = null;
    activity.edComment = null;
    activity.btnSignIn = null;
    activity.fabExercise = null;
    activity.viewNewNotify = null;
    activity.tvNumberNotify = null;
    activity.viewSyncDataStep = null;

    // Each listener captures the activity, so removing them drops the views' hold on the activity
    // before the references here are released.
    newsFeedLikeView.setOnClickListener(null);
    newsFeedLikeView = null;
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    exerciseFabView.setOnClickListener(null);
    exerciseFabView = null;
    notifyCenterView.setOnClickListener(null);
    notifyCenterView = null;
    friendTopView.setOnClickListener(null);
    friendTopView = null;
    commentTopView.setOnClickListener(null);
    commentTopView = null;
    commentSendView.setOnClickListener(null);
    commentSendView = null;
  }
}

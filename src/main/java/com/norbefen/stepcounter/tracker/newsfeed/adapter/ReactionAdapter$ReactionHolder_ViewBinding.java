/*
 * Connects a ReactionAdapter.ReactionHolder to its row views and click handlers. The constructor
 * fills six holder fields by id and remembers the three clicked views. Taps on the avatar and on
 * the row root go to openUserInfo, and taps on the follow text go to clickFollow. unbind may run
 * only once; it clears the fields and removes those listeners.
 */
package com.norbefen.stepcounter.tracker.newsfeed.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class ReactionAdapter$ReactionHolder_ViewBinding implements Unbinder {
  private ReactionAdapter.ReactionHolder target;

  /**
   * These three references exist so unbind can detach the click listeners set here; unbind nulls
   * them as well.
   */
  private View avatarView;

  private View rootView;

  private View followView;

  @UiThread
  public ReactionAdapter$ReactionHolder_ViewBinding(final ReactionAdapter.ReactionHolder target,
      View source) {
    this.target = target;

    View view;
    target.viewHolder = Utils.findRequiredView(source, R.id.view_placeholder_reaction, "field 'viewHolder'");
    // The description string names both the field and the method, so a missing-view error says
    // which binding needed the view.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivUserAvatar' and method 'openUserInfo'");
    target.ivUserAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivUserAvatar'", ImageView.class);
    avatarView = view;
    // Each tap goes through a debouncing listener, which ignores repeat clicks that arrive before
    // it re-enables, and then calls the holder method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'clickFollow'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFollow();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivReaction = Utils.findRequiredViewAsType(source, R.id.iv_reaction, "field 'ivReaction'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot' and method 'openUserInfo'");
    // The root view and the avatar share openUserInfo, so a tap on the row background or on the
    // avatar opens the same profile.
    target.viewRoot = Utils.castView(view, R.id.view_root, "field 'viewRoot'", ViewGroup.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUserInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReactionAdapter.ReactionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHolder = null;
    target.ivUserAvatar = null;
    target.tvFollow = null;
    target.tvUserName = null;
    target.ivReaction = null;
    target.viewRoot = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    followView.setOnClickListener(null);
    followView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}

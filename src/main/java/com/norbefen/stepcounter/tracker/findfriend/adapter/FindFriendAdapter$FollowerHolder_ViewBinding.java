/*
 * Connects a FollowerHolder to its row layout. The constructor finds each required child view in
 * the given source view, casts it to the field's type and stores it on the holder. It also
 * attaches debounced click listeners that call the holder's handlers. unbind reverses this: it
 * clears the holder's view fields and detaches those listeners, and it can run only once per
 * binding.
 */
package com.norbefen.stepcounter.tracker.findfriend.adapter;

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

import gstep.net.flagview.FlagImageView;

public class FindFriendAdapter$FollowerHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private FindFriendAdapter.FollowerHolder target;

  /**
   * The three clickable views are kept in fields only so that unbind can remove their listeners
   * after the holder's own fields are cleared.
   */
  private View avatarView;

  private View followView;

  private View rootView;

  @UiThread
  public FindFriendAdapter$FollowerHolder_ViewBinding(FindFriendAdapter.FollowerHolder target,
      View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the lookup throws with a message naming the field and method,
    // so a layout mismatch fails when the row is created, not on the first click.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'openUserInfo'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openUserInfo();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'clickFollow'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFollow();
      }
    });
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvLevel'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvDes'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", FlagImageView.class);
    view = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot', method 'openUserInfo', and method 'clickViewRoot'");
    target.viewRoot = view;
    rootView = view;
    // Two handlers are bound to the root row, so one debounced click first opens the profile and
    // then notifies the listener through clickViewRoot, in that order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openUserInfo();
        target.clickViewRoot();
      }
    });
    target.viewPlaceHolder = Utils.findRequiredViewAsType(source, R.id.view_holder, "field 'viewPlaceHolder'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFriendAdapter.FollowerHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvFollow = null;
    target.tvLevel = null;
    target.tvDes = null;
    target.ivFlag = null;
    target.viewRoot = null;
    target.viewPlaceHolder = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    followView.setOnClickListener(null);
    followView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}

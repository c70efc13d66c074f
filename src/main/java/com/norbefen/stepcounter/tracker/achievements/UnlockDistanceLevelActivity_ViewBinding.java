/*
 * Connects UnlockDistanceLevelActivity to its inflated layout. The constructor fills the
 * activity's view fields by id and gives each of the six clickable views its own debouncing
 * listener. Each listener forwards the tapped view to onViewClicked, which then branches on that
 * view's id. Every listened view is also kept in a field of its own so unbind can detach its
 * listener. unbind nulls the target first, clears the five view fields, and removes all six
 * listeners.
 */
package com.norbefen.stepcounter.tracker.achievements;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

public class UnlockDistanceLevelActivity_ViewBinding implements Unbinder {
  public UnlockDistanceLevelActivity target;

  /**
   * One field per clickable view, each read only by unbind to remove that view's listener.
   */
  public View viewIvUnlockExit;

  public View viewIvShareFb;

  public View viewIvShareTwitter;

  public View viewIvShareInstagram;

  public View viewIvShareMore;

  public View viewTvUnlockRate;

  public UnlockDistanceLevelActivity_ViewBinding(final UnlockDistanceLevelActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is absent from source or
    // the view has a different type.
    target.tvUnlockLevel = Utils.findRequiredViewAsType(source, R.id.tv_unlock_level, "field 'tvUnlockLevel'", CustomTextView.class);
    target.ivLevelDistance = Utils.findRequiredViewAsType(source, R.id.iv_level_unlock, "field 'ivLevelDistance'", ImageView.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewShare = Utils.findRequiredView(source, R.id.view_share, "field 'viewShare'");
    // The exit view serves twice: it fills ivClose, which hideShareViews and showShareViews
    // toggle, and it also receives the onViewClicked listener.
    view = Utils.findRequiredView(source, R.id.iv_unlock_exit, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = view;
    viewIvUnlockExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener passes v, the tapped view, because onViewClicked needs its id to choose an
        // action; the other five listeners do the same.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_fb, "method 'onViewClicked'");
    viewIvShareFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_twitter, "method 'onViewClicked'");
    viewIvShareTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_instagram, "method 'onViewClicked'");
    viewIvShareInstagram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_more, "method 'onViewClicked'");
    viewIvShareMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unlock_rate, "method 'onViewClicked'");
    viewTvUnlockRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UnlockDistanceLevelActivity target = this.target;
    // target is cleared first, so calling unbind again throws IllegalStateException instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnlockLevel = null;
    target.ivLevelDistance = null;
    target.viewRoot = null;
    target.viewShare = null;
    target.ivClose = null;

    viewIvUnlockExit.setOnClickListener(null);
    viewIvUnlockExit = null;
    viewIvShareFb.setOnClickListener(null);
    viewIvShareFb = null;
    viewIvShareTwitter.setOnClickListener(null);
    viewIvShareTwitter = null;
    viewIvShareInstagram.setOnClickListener(null);
    viewIvShareInstagram = null;
    viewIvShareMore.setOnClickListener(null);
    viewIvShareMore = null;
    viewTvUnlockRate.setOnClickListener(null);
    viewTvUnlockRate = null;
  }
}

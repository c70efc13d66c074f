/*
 * Attaches FragmentPagerFeed to its layout. The constructor fills the list, refresh layout and
 * empty view fields by id and sends clicks on the reload view to reloadData. unbind, allowed once,
 * nulls those fields and removes the click listener, so fragment callbacks that run later, like
 * the delayed spinner stop, must check for null views.
 */
package com.norbefen.stepcounter.tracker.newsfeed.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class FragmentPagerFeed_ViewBinding implements Unbinder {
  public FragmentPagerFeed target;

  public View viewReload;

  public FragmentPagerFeed_ViewBinding(final FragmentPagerFeed target, View source) {
    this.target = target;

    View view;
    target.rvNewsFeed = Utils.findRequiredViewAsType(source, R.id.rv_news_feed, "field 'rvNewsFeed'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sw_newsfeed, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_news_empty, "field 'viewEmpty'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_page_reload, "method 'reloadData'");
    viewReload = view;
    // The debouncing listener drops rapid repeat clicks, so one tap can't start several reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reloadData();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentPagerFeed target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNewsFeed = null;
    target.refreshLayout = null;
    target.viewEmpty = null;

    viewReload.setOnClickListener(null);
    viewReload = null;
  }
}

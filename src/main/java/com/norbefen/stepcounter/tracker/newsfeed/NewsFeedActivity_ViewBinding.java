/*
 * Attaches a news feed screen to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. For each tappable view it installs a debouncing click
 * listener that forwards the tap to an activity handler, and it keeps that view in a field of its
 * own. unbind undoes both steps by clearing the activity's fields and removing every listener, and
 * it may run only once. If a view is missing or has the wrong type, construction fails with an
 * exception from ButterKnife's Utils instead of leaving a null field.
 */
package com.norbefen.stepcounter.tracker.newsfeed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.restoredata.SyncStepDataView;

public class NewsFeedActivity_ViewBinding implements Unbinder {
    /**
     * This is the bound activity. It becomes null once unbind has run, which is how a second
     * unbind call is detected.
     */
    public NewsFeedActivity target;

    /**
     * Views that carry a listener are kept here so unbind can remove their listeners. Seven of
     * them, from notify center through comment send, have no field in the activity, so this class
     * holds the only reference to them.
     */
    public View newsFeedLikeView;

    public View signInButtonView;

    public View fabExerciseView;

    public View notifyCenterView;

    public View findFriendView;

    public View tabFollowingView;

    public View tabMeView;

    public View tabGlobalView;

    public View commentTopView;

    public View commentSendView;

    public NewsFeedActivity_ViewBinding(NewsFeedActivity target, View source) {
        this.target = target;

        // Every lookup searches under source. The quoted text only labels the failure message when
        // an id is absent. Plain findRequiredView returns the view without a cast.
        target.viewbgExpand = Utils.findRequiredView(source, R.id.view_bg_expand, "field 'viewbgExpand'");
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
        target.tvTotalLike = Utils.findRequiredViewAsType(source, R.id.tv_total_like, "field 'tvTotalLike'", TextView.class);
        target.ivTotalLike = Utils.findRequiredViewAsType(source, R.id.iv_like_total, "field 'ivTotalLike'", ImageView.class);
        // The like icon is both a field and a click target. It is found once as a View and cast
        // for the activity's field, and the same View is kept so its listener can be removed
        // later.
        View view = Utils.findRequiredView(source, R.id.iv_news_feed_like, "field 'ivNewsFeedLike' and method 'onViewClicked'");
        target.ivNewsFeedLike = Utils.castView(view, R.id.iv_news_feed_like, "field 'ivNewsFeedLike'", ImageView.class);
        newsFeedLikeView = view;
        // ButterKnife's DebouncingOnClickListener ignores further taps on any view that uses it
        // until a re-enable posted to the main thread runs. As a result, a quick double tap
        // reaches the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped View is passed on because onViewClicked also serves the send button
                // below, and it must tell the two apart by the view it receives.
                target.onViewClicked(v);
            }
        });
        target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EmojiEditText.class);
        // The view variable is reused for each clickable lookup. Each listener captures target
        // rather than view, so reassigning view does not change what an earlier listener calls.
        view = Utils.findRequiredView(source, R.id.sign_in_button, "field 'btnSignIn' and method 'onClickSignIn'");
        // The view is cast to ViewGroup, so the sign-in id must name a container in the layout;
        // any other type fails at this step.
        target.btnSignIn = Utils.castView(view, R.id.sign_in_button, "field 'btnSignIn'", ViewGroup.class);
        signInButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSignIn();
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_open_exercise, "field 'fabExercise' and method 'openExerciseConfig'");
        target.fabExercise = Utils.castView(view, R.id.fab_open_exercise, "field 'fabExercise'", FloatingActionButton.class);
        fabExerciseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openExerciseConfig();
            }
        });
        // The tab labels, underlines and icons below are looked up only for the activity's own
        // use. Taps on the tabs are wired further down, on separate container ids.
        target.tvTabGlobal = Utils.findRequiredViewAsType(source, R.id.tv_global, "field 'tvTabGlobal'", TextView.class);
        target.tvTabFollowing = Utils.findRequiredViewAsType(source, R.id.tv_news_following, "field 'tvTabFollowing'", TextView.class);
        target.tvTabMe = Utils.findRequiredViewAsType(source, R.id.tv_news_me, "field 'tvTabMe'", TextView.class);
        target.viewLineGlobal = Utils.findRequiredView(source, R.id.view_line_global, "field 'viewLineGlobal'");
        target.viewLineFollowing = Utils.findRequiredView(source, R.id.view_line_following, "field 'viewLineFollowing'");
        target.viewLineMe = Utils.findRequiredView(source, R.id.view_line_me, "field 'viewLineMe'");
        target.ivGlobal = Utils.findRequiredViewAsType(source, R.id.iv_global, "field 'ivGlobal'", AppCompatImageView.class);
        target.ivFollowing = Utils.findRequiredViewAsType(source, R.id.iv_view_news_following, "field 'ivFollowing'", AppCompatImageView.class);
        target.ivMe = Utils.findRequiredViewAsType(source, R.id.iv_tab_me, "field 'ivMe'", AppCompatImageView.class);
        target.viewSwitchCountry = Utils.findRequiredView(source, R.id.view_switch_country, "field 'viewSwitchCountry'");
        target.viewNewNotify = Utils.findRequiredView(source, R.id.view_new_notify, "field 'viewNewNotify'");
        target.tvNumberNotify = Utils.findRequiredViewAsType(source, R.id.tv_number_notify, "field 'tvNumberNotify'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.ivGlobalArrow = Utils.findRequiredViewAsType(source, R.id.iv_global_raw, "field 'ivGlobalArrow'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_feed, "field 'viewPager'", ViewPager.class);
        target.viewLineToolbar = Utils.findRequiredView(source, R.id.view_divider_toolbar, "field 'viewLineToolbar'");
        // SyncStepDataView is the app's own view class, so the layout must declare that exact
        // class under this id.
        target.viewSyncDataStep = Utils.findRequiredViewAsType(source, R.id.view_sync_step_data, "field 'viewSyncDataStep'", SyncStepDataView.class);
        // From here on, each view is found only to receive a listener. The activity gets no field
        // for it, and the failure message names only the method.
        view = Utils.findRequiredView(source, R.id.view_notify_center, "method 'clickNotifyCenter'");
        notifyCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNotifyCenter();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_friend_top, "method 'clickFindFriend'");
        findFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFindFriend();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_tab_following, "method 'clickTabFollowing'");
        tabFollowingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTabFollowing();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_tab_me, "method 'clickTabMe'");
        tabMeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTabMe();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_tab_global, "method 'clickGlobal'");
        tabGlobalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the other tab handlers, clickGlobal receives the tapped View.
                target.clickGlobal(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_comment_top, "method 'clickViewReaction'");
        commentTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickViewReaction();
            }
        });
        // This is a second route into onViewClicked, alongside the like icon above, so one handler
        // covers both ids.
        view = Utils.findRequiredView(source, R.id.iv_comment_send, "method 'onViewClicked'");
        commentSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local so the activity's fields can still be cleared after
        // this.target is nulled.
        NewsFeedActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Clearing these fields drops the activity's references to the views, so the view tree
            // is not kept reachable through the activity after unbinding.
            target.viewbgExpand = null;
            target.rvComment = null;
            target.tvTotalLike = null;
            target.ivTotalLike = null;
            target.ivNewsFeedLike = null;
            target.edComment = null;
            target.btnSignIn = null;
            target.fabExercise = null;
            target.tvTabGlobal = null;
            target.tvTabFollowing = null;
            target.tvTabMe = null;
            target.viewLineGlobal = null;
            target.viewLineFollowing = null;
            target.viewLineMe = null;
            target.ivGlobal = null;
            target.ivFollowing = null;
            target.ivMe = null;
            target.viewSwitchCountry = null;
            target.viewNewNotify = null;
            target.tvNumberNotify = null;
            target.appBarLayout = null;
            target.collapsingToolbarLayout = null;
            target.ivGlobalArrow = null;
            target.viewPager = null;
            target.viewLineToolbar = null;
            target.viewSyncDataStep = null;
            // Each listener holds target, so a view that outlives the screen would keep the
            // activity reachable. Removing the listener before dropping the view breaks that link.
            this.newsFeedLikeView.setOnClickListener(null);
            this.newsFeedLikeView = null;
            this.signInButtonView.setOnClickListener(null);
            this.signInButtonView = null;
            this.fabExerciseView.setOnClickListener(null);
            this.fabExerciseView = null;
            this.notifyCenterView.setOnClickListener(null);
            this.notifyCenterView = null;
            this.findFriendView.setOnClickListener(null);
            this.findFriendView = null;
            this.tabFollowingView.setOnClickListener(null);
            this.tabFollowingView = null;
            this.tabMeView.setOnClickListener(null);
            this.tabMeView = null;
            this.tabGlobalView.setOnClickListener(null);
            this.tabGlobalView = null;
            this.commentTopView.setOnClickListener(null);
            this.commentTopView = null;
            this.commentSendView.setOnClickListener(null);
            this.commentSendView = null;
        }
    }
}

/*
 * Looks up PersonalFragment's eighteen view fields in a root view and wires nine clickable views
 * to eight handlers; the avatar and tv_user_sign_in both call clickEditInfo. The constructor
 * stores each clicked view in its own field so unbind can later null the fragment's fields and
 * remove every listener. The root must already hold the inflated layout, since a missing id or
 * wrong view type makes a lookup fail.
 */
package com.norbefen.stepcounter.tracker.personal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;
import com.norbefen.stepcounter.tracker.views.circleprogress.CircleProgress;

/**
 * Looks up PersonalFragment's views and wires its clicks.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind sets it to null; that null is what makes a second unbind call throw.
     */
    public PersonalFragment target;

    /**
     * Six of these nine views (tv_user_sign_in, iv_level_detail, iv_personal_setting, tv_sign_in,
     * tv_ach_step_watch_statistic, tv_view_all_activity) have no field on the fragment, so these
     * fields are the only way unbind can reach their listeners.
     */
    public View viewIvPersonalAvatar;
    public View viewViewFollower;
    public View viewViewFollowing;
    public View viewTvUserSignIn;
    public View viewIvLevelDetail;
    public View viewIvPersonalSetting;
    public View viewTvSignIn;
    public View viewTvAchStepWatchStatistic;
    public View viewTvViewAllActivity;

    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;
        View view;
        // The avatar is found once, untyped, for its listener; castView then checks it is an
        // ImageView before it goes into ivAvatar.
        view = Utils.findRequiredView(source, R.id.iv_personal_avatar, "field 'ivAvatar' and method 'clickEditInfo'");
        target.ivAvatar = Utils.castView(view, R.id.iv_personal_avatar, "field 'ivAvatar'", ImageView.class);
        viewIvPersonalAvatar = view;
        // The debouncing listener collapses rapid repeat taps into one call, and it captures the
        // final target parameter, so it keeps reaching the fragment until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEditInfo();
            }
        });
        // The views from here to tvFollowingNumber are bound for display only; the quoted
        // description names the field in the error if a lookup fails.
        target.recyclerAchievement = Utils.findRequiredViewAsType(source, R.id.recycler_achievement, "field 'recyclerAchievement'", RecyclerView.class);
        target.layoutNameUser = Utils.findRequiredViewAsType(source, R.id.layout_name_user, "field 'layoutNameUser'", ViewGroup.class);
        target.tvDistanceCompleted = Utils.findRequiredViewAsType(source, R.id.tv_distance_completed, "field 'tvDistanceCompleted'", TextView.class);
        target.layoutSignIn = Utils.findRequiredViewAsType(source, R.id.layout_sign_in, "field 'layoutSignIn'", ViewGroup.class);
        target.tvNameUser = Utils.findRequiredViewAsType(source, R.id.tv_name_user, "field 'tvNameUser'", TextView.class);
        target.holderDistanceAch = Utils.findRequiredViewAsType(source, R.id.holder_distance_ach, "field 'holderDistanceAch'", RecyclerView.class);
        target.tvTotalActivity = Utils.findRequiredViewAsType(source, R.id.tv_total_activity, "field 'tvTotalActivity'", TextView.class);
        // The layout must use CustomTextView for this id and, below, CircleProgress for cpb_level,
        // or the typed lookup fails.
        target.tvAchStepCurrent = Utils.findRequiredViewAsType(source, R.id.tv_ach_step_current, "field 'tvAchStepCurrent'", CustomTextView.class);
        target.placeHolderStep = Utils.findRequiredViewAsType(source, R.id.place_holder_step_level, "field 'placeHolderStep'", RecyclerView.class);
        target.tvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvCurrentLevel'", TextView.class);
        target.cpbLevel = Utils.findRequiredViewAsType(source, R.id.cpb_level, "field 'cpbLevel'", CircleProgress.class);
        target.tvStepUntil = Utils.findRequiredViewAsType(source, R.id.tv_step_until, "field 'tvStepUntil'", TextView.class);
        target.tvStepUntilSignIn = Utils.findRequiredViewAsType(source, R.id.tv_step_until_sign_in, "field 'tvStepUntilSignIn'", TextView.class);
        target.tvFollowerNumber = Utils.findRequiredViewAsType(source, R.id.tv_follower_number, "field 'tvFollowerNumber'", TextView.class);
        target.tvFollowingNumber = Utils.findRequiredViewAsType(source, R.id.tv_following_number, "field 'tvFollowingNumber'", TextView.class);
        // The follower and following blocks are both fields on the fragment, as ViewGroup, and
        // click targets.
        view = Utils.findRequiredView(source, R.id.view_follower, "field 'viewFollower' and method 'clickOpenFollower'");
        target.viewFollower = Utils.castView(view, R.id.view_follower, "field 'viewFollower'", ViewGroup.class);
        viewViewFollower = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOpenFollower();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_following, "field 'viewFollowing' and method 'clickOpenFollowing'");
        target.viewFollowing = Utils.castView(view, R.id.view_following, "field 'viewFollowing'", ViewGroup.class);
        viewViewFollowing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOpenFollowing();
            }
        });
        // This text calls the same clickEditInfo as the avatar, so a change to that handler
        // affects both taps.
        view = Utils.findRequiredView(source, R.id.tv_user_sign_in, "method 'clickEditInfo'");
        viewTvUserSignIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEditInfo();
            }
        });
        // The views from here on are bound only for their clicks, with no field on the fragment.
        view = Utils.findRequiredView(source, R.id.iv_level_detail, "method 'clickOpenLevelDetail'");
        viewIvLevelDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOpenLevelDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_personal_setting, "method 'clickSetting'");
        viewIvPersonalSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSetting();
            }
        });
        // tv_sign_in calls clickSignIn, not clickEditInfo like tv_user_sign_in above; the two ids
        // are easy to confuse.
        view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'clickSignIn'");
        viewTvSignIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSignIn();
            }
        });
        // Opens the statistics through clickStatistic.
        view = Utils.findRequiredView(source, R.id.tv_ach_step_watch_statistic, "method 'clickStatistic'");
        viewTvAchStepWatchStatistic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStatistic();
            }
        });
        // The last binding; unbind must clear this view's listener as well.
        view = Utils.findRequiredView(source, R.id.tv_view_all_activity, "method 'clickViewActivity'");
        viewTvViewAllActivity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickViewActivity();
            }
        });
    }

    @Override
    public void unbind() {
        PersonalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call sees null and stops before touching views.
        this.target = null;

        // Nulling every bound field leaves the fragment holding no reference to the old view
        // hierarchy once it has been unbound.
        target.ivAvatar = null;
        target.recyclerAchievement = null;
        target.layoutNameUser = null;
        target.tvDistanceCompleted = null;
        target.layoutSignIn = null;
        target.tvNameUser = null;
        target.holderDistanceAch = null;
        target.tvTotalActivity = null;
        target.tvAchStepCurrent = null;
        target.placeHolderStep = null;
        target.tvCurrentLevel = null;
        target.cpbLevel = null;
        target.tvStepUntil = null;
        target.tvStepUntilSignIn = null;
        target.tvFollowerNumber = null;
        target.tvFollowingNumber = null;
        target.viewFollower = null;
        target.viewFollowing = null;

        // Each listener captures the fragment, so it is removed before the view field is dropped;
        // otherwise the views would keep the fragment reachable.
        viewIvPersonalAvatar.setOnClickListener(null);
        viewIvPersonalAvatar = null;
        viewViewFollower.setOnClickListener(null);
        viewViewFollower = null;
        viewViewFollowing.setOnClickListener(null);
        viewViewFollowing = null;
        viewTvUserSignIn.setOnClickListener(null);
        viewTvUserSignIn = null;
        viewIvLevelDetail.setOnClickListener(null);
        viewIvLevelDetail = null;
        viewIvPersonalSetting.setOnClickListener(null);
        viewIvPersonalSetting = null;
        viewTvSignIn.setOnClickListener(null);
        viewTvSignIn = null;
        viewTvAchStepWatchStatistic.setOnClickListener(null);
        viewTvAchStepWatchStatistic = null;
        // The listener for the last of the nine clicked views; after this every view's listener is
        // removed.
        viewTvViewAllActivity.setOnClickListener(null);
        viewTvViewAllActivity = null;
    }
}

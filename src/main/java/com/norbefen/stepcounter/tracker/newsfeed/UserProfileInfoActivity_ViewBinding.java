/*
 * Connects the profile screen's views to an activity. The constructor looks up each required view
 * by id in the source view, casts it to the type of its field and stores it on the target. It also
 * gives six views click listeners that forward taps to methods on the activity. It keeps its own
 * references to those six clickable views so that unbind can detach their listeners later. unbind
 * nulls every bound field on the target and every listener reference, and a second call throws
 * IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.newsfeed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.commons.circle.CircleGestureImageView;
import com.norbefen.stepcounter.tracker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import gstep.net.flagview.FlagImageView;

public class UserProfileInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value marks the bindings as already
     * released.
     */
    private UserProfileInfoActivity target;
    /**
     * Kept only so unbind can remove its click listener; the same view is also stored on the
     * target as ivItemRankAvatar.
     */
    private View avatarView;
    private View followView;
    /**
     * shareView, lastPostView, followingView and followerView have no matching field on the
     * target; they are held only so their click listeners can be cleared in unbind.
     */
    private View shareView;
    private View lastPostView;
    private View followingView;
    private View followerView;

    public UserProfileInfoActivity_ViewBinding(final UserProfileInfoActivity target,
                                               View source) {
        this.target = target;
        // findRequiredView fails when the id is missing from source, and the description naming
        // the field and the method is used in that error.
        View view =
                Utils.findRequiredView(source, R.id.iv_item_rank_avatar,
                        "field 'ivItemRankAvatar' and method 'openAvatar'");
        // The avatar is looked up once and then cast to CircleImageView for the field, so the
        // field and the listener share one view instance.
        target.ivItemRankAvatar = Utils.castView(view, R.id.iv_item_rank_avatar,
                "field 'ivItemRankAvatar'", CircleImageView.class);
        avatarView = view;
        // Taps on the avatar call openAvatar on the activity through ButterKnife's
        // DebouncingOnClickListener, which filters out repeated clicks that arrive in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAvatar();
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call, for views that only
        // need a field and no listener.
        target.tvNameAccount = Utils.findRequiredViewAsType(source, R.id.tv_name_account,
                "field 'tvNameAccount'", TextView.class);
        target.tvTotalActivity =
                Utils.findRequiredViewAsType(source, R.id.tv_total_activity,
                        "field 'tvTotalActivity'", TextView.class);
        target.tvTotalStep =
                Utils.findRequiredViewAsType(source, R.id.tv_total_step_today, "field 'tvTotalStep'",
                        TextView.class);
        target.tvNumberFollowing = Utils.findRequiredViewAsType(source, R.id.tv_number_following,
                "field 'tvNumberFollowing'", TextView.class);

        target.tvRankLevel =
                Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvRankLevel'",
                        TextView.class);
        target.tvRankNoLevel =
                Utils.findRequiredViewAsType(source, R.id.tv_rank_no_ach, "field 'tvRankNoLevel'"
                        , TextView.class);
        target.tvRankStepTotal =
                Utils.findRequiredViewAsType(source, R.id.tv_rank_step_total, "field " +
                        "'tvRankStepTotal'", TextView.class);
        target.rvAchLevel =
                Utils.findRequiredViewAsType(source, R.id.place_holder_ach, "field 'rvAchLevel'",
                        RecyclerView.class);
        target.tvCountry =
                Utils.findRequiredViewAsType(source, R.id.tv_level_flag, "field 'tvCountry'",
                        TextView.class);
        target.flagView =
                Utils.findRequiredViewAsType(source, R.id.flag_view, "field 'flagView'",
                        FlagImageView.class);
        // The view variable is reused here. The follow button is bound to tvFollow and also gets a
        // listener that calls clickFollow.
        view =
                Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'clickFollow'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'",
                TextView.class);
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFollow();
            }
        });
        target.tvNumberFollower =
                Utils.findRequiredViewAsType(source, R.id.tv_number_follower,
                        "field 'tvNumberFollower'", TextView.class);
        target.pbLoading =
                Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'",
                        ProgressBar.class);
        target.toolbar =
                Utils.findRequiredViewAsType(source, R.id.toolbar_user, "field 'toolbar'",
                        Toolbar.class);
        target.gestureImageView =
                Utils.findRequiredViewAsType(source, R.id.gv_full_image, "field 'gestureImageView'"
                        , CircleGestureImageView.class);
        // fullBackground and viewLastActivity are stored as plain View, so no cast is needed.
        target.fullBackground =
                Utils.findRequiredView(source, R.id.v_full_background, "field 'fullBackground'");
        target.tvGlobalRanking =
                Utils.findRequiredViewAsType(source, R.id.tv_global_ranking, "field " +
                        "'tvGlobalRanking'", TextView.class);
        target.flagViewRanking =
                Utils.findRequiredViewAsType(source, R.id.flag_view_ranking, "field 'flagViewRanking'", FlagImageView.class);
        target.tvCountryRanking =
                Utils.findRequiredViewAsType(source, R.id.tv_country_ranking,
                        "field 'tvCountryRanking'", TextView.class);
        target.viewLastActivity =
                Utils.findRequiredView(source, R.id.view_user_activity, "field " +
                        "'viewLastActivity'");

        // From here on the views have no field on the activity, only a click handler, so each
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.iv_share_profile, "method 'shareProfile'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareProfile();
            }
        });

        view = Utils.findRequiredView(source, R.id.view_click_last_post, "method 'clickView'");
        lastPostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_dl_following,
                "method 'clickOpenFollowing'");
        followingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOpenFollowing();
            }
        });

        view =
                Utils.findRequiredView(source, R.id.layout_dl_follower, "method 'clickOpenFollower'");
        followerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOpenFollower();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before this.target is cleared, so the fields can still
        // be nulled after the released state is recorded.
        UserProfileInfoActivity target = this.target;
        if (target == null) {
            // A second unbind ends up here because the first call set this.target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's view fields drops its references into the view hierarchy.
        target.ivItemRankAvatar = null;
        target.tvNameAccount = null;
        target.tvTotalActivity = null;
        target.tvTotalStep = null;
        target.tvNumberFollowing = null;
        target.tvRankLevel = null;
        target.tvRankNoLevel = null;
        target.tvRankStepTotal = null;
        target.rvAchLevel = null;
        target.tvCountry = null;
        target.flagView = null;
        target.tvFollow = null;
        target.tvNumberFollower = null;
        target.pbLoading = null;
        target.toolbar = null;
        target.gestureImageView = null;
        target.fullBackground = null;


        target.tvGlobalRanking = null;
        target.flagViewRanking = null;
        target.tvCountryRanking = null;
        target.viewLastActivity = null;
        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture the target activity and would otherwise keep it reachable from the
        // views.
        avatarView.setOnClickListener(null);
        avatarView = null;
        followView.setOnClickListener(null);
        followView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        lastPostView.setOnClickListener(null);
        lastPostView = null;
        followingView.setOnClickListener(null);
        followingView = null;
        followerView.setOnClickListener(null);
        followerView = null;
    }
}

/*
 * Looks up views in a layout root, stores them in an ExerciseDetailActivity's fields, and wires
 * tap and long-press handlers to the activity's methods. The constructor does every lookup in one
 * pass through ButterKnife's Utils. Utils throws IllegalStateException, with the given
 * description, when an id is absent or a view has the wrong type. Each view that gets a listener
 * is also kept in a field of this object. unbind() undoes both: it nulls the activity's view
 * fields, then detaches and drops the listeners. It works only once, because it clears target and
 * throws on any later call.
 */
package com.norbefen.stepcounter.tracker.newsfeed.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.LockableScrollView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import lecho.lib.hellocharts.view.LineChartView;

public class ExerciseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(); a null value marks the binding as already
     * cleared, so unbind() cannot run twice.
     */
    public ExerciseDetailActivity target;

    // Views that received listeners, kept so unbind() can detach them
    public View newsContentView;
    public View avatarInfoView;
    public View timeStartView;
    public View commentTotalRootView;
    public View reactionView;
    public View newsFeedLikeView;
    public View newsMenuView;
    /**
     * dotPrivacyView, privacyIconView and timeStartView all call clickPrivacy, so three tap
     * targets share one action. Each is kept on its own because each carries its own listener that
     * must be detached.
     */
    public View dotPrivacyView;
    public View privacyIconView;
    public View recentCommentView;
    public View toolbarEmptyView;
    public View clickMapView;
    /**
     * commentSendView and newsFeedLikeView both call onViewClicked(v), passing the tapped view.
     * That view argument is the only thing that differs between the two calls.
     */
    public View commentSendView;
    public View newsCommentView;

    /**
     * source must be the inflated root that holds every id used below. If one lookup fails, the
     * constructor throws after the earlier fields were already written to target. In that case no
     * binding object is returned, so unbind() cannot clear those fields.
     */
    public ExerciseDetailActivity_ViewBinding(final ExerciseDetailActivity target, View source) {
        this.target = target;

        // A reused local for views that need both a typed field on target and a listener, so the
        // raw View stays at hand after the cast.
        View view;
        // findRequiredViewAsType combines the lookup and the cast. The quoted description only
        // appears in the exception message when the id is missing or the view is not a
        // LockableScrollView.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_ex_result, "field 'scrollView'", LockableScrollView.class);
        target.discreteScrollView = Utils.findRequiredViewAsType(source, R.id.rv_img_slide, "field 'discreteScrollView'", DiscreteScrollView.class);
        // The description names the field and both methods, so a missing view reports everything
        // that depends on it.
        view = Utils.findRequiredView(source, R.id.tv_news_content, "field 'tvContent', method 'clickViewContent', and method 'longClickContent'");
        // castView is used here instead of findRequiredViewAsType because the uncast View was
        // already fetched and is still needed for the listeners.
        target.tvContent = Utils.castView(view, R.id.tv_news_content, "field 'tvContent'", TextView.class);
        newsContentView = view;
        // DebouncingOnClickListener shares one enabled flag across all instances. After a tap on
        // any debounced view, further taps are ignored until the main thread runs the re-enable it
        // posted. For example, a double tap on the content text calls clickViewContent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickViewContent();
            }
        });
        // Long presses are not debounced. If longClickContent returns true, the event is consumed
        // and Android does not also perform a click, so clickViewContent will not run for that
        // press; if it returns false, the click can still fire.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.longClickContent(v);
            }
        });
        target.mapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mapView'", MapView.class);
        target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layoutMap'", ViewGroup.class);
        target.viewSlide = Utils.findRequiredViewAsType(source, R.id.viewgroup_slide, "field 'viewSlide'", ViewGroup.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_active, "field 'tvTime'", TextView.class);
        // The avatar is both a typed field (CircleImageView) and the tap target that calls
        // clickOpenProfile.
        view = Utils.findRequiredView(source, R.id.iv_avatar_info, "field 'ivAvatar' and method 'clickOpenProfile'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar_info, "field 'ivAvatar'", CircleImageView.class);
        avatarInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOpenProfile();
            }
        });
        target.tvDistanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_distance_title, "field 'tvDistanceTitle'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvGeneralPaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_general_pace_title, "field 'tvGeneralPaceTitle'", TextView.class);
        target.tvPaceAvgTitle = Utils.findRequiredViewAsType(source, R.id.tv_pace_avg_title, "field 'tvPaceAvgTitle'", TextView.class);
        target.tvPaceMaxTitle = Utils.findRequiredViewAsType(source, R.id.tv_pace_max_title, "field 'tvPaceMaxTitle'", TextView.class);
        target.tvPace = Utils.findRequiredViewAsType(source, R.id.tv_pace, "field 'tvPace'", TextView.class);
        target.tvCalo = Utils.findRequiredViewAsType(source, R.id.tv_calo, "field 'tvCalo'", TextView.class);
        target.chartPace = Utils.findRequiredViewAsType(source, R.id.chart_pace, "field 'chartPace'", LineChartView.class);
        target.chartCalo = Utils.findRequiredViewAsType(source, R.id.chart_calories, "field 'chartCalo'", LineChartView.class);
        target.chartHeart = Utils.findRequiredViewAsType(source, R.id.chart_heart_rate, "field 'chartHeart'", LineChartView.class);
        // These three layout fields are plain View on the target, so the untyped findRequiredView
        // is enough and no cast can fail.
        target.layoutChartCalo = Utils.findRequiredView(source, R.id.layout_chart_calo, "field 'layoutChartCalo'");
        target.layoutChartHeart = Utils.findRequiredView(source, R.id.layout_chart_heart, "field 'layoutChartHeart'");
        target.layoutChartPace = Utils.findRequiredView(source, R.id.layout_chart_pace, "field 'layoutChartPace'");
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        // The start-time text is one of three views that call clickPrivacy; the others are
        // view_dot2 and iv_privacy, bound further down.
        view = Utils.findRequiredView(source, R.id.tv_time_start, "field 'tvTimeStart' and method 'clickPrivacy'");
        target.tvTimeStart = Utils.castView(view, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
        timeStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPrivacy();
            }
        });
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
        target.viewStep = Utils.findRequiredView(source, R.id.v_ex_detail_step, "field 'viewStep'");
        target.viewTopHeartRate = Utils.findRequiredView(source, R.id.v_ex_detail_heart_rate, "field 'viewTopHeartRate'");
        target.viewTopElevation = Utils.findRequiredView(source, R.id.layout_ele_root, "field 'viewTopElevation'");
        target.tvTitlePace = Utils.findRequiredViewAsType(source, R.id.tv_title_pace, "field 'tvTitlePace'", TextView.class);
        target.tvTopElevationGain = Utils.findRequiredViewAsType(source, R.id.tv_top_elevation_gain, "field 'tvTopElevationGain'", TextView.class);
        target.tvTopHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_top_heart_rate, "field 'tvTopHeartRate'", TextView.class);
        target.tvPaceUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit_pace, "field 'tvPaceUnit'", TextView.class);
        target.toolbarExerciseResult = Utils.findRequiredViewAsType(source, R.id.toolbar_exercise_result, "field 'toolbarExerciseResult'", Toolbar.class);
        target.ivReactionRoot = Utils.findRequiredViewAsType(source, R.id.iv_reaction_root, "field 'ivReactionRoot'", ImageView.class);
        target.tvReactionRoot = Utils.findRequiredViewAsType(source, R.id.tv_reaction_root, "field 'tvReactionRoot'", TextView.class);
        // clickComment is reached from three places: this total-count text, layout_recent_comment
        // and view_news_comment. Changing clickComment affects all three.
        view = Utils.findRequiredView(source, R.id.tv_news_comment_total_root, "field 'tvCommentTotalRoot' and method 'clickComment'");
        target.tvCommentTotalRoot = Utils.castView(view, R.id.tv_news_comment_total_root, "field 'tvCommentTotalRoot'", TextView.class);
        commentTotalRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickComment();
            }
        });
        target.tvLikeTotalRoot = Utils.findRequiredViewAsType(source, R.id.tv_like_total_root, "field 'tvLikeTotalRoot'", TextView.class);
        target.ivLikeTotalRoot = Utils.findRequiredViewAsType(source, R.id.iv_like_total_root, "field 'ivLikeTotalRoot'", ImageView.class);
        target.viewLikeRoot = Utils.findRequiredViewAsType(source, R.id.view_like_root, "field 'viewLikeRoot'", ViewGroup.class);
        target.viewAction = Utils.findRequiredViewAsType(source, R.id.view_action, "field 'viewAction'", ViewGroup.class);
        // The reaction group is bound as a ViewGroup field and also opens the reaction detail
        // through its own listener.
        view = Utils.findRequiredView(source, R.id.view_reaction, "field 'viewReaction' and method 'clickViewReactionDetail'");
        target.viewReaction = Utils.castView(view, R.id.view_reaction, "field 'viewReaction'", ViewGroup.class);
        reactionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickViewReactionDetail();
            }
        });
        target.ivLikeTotal = Utils.findRequiredViewAsType(source, R.id.iv_like_total, "field 'ivLikeTotal'", ImageView.class);
        target.tvTotalLike = Utils.findRequiredViewAsType(source, R.id.tv_total_like, "field 'tvTotalLike'", TextView.class);
        // The like icon shares onViewClicked with iv_comment_send. The target receives the tapped
        // View as its only way to know which one fired.
        view = Utils.findRequiredView(source, R.id.iv_news_feed_like, "field 'ivNewsFeedLike' and method 'onViewClicked'");
        target.ivNewsFeedLike = Utils.castView(view, R.id.iv_news_feed_like, "field 'ivNewsFeedLike'", ImageView.class);
        newsFeedLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewLineReaction = Utils.findRequiredView(source, R.id.view_line_reaction, "field 'viewLineReaction'");
        target.viewDataEx = Utils.findRequiredViewAsType(source, R.id.view_data_ex, "field 'viewDataEx'", ViewGroup.class);
        target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EmojiEditText.class);
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
        // The field keeps its underscore name as declared on the target; the string in quotes must
        // match it for error messages to name it correctly.
        target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottom_sheet'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.iv_news_menu, "field 'ivNewsMenu' and method 'clickMenu'");
        target.ivNewsMenu = Utils.castView(view, R.id.iv_news_menu, "field 'ivNewsMenu'", ImageView.class);
        newsMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenu();
            }
        });
        target.layoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
        target.layoutChartSplit = Utils.findRequiredView(source, R.id.layout_chart_split, "field 'layoutChartSplit'");
        target.rvSplit = Utils.findRequiredViewAsType(source, R.id.rv_split, "field 'rvSplit'", RecyclerView.class);
        target.tvDistanceColumn = Utils.findRequiredViewAsType(source, R.id.tv_distance_colum, "field 'tvDistanceColumn'", TextView.class);
        target.tvPaceColumn = Utils.findRequiredViewAsType(source, R.id.tv_pace_colum, "field 'tvPaceColumn'", TextView.class);
        target.tvHeartRateColumn = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_colum, "field 'tvHeartRateColumn'", TextView.class);
        target.tvElevationColumn = Utils.findRequiredViewAsType(source, R.id.tv_elevation_colum, "field 'tvElevationColumn'", TextView.class);
        target.tvAvgPace = Utils.findRequiredViewAsType(source, R.id.tv_avg_pace, "field 'tvAvgPace'", TextView.class);
        target.tvMaxPace = Utils.findRequiredViewAsType(source, R.id.tv_max_pace, "field 'tvMaxPace'", TextView.class);
        target.chartElevation = Utils.findRequiredViewAsType(source, R.id.chart_elevation, "field 'chartElevation'", LineChartView.class);
        target.tvElevationGain = Utils.findRequiredViewAsType(source, R.id.tv_elevation_gain, "field 'tvElevationGain'", TextView.class);
        target.tvMaxElevation = Utils.findRequiredViewAsType(source, R.id.tv_max_elevation, "field 'tvMaxElevation'", TextView.class);
        target.layoutChartElevation = Utils.findRequiredViewAsType(source, R.id.layout_chart_elevation, "field 'layoutChartElevation'", ConstraintLayout.class);
        target.chartCadence = Utils.findRequiredViewAsType(source, R.id.chart_cadence, "field 'chartCadence'", LineChartView.class);
        target.tvAvgCadence = Utils.findRequiredViewAsType(source, R.id.tv_avg_cadence, "field 'tvAvgCadence'", TextView.class);
        target.tvMaxCadence = Utils.findRequiredViewAsType(source, R.id.tv_max_cadence, "field 'tvMaxCadence'", TextView.class);
        target.layoutChartCadence = Utils.findRequiredViewAsType(source, R.id.layout_chart_cadence, "field 'layoutChartCadence'", ConstraintLayout.class);
        target.tvAvgHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_avg_heart_rate, "field 'tvAvgHeartRate'", TextView.class);
        target.tvMaxHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_max_heart_rate, "field 'tvMaxHeartRate'", TextView.class);
        target.tvTotalCalories = Utils.findRequiredViewAsType(source, R.id.tv_total_calories, "field 'tvTotalCalories'", TextView.class);
        // viewDotPrivacy is a plain View field, so the found view is assigned directly with no
        // castView step.
        view = Utils.findRequiredView(source, R.id.view_dot2, "field 'viewDotPrivacy' and method 'clickPrivacy'");
        target.viewDotPrivacy = view;
        dotPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPrivacy();
            }
        });
        // Third route to clickPrivacy. Its listener is kept in privacyIconView so unbind() can
        // remove it separately from the other two.
        view = Utils.findRequiredView(source, R.id.iv_privacy, "field 'ivPrivacy' and method 'clickPrivacy'");
        target.ivPrivacy = Utils.castView(view, R.id.iv_privacy, "field 'ivPrivacy'", ImageView.class);
        privacyIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPrivacy();
            }
        });
        target.ivNewsExercise = Utils.findRequiredViewAsType(source, R.id.iv_news_exercise, "field 'ivNewsExercise'", ImageView.class);
        target.viewStrideLengthRoot = Utils.findRequiredView(source, R.id.v_ex_detail_stride_length, "field 'viewStrideLengthRoot'");
        target.tvTopStride = Utils.findRequiredViewAsType(source, R.id.tv_top_stride, "field 'tvTopStride'", TextView.class);
        target.viewStrideLeft = Utils.findRequiredView(source, R.id.view_stride_left, "field 'viewStrideLeft'");
        target.viewStrideRight = Utils.findRequiredView(source, R.id.view_stride_right, "field 'viewStrideRight'");
        target.tvStrideTitle = Utils.findRequiredViewAsType(source, R.id.tv_stride_title, "field 'tvStrideTitle'", TextView.class);
        target.viewEleLeft = Utils.findRequiredView(source, R.id.view_ele_left, "field 'viewEleLeft'");
        target.viewEleRight = Utils.findRequiredView(source, R.id.view_ele_right, "field 'viewEleRight'");
        target.viewMaxPace = Utils.findRequiredView(source, R.id.view_max_pace, "field 'viewMaxPace'");
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", ViewGroup.class);
        // The recent-comment group is bound as a ViewGroup field and also calls clickComment when
        // tapped.
        view = Utils.findRequiredView(source, R.id.layout_recent_comment, "field 'layoutRecentComment' and method 'clickComment'");
        target.layoutRecentComment = Utils.castView(view, R.id.layout_recent_comment, "field 'layoutRecentComment'", ViewGroup.class);
        recentCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickComment();
            }
        });
        target.ivAvatarComment = Utils.findRequiredViewAsType(source, R.id.iv_avatar_comment, "field 'ivAvatarComment'", ImageView.class);
        target.tvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvCommentName'", TextView.class);
        target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
        target.ivAvatarAdmin = Utils.findRequiredViewAsType(source, R.id.iv_avatar_admin, "field 'ivAvatarAdmin'", ImageView.class);
        // From here on the views only get listeners: the target has no field for them, the
        // description names just the method, and unbind() clears them only in its listener block.
        view = Utils.findRequiredView(source, R.id.toolbar_empty, "method 'clickBack'");
        toolbarEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
        // Tapping the map overlay calls clickOpenFullMap. The MapView itself has no listener here.
        view = Utils.findRequiredView(source, R.id.view_click_map, "method 'clickOpenFullMap'");
        clickMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOpenFullMap();
            }
        });
        // The send icon has no field on the target; onViewClicked receives it as v.
        view = Utils.findRequiredView(source, R.id.iv_comment_send, "method 'onViewClicked'");
        commentSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last of the three views that call clickComment.
        view = Utils.findRequiredView(source, R.id.view_news_comment, "method 'clickComment'");
        newsCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickComment();
            }
        });
    }

    /**
     * Must be called at most once and only on a binding whose constructor finished; after it
     * returns, target and every listener view field here are null.
     */
    @Override
    public void unbind() {
        // Copying target to a local lets the field be nulled before the work starts. A second call
        // then sees null at once and throws instead of repeating the cleanup.
        ExerciseDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field on the activity drops its references to the views. Only fields
        // that the constructor assigned are cleared; listener-only views such as toolbar_empty
        // have no field to clear.
        target.scrollView = null;
        target.discreteScrollView = null;
        target.tvContent = null;
        target.mapView = null;
        target.layoutMap = null;
        target.viewSlide = null;
        target.tvTime = null;
        target.ivAvatar = null;
        target.tvDistanceTitle = null;
        target.tvDistance = null;
        target.tvGeneralPaceTitle = null;
        target.tvPaceAvgTitle = null;
        target.tvPaceMaxTitle = null;
        target.tvPace = null;
        target.tvCalo = null;
        target.chartPace = null;
        target.chartCalo = null;
        target.chartHeart = null;
        target.layoutChartCalo = null;
        target.layoutChartHeart = null;
        target.layoutChartPace = null;
        target.tvUserName = null;
        target.tvTimeStart = null;
        target.tvStep = null;
        target.viewStep = null;
        target.viewTopHeartRate = null;
        target.viewTopElevation = null;
        target.tvTitlePace = null;
        target.tvTopElevationGain = null;
        target.tvTopHeartRate = null;
        target.tvPaceUnit = null;
        target.toolbarExerciseResult = null;
        target.ivReactionRoot = null;
        target.tvReactionRoot = null;
        target.tvCommentTotalRoot = null;
        target.tvLikeTotalRoot = null;
        target.ivLikeTotalRoot = null;
        target.viewLikeRoot = null;
        target.viewAction = null;
        target.viewReaction = null;
        target.ivLikeTotal = null;
        target.tvTotalLike = null;
        target.ivNewsFeedLike = null;
        target.viewLineReaction = null;
        target.viewDataEx = null;
        target.edComment = null;
        target.rvComment = null;
        target.bottom_sheet = null;
        target.ivNewsMenu = null;
        target.layoutEmpty = null;
        target.layoutChartSplit = null;
        target.rvSplit = null;
        target.tvDistanceColumn = null;
        target.tvPaceColumn = null;
        target.tvHeartRateColumn = null;
        target.tvElevationColumn = null;
        target.tvAvgPace = null;
        target.tvMaxPace = null;
        target.chartElevation = null;
        target.tvElevationGain = null;
        target.tvMaxElevation = null;
        target.layoutChartElevation = null;
        target.chartCadence = null;
        target.tvAvgCadence = null;
        target.tvMaxCadence = null;
        target.layoutChartCadence = null;
        target.tvAvgHeartRate = null;
        target.tvMaxHeartRate = null;
        target.tvTotalCalories = null;
        target.viewDotPrivacy = null;
        target.ivPrivacy = null;
        target.ivNewsExercise = null;
        target.viewStrideLengthRoot = null;
        target.tvTopStride = null;
        target.viewStrideLeft = null;
        target.viewStrideRight = null;
        target.tvStrideTitle = null;
        target.viewEleLeft = null;
        target.viewEleRight = null;
        target.viewMaxPace = null;
        target.layoutLoading = null;
        target.layoutRecentComment = null;
        target.ivAvatarComment = null;
        target.tvCommentName = null;
        target.tvCommentContent = null;
        target.ivAvatarAdmin = null;

        // Each anonymous listener holds the final target reference. Removing it from the view
        // breaks the path from the view back to the activity. The content view had two listeners,
        // so both the click and the long-click are removed.
        newsContentView.setOnClickListener(null);
        newsContentView.setOnLongClickListener(null);
        newsContentView = null;
        avatarInfoView.setOnClickListener(null);
        avatarInfoView = null;
        timeStartView.setOnClickListener(null);
        timeStartView = null;
        commentTotalRootView.setOnClickListener(null);
        commentTotalRootView = null;
        reactionView.setOnClickListener(null);
        reactionView = null;
        newsFeedLikeView.setOnClickListener(null);
        newsFeedLikeView = null;
        newsMenuView.setOnClickListener(null);
        newsMenuView = null;
        // The two privacy views are cleared separately, even though they share a handler with
        // timeStartView, because each holds its own listener object.
        dotPrivacyView.setOnClickListener(null);
        dotPrivacyView = null;
        privacyIconView.setOnClickListener(null);
        privacyIconView = null;
        recentCommentView.setOnClickListener(null);
        recentCommentView = null;
        // The four listener-only views are cleared here. This is their only cleanup, since the
        // activity has no fields for them.
        toolbarEmptyView.setOnClickListener(null);
        toolbarEmptyView = null;
        clickMapView.setOnClickListener(null);
        clickMapView = null;
        commentSendView.setOnClickListener(null);
        commentSendView = null;
        // After this line, all fourteen listener views kept in this object are null. Together with
        // the null target, that leaves the binding with no references to views or to the activity.
        newsCommentView.setOnClickListener(null);
        newsCommentView = null;
    }
}

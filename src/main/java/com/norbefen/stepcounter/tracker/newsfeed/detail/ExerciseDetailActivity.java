/*
 * Shows the result of one exercise in two modes chosen by an intent extra: a local workout (mode
 * 0) with map, charts and splits only, or a social post with reactions, comments, privacy,
 * translation and a photo slider. onCreate builds the presenter and adapters and then reads the
 * extras. The presenter calls back the view methods such as showExerciseHistory, the chart
 * methods, showSplits, showComments and updateReactionView to fill the screen. In post mode the
 * post is shown from the extra first, then reloaded by loadFeed, and displayNewsFeed and
 * populateContent redraw it. The field newsFeed holds the current post and is changed in place by
 * reactions, privacy and translation. The flag autoLoadEnabled gates comment paging, and
 * contentBound makes the one-time view setup run once. onDestroy releases the subscriptions, the
 * receiver, the presenter and the dialog.
 */
package com.norbefen.stepcounter.tracker.newsfeed.detail;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.maps.MapView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.exercise.FullMapActivity;
import com.norbefen.stepcounter.tracker.exercise.ShareActivity;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;
import com.norbefen.stepcounter.tracker.newsfeed.NewsFeedEditActivity;
import com.norbefen.stepcounter.tracker.newsfeed.ReactionDetailActivity;
import com.norbefen.stepcounter.tracker.newsfeed.UserProfileInfoActivity;
import com.norbefen.stepcounter.tracker.newsfeed.adapter.CommentAdapter;
import com.norbefen.stepcounter.tracker.newsfeed.adapter.PaceSplitAdapter;
import com.norbefen.stepcounter.tracker.newsfeed.charthelper.ChartDataModel;
import com.norbefen.stepcounter.tracker.newsfeed.dialog.ChoosePrivacyDialog;
import com.norbefen.stepcounter.tracker.newsfeed.model.CommentInfoNew;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.newsfeed.model.PaceSplitsModel;
import com.norbefen.stepcounter.tracker.newsfeed.report.ReportActivity;
import com.norbefen.stepcounter.tracker.notifycenter.NotifyCenterActivity;
import com.norbefen.stepcounter.tracker.ranking.invite.InviteMemberActivity;
import com.norbefen.stepcounter.tracker.retrofit.engine.APINewsFeedService;
import com.norbefen.stepcounter.tracker.retrofit.model.BaseUserInfo;
import com.norbefen.stepcounter.tracker.views.LockableScrollView;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import lecho.lib.hellocharts.view.LineChartView;

import net.idik.lib.cipher.so.CipherClient;

import unnamed.ActionEvent;
import unnamed.ActionMenu;
import unnamed.ActionMenuBuilder;
import unnamed.ActivityTransition;
import unnamed.Analytics;
import unnamed.ApiServiceFactory;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.AvatarPlaceholder;
import lecho.lib.hellocharts.gesture.ZoomType;
import unnamed.CommentManager;
import unnamed.CommentView;
import unnamed.CopyMenu;
import unnamed.DateTimeUtils;
import unnamed.DeepLinkType;
import unnamed.DetailView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.DistanceFormatter;
import unnamed.ExerciseDetailPresenter;
import unnamed.FeedAdapter;
import unnamed.FeedChangedEvent;
import unnamed.Logger2;
import unnamed.MenuPosition;
import unnamed.MoreMenuDialog;
import unnamed.NotifyOffStore;
import io.reactivex.SingleObserver;
import unnamed.PhotoSlideAdapter;
import unnamed.PopupMenu2;
import unnamed.ReactionUtil;
import unnamed.RequestOptionsFactory;
import unnamed.RxSchedulers;
import unnamed.SlideCallback;
import unnamed.TranslateApi;
import unnamed.ViewClickBinder;
import com.bumptech.glide.Glide;

/**
 * Acts as the presenter's detail view and comment view, as a touch listener that locks the outer
 * scroll, and as the listener of the more-menu dialog.
 */
public class ExerciseDetailActivity extends BaseActivity implements DetailView, View.OnTouchListener, CommentView, MoreMenuDialog.MoreMenuListener {

    /**
     * Created in onCreate with this activity as both context and view, plus the bound map view.
     * initMap hands it to the map as its ready callback.
     */
    public ExerciseDetailPresenter presenter;
    /**
     * May be null when nobody is signed in. getCurrentUserId then returns an empty string, and
     * every owner check compares against that.
     */
    public GoogleSignInAccount googleAccount;
    /**
     * Registered in onCreate and unregistered in onDestroy. When connectivity returns it asks the
     * map again so the presenter gets a map.
     */
    public ConnectivityReceiver connectivityReceiver;

    @BindView(R.id.layout_map)
    public ViewGroup layoutMap;
    @BindView(R.id.view_map)
    public MapView mapView;
    @BindView(R.id.rv_split)
    public RecyclerView rvSplit;

    @BindView(R.id.tv_avg_pace)
    public TextView tvAvgPace;
    @BindView(R.id.tv_max_pace)
    public TextView tvMaxPace;
    @BindView(R.id.tv_elevation_gain)
    public TextView tvElevationGain;
    @BindView(R.id.tv_top_elevation_gain)
    public TextView tvTopElevationGain;
    @BindView(R.id.tv_top_heart_rate)
    public TextView tvTopHeartRate;
    @BindView(R.id.tv_max_elevation)
    public TextView tvMaxElevation;
    @BindView(R.id.tv_avg_cadence)
    public TextView tvAvgCadence;
    @BindView(R.id.tv_max_cadence)
    public TextView tvMaxCadence;
    @BindView(R.id.tv_avg_heart_rate)
    public TextView tvAvgHeartRate;
    @BindView(R.id.tv_max_heart_rate)
    public TextView tvMaxHeartRate;
    @BindView(R.id.tv_total_calories)
    public TextView tvTotalCalories;
    @BindView(R.id.layout_chart_pace)
    public View layoutChartPace;
    @BindView(R.id.layout_chart_split)
    public View layoutChartSplit;
    @BindView(R.id.layout_chart_heart)
    public View layoutChartHeart;
    @BindView(R.id.layout_chart_cadence)
    public ConstraintLayout layoutChartCadence;
    @BindView(R.id.layout_chart_elevation)
    public ConstraintLayout layoutChartElevation;
    @BindView(R.id.tv_title_pace)
    public TextView tvTitlePace;
    @BindView(R.id.tv_pace_max_title)
    public TextView tvPaceMaxTitle;
    @BindView(R.id.tv_pace_avg_title)
    public TextView tvPaceAvgTitle;
    @BindView(R.id.tv_elevation_colum)
    public TextView tvElevationColumn;
    @BindView(R.id.tv_heart_rate_colum)
    public TextView tvHeartRateColumn;
    @BindView(R.id.tv_distance_title)
    public TextView tvDistanceTitle;
    @BindView(R.id.view_ele_left)
    public View viewEleLeft;
    @BindView(R.id.view_ele_right)
    public View viewEleRight;
    @BindView(R.id.v_ex_detail_step)
    public View viewStep;
    @BindView(R.id.v_ex_detail_stride_length)
    public View viewStrideLengthRoot;
    @BindView(R.id.tv_stride_title)
    public TextView tvStrideTitle;
    @BindView(R.id.tv_top_stride)
    public TextView tvTopStride;
    @BindView(R.id.view_stride_left)
    public View viewStrideLeft;
    @BindView(R.id.view_stride_right)
    public View viewStrideRight;
    @BindView(R.id.tv_unit_pace)
    public TextView tvPaceUnit;
    @BindView(R.id.view_max_pace)
    public View viewMaxPace;
    @BindView(R.id.tv_distance_colum)
    public TextView tvDistanceColumn;
    @BindView(R.id.tv_pace_colum)
    public TextView tvPaceColumn;
    @BindView(R.id.tv_general_pace_title)
    public TextView tvGeneralPaceTitle;
    @BindView(R.id.tv_reaction_root)
    public TextView tvReactionRoot;
    @BindView(R.id.view_line_reaction)
    public View viewLineReaction;
    @BindView(R.id.v_ex_detail_heart_rate)
    public View viewTopHeartRate;
    @BindView(R.id.layout_ele_root)
    public View viewTopElevation;
    @BindView(R.id.tv_calo)
    public TextView tvCalo;
    @BindView(R.id.tv_distance)
    public TextView tvDistance;
    @BindView(R.id.tv_pace)
    public TextView tvPace;
    @BindView(R.id.tv_step)
    public TextView tvStep;
    @BindView(R.id.tv_time_active)
    public TextView tvTime;
    @BindView(R.id.iv_avatar_info)
    public CircleImageView ivAvatar;
    @BindView(R.id.iv_privacy)
    public ImageView ivPrivacy;
    @BindView(R.id.iv_avatar_admin)
    public ImageView ivAvatarAdmin;
    @BindView(R.id.tv_time_start)
    public TextView tvTimeStart;
    @BindView(R.id.iv_news_menu)
    public ImageView ivNewsMenu;
    @BindView(R.id.iv_news_exercise)
    public ImageView ivNewsExercise;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.iv_avatar_comment)
    public ImageView ivAvatarComment;
    @BindView(R.id.tv_news_content)
    public TextView tvContent;
    @BindView(R.id.rv_comment)
    public RecyclerView rvComment;
    @BindView(R.id.iv_like_total_root)
    public ImageView ivLikeTotalRoot;
    @BindView(R.id.tv_like_total_root)
    public TextView tvLikeTotalRoot;
    @BindView(R.id.tv_news_comment_total_root)
    public TextView tvCommentTotalRoot;
    @BindView(R.id.iv_reaction_root)
    public ImageView ivReactionRoot;
    @BindView(R.id.viewgroup_slide)
    public ViewGroup viewSlide;
    @BindView(R.id.view_dot2)
    public View viewDotPrivacy;
    @BindView(R.id.iv_like_total)
    public ImageView ivLikeTotal;
    @BindView(R.id.tv_total_like)
    public TextView tvTotalLike;
    @BindView(R.id.tv_comment_name)
    public TextView tvCommentName;
    @BindView(R.id.tv_comment_content)
    public TextView tvCommentContent;
    @BindView(R.id.scroll_view_ex_result)
    public LockableScrollView scrollView;
    @BindView(R.id.toolbar_exercise_result)
    public Toolbar toolbarExerciseResult;
    @BindView(R.id.bottom_sheet)
    public ViewGroup bottom_sheet;
    @BindView(R.id.ed_comment)
    public EmojiEditText edComment;
    @BindView(R.id.view_like_root)
    public ViewGroup viewLikeRoot;
    @BindView(R.id.iv_news_feed_like)
    public ImageView ivNewsFeedLike;
    /**
     * Built only by setupBottomSheet, which runs through populateContent. In exercise mode no post
     * is set, so it stays null, and onBackPressed checks for that.
     */
    public BottomSheetBehavior bottomSheet;
    @BindView(R.id.rv_img_slide)
    public DiscreteScrollView discreteScrollView;
    @BindView(R.id.view_data_ex)
    public ViewGroup viewDataEx;
    @BindView(R.id.view_action)
    public ViewGroup viewAction;
    @BindView(R.id.view_reaction)
    public ViewGroup viewReaction;
    @BindView(R.id.layout_loading)
    public ViewGroup layoutLoading;
    @BindView(R.id.layout_recent_comment)
    public ViewGroup layoutRecentComment;
    @BindView(R.id.layout_empty)
    public View layoutEmpty;
    @BindView(R.id.chart_pace)
    public LineChartView chartPace;
    @BindView(R.id.chart_heart_rate)
    public LineChartView chartHeart;
    @BindView(R.id.chart_cadence)
    public LineChartView chartCadence;
    @BindView(R.id.chart_elevation)
    public LineChartView chartElevation;
    @BindView(R.id.chart_calories)
    public LineChartView chartCalo;
    @BindView(R.id.layout_chart_calo)
    public View layoutChartCalo;

    public AppPreferences userSession;
    /**
     * Null in exercise mode. Replaced by refreshFeed, displayNewsFeed and updateReactionView, and
     * changed in place by the privacy dialog and by translation.
     */
    public NewsFeedInfo newsFeed;

    /**
     * Null until the first populateContent runs setupCommentList. Comment callbacks rely on a post
     * being shown first.
     */
    public CommentAdapter commentAdapter;
    public PaceSplitAdapter paceSplitAdapter;
    /**
     * Collects the translate, feed-load and feed-update subscriptions so that onDestroy can
     * dispose of them all together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public ChoosePrivacyDialog privacyDialog;
    /**
     * Created in setupPhotoSlider. While it is null, displayImages leaves both the slider adapter
     * and the helper alone.
     */
    public PhotoSlideAdapter photoAdapter;
    public APINewsFeedService newsFeedService;
    public ViewClickBinder viewClickBinder;

    /**
     * Read from the "open_post_ex_from" extra, with -1 as the default. The value 0 selects local
     * exercise mode; any other value, including a missing extra, selects post mode.
     */
    public int openFromExercise;
    /**
     * Set by clickComment and reused by refreshComments, so the later comment pages ask for the
     * same post.
     */
    public String postId;
    /**
     * True while a comment page request is running. It starts true, so scrolling loads nothing
     * until showComments or setCommentsLoadEnd clears it after the first page.
     */
    public boolean autoLoadEnabled = true;
    public boolean openedFromNotify = false;
    /**
     * The value 3 opens the comment sheet after each load and scrolls the comments to the end. The
     * default is 2.
     */
    public int notifyType = 2;
    /**
     * Opens tapped slider images and gets the first chance at the back button.
     */
    public FeedAdapter photoSlideHelper;
    /**
     * Set the first time populateContent runs, so the slider, comment list, bottom sheet and
     * scroll listener are created only once.
     */
    public boolean contentBound = false;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The click binder must exist before readIntentExtras, because
        // showExerciseHistory calls hide on it. The split list must also exist first, because
        // showSplits uses its adapter with no null check. readIntentExtras may already start
        // presenter loads.
        super.onCreate(savedInstanceState);
        userSession = AppPreferences.getInstance(this);
        // The map view is passed in here, so it must be bound by the base class before this line.
        presenter = new ExerciseDetailPresenter(this,this,mapView);
        googleAccount = GoogleSignIn.getLastSignedInAccount(this);
        connectivityReceiver = new ConnectivityReceiver();
        newsFeedService = ApiServiceFactory.createNewsFeedService();
        photoSlideHelper = new FeedAdapter(this, 0);
        setupActionBindings();
        setupSplitList();
        readIntentExtras();
        registerConnectivityReceiver();
        onViewsReady();
        Analytics.getInstance().logEvent("POST_DETAIL_OPEN");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aa;
    }

    public final void onViewsReady() {

    }

    @Override
    public void onDestroy() {
        // Disposing first stops network callbacks from touching views while the screen is torn
        // down. A dialog still showing is dismissed so it does not outlive its window.
        if (disposables != null) {
            disposables.dispose();
        }
        unregisterConnectivityReceiver();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Turns off scrolling of the outer scroll view while a finger is down on the view this listens
     * to, and turns it on again on lift. A drag inside that view then does not scroll the whole
     * page.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scrollView.setScrollingEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
                scrollView.setScrollingEnabled(true);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still gets its own
        // gestures.
        return false;
    }

    @Override
    public Toolbar findToolbar() {
        return toolbarExerciseResult;
    }

    @OnClick({R.id.iv_news_feed_like, R.id.iv_comment_send})
    public void onViewClicked(View view) {
        // Both actions need the network, so a failed check only shows its toast and nothing
        // changes.
        if (AppUtils.checkNetworkAndToast(this) == false) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_news_feed_like:
                presenter.toggleReaction(newsFeed);
                break;
            case R.id.iv_comment_send:
                // The text is read before the field is cleared, and the keyboard is hidden after
                // the comment is handed to the presenter.
                presenter.postComment(newsFeed, edComment.getText().toString());
                edComment.setText("");
                AppUtils.hideKeyboardForView(edComment, this);
                break;
        }

    }

    @OnClick(2131363445)
    public void clickOpenFullMap() {
        // Null until the presenter has loaded or received the workout. Until then the tap does
        // nothing.
        ExerciseHistory history = presenter.getExerciseHistory();
        if (history == null) {
            return;
        }
        Analytics.getInstance().logEvent("RESULT_OPEN_FULL_MAP");
        Intent map = new Intent(ExerciseDetailActivity.this, FullMapActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("activity", history.activity);
        bundle.putLong("time_post", history.startTime.getTime());

        // The workout is Java-serialized through GZIP into a byte array under "data_router", so
        // the map screen must gunzip and deserialize it. If writing throws, the byte array is left
        // out and the map opens with only the activity type and start time.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream os;
        try {
            os = new ObjectOutputStream(new GZIPOutputStream(out));
            os.writeObject(history);
            os.close();
            bundle.putByteArray("data_router", out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }

        map.putExtras(bundle);
        startActivity(map);
        // Only shows a toast when offline. The map screen has already been started.
        AppUtils.checkNetworkAndToast(ExerciseDetailActivity.this);
    }

    @OnClick(2131362284)
    public void clickOpenProfile() {
        // Posts without an owner id cannot open a profile.
        if (newsFeed == null || TextUtils.isEmpty(newsFeed.userId)) {
            return;
        }

        UserProfileInfoActivity.start(this, newsFeed.userId);
    }

    @OnClick({2131362416, 2131363314, 2131363469})
    public void clickPrivacy() {
        // The privacy dialog opens only in post mode and only for the post's owner. Owner ids are
        // compared ignoring case.
        if (openFromExercise == 0 ) {
            return;
        }

        if (newsFeed == null || TextUtils.isEmpty(newsFeed.userId)) {
            return;
        }

        if (newsFeed.userId.equalsIgnoreCase(getCurrentUserId()) == false) {
            return;
        }

        showPrivacyDialog();
    }

    @OnClick({2131363542, 2131363180, 2131362554})
    public void clickComment() {
        // Opens the comment sheet. postId must be set before the load, and resetCommentInput
        // clears the old list, expands the sheet and shows the keyboard. The owner flag lets the
        // viewer delete comments on their own post. Passing false asks for the first page, which
        // showComments then uses to replace the list.
        if (newsFeed == null || TextUtils.isEmpty(newsFeed.userId)) {
            return;
        }

        this.postId = newsFeed.id;
        this.resetCommentInput();
        this.setCommentLoading(newsFeed.userId.equals(getCurrentUserId()));
        this.presenter.loadComments(postId, false);
        this.updateReactionView(newsFeed);
    }

    @OnClick(R.id.iv_news_menu)
    public void clickMenu() {
        // The owner flag and the mute state choose the menu entries. hasLessImages is true only
        // when the image list exists and holds 0 or 1 entries; a null list gives false.
        if (newsFeed == null) {
            return;
        }
        boolean isOwner = newsFeed.userId.equals(getCurrentUserId());
        boolean hasLessImages = newsFeed.images != null && newsFeed.images.size() < 2;

        // The dialog is anchored to the menu icon, and this activity serves as both context and
        // listener.
        new MoreMenuDialog(ivNewsMenu, this, this, isOwner, isNotifyOff(), hasLessImages);
        int x[] = new int[2];
        ivNewsMenu.getLocationOnScreen(x);
    }

    @OnLongClick(R.id.tv_news_content)
    public boolean longClickContent(View view) {
        showCopyMenu(view);
        // Returning true consumes the long press, so the click handler on the same text does not
        // also run.
        return true;
    }

    @OnClick(2131362939)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.tv_news_content)
    public void clickViewContent() {
        // A tap on translated text switches back to the original text. Otherwise the tap opens the
        // full map.
        if (newsFeed != null && newsFeed.isTranslate) {
            newsFeed.isTranslate = false;
            showContentText(newsFeed);
            return;
        }

        clickOpenFullMap();
    }

    @OnClick(2131363575)
    public void clickViewReactionDetail() {
        if (newsFeed == null) {
            return;
        }
        // reactions is a boxed count. Null or zero means there is no list to show.
        if (newsFeed.reactions == null || newsFeed.reactions < 1) {
            return;
        }

        if (AppUtils.checkNetworkAndToast(this) == false) {
            return;
        }

        Intent myIntent = new Intent(ExerciseDetailActivity.this, ReactionDetailActivity.class);
        myIntent.putExtra("data_post_id", newsFeed.id);
        startActivity(myIntent);
    }

    @Override
    public void showExerciseHistory(ExerciseHistory history) {
        if (history == null) {
            return;
        }
        // Undoes the show() that setupActionBindings made on the bound header and stat views, once
        // the workout data has arrived.
        viewClickBinder.hide();

        boolean isMetrics = userSession.isUnitMetric();
        // These defaults cover activity codes that are not in the switch: pace labels, a default
        // icon, and the step and stride tiles left as the layout sets them. Code 2 uses speed
        // labels and per-hour units instead and hides the step and stride tiles. Codes 4 and 100
        // only change the icon.
        int resId = R.drawable.n_;
        String paceValue = getString(R.string.rh) + " (" + (isMetrics ? getString(R.string.wa) : getString(R.string.wb)) + ")";
        String paceTitleColumn = isMetrics ? getString(R.string.wa) : getString(R.string.wb);
        String paceFullTitle = getString(R.string.rh);
        String paceAvgTitle = getString(R.string.c7);

        switch (history.activity) {
            case 0:
                paceFullTitle = getString(R.string.rh);
                viewStep.setVisibility(View.VISIBLE);
                viewStrideLengthRoot.setVisibility(View.VISIBLE);
                break;

            case 1:
                paceFullTitle = getString(R.string.rh);
                resId = R.drawable.n7;
                viewStrideLengthRoot.setVisibility(View.VISIBLE);
                viewStep.setVisibility(View.VISIBLE);
                break;

            case 2:
                paceAvgTitle = getString(R.string.c8);
                resId = R.drawable.n6;
                paceValue = getString(R.string.bn) + " (" + (isMetrics ? getString(R.string.wc) : getString(R.string.wd)) + ")";
                paceFullTitle = getString(R.string.bn);
                paceTitleColumn = isMetrics ? getString(R.string.wc) : getString(R.string.wd);
                viewStrideLengthRoot.setVisibility(View.GONE);
                viewStep.setVisibility(View.GONE);
                break;

            case 4:
                resId = R.drawable.n9;
                break;
            case 100:
                resId = R.drawable.n8;
                break;
            default:
                break;
        }

        // Missing data removes tiles. The divider views beside the stride tile are then moved so
        // that exactly one side keeps a divider. For example, with zero steps, no elevation gain
        // and no heart rate, all three tiles hide and the first heart-rate branch keeps the right
        // divider.
        if (history.totalStep == 0) {
            viewStep.setVisibility(View.GONE);
        }
        if (history.elevationGain <= 0) {
            viewTopElevation.setVisibility(View.GONE);
            viewStrideLeft.setVisibility(View.VISIBLE);
            viewStrideRight.setVisibility(View.GONE);
        }

        if (history.averageHeartRate <= 0) {
            viewTopHeartRate.setVisibility(View.GONE);
            if (viewStep.getVisibility() == View.GONE) {
                viewStrideLeft.setVisibility(View.GONE);
                viewStrideRight.setVisibility(View.VISIBLE);
            } else if (viewTopElevation.getVisibility() == View.VISIBLE) {
                viewStrideLeft.setVisibility(View.GONE);
                viewStrideRight.setVisibility(View.VISIBLE);
            } else if (viewTopElevation.getVisibility() == View.GONE) {
                viewStrideLeft.setVisibility(View.VISIBLE);
                viewStrideRight.setVisibility(View.GONE);
            }
        }

        tvPaceAvgTitle.setText(paceAvgTitle);
        tvGeneralPaceTitle.setText(paceValue);
        tvTitlePace.setText(paceFullTitle);
        tvPaceUnit.setText(paceTitleColumn);
        ivNewsExercise.setImageResource(resId);
        tvTimeStart.setText(DateTimeUtils.formatDateTime(history.startTime.getTime()));

        String unitOfValue = getString(isMetrics ? R.string.w5 : R.string.vz);
        // Stride needs a step count of 1 or more. The shown length divides the distance converted
        // to the display unit by the steps. The plausibility check uses the raw distance per step
        // and hides the tile at 0 or above 3, although the text is still set.
        if (history.totalStep < 1) {
            viewStrideLengthRoot.setVisibility(View.GONE);
        } else {
            double length = DistanceFormatter.convertLength(history.distanceComplete, isMetrics) / history.totalStep;
            double averageStrike = history.distanceComplete / history.totalStep;
            if (averageStrike == 0 || averageStrike > 3) {
                viewStrideLengthRoot.setVisibility(View.GONE);
            }
            tvTopStride.setText(DistanceFormatter.formatNumber(length, 1) + " " + unitOfValue);
        }

        // When the step and heart-rate tiles are both gone, the elevation tile switches its
        // divider from left to right.
        if (viewStep.getVisibility() == View.GONE && viewTopHeartRate.getVisibility() == View.GONE) {
            viewEleLeft.setVisibility(View.GONE);
            viewEleRight.setVisibility(View.VISIBLE);
        }

        String unitOfDistance = getString(isMetrics ? R.string.w3 : R.string.w8);
        double currentDistance = DistanceFormatter.convertDistance(history.distanceComplete, isMetrics);
        // Distances below one display unit get two decimals, for example 0.46 rather than 0.5.
        // Larger ones get one decimal, for example 3.2.
        int decimal = 1;
        if (currentDistance < 1) {
            decimal = 2;
        }
        String distanceText = DistanceFormatter.formatNumber(currentDistance, decimal);
        String currentCalories = DistanceFormatter.formatCalories(history.burnEnergy);
        tvDistance.setText(distanceText);
        tvDistanceTitle.setText(getString(R.string.ri, unitOfDistance));
        tvCalo.setText(currentCalories);
        tvTime.setText(DateTimeUtils.formatElapsedTime(history.timeComplete));

        // timeComplete is in milliseconds and is truncated to whole seconds. Average cadence is 60
        // × steps / seconds, capped at 170. For example, 3000 steps over 1,200,000 ms gives 1200 s
        // and 150 spm, while 6000 steps over the same time gives 300, which is capped to 170. At
        // zero seconds, pace and cadence stay 0.
        int timeToSecond = (int) (history.timeComplete / 1000);
        boolean activeStride = history.activity == 2;
        double averagePace = 0;
        double avgStepOneMin = history.maxStepPerMinute;
        int averageStep = 0;
        if (timeToSecond > 0) {
            averagePace = history.distanceComplete / timeToSecond;
            averageStep = 60 * history.totalStep / (timeToSecond);
            averageStep = averageStep < 170 ? averageStep : 170;
        }
        // A recorded per-minute maximum below the average is not shown. The average plus 10 is
        // used instead, so a maximum of 0 with an average of 150 displays 160.
        if (avgStepOneMin < averageStep) {
            avgStepOneMin = averageStep + 10;
        }
        String paceString = DistanceFormatter.formatPace(averagePace, activeStride, isMetrics);
        tvPace.setText(paceString);

        int totalStep = history.totalStep;

        // A negative stored count means the total is rebuilt by summing the step points.
        if (history.totalStep < 0) {
            totalStep = countSteps(history);
        }

        tvStep.setText(DistanceFormatter.formatNumber(totalStep));

        // The suffix is "/" plus the distance unit for pace, or a space, the unit and "/h" for
        // activity code 2.
        String unitOfPace = String.format("/%s", unitOfDistance);

        if (activeStride) {
            unitOfPace = String.format(" %s/h", unitOfDistance);
        }

        // For code 2, maxSpeedMS is formatted as a speed. For other codes the same field is cast
        // to long and formatted as minutes and seconds, so there it holds a duration.
        String maxPace = activeStride
                ? DistanceFormatter.formatPace(history.maxSpeedMS, activeStride, isMetrics)
                : DateTimeUtils.formatMinutesSeconds((long) history.maxSpeedMS);

        paceString += unitOfPace;
        maxPace += unitOfPace;

        // Locale.US keeps a dot as the decimal sign and ASCII digits on any device locale. Maximum
        // elevation keeps one decimal, while elevation gain is truncated to a whole number and
        // fills both gain views.
        String elevationGain = String.format(Locale.US, "%.1f %s", history.maxElevation, unitOfValue);
        String elevation = String.format(Locale.US, "%d %s", (int) history.elevationGain, unitOfValue);
        String cadence = String.format(Locale.US, "%d spm", averageStep);
        String maxCadences = String.format(Locale.US, "%d spm", (int) avgStepOneMin);
        String heartRate = String.format(Locale.US, "%d bpm", history.averageHeartRate);
        String maxHeartRate = String.format(Locale.US, "%d bpm", history.maxHeartRate);
        String totalCalo = String.format(Locale.US, "%s cal",currentCalories);

        // Both pace strings are lower-cased along with their unit suffix.
        tvAvgPace.setText(paceString.toLowerCase());
        tvMaxPace.setText(maxPace.toLowerCase());
        tvElevationGain.setText(elevation);
        tvTopElevationGain.setText(elevation);
        tvTopHeartRate.setText(heartRate);
        tvMaxElevation.setText(elevationGain);

        tvAvgCadence.setText(cadence);
        tvMaxCadence.setText(maxCadences);
        tvAvgHeartRate.setText(heartRate);
        tvMaxHeartRate.setText(maxHeartRate);
        tvTotalCalories.setText(totalCalo);
    }

    @Override
    public void initMap() {
        // The MapView lifecycle is forwarded by hand with no saved state. getMapAsync later
        // delivers the map to the presenter, which is its ready callback.
        if (mapView != null) {
            mapView.onCreate(null);
            mapView.onResume();
            mapView.getMapAsync(presenter);
        }
    }

    @Override
    public void showPaceChart(ChartDataModel model) {
        bindChart(layoutChartPace, chartPace, model);
    }

    @Override
    public void showHeartChart(ChartDataModel model) {
        bindChart(layoutChartHeart, chartHeart, model);
    }

    @Override
    public void showCadenceChart(ChartDataModel model) {
        // Overwrites the maximum cadence text set by showExerciseHistory with the chart's maximum.
        // Whichever of the two runs last decides the shown value.
        if (model != null) {
            String cadence = String.format(Locale.US, "%d spm", model.maxData);
            tvMaxCadence.setText(cadence);
        }

        bindChart(layoutChartCadence, chartCadence, model);
    }

    @Override
    public void showElevationChart(ChartDataModel model) {
        bindChart(layoutChartElevation, chartElevation, model);
    }

    @Override
    public void showSplits(List<PaceSplitsModel> splitsModels) {
        // One pass over the splits finds whether any split has a non-zero heart rate, which shows
        // the heart-rate column, and the longest split time. For example, splits of 300, 420 and
        // 360 pass 420 to the adapter. An empty list hides the column and passes 0.
        boolean isVisibleHeartRate = false;
        // The unit here comes from the profile's unit field, where 0 selects the first pair of
        // strings, not from isUnitMetric as in showExerciseHistory.
        int unit = userSession.getProfile().unit;
        String unitOfDistance = getString(unit == 0 ? R.string.w3 : R.string.w8);
        String unitOfPace = getString(unit == 0 ? R.string.ro : R.string.rp);
        long timePerSecond = 0;
        for (PaceSplitsModel current : splitsModels) {
            if (current.heartRate != 0) {
                isVisibleHeartRate = true;
            }
            if (current.timePerPace > timePerSecond) {
                timePerSecond = current.timePerPace;
            }
        }

        if (isVisibleHeartRate) {
            tvHeartRateColumn.setVisibility(View.VISIBLE);
        } else {
            tvHeartRateColumn.setVisibility(View.GONE);
        }

        tvDistanceColumn.setText(unitOfDistance);
        tvPaceColumn.setText(unitOfPace);
        layoutChartSplit.setVisibility(View.VISIBLE);

        paceSplitAdapter.setSplits(splitsModels, timePerSecond, isVisibleHeartRate, true);

        hideLoadingView();
    }

    /**
     * Same scan as showSplits. This variant labels the pace column with a fixed string, titles the
     * elevation column, passes false as the adapter's last flag, and checks the adapter for null
     * first.
     */
    @Override
    public void showSplitsWithElevation(List<PaceSplitsModel> splitsModels) {
        int unit = userSession.getProfile().unit;
        String unitOfDistance = getString(unit == 0 ? R.string.w3 : R.string.w8);
        boolean isVisibleHeartRate = false;
        long timePerSecond = 0;
        for (PaceSplitsModel current : splitsModels) {
            if (current.heartRate != 0) {
                isVisibleHeartRate = true;
            }
            if (current.timePerPace > timePerSecond) {
                timePerSecond = current.timePerPace;
            }
        }

        if (isVisibleHeartRate) {
            tvHeartRateColumn.setVisibility(View.VISIBLE);
        } else {
            tvHeartRateColumn.setVisibility(View.GONE);
        }

        tvDistanceColumn.setText(unitOfDistance);
        tvPaceColumn.setText(getString(R.string.c2));
        tvElevationColumn.setText(getString(R.string.um));
        layoutChartSplit.setVisibility(View.VISIBLE);

        if (paceSplitAdapter != null) {
            paceSplitAdapter.setSplits(splitsModels, timePerSecond, isVisibleHeartRate, false);
        }

        hideLoadingView();
    }

    @Override
    public void onNoSplitData() {
        // With no splits, both the split table and the maximum pace row are hidden, and the
        // loading view is removed so the screen does not stay busy.
        viewMaxPace.setVisibility(View.GONE);
        layoutChartSplit.setVisibility(View.GONE);
        hideLoadingView();
    }

    /**
     * Adds up stepCount over the workout's step points. A null or empty list gives 0.
     */
    public final int countSteps(ExerciseHistory exerciseDetail) {
        int totalStep = 0;

        List<StepPoint> stepPoints = exerciseDetail.stepPointList;
        if (stepPoints != null && 0 < stepPoints.size()) {
            for (StepPoint stepPoint : stepPoints) {
                totalStep += stepPoint.stepCount;
            }
        }
        return totalStep;
    }

    public final void hideLoadingView() {
        if (layoutLoading != null) {
            layoutLoading.setVisibility(View.GONE);
        }
    }

    public final void setupBottomSheet() {
        // Attaches to the bottom sheet container. When the sheet is expanded the status bar is
        // recolored. When it is collapsed the default color returns and the comment keyboard is
        // hidden, using the application context.
        bottomSheet = BottomSheetBehavior.from(bottom_sheet);
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
                switch (i) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        AppUtils.setStatusBarColor(ExerciseDetailActivity.this, R.color.av);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        AppUtils.setDefaultStatusBarColor(ExerciseDetailActivity.this);
                        AppUtils.hideKeyboardForView(edComment, getApplicationContext());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(View view, float v) {
            }
        });

    }

    public final void setupSplitList() {
        // Nested scrolling is off so the split rows move with the outer lockable scroll view.
        // Fixed size is off because the row count changes with each workout.
        paceSplitAdapter = new PaceSplitAdapter(this);
        rvSplit.setLayoutManager(new LinearLayoutManager(this));
        rvSplit.setHasFixedSize(false);
        rvSplit.setAdapter(paceSplitAdapter);
        rvSplit.setNestedScrollingEnabled(false);
    }

    public final void setupCommentList() {
        // The adapter gets the current user id when it is created. resetCommentInput sets it again
        // each time the sheet opens.
        commentAdapter = new CommentAdapter(this, this, getCurrentUserId());
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        rvComment.setHasFixedSize(false);
        rvComment.setAdapter(commentAdapter);
    }

    /**
     * Runs once, from the first populateContent. The like menu, comment list and bottom sheet must
     * exist before a comment sheet can open.
     */
    public final void setupViews() {
        setupLikeMenu();
        setupCommentList();
        setupBottomSheet();

        setupCommentScroll();
    }

    public final String getCurrentUserId() {
        // Returns the signed-in account id, or an empty string when there is no account or its id
        // is empty.
        return googleAccount != null && !TextUtils.isEmpty(googleAccount.getId()) ? googleAccount.getId() : "";
    }

    /**
     * A post counts as muted when its id is in the stored set. With no post, it is never muted.
     */
    public final boolean isNotifyOff() {
        if (newsFeed == null) {
            return false;
        }
        Set<String> notifyOffPostIds = NotifyOffStore.getInstance(this).getPostIds();

        return notifyOffPostIds.contains(newsFeed.id);
    }

    public final void setupActionBindings() {
        // Binds the header, stat and count views listed here to this activity and shows them at
        // once. showExerciseHistory hides them again when data arrives.
        viewClickBinder = new ViewClickBinder();
        viewClickBinder.bind(this,
                R.id.tv_user_name,
                R.id.tv_time_start,
                R.id.iv_news_exercise,
                R.id.view_dot1,
                R.id.view_dot2,
                R.id.iv_privacy,
                R.id.tv_news_content,
                R.id.tv_pace,
                R.id.tv_distance,
                R.id.tv_time_active,
                R.id.tv_calo,
                R.id.tv_step,
                R.id.tv_top_elevation_gain,
                R.id.tv_top_heart_rate,
                R.id.tv_general_pace_title,
                R.id.tv_distance_title,
                R.id.tv_active_time_title,
                R.id.tv_calo_title,
                R.id.tv_elevation_title,
                R.id.tv_step_title,
                R.id.tv_heart_rate_title,
                R.id.tv_top_stride,
                R.id.tv_stride_title,
                R.id.tv_like_total_root,
                R.id.tv_news_comment_total_root);

        viewClickBinder.show();
    }

    @Override
    public void reportPost() {
        // The reporter's display name is empty when nobody is signed in, but the report screen
        // still opens.
        if (!AppUtils.checkNetworkAndToast(this)) {
            return;
        }
        if (newsFeed == null) {
            return;
        }

        String displayName = googleAccount == null ? "" : googleAccount.getDisplayName();
        ReportActivity.start(this, getCurrentUserId(), displayName, newsFeed.id);
    }

    /**
     * Called with notifyType at the end of every successful displayNewsFeed, so a reload with type
     * 3 opens the sheet again.
     */
    public final void handleOpenMode(int openedFrom) {
        // 3 opens the comment sheet right away
        if (openedFrom == 3) {
            clickComment();
        }
    }

    public final void readIntentExtras() {
        // The network check here only warns. Loading still goes ahead.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        AppUtils.checkNetworkAndToast(this);
        this.openFromExercise = intent.getIntExtra("open_post_ex_from", -1);
        this.ivNewsMenu.setVisibility(openFromExercise == 0 ? View.GONE : View.VISIBLE);
        // Exercise mode hides the social views and the privacy marker and shows the map. It needs
        // either a serialized workout or an id. With neither, it toasts and finishes. A passed
        // object is used directly; otherwise the presenter loads the workout by id.
        if (openFromExercise == 0) {
            viewReaction.setVisibility(View.GONE);
            viewAction.setVisibility(View.GONE);
            layoutMap.setVisibility(View.VISIBLE);
            viewSlide.setVisibility(View.GONE);
            hidePrivacyViews();

            ExerciseHistory exerciseHistory = (ExerciseHistory) intent.getSerializableExtra("key_extra_exercise");
            long idExercise = intent.getLongExtra("key_id_exercise", -1);

            if (exerciseHistory == null && idExercise == -1) {
                Toast.makeText(this, getString(R.string.hg), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            bindCurrentUser();

            if (exerciseHistory == null) {
                this.presenter.loadExerciseById(idExercise);
            } else {
                this.presenter.onExerciseLoaded(exerciseHistory);
            }
            return;
        }

        // Post mode draws the post from the extra at once, when present, and then always reloads
        // it from the server. A passed post's id replaces the "data_post_id" extra, and a null id
        // is still sent to loadFeed.
        final NewsFeedInfo newsFeed = (NewsFeedInfo) intent.getSerializableExtra("data_newsfeed");

        this.newsFeed = newsFeed;
        String postId = intent.getStringExtra("data_post_id");
        this.openedFromNotify = intent.getBooleanExtra("open_from_notify", false);
        this.notifyType = intent.getIntExtra("type_notify", 2);
        if (newsFeed != null) {
            postId = newsFeed.id;
            populateContent();
            this.presenter.loadExerciseFromFeed(newsFeed);
        }
        Logger2.log("=== postId " + postId);
        this.loadFeed(postId);
    }

    public final void hidePrivacyViews() {
        viewDotPrivacy.setVisibility(View.GONE);
        ivPrivacy.setVisibility(View.GONE);
    }

    public final void bindCurrentUser() {
        // In exercise mode the header shows the signed-in user from the session. A null gender
        // hides both the name and the avatar. An empty avatar URL falls back to a gender
        // placeholder.
        BaseUserInfo userInfo = userSession.getMyInfo();
        if (userInfo != null && userInfo.gender != null) {
            ivAvatar.setVisibility(View.VISIBLE);
            tvUserName.setText(AppUtils.capitalizeWords(userInfo.name));

            final String avatarUrl = userInfo.avatar;

            if (TextUtils.isEmpty(avatarUrl)) {
                AvatarPlaceholder.setDefaultAvatar(ivAvatar, userInfo.gender);
            } else {
                Glide
                        .with(this)
                        .load(avatarUrl)
                        .apply(RequestOptionsFactory.createOptions(200, userInfo.gender))
                        .into(ivAvatar);
            }
        } else {
            tvUserName.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.GONE);
        }
    }

    public final void populateContent() {
        if (newsFeed == null) {
            return;
        }

        // The guard makes the view setup run only once. displayNewsFeed calls this again after
        // every server load, and a second setupViews would recreate the comment adapter and bottom
        // sheet and add another scroll listener. newsFeed must already be set by the caller.
        if (!contentBound) {
            contentBound = true;

            setupPhotoSlider();
            setupViews();
        }

        // A null gender becomes 0 for the placeholder and the load options. Privacy 1 picks one
        // icon; any other value, including null taken as 0, picks the other.
        ivAvatar.setVisibility(View.VISIBLE);
        tvUserName.setText(AppUtils.capitalizeWords(newsFeed.userName));

        final String avatarUrl = newsFeed.userAvatar;
        final int gender = newsFeed.userGender == null ? 0 : newsFeed.userGender;

        if (TextUtils.isEmpty(avatarUrl)) {
            AvatarPlaceholder.setDefaultAvatar(ivAvatar, gender);
        } else {
            Glide
                    .with(this)
                    .load(avatarUrl)
                    .apply(RequestOptionsFactory.createOptions(200, gender))
                    .into(ivAvatar);
        }

        tvContent.setText(newsFeed.content);

        int privacy = newsFeed.privacy == null ? 0 : newsFeed.privacy;
        ivPrivacy.setImageResource(privacy == 1 ? R.drawable.lf : R.drawable.le);

        // Ends by refreshing the reaction and count views, which also posts a change event for the
        // post.
        updateReactionView(newsFeed);
    }

    public final void registerConnectivityReceiver() {
        IntentFilter connectivityFilter = new IntentFilter();
        // Listens for the platform connectivity broadcast so ConnectivityReceiver can ask for the
        // map again.
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, connectivityFilter);
    }

    public final void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * Called only after translateContent has checked that a post is set. The trimmed result gets a
     * resource suffix after one space. It is cached on the post, so a later translate request
     * reuses it without a network call.
     */
    public final void applyTranslation(String translate) {
        if (TextUtils.isEmpty(translate)) {
            return;
        }

        if (tvContent != null) {
            String translated = translate.trim();
            String suffix = getResources().getString(R.string.of).trim();
            newsFeed.contentTranslated = translated + " " + suffix;
            newsFeed.isTranslate = true;
            showContentText(newsFeed);
        }
    }

    public final void refreshComments() {
        // A loading row is added after the current layout pass, then the next page is requested
        // with the refresh flag. showComments and setCommentsLoadEnd remove the last item for a
        // refresh, which relies on this row being last.
        rvComment.post(() -> commentAdapter.addLoadingItem());
        this.presenter.loadComments(postId, true);
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            // Acts only when the change leaves the device connected. Asking for the map again lets
            // the presenter redo its map work after a loss of network.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && AppUtils.isConnected(context)) {
                if (mapView == null || presenter == null) {
                    return;
                }
                mapView.getMapAsync(presenter);
            }
        }
    }

    @Override
    public void openNewsFeedEdit() {
        if (!AppUtils.checkNetworkAndToast(this)) {
            return;
        }
        Intent myIntent = new Intent(ExerciseDetailActivity.this, NewsFeedEditActivity.class);
        // The whole post is sent as a serializable extra, and the edit screen opens with the
        // shared enter animation.
        myIntent.putExtra("data_newsfeed", newsFeed);
        startActivity(myIntent);
        ActivityTransition.animateEnter(ExerciseDetailActivity.this);
    }

    public final void showCopyMenu(View view) {
        // The copy and translate menu opens only when online, even though copying itself needs no
        // network.
        if (!AppUtils.checkNetworkAndToast(this)) {
            return;
        }
        new CopyMenu(view, this, false, new CopyMenu.CopyMenuListener() {
            @Override
            public void onTranslate() {
                translateContent();
            }

            @Override
            public void onReport() {
            }

            @Override
            public void onCopy() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the text as shown, so a translated post copies the translation.
                ClipData clip = ClipData.newPlainText("Copied Text", tvContent.getText().toString());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(ExerciseDetailActivity.this, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void translateContent() {
        if (newsFeed == null || TextUtils.isEmpty(newsFeed.content)) {
            return;
        }

        // The target language is the device language, or "en" when the locale has none.
        Locale locale = Locale.getDefault();
        String language = !TextUtils.isEmpty(locale.getLanguage()) ? locale.getLanguage() : "en";

        // A cached translation is shown again without a request.
        if (!TextUtils.isEmpty(newsFeed.contentTranslated)) {
            newsFeed.isTranslate = true;
            showContentText(newsFeed);
            return;
        }

        TranslateApi.translate("", language, this.newsFeed.content).compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(String translate) {
                applyTranslation(translate);
            }

            @Override
            public void onError(Throwable e) {
                // A failed translation is only logged, and the original text stays on screen.
                e.printStackTrace();
            }
        });
    }

    public final void showContentText(NewsFeedInfo newsFeedInfo) {
        if (newsFeedInfo == null) {
            return;
        }

        // Shows either the translation or the original, parsed as HTML.
        tvContent.setText(AppUtils.fromHtml(newsFeedInfo.isTranslate ? newsFeedInfo.contentTranslated : newsFeedInfo.content));
    }

    @Override
    public void addComment(CommentInfoNew info) {
        commentAdapter.addItem(info);
        // Scrolling waits until the adapter change has been laid out, so the new last item exists
        // to scroll to.
        rvComment.post(() -> rvComment.scrollToPosition(commentAdapter.getItemCount() - 1));
    }

    @Override
    public void onDeleteComment(CommentInfoNew info, int position) {
        this.presenter.deleteComment(newsFeed, info, position);
    }

    public void sendReaction(int reaction) {
        // A negative index means no reaction was picked. Other indexes come from the like menu
        // order.
        if (reaction < 0) {
            return;
        }
        this.presenter.addReaction(newsFeed, reaction, true);
    }

    public final void showCommentKeyboard() {
        // Runs 200 ms later, after resetCommentInput has asked the sheet to expand. The keyboard
        // is forced only when the field has gained focus, and any failure is only logged.
        edComment.postDelayed(() -> {
            try {
                edComment.requestFocus();
                boolean success = edComment.requestFocus();
                if (success) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 200);
    }

    @Override
    public void refreshFeed(NewsFeedInfo feed) {
        if (feed == null) {
            return;
        }

        // Replaces the current post and redraws its text, privacy icon and images. Reactions and
        // comments are not redrawn here.
        this.newsFeed = feed;

        tvContent.setText(feed.content);
        updatePrivacyIcon(feed);
        List<String> images = feed.images == null ? new ArrayList<>() : feed.images;
        displayImages(images);
    }

    public final void updateFeedOnServer(NewsFeedInfo newsFeedInfo) {
        // Nothing is sent when offline, or when the post has no privacy value or id.
        if (!AppUtils.isConnected(this) || newsFeedInfo == null || newsFeedInfo.privacy == null
                || TextUtils.isEmpty(newsFeedInfo.id)) {
            return;
        }
        // The map image is only shown locally, so it is left out of the update request
        String viewMap = newsFeedInfo.viewMap;
        List<String> allImages = newsFeedInfo.images;
        // For example, images [m, a, b] with map image m sends [a, b]. The map image is compared
        // ignoring case.
        List<String> images = new ArrayList<>();
        if (allImages != null) {
            for (String image : allImages) {
                if (!image.equalsIgnoreCase(viewMap)) {
                    images.add(image);
                }
            }
        }
        // The shared post object is changed during the request. Both callbacks put the full list
        // back.
        newsFeedInfo.images = images;
        newsFeedService
                .updateFeed(CipherClient.access_key(), userSession.getSignatureApi(), getCurrentUserId(), newsFeedInfo.id, newsFeedInfo)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        // Success and failure both restore the images, redraw the privacy icon and
                        // post the change event. The locally chosen privacy therefore stays on
                        // screen even when the server rejects it.
                        newsFeedInfo.images = allImages;
                        updatePrivacyIcon(newsFeedInfo);
                        EventBus.getDefault().post(new FeedChangedEvent(1, newsFeedInfo));
                    }

                    @Override
                    public void onError(Throwable e) {
                        newsFeedInfo.images = allImages;
                        updatePrivacyIcon(newsFeedInfo);
                        EventBus.getDefault().post(new FeedChangedEvent(1, newsFeedInfo));
                    }
                });
    }

    @Override
    public void showPrivacyDialog() {
        if (!AppUtils.checkNetworkAndToast(this)) {
            return;
        }

        // A null privacy preselects 0. The chosen value is written onto the current post before it
        // is saved. The dialog is kept in a field so onDestroy can dismiss it.
        int privacy = newsFeed.privacy == null ? 0 : newsFeed.privacy;

        privacyDialog = new ChoosePrivacyDialog(this);
        privacyDialog.setInitialChoice(privacy);
        privacyDialog.setText(getString(R.string.by));
        privacyDialog.setListener(privacy1 -> {
            newsFeed.privacy = privacy1;
            updateFeedOnServer(newsFeed);
        });
        privacyDialog.show(true, false);

    }

    public final void loadFeed(String postId) {
        this.newsFeedService.getFeedByFeedId(CipherClient.access_key(), userSession.getSignatureApi(), getCurrentUserId(), postId)
                .compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<NewsFeedInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(NewsFeedInfo feed) {
                // The map image is put first in the slider unless it is already in the list. For
                // example, [a, b] with map image m becomes [m, a, b]. A post with no image list is
                // left unchanged.
                if (!TextUtils.isEmpty(feed.viewMap) && feed.images != null && !feed.images.contains(feed.viewMap)) {
                    feed.images.add(0, feed.viewMap);
                }

                displayNewsFeed(feed);

                displayCommentPreview(feed);
            }

            @Override
            public void onError(Throwable e) {
                // A failed load removes the spinner and shows the empty state, even if a post from
                // the extra is already drawn.
                hideLoadingView();
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void displayNewsFeed(NewsFeedInfo feed) {
        // A missing post or one with an empty id shows the empty state.
        if (feed == null || TextUtils.isEmpty(feed.id)) {
            layoutEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // The order matters. newsFeed must be set before populateContent reads it. displayImages
        // follows populateContent, whose first run creates the photo adapter. handleOpenMode comes
        // last, so the comment sheet and list exist before it opens them.
        this.newsFeed = feed;
        this.presenter.loadExerciseFromFeed(feed);
        this.populateContent();
        layoutEmpty.setVisibility(View.GONE);
        List<String> images = feed.images == null ? new ArrayList<>() : feed.images;
        displayImages(images);
        handleOpenMode(notifyType);
    }

    @Override
    public void showComments(List<CommentInfoNew> comments, boolean isRefresh) {

        // A refresh drops the trailing loading row and appends the page. A first load replaces the
        // whole list.
        if (isRefresh) {
            this.commentAdapter.removeLastItem();
            this.commentAdapter.addItems(comments);
        } else {
            this.commentAdapter.setItems(comments);
        }

        // Clearing the flag lets the next scroll to the bottom request another page.
        this.autoLoadEnabled = false;

        if (notifyType == 3) {
            // With notify type 3, the list jumps to the newest comment, but only when there is
            // more than one item.
            if (commentAdapter != null && commentAdapter.getItemCount() > 1) {
                rvComment.scrollToPosition(commentAdapter.getItemCount() - 1);
            }
        }
    }

    public void setCommentLoading(boolean isCurrentUserIdOwner) {
        // Lets the adapter offer deletion of any comment when the viewer owns the post.
        this.commentAdapter.setAllowDelete(isCurrentUserIdOwner);
    }

    public void resetCommentInput() {
        // Needs bottomSheet and commentAdapter, which exist only after populateContent. Clearing
        // the list before the sheet expands keeps another post's comments from showing during the
        // load.
        this.commentAdapter.setCurrentUserId(getCurrentUserId());
        this.edComment.setText("");
        this.commentAdapter.clearItems();
        this.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        this.showCommentKeyboard();
    }

    @Override
    public void updateReactionView(NewsFeedInfo feed) {
        // Also replaces the current post with the given one, and the count helpers below read that
        // field.
        this.newsFeed = feed;

        // A null or negative own reaction becomes -1, which the reaction helpers take as no
        // reaction for the icon, color and name.
        int currentReaction = feed.myReaction == null || feed.myReaction < 0 ? -1 : feed.myReaction;

        int icon = ReactionUtil.getReactionIcon(currentReaction);

        int color = ReactionUtil.getReactionColor(ExerciseDetailActivity.this, currentReaction);

        ivReactionRoot.setImageResource(icon);
        ivLikeTotal.setImageResource(icon);
        ivNewsFeedLike.setImageResource(icon);
        ivLikeTotalRoot.setImageResource(icon);
        tvReactionRoot.setTextColor(color);
        String reaction = ReactionUtil.getReactionName(this, currentReaction);
        tvReactionRoot.setText(reaction);

        // The reaction and comment row shows when either count is above zero. Both null or zero
        // hides it.
        boolean totalReaction = feed.reactions != null && feed.reactions > 0;
        boolean totalComment = feed.comments != null && feed.comments > 0;
        boolean isActive = !totalReaction && !totalComment ? false : true;
        viewReaction.setVisibility(!isActive ? View.GONE : View.VISIBLE);

        updateCommentCount(totalComment);

        updateLikeCount(totalReaction);

        // Every call tells other screens that this post changed, including the call made by each
        // populateContent.
        EventBus.getDefault().post(new FeedChangedEvent(1, feed));
    }

    public final void updateCommentCount(boolean totalComment) {
        // The count is both the plural quantity and the format argument, so 1 and 5 pick their own
        // plural forms.
        int countComment = newsFeed.comments == null ? 0 : newsFeed.comments;
        tvCommentTotalRoot.setText(getResources().getQuantityString(R.plurals.b, countComment, countComment));
        tvCommentTotalRoot.setVisibility(!totalComment ? View.GONE : View.VISIBLE);
    }

    public final void updateLikeCount(boolean totalReaction) {

        // A null count shows "0". The icons and numbers are visible only when the count is above
        // zero.
        tvLikeTotalRoot.setText(String.valueOf(newsFeed.reactions == null ? 0 : newsFeed.reactions));
        tvTotalLike.setText(String.valueOf(newsFeed.reactions == null ? 0 : newsFeed.reactions));
        ivLikeTotal.setVisibility(totalReaction ? View.VISIBLE : View.GONE);
        tvTotalLike.setVisibility(totalReaction ? View.VISIBLE : View.GONE);
        ivLikeTotalRoot.setVisibility(totalReaction ? View.VISIBLE : View.GONE);
        tvLikeTotalRoot.setVisibility(!totalReaction ? View.GONE : View.VISIBLE);
    }

    @Override
    public CommentAdapter getCommentAdapter() {
        return commentAdapter;
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: an open image viewer first, then an expanded comment sheet
        // collapses, then a screen opened from a notification reopens the notification center as a
        // new task before closing. Otherwise an action event is posted and the screen closes.
        if (photoSlideHelper.handleBackPressed()) {
            return;
        }
        if (bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (openedFromNotify) {
            Intent myIntent = new Intent(ExerciseDetailActivity.this, NotifyCenterActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.putExtra("open_from_notify", openedFromNotify);
            startActivity(myIntent);
            super.onBackPressed();
        } else {
            EventBus.getDefault().post(new ActionEvent(31));

            super.onBackPressed();
        }
    }

    public final void updatePrivacyIcon(NewsFeedInfo feed) {
        if (feed == null) {
            return;
        }
        // Same mapping as populateContent: privacy 1 picks one icon, and null or any other value
        // picks the other.
        ivPrivacy.setImageResource(feed.privacy != null && feed.privacy == 1 ? R.drawable.lf : R.drawable.le);
    }

    @Override
    public void setCommentsLoadEnd(boolean isRefresh) {
        // Called when there are no more comments. A refresh still removes its trailing loading
        // row, and clearing the flag ends the load in flight.
        if (isRefresh) {
            this.commentAdapter.removeLastItem();
        }
        this.autoLoadEnabled = false;
    }

    @Override
    public void mention(String formatText) {
        // Puts the mention in front of the current text and moves the cursor to the end. For
        // example, "@name " with "hi" already typed gives "@name hi".
        String format = String.format("%s%s", formatText, edComment.getText().toString());

        edComment.setText(format);
        edComment.setSelection(format.length());
    }

    @Override
    public void showCaloriesChart(ChartDataModel model) {
        bindChart(layoutChartCalo, chartCalo, model);
    }

    public final void bindChart(View layoutChart, LineChartView chart, ChartDataModel model) {
        // A null model hides the chart block. A model without chart data leaves the block visible
        // but empty.
        int visibility = model == null ? View.GONE : View.VISIBLE;
        try {
            layoutChart.setVisibility(visibility);
            if (model == null || model.chartData == null) {
                return;
            }
            chart.setScrollEnabled(true);
            chart.setLineChartData(model.chartData);
            // Elevation charts whose highest column is below 50 get no zoom. All other charts can
            // zoom horizontally. Any error while binding is only logged, so a bad chart does not
            // close the screen.
            if (model.isCharElevation && model.highestColumn < 50) {
                return;
            }
            chart.setZoomType(ZoomType.HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupCommentScroll() {
        rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Skips when a page is already loading, there is no presenter, or the presenter
                // reports no more comments.
                if (autoLoadEnabled
                        || presenter == null
                        || presenter.hasNoMoreComments()) {
                    return;
                }

                // canScrollVertically(1) is false at the bottom of the list. The flag is set
                // before the request, so later scroll events cannot start a second load of the
                // same page.
                if (!recyclerView.canScrollVertically(1)) {
                    autoLoadEnabled = true;
                    refreshComments();
                }
            }
        });
    }

    @Override
    public void onShareRequested(boolean share) {
        // True opens the share screen with the whole post. False opens the invite screen with a
        // post deep link for this post's id.
        if (share) {
            Intent shareIntent = new Intent(this, ShareActivity.class);
            shareIntent.putExtra("key_extra_newsfeed", newsFeed);
            startActivity(shareIntent);
        } else {
            InviteMemberActivity.launch(this, "", newsFeed.id, DeepLinkType.POST);
        }
    }

    public final void displayImages(List<String> images) {
        // The offscreen count comes from the current post's image list rather than the argument,
        // so every slide stays created. Without an adapter, that is in exercise mode, only this
        // count is set.
        if (this.newsFeed.images != null) discreteScrollView.setOffscreenItems(this.newsFeed.images.size());
        if (photoAdapter != null) {
            photoAdapter.setItems(images);
            photoSlideHelper.setup(images, discreteScrollView);
        }
    }

    public final void displayCommentPreview(NewsFeedInfo feed) {
        if (feed == null) {
            return;
        }

        // The post's latest comment fills the preview row when present.
        CommentInfoNew commentInfo = feed.commentInfo;
        if (commentInfo != null) {
            layoutRecentComment.setVisibility(View.VISIBLE);

            tvCommentName.setText(AppUtils.capitalizeWords(commentInfo.userName));
            tvCommentContent.setText(commentInfo.content);

            int commentGender = commentInfo.userGender != null ? commentInfo.userGender : 0;
            Glide
                    .with(this)
                    .load(commentInfo.userAvatar)
                    .apply(RequestOptionsFactory.createOptions(200, commentGender))
                    .into(ivAvatarComment);
        }

        // The compose row shows the signed-in user's avatar. With no stored user info the whole
        // preview row is hidden, even if a comment was filled in above.
        BaseUserInfo myInfo = userSession.getMyInfo();
        if (myInfo == null) {
            layoutRecentComment.setVisibility(View.GONE);
            return;
        }

        int myGender = myInfo.gender != null ? myInfo.gender : 0;
        Glide
                .with(this)
                .load(myInfo.avatar)
                .apply(RequestOptionsFactory.createOptions(200, myGender))
                .into(ivAvatarAdmin);
    }

    public final void setupPhotoSlider() {
        discreteScrollView.setOrientation(DSVOrientation.HORIZONTAL);
        // The adapter gets 1 when the post's brand starts with a fixed vendor prefix and 0
        // otherwise, together with the activity code.
        final int isGarminActivity = !TextUtils.isEmpty(newsFeed.brand) && newsFeed.brand.startsWith("Garmin") ? 1 : 0;

        // A tapped image opens in the helper's viewer, and the map slide opens the full map
        // screen.
        photoAdapter = new PhotoSlideAdapter(this, newsFeed.activity, isGarminActivity, new SlideCallback() {
            @Override
            public void onImageClick(int i, View view) {
                photoSlideHelper.openImage(i, view);
            }

            @Override
            public void onMapClick() {
                clickOpenFullMap();
            }
        });

        discreteScrollView.setAdapter(photoAdapter);
        // Slides change in 150 ms and side items shrink to 97%.
        discreteScrollView.setItemTransitionTimeMillis(150);
        discreteScrollView.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.97f).build());
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupLikeMenu() {
        // The six labels and six icons are matched by index, and the picked index is the reaction
        // code given to sendReaction.
        String labels[] = new String[]{
                getString(R.string.qr), getString(R.string.qn), getString(R.string.qo),
                getString(R.string.qs), getString(R.string.qq), getString(R.string.qt)
        };

        ActionMenuBuilder builder = new ActionMenuBuilder(this);
        builder.withIcons(new int[]{R.drawable.iw, R.drawable.is, R.drawable.it, R.drawable.iv, R.drawable.iu, R.drawable.ix});
        builder.withTextProvider(f -> labels[f]);
        builder.withTextSize(16F);
        builder.withPopupAlignment(MenuPosition.PARENT_LEFT);
        builder.withPopupColor(Color.parseColor("#F0F0F0"));

        ActionMenu menu = builder.build();

        PopupMenu2 menuHelper = new PopupMenu2(this, menu);

        // After a pick, the popup stops receiving the like view's touches and the scroll view may
        // intercept again.
        menuHelper.setOnSelectListener(f -> {
            viewLikeRoot.setOnTouchListener(null);
            sendReaction(f);
            scrollView.requestDisallowInterceptTouchEvent(false);
            return true;
        });

        // A long press stops the scroll view from taking the gesture, opens the popup, and sends
        // the like view's touches to it so a sliding finger can choose.
        viewLikeRoot.setOnLongClickListener(v -> {
            scrollView.requestDisallowInterceptTouchEvent(true);
            menuHelper.showAt(v);
            viewLikeRoot.setOnTouchListener(menuHelper);
            return false;
        });

        // A plain tap toggles the reaction when online.
        viewLikeRoot.setOnClickListener(view -> {
            if (!AppUtils.checkNetworkAndToast(this)) return;
            presenter.toggleReaction(newsFeed);
        });
    }

    @Override
    public void toggleNotifyOff() {
        if (newsFeed == null) {
            return;
        }
        NotifyOffStore store = NotifyOffStore.getInstance(this);
        Set<String> notifyOffPostIds = store.getPostIds();

        // Muting and unmuting change the stored set, save it back, and tell CommentManager.
        // Removal uses the iterator so the set can change while it is walked. The server is told
        // only when an id was actually removed.
        if (isNotifyOff()) {
            String idDeleted = "";
            for (Iterator<String> iter = notifyOffPostIds.iterator(); iter.hasNext(); ) {
                String element = iter.next();
                if (element.equals(newsFeed.id)) {
                    iter.remove();
                    idDeleted = element;
                }
            }
            if (!TextUtils.isEmpty(idDeleted)) {
                store.savePostIds(notifyOffPostIds);
                new CommentManager().turnOnNotify(idDeleted);
            }
        } else {
            notifyOffPostIds.add(newsFeed.id);
            store.savePostIds(notifyOffPostIds);
            new CommentManager().turnOffNotify(newsFeed.id);
        }
    }
}

/*
 * Connects ExerciseTrackingActivity to its exercise-tracking layout. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches click listeners that
 * forward to one of three activity handlers: onViewClicked for the pause/resume, lock-screen and
 * stop buttons, actionStop for the stop-confirmation views, and onViewMusicClicked for the music
 * panel. The fifteen View fields keep the clickable views so that unbind can later detach their
 * listeners. unbind must be called at most once after construction; it nulls the activity's view
 * fields and the listeners, and a second call throws.
 */
package com.norbefen.stepcounter.tracker.exercise;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;
import com.norbefen.stepcounter.tracker.views.ExerciseMapView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

/**
 * Links one activity instance to its views for the lifetime of one layout; target is non-null from
 * construction until unbind clears it, and that null is how a repeated unbind is detected.
 */
public class ExerciseTrackingActivity_ViewBinding implements Unbinder {
    public ExerciseTrackingActivity target;

    /**
     * Each of these fields keeps a view that received a click listener, including views the
     * activity has no field for, such as the cancel and finish views, so unbind can reach them and
     * remove the listener.
     */
    public View pauseResumeView;
    public View lockScreenView;
    public View actionStopView;
    public View stopTrackingView;
    public View remoteMusicView;
    public View musicPlayPauseView;
    public View browseAppView;
    public View openPlayerTextView;
    public View cancelStopView;
    public View finishExerciseView;
    public View musicPreviousView;
    public View musicNextView;
    public View openPlayerView;
    public View musicDetailView;
    public View chooseMusicView;

    /**
     * Must run after the layout is inflated under source. Every lookup is required, so a missing
     * id or a view of the wrong class stops the binding with an exception whose message uses the
     * quoted field or method description. Views that get both a field and a listener are found
     * once with findRequiredView and then cast, so the same View object is stored in the activity
     * and in the local field.
     */
    public ExerciseTrackingActivity_ViewBinding(ExerciseTrackingActivity target, View source) {
        this.target = target;

        target.toolbarExercise = Utils.findRequiredViewAsType(source, R.id.toolbar_exercise, "field 'toolbarExercise'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_exercise, "field 'toolbarTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_tracking_pause_resume, "field 'btPauseResume' and method 'onViewClicked'");
        target.btPauseResume = Utils.castView(view, R.id.bt_tracking_pause_resume, "field 'btPauseResume'", ImageButton.class);
        pauseResumeView = view;
        // The debouncing listener drops clicks on debounced views until a posted task re-enables
        // them, so a quick double tap on pause/resume is delivered once. The handler receives the
        // clicked view, so one handler can serve several buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_tracking_lock_screen, "field 'btLockScreen' and method 'onViewClicked'");
        target.btLockScreen = Utils.castView(view, R.id.bt_tracking_lock_screen, "field 'btLockScreen'", ImageButton.class);
        lockScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // viewAction is stored only as a plain View and gets no listener, unlike the stop view
        // bound just below it.
        target.viewAction = Utils.findRequiredView(source, R.id.view_ex_action, "field 'viewAction'");
        view = Utils.findRequiredView(source, R.id.view_action_stop_exercise, "field 'viewActionStop' and method 'actionStop'");
        // Stored without a cast, so the activity sees it as a plain View even though it is
        // clickable and routes to actionStop.
        target.viewActionStop = view;
        actionStopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.actionStop(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_tracking_stop, "field 'btStopTracking' and method 'onViewClicked'");
        target.btStopTracking = Utils.castView(view, R.id.bt_tracking_stop, "field 'btStopTracking'", ImageButton.class);
        stopTrackingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // From here to the tab layout the views are display-only: they are looked up and typed but
        // receive no listener, so unbind has nothing to detach for them.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.bt_exercise_count_time, "field 'tvTime'", TextView.class);
        target.tvTitleTime = Utils.findRequiredViewAsType(source, R.id.bt_exercise_title_time, "field 'tvTitleTime'", TextView.class);
        target.tvEnergy = Utils.findRequiredViewAsType(source, R.id.tv_calories, "field 'tvEnergy'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed_value, "field 'tvSpeed'", TextView.class);
        target.tvSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_tim_unit, "field 'tvSpeedUnit'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
        target.ivUnlock = Utils.findRequiredViewAsType(source, R.id.iv_unlock_screen, "field 'ivUnlock'", ImageView.class);
        target.ivNumberAnim = Utils.findRequiredViewAsType(source, R.id.iv_number_start, "field 'ivNumberAnim'", ImageView.class);
        target.viewLockScreen = Utils.findRequiredViewAsType(source, R.id.view_lock_screen, "field 'viewLockScreen'", ViewGroup.class);
        target.viewStopTracking = Utils.findRequiredViewAsType(source, R.id.view_stop_tracking, "field 'viewStopTracking'", ViewGroup.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_stop_tracking, "field 'progressBar'", RingProgressBar.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view_tracking, "field 'mapView'", ExerciseMapView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        // The whole remote-music container is clickable and shares onViewMusicClicked with the
        // individual music controls bound after it. Taps on the container and on a control inside
        // it reach the same handler and are told apart only by the view passed in.
        view = Utils.findRequiredView(source, R.id.view_remote_music, "field 'viewRemoteMusic' and method 'onViewMusicClicked'");
        target.viewRemoteMusic = Utils.castView(view, R.id.view_remote_music, "field 'viewRemoteMusic'", ConstraintLayout.class);
        remoteMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewMusicClicked(clickedView);
            }
        });
        target.viewPermission = Utils.findRequiredViewAsType(source, R.id.view_permission, "field 'viewPermission'", ViewGroup.class);
        target.ivBannerMusic = Utils.findRequiredViewAsType(source, R.id.iv_banner_music, "field 'ivBannerMusic'", AppCompatImageView.class);
        target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", CustomTextView.class);
        target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tvArtist'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_music_play_pause, "field 'ivMusicPlayPause' and method 'onViewMusicClicked'");
        target.ivMusicPlayPause = Utils.castView(view, R.id.iv_music_play_pause, "field 'ivMusicPlayPause'", AppCompatImageView.class);
        musicPlayPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewMusicClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_browse_app, "field 'ivBrowseApp' and method 'onViewMusicClicked'");
        target.ivBrowseApp = Utils.castView(view, R.id.iv_browse_app, "field 'ivBrowseApp'", AppCompatImageView.class);
        browseAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewMusicClicked(clickedView);
            }
        });
        target.ivPlaceholderMusic = Utils.findRequiredViewAsType(source, R.id.iv_placeholder_music, "field 'ivPlaceholderMusic'", AppCompatImageView.class);
        target.tvMusicDetail = Utils.findRequiredViewAsType(source, R.id.tv_music_detail, "field 'tvMusicDetail'", CustomTextView.class);
        target.ivDropDownMusic = Utils.findRequiredViewAsType(source, R.id.iv_drop_down_music, "field 'ivDropDownMusic'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_open_player, "field 'tvOpenPlayer' and method 'onViewMusicClicked'");
        target.tvOpenPlayer = Utils.castView(view, R.id.tv_open_player, "field 'tvOpenPlayer'", CustomTextView.class);
        openPlayerTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewMusicClicked(clickedView);
            }
        });
        // The weather block is bound as a plain View, while its temperature text and icon are
        // bound separately with their own types.
        target.viewWeather = Utils.findRequiredView(source, R.id.layout_practice_weather, "field 'viewWeather'");
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_practice_temp, "field 'tvTemp'", TextView.class);
        target.tvSpeedTitle = Utils.findRequiredViewAsType(source, R.id.tv_speed_title, "field 'tvSpeedTitle'", TextView.class);
        target.tvElevaton = Utils.findRequiredViewAsType(source, R.id.tv_elevation_met, "field 'tvElevaton'", TextView.class);
        target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_practice_weather, "field 'ivWeather'", AppCompatImageView.class);
        target.viewCurrentMusic = Utils.findRequiredViewAsType(source, R.id.view_current_music, "field 'viewCurrentMusic'", ViewGroup.class);
        target.viewControlMusic = Utils.findRequiredViewAsType(source, R.id.view_control_music, "field 'viewControlMusic'", ViewGroup.class);
        target.viewChooseMusic = Utils.findRequiredViewAsType(source, R.id.view_choose_music, "field 'viewChooseMusic'", ViewGroup.class);
        // The cancel and finish views have no field in the activity; their only reference is
        // cancelStopView and finishExerciseView. Both route to actionStop along with
        // viewActionStop, so that handler has three possible source views.
        view = Utils.findRequiredView(source, R.id.tv_cancel_stop, "method 'actionStop'");
        cancelStopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.actionStop(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish_ex, "method 'actionStop'");
        finishExerciseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.actionStop(clickedView);
            }
        });
        // The previous, next, open-player, detail and choose-music controls are likewise
        // listener-only and all go to onViewMusicClicked, which therefore serves nine views in
        // total.
        view = Utils.findRequiredView(source, R.id.iv_music_pre, "method 'onViewMusicClicked'");
        musicPreviousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewMusicClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_music_next, "method 'onViewMusicClicked'");
        musicNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewMusicClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_open_player, "method 'onViewMusicClicked'");
        openPlayerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewMusicClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_music_detail, "method 'onViewMusicClicked'");
        musicDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewMusicClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_music, "method 'onViewMusicClicked'");
        chooseMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewMusicClicked(clickedView);
            }
        });
    }

    /**
     * Releases the activity's references to the layout. Call it once; afterwards the activity's
     * bound fields are null, so code that touches them must not run after it.
     */
    @Override
    public void unbind() {
        ExerciseTrackingActivity target = this.target;
        // The target is read into a local and checked before being nulled, so a second call fails
        // loudly instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each of the forty fields assigned in the constructor is set back to null here. A view
        // field added to the constructor needs a matching line here, or it will keep its view
        // after unbind.
        target.toolbarExercise = null;
        target.toolbarTitle = null;
        target.btPauseResume = null;
        target.btLockScreen = null;
        target.viewAction = null;
        target.viewActionStop = null;
        target.btStopTracking = null;
        target.tvTime = null;
        target.tvTitleTime = null;
        target.tvEnergy = null;
        target.tvSpeed = null;
        target.tvSpeedUnit = null;
        target.tvDistance = null;
        target.tvDistanceUnit = null;
        target.ivUnlock = null;
        target.ivNumberAnim = null;
        target.viewLockScreen = null;
        target.viewStopTracking = null;
        target.progressBar = null;
        target.mapView = null;
        target.tabLayout = null;
        target.viewRemoteMusic = null;
        target.viewPermission = null;
        target.ivBannerMusic = null;
        target.tvSongName = null;
        target.tvArtist = null;
        target.ivMusicPlayPause = null;
        target.ivBrowseApp = null;
        target.ivPlaceholderMusic = null;
        target.tvMusicDetail = null;
        target.ivDropDownMusic = null;
        target.tvOpenPlayer = null;
        target.viewWeather = null;
        target.tvTemp = null;
        target.tvSpeedTitle = null;
        target.tvElevaton = null;
        target.ivWeather = null;
        target.viewCurrentMusic = null;
        target.viewControlMusic = null;
        target.viewChooseMusic = null;

        // Removing the listeners matters because each anonymous listener captured the
        // constructor's target parameter, not this.target. Clearing the field above therefore does
        // not stop the views from holding the activity; after each listener is removed, the
        // matching local View field is nulled too.
        pauseResumeView.setOnClickListener(null);
        pauseResumeView = null;
        lockScreenView.setOnClickListener(null);
        lockScreenView = null;
        actionStopView.setOnClickListener(null);
        actionStopView = null;
        stopTrackingView.setOnClickListener(null);
        stopTrackingView = null;
        remoteMusicView.setOnClickListener(null);
        remoteMusicView = null;
        musicPlayPauseView.setOnClickListener(null);
        musicPlayPauseView = null;
        browseAppView.setOnClickListener(null);
        browseAppView = null;
        openPlayerTextView.setOnClickListener(null);
        openPlayerTextView = null;
        cancelStopView.setOnClickListener(null);
        cancelStopView = null;
        finishExerciseView.setOnClickListener(null);
        finishExerciseView = null;
        musicPreviousView.setOnClickListener(null);
        musicPreviousView = null;
        musicNextView.setOnClickListener(null);
        musicNextView = null;
        openPlayerView.setOnClickListener(null);
        openPlayerView = null;
        musicDetailView.setOnClickListener(null);
        musicDetailView = null;
        chooseMusicView.setOnClickListener(null);
        chooseMusicView = null;
    }
}

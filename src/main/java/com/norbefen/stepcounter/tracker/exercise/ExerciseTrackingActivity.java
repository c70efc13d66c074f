/*
 * Runs the live exercise screen: it shows elapsed time, distance, energy and speed, draws the
 * route on a map, and offers a music remote, a screen lock and the pause, resume and stop
 * controls. Tracking itself happens in RecordExerciseService; the screen sends it intent actions
 * and redraws from the EventBus events it posts back, which are route points, tracking state, time
 * text, exercise history and stats. Tracking state 3 starts a progress ring, after which an
 * interstitial ad, a Unity ad or nothing is shown before PostExerciseActivity opens. The map is
 * only set up once location permission is granted, and isBusy blocks the back key while the start
 * countdown, the lock screen or the stop ring is active.
 */
package com.norbefen.stepcounter.tracker.exercise;

import telletra.channel.admob.AdMobInterAd;
import telletra.channelmanager.interstitial.InterAdListener;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.material.tabs.TabLayout;
import com.library.remotemusic.MediaListenner;
import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.achievements.model.DailyExerciseCount;
import com.norbefen.stepcounter.tracker.ads.inventory.AdsInventoryItem;
import com.norbefen.stepcounter.tracker.dialog.BottomDialogChooseMusic;
import com.norbefen.stepcounter.tracker.exercise.base.BaseExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.result.PostExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.RoutePoint;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.retrofit.model.UserAddress;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;
import com.norbefen.stepcounter.tracker.service.RecordExerciseService;
import com.norbefen.stepcounter.tracker.views.CustomTextView;
import com.norbefen.stepcounter.tracker.views.ExerciseMapView;
import com.unity3d.ads.UnityAds;
import com.weather.live.model.Measurement;
import com.weather.live.model.currentconditions.CurrentConditions;
import com.weather.live.model.currentconditions.WeatherMeasurements;
import com.weather.live.model.location.WLocation;
import com.weather.live.resources.WeatherIconLoader;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.RouteEvent;
import unnamed.UnityAdListener2;
import unnamed.TimeData;
import io.reactivex.Maybe;
import unnamed.PermissionManager;
import unnamed.Logger2;
import unnamed.ThreadUtils;
import unnamed.AlertDialogHelper;
import unnamed.MapUtils;
import unnamed.TrackingView;
import unnamed.AdsInventoryManager;
import unnamed.RxSchedulers;
import unnamed.LocationTracker;
import io.reactivex.MaybeOnSubscribe;
import unnamed.ExercisePrefs;
import unnamed.DateTimeUtils;
import unnamed.SlideAnimator;
import unnamed.ExerciseRepository;
import unnamed.AppPreferences;
import unnamed.DistanceFormatter;
import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;
import unnamed.ActionEvent;
import unnamed.AvatarPlaceholder;
import unnamed.PermissionRequester;
import unnamed.PermissionType;
import unnamed.PermissionCallback;
import unnamed.PermissionHandler;
import io.reactivex.SingleObserver;
import unnamed.PermissionResultHandler;
import unnamed.ApiServiceFactory;
import org.greenrobot.eventbus.Subscribe;
import androidx.core.content.ContextCompat;
import unnamed.ExerciseStatsEvent;
import unnamed.AppUtils;
import io.reactivex.disposables.Disposable;
import unnamed.CappingStore;
import unnamed.ExerciseRecord;

/**
 * Also implements TrackingView, so the LocationTracker built in onCreate can call back into
 * showWeather and the other view callbacks below.
 */
public class ExerciseTrackingActivity extends BaseExerciseActivity implements OnMapReadyCallback, TrackingView {
    /**
     * Passed to PermissionRequester for notification-listener access; onRequestPermissionsResult
     * uses it to send those results to permissionHelper rather than PermissionManager.
     */
    private static final int REQ_CODE_PERMISSIONS = 1001;

    /**
     * Tags for the two tabs. They are compared with ==, which only matches because the same
     * constant objects are set as tags in setupTabs.
     */
    private static final String ID_TAB_MUSIC = "tab_music";
    private static final String ID_TAB_MAP = "tab_map";

    @BindView(R.id.toolbar_exercise)
    Toolbar toolbarExercise;
    @BindView(R.id.tv_toolbar_exercise)
    TextView toolbarTitle;
    @BindView(R.id.bt_exercise_count_time)
    TextView tvTime;
    @BindView(R.id.bt_exercise_title_time)
    TextView tvTitleTime;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_calories)
    TextView tvEnergy;
    @BindView(R.id.tv_speed_value)
    TextView tvSpeed;
    @BindView(R.id.iv_unlock_screen)
    ImageView ivUnlock;
    @BindView(R.id.tv_speed_title)
    TextView tvSpeedTitle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_remote_music)
    ConstraintLayout viewRemoteMusic;
    @BindView(R.id.map_view_tracking)
    ExerciseMapView mapView;
    @BindView(R.id.iv_number_start)
    ImageView ivNumberAnim;

    @BindView(R.id.view_lock_screen)
    ViewGroup viewLockScreen;
    @BindView(R.id.view_stop_tracking)
    ViewGroup viewStopTracking;
    @BindView(R.id.view_action_stop_exercise)
    View viewActionStop;
    @BindView(R.id.view_ex_action)
    View viewAction;

    @BindView(R.id.bt_tracking_lock_screen)
    ImageButton btLockScreen;
    @BindView(R.id.bt_tracking_pause_resume)
    ImageButton btPauseResume;
    @BindView(R.id.bt_tracking_stop)
    ImageButton btStopTracking;
    @BindView(R.id.progress_stop_tracking)
    RingProgressBar progressBar;

    @BindView(R.id.view_current_music)
    ViewGroup viewCurrentMusic;
    @BindView(R.id.view_choose_music)
    ViewGroup viewChooseMusic;
    @BindView(R.id.view_control_music)
    ViewGroup viewControlMusic;
    @BindView(R.id.view_permission)
    ViewGroup viewPermission;
    @BindView(R.id.tv_open_player)
    CustomTextView tvOpenPlayer;
    @BindView(R.id.tv_artist)
    CustomTextView tvArtist;
    @BindView(R.id.tv_song_name)
    CustomTextView tvSongName;
    @BindView(R.id.iv_banner_music)
    AppCompatImageView ivBannerMusic;
    @BindView(R.id.tv_distance_unit)
    TextView tvDistanceUnit;
    @BindView(R.id.tv_tim_unit)
    TextView tvSpeedUnit;

    @BindView(R.id.layout_practice_weather)
    View viewWeather;
    @BindView(R.id.iv_practice_weather)
    AppCompatImageView ivWeather;
    @BindView(R.id.tv_practice_temp)
    TextView tvTemp;
    @BindView(R.id.tv_elevation_met)
    TextView tvElevaton;
    @BindView(R.id.iv_placeholder_music)
    AppCompatImageView ivPlaceholderMusic;
    @BindView(R.id.iv_music_play_pause)
    AppCompatImageView ivMusicPlayPause;
    @BindView(R.id.iv_drop_down_music)
    AppCompatImageView ivDropDownMusic;
    @BindView(R.id.iv_browse_app)
    AppCompatImageView ivBrowseApp;
    @BindView(R.id.tv_music_detail)
    CustomTextView tvMusicDetail;


    private ViewAnimator timeAnimator;
    /**
     * Id of the exercise taken from the latest ExerciseHistory event; it is handed to
     * PostExerciseActivity.
     */
    private long exerciseId;
    /**
     * Set when the interstitial fails to load; showResultAdOrFinish then tries a Unity ad instead.
     */
    private boolean adFailed;
    /**
     * True once showMusicAppName found a label for the active player's package; it decides whether
     * tapping the music detail toggles the open-player hint or opens the chooser.
     */
    private boolean hasMusicApp;
    private boolean isMetric;
    private boolean fromNotify;
    private boolean fromShortcut;
    /**
     * Guards dataLocationEvent so weather tracking and the location upload run only for the first
     * fix.
     */
    private boolean firstLocation = false;
    /**
     * Set once drawRoute has replayed a stored route, so later ExerciseHistory events don't redraw
     * it.
     */
    private boolean routeReplayed = false;
    private boolean needsLocationRetry = false; // Set when the user was sent to grant location access
    private String distanceUnit;
    private String musicPackage;
    private boolean musicBound = false;
    /**
     * Last state from an ExerciseRecord event; 0 through 3 each get their own UI in updateStateUi,
     * and any other value gets the default icon.
     */
    private int trackingState = 0;
    private Polyline routeLine;
    private Marker startMarker = null;
    private Marker myMarker = null;
    /**
     * Steps of the stop ring, counted up on each 20 ms tick in startStopCountdown.
     */
    private int progressCount = 0;
    /**
     * True during the start countdown, while the screen is locked and while the stop ring runs; it
     * blocks the back key and keeps startStopCountdown from starting twice.
     */
    private boolean isBusy = false;
    /**
     * Time of the last music chooser opening, checked by showMusicChooser's tap guard.
     */
    private long lastDialogTime = 0L;
    /**
     * Achievement flags keyed 0 to 5, where 0 means not yet earned and 1 means earned; loaded and
     * saved through AppPreferences.
     */
    private Map<Integer, Integer> rewardFlags;
    private BottomDialogChooseMusic musicDialog;
    private AdMobInterAd interAd;
    private CappingStore prefs;
    private AppPreferences settings;
    private LocationTracker locationHelper;
    private Disposable progressDisposable, countdownDisposable;
    private MediaListenner musicPlayer;
    private com.library.remotemusic.MediaListenner.ControllerListener musicListener;
    /**
     * Binds to the MediaListenner service in onStart. Once connected, it hands over musicListener
     * and starts listening; musicBound gates every playback control.
     */
    private ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                MediaListenner.LocalBinder binder = (MediaListenner.LocalBinder) service;
                musicPlayer = binder.getService();
                // musicListener is created in initMusicListener before bindService is called, so
                // it is already set when this runs.
                musicPlayer.setListener(musicListener);
                musicPlayer.startListening();
                musicBound = true;
            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicBound = false;
        }
    };
    private PermissionHandler permissionHelper;

    @Override
    public int getLayoutId() {
        return R.layout.ab;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbarExercise;
    }

    /**
     * Setup order matters: prefs must exist before loadResultAd reads capping, and the EventBus
     * registration and locationHelper must exist before service events arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = CappingStore.getInstance(this);
        settings = AppPreferences.getInstance(this);
        MainApplication.trackingScreenOpen = true;
        EventBus.getDefault().register(this);
        locationHelper = new LocationTracker(this, this);
        readIntentExtras(getIntent());
        // Uses walking units until the first ExerciseHistory event lets updateTitle pick the
        // activity's units.
        updateUnits(false);
        PermissionManager.requestPermission(this);
        // Besides the slider, this also builds the tabs and starts the start countdown.
        setupUnlockSlider();

        // In power-save mode, only the power-save toast is shown; otherwise the network check may
        // show its own toast.
        if (AppUtils.isPowerSaveMode(this)) {
            Toast.makeText(this, R.string.vh, Toast.LENGTH_SHORT).show();
        } else {
            AppUtils.checkNetworkAndToast(this);
        }
        loadResultAd();
    }

    /**
     * Undoes onCreate's work: it stops location tracking, closes the map-type popup and a visible
     * music dialog, clears the global flag, unregisters from EventBus and disposes both Rx timers
     * so no callback reaches destroyed views.
     */
    @Override
    public void onDestroy() {
        if (locationHelper != null) {
            locationHelper.stopTracking();
        }

        mapView.dismissMapTypePopup();

        // dismissAllowingStateLoss avoids the exception a plain dismiss would throw once state has
        // been saved during teardown.
        if (musicDialog != null && musicDialog.isAdded() && musicDialog.isVisible()) {
            musicDialog.dismissAllowingStateLoss();
        }

        MainApplication.trackingScreenOpen = false;
        EventBus.getDefault().unregister(this);
        disposeSubscription(progressDisposable);
        disposeSubscription(countdownDisposable);
        super.onDestroy();
    }

    /**
     * Binding in onStart and unbinding in onStop keeps the music connection tied to visibility;
     * the listener is rebuilt first so the new connection gets a fresh one.
     */
    @Override
    public void onStart() {
        super.onStart();
        initMusicListener();
        Intent playIntent = new Intent(this, MediaListenner.class);
        playIntent.setAction(MediaListenner.bindAction);
        bindService(playIntent, musicConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        unbindService(musicConnection);
    }

    /**
     * Reads the notification and shortcut flags again when the activity is reused with a new
     * intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentExtras(intent);
    }

    /**
     * Finishes the location-permission round trip started by the rationale or settings dialogs.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // The user came back with both location permissions granted: clear the flag and set up
            // the map.
            if (hasLocationPermission() && needsLocationRetry) {
                needsLocationRetry = false;
                initMap();
            }

            if (PermissionType.NOTIFICATION_ACCESS.isGranted(this) && viewPermission != null) {
                viewPermission.setVisibility(View.GONE);
            }

            if (tvOpenPlayer != null) {
                tvOpenPlayer.setVisibility(View.GONE);
            }

            // The flag is still set only if the user returned without granting, so the screen
            // closes rather than tracking without a map.
            if (needsLocationRetry) {
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code of the location settings resolution; the result is passed on as a
            // boolean.
            case 323: {
                onLocationSettingsResult((resultCode == RESULT_OK));
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Notification-access results go to permissionHelper's callback; all other codes go to
        // PermissionManager.
        if (requestCode == REQ_CODE_PERMISSIONS && permissionHelper != null) {
            PermissionResultHandler.handleResult(this, permissions, grantResults,
                    permissionHelper.getCallback());
            return;
        }
        PermissionManager.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Back is ignored while isBusy is set. On the music tab it switches to the map tab instead of
     * leaving. Opened from a notification, it starts MainActivity before closing.
     */
    @Override
    public void onBackPressed() {
        try {
            if (isBusy) {
                return;
            } else if (tabLayout.getSelectedTabPosition() == 0) {
                if (tabLayout != null) {
                    TabLayout.Tab tabMap = tabLayout.getTabAt(1);
                    if (tabMap != null) {
                        tabMap.select();
                        if (viewRemoteMusic != null) {
                            // Reads the tag of the TabLayout itself, not of the selected tab.
                            viewRemoteMusic.setVisibility(tabLayout.getTag() == ID_TAB_MUSIC ?
                                    View.VISIBLE : View.GONE);
                        }
                    }
                }
                return;
            } else if (fromNotify) {
                launchActivity(MainActivity.class);
            }
        } catch (Exception e) {
            // If anything above throws, super.onBackPressed runs here and then again after the
            // try.
            super.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public void onWeatherLocationChanged(WLocation wLocation) {
    }

    @Override
    public void onCallbackNoop() {
    }

    @Override
    public void onLocationSettingsResult(boolean success) {
    }

    /**
     * Centres the map on the last saved location, sends RecordExerciseService the
     * exercise_get_data_config action, and clears any overlays from the map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            Logger2.log("===onMapReady");
            LatLng lastLocation = ExercisePrefs.getInstance(this).getLastLocation();
            mapView.setupMap(lastLocation, true, false);
            Intent intent = new Intent(this, RecordExerciseService.class);
            intent.setAction("exercise_get_data_config");
            startService(intent);

            mapView.clearMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the weather chip from the metric temperature, e.g. value 21.5 with unit C gives the
     * formatted number, the R.string.ek text and then C. A null value counts as 0. The conditions
     * are then sent to RecordExerciseService.
     */
    @Override
    public void showWeather(CurrentConditions conditions) {
        try {
            // No conditions means no weather chip.
            if (conditions == null) {
                viewWeather.setVisibility(View.GONE);
                return;
            }

            WeatherMeasurements temperature = conditions.getTemperature();
            if (temperature != null) {
                Measurement metric = temperature.getMetric();
                if (metric != null) {
                    String unit = metric.getUnit();
                    double value = metric.getValue() != null ? metric.getValue() : 0;
                    String temp = DistanceFormatter.formatNumber((value)) + getString(R.string.ek) + unit;
                    tvTemp.setText(temp);
                }
            }

            if (conditions.getWeatherIcon() != null && ivWeather != null) {
                ivWeather.setImageDrawable(
                        WeatherIconLoader.getWeatherIconResource(this, conditions.getWeatherIcon()));

            }

            Intent intent = new Intent(this, RecordExerciseService.class);
            intent.setAction("practice_get_weather");
            intent.putExtra("conditions", conditions);
            startService(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Route point from the service: it extends the line and moves the markers, then, on the first
     * fix only, starts weather tracking and the location upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataLocationEvent(RouteEvent routeEvent) {
        LatLng l = routeEvent.position;
        updateRoute(l, routeEvent.bearing);

        // Handle only the first location fix
        if (!firstLocation) {
            // Set even when offline, so after showError there is no retry on later fixes.
            firstLocation = true;
            if (AppUtils.isConnected(this)) {
                locationHelper.startTracking(l.latitude, l.longitude);
                uploadLocation(l);
            } else {
                locationHelper.showError();
            }
        }
    }

    /**
     * The service's tracking state drives the labels, buttons and the stop sequence.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataTrackingEvent(ExerciseRecord event) {
        trackingState = event.state;
        updateStateUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataTimeEvent(TimeData event) {
        tvTime.setText(event.text);
    }

    /**
     * Ignored until the map is initialized, since drawRoute and the markers need it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataExerciseEvent(ExerciseHistory event) {
        if (!mapView.isMapInitialized()) {
            return;
        }

        exerciseId = event.id;
        // Activity 2 is passed as the cycling flag, which picks speed over pace in updateStats;
        // elevation is passed as 0.
        boolean cycling = event.activity == 2;
        ExerciseStatsEvent statsEvent = new ExerciseStatsEvent(
                cycling,
                event.distanceComplete,
                event.lastSpeedMS,
                event.burnEnergy,
                0
        );

        updateTitle(event);
        updateStats(statsEvent);
        drawRoute(event.routePointList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataExerciseTracking(ExerciseStatsEvent event) {
        updateStats(event);
    }

    /**
     * Lock hides the action bar, shows the lock overlay, keeps the screen on and sets isBusy; the
     * unlock slider in setupUnlockSlider reverses all of this.
     */
    @OnClick({R.id.bt_tracking_lock_screen, R.id.bt_tracking_pause_resume, R.id.bt_tracking_stop})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.bt_tracking_lock_screen:
                isBusy = true;
                setKeepScreenOn(true);
                viewLockScreen.setVisibility(View.VISIBLE);
                setActionVisible(false);
                break;
            case R.id.bt_tracking_pause_resume:
                intent = new Intent(this, RecordExerciseService.class);
                // In state 0 the pause action is sent; in every other state the resume action is
                // sent. The service's reply comes back as an ExerciseRecord.
                boolean pause = trackingState == 0;
                if (pause) {
                    intent.setAction("exercise_action_pause");
                } else {
                    intent.setAction("exercise_action_resume");
                }
                startService(intent);
                break;
            case R.id.bt_tracking_stop:
                // Only shows the confirm panel; actionStop handles the answer.
                viewActionStop.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Each of the three targets hides the confirm panel, but only Finish hides the action bar and
     * sends the stop action. Cancel and taps on the panel background just close it.
     */
    @OnClick(value = {R.id.tv_finish_ex, R.id.tv_cancel, R.id.view_action_stop_exercise})
    public void actionStop(View view) {
        viewActionStop.setVisibility(View.GONE);
        if (view.getId() == R.id.tv_finish_ex) {
            viewAction.setVisibility(View.GONE);
            Intent intent = new Intent(this, RecordExerciseService.class);
            intent.setAction("exercise_action_stop");
            startService(intent);
        }
    }

    /**
     * Music panel clicks. Playback buttons act only while the service is bound. Choosing music
     * opens the chooser when no active player package is known, and otherwise launches that
     * player.
     */
    @OnClick({R.id.view_open_player, R.id.view_remote_music, R.id.view_music_detail,
            R.id.tv_open_player, R.id.tv_choose_music,
            R.id.iv_music_play_pause, R.id.iv_music_pre, R.id.iv_music_next, R.id.iv_browse_app})
    public void onViewMusicClicked(View view) {
        switch (view.getId()) {
            case R.id.view_remote_music: {
                if (tvOpenPlayer != null) {
                    tvOpenPlayer.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.view_open_player: {
                requestNotificationAccess();
                break;
            }
            case R.id.view_music_detail:
                if (hasMusicApp) {
                    tvOpenPlayer.setVisibility(tvOpenPlayer.getVisibility() == View.GONE ?
                            View.VISIBLE : View.GONE);
                } else {
                    showMusicChooser();
                }
                break;
            case R.id.tv_choose_music:

                if (TextUtils.isEmpty(musicPackage)) {
                    showMusicChooser();
                } else {
                    launchMusicApp();
                }
                break;
            case R.id.tv_open_player: {
                showMusicChooser();
                break;
            }
            case R.id.iv_browse_app: {
                launchMusicApp();
                break;
            }

            case R.id.iv_music_next: {
                if (musicBound) {
                    musicPlayer.skipNext();
                }
                break;
            }
            case R.id.iv_music_pre: {
                if (musicBound) {
                    musicPlayer.skipPrevious();
                }
                break;
            }
            case R.id.iv_music_play_pause: {
                if (musicBound) {
                    musicPlayer.playPause();
                }
                break;
            }
        }

    }

    /**
     * Hides elevation, builds the tabs and starts the countdown. It then sets up the unlock
     * slider, whose slide clears isBusy, lets the screen turn off, hides the lock overlay, shows
     * the actions and vibrates.
     */
    private void setupUnlockSlider() {
        tvElevaton.setVisibility(View.GONE);
        setupTabs();
        startStartCountdown();
        SlideAnimator animator = SlideAnimator.create(ivUnlock);
        animator.setDuration(300L);
        animator.setRange(0, 0.87f);
        animator.setOnSlideListener(view -> {
            isBusy = false;
            setKeepScreenOn(false);
            viewLockScreen.setVisibility(View.GONE);
            setActionVisible(true);
            vibrate();
            return true;
        });
    }

    /**
     * Tab 0 is music and tab 1 is map, with map selected at start. The selected icon is tinted
     * with R.color.jv and unselected ones with R.color.ju, and the music panel shows only on the
     * music tab.
     */
    private void setupTabs() {
        int[] tabIcons = new int[]{R.drawable.j0, R.drawable.iz};

        TabLayout.Tab tabMusic = tabLayout.newTab().setTag(ID_TAB_MUSIC);
        tabMusic.setIcon(tabIcons[0]);

        TabLayout.Tab tabMap = tabLayout.newTab().setTag(ID_TAB_MAP);
        tabMap.setIcon(tabIcons[1]);

        tabLayout.addTab(tabMusic);
        tabLayout.addTab(tabMap);

        // The initial select happens before the listener is added, so its tint is applied by hand
        // here.
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        if (tab != null) {
            tab.select();
            int color = ContextCompat.getColor(this, R.color.jv);
            if (tab.getIcon() != null) {
                tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab newTab) {
                int color = ContextCompat.getColor(ExerciseTrackingActivity.this, R.color.jv);
                if (newTab.getIcon() != null) {
                    newTab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
                if (viewRemoteMusic != null) {
                    viewRemoteMusic.setVisibility(newTab.getTag() == ID_TAB_MUSIC ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int color = ContextCompat.getColor(ExerciseTrackingActivity.this, R.color.ju);
                if (tab.getIcon() != null) {
                    tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Builds the notification-listener permission handler once and reuses it. Its callback hides
     * the permission prompt when access is granted.
     */
    private void requestNotificationAccess() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHandler();
            permissionHelper.addPermission(this, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE");
            permissionHelper.setCallback(new PermissionCallback() {
                @Override
                public void onGranted() {
                    if (viewPermission != null) {
                        viewPermission.setVisibility(View.GONE);
                    }
                }
            });
        }
        new PermissionRequester(permissionHelper).request(this, REQ_CODE_PERMISSIONS);
    }

    /**
     * Without the anim_start extra, the overlay is hidden and no countdown runs. Otherwise
     * interval emits 0, 1, 2 and 3 at one-second steps; at 3 the timer is disposed and isBusy
     * cleared, about four seconds in.
     */
    private void startStartCountdown() {
        Intent intentStart = getIntent();
        boolean animStart = intentStart.getBooleanExtra("anim_start", false);
        if (!animStart) {
            viewStopTracking.setVisibility(View.GONE);
            return;
        }
        isBusy = true;
        countdownDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(aLong -> {
                    showCountdownNumber(aLong);
                    if (aLong == 3) {
                        // The field is assigned before the first tick arrives a second later, so
                        // it is not null here.
                        countdownDisposable.dispose();
                        isBusy = false;
                    }
                });

    }


    /**
     * Both coarse and fine location are needed. The version check comes first because
     * checkSelfPermission exists only from Marshmallow on; below it the method returns false.
     */
    private boolean hasLocationPermission() {
        return AppUtils.isMarshmallowOrLater() &&
                checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the metric setting each time. Cycling picks the R.string.wc or wd speed unit, and
     * other activities pick wa or wb.
     */
    private void updateUnits(boolean isCycling) {
        isMetric = AppPreferences.getInstance(this).isUnitMetric();
        distanceUnit = getString(isMetric ? R.string.w3 : R.string.w8);
        tvDistanceUnit.setText(distanceUnit);
        if (isCycling) {
            tvSpeedUnit.setText(getString(isMetric ? R.string.wc : R.string.wd));
        } else {
            tvSpeedUnit.setText(getString(isMetric ? R.string.wa : R.string.wb));
        }
    }

    /**
     * State 0 stops the time blink, shows the lock button, hides stop and uses the lp icon. States
     * 1 and 2 make the time blink with their own labels. State 3 starts the stop ring. Every state
     * other than 0 shows stop and hides lock.
     */
    private void updateStateUi() {
        boolean pause = false;
        int idIcon;

        switch (trackingState) {
            case 0:
                pause = true;
                tvTitleTime.setText(getString(R.string.rc));
                idIcon = R.drawable.lp;
                stopTimeAnimation();
                break;

            case 1:
                tvTitleTime.setText(getString(R.string.jf));
                idIcon = R.drawable.lt;
                startTimeAnimation();
                break;

            case 2:
                tvTitleTime.setText(getString(R.string.hn));
                idIcon = R.drawable.lt;
                startTimeAnimation();
                break;

            case 3:
                // Exercise stopped: show the stop progress before the result screen
                startStopCountdown();
                idIcon = R.drawable.lt;

                break;

            default:
                idIcon = R.drawable.lt;
                break;

        }

        btLockScreen.setVisibility(pause ? View.VISIBLE : View.GONE);
        btStopTracking.setVisibility(pause ? View.GONE : View.VISIBLE);

        btPauseResume.setBackgroundResource(idIcon);

    }

    /**
     * Runs at most once at a time because of isBusy. It shows the stop overlay, checks
     * achievements, then fills the ring over about two seconds, and its progress listener runs the
     * ad-or-result path.
     */
    private void startStopCountdown() {
        try {
            if (isBusy) {
                return;
            }
            isBusy = true;
            viewStopTracking.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            checkRewardGoals();

            progressBar.setOnProgressListener(() -> {
                // Clearing the listener first stops it from running the finish path a second time.
                progressBar.setOnProgressListener(null);
                isBusy = false;
                if (fromNotify) {
                    // Carries the notification origin into the key_from_shortcut extra of the
                    // result screen.
                    fromShortcut = true;
                }
                showResultAdOrFinish();
            });

            progressDisposable =
                    Observable
                            .interval(20L, TimeUnit.MILLISECONDS)
                            .observeOn(RxSchedulers.mainThread())
                            .subscribe(l -> {
                                // ++progressCount sets progress 1 to 101 across 101 ticks of 20
                                // ms; the tick after that sees 101, which is over 100, and
                                // disposes the timer.
                                if (progressCount > 100) {
                                    progressDisposable.dispose();
                                    return;
                                }
                                progressBar.setProgress(++progressCount);
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Resets alpha to 1 so a cancel in mid-blink doesn't leave the time faded.
     */
    private void stopTimeAnimation() {
        if (timeAnimator != null) {
            timeAnimator.cancel();
            timeAnimator = null;
            tvTime.setAlpha(1f);
        }
    }

    /**
     * Runs once per blink period: alpha goes 1, 0.4, 1, 0.4, 1 over 4000 ms, and a repeat count of
     * -1 keeps it looping until stopTimeAnimation cancels it.
     */
    private void startTimeAnimation() {
        if (timeAnimator != null) {
            return;
        }
        AnimationBuilder animator = ViewAnimator.animate(tvTime);
        animator.alpha(1, 0.4f, 1, 0.4f, 1);
        animator.repeatCount(-1);
        animator.duration(4000L);
        timeAnimator = animator.start();
    }

    private void vibrate() {
        try {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator == null) {
                return;
            }
            // Vibrate for 500 milliseconds
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-subscribers see the loaded interstitial, whose dismissal opens the result screen, and
     * its show time is saved for capping. If it failed to load, they see a Unity ad instead.
     * Subscribers, and non-subscribers whose ad is still loading, go straight to the result.
     */
    public void showResultAdOrFinish() {
        boolean isShow = !AppPreferences.getInstance(this).isSubscribed();
        if (interAd != null && interAd.isLoaded() && isShow) {
            prefs.setLastShown("it_exercise_result_capping", System.currentTimeMillis());
            interAd.show();
        } else {
            if (adFailed && isShow) {
                showUnityAd();
                return;
            }
            openPostExercise();
        }
    }

    /**
     * Shows the location settings dialog
     */
    public void showLocationSettingsDialog() {
        try {
            AlertDialogHelper helper = new AlertDialogHelper(this);
            helper.show(R.string.d3, R.string.bk,
                    view -> {
                        // Set before opening app settings, so onResume can either set up the map
                        // or close the screen on return.
                        needsLocationRetry = true;
                        new AlertDialogHelper(this).openAppSettings();
                    },
                    view -> {
                        // Declining means no location, so the screen closes.
                        finish();
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the user to grant location permission
     */
    public void showLocationRationale() {
        try {
            AlertDialogHelper helper = new AlertDialogHelper(this);
            helper.show(R.string.el, R.string.c4,
                    view -> {
                        // Same retry flag as the settings dialog; onResume acts on it once the
                        // user is back.
                        PermissionManager.requestPermission(this);
                        needsLocationRetry = true;
                    },
                    view -> {
                        finish();
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the exercise id, the source code 1 and the shortcut flag, then finishes so back
     * doesn't return to the finished tracking screen.
     */
    public void openPostExercise() {
        Intent intent = new Intent(ExerciseTrackingActivity.this, PostExerciseActivity.class);
        intent.putExtra("key_id_exercise", exerciseId);
        intent.putExtra("open_post_ex_from", 1);
        intent.putExtra("key_from_shortcut", fromShortcut);
        startActivity(intent);
        finish();
    }

    /**
     * Sets the title and speed label only once, since a non-empty title returns early. goalType 0
     * uses a string that includes the distance goal, e.g. goal 5 gives the formatted 5, a space
     * and the unit text. Activity 2 switches to cycling units.
     */
    private void updateTitle(ExerciseHistory event) {

        String title = "";
        String tvSpeedTitle = getString(R.string.bn);

        if (toolbarTitle.getText().length() > 0) {
            return;
        }

        boolean timeGoal = event.goalType == 0;
        // distanceUnit comes from the last updateUnits call, made in onCreate before this runs.
        String value = DistanceFormatter.formatNumber(event.distanceGoal) + " " + this.distanceUnit;

        switch (event.activity) {
            case 0:
                title = timeGoal ? getString(R.string.i6, value) : getString(R.string.i5);
                tvSpeedTitle = getString(R.string.rh);
                updateUnits(false);
                break;
            case 1:
                title = timeGoal ? getString(R.string.i4, value) : getString(R.string.i3);
                tvSpeedTitle = getString(R.string.rh);
                updateUnits(false);
                break;
            case 2:
                title = timeGoal ? getString(R.string.i2, value) : getString(R.string.e9);
                tvSpeedTitle = getString(R.string.bn);
                updateUnits(true);
                break;
        }
        toolbarTitle.setText(title);
        this.tvSpeedTitle.setText(tvSpeedTitle);
    }

    /**
     * Called on create and on each new intent; missing extras count as false.
     */
    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        fromShortcut = intent.getBooleanExtra("key_from_shortcut", false);
        fromNotify = intent.getBooleanExtra("from_notify_exercise", false);
    }

    /**
     * Only when the nearby setting is on and a Google account is signed in. On an IO thread, it
     * builds a short address from the last two address lines and a full one from all lines, then
     * sends them with the coordinates to updateUserInfo. Any result or error is ignored.
     */
    private void uploadLocation(LatLng l) {
        if (AppPreferences.getInstance(this).isEnableNearby()) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

            if (account != null) {
                String signInId = account.getId();
                Maybe
                        .create((MaybeOnSubscribe<Object>) emitter -> {
                            UserInfo info = new UserInfo();
                            String[] address = MapUtils.getAddressLines(this, l);
                            // Returning without emitting leaves the Maybe empty, so flatMapSingle
                            // never runs and no request is sent.
                            if (TextUtils.isEmpty(signInId) || address == null) {
                                return;
                            }
                            int length = address.length;
                            // For lines Main St, Springfield, USA, the short form is "Springfield,
                            // USA" and the full form is "Main St, Springfield, USA." with a final
                            // period; a single line is used alone as the short form.
                            String shortAdd = length >= 2 ? address[length - 2] + ", " + address[length - 1] : address[length - 1];
                            StringBuilder full = new StringBuilder();
                            for (int i = 0; i < length; i++) {
                                full.append(address[i]);
                                if (i == length - 1) {
                                    full.append(".");
                                } else {
                                    full.append(", ");
                                }
                            }

                            UserAddress userAddress = new UserAddress(shortAdd, full.toString());
                            info.id = signInId;
                            info.address = userAddress;
                            info.geoPoint = new ArrayList<>(Arrays.asList(l.latitude, l.longitude));
                            emitter.onSuccess(info);
                        })
                        .flatMapSingle(objectParam -> {
                            UserInfo info = (UserInfo) objectParam;
                            // The API key comes from CipherClient and the signature from the saved
                            // settings.
                            String api_key = CipherClient.access_key();
                            String signature = settings.getSignatureApi();
                            return ApiServiceFactory.getApi().updateUserInfo(api_key, signature, signInId, info);
                        })

                        .subscribeOn(RxSchedulers.io())
                        .subscribe(new SingleObserver<Integer>() {
                            @Override
                            public void onSuccess(Integer integer) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }
                        });
            }
        }
    }

    /**
     * Checks only the first unearned achievement, in order 0 to 5, on each stop. Missing or empty
     * flags fall back to the defaults, and a map missing any of the six keys is left alone.
     */
    private void checkRewardGoals() {
        rewardFlags = settings.getExerciseAchievements();
        if (rewardFlags == null || rewardFlags.isEmpty()) {
            rewardFlags = AvatarPlaceholder.createDefaultMap();
        }
        Integer ac1 = rewardFlags.get(0);
        Integer ac2 = rewardFlags.get(1);
        Integer ac3 = rewardFlags.get(2);
        Integer ac4 = rewardFlags.get(3);
        Integer ac5 = rewardFlags.get(4);
        Integer ac6 = rewardFlags.get(5);
        if (ac1 == null || ac2 == null || ac3 == null || ac4 == null || ac5 == null || ac6 == null) {
            return;
        }

        ExerciseRepository repository = ExerciseRepository.getInstance(this);
        // Each flag asks the repository for a list whose length updateRewardFlag compares with the
        // count, e.g. flag 0 needs 3 entries from getRecentDailyCounts(3).
        if (ac1 == 0) {
            List<DailyExerciseCount> list = repository.getRecentDailyCounts(3);
            updateRewardFlag(list, 3, 0);
        } else if (ac2 == 0) {
            List<DailyExerciseCount> list = repository.getRecentDailyCounts(10);
            updateRewardFlag(list, 10, 1);
        } else if (ac3 == 0) {
            List<DailyExerciseCount> list = repository.getDailyCountsForDays(2, 10);
            updateRewardFlag(list, 10, 2);
        } else if (ac4 == 0) {
            List<DailyExerciseCount> list = repository.getDailyCountsForDays(0, 10);
            updateRewardFlag(list, 10, 3);
        } else if (ac5 == 0) {
            List<DailyExerciseCount> list = repository.getDailyCountsForDays(1, 10);
            updateRewardFlag(list, 10, 4);
        } else if (ac6 == 0) {
            List<DailyExerciseCount> list = repository.getDailyCountsForDays(1, 30);
            updateRewardFlag(list, 30, 5);
        }
    }

    /**
     * Marks the flag earned when the list has at least i entries, e.g. 10 entries against i = 10
     * earns it and 9 returns without saving. The map is then saved, and ActionEvent 23 is posted
     * for every flag except 3.
     */
    private void updateRewardFlag(List<DailyExerciseCount> list, int i, Integer flag) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (rewardFlags == null || rewardFlags.isEmpty()) {
            rewardFlags = AvatarPlaceholder.createDefaultMap();
        }

        boolean nofifyAch = false;
        int size = list.size();
        switch (flag) {
            case 0:
                if (size < i) {
                    return;
                }
                rewardFlags.put(0, 1);
                nofifyAch = true;
                break;
            case 1:
                if (size < i) {
                    return;
                }
                rewardFlags.put(1, 1);
                nofifyAch = true;
                break;
            case 2:
                if (size < i) {
                    return;
                }
                rewardFlags.put(2, 1);
                nofifyAch = true;
                break;
            case 3:
                if (size < i) {
                    return;
                }
                rewardFlags.put(3, 1);
                break;
            case 4:
                if (size < i) {
                    return;
                }
                rewardFlags.put(4, 1);
                nofifyAch = true;
                break;
            case 5:
                if (size < i) {
                    return;
                }
                rewardFlags.put(5, 1);
                nofifyAch = true;
                break;
        }
        settings.saveExerciseAchievements(rewardFlags);
        if (nofifyAch) {
            EventBus.getDefault().post(new ActionEvent(23));
        }
    }

    /**
     * Appends a live point. The first point creates the 12-pixel, round-capped line; later points
     * are added to it. It then places the start marker once and moves the user marker and camera.
     */
    private void updateRoute(LatLng l, float bearing) {
        if (l == null || !mapView.isMapInitialized()) {
            return;
        }
        if (routeLine != null) {
            // getPoints returns a copy, so the grown list has to be written back with setPoints.
            List<LatLng> pointsRoute = routeLine.getPoints();
            pointsRoute.add(l);
            routeLine.setPoints(pointsRoute);
        } else {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(getResources().getColor(R.color.b1));
            polylineOptions.width(12);
            polylineOptions.jointType(2).startCap(new RoundCap())
                    .endCap(new RoundCap());

            polylineOptions.add(l);
            routeLine = mapView.addPolylineOverlay(polylineOptions);
        }
        addStartMarker(l);
        updateMyMarker(l, bearing);
    }

    /**
     * Converts metres and m/s from the event into the chosen units and prints each with two
     * decimals.
     */
    private void updateStats(ExerciseStatsEvent event) {
        double distance = DistanceFormatter.convertDistance(event.distance, isMetric);
        // For cycling the speed field shows a speed; for other activities it shows a pace. The
        // unit label is set to match in updateUnits.
        double speed = DistanceFormatter.convertSpeed(event.speed, event.isCycling, isMetric);

        tvElevaton.setText(String.format(Locale.US, "Ele: %.2f met", event.elevation));

        tvDistance.setText(formatValue(distance));
        tvEnergy.setText(formatValue(event.energy));
        tvSpeed.setText(formatValue(speed));
    }

    /**
     * Locale.US keeps a dot as the decimal mark on every device, e.g. 3.14159 becomes "3.14".
     */
    private String formatValue(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private synchronized void drawRoute(List<RoutePoint> pl) {
        try {
            // Replays a stored route only once. After that, points are appended one at a time by
            // updateRoute. If updateRoute created the line first, the stored route replaces its
            // points: the service stores every point it posts, so the stored route holds them.
            if (pl == null || routeReplayed) {
                return;
            }
            List<LatLng> pointsRoute = new ArrayList<>();
            for (RoutePoint p : pl) {
                pointsRoute.add(new LatLng(p.latitude, p.longitude));
            }

            if (pointsRoute.isEmpty()) {
                return;
            }
            routeReplayed = true;
            // Moves an existing start marker to the first stored point; addStartMarker then
            // returns at once because a marker exists.
            if (startMarker != null) {
                startMarker.setPosition(pointsRoute.get(0));
            }
            addStartMarker(pointsRoute.get(0));
            if (routeLine != null) {
                routeLine.setPoints(pointsRoute);
                return;
            }
            // Only reached when no live line exists yet: the user marker goes to the last stored
            // point with bearing 0 before the line is built.
            updateMyMarker(pointsRoute.get(pointsRoute.size() - 1), 0);

            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(getResources().getColor(R.color.b1));
            polylineOptions.width(12);
            polylineOptions.jointType(2).startCap(new RoundCap())
                    .endCap(new RoundCap());

            polylineOptions.addAll(pointsRoute);
            routeLine = mapView.addPolylineOverlay(polylineOptions);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * Added only once per screen, at the first point seen from either a live fix or a replayed
     * route.
     */
    private void addStartMarker(LatLng location) {
        if (startMarker != null) {
            return;
        }
        MarkerOptions options = new MarkerOptions()
                .position(location)
                .icon(MapUtils.toBitmapDescriptor(this, R.drawable.hs))
                .title("start location")
                .flat(false)
                .anchor(0.5f, 0.5f);
        startMarker = mapView.addMarkerWithTag(options, "makerStart");
    }

    /**
     * The first call creates the user marker and moves the camera to it; later calls move the
     * marker, set its rotation to the bearing and move the camera with the bearing.
     */
    private void updateMyMarker(LatLng location, float bearing) {
        if (myMarker != null) {
            myMarker.setPosition(location);
            myMarker.setRotation(bearing);
            mapView.moveCameraWithBearing(location, bearing);
        } else {
            MarkerOptions options = new MarkerOptions()
                    .position(location)
                    .icon(MapUtils.toBitmapDescriptor(this, R.drawable.ld))
                    .title("my location")
                    .flat(false)
                    .rotation(bearing)
                    .anchor(0.5f, 0.5f);
            myMarker = mapView.addMarkerWithTag(options, "makerMy");
            mapView.moveCameraToLocation(location, bearing);
        }
    }

    /**
     * Called from onResume once location permission is granted. It shows the map, registers this
     * activity for onMapReady and sets up the map controls.
     */
    public void initMap() {
        prepareMapScreen();
        mapView.setOnMapReadyCallback(this);
        mapView.initMapControls(this, true);
    }

    /** The map stays hidden until location access lets it show the route. */
    private void prepareMapScreen() {
        mapView.setVisibility(View.VISIBLE);
    }

    private void setKeepScreenOn(boolean keepOn) {
        if (keepOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Chooses one image each for ticks 0, 1 and 2 and a fourth for any later tick. Each image
     * scales from 0.3 to 1 over 800 ms and is then hidden.
     */
    private void showCountdownNumber(long i) {
        int imageResId;
        if (i == 0) {
            imageResId = R.drawable.pg;
        } else if (i == 1) {
            imageResId = R.drawable.pf;
        } else if (i == 2) {
            imageResId = R.drawable.pe;
        } else {
            imageResId = R.drawable.ph;
        }
        ivNumberAnim.setImageResource(imageResId);
        ivNumberAnim.setVisibility(View.VISIBLE);

        AnimationBuilder builder = ViewAnimator.animate(ivNumberAnim);
        builder.scale(0.3f, 1f);
        builder.interpolator(new DecelerateInterpolator());
        builder.duration(800L);
        builder.onStop(() -> {
            ivNumberAnim.setVisibility(View.GONE);
            // The last tick removes the start overlay and plays the finish sound with a vibration.
            if (i == 3) {
                viewStopTracking.setVisibility(View.GONE);
                playFinishSound();
            }
        });
        builder.start();
    }

    /**
     * The player releases itself on completion. If creating or starting it throws, the exception
     * is caught and the vibration still runs.
     */
    private void playFinishSound() {
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.aq);
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        vibrate();

    }

    /**
     * Built on each onStart, before binding. Losing the session shows the choose-music view, while
     * metadata or play-state changes show the current track and the controls. Views are
     * null-checked because callbacks may come at any point in the lifecycle.
     */
    private void initMusicListener() {
        musicListener = new com.library.remotemusic.MediaListenner.ControllerListener() {
            @Override
            public void onSessionLost() {
                if (viewChooseMusic != null) {
                    viewChooseMusic.setVisibility(View.VISIBLE);
                }
                if (viewCurrentMusic != null) {
                    viewCurrentMusic.setVisibility(View.GONE);
                }
                if (viewControlMusic != null) {
                    viewControlMusic.setVisibility(View.GONE);
                }
            }

            @Override
            public void onMetadataChanged2(Bitmap bitmap, String title, String artist, String album) {
                if (musicPlayer != null) {
                    // Records the active player's package for launchMusicApp and the choose-music
                    // click, and shows the browse button only when one is known.
                    musicPackage = musicPlayer.getActivePackageName();
                    showMusicAppName(musicPackage);
                    if (ivBrowseApp != null) {
                        ivBrowseApp.setVisibility(TextUtils.isEmpty(musicPackage) ? View.GONE : View.VISIBLE);
                    }
                }

                if (viewPermission != null) {
                    viewPermission.setVisibility(View.GONE);
                }
                try {
                    if (bitmap == null) {
                        ivPlaceholderMusic.setVisibility(View.VISIBLE);
                    } else {
                        ivPlaceholderMusic.setVisibility(View.GONE);
                        ivBannerMusic.setImageBitmap(bitmap);
                    }
                    tvArtist.setText(artist);
                    tvSongName.setText(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (viewChooseMusic != null) {
                    viewChooseMusic.setVisibility(View.GONE);
                }
                if (viewCurrentMusic != null) {
                    viewCurrentMusic.setVisibility(View.VISIBLE);
                }
                if (viewControlMusic != null) {
                    viewControlMusic.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPlayingChanged(boolean playing) {
                try {
                    ivMusicPlayPause.setImageResource(playing ? R.drawable.la : R.drawable.lb);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (viewChooseMusic != null) {
                    viewChooseMusic.setVisibility(View.GONE);
                }
                if (viewCurrentMusic != null) {
                    viewCurrentMusic.setVisibility(View.VISIBLE);
                }
                if (viewControlMusic != null) {
                    viewControlMusic.setVisibility(View.VISIBLE);
                }
            }
        };

    }

    /**
     * An empty package keeps the previous label. If the package manager lookup throws, hasMusicApp
     * and the views are left as they were.
     */
    private void showMusicAppName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(packageName, 0);
            String appName = getPackageManager().getApplicationLabel(applicationInfo).toString();
            if (!TextUtils.isEmpty(appName)) {
                hasMusicApp = true;
                tvMusicDetail.setText(appName);
                ivDropDownMusic.setVisibility(View.VISIBLE);
            } else {
                hasMusicApp = false;
                tvMusicDetail.setText(getString(R.string.na));
                ivDropDownMusic.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the active player's app. A missing launch intent makes startActivity throw, which is
     * caught here.
     */
    private void launchMusicApp() {
        if (musicPlayer == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(musicPackage)) {
                return;
            }
            Intent intent = getPackageManager().getLaunchIntentForPackage(musicPackage);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setActionVisible(boolean visible) {
        viewAction.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Null-safe and skips timers that are already disposed, so onDestroy can call it on timers
     * that never started.
     */
    private void disposeSubscription(Disposable d) {
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }

    /**
     * Posted to the main thread; if showing throws, the result screen opens directly.
     */
    private void showUnityAd() {
        ThreadUtils.runOnMain(() -> {
            try {
                UnityAds.show(this, "it_home", new UnityAdListener2(this));
            } catch (Exception ex) {
                openPostExercise();
            }
        });
    }

    /**
     * Loads the interstitial only if the inv_inter_result item exists with a when value and is
     * active, the user is online and not subscribed, a cap exists and allows another show, and
     * when is not "after". Then the network name picks the unit id, and an unknown name stops
     * here.
     */
    private void loadResultAd() {
        boolean isShow = !AppPreferences.getInstance(this).isSubscribed();
        AdsInventoryItem item = AdsInventoryManager
                .getInstance()
                .getItem("inv_inter_result");

        if (item == null || TextUtils.isEmpty(item.getWhen())) {
            return;
        }
        boolean allowCap = item.getCap() != null && prefs
                .isAllowed("it_exercise_result_capping", item.getCap());
        boolean isActiveTime = true;

        // A when value of "after" always blocks the load here.
        if ("after".equalsIgnoreCase(item.getWhen())) {
            isActiveTime = false;
        }
        boolean condition = AppUtils.isConnected(this) &&
                isShow &&
                item.isActive() &&
                isActiveTime &&
                allowCap;
        if (!condition) {
            return;
        }

        String adUnitId;
        switch (item.getAn()) {
            case "admob":
                adUnitId = "ca-app-pub-0000000000000000/0000000000";
                break;
            case "adx":
                adUnitId = "/0000000/0000/0000000000000000000";
                break;
            default:
                adUnitId = "";

        }
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        interAd = new AdMobInterAd.Builder(this)
                .setAdUnitId(adUnitId)
                .setEnabled(true)
                .setAutoReload(true)
                .setAdPlacementName("exercise_result")
                .setListener(new InterAdListener<AdMobInterAd>() {
                    @Override
                    public void onAdClicked(AdMobInterAd ad) {
                        super.onAdClicked(ad);
                    }

                    // Closing the ad is what moves the user on to the result screen.
                    @Override
                    public void onAdDismissed(AdMobInterAd ad) {
                        super.onAdDismissed(ad);
                        openPostExercise();
                    }

                    @Override
                    public void onAdFailedToLoad(AdMobInterAd ad, String s, int errorCode) {
                        super.onAdFailedToLoad(ad, s, errorCode);
                        // Read by showResultAdOrFinish to fall back to a Unity ad.
                        adFailed = true;
                    }
                })
                .build();

        interAd.load();
    }

    /**
     * Skips taps that fall inside the tap guard of the last opening. Otherwise it replaces any
     * open chooser with a new BottomDialogChooseMusic and hides the open-player hint.
     */
    private void showMusicChooser() {
        try {
            if (DateTimeUtils.isWithinTapGuard(lastDialogTime)) {
                return;
            }
            lastDialogTime = System.currentTimeMillis();
            if (musicDialog != null) {
                musicDialog.dismissAllowingStateLoss();
                musicDialog = null;
            }
            musicDialog = new BottomDialogChooseMusic();
            musicDialog.show(getSupportFragmentManager(), "add_music_play");
            if (tvOpenPlayer != null) {
                tvOpenPlayer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

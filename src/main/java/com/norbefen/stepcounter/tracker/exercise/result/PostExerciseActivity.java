/*
 * Shows the result of a finished exercise, or of one day's step total, and lets the user post it
 * to the newsfeed with a snapshot of the map or step banner plus up to eight photos. onCreate
 * builds the helpers in init. readIntent then either asks ExerciseTracker to fetch a history by
 * id, which arrives in onHistoryLoaded to fill the views and start the map, or builds a history
 * from a DailyStepRecord for the timeline. Posting runs through savePhoto, which captures a view
 * to a file off the main thread, then saveUriAndPost, which hands text, privacy and photos to
 * ExerciseFeedManager; its onFeedCreated or onPublishError callback ends the flow. Leaving can
 * show an interstitial first, and its dismissal, a failed Unity show, or no ad at all leads to
 * tryPostOrFinish, which may auto-post privately before opening history. The exerciseHistory field
 * and the posted and finishAfterPost flags are shared by all these paths.
 */
package com.norbefen.stepcounter.tracker.exercise.result;

import telletra.channel.admob.AdMobInterAd;
import telletra.channelmanager.interstitial.InterAdListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.snackbar.Snackbar;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.ads.inventory.AdsInventoryItem;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.dialog.DialogBottomAvatar;
import com.norbefen.stepcounter.tracker.dialog.SignInDialog;
import com.norbefen.stepcounter.tracker.exercise.FullMapActivity;
import com.norbefen.stepcounter.tracker.exercise.ShareActivity;
import com.norbefen.stepcounter.tracker.exercise.history.ExerciseHistoryActivity;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;
import com.norbefen.stepcounter.tracker.newsfeed.UserFeedActivity;
import com.norbefen.stepcounter.tracker.newsfeed.detail.ExerciseDetailActivity;
import com.norbefen.stepcounter.tracker.newsfeed.dialog.ChoosePrivacyDialog;
import com.norbefen.stepcounter.tracker.views.CustomTextView;
import com.unity3d.ads.UnityAds;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import unnamed.ReactionUtil;
import unnamed.ActivityTransition;
import io.reactivex.Maybe;
import unnamed.Logger2;
import unnamed.ThreadUtils;
import unnamed.ExerciseFeedManager;
import unnamed.AlertDialogHelper;
import unnamed.AvatarCropper;
import unnamed.AdsInventoryManager;
import unnamed.RxSchedulers;
import unnamed.Analytics;
import unnamed.DateTimeUtils;
import io.reactivex.functions.Function;
import unnamed.AppPreferences;
import unnamed.DistanceFormatter;
import io.reactivex.Observable;
import unnamed.FeedAdapter;
import unnamed.SpaceItemDecoration;
import io.reactivex.ObservableOnSubscribe;
import unnamed.PhotoAdapter;
import io.reactivex.Observer;
import unnamed.DailyStepRecord;
import io.reactivex.SingleObserver;
import unnamed.RouteMapPresenter;
import io.reactivex.SingleSource;
import unnamed.ExerciseCallback;
import unnamed.ExerciseTracker;
import unnamed.ImageCompressor;
import unnamed.UnityAdListener;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.CameraHelper;
import unnamed.AppUtils;
import unnamed.FileProviderHelper;
import io.reactivex.disposables.Disposable;
import unnamed.CappingStore;
import unnamed.FileUtil;

/**
 * Post exercise result
 * contains: map, photo, detail summary
 */
public class PostExerciseActivity extends BaseActivity
  implements OnMapReadyCallback, ExerciseFeedManager.FeedListener, ExerciseCallback {

  @BindView(R.id.tv_time_active)
  public CustomTextView tvTime;

  @BindView(R.id.tv_calo)
  public CustomTextView tvCalo;

  @BindView(R.id.tv_distance)
  public CustomTextView tvDistance;

  @BindView(R.id.tv_distance_title)
  public CustomTextView tvDistanceTitle;

  @BindView(R.id.tv_general_pace_title)
  public CustomTextView tvPaceTitle;

  @BindView(R.id.tv_time_start) public TextView tvTimeStart;

  @BindView(R.id.tv_total_step) public TextView tvTotalStep;

  @BindView(R.id.tv_date) public TextView tvDate;

  @BindView(R.id.tv_name_action) public TextView tvNameAction;

  @BindView(R.id.tv_pace)
  public CustomTextView tvPace;

  @BindView(R.id.toolbar_exercise_result)
  public Toolbar toolbarExerciseResult;

  @BindView(R.id.view_banner_default)
  public View layoutBannerStep;

  @BindView(R.id.layout_map)
  public ViewGroup layoutMap;

  @BindView(R.id.view_map)
  public MapView mapView;

  @BindView(R.id.ed_content_newsfeed)
  public EmojiEditText editText;

  @BindView(R.id.rv_ex_slide)
  public RecyclerView rvSlide;

  @BindView(R.id.tv_ex_view_detail) public TextView tvViewDetail;

  @BindView(R.id.view_loading)
  public ViewGroup viewLoading;

  /**
   * Picked photos shown in the horizontal strip; its item count is checked against the limit of 8,
   * and getNewImages supplies the photos for a post.
   */
  public PhotoAdapter photoAdapter;
  /**
   * Full-screen viewer opened from a photo click; onBackPressed asks it first, so back closes a
   * zoomed image before anything else.
   */
  public FeedAdapter photoSlider;
  /**
   * Created in init with this activity as both context and callback; fetches the history for an id
   * and saves it back with its post id.
   */
  public ExerciseTracker exerciseManager;
  /**
   * Stays null until the first onMapReady; a null renderer, a null map or a map not yet loaded all
   * count as "map not ready".
   */
  public RouteMapPresenter mapRenderer;
  /**
   * The record shown and posted; null until onHistoryLoaded when opened with value 1, or created
   * empty in readIntent for the timeline.
   */
  public ExerciseHistory exerciseHistory;
  public DialogBottomAvatar avatarDialog;
  public AvatarCropper photoSaver;
  public SignInDialog signInDialog;
  public ChoosePrivacyDialog privacyDialog;
  public AppPreferences userSettings;

  /**
   * Refreshed in onStart and from the sign-in result; a null account or null id is treated as
   * signed out everywhere.
   */
  public GoogleSignInAccount account;

  public ExerciseFeedManager postPresenter;

  /**
   * Holds every Rx subscription made here, so onDestroy can cancel pending work in one call.
   */
  public CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Set only in onFeedCreated; blocks a second manual post and makes tryPostOrFinish skip
   * auto-posting.
   */
  public boolean posted = false;
  /**
   * Time of the last accepted photo tap, used by the tap guard in choosePhoto.
   */
  public long lastPhotoClickAt = 0;

  // "openFrom": indicate we open this screen from MAX or from TIMELINE
  public int openFrom;

  /**
   * Read from the intent and forwarded to the history and user feed screens.
   */
  public boolean fromShortcut;

  @Override public int getLayoutResId() {
    return R.layout.at;
  }

  @Override public Toolbar findToolbar() {
    return toolbarExerciseResult;
  }

  /**
   * (Re)initializes the map view and requests the map
   */
  public void initMap() {
    // The view is created with no saved state and resumed at once so it draws. getMapAsync then
    // calls onMapReady, which builds the renderer only the first time, so calling this again
    // reuses it.
    if (mapView != null) {
      mapView.onCreate(null);
      mapView.onResume();
      mapView.getMapAsync(this);
    }
  }

  /**
   * Pre-check before auto posting:
   * 1/ are we posted?
   * 2/ if we offline, post nothing, just open history screen
   * 3/ if we have no account, post nothing, just open history screen
   * 4/ if less than min-period => wait then post
   * => post new feed
   */
  public final void tryPostOrFinish() {
    // Any exception along the way just finishes the activity, so leaving never gets stuck.
    try {
      Analytics.getInstance().logEvent("POST_PRIVATE_AUTO");

      boolean isOffline = !AppUtils.isConnected(this);
      // Timeline screens, and screens whose history never loaded, finish directly without opening
      // history or posting.
      final boolean isTimeline = (openFrom == 2);

      if (isTimeline || exerciseHistory == null) {
        finish();
        return;
      }

      // no need post
      boolean postExist = !TextUtils.isEmpty(exerciseHistory.postId);

      // A renderer whose map is still null counts as nothing to post, and so does a route with
      // fewer than 3 step points; for example, 2 points leads to history instead of a post.
      boolean hasNoSteps = mapRenderer != null && mapRenderer.getMap() == null;
      if (exerciseHistory == null || exerciseHistory.stepPointList == null || exerciseHistory.stepPointList.size() < 3) {
        hasNoSteps = true;
      }
      boolean noAccount = account == null || account.getId() == null;
      // Because of short-circuiting, ensureMapReady runs only when every other check passed. When
      // the map is not loaded it retries getMapAsync and shows a toast, yet still returns true, so
      // the user is sent to history.
      if (posted || isOffline || noAccount || postExist || hasNoSteps || ensureMapReady()) {
        openHistory();
      } else {
        final long now = System.currentTimeMillis();
        // Opened less than 2 minutes (120000 ms) ago: show loading and post after 3 s. For
        // example, 30 s after opening the post is delayed, while 5 minutes after it goes at once.
        // The visible loading view also blocks back presses during the wait.
        if (now - startedAt < 2 * 60000 && layoutMap != null) {
          viewLoading.setVisibility(View.VISIBLE);
          layoutMap.postDelayed(() -> {
            finishAfterPost = true;
            savePhoto(0);
          }, 3000);
        } else {
          // Auto-posts use privacy 0 and set finishAfterPost, so onFeedCreated opens history
          // rather than the user feed.
          finishAfterPost = true;
          savePhoto(0);
        }
      }
    } catch (Exception e) {
      finish();
    }
  }

  public boolean finishAfterPost = false;

  public long startedAt;

  /**
   * Only the loading view is hidden; posted stays false, so the user can post again.
   */
  @Override public void onUploadError() {
    // not upload
    viewLoading.setVisibility(View.GONE);
  }

  public void showSnackbar(final View view) {
    // The snackbar's action dismisses it and opens the privacy chooser, which is the same entry
    // point as a manual post.
    final Snackbar snackbar = Snackbar.make(view, R.string.po, Snackbar.LENGTH_LONG);
    snackbar.setAction(getString(R.string.nh), v -> {
      snackbar.dismiss();
      showPrivacyDialog();
    });
    snackbar.show();
  }

  //********************************************************************
  // Init
  //********************************************************************

  public ConnectivityReceiver connectivityReceiver;

  public CappingStore preferences;

  public AdMobInterAd interstitialAd;

  public boolean adFailed;

  /**
   * Must run after init, because both branches use exerciseManager and the timeline branch also
   * reads userSettings.
   */
  public final void readIntent() {
    final Intent i = getIntent();
    if (i == null) return;

    fromShortcut = i.getBooleanExtra("key_from_shortcut", false);

    // check open post ex from?
    openFrom = i.getIntExtra("open_post_ex_from", -1);
    // Value 1 shows the map and detail link and hides the banner. The fetch is asynchronous, so
    // exerciseHistory stays null until onHistoryLoaded; with no id (-1) nothing is loaded at all.
    if (openFrom == 1) {
      // read from MAX
      long exId = i.getLongExtra("key_id_exercise", -1);
      if (exId != -1) {
        layoutMap.setVisibility(View.VISIBLE);
        tvViewDetail.setVisibility(View.VISIBLE);
        layoutBannerStep.setVisibility(View.GONE);

        // request exercise history from id
        exerciseManager.fetchExerciseHistory(exId);

        AppPreferences.getInstance(this).incrementRateCountOnce();
      }
    } else if (openFrom == 2) {
      // we pass step-data from timeline
      final DailyStepRecord note = (DailyStepRecord) i.getSerializableExtra("key_data_timeline");
      // An empty history is created first because showTimelineData writes its fields into it; if
      // the note is null, the history keeps only default values.
      exerciseHistory = new ExerciseHistory();
      showTimelineData(note);
    }
  }

  /**
   *  CALCULATION TOTAL STEP
   */
  public final void computeTotalStep() {
    // A positive total is kept as set, for example the timeline count from note.steps. Otherwise
    // stepCount is summed, and a null or empty list gives 0.
    if (exerciseHistory.totalStep > 0) return;

    int totalStep = 0;
    final List<StepPoint> stepPointList = exerciseHistory.stepPointList;
    if (stepPointList != null && stepPointList.size() > 0) {
      for (StepPoint stepPoint : stepPointList) {
        totalStep += stepPoint.stepCount;
      }
    }

    // assign
    exerciseHistory.totalStep = totalStep;
  }

  //********************************************************************
  // Init photo
  //********************************************************************

  public final void setupSlider() {
    // A photo click gives the viewer the whole list and the tapped position; onHideSlide(true)
    // hides the strip, while false leaves it as is.
    photoAdapter =
      new PhotoAdapter(this, false, new PhotoAdapter.PhotoAdapterListener() {
        @Override public void onPhotoClicked(List<String> photos, int position, View v) {
          photoSlider.setItems(photos);
          photoSlider.openImage(position, v);
        }

        @Override public void onHideSlide(boolean visibility) {
          if (visibility) {
            rvSlide.setVisibility(View.GONE);
          }
        }
      });
    // Horizontal strip with spacing between items, backed by photoAdapter.
    rvSlide.setHasFixedSize(true);
    rvSlide.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    rvSlide.addItemDecoration(new SpaceItemDecoration(this, LinearLayoutManager.HORIZONTAL));
    rvSlide.setAdapter(photoAdapter);
  }

  //********************************************************************
  // Choose image for activity status
  //********************************************************************

  @OnClick(R.id.iv_ex_add_photo) public void choosePhoto() {
    // avoid double click
    if (DateTimeUtils.isWithinTapGuard(lastPhotoClickAt)) return;
    // The time is recorded only after the guard passes, so a second tap within the guard window is
    // ignored.
    lastPhotoClickAt = System.currentTimeMillis();

    // limit photos
    if (photoAdapter.getItemCount() >= 8) {
      showMaxPhotosToast();
      return;
    }

    // On Android 10 (API 29) and above a different permission request is made; the answer returns
    // through onRequestPermissionsResult to CameraHelper.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      CameraHelper.requestPermissionsApi29(this);
    } else {
      CameraHelper.requestPermissionsLegacy(this);
    }
  }

  public final void showMaxPhotosToast() {
    // The message is formatted with the same limit of 8 used by choosePhoto and the multi-pick
    // result.
    Toast.makeText(this, getString(R.string.i7, 8),
      Toast.LENGTH_SHORT)
      .show();
  }

  public final void uploadPickedImages(final List<File> files) {
    // An empty list returns early, so the strip is not shown for nothing.
    if (files.isEmpty()) return;

    // convert picked files into photo uris
    Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
      final List<String> photos = new ArrayList<>();
      for (File file : files) {
        // Each picked file is turned into a shared-file Uri string on an io thread; the list is
        // then set on the adapter on the main thread, and the strip is shown on completion.
        photos.add(Uri.fromFile(FileProviderHelper.INSTANCE.toSharedFile(PostExerciseActivity.this, file.getPath())).toString());
      }
      emitter.onNext(photos);
      emitter.onComplete();
    }).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).subscribe(new Observer<List<String>>() {
      @Override public void onNext(List<String> photos) {
        photoAdapter.setImages(photos);
      }

      @Override public void onComplete() {
        rvSlide.setVisibility(View.VISIBLE);
      }

      // Any failure while converting files ends in a toast, and no photos are added.
      @Override public void onError(Throwable e) {
        Toast.makeText(PostExerciseActivity.this, getString(R.string.av), Toast.LENGTH_SHORT)
          .show();
      }

      @Override public void onSubscribe(Disposable d) {
        disposables.add(d);
      }
    });
  }

  /**
   * The full-map screen receives the activity type, the start time in ms and the whole history
   * under "data_router" as gzip-compressed Java serialization, so the receiver must gunzip and
   * deserialize it. If serialization fails, the screen still opens without that extra; the outer
   * catch covers anything else, such as a null startTime.
   */
  @OnClick(R.id.tv_ex_view_detail) public void clickOpenFullMap() {
    try {
      if (exerciseHistory == null) return;

      Analytics.getInstance().logEvent("POST_OPEN_FULL_MAP");

      final Intent intent = new Intent(this, FullMapActivity.class);
      final Bundle bundle = new Bundle();

      bundle.putInt("activity", exerciseHistory.activity);
      bundle.putLong("time_post", exerciseHistory.startTime.getTime());

      // gzip the serialized exercise
      final ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try {
        GZIPOutputStream gzipOS = new GZIPOutputStream(baos);
        ObjectOutputStream out = new ObjectOutputStream(gzipOS);
        out.writeObject(exerciseHistory);
        // Closing the object stream also closes the gzip stream, which writes the gzip trailer;
        // reading baos before this would give an incomplete stream.
        out.close();

        bundle.putByteArray("data_router", baos.toByteArray());
      } catch (IOException e) {
        e.printStackTrace();
      }

      intent.putExtras(bundle);

      startActivity(intent);
      AppUtils.checkNetworkAndToast(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //********************************************************************
  // ACTION
  //********************************************************************

  /**
   * CLICK POST MY STATUS
   */
  @OnClick(R.id.v_post_status) public void clickPostStatus(View view) {
    // Checks run in this order: signed in, not yet posted, online, timeline, map ready, enough
    // steps. Each failed check shows feedback and stops.
    AppUtils.hideKeyboardForView(editText, this);

    if (account == null || account.getId() == null) {
      // not sign-in
      if (signInDialog == null) signInDialog = new SignInDialog(this);
      signInDialog.show(true, false);
      return;
    }

    if (posted) {
      Toast.makeText(this, R.string.po, Toast.LENGTH_SHORT).show();
      return;
    }

    if (!AppUtils.isConnected(this)) {
      Toast.makeText(this, R.string.bf, Toast.LENGTH_SHORT).show();
      return;
    }

    // opened from timeline
    if (openFrom == 2) {
      // Show choose privacy
      showPrivacyDialog();
      return;
    }

    // A true result means the map is not loaded; a retry and a toast have already been issued.
    if (ensureMapReady()) return;

    // We have map
    if (mapRenderer.getMap() != null) {
      // limit 3 step
      if (exerciseHistory != null
        && exerciseHistory.stepPointList != null
        && exerciseHistory.stepPointList.size() >= 3) {
        // already posted
        if (!TextUtils.isEmpty(exerciseHistory.postId)) {
          Toast.makeText(this, R.string.po, Toast.LENGTH_SHORT).show();
          return;
        }

        // show choose privacy
        showPrivacyDialog();
        return;
      }
    }

    // Reached when the map is null or the route has fewer than 3 points.
    Toast.makeText(this, R.string.m5, Toast.LENGTH_SHORT).show();
  }

  @OnClick(R.id.v_share) public void clickShare() {
    Analytics.getInstance().logEvent("POST_OPEN_SHARE");

    // The share screen gets the same gzip-serialized history under "key_extra_exercise", while
    // openExDetail passes the object itself under that key name.
    final Intent intent = new Intent(PostExerciseActivity.this, ShareActivity.class);

    // pass data to share
    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      GZIPOutputStream gzipOS = new GZIPOutputStream(baos);
      ObjectOutputStream out = new ObjectOutputStream(gzipOS);
      out.writeObject(exerciseHistory);
      out.close();

      intent.putExtra("key_extra_exercise", baos.toByteArray());
    } catch (IOException e) {
      e.printStackTrace();
    }

    // move to share scene
    startActivity(intent);
    AppUtils.checkNetworkAndToast(PostExerciseActivity.this);
  }

  //********************************************************************
  // Dialogs
  //********************************************************************

  public void showAvatarDialogInternal() {
    // invalid previous avatar dialog
    if (avatarDialog != null) {
      avatarDialog.dismissDialog();
      avatarDialog = null;
    }
    avatarDialog = new DialogBottomAvatar(this, getSupportFragmentManager(), true);
    avatarDialog.showDialog();
  }

  /**
   * Both gallery rationale variants send the user to the app settings screen from the dialog's
   * action.
   */
  public void showGalleryRationaleRetry() {
    try {
      AlertDialogHelper helper = new AlertDialogHelper(this);
      helper.show(R.string.d3, R.string.bk, view -> new AlertDialogHelper(this).openAppSettings());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Retries the pre-Android-10 permission request; showCameraRationale retries the API 29 request
   * instead.
   */
  public void showCameraRationaleRetry() {
    try {
      AlertDialogHelper helper = new AlertDialogHelper(this);
      helper.show(R.string.el, R.string.c4, view -> CameraHelper.requestPermissionsLegacy(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void showCameraRationale() {
    try {
      AlertDialogHelper helper = new AlertDialogHelper(this);
      helper.show(R.string.el, R.string.c4, view -> CameraHelper.requestPermissionsApi29(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void showGalleryRationale() {
    try {
      AlertDialogHelper helper = new AlertDialogHelper(this);
      helper.show(R.string.d3, R.string.bk, view -> new AlertDialogHelper(this).openAppSettings());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //********************************************************************
  // Capture image
  //********************************************************************

  public final void showPrivacyDialog() {
    // A new dialog is built on each call and kept in the field so onDestroy can dismiss it.
    privacyDialog = new ChoosePrivacyDialog(this);
    privacyDialog.setListener(privacy -> savePhoto(privacy));
    // After starting the save, the post is logged as PUBLIC when privacy is 1 and as PRIVATE for
    // any other value.
    privacyDialog.setListener(privacy -> {

      // save photo and post at last
      savePhoto(privacy);

      // log event
      String event = privacy == 1 ? "PUBLIC" : "PRIVATE";
      Analytics.getInstance().logEvent("POST_" + event);
    });
    privacyDialog.show(true, false);
  }

  public final void savePhoto(final int privacy) {
    // not sign-in => open user feed and do nothing
    if (postPresenter.isSignedOut()) {
      viewLoading.setVisibility(View.GONE);
      Toast.makeText(this, getString(R.string.lz), Toast.LENGTH_SHORT).show();

      navigateTo(UserFeedActivity.class);
      return;
    }

    // show loading
    viewLoading.setVisibility(View.VISIBLE);
    Toast.makeText(this, getString(R.string.m3), Toast.LENGTH_SHORT).show();

    // The timeline captures the step banner and exercises capture the map view; the capture
    // becomes the first photo of the post.
    final boolean isTimeline = (openFrom == 2);

    ImageCompressor.captureView(this, isTimeline ? layoutBannerStep : mapView)
      .flatMap((Function<File, SingleSource<File>>) file -> observer -> {
        try {
          observer.onSuccess(FileProviderHelper.INSTANCE.toSharedFile(this, file.getPath()));
        } catch (Exception e) {
          observer.onError(e);
        }
      })
      .subscribeOn(RxSchedulers.io())
      .observeOn(RxSchedulers.mainThread())
      .subscribe(new SingleObserver<File>() {
        @Override public void onSubscribe(Disposable d) {
          disposables.add(d);
        }

        @Override public void onSuccess(final File file) {
          try {
            // A post is made only for an existing file with a Uri.
            if (file != null && file.exists()) {
              final Uri uri = Uri.fromFile(file);
              if (uri != null) {
                PostExerciseActivity.this.saveUriAndPost(uri, privacy);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override public void onError(Throwable e) {
          // Loading is hidden so back presses work again after a failed capture.
          Logger2.log("====> save file error: " + e.getMessage());
          viewLoading.setVisibility(View.GONE);
        }
      });
  }

  public final void saveUriAndPost(Uri uri, int privacy) {
    // The snapshot Uri goes to index 0, ahead of the user's new photos.
    final List<String> photos = photoAdapter.getNewImages();
    photos.add(0, uri.toString());

    String status = editText.getText().toString().trim();
    // Empty or blank text is replaced by a name built from the activity type and start time.
    if (TextUtils.isEmpty(status)) {
      status = ReactionUtil.getActivityName(this,
        exerciseHistory.activity, exerciseHistory.startTime.getTime());
    }

    // post to newsfeed
    postPresenter.postNewsFeed(status, privacy, exerciseHistory, photos);
  }

  //********************************************************************
  // Result
  //********************************************************************

  @Override public void onTotalLoaded(long time) {
    // Requires exerciseHistory to be set already; the elapsed time is stored in the model and
    // shown at once.
    this.exerciseHistory.timeComplete = time;

    // update views
    final String timeText = DateTimeUtils.formatElapsedTime(time);
    tvTime.setText(timeText);
  }

  @Override public void onHistoryLoaded(ExerciseHistory history) {
    // initMap must follow, because onMapReady builds the renderer from this history's
    // routePointList.
    this.exerciseHistory = history;

    updateViews();

    // init map
    initMap();
  }

  /**
   * Shows the exercise summary
   */
  public void updateViews() {
    if (exerciseHistory == null) return;

    // units
    boolean isMetric = userSettings.isUnitMetric();

    // update title
    String title = getString(R.string.ed);
    String paceLabel = getString(R.string.ro);
    // Only types 0, 1 and 2 change the labels; 0 and 1 share one pace label and units, and 2 uses
    // another. Any other type keeps the defaults set just above.
    switch (exerciseHistory.activity) {
      case 0:
        title = getString(R.string.ed);
        paceLabel = getString(R.string.rh) + " (" + getString(isMetric ? R.string.wa : R.string.wb) + ")";
        break;

      case 1:
        title = getString(R.string.ea);
        paceLabel = getString(R.string.rh) + " (" + getString(isMetric ? R.string.wa : R.string.wb) + ")";
        break;

      case 2:
        title = getString(R.string.e9);
        paceLabel = getString(R.string.bn) + " (" + getString(isMetric ? R.string.wc : R.string.wd) + ")";
        break;
    }

    tvPaceTitle.setText(paceLabel);
    tvNameAction.setText(title);
    tvTimeStart.setText(DateTimeUtils.formatDateTime(exerciseHistory.startTime.getTime()));

    // 2/ distance
    final String distanceUnit = getString(isMetric ? R.string.w3 : R.string.w8);

    // The converted distance feeds both the displayed value and the pace calculation, so pace
    // follows the chosen units.
    final double distance = DistanceFormatter.convertDistance(exerciseHistory.distanceComplete, isMetric);
    final String distanceText = DistanceFormatter.formatNumber(distance);
    tvDistance.setText(distanceText);
    tvDistanceTitle.setText(getString(R.string.ri, distanceUnit));

    // 3/ calories
    final String caloText = DistanceFormatter.formatNumber((double) exerciseHistory.burnEnergy);
    tvCalo.setText(caloText);

    // 4/ time
    tvTime.setText(DateTimeUtils.formatElapsedTime(exerciseHistory.timeComplete));

    // 5/ pace
    boolean isCycling = exerciseHistory.activity == 2;
    // timeComplete is divided by 60000 to get minutes before computing pace; type 2 asks for a
    // per-hour rate.
    String paceText = DistanceFormatter.formatNumber(
      computePace(distance, exerciseHistory.timeComplete / 60000.0, isCycling));
    tvPace.setText(paceText);

    // 6/ total step
    computeTotalStep();
  }

  /**
   * CALCULATION AVERAGE PACE
   */
  public final double computePace(double distanceComplete, double timeComplete, boolean isCycling) {
    // A zero or negative time or distance returns 0, which avoids dividing by zero.
    if (timeComplete <= 0 || distanceComplete <= 0) return 0;

    // Cycling gives distance per hour, others give minutes per unit. For example, 5 units in 30
    // minutes gives 5/(30/60)=10 when cycling, and 30/5=6 otherwise.
    return isCycling ? distanceComplete / (timeComplete / 60) : timeComplete / distanceComplete;
  }

  //********************************************************************
  // Feed callbacks
  //********************************************************************

  @Override public void onFeedCreated(String postKey) {
    Analytics.getInstance().logEvent("NEWSFEED_POST_SUCCESS");

    Toast.makeText(getApplicationContext(), getString(R.string.m4), Toast.LENGTH_SHORT).show();

    // Marked as posted first, so auto-post and the manual button stop offering another post.
    posted = true;
    // Type 100 marks a daily step record built from the timeline; only real exercises get the post
    // id saved back.
    if (exerciseHistory.activity != 100) {
      exerciseHistory.postId = postKey;
      exerciseManager.saveExerciseHistory(exerciseHistory);
    }

    viewLoading.setVisibility(View.GONE);

    // leave this screen
    if (finishAfterPost) {
      openHistory();
    } else {
      openDiscovery();
    }
  }

  @Override public void onPublishError() {
    // posted stays false, so the user can try again.
    viewLoading.setVisibility(View.GONE);
    Toast.makeText(getApplicationContext(), getString(R.string.m1), Toast.LENGTH_SHORT).show();
  }

  @OnClick(R.id.tv_name_action) public void openExDetail() {
    Analytics.getInstance().logEvent("POST_OPEN_DETAIL");

    final Intent intent = new Intent(this, ExerciseDetailActivity.class);
    intent.putExtra("key_extra_exercise", exerciseHistory);
    // Value 0 tells the detail screen it was opened from here rather than from values 1 or 2.
    intent.putExtra("open_post_ex_from", 0);
    startActivity(intent);
  }

  //********************************************************************
  // Map ready
  //********************************************************************

  @Override public void onMapReady(GoogleMap googleMap) {
    // The renderer is built once, from the route of the current history, so exerciseHistory must
    // be loaded before the map is requested; later callbacks from retries only re-run initMap.
    if (mapRenderer == null) {
      // We have a map
      mapRenderer = new RouteMapPresenter(this, googleMap,
        exerciseHistory.routePointList,
        mapView);
    }
    mapRenderer.initMap();
  }

  /**
   * @return true if map not ready and we retry init map
   */
  public final boolean ensureMapReady() {
    // Returns true when there is no renderer or its map is not loaded, after asking for the map
    // again and showing a toast; callers treat true as "stop here".
    if ((mapRenderer == null || !mapRenderer.isMapLoaded())) {
      // retry init map
      if (mapView != null) mapView.getMapAsync(this);
      Toast.makeText(this, R.string.m0, Toast.LENGTH_SHORT).show();
      return true;
    }
    return false;
  }

  //********************************************************************
  // Daily step
  //********************************************************************

  public final void showTimelineData(DailyStepRecord note) {
    // With a null note only a toast is shown, and the history keeps its default fields.
    if (note == null) {
      Toast.makeText(this, "Step data empty", Toast.LENGTH_SHORT).show();
      return;
    }
    // Timeline mode hides the map, the photo strip and the detail link, and shows the step banner
    // that savePhoto will capture.
    layoutMap.setVisibility(View.GONE);
    layoutBannerStep.setVisibility(View.VISIBLE);
    rvSlide.setVisibility(View.GONE);
    tvViewDetail.setVisibility(View.GONE);

    exerciseManager.onStepEvent(note);

    final boolean isMetric = userSettings.isUnitMetric();

    // update distance
    final String distanceUnit = getString(isMetric ? R.string.w3 : R.string.w8);
    String title = getString(R.string.ri, distanceUnit);
    // Distance comes from the step count times the stored stride length.
    final double stride = DistanceFormatter.getStrideLength(this);
    final double rawDistance = DistanceFormatter.calculateDistance(note.steps, stride);
    // imperial => convert to miles, rounded to 2 decimals
    double distance = Math.round((float) (isMetric ? rawDistance : 0.621371192 * rawDistance) * 100.0F) / 100.0;

    tvDistanceTitle.setText(title);
    tvDistance.setText(DistanceFormatter.formatNumber(distance));

    // pace
    String paceText = DistanceFormatter.formatNumber(note.steps, 0);

    // calo
    double calo = Math.round(DistanceFormatter.calculateCalories(this, (float) note.steps) * 100.0F) / 100.0;
    tvCalo.setText(DistanceFormatter.formatNumber(calo));
    tvPaceTitle.setText(getString(R.string.bo));
    tvPace.setText(paceText);

    // update date
    final Date time = DateTimeUtils.parseDate(note.shortDate);
    tvTimeStart.setText(DateTimeUtils.formatDateMedium(time.getTime()));
    tvNameAction.setText(getString(R.string.pq));
    tvTotalStep.setText(paceText);
    tvDate.setText(DateTimeUtils.formatDateMedium(time.getTime()));

    // These fields let saveUriAndPost and the feed post use the daily record like an exercise;
    // distance is stored as rawDistance ×1000, and summaryId comes from the date as a short
    // integer.
    exerciseHistory.activity = 100;
    exerciseHistory.totalStep = note.steps;
    exerciseHistory.startTime = time;
    exerciseHistory.burnEnergy = calo;
    exerciseHistory.distanceComplete = rawDistance * 1000.0;
    exerciseHistory.summaryId = String.valueOf(DateTimeUtils.getShortDateInt(time));
  }

  //********************************************************************
  // Avatar callback
  //********************************************************************

  public void onAvatarClick() {
    showAvatarDialogInternal();
  }

  //********************************************************************
  // Init
  //********************************************************************

  public final void init() {
    // Order matters: the feed manager gets its listener before any post can start, the tracker is
    // started before readIntent uses it, and the viewer is attached to rvSlide with an empty list.
    photoSlider = new FeedAdapter(this, 0);
    avatarDialog = new DialogBottomAvatar(this, getSupportFragmentManager(), true);
    photoSaver = new AvatarCropper(this);
    postPresenter = new ExerciseFeedManager(this);
    postPresenter.setListener(this);
    userSettings = AppPreferences.getInstance(this);
    exerciseManager = new ExerciseTracker(this, this);
    exerciseManager.onStart();
    photoSlider.setup(new ArrayList<>(), rvSlide);

    // Captures from savePhoto go through this compressor, using a folder in the external cache.
    ImageCompressor.init(this, new File(getExternalCacheDir() + "/compressor"));
  }

  public final void openDiscovery() {
    // The sound plays at once; the screen switch waits 1.5 s, and with no toolbar no navigation
    // happens.
    exerciseManager.playSound();

    if (toolbarExerciseResult == null) return;

    toolbarExerciseResult.postDelayed(() -> {
      // Opens the feed of the signed-in account as a new task, marked as coming from this screen,
      // then finishes this one.
      final String userId = account.getId();
      Logger2.log("====> openDiscovery: " + userId);

      final Intent intent = new Intent(PostExerciseActivity.this, UserFeedActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("open_user_id", userId);
      intent.putExtra("key_from_shortcut", fromShortcut);
      intent.putExtra("key_from_post_ex", true);
      startActivity(intent);

      // transition
      ActivityTransition.animateEnter(this);
      finish();
    }, 1500);
  }

  public final void openHistory() {
    // Opens exercise history, passing the shortcut flag, and finishes this screen.
    final Intent intent = new Intent(PostExerciseActivity.this, ExerciseHistoryActivity.class);
    intent.putExtra("key_from_shortcut", fromShortcut);
    startActivity(intent);
    finish();
  }

  //********************************************************************
  // Activity callback
  //********************************************************************

  @Override public void onBackPressed() {
    // => Handle back from zoom image
    if (photoSlider.handleBackPressed()) return;

    // is loading => return
    if (viewLoading != null && viewLoading.getVisibility() == View.VISIBLE) {
      return;
    }

    // Handle back
    leaveWithAd();
  }

  public void leaveWithAd() {
    // Subscribers see no ads. A loaded interstitial wins; Unity is used only after the
    // interstitial failed to load. Otherwise the flow goes straight to tryPostOrFinish.
    boolean subscribed = AppPreferences.getInstance(this).isSubscribed();
    if (interstitialAd != null && interstitialAd.isLoaded() && !subscribed) {
      // The show time is recorded under the same key that loadInterstitialAd checks with isAllowed.
      preferences.setLastShown("it_exercise_result_capping", System.currentTimeMillis());
      interstitialAd.show();
    } else if (adFailed && !subscribed) {
      showUnityAd();
    } else {
      tryPostOrFinish();
    }
  }

  @Override public void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    AppUtils.checkNetworkAndToast(this);
    // Start time for the 2-minute window checked in tryPostOrFinish.
    startedAt = System.currentTimeMillis();

    // Must be set before loadInterstitialAd and leaveWithAd, which read and write the capping key
    // through it.
    preferences = CappingStore.getInstance(this);

    // init runs before setupSlider and readIntent, because both use objects it creates.
    init();

    // prepare for album
    setupSlider();

    // read intent
    readIntent();

    // register network receiver
    registerNetworkReceiver();

    // log
    Analytics.getInstance().logEvent("POST_OPEN");

    loadInterstitialAd();
  }

  public final void registerNetworkReceiver() {
    // Registered here and unregistered in onDestroy; it retries the map when the network returns.
    connectivityReceiver = new ConnectivityReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(connectivityReceiver, filter);
  }

  @Override public void onDestroy() {
    // Dialogs are dismissed and pending Rx work, posts and tracker work are cancelled before
    // super.onDestroy, so no callback touches a destroyed screen.
    unregisterNetworkReceiver();

    if (privacyDialog != null && privacyDialog.isShowing()) {
      privacyDialog.dismiss();
    }

    if (signInDialog != null && signInDialog.isShowing()) {
      signInDialog.dismiss();
    }

    if (disposables != null) disposables.dispose();

    if (postPresenter != null) postPresenter.cancelPending();
    if (exerciseManager != null) exerciseManager.onDestroy();

    super.onDestroy();
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
    int[] grantResults) {
    // Permission answers are passed to CameraHelper, which made the requests in choosePhoto and
    // the rationale dialogs.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // handle camera runtime permission
    CameraHelper.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  public final void unregisterNetworkReceiver() {
    if (connectivityReceiver != null) {
      unregisterReceiver(connectivityReceiver);
    }
  }

  @Override public void onStart() {
    super.onStart();
    // Read on every start, so a sign-in finished in another screen is picked up here.
    account = GoogleSignIn.getLastSignedInAccount(this);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Logger2.log("Profile requestCode: " + requestCode);

    // Request code 200 carries a sign-in result; on failure the previous account value stays.
    if (requestCode == 200) {
      try {
        account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return;
    }

    // A crop error shows a toast whatever the later switch does.
    if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
      Toast.makeText(this, getString(R.string.av), Toast.LENGTH_SHORT).show();
    }
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case UCrop.REQUEST_CROP:
          // A cropped image is shown in the strip, and the temporary capture is deleted. The Uri
          // is then added to the adapter on the main thread through a disposable kept in
          // disposables.
          final Uri resultUri = UCrop.getOutput(data);
          if (resultUri == null) return;
          rvSlide.setVisibility(View.VISIBLE);
          avatarDialog.deleteCaptureImg();

          final Disposable disposable =
            Maybe.create(emitter -> {
              if (!emitter.isDisposed()) {
                emitter.onSuccess(resultUri);
                emitter.onComplete();
              }
            }).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).subscribe(photo -> photoAdapter.addPhoto((Uri) photo),
              Throwable::printStackTrace);
          disposables.add(disposable);
          break;

        case DialogBottomAvatar.REQUEST_TAKE_PHOTO:
          // A camera photo is registered and then sent to cropping, so it comes back here as a
          // crop result.
          Uri photoUri = avatarDialog.galleryAddPic();
          if (photoUri != null) {
            photoSaver.cropAvatar(photoUri);
          }
          break;

        case DialogBottomAvatar.REQUEST_GET_MULTIPLE_FILE:
          // Several picks are capped at the free slots. For example, with 5 photos already,
          // picking 6 gives remain 3, shows the limit toast and keeps the first 3.
          if (data.getClipData() != null) {
            final List<File> selectedFiles = new ArrayList<>();
            final int selectedCount = data.getClipData().getItemCount();

            // limit
            int remain = 8 - photoAdapter.getItemCount();
            int chooseCount = selectedCount > remain ? remain : selectedCount;

            // warn
            if (selectedCount > remain) {
              showMaxPhotosToast();
            }

            for (int i = 0; i < chooseCount; i++) {
              final Uri uri = data.getClipData().getItemAt(i).getUri();
              selectedFiles.add(FileUtil.fromUri(this, uri));
            }

            uploadPickedImages(selectedFiles);
          } else if (data.getData() != null) {
            Uri uri = data.getData();
            if (uri != null) {
              photoSaver.cropAvatar(uri);
            }
          }
          break;

        case UCrop.RESULT_ERROR:
          Toast.makeText(this, getString(R.string.av), Toast.LENGTH_SHORT).show();
          break;
      }
    }
  }

  /** Retries loading the map when connectivity changes */
  public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * On regaining a connection, the map is requested again only if a renderer exists with no map
     * and the screen is not a timeline one.
     */
    @Override public void onReceive(Context context, Intent p2) {
      if (p2 == null) return;

      if (ConnectivityManager.CONNECTIVITY_ACTION.equals(p2.getAction())) {
        if (AppUtils.isConnected(context)) {
          if (mapRenderer != null && mapRenderer.getMap() == null && openFrom != 2) {
            mapView.getMapAsync(PostExerciseActivity.this);
          }
        }
      }
    }
  }

  public final void loadInterstitialAd() {
    // Reads the "inv_inter_result" inventory item; a missing item or empty timing means no ad is
    // loaded.
    boolean subscribed = AppPreferences.getInstance(this).isSubscribed();

    // check capping
    final AdsInventoryItem item =
        AdsInventoryManager.getInstance().getItem("inv_inter_result");

    if (item == null || TextUtils.isEmpty(item.getWhen())) return;

    // capping
    boolean capped = false;
    // A null cap leaves capped false, so no ad is loaded.
    if (item.getCap() != null) {
      capped = preferences.isAllowed("it_exercise_result_capping", item.getCap());
    }
    boolean notAfter = !"after".equalsIgnoreCase(item.getWhen());

    // Loading requires a connection, no subscription, an active item, "after" timing and isAllowed
    // returning true for the stored cap key.
    if (AppUtils.isConnected(this)
        && !subscribed
        && item.isActive()
        && !notAfter
        && capped) {
      final String adId;
      // The ad network name picks the unit id; any other name gives an empty id and returns
      // without an ad.
      switch (item.getAn()) {
        case "adx":
          adId = "YOUR_ADX_INTERSTITIAL_ID";
          break;
        case "admob":
          adId = "YOUR_ADMOB_INTERSTITIAL_ID";
          break;
        default:
          adId = "";
          break;
      }
      if (TextUtils.isEmpty(adId)) return;

      // Dismissing the ad continues to tryPostOrFinish; a load failure sets adFailed, so
      // leaveWithAd falls back to Unity.
      interstitialAd = new AdMobInterAd.Builder(this)
          .setAdUnitId(adId)
          .setEnabled(true)
          .setAdPlacementName("exercise_result")
          .setListener(new InterAdListener<AdMobInterAd>() {
            @Override
            public void onAdClicked(AdMobInterAd ad) {
              super.onAdClicked(ad);
            }

            @Override
            public void onAdDismissed(AdMobInterAd ad) {
              super.onAdDismissed(ad);

              tryPostOrFinish();
            }

            @Override
            public void onAdFailedToLoad(AdMobInterAd ad, String message, int code) {
              super.onAdFailedToLoad(ad, message, code);

              adFailed = true;
            }
          }).build();

      // Loading is asynchronous; leaveWithAd shows the ad only once isLoaded reports true.
      interstitialAd.load();
    }
  }

  //********************************************************************
  // Unity-Ads
  //********************************************************************

  public final void showUnityAd() {
    // Shown on the main thread with a listener bound to this activity; if show throws, the screen
    // continues to tryPostOrFinish.
    ThreadUtils.runOnMain(() -> {
      try {
        UnityAds.show(this, "it_home", new UnityAdListener(this));
      } catch (Exception e) {
        tryPostOrFinish();
      }
    });
  }
}

/*
 * Shows a summary card for one finished exercise, with distance, elapsed time and pace or
 * calories, and lets the user share it or save it as an image over a route map or a cover picture.
 * Data comes from the launching intent, either as a gzip-compressed serialized ExerciseHistory or
 * as a NewsFeedInfo. A feed entry without step points is fetched again from the news feed API, and
 * its points are decoded into an ExerciseHistory off the main thread before the map is set up. The
 * share actions are held back until onMapReady has built a RouteMapPresenter whose map is loaded,
 * unless mapHidden has switched the card to a cover image. A grey color animation runs on the
 * share layout from creation until the map is ready or loading fails.
 */
package com.norbefen.stepcounter.tracker.exercise;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.dialog.DialogBottomAvatar;
import com.norbefen.stepcounter.tracker.exercise.base.BaseExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.newsfeed.model.StepPointInFeed;
import com.norbefen.stepcounter.tracker.retrofit.engine.APINewsFeedService;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import net.idik.lib.cipher.so.CipherClient;

import unnamed.AlertDialogHelper;
import unnamed.AppPreferences;
import unnamed.AppShareHelper;
import unnamed.AvatarCropper;
import unnamed.ApiServiceFactory;
import unnamed.Analytics;
import unnamed.ColorAnimator;
import unnamed.DateTimeUtils;
import unnamed.DistanceFormatter;
import unnamed.FacebookShareHelper;
import unnamed.ImageShareHelper;
import unnamed.Logger2;
import unnamed.PermissionHelper;
import unnamed.RouteMapPresenter;
import unnamed.RxSchedulers;
import unnamed.StepPointCodec;
import unnamed.ViewAnimator;
import unnamed.ViewClickBinder;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ShareActivity extends BaseExerciseActivity implements OnMapReadyCallback {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.view_map)
    public MapView viewMap;
    @BindView(R.id.tv_pace_value)
    public TextView tvPaceValue;
    @BindView(R.id.tv_time_value)
    public TextView tvTimeValue;
    @BindView(R.id.tv_distance_value)
    public TextView tvDistanceValue;
    @BindView(R.id.layout_share)
    public View layoutShare;
    @BindView(R.id.tv_distance_title)
    public TextView tvDistanceTitle;
    @BindView(R.id.tv_pace_title)
    public TextView tvPaceTitle;
    @BindView(R.id.tv_time_title)
    public TextView tvActivity;
    @BindView(R.id.iv_cover_map)
    public ImageView ivCoverMap;

    /**
     * Runs the color animation on layoutShare. It starts in onCreate and is stopped by
     * stopCoverAnimation once the map is ready or route loading fails.
     */
    public ViewClickBinder coverAnimator;
    /**
     * True when the card shows a cover image instead of the map, so isShareBlocked lets sharing go
     * ahead without waiting for a map.
     */
    public boolean mapHidden;
    /**
     * Built once, on the first onMapReady, and reused on later callbacks. isShareBlocked asks it
     * whether the map has loaded.
     */
    public RouteMapPresenter routeRenderer;

    /**
     * Set from the intent or from the decoded feed points. onMapReady reads its routePointList, so
     * it must be set before initMap asks for the map.
     */
    public ExerciseHistory exerciseHistory;
    public NewsFeedInfo newsFeedInfo;

    /**
     * The photo chooser dialog currently open. showImageChooser replaces it each time, and
     * onDestroy dismisses it.
     */
    public DialogBottomAvatar avatarDialog;
    public AvatarCropper photoLoader;

    public String activityType;
    /**
     * Picks what showImageChooser does: true (set by clickSavePhoto) saves the share layout as an
     * image, false (set by choosePhoto) opens the photo chooser. It holds the choice of the last
     * accepted tap.
     */
    public boolean savePhotoMode;
    /**
     * Collects every Rx subscription so onDestroy can cancel pending network and decode work.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public APINewsFeedService newsFeedService;
    public AppPreferences userSession;
    public GoogleSignInAccount googleAccount;

    /**
     * Time of the last accepted tap for each button, checked by DateTimeUtils.isWithinTapGuard to
     * drop quick repeat taps. A value of 0 means no tap yet.
     */
    public long lastShareMoreTime = 0;
    public long lastChoosePhotoTime = 0;
    public long lastSavePhotoTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.b0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The service, session and account must exist before loadIntentData, because its feed
        // branch may call loadFeedById, which uses all three.
        newsFeedService = ApiServiceFactory.createService();

        userSession = AppPreferences.getInstance(this);
        googleAccount = GoogleSignIn.getLastSignedInAccount(this);

        photoLoader = new AvatarCropper(this);

        loadIntentData();
        startCoverAnimation();

        Analytics.getInstance().logEvent("SHARE_EX_OPEN_ACTIVITY");
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Required by the base class and left without action on this screen.
     */
    @Override
    public void onLocationSettingsResult(boolean state) {

    }

    /**
     * A valid ExerciseHistory from the intent takes precedence over the NewsFeedInfo when both are
     * present. With neither present, the screen shows a message and finishes.
     */
    public final void loadIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        try {
            // The bytes hold a gzip stream wrapping Java serialization, so reading unwraps them in
            // reverse order: byte array, then gunzip, then readObject.
            byte[] byteData = intent.getByteArrayExtra("key_extra_exercise");
            if (byteData != null) {
                InputStream is = new ByteArrayInputStream(byteData);
                InputStream gzis = new GZIPInputStream(is);
                ObjectInputStream input = new ObjectInputStream(gzis);
                ExerciseHistory entity;
                try {
                    entity = (ExerciseHistory) input.readObject();
                } finally {
                    // Closing the ObjectInputStream also closes the gzip and byte streams beneath
                    // it.
                    input.close();
                }
                if (entity != null) {
                    exerciseHistory = entity;
                }
            }
        } catch (Exception e) {
            // Any failure, such as corrupt bytes or a class mismatch, leaves exerciseHistory null
            // so the feed extra can still be used.
            e.printStackTrace();
        }

        newsFeedInfo = (NewsFeedInfo) intent.getSerializableExtra("key_extra_newsfeed");

        String activityTypeTitle;

        if (exerciseHistory == null && newsFeedInfo == null) {
            Toast.makeText(this, getString(R.string.nj), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (exerciseHistory != null) {
            activityTypeTitle = getActivityLabel(exerciseHistory.activity);

            updateDistanceAndTime(exerciseHistory.distanceComplete, exerciseHistory.timeComplete);
            updatePace(exerciseHistory.timeComplete, exerciseHistory.distanceComplete, exerciseHistory.burnEnergy, exerciseHistory.activity);

            // these activities show a cover image instead of the map
            if (exerciseHistory.activity == 3
                    || exerciseHistory.activity == 4
                    || exerciseHistory.activity == 100) {
                // The map is never created on this path, so mapHidden must be set here or
                // isShareBlocked would wait for a map that never loads.
                mapHidden = true;
                showCoverImage();
                tvActivity.setText(activityTypeTitle);
                return;
            } else {
                initMap();
            }
        } else {
            // A missing activity code defaults to 1, which getActivityLabel shows as running.
            // Missing numbers become 0 so the display methods always get values.
            int activity = newsFeedInfo.activity != null ? newsFeedInfo.activity : 1;
            activityTypeTitle = getActivityLabel(activity);

            double distance = newsFeedInfo.distance != null ? newsFeedInfo.distance : 0d;
            long time = newsFeedInfo.timeActive != null ? newsFeedInfo.timeActive : 0;
            double calo = newsFeedInfo.calo != null ? newsFeedInfo.calo : 0d;

            updateDistanceAndTime(distance, time);
            updatePace(time, distance, calo, activity);

            List<StepPointInFeed> stepPoints = newsFeedInfo.stepPoints;
            if (stepPoints == null || stepPoints.isEmpty()) {
                // A feed entry without step points is fetched again by its id. The fetched copy's
                // points are then decoded.
                loadFeedById(newsFeedInfo.id);
                return;
            } else {
                loadExerciseFromFeed();
            }
        }

        tvActivity.setText(activityTypeTitle);
    }

    /**
     * This method does not stop the color animation, so the error paths call stopCoverAnimation
     * after it.
     */
    public final void showCoverImage() {
        viewMap.setVisibility(View.GONE);
        ivCoverMap.setImageResource(R.drawable.hg);
    }

    /**
     * MapView needs its lifecycle calls forwarded, so onCreate and onResume run before
     * getMapAsync. onMapReady arrives later on the main thread.
     */
    public final void initMap() {
        if (viewMap != null) {
            viewMap.onCreate(null);
            viewMap.onResume();
            viewMap.getMapAsync(this);
        }
    }

    /**
     * Builds a ViewAnimator that moves layoutShare's color between two light greys with linear
     * interpolation, then starts it through coverAnimator.
     */
    public final void startCoverAnimation() {
        coverAnimator = new ViewClickBinder();

        ViewAnimator.Builder builder = new ViewAnimator.Builder();
        builder.addTarget(layoutShare);
        builder.setColorAnimation(new ColorAnimator(Color.parseColor("#DDDDDD"), Color.parseColor("#CCCCCC"), 0.0F, 1000, new LinearInterpolator()));

        ViewAnimator animator = builder.build();
        coverAnimator.setAnimation(animator);

        coverAnimator.start();
    }

    public final void stopCoverAnimation() {
        if (coverAnimator != null) {
            coverAnimator.stop();
        }
    }

    /**
     * Returns the display title and, as a side effect, sets activityType, which showImageChooser
     * passes on when saving the image. Codes 0, 1, 2, 4 and 100 each have a branch. Any other
     * code, for example 3, gets the same title as 0 and leaves activityType as it was, which is
     * null if it was never set.
     */
    public final String getActivityLabel(int activity) {
        String title;
        title = getString(R.string.ed);

        if (activity == 0) {
            title = getString(R.string.ed);
            activityType = "walking";
        } else if (activity == 1) {
            title = getString(R.string.ea);
            activityType = "running";
        } else if (activity == 2) {
            title = getString(R.string.e9);
            activityType = "cycling";
        } else if (activity == 4) {
            title = getString(R.string.ec);
            activityType = "treadmill";
        } else if (activity == 100) {
            title = getString(R.string.c2);
            activityType = "step_day";
        }
        return title;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // isShareBlocked can ask for the map again, so this callback may run more than once. The
        // presenter is reused, but its initMap runs on every call.
        if (routeRenderer == null) {
            routeRenderer = new RouteMapPresenter(this, googleMap, exerciseHistory.routePointList, viewMap);
        }
        routeRenderer.initMap();

        stopCoverAnimation();
    }

    public final void loadFeedById(String newId) {
        // The request carries the access key, the saved API signature and the signed-in Google
        // account id. The network call runs on the io scheduler, and the result is delivered on
        // the main thread.
        newsFeedService.getFeedByFeedId(CipherClient.access_key(), userSession.getSignatureApi(), googleAccount.getId(), newId)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new SingleObserver<NewsFeedInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(NewsFeedInfo newsFeedInfo) {
                        // If the entry is missing or still has no points, nothing changes: the
                        // animation keeps running and no map is created.
                        if (newsFeedInfo == null) {
                            return;
                        }

                        List<StepPointInFeed> stepPoints = newsFeedInfo.stepPoints;
                        if (stepPoints == null || stepPoints.isEmpty()) {
                            return;
                        }

                        // Replaces the field with the fetched entry so that loadExerciseFromFeed
                        // decodes from it.
                        ShareActivity.this.newsFeedInfo = newsFeedInfo;
                        loadExerciseFromFeed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the card falls back to the cover image, and mapHidden lets
                        // sharing go ahead without a map.
                        mapHidden = true;
                        showCoverImage();
                        stopCoverAnimation();
                    }
                });
    }

    /**
     * StepPointCodec turns the feed's step points into an ExerciseHistory on the io scheduler. The
     * result is stored before initMap is called, because onMapReady reads its route points.
     * Callers have already rejected an empty list.
     */
    public final void loadExerciseFromFeed() {
        if (newsFeedInfo == null || newsFeedInfo.stepPoints == null) {
            return;
        }

        StepPointCodec.decodeToHistory(newsFeedInfo)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new SingleObserver<ExerciseHistory>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ExerciseHistory exercise) {
                        exerciseHistory = exercise;
                        initMap();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mapHidden = true;
                        showCoverImage();
                        stopCoverAnimation();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.log("Profile requestCode: " + requestCode + " - " + resultCode);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A gallery pick returns its URI in the intent, which goes straight to the
                // cropper.
                case DialogBottomAvatar.REQUEST_GET_SINGLE_FILE:
                    Logger2.log("onActivityResult: " + data.getData());
                    if (data.getData() != null) {
                        Uri cropImageUri = data.getData();
                        photoLoader.cropAvatar(cropImageUri);
                    }
                    break;

                case DialogBottomAvatar.REQUEST_TAKE_PHOTO:
                    // The dialog may no longer exist when the camera result arrives, so a fresh
                    // one is made just to call galleryAddPic, which returns the URI to crop.
                    if (avatarDialog == null) {
                        avatarDialog = new DialogBottomAvatar(ShareActivity.this, getSupportFragmentManager(), false);
                    }
                    Uri cropImageUri = avatarDialog.galleryAddPic();
                    if (cropImageUri != null) {
                        photoLoader.cropAvatar(cropImageUri);
                    }
                    break;

                case UCrop.REQUEST_CROP:
                    Uri croppedFileUri = UCrop.getOutput(data);
                    if (croppedFileUri == null) {
                        return;
                    }
                    // The cropped picture replaces the map in the cover ImageView.
                    viewMap.setVisibility(View.GONE);
                    ivCoverMap.setImageURI(croppedFileUri);
                    break;

                case UCrop.RESULT_ERROR:
                    Toast.makeText(this, getString(R.string.av), Toast.LENGTH_SHORT).show();
                    break;

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, getString(R.string.av), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy cancels pending requests so their callbacks do not
        // touch views after the activity is gone.
        if (disposables != null) {
            disposables.dispose();
        }

        if (avatarDialog != null) {
            avatarDialog.dismissDialog();
        }

        super.onDestroy();
    }

    public void openPhotoPicker() {
        showImageChooser();
    }

    /**
     * In save mode the share layout is saved using the label from getActivityLabel. Otherwise any
     * open chooser dialog is dismissed, and a new one is shown, so only one is ever kept.
     */
    public void showImageChooser() {
        if (savePhotoMode) {
            new ImageShareHelper(this, layoutShare).saveImageFromUrl(activityType);
        } else {
            if (avatarDialog != null) {
                avatarDialog.dismissDialog();
                avatarDialog = null;
            }
            avatarDialog = new DialogBottomAvatar(ShareActivity.this, getSupportFragmentManager(), false);
            avatarDialog.showDialog();
        }
    }

    /**
     * Pressing the dialog's action opens the app's system settings. Any exception while building
     * or showing the dialog is printed and ignored.
     */
    public void showRationaleDialog() {
        try {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(ShareActivity.this);
            alertDialogHelper.show(R.string.d3,
                    R.string.bk,
                    view -> new AlertDialogHelper(ShareActivity.this).openAppSettings());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pressing the dialog's action asks for the storage permission again.
     */
    public void showStoragePermissionDialog() {
        try {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(ShareActivity.this);
            alertDialogHelper.show(R.string.el,
                    R.string.c4,
                    view -> PermissionHelper
                            .requestStoragePermission(ShareActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android 10 (Q) and later the chooser opens at once. Earlier versions request the storage
     * permission instead.
     */
    @OnClick(R.id.layout_add_photo)
    public void choosePhoto() {
        if (DateTimeUtils.isWithinTapGuard(lastChoosePhotoTime)) {
            return;
        }
        Analytics.getInstance().logEvent("SHARE_EX_CHOOSE_PHOTO");

        savePhotoMode = false;
        lastChoosePhotoTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            showImageChooser();
        } else {
            PermissionHelper.requestStoragePermission(this);
        }
    }

    /**
     * Saving waits for the map through isShareBlocked, then follows the same tap guard and version
     * split as choosePhoto, with savePhotoMode set to true.
     */
    @OnClick(R.id.iv_save_photo)
    public void clickSavePhoto() {
        try {
            if (isShareBlocked()) {
                return;
            }
            Analytics.getInstance().logEvent("SHARE_EX_SAVE_PHOTO");
            if (DateTimeUtils.isWithinTapGuard(lastSavePhotoTime)) {
                return;
            }
            savePhotoMode = true;
            lastSavePhotoTime = System.currentTimeMillis();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                showImageChooser();
            } else {
                PermissionHelper.requestStoragePermission(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: the map check comes first, then the tap guard, then the timestamp
     * update. A tap rejected by either check is therefore never recorded.
     */
    @OnClick(R.id.iv_share_more)
    public void clickShareMore() {
        if (isShareBlocked()) {
            return;
        }

        if (DateTimeUtils.isWithinTapGuard(lastShareMoreTime)) {
            return;
        }
        lastShareMoreTime = System.currentTimeMillis();

        trackShareEvent();
        new ImageShareHelper(this, layoutShare).saveAndShare();
    }

    @OnClick(R.id.iv_share_fb)
    public void clickShareFb() {
        try {
            if (isShareBlocked()) {
                return;
            }
            // The feed id is empty when the screen was opened from a local exercise.
            String feedId = newsFeedInfo != null ? newsFeedInfo.id : "";
            trackShareEvent();

            new FacebookShareHelper(this, layoutShare, feedId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_share_instagram)
    public void clickShareInsta() {
        try {
            if (isShareBlocked()) {
                return;
            }
            trackShareEvent();

            // The share intent is aimed at the given package name.
            new AppShareHelper(this, layoutShare, "com.instagram.android").share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_share_twitter)
    public void clickShareTwitter() {
        try {
            if (isShareBlocked()) {
                return;
            }
            trackShareEvent();

            new AppShareHelper(this, layoutShare, "com.twitter.android").share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackShareEvent() {
        Analytics.getInstance().logEvent("SHARE_EX");
    }

    /**
     * The result is false when mapHidden is set, or when the presenter exists and reports its map
     * loaded. Otherwise the method asks for the map again, shows a message and returns true. For
     * example, a tap before onMapReady finds routeRenderer null and is refused.
     */
    public final boolean isShareBlocked() {
        if (mapHidden) {
            return false;
        }
        if (routeRenderer == null || !routeRenderer.isMapLoaded()) {
            if (viewMap != null) {
                viewMap.getMapAsync(this);
            }
            Toast.makeText(this, R.string.m0, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * The unit preference is read on each call. The distance is converted with DistanceFormatter,
     * and the unit name is inserted into the distance title.
     */
    public void updateDistanceAndTime(double mDistance, long time) {
        boolean isMetricUnit = AppPreferences.getInstance(this).isUnitMetric();

        String unitMeasure = isMetricUnit ? getString(R.string.w3) : getString(R.string.w8);
        double distance = DistanceFormatter.convertDistance(mDistance, isMetricUnit);

        tvDistanceValue.setText(DistanceFormatter.formatNumber(distance));
        tvDistanceTitle.setText(getString(R.string.ri, unitMeasure));
        tvTimeValue.setText(DateTimeUtils.formatElapsedTime(time));
    }

    /**
     * Cycling (code 2) passes a flag to formatPace and gets a speed title with its unit. Codes 4
     * and 100 show calories to 2 decimals instead. Every other code keeps the default title.
     */
    public final void updatePace(long time, double mdistance, double calo, int activityType) {

        boolean isMetricUnit = AppPreferences.getInstance(this).isUnitMetric();

        String paceValue;
        String paceTitle = getString(R.string.ro);

        double distance = mdistance;

        // The time is in milliseconds and is cut to whole seconds by long division. For example,
        // distance 5000 with time 1,500,999 gives 1500 s and a pace of about 3.33. Times under
        // 1000 give 0 rather than dividing by zero seconds.
        double pace = time >= 1000L ? distance / (time / 1000L) : 0d;

        boolean isCycling = (activityType == 2);
        paceValue = DistanceFormatter.formatPace(pace, isCycling, isMetricUnit);

        if (activityType == 2) {
            paceTitle = getString(R.string.bn) + " (" + getString(isMetricUnit ? R.string.wc : R.string.wd) + ")";
        } else if (activityType == 4) {
            paceTitle = getString(R.string.w1);
            paceValue = DistanceFormatter.formatNumber(calo, 2);
        } else if (activityType == 100) {
            paceTitle = getString(R.string.w1);
            paceValue = DistanceFormatter.formatNumber(calo, 2);
        }

        tvPaceValue.setText(paceValue);
        tvPaceTitle.setText(paceTitle);
    }

}

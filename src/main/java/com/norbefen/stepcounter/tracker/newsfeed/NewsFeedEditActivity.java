/*
 * Edits an existing news feed post that arrives in the Intent as a serialized NewsFeedInfo.
 * onCreate reads the post, the app session and the last signed-in Google account, then init and
 * initViews build the photo strip without the first image, which is the map snapshot. New photos
 * come from the bottom avatar dialog: camera shots and single picks are cropped with UCrop first,
 * while multi-picks are capped at 8 items in total and all of them end up in PhotoAdapter. Posting
 * runs clickPostStatus, then an optional privacy dialog, deleteRemovedImages, uploadImagesThenPost
 * and updateNewsFeed, each calling the next. Every Rx subscription is kept in disposables and
 * disposed in onDestroy.
 */
package com.norbefen.stepcounter.tracker.newsfeed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.dialog.DialogBottomAvatar;
import com.norbefen.stepcounter.tracker.newsfeed.dialog.ChoosePrivacyDialog;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import okhttp3.ResponseBody;

import unnamed.AlertDialogHelper;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.AvatarCropper;
import unnamed.AvatarPartBuilder;
import io.reactivex.observers.DisposableObserver;
import unnamed.DateTimeUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observer;
import unnamed.FeedAdapter;
import unnamed.FeedChangedEvent;
import unnamed.ImageCompressor;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import unnamed.Logger2;
import io.reactivex.SingleObserver;
import unnamed.PermissionHelper;
import unnamed.PhotoAdapter;
import io.reactivex.Maybe;
import unnamed.RxSchedulers;
import unnamed.SpaceItemDecoration;
import unnamed.Analytics;
import unnamed.ApiServiceFactory;
import com.bumptech.glide.Glide;

public class NewsFeedEditActivity extends BaseActivity {

    @BindView(R.id.rv_ex_slide)
    public RecyclerView rvSlide;
    /**
     * Thumbnail strip adapter. At post time it is asked for the images the user removed and the
     * images the user added, and its item count enforces the 8-photo cap.
     */
    public PhotoAdapter photoAdapter;
    @BindView(R.id.toolbar_exercise_result)
    public Toolbar toolbarExerciseResult;
    @BindView(R.id.view_loading)
    public ViewGroup viewLoading;

    /**
     * Full-screen image viewer attached to rvSlide in init. It gets the first chance to handle the
     * back button.
     */
    public FeedAdapter slideAdapterHelper;
    public AvatarCropper imageHandler;
    /**
     * Collects the subscriptions for uploads, the update request and photo handling, so that
     * onDestroy can stop them all at once and none of them calls back into a destroyed screen.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    @BindView(R.id.ed_content_newsfeed)
    public EmojiEditText editText;
    @BindView(R.id.iv_map_news)
    public ImageView ivMap;
    public DialogBottomAvatar avatarDialog;

    /**
     * The post being edited, read from the "data_newsfeed" extra. Its images, content, privacy and
     * postedTime are changed in place, and after a successful update it is sent on EventBus.
     */
    public NewsFeedInfo newsFeed;
    public AppPreferences userSession;
    public GoogleSignInAccount googleAccount;
    /**
     * Trimmed text captured by clickPostStatus and copied into the post by updateNewsFeed. It is a
     * field because the privacy dialog callback can run later.
     */
    public String content;
    public AvatarPartBuilder uploader;
    public long lastClickTime = 0;
    public ChoosePrivacyDialog privacyDialog;
    /**
     * URLs that the last upload run appended to newsFeed.images. uploadImagesThenPost strips them
     * before uploading again, so a retry after a failed update does not leave duplicate entries.
     */
    private final List<String> uploadedUrls = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.an;
    }

    @Override
    public Toolbar findToolbar() {
        return toolbarExerciseResult;
    }

    /**
     * Removes the images the user dropped from the post, then continues with the update.
     *
     * Checks the list of images removed by the user in the photo adapter.
     * If none, proceeds directly to upload newly added images.
     * If some exist, removes them from the newsFeed's image list before uploading.
     */
    public final void deleteRemovedImages() {
        // The loading view also blocks the back button (see onBackPressed). It stays visible until
        // the update succeeds or fails, an upload fails, or no account is signed in.
        viewLoading.setVisibility(View.VISIBLE);
        Toast.makeText(this, getString(R.string.m3), Toast.LENGTH_SHORT).show();
        // Nothing from the removed list is sent to the server. The removals only shrink the post's
        // own image list before the update.
        List<String> deletedList = photoAdapter.getRemovedImages();
        if (deletedList.isEmpty()) {
            uploadImagesThenPost();
        } else {
            // List.removeAll drops every element equal to any entry, so images [a, b, a] with
            // removed [a] leave [b].
            newsFeed.images.removeAll(deletedList);
            uploadImagesThenPost();
        }
    }

    /**
     * Initializes the UI components of the newsfeed editor.
     * Loads the map snapshot and existing post content, then sets up
     * the photo adapter and RecyclerView for image thumbnails.
     */
    public final void initViews() {
        // The map snapshot comes from viewMap, and a placeholder drawable is shown while it loads.
        Glide.with(this).load(newsFeed.viewMap).placeholder(R.drawable.cw).into(ivMap);
        editText.setText(newsFeed.content);
        // Tapping a thumbnail passes the whole list to the viewer and opens it at that position.
        // onHideSlide only hides the strip; nothing here shows it again except later additions.
        photoAdapter = new PhotoAdapter(this, true, new PhotoAdapter.PhotoAdapterListener() {
            @Override
            public void onPhotoClicked(List<String> list, int position, View sharedItem) {
                slideAdapterHelper.setItems(list);
                slideAdapterHelper.openImage(position, sharedItem);
            }

            @Override
            public void onHideSlide(boolean isHide) {
                if (isHide) {
                    rvSlide.setVisibility(View.GONE);
                }
            }
        });
        rvSlide.setHasFixedSize(true);
        rvSlide.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSlide.addItemDecoration(new SpaceItemDecoration(this, 0));
        rvSlide.setAdapter(photoAdapter);

        // The first image is the map snapshot; only the rest are shown for editing.
        if (newsFeed.images != null && newsFeed.images.size() >= 1) {
            // This changes the post's own list: [map, a, b] becomes [a, b]. The map is only put
            // back at index 0 after a successful update.
            newsFeed.images.remove(0);
            if (!newsFeed.images.isEmpty()) {
                rvSlide.setVisibility(View.VISIBLE);
                photoAdapter.setImages(newsFeed.images);
            }
        }
    }

    /**
     * Exceptions thrown while building or showing the dialog are caught and printed. The positive
     * action opens the app's system settings.
     */
    public void showPermissionDeniedDialog() {
        try {
            new AlertDialogHelper(this).show(R.string.d3, R.string.bk, view -> new AlertDialogHelper(NewsFeedEditActivity.this).openAppSettings());
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * The positive action asks again for the scoped permission that choosePhoto requests on
     * Android 10 and later.
     */
    public void showScopedPermissionDialog() {
        try {
            new AlertDialogHelper(this).show(R.string.el, R.string.c4, view -> PermissionHelper.requestScopedPermission(NewsFeedEditActivity.this));
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public void showPermissionRationaleDialog() {
        try {
            new AlertDialogHelper(this).show(R.string.d3, R.string.bk, view -> new AlertDialogHelper(this).openAppSettings());
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * The positive action asks again for the storage permission used below Android 10.
     */
    public void showStoragePermissionDialog() {
        try {
            new AlertDialogHelper(this).show(R.string.el, R.string.c4, view -> PermissionHelper.requestStoragePermission(this));
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public void openAvatarChooser() {
        showAvatarDialog();
    }

    /**
     * Any dialog already held is dismissed and replaced, so that onActivityResult works with the
     * instance that started the camera or picker.
     */
    public void showAvatarDialog() {
        if (avatarDialog != null) {
            avatarDialog.dismissDialog();
            avatarDialog = null;
        }
        avatarDialog = new DialogBottomAvatar(this, getSupportFragmentManager(), true);
        avatarDialog.showDialog();
    }
    public final void showMaxPhotosToast() {
        // The value 8 filled into the message matches the photo cap used in choosePhoto,
        // clickPostStatus and the multi-pick handling.
        Toast.makeText(this, getString(R.string.i7, 8), Toast.LENGTH_SHORT).show();
    }


    @OnClick(R.id.layout_add_photo)
    public void choosePhoto() {
        // The click is ignored while DateTimeUtils.isWithinTapGuard holds for lastClickTime. The
        // time is recorded only for clicks that get past this check.
        if (DateTimeUtils.isWithinTapGuard(lastClickTime)) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        // The adapter's item count includes existing images as well as new ones. At 8 or more the
        // picker is not opened.
        if (photoAdapter.getItemCount() >= 8) {
            showMaxPhotosToast();
            return;
        }

        Analytics.getInstance().logEvent("EDIT_POST_CHOOSE_PHOTO");
        // Android 10 (Q) and later uses the scoped request, and older versions use the storage
        // request. Results come back through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionHelper.requestScopedPermission(this);
            return;
        } else {
            PermissionHelper.requestStoragePermission(this);
            return;
        }
    }


    @OnClick(R.id.tv_update_newsfeed)
    public void clickPostStatus() {
        AppUtils.hideKeyboard(this);
        // Stops here when the network check fails.
        if (!AppUtils.checkNetworkAndToast(this)) {
            return;
        }
        // Unlike choosePhoto, this check blocks only counts above 8, so a strip with exactly 8
        // items can still be posted.
        if (photoAdapter.getItemCount() > 8) {
            showMaxPhotosToast();
            return;
        }
        // Because the text is trimmed, whitespace-only text counts as empty and is rejected below.
        content = editText.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, getString(R.string.hg), Toast.LENGTH_SHORT).show();
            return;
        }
        // When privacy is 1, the post keeps its setting and the chain starts at once. Any other
        // value opens the dialog preselected with that value, and a choice stores the new privacy
        // and then starts the chain.
        if (newsFeed.privacy == 1) {
            deleteRemovedImages();
        } else {
            privacyDialog = new ChoosePrivacyDialog(this);
            privacyDialog.setInitialChoice(newsFeed.privacy);
            privacyDialog.setText(getString(R.string.by));
            privacyDialog.setListener(permission -> {
                newsFeed.privacy = permission;
                deleteRemovedImages();
            });
            privacyDialog.show(true, false);
        }
    }


    /**
     * Updates the existing news feed post with the current content.
     *
     * Sets the content and posted time, then sends the update request to the server
     * when a signed-in account is available.
     * On success, puts the map snapshot back at the top of the images, notifies other
     * components via EventBus, shows a success message, and finishes the activity.
     * On error, logs the issue and shows an error message.
     */
    public final void updateNewsFeed() {
        // Content and time are written before the account check, so they stay on the object even
        // if no request is sent.
        newsFeed.content = content;
        newsFeed.postedTime = System.currentTimeMillis();

        // Without an account id the chain ends here: the loading view is hidden so back works
        // again, and the error message is shown.
        if (googleAccount == null || TextUtils.isEmpty(googleAccount.getId())) {
            viewLoading.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.m1), Toast.LENGTH_SHORT).show();
            return;
        }

        // The request carries the access key, the session signature, the account id, the post id
        // and the whole edited post.
        ApiServiceFactory.getService().updateFeed(CipherClient.access_key(), userSession.getSignatureApi(), googleAccount.getId(), newsFeed.id, newsFeed)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<Integer>() {

                    @Override
                    public void onSuccess(Integer response) {
                        // This reverses the removal in initViews, so listeners to FeedChangedEvent
                        // see the map snapshot as the first image again.
                        newsFeed.images.add(0, newsFeed.viewMap);
                        EventBus.getDefault().post(new FeedChangedEvent(1, newsFeed));
                        Toast.makeText(getApplicationContext(), getString(R.string.m4), Toast.LENGTH_SHORT).show();
                        viewLoading.setVisibility(View.GONE);
                        finish();
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        Logger2.error("=== update error " + error.getMessage());
                        viewLoading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getString(R.string.m1), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }

    /**
     * Uploads new images to the server and updates the news feed post.
     *
     * Gets the list of newly added images from the photo adapter.
     * If no new images, directly updates the post content.
     * Otherwise, uploads the images and adds each returned image to the newsFeed before updating.
     */
    public final void uploadImagesThenPost() {
        // Example: images [a, b] plus u1 from an earlier run gives [a, b, u1]. u1 is removed here
        // and uploaded again below.
        if (newsFeed.images != null) {
            newsFeed.images.removeAll(uploadedUrls);
        }
        uploadedUrls.clear();
        // Only images added in this session are uploaded. Existing URLs stay in newsFeed.images as
        // they are.
        List<String> imageList = photoAdapter.getNewImages();
        if (imageList.isEmpty()) {
            updateNewsFeed();
        } else {
            disposables.add(uploader.uploadImages(this, newsFeed.id, imageList).compose(RxSchedulers.applySchedulers()).subscribeWith(new DisposableObserver<ResponseBody>() {

                @Override
                public void onNext(ResponseBody image) {
                    try {
                        // Each response body is read as the new image's URL. If reading one body
                        // throws IOException, only that image is skipped and the others are still
                        // added.
                        String url = image.string().trim();
                        if (newsFeed.images == null) {
                            newsFeed.images = new ArrayList<>();
                        }
                        newsFeed.images.add(url);
                        uploadedUrls.add(url);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {
                    // The update is sent only after every upload has finished. On error it is
                    // never sent; the loading view is hidden and a message is shown.
                    updateNewsFeed();
                }

                @Override
                public void onError(Throwable error) {
                    error.printStackTrace();
                    Logger2.error("=== upload error " + error.getMessage());
                    viewLoading.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getString(R.string.m1), Toast.LENGTH_SHORT).show();
                }

            }));
        }
    }

    /**
     * Uses rvSlide, so the views must already be bound when this runs. The compressor writes to a
     * "compressor" folder under the external cache directory.
     */
    public final void init() {
        avatarDialog = new DialogBottomAvatar(this, getSupportFragmentManager(), true);
        imageHandler = new AvatarCropper(this);
        slideAdapterHelper = new FeedAdapter(this, 0);
        slideAdapterHelper.setup(new ArrayList<>(), rvSlide);
        ImageCompressor.init(this, new File(getExternalCacheDir() + "/compressor"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop error shows its message here, before the check for RESULT_OK below.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, getString(R.string.av), Toast.LENGTH_SHORT).show();
        }
        // Apart from a crop error, results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    // Returns early when the crop result has no output Uri.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri == null) {
                        return;
                    }
                    rvSlide.setVisibility(View.VISIBLE);
                    // The capture file held by the dialog is deleted once the crop succeeds.
                    avatarDialog.deleteCaptureImg();
                    // The cropped Uri is passed through a stream on the io pool before being
                    // added. The subscription is tracked so it is disposed with the screen.
                    Disposable disposable = Maybe.<Uri>create(emitter -> {
                                if (!emitter.isDisposed()) {
                                    emitter.onSuccess(resultUri);
                                    emitter.onComplete();
                                }
                            }
                            ).compose(RxSchedulers.applyMaybe())
                            .subscribe(uri -> photoAdapter.addPhoto(uri), Throwable::printStackTrace);
                    disposables.add(disposable);
                    break;
                case UCrop.RESULT_ERROR:
                    Toast.makeText(this, getString(R.string.av), Toast.LENGTH_SHORT).show();
                    break;
                case DialogBottomAvatar.REQUEST_TAKE_PHOTO:
                    // photo taken with the camera
                    Uri imageUri = avatarDialog.galleryAddPic();
                    if (imageUri != null) {
                        // The cropped image comes back to this method with UCrop.REQUEST_CROP.
                        imageHandler.cropAvatar(imageUri);
                    }
                    break;
                case DialogBottomAvatar.REQUEST_GET_SINGLE_FILE:
                    // single image picked
                    Uri uri = data.getData();
                    if (uri != null) {
                        imageHandler.cropAvatar(uri);
                    }
                    break;
                case DialogBottomAvatar.REQUEST_GET_MULTIPLE_FILE:
                    // one or more images picked
                    if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                        List<Uri> urlList = new ArrayList<>();
                        int countUri = data.getClipData().getItemCount();
                        // Example: 5 items in the adapter and 6 picked gives 3 free slots, so the
                        // message is shown and only the first 3 are kept. With 8 or more items the
                        // count is 0 or less, the loop adds nothing, and addPickedImages returns
                        // early.
                        int remainingSlots = 8 - photoAdapter.getItemCount();
                        if (countUri > remainingSlots) {
                            showMaxPhotosToast();
                            countUri = remainingSlots;
                        }
                        for (int i = 0; i < countUri; i++) {
                            try {
                                // A clip item that throws is skipped, and the loop moves on to the
                                // next one.
                                urlList.add(data.getClipData().getItemAt(i).getUri());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        addPickedImages(urlList);
                    } else if (data.getData() != null) {
                        Uri imageUrl = data.getData();
                        if (imageUrl != null) {
                            imageHandler.cropAvatar(imageUrl);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the viewer reports the press as handled, for example by closing an open image, the
        // screen stays.
        if (slideAdapterHelper.handleBackPressed()) {
            return;
        }

        // While the post chain is running the back button does nothing, so the screen cannot close
        // before the chain ends.
        if (viewLoading != null && viewLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.userSession = AppPreferences.getInstance(this);
        // This can be null. The null case is only checked when the update is sent.
        this.googleAccount = GoogleSignIn.getLastSignedInAccount(this);
        newsFeed = (NewsFeedInfo) getIntent().getSerializableExtra("data_newsfeed");
        uploader = new AvatarPartBuilder(this);

        // Without the extra the screen closes before init runs, so no adapters or dialogs are
        // created.
        if (newsFeed == null) {
            finish();
            return;
        }
        init();
        initViews();
        Analytics.getInstance().logEvent("EDIT_POST_OPEN");
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            disposables.dispose();
        }
        // Closes an open privacy dialog so it does not outlive the activity.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PermissionHelper decides from the result codes what happens next.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public final void addPickedImages(List<Uri> uris) {
        // An empty list, for example when no slots are left, does nothing and leaves the strip as
        // it is.
        if (uris.isEmpty()) return;
        Observable.create(new ObservableOnSubscribe<List<String>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<String>> emitter) {
                        // Uris are turned into strings on the io pool. A Uri that throws is
                        // skipped, and the rest are still added.
                        List<String> list = new ArrayList<>();
                        for (Uri uri : uris) {
                            try {
                                list.add(uri.toString());
                            } catch (Exception error) {
                                error.printStackTrace();
                            }
                        }
                        emitter.onNext(list);
                        emitter.onComplete();
                    }
                }
        ).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<List<String>>() {
            @Override
            public void onNext(List<String> list) {
                // The converted strings are passed to the adapter with setImages on the scheduler
                // chosen by RxSchedulers.applySchedulers.
                photoAdapter.setImages(list);
            }

            @Override
            public void onComplete() {
                // The strip is shown only after the list has been delivered.
                rvSlide.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable error) {
                Toast.makeText(NewsFeedEditActivity.this, getString(R.string.av), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

        });
    }

}

/*
 * Presents a feed of posts, with their comments and reactions, for an Activity. It turns user
 * actions on the list into calls on APINewsFeedService and passes the results back to a
 * NewsFeedView. Requests carry the CipherClient access key, an API signature and the Google
 * account id, run through RxSchedulers.applySingle, and add their Disposable to one
 * CompositeDisposable, which reset clears and onDestroy disposes. Actions on a single post store
 * it in currentFeed and its row index in position. updateCurrentFeed then redraws that row, so
 * both fields must be set before a count changes. Post paging (10 per page) and comment paging (30
 * per page) use -1 to mark the end.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.dialog.DialogConfirmGreen;
import com.norbefen.stepcounter.tracker.dialog.SignInDialog;
import com.norbefen.stepcounter.tracker.newsfeed.NewsFeedEditActivity;
import com.norbefen.stepcounter.tracker.newsfeed.ReactionDetailActivity;
import com.norbefen.stepcounter.tracker.newsfeed.detail.ExerciseDetailActivity;
import com.norbefen.stepcounter.tracker.newsfeed.dialog.ChoosePrivacyDialog;
import com.norbefen.stepcounter.tracker.newsfeed.model.CommentInfoNew;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.newsfeed.model.ReactionModel;
import com.norbefen.stepcounter.tracker.retrofit.engine.APINewsFeedService;
import com.norbefen.stepcounter.tracker.retrofit.model.BaseUserInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.idik.lib.cipher.so.CipherClient;
import org.greenrobot.eventbus.EventBus;

public class NewsFeedPresenter2 extends BasePresenter<Activity> implements NewsFeedActionListener {

    /**
     * Target of every result and redraw; most callbacks use it without a null check, so it must
     * outlive pending requests until onDestroy disposes them.
     */
    public NewsFeedView view;
    public CommentManager commentManager;
    public AppPreferences userManager;
    public final APINewsFeedService feedService;
    public final EventBus eventBus;
    public SignInDialog signInDialog;
    public ChoosePrivacyDialog privacyDialog;
    public DialogConfirmGreen deleteDialog;
    /**
     * Post that the last single-post action worked on; the comment and reaction methods change its
     * counts and pass it to updateCurrentFeed.
     */
    public NewsFeedInfo currentFeed;
    public int soundPositive;
    public int soundNegative;
    public SoundPool soundPool;
    /**
     * Id of the post whose comments loadComments fetches; set by onCommentsClick.
     */
    public String postId;
    /**
     * Adapter row of the post being acted on, shared by many actions; updateCurrentFeed and the
     * delete callback redraw or remove this row, so it has to match currentFeed.
     */
    public int position;
    public GoogleSignInAccount account;
    /**
     * Set from outside through setRefreshing; onFeedsLoaded and markNoMoreFeeds pass it on to tell
     * the view whether to replace or append.
     */
    public boolean refreshing = false;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Next post page to request, or -1 once a short page or an error ends paging; reset puts it
     * back to 0.
     */
    public int feedPage = 0;
    /**
     * Next comment page, with the same -1 end marker as feedPage.
     */
    public int commentPage = 0;
    /**
     * Time of the last accepted tap on a post's exercise detail, used as a double-tap guard.
     */
    public long lastClickTime = 0;

    /**
     * Loads the two sounds at construction, so playSound can be used as soon as the presenter
     * exists.
     */
    public NewsFeedPresenter2(Activity mContext, NewsFeedView mView) {
        super(mContext);
        view = mView;
        commentManager = new CommentManager();
        userManager = AppPreferences.getInstance(mContext);
        feedService = ApiServiceFactory.getNewsFeedService();
        eventBus = EventBus.getDefault();
        initSoundPool();
    }

    /**
     * With refresh false paging restarts at page 0, and with refresh true the current commentPage
     * is requested. Page size 30: a full page of 30 moves to the next page, and for example 12
     * results set -1, so isCommentsEnd turns true.
     */
    public void loadComments(final boolean refresh) {
        if (isSignedOut(true)) return;
        if (!refresh) commentPage = 0;
        feedService.getListComments(CipherClient.access_key(), userManager.getSignatureApi(), getUserId(), postId, commentPage, 30)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<List<CommentInfoNew>>() {
                    @Override
                    public void onSuccess(List<CommentInfoNew> commentInfos) {
                        commentPage = commentInfos.size() >= 30 ? commentPage + 1 : -1;
                        view.onCommentsLoaded(commentInfos, refresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load also ends paging, so no further page is requested until a
                        // call with refresh false resets it.
                        commentPage = -1;
                        view.showCommentsError(refresh);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }

    /**
     * Adds a comment to currentFeed; onCommentsClick must have set currentFeed and position first.
     * The empty check runs after trim, so text of only spaces shows a toast and sends nothing.
     */
    public void postComment(String text) {
        if (isSignedOut(true)) return;
        // The negative sound plays before validation, so it also sounds for empty text or when
        // offline.
        playSound(false);
        final String contentComment = text.trim();
        if (TextUtils.isEmpty(contentComment)) {
            Toast.makeText(context, context.getString(R.string.hg),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppUtils.checkNetworkAndToast(context)) return;
        // The count is raised and the row redrawn before the request is sent. The error path lowers
        // it again and shows a toast.
        currentFeed.comments++;
        updateCurrentFeed(currentFeed);
        // Only id, post, text and time are sent; the author's name, gender and avatar are filled
        // from the stored profile after the server returns the new id.
        final String userId = getUserId();
        final CommentInfoNew commentInfo = new CommentInfoNew();
        commentInfo.userId = userId;
        commentInfo.postId = currentFeed.id;
        commentInfo.content = contentComment;
        commentInfo.time = System.currentTimeMillis();
        feedService.insertComment(CipherClient.access_key(), userManager.getSignatureApi(), userId, commentInfo)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSuccess(String commentId) {
                        BaseUserInfo baseUser = userManager.getMyInfo();
                        commentInfo.id = commentId;
                        commentInfo.userName = baseUser.name;
                        // A missing gender is stored as 0.
                        commentInfo.userGender = baseUser.gender == null ? 0 : baseUser.gender;
                        commentInfo.userAvatar = baseUser.avatar;
                        view.onCommentAdded(commentInfo);
                        // The view gets the full comment first, then CommentManager is told about
                        // the post.
                        commentManager.onCommentAdded(context, currentFeed);
                    }

                    @Override
                    public void onError(Throwable e) {
                        currentFeed.comments--;
                        updateCurrentFeed(currentFeed);
                        Toast.makeText(context, context.getString(R.string.av), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }

    /**
     * The count drops and the row is redrawn before the request; the error path raises it again.
     * The comment's row is removed only once the server confirms.
     */
    public void deleteComment(CommentInfoNew commentInfo, final int positon) {
        currentFeed.comments--;
        updateCurrentFeed(currentFeed);
        feedService.deleteComment(CipherClient.access_key(), userManager.getSignatureApi(), getUserId(), commentInfo.id)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer deleteCount) {
                        view.removeComment(positon);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        currentFeed.comments++;
                        updateCurrentFeed(currentFeed);
                        Toast.makeText(context, context.getString(R.string.av), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }

    /**
     * Resends the current like state of currentFeed at the stored position by going through
     * toggleLike, so it adds or removes the user's reaction.
     */
    public void refreshCurrentFeed() {
        toggleLike(currentFeed, position);
    }

    @Override
    public void onDestroy() {
        // Order: stop events, cancel pending requests so no callback reaches the view, close any
        // open dialog, free the sound pool, then run the base teardown.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        disposables.dispose();
        disposeSafely(signInDialog);
        disposeSafely(privacyDialog);
        disposeSafely(deleteDialog);
        if (soundPool != null) {
            soundPool.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAccount();
    }

    /**
     * Uses SoundPool.Builder with sonification attributes from API 21 and the older constructor
     * (up to 5 streams, system stream) before that. If construction or loading throws
     * IllegalArgumentException, soundPool may stay null; playSound catches the resulting
     * exception.
     */
    public final void initSoundPool() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                soundPool = new SoundPool.Builder()
                        .setAudioAttributes(audioAttributes)
                        .build();
            } else {
                soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
            }
            // The ids that load returns are what playSound later plays; the ids stay 0 if loading
            // never runs.
            soundPositive = soundPool.load(context, R.raw.ae, 1);
            soundNegative = soundPool.load(context, R.raw.ac, 1);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * clear, unlike dispose, cancels pending requests but leaves the container usable, so later
     * loads can still add their Disposables; both pages go back to the first.
     */
    public void reset() {
        disposables.clear();
        refreshing = false;
        feedPage = 0;
        commentPage = 0;
    }

    /**
     * Loads the signed-in user's own posts.
     */
    public void reloadFeeds() {
        // isSignedOut(true) shows the sign-in dialog when signed out; in that case only the
        // refresh indicator is updated.
        boolean isAnonymous = isSignedOut(true);
        view.setLoginRequired(isAnonymous);
        if (isAnonymous) {
            view.onDataLoaded(refreshing);
            return;
        }
        loadFeedsByUser(getUserId());
    }

    /**
     * Requests one page of 10 posts by userId at feedPage, as seen by the current user.
     */
    public final void loadFeedsByUser(String userId) {
        feedService.getFeedByUser(CipherClient.access_key(), userManager.getSignatureApi(), getUserId(), userId, feedPage, 10)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<List<NewsFeedInfo>>() {
                    @Override
                    public void onSuccess(List<NewsFeedInfo> newsFeedInfos) {
                        onFeedsLoaded(newsFeedInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        markNoMoreFeeds();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }

    /**
     * Same sign-in gate as reloadFeeds, then loads posts from the accounts the user follows.
     */
    public void refreshFeeds(boolean forceUpdate) {
        boolean isAnonymous = isSignedOut(true);
        view.setLoginRequired(isAnonymous);
        if (isAnonymous) {
            view.onDataLoaded(refreshing);
            return;
        }
        loadFollowingFeeds(getUserId(), forceUpdate);
    }

    /**
     * Uses isSignedOut(false): anonymous users may browse without the sign-in dialog, and they
     * stop here only while a refresh is running.
     */
    public void loadFeeds(final boolean refresh, boolean forceUpdate) {
        boolean isAnonymous = isSignedOut(false);
        view.setLoginRequired(isAnonymous);
        // An anonymous user who is not refreshing falls through and still loads, and the worldwide
        // load then sends an empty signature.
        if (isAnonymous && refreshing) {
            view.onDataLoaded(true);
            return;
        }
        if (refresh) {
            loadWorldwideFeeds(forceUpdate, isAnonymous);
        } else {
            // Any load other than a refresh reads the country from the stored profile.
            String country = userManager.getProfile().country;
            loadFeedsByCountry(country, forceUpdate);
        }
    }

    public final void loadFollowingFeeds(String userId, boolean forceUpdate) {
        feedService.getFeedFollowing(CipherClient.access_key(), userManager.getSignatureApi(), getUserId(), userId, feedPage, 10, forceUpdate)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<List<NewsFeedInfo>>() {
                    @Override
                    public void onSuccess(List<NewsFeedInfo> newsFeedInfos) {
                        onFeedsLoaded(newsFeedInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        markNoMoreFeeds();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }

    /**
     * Sends the installed versionCode with the request, or 100 when the package lookup fails.
     */
    public final void loadFeedsByCountry(String countryCode, boolean forceUpdate) {
        int appVersion;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersion = 100;
        }
        feedService.getFeedByCountry(CipherClient.access_key(), userManager.getSignatureApi(), getUserId(), countryCode, feedPage, 10,
                forceUpdate, appVersion)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<List<NewsFeedInfo>>() {
                    @Override
                    public void onSuccess(List<NewsFeedInfo> newsFeedInfos) {
                        onFeedsLoaded(newsFeedInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        markNoMoreFeeds();
                        e.printStackTrace();
                        Logger2.log("=== load newsfeed onError " + e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }

    public final void loadWorldwideFeeds(boolean forceUpdate, boolean isAnonymous) {
        // An anonymous caller sends an empty signature instead of the stored one.
        String signature = !isAnonymous ? userManager.getSignatureApi() : "";
        int appVersion;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersion = 100;
        }
        feedService.getFeedWorldWide(CipherClient.access_key(), signature, getUserId(), feedPage, 10, forceUpdate, appVersion)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<List<NewsFeedInfo>>() {
                    @Override
                    public void onSuccess(List<NewsFeedInfo> newsFeedInfos) {
                        onFeedsLoaded(newsFeedInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        markNoMoreFeeds();
                        Logger2.log("=== load newsfeed onError " + e.getMessage());

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }

    /**
     * Shared success path for all four post loads. Page size 10: 10 posts move feedPage to the
     * next page, and for example 4 posts set it to -1.
     */
    public final void onFeedsLoaded(List<NewsFeedInfo> newsFeedInfos) {
        feedPage = newsFeedInfos.size() >= 10 ? feedPage + 1 : -1;
        // the map snapshot is shown as the first image of a post
        for (NewsFeedInfo newsFeedInfo : newsFeedInfos) {
            // Adds the map snapshot URL in front of the images, only when both exist;
            // updateFeedPrivacy strips it out again before a post is sent back.
            if (!TextUtils.isEmpty(newsFeedInfo.viewMap) && newsFeedInfo.images != null) {
                newsFeedInfo.images.add(0, newsFeedInfo.viewMap);
            }
        }
        // An empty refresh result clears the list and returns without calling view.onFeedsLoaded.
        if (refreshing && newsFeedInfos.isEmpty()) {
            if (view.getAdapter() != null)
                view.getAdapter().clear();
            return;
        }
        view.onFeedsLoaded(newsFeedInfos, refreshing);
    }

    /**
     * Error path for the post loads: ends paging and tells the view loading finished.
     */
    public final void markNoMoreFeeds() {
        feedPage = -1;
        view.onDataLoaded(refreshing);
    }

    /**
     * Plays once at full volume on both channels, priority 1, no loop, normal rate; any failure,
     * including a null pool, is only logged.
     */
    public final void playSound(boolean isPositive) {
        try {
            soundPool.play(isPositive ? soundPositive : soundNegative, 1.0f, 1.0f, 1, 0, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openEditFeed(NewsFeedInfo info, int position) {
        // Offline, only a toast is shown and position is left unchanged.
        if (!AppUtils.checkNetworkAndToast(context)) return;
        this.position = position;
        Intent intent = new Intent(context, NewsFeedEditActivity.class);
        intent.putExtra("data_newsfeed", info);
        context.startActivity(intent);
        ActivityTransition.animateEnter(context);
    }

    /**
     * Stores the post, then opens the reaction list only if it has at least one reaction.
     */
    @Override
    public void onReactionCountClick(NewsFeedInfo feedInfo) {
        if (isSignedOut(true)) return;
        currentFeed = feedInfo;
        openReactionDetail();
    }

    /**
     * Picker result. Passing notify true to updateReactionCount raises the count only when the
     * user had no reaction, so changing type keeps the total.
     */
    @Override
    public void onReactionChanged(NewsFeedInfo feedInfo, int position, int reactionType) {
        if (isSignedOut(true)) return;
        this.position = position;
        currentFeed = feedInfo;
        updateReactionCount(feedInfo, reactionType, true);
    }

    /**
     * The chosen value is written into feedInfo before sending, so the list keeps the new privacy
     * even if the request fails.
     */
    @Override
    public void showPrivacyDialog(NewsFeedInfo feedInfo, int position) {
        Logger2.log("click edit privacy");
        if (!AppUtils.checkNetworkAndToast(context)) return;
        this.position = position;
        privacyDialog = new ChoosePrivacyDialog(context);
        privacyDialog.setInitialChoice(feedInfo.privacy);
        privacyDialog.setText(context.getString(R.string.by));
        privacyDialog.setListener(integer -> {
            feedInfo.privacy = integer;
            updateFeedPrivacy(feedInfo);
        });
        privacyDialog.show(true, false);
    }

    /**
     * Does nothing when offline, for a null post or for a post without an id.
     */
    public final void updateFeedPrivacy(NewsFeedInfo feedInfo) {
        if (!AppUtils.isConnected(context) || feedInfo == null || TextUtils.isEmpty(feedInfo.id)) return;
        String viewMap = feedInfo.viewMap;
        List<String> images = feedInfo.images;
        // the map snapshot is not sent as an image; the original list is restored afterwards
        List<String> uniqueImages = images == null ? null : new ArrayList<>();
        // Drops every image equal to viewMap, ignoring case; for example [map, a, b] with viewMap
        // "MAP" sends [a, b]. A null image list stays null.
        if (images != null) for (String imageUrl : images) {
            if (viewMap != null && viewMap.equalsIgnoreCase(imageUrl)) continue;
            uniqueImages.add(imageUrl);
        }
        // The trimmed list is only on feedInfo during the request; both callbacks put the full
        // list back and post the same FeedChangedEvent, so listeners refresh whether or not the
        // server accepted it.
        feedInfo.images = uniqueImages;
        feedService.updateFeed(CipherClient.access_key(), userManager.getSignatureApi(), getUserId(), feedInfo.id, feedInfo)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer status) {
                        feedInfo.images = images;
                        eventBus.post(new FeedChangedEvent(1, feedInfo));
                    }

                    @Override
                    public void onError(Throwable e) {
                        feedInfo.images = images;
                        eventBus.post(new FeedChangedEvent(1, feedInfo));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }

    @Override
    public void confirmDeleteFeed(NewsFeedInfo info, int position) {
        // The request runs only when the user confirms. Cancel does nothing, and a signed-out user
        // or a missing view on confirm also sends nothing, without a prompt.
        deleteDialog = new DialogConfirmGreen(context, new DialogConfirmGreen.ConfirmListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSave() {
                // The row is removed and the post id cleared from ExerciseRepository once the
                // server confirms the delete; a failed request shows a toast.
                if (!AppUtils.checkNetworkAndToast(context)) return;
                if (!isSignedOut(false) && view != null) {
                    feedService.deleteFeed(CipherClient.access_key(), userManager.getSignatureApi(),
                            getUserId(), info.id)
                            .compose(RxSchedulers.applySingle())
                            .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {
                                    disposables.add(disposable);
                                }

                                @Override
                                public void onSuccess(Integer deleted) {
                                    // Removes the row at the position captured when the dialog was
                                    // built, then shows the empty view once the adapter has no
                                    // items left.
                                    view.getAdapter().removeItem(position);
                                    boolean isEmpty = view.getAdapter().getItemCount() <= 0;
                                    if (isEmpty) {
                                        view.showEmptyView(true);
                                    }
                                    ExerciseRepository.getInstance(context).clearPostId(info.id);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(context, context.getString(R.string.av), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });
        // Texts are set after the dialog is built and before it is shown.
        String title = context.getString(R.string.f9);
        String desc = context.getString(R.string.bb);
        String confirm = context.getString(R.string.ft);
        deleteDialog.setTexts(title, desc, confirm);
        deleteDialog.show(true, false);
    }

    /**
     * Taps that DateTimeUtils.isWithinTapGuard counts as too soon after the last accepted one are
     * ignored; an accepted tap records its time, posts FeedChangedEvent(3) and opens the detail
     * screen with the post.
     */
    @Override
    public void openExerciseDetail(NewsFeedInfo feedInfo, int position) {
        if (isSignedOut(true)) return;
        if (DateTimeUtils.isWithinTapGuard(lastClickTime)) return;
        lastClickTime = System.currentTimeMillis();
        this.position = position;
        eventBus.post(new FeedChangedEvent(3));
        Intent intent = new Intent(context, ExerciseDetailActivity.class);
        intent.putExtra("data_newsfeed", feedInfo);
        context.startActivity(intent);
        ActivityTransition.animateEnter(context);
    }

    /**
     * A null or negative myReaction counts as no reaction, and the tap adds reaction type 0.
     * Otherwise the reaction is removed locally at once and then deleted on the server.
     */
    @Override
    public void toggleLike(NewsFeedInfo newsFeedInfo, int position) {
        if (isSignedOut(true) || !AppUtils.checkNetworkAndToast(context)) return;
        this.position = position;
        currentFeed = newsFeedInfo;
        if (newsFeedInfo.myReaction == null || newsFeedInfo.myReaction < 0) {
            updateReactionCount(currentFeed, 0, false);
        } else {
            removeReaction(currentFeed);
            deleteReaction(currentFeed);
        }
    }

    /**
     * The dialog is created once and reused on later prompts; onDestroy dismisses it if it is
     * still showing.
     */
    public final void showSignInDialog() {
        if (signInDialog == null) {
            signInDialog = new SignInDialog(context);
            signInDialog.setTitleVisible(true);
        }
        signInDialog.show(true, false);
    }

    /**
     * The picker's hide and show callbacks unlock and lock touch on the view.
     */
    @Override
    public void onReactionPickerHidden() {
        view.setTouchLocked(false);
    }

    /**
     * Skips a null post or a signed-out user; a null myReaction is passed to the view as -1.
     */
    public final void refreshReactionView(NewsFeedInfo feed) {
        String userId = getUserId();
        if (feed == null || TextUtils.isEmpty(userId)) return;
        int myReaction = feed.myReaction == null ? -1 : feed.myReaction;
        view.updateReaction(feed, myReaction);
    }

    @Override
    public void onReactionPickerShown() {
        view.setTouchLocked(true);
    }

    /**
     * Passes the clicked image list, selected index and source views straight to the view.
     */
    @Override
    public void showImages(List<String> images, int selected, RecyclerView rv, View view) {
        this.view.onPhotoClicked(images, selected, rv, view);
    }

    /**
     * Opens the comments of a post: sets postId, position and currentFeed, which the comment
     * methods rely on. A post without an author id is ignored.
     */
    @Override
    public void onCommentsClick(NewsFeedInfo feedInfo, int position) {
        if (isSignedOut(true)) return;
        if (feedInfo == null || TextUtils.isEmpty(feedInfo.userId)) return;
        postId = feedInfo.id;
        this.position = position;
        currentFeed = feedInfo;
        view.onFeedClicked(feedInfo, position);
        // The view is told whether the current user wrote the post.
        view.setOwner(feedInfo.userId.equals(getUserId()));
        // false restarts comment paging at page 0.
        loadComments(false);
        refreshReactionView(feedInfo);
    }

    public void openReactionDetail() {
        // Opens nothing for a null post, a null count or a count below 1; the network check runs
        // only after those pass.
        if (currentFeed != null && currentFeed.reactions != null && currentFeed.reactions >= 1) {
            if (!AppUtils.checkNetworkAndToast(context)) return;
            Intent intent = new Intent(context, ReactionDetailActivity.class);
            intent.putExtra("data_post_id", currentFeed.id);
            context.startActivity(intent);
        }
    }

    /**
     * Stores the post as currentFeed and redraws it at the stored position, so position must
     * already point at this post's row.
     */
    public void updateCurrentFeed(NewsFeedInfo feedInfo) {
        if (feedInfo == null) return;
        currentFeed = feedInfo;
        view.getAdapter().updateItem(feedInfo, position);
        refreshReactionView(feedInfo);
    }

    /**
     * myReaction null means the server has no reaction yet and insertReaction is used. Any other
     * value, including -1 left by removeReaction, goes to updateReaction. Errors in both paths are
     * ignored, and local counts are not rolled back.
     */
    public void reactToFeed(NewsFeedInfo feedInfo, int reactionType) {
        if (isSignedOut(true)) return;
        if (feedInfo == null) return;
        if (!AppUtils.checkNetworkAndToast(context)) return;
        // The sound plays once all three checks pass.
        playSound(true);
        final String userId = getUserId();
        ReactionModel reaction = new ReactionModel();
        reaction.postId = feedInfo.id;
        reaction.userId = userId;
        reaction.type = reactionType;
        if (feedInfo.myReaction == null) {
            // Set before the request, so a second tap during the insert goes to the update path.
            feedInfo.myReaction = reactionType;
            feedService.insertReaction(CipherClient.access_key(), userManager.getSignatureApi(), userId, reaction)
                    .compose(RxSchedulers.applySingle())
                    .subscribe(new SingleObserver<String>() {
                                   @Override
                                   public void onSuccess(String reactionId) {
                                       feedInfo.myReaction = reactionType;
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                   }

                                   @Override
                                   public void onSubscribe(Disposable disposable) {
                                       disposables.add(disposable);
                                   }
                               }
                    );

        } else {
            // Sends the new type for an existing reaction.
            feedService.updateReaction(CipherClient.access_key(), userManager.getSignatureApi(), userId, feedInfo.id, reaction)
                    .compose(RxSchedulers.applySingle())
                    .subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSuccess(Integer deleteCount) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            disposables.add(disposable);
                        }
                    });
        }
    }

    /**
     * Gives up without a message when signed out (the sign-in dialog is shown), offline, or with
     * no user id.
     */
    public void deleteReaction(final NewsFeedInfo feedInfo) {
        String userId = getUserId();
        if (isSignedOut(true) || !AppUtils.isConnected(context) || TextUtils.isEmpty(userId)) return;
        feedService.deleteReaction(CipherClient.access_key(), userManager.getSignatureApi(), userId, feedInfo.id)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer deleteCount) {
                        Logger2.log("delete reaction success");
                        // Reset to null rather than -1, so the next reaction from this user is
                        // inserted again.
                        feedInfo.myReaction = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }

    /**
     * With notify true the count rises only when the user had no reaction; for example 4 reactions
     * and myReaction null give 5, while myReaction 2 keeps 4. With notify false a null or
     * non-positive count on currentFeed becomes 1, otherwise feedInfo's count plus 1, so 4 gives
     * 5.
     */
    public final void updateReactionCount(NewsFeedInfo feedInfo, int reactionType, boolean notify) {
        if (notify) {
            if (feedInfo.myReaction == null || feedInfo.myReaction < 0) {
                currentFeed.reactions = feedInfo.reactions == null ? 1 : feedInfo.reactions + 1;
            }
        } else {
            currentFeed.reactions = currentFeed.reactions == null || currentFeed.reactions <= 0 ? 1 : feedInfo.reactions + 1;
        }
        // reactToFeed must run before myReaction is overwritten, because it reads the old value to
        // choose between inserting and updating.
        reactToFeed(currentFeed, reactionType);
        currentFeed.myReaction = reactionType;
        updateCurrentFeed(currentFeed);
    }

    /**
     * Reads the count from the argument but writes to currentFeed; toggleLike passes currentFeed, so
     * both are the same object. With a null count nothing changes, not even myReaction.
     */
    public final void removeReaction(NewsFeedInfo newsFeedInfo) {
        Integer reactionCount = newsFeedInfo.reactions;
        if (reactionCount == null) return;
        currentFeed.reactions = reactionCount - 1;
        currentFeed.myReaction = -1;
        updateCurrentFeed(currentFeed);
    }

    /**
     * -1 once there are no more post pages.
     */
    public int getFeedPage() {
        return feedPage;
    }

    /**
     * True after a short page or a failed load set feedPage to -1.
     */
    public boolean isFeedEnd() {
        return feedPage == -1;
    }

    /**
     * True after a short or failed comment load set commentPage to -1.
     */
    public boolean isCommentsEnd() {
        return commentPage == -1;
    }

    /**
     * Runs on every resume, so a sign-in or sign-out made on another screen reaches this presenter
     * and the adapter.
     */
    public void refreshAccount() {
        account = GoogleSignIn.getLastSignedInAccount(context);
        view.getAdapter().setAccount(account);
    }

    /**
     * Returns true when the user is NOT signed in, meaning no account or an empty id. With
     * promptSignIn it shows the sign-in dialog.
     */
    public boolean isSignedOut(boolean promptSignIn) {
        // The account is checked before getUserId, which may reload it from GoogleSignIn.
        boolean signedOut = account == null || TextUtils.isEmpty(getUserId());
        if (signedOut && promptSignIn) {
            showSignInDialog();
        }
        return signedOut;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Reloads the last signed-in account when the cached one or its id is missing. Returns an
     * empty string rather than null when there is still no id, so callers test with
     * TextUtils.isEmpty.
     */
    public String getUserId() {
        if (account == null || account.getId() == null) {
            account = GoogleSignIn.getLastSignedInAccount(context);
        }
        return account != null && account.getId() != null ? account.getId() : "";
    }

    /**
     * Dismisses only a dialog that exists and is showing; null is ignored.
     */
    public void disposeSafely(BaseDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}

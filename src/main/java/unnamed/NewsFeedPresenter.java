/*
 * Presents a user's news feed posts, their comments and reactions on an Android screen, turning
 * view callbacks into news feed service requests and pushing results back to NewsFeedView. Many
 * actions first call ensureSignedIn, which returns true when there is no Google account id and can
 * open the sign-in dialog. onStart and a successful onSignInResult both run onSignedIn, which
 * creates feedAdapter and loads feeds. Reaction and comment counts change locally around the
 * requests, and onFeedChanged redraws the row at the stored position. Requests are tracked in
 * disposables, paging uses feedPage and commentPage with -1 as the end marker, and the type-1
 * FeedChangedEvent that saveFeed posts comes back through onMessageEvent into onFeedChanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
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
import com.norbefen.stepcounter.tracker.retrofit.model.BaseUserInfo;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.ThreadMode;

public class NewsFeedPresenter extends BasePresenter<Activity> implements NewsFeedActionListener, CommentView {
    public NewsFeedView view;
    public AccountPrefs userRepository;
    /**
     * The post the last action targeted; the reaction, comment and comment-delete handlers read
     * and change its counts, so they rely on an earlier call having set it.
     */
    public NewsFeedInfo currentFeed;
    public GoogleSignInAccount account;
    /**
     * Passed to view.setRefreshEnabled and view.showFeeds; when true, an empty page in appendFeeds
     * shows the empty state instead of an empty list. onSignedIn and resetState set it back to
     * false.
     */
    public boolean loading = false;
    public DisposableSet disposables = new DisposableSet();
    public String currentPostId;
    /**
     * feedPage and commentPage hold the next page to request, or -1 after a short page or an
     * error; position is the list row that onFeedChanged redraws.
     */
    public int feedPage = 0, position, commentPage = 0, soundSuccessId, soundFailId;
    /**
     * Time of the last accepted exercise tap, read by the tap guard in openExercise.
     */
    public long lastClickTime = 0;
    public CommentManager commentManager;
    public FeedAdapter feedAdapter;
    public SoundPool soundPool;
    public SignInDialog signInDialog;
    public ChoosePrivacyDialog privacyDialog;
    public DialogConfirmGreen confirmDialog;

    public NewsFeedPresenter(Activity activity, NewsFeedView view) {
        super(activity);
        this.view = view;
        commentManager = new CommentManager();
        userRepository = AccountPrefs.getInstance(activity);
        // Starts from the last signed-in Google account, which may be null; ensureSignedIn then
        // treats the user as signed out.
        account = GoogleSignIn.getLastSignedInAccount(activity);
        EventBus bus = EventBus.getDefault();
        // Registers this presenter on the default bus unless the activity itself is already
        // registered there; onDestroy unregisters it.
        if (bus != null && !bus.isRegistered(activity))
            bus.register(this);
        // Loads the click sounds up front so playSound can use their ids later.
        initSounds();
    }

    /**
     * Runs on the main thread and only redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchUserInfo(FetchUserInfoEvent event) {
        if (view != null)
            view.refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FeedChangedEvent event) {
        // Only type-1 events, which carry a feed (saveFeed posts them), are handled; the feed
        // becomes currentFeed and its row is redrawn.
        if (event.getType() == 1) {
            NewsFeedInfo newsFeedInfo = event.getFeed();
            if (newsFeedInfo != null) {
                this.currentFeed = newsFeedInfo;
                this.onFeedChanged(newsFeedInfo);
            }
        }
    }

    public void refreshFeeds() {
        // Without an account the refresh indicator stays on, refresh is enabled only while
        // loading, and no sign-in dialog is shown; with one, the view's input text is passed as
        // the user id whose posts load from feedPage.
        boolean b = this.ensureSignedIn(false);
        this.view.setRefreshing(b);
        if (b) {
            this.view.setRefreshEnabled(this.loading);
            return;
        }
        this.loadFeedByUser(this.view.getInputText());
    }

    /**
     * Clears loading, hands the account to the list holder, shows the empty view and creates
     * feedAdapter before fetching, so onImageClick and hasNoFeeds depend on this having run.
     */
    public final void onSignedIn() {
        this.loading = false;
        this.view.getFeedItemHolder().setAccount(this.account);
        this.view.showEmpty();
        this.feedAdapter = new FeedAdapter(activity, 2);
        this.refreshFeeds();
    }

    /**
     * Stops feed paging by setting feedPage to -1, after which hasMoreFeeds returns true.
     */
    public final void markFeedEnd() {
        this.feedPage = -1;
        this.view.setRefreshEnabled(this.loading);
    }

    public boolean hasNoFeeds() {
        // Reports the showing state of the adapter that onImageClick fills with images;
        // feedAdapter must already exist.
        return this.feedAdapter.isShowing();
    }

    /**
     * Drops pending requests and starts both paging counters again from page 0.
     */
    public void resetState() {
        this.disposables.clear();
        this.loading = false;
        this.feedPage = 0;
        this.commentPage = 0;
    }

    public final void showSignInDialog() {
        // One dialog is created on first need and reused afterwards.
        if (this.signInDialog == null) {
            signInDialog = new SignInDialog(activity);
            signInDialog.setTitleVisible(true);
        }
        this.signInDialog.show(true, false);
    }

    public void startGoogleSignIn() {
        // Does nothing offline; checkNetworkAndToast shows its own message. The sign-in intent
        // requests the email and is started for a result with request code 200.
        if (!AppUtils.checkNetworkAndToast(activity))
            return;
        Analytics.getInstance().logEvent("LOG_IN_FROM_USER_FEED");
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        Intent signInIntent = GoogleSignIn.getClient(activity, gso).getSignInIntent();
        activity.startActivityForResult(signInIntent, 200);
    }

    /**
     * z true asks for the next page and appends it, false restarts at page 0; comments are
     * requested for currentPostId, 30 per page.
     */
    public void loadComments(boolean z) {
        if (this.ensureSignedIn(true)) {
            return;
        }
        if (!z) {
            this.commentPage = 0;
        }
        ApiServiceFactory.getNewsFeedService().getListComments(CipherClient.access_key(), userRepository.getSignatureApi(), this.account.getId(), this.currentPostId, this.commentPage, 30).a(RxSchedulers.applySchedulers()).a(new SuccessObserver<List<CommentInfoNew>>() {
            // Example: a page of 30 at commentPage 2 moves it to 3, while a page of 12 sets -1 and
            // ends paging.
            @Override
            public void onSuccess(List<CommentInfoNew> list) {
                // a full page means more comments may follow
                NewsFeedPresenter.this.commentPage = ((list.size() >= 30) ? NewsFeedPresenter.this.commentPage + 1 : -1);
                NewsFeedPresenter.this.view.showComments(list, z);
            }

            @Override
            public void onError(Throwable ex) {
                // Any error ends paging; load-more stays enabled only when this call was itself a
                // load-more.
                NewsFeedPresenter.this.commentPage = -1;
                NewsFeedPresenter.this.view.setLoadMoreEnabled(z);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Tracked so resetState and onDestroy can cancel the request.
                NewsFeedPresenter.this.disposables.add(d);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start re-runs onSignedIn, which rebuilds feedAdapter and reloads feeds.
        this.onSignedIn();
    }

    public void setLoading(boolean b) {
        this.loading = b;
    }

    @Override
    public void onDestroy() {
        EventBus bus = EventBus.getDefault();
        // Unregisters first so no bus event reaches the presenter while its resources are
        // released.
        if (bus != null && bus.isRegistered(this)) {
            bus.unregister(this);
        }
        // Cancels outstanding requests, then dismisses any dialog still showing and releases the
        // sound pool.
        this.disposables.dispose();
        this.disposeSubscription(this.signInDialog);
        this.disposeSubscription(this.privacyDialog);
        this.disposeSubscription(this.confirmDialog);
        if (this.soundPool != null) {
            this.soundPool.release();
        }
        super.onDestroy();
    }

    @Override
    public void openExercise(NewsFeedInfo newsFeedInfo, int pos) {
        // Signed-out taps open the sign-in dialog. Taps are dropped while
        // DateFormatter.isWithinTapGuard(lastClickTime) holds, and only accepted taps move
        // lastClickTime.
        if (this.ensureSignedIn(true) || DateFormatter.isWithinTapGuard(this.lastClickTime)) {
            return;
        }
        this.lastClickTime = System.currentTimeMillis();
        // Stored so a later onFeedChanged redraws this row.
        this.position = pos;
        // Posts a type-3 FeedChangedEvent before opening the detail screen; onMessageEvent here
        // acts only on type 1.
        EventBus.getDefault().post(new FeedChangedEvent(3));
        Intent intent = new Intent(this.activity, ExerciseDetailActivity.class);
        intent.putExtra("data_newsfeed", newsFeedInfo);
        this.activity.startActivity(intent);
        ActivityTransition.animateEnter(this.activity);
    }

    public void toggleReaction(final NewsFeedInfo feedInfo, final int reaction) {
        // A null myReaction means the user has none yet, so the reaction is inserted; any other
        // value, including the -1 left by removeReaction, is sent as an update. Server failures
        // are ignored and leave the local state as the caller set it.
        if (this.ensureSignedIn(true) || feedInfo == null || !AppUtils.checkNetworkAndToast(this.activity))
            return;

        // Plays the sound loaded as soundSuccessId before the request is sent.
        this.playSound(true);
        String id = this.account.getId();
        ReactionModel reactionModel = new ReactionModel();
        reactionModel.postId = feedInfo.id;
        reactionModel.userId = id;
        reactionModel.type = reaction;

        if (feedInfo.myReaction == null) {
            // Set before the request so the reaction shows at once.
            feedInfo.myReaction = reaction;
            ApiServiceFactory.getNewsFeedService()
                    .insertReaction(CipherClient.access_key(), userRepository.getSignatureApi(), id, reactionModel)
                    .a(RxSchedulers.applySchedulers())
                    .a(new SuccessObserver<String>() {
                        @Override
                        public void onSuccess(String s) {
                            feedInfo.myReaction = reaction;
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            disposables.add(disposable);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }
                    });
        } else {
            ApiServiceFactory.getNewsFeedService()
                    .updateReaction(CipherClient.access_key(), userRepository.getSignatureApi(), id, feedInfo.id, reactionModel)
                    .a(RxSchedulers.applySchedulers())
                    .a(new SuccessObserver<Integer>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            disposables.add(disposable);
                        }

                        @Override
                        public void onSuccess(Integer o) {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }
                    });
        }
    }

    public void refreshCurrent() {
        // Repeats toggleLike on currentFeed at the stored position, so it adds a like when there
        // is no reaction and removes the reaction otherwise.
        this.toggleLike(this.currentFeed, this.position);
    }

    public void openReactions() {
        // Opens the reaction list only when currentFeed has at least one reaction; a null count
        // counts as none.
        if (this.currentFeed != null && this.currentFeed.reactions != null && this.currentFeed.reactions >= 1) {
            if (!AppUtils.checkNetworkAndToast(activity))
                return;
            Intent intent = new Intent(this.activity, ReactionDetailActivity.class);
            intent.putExtra("data_post_id", this.currentFeed.id);
            this.activity.startActivity(intent);
        }
    }

    public String getAccountId() {
        // Re-reads the last signed-in account when none is held, which also updates this.account
        // for later ensureSignedIn checks; returns an empty string when there is still no id.
        if (this.account == null || this.account.getId() == null) {
            this.account = GoogleSignIn.getLastSignedInAccount(this.activity);
        }
        String id = "";
        if (this.account != null && this.account.getId() != null) {
            id = this.account.getId();
        }
        return id;
    }

    public int getFeedPage() {
        return this.feedPage;
    }

    public final void initSounds() {
        try {
            // API 21 and later build the pool with sonification audio attributes; older versions
            // use the legacy constructor with at most 5 streams.
            if (Build.VERSION.SDK_INT >= 21) {
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                this.soundPool = new SoundPool.Builder().setAudioAttributes(attributes).build();
            } else {
                this.soundPool = new SoundPool(5, 1, 0);
            }
            this.soundSuccessId = this.soundPool.load(activity, R.raw.ae, 1);
            this.soundFailId = this.soundPool.load(activity, R.raw.ac, 1);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public boolean hasMoreComments() {
        // True once commentPage is -1, after a short page or an error.
        return this.commentPage == -1;
    }

    public boolean hasMoreFeeds() {
        // True once feedPage is -1, after a short page or markFeedEnd.
        return this.feedPage == -1;
    }

    public void deleteReaction2(NewsFeedInfo feedInfo) {
        final String accountId = this.getAccountId();
        // Uses isConnected, so being offline returns silently without a toast; an empty account id
        // also stops the call.
        if (this.ensureSignedIn(true) || !AppUtils.isConnected(this.activity) ||
                TextUtils.isEmpty(accountId))
            return;

        ApiServiceFactory.getNewsFeedService()
                .deleteReaction(CipherClient.access_key(), userRepository.getSignatureApi(), accountId, feedInfo.id)
                .a(RxSchedulers.applySchedulers())
                .a(new SuccessObserver<Integer>() {

                    @Override
                    public void onSuccess(Integer integer) {
                        // Replaces the -1 marker set by removeReaction once the server confirms.
                        feedInfo.myReaction = null;
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    public final void loadFeedByUser(String userId) {
        // Requests 10 posts of userId from feedPage; results go to appendFeeds and any error ends
        // paging through markFeedEnd.
        ApiServiceFactory.getNewsFeedService().getFeedByUser(CipherClient.access_key(), userRepository.getSignatureApi(), this.account.getId(), userId, this.feedPage, 10).a(RxSchedulers.applySchedulers()).a(new SuccessObserver<List<NewsFeedInfo>>() {
            @Override
            public void onSuccess(List<NewsFeedInfo> newsFeedInfos) {
                NewsFeedPresenter.this.appendFeeds(newsFeedInfos);
            }

            @Override
            public void onError(Throwable ex) {
                NewsFeedPresenter.this.markFeedEnd();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                NewsFeedPresenter.this.disposables.add(disposable);
            }
        });
    }

    public final void playSound(boolean left) {
        try {
            // true plays soundSuccessId and false soundFailId, at full volume on both channels,
            // priority 1, no loop and normal rate; any failure is only logged.
            this.soundPool.play(left ? this.soundSuccessId : this.soundFailId, 1.0f, 1.0f, 1, 0, 1.0f);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent event) {
        // Only type 25 is handled, and it scrolls the list to the top.
        if (event.getType() == 25) {
            this.view.scrollToTop();
        }
    }

    @Override
    public void toggleLike(NewsFeedInfo feedInfo, int position) {
        if (this.ensureSignedIn(true) || !AppUtils.checkNetworkAndToast(this.activity))
            return;
        this.position = position;
        this.currentFeed = feedInfo;
        // No reaction (null or a negative marker) adds a type-0 reaction through applyReaction;
        // otherwise the reaction is removed locally first and then deleted on the server.
        if (feedInfo.myReaction == null || feedInfo.myReaction < 0) {
            this.applyReaction(this.currentFeed, 0, false);
        } else {
            this.removeReaction(this.currentFeed);
            this.deleteReaction2(this.currentFeed);
        }
    }

    public final void appendFeeds(List<NewsFeedInfo> newsFeedInfos) {
        // Example: 10 posts at feedPage 1 move it to 2; 7 posts set -1, after which hasMoreFeeds
        // returns true.
        this.feedPage = (newsFeedInfos.size() >= 10 ? this.feedPage + 1 : -1);
        for (NewsFeedInfo feedInfo : newsFeedInfos) {
            // Puts the map image first in the image list of each post that has one; saveFeed
            // strips it again before uploading.
            if (!TextUtils.isEmpty(feedInfo.viewMap) && feedInfo.images != null) {
                feedInfo.images.add(0, feedInfo.viewMap);
            }
        }
        // An empty page while loading is set shows the holder's empty state, if a holder exists;
        // otherwise the posts go to showFeeds with the loading flag.
        if (this.loading && newsFeedInfos.isEmpty()) {
            if (this.view.getFeedItemHolder() != null)
                this.view.getFeedItemHolder().showEmptyState();
        } else {
            this.view.showFeeds(newsFeedInfos, this.loading);
        }
    }

    @Override
    public void stopRefresh() {
        this.view.setLoadingMore(false);
    }

    public final void updateReactionView(NewsFeedInfo newsFeedInfo) {
        String accountId = this.getAccountId();
        // Skipped when the feed is null or no account id can be found.
        if (newsFeedInfo == null || TextUtils.isEmpty(accountId))
            return;
        // -1 tells the view the user has no reaction on this post.
        int i = -1;
        if (newsFeedInfo.myReaction != null) {
            i = newsFeedInfo.myReaction;
        }
        this.view.updateReaction(newsFeedInfo, i);
    }

    @Override
    public void showPrivacy(final NewsFeedInfo info, int position) {
        if (!AppUtils.checkNetworkAndToast(activity))
            return;

        this.position = position;
        // A new dialog each time, preselected with the post's current privacy; picking a value
        // writes it to the post and saves it through saveFeed.
        this.privacyDialog = new ChoosePrivacyDialog(this.activity);
        this.privacyDialog.setInitialChoice(info.privacy);
        this.privacyDialog.setText(this.activity.getString(R.string.by));
        this.privacyDialog.setListener(newPrivacy -> {
            info.privacy = newPrivacy;
            saveFeed(info);
        });
        this.privacyDialog.show(true, false);
    }

    public final void saveFeed(final NewsFeedInfo info) {
        // Returns silently when offline or when the post or its id is missing.
        if (!AppUtils.isConnected(activity) || info == null || TextUtils.isEmpty(info.id))
            return;
        String viewMap = info.viewMap;
        final List<String> images = info.images;
        // the map image is only shown locally, so it is left out of the upload
        List<String> newList = images == null ? null : new ArrayList<>();
        if (images != null) for (String s : images) {
            // Case-insensitive match, so every entry equal to viewMap is dropped, and a null
            // viewMap keeps all images. Example: [map, a, b] with viewMap "map" uploads [a, b].
            if (viewMap == null || !viewMap.equalsIgnoreCase(s)) {
                newList.add(s);
            }
        }

        info.images = newList;
        ApiServiceFactory.getNewsFeedService()
                .updateFeed(CipherClient.access_key(), userRepository.getSignatureApi(), this.account.getId(), info.id, info)
                .a(RxSchedulers.applySchedulers())
                .a(new SuccessObserver<Integer>() {

                    @Override
                    public void onSuccess(Integer o) {
                        // Restores the full list, map image included, on success and on error
                        // alike, then posts a type-1 FeedChangedEvent that onMessageEvent turns
                        // into a redraw.
                        info.images = images;
                        EventBus.getDefault().post(new FeedChangedEvent(1, info));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        info.images = images;
                        EventBus.getDefault().post(new FeedChangedEvent(1, info));
                    }
                });
    }

    @Override
    public void openEditFeed(NewsFeedInfo newsFeedInfo, int position) {
        if (!AppUtils.checkNetworkAndToast(activity))
            return;
        // Stored so onFeedChanged later redraws this row.
        this.position = position;
        Intent intent = new Intent(this.activity, NewsFeedEditActivity.class);
        intent.putExtra("data_newsfeed", newsFeedInfo);
        this.activity.startActivity(intent);
        ActivityTransition.animateEnter(this.activity);
    }

    @Override
    public void showMessage(String content) {
        this.view.setInputText(content);
    }

    public final void onFeedChanged(NewsFeedInfo newsFeedInfo) {
        if (newsFeedInfo == null)
            return;
        // Central redraw: stores the feed as currentFeed, updates the holder row at the stored
        // position, then refreshes the reaction view.
        this.currentFeed = newsFeedInfo;
        view.getFeedItemHolder().updateItem(newsFeedInfo, position);
        this.updateReactionView(newsFeedInfo);
    }

    @Override
    public void confirmDeleteFeed(final NewsFeedInfo newsFeedInfo, final int i) {
        // Only confirming sends the delete; cancelling does nothing.
        this.confirmDialog = new DialogConfirmGreen(this.activity, new DialogConfirmGreen.ConfirmListener() {
            @Override
            public void onSave() {
                if (!AppUtils.checkNetworkAndToast(activity))
                    return;

                // Signed-out users are stopped without the sign-in dialog, and a missing view or
                // comment adapter also aborts.
                if (NewsFeedPresenter.this.ensureSignedIn(false) || view == null || view.getCommentAdapter() == null)
                    return;

                // The post leaves the list once the server confirms the delete; a failure shows a
                // toast.
                ApiServiceFactory.getNewsFeedService().deleteFeed(CipherClient.access_key(), userRepository.getSignatureApi(), NewsFeedPresenter.this.account.getId(), newsFeedInfo.id)
                        .a(RxSchedulers.applySchedulers()).a(new SuccessObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer deleted) {
                        NewsFeedPresenter.this.view.getFeedItemHolder().removeItem(i);
                        // When the last row is gone the view is put in its loading state; the post
                        // id is then cleared from ExerciseRepository.
                        if (NewsFeedPresenter.this.view.getFeedItemHolder().getItemCount() <= 0) {
                            NewsFeedPresenter.this.view.setLoading(true);
                        }
                        ExerciseRepository.getInstance(activity).clearPostId(newsFeedInfo.id);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        Toast.makeText(activity, ((Activity) activity).getString(R.string.av), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        this.confirmDialog.setTexts(this.activity.getString(R.string.f9),
                this.activity.getString(R.string.bb),
                this.activity.getString(R.string.ft));
        this.confirmDialog.show(true, false);
    }

    public boolean ensureSignedIn(boolean b) {
        // Returns true when the user is not signed in (no account or an empty id), so callers
        // return on true; b chooses whether the sign-in dialog is shown in that case.
        boolean b2 = this.account == null || TextUtils.isEmpty(this.account.getId());
        if (b2 && b) {
            this.showSignInDialog();
        }
        return b2;
    }

    public void postComment(String content) {
        if (this.ensureSignedIn(true)) {
            return;
        }
        // The sound loaded as soundFailId plays on every signed-in attempt, before the content is
        // checked.
        this.playSound(false);
        // Trimming means whitespace-only input gets the empty-comment toast and nothing is sent.
        content = content.trim();
        if (TextUtils.isEmpty(content)) {
            Context context = this.activity;
            Toast.makeText(context, (context).getString(R.string.hg), Toast.LENGTH_SHORT).show();
        } else if (AppUtils.checkNetworkAndToast(this.activity)) {
            // The comment count rises before the request and is lowered again if the insert fails.
            this.currentFeed.comments++;
            this.onFeedChanged(this.currentFeed);
            String accountId = this.account.getId();
            final CommentInfoNew comment = new CommentInfoNew();
            comment.userId = accountId;
            comment.postId = this.currentFeed.id;
            comment.content = content;
            comment.time = System.currentTimeMillis();
            ApiServiceFactory.getNewsFeedService()
                    .insertComment(CipherClient.access_key(), userRepository.getSignatureApi(), accountId, comment)
                    .a(RxSchedulers.applySchedulers())
                    .a(new SuccessObserver<String>() {
                        @Override
                        public void onSuccess(String commentId) {
                            // The returned id and the stored profile fill in the author fields
                            // before the comment is shown; a null gender becomes 0.
                            BaseUserInfo info = userRepository.getMyInfo();
                            comment.id = commentId;
                            comment.userName = (info.name);
                            Integer n = (info.gender);
                            comment.userGender = (n == null ? 0 : n);
                            comment.userAvatar = (info.avatar);
                            view.addComment(comment);
                            commentManager.onCommentPosted(activity, currentFeed);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            disposables.add(disposable);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            currentFeed.comments--;
                            onFeedChanged(currentFeed);
                            Toast.makeText(activity, ((Activity) activity).getString(R.string.av),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    public void onSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when sign-in failed; then only the stack trace is
            // printed and the previous account is kept.
            this.account = task.getResult(ApiException.class);
            // On success posts ActionEvent type 21, stops the refresh indicator and reruns
            // onSignedIn.
            EventBus.getDefault().post(new ActionEvent(21));
            this.view.setRefreshing(false);
            this.onSignedIn();
        } catch (ApiException ex) {
            ex.printStackTrace();
        }
    }

    public final void removeReaction(NewsFeedInfo feedInfo) {
        // Example: 5 reactions become 4 and myReaction becomes -1, the marker toggleLike and
        // applyReaction read as no reaction; a null count leaves the post unchanged. The count is
        // read from feedInfo but written to currentFeed, and toggleLike passes the same object as
        // both.
        if (feedInfo.reactions == null)
            return;
        this.currentFeed.reactions = feedInfo.reactions - 1;
        this.currentFeed.myReaction = -1;
        this.onFeedChanged(this.currentFeed);
    }

    public void disposeSubscription(BaseDialog dialog) {
        // Dismisses a dialog only when it exists and is showing; onDestroy uses this for all three
        // dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onImageClick(List<String> strings, int position, RecyclerView recyclerView, View view) {
        // feedAdapter is created in onSignedIn, so images open only after that has run.
        this.feedAdapter.setImages(strings, recyclerView);
        this.feedAdapter.show(position, view);
    }

    @Override
    public void onReactionPickerShown() {
        // Marks the view as loading more while the picker is open; stopRefresh clears it.
        this.view.setLoadingMore(true);
    }

    @Override
    public void onReact(NewsFeedInfo feedInfo, int position, int reaction) {
        if (this.ensureSignedIn(true)) {
            return;
        }
        // Stores row and feed so applyReaction and onFeedChanged act on this post.
        this.position = position;
        this.currentFeed = feedInfo;
        this.applyReaction(feedInfo, reaction, true);
    }

    public final void applyReaction(NewsFeedInfo feedInfo, int reactionType, boolean fromUser) {
        if (fromUser) {
            // A picked reaction raises the count only when the user had none (null or negative);
            // switching an existing reaction keeps the count. Example: 4 becomes 5, a null count
            // becomes 1. The like path raises a positive count by one and otherwise sets it to 1.
            if (feedInfo.myReaction == null || feedInfo.myReaction < 0) {
                this.currentFeed.reactions = feedInfo.reactions == null ? 1 : feedInfo.reactions + 1;
            }
        } else {
            if (this.currentFeed.reactions != null && this.currentFeed.reactions > 0) {
                this.currentFeed.reactions = feedInfo.reactions + 1;
            } else {
                this.currentFeed.reactions = 1;
            }
        }
        // toggleReaction runs before myReaction is set, so it still sees the old value and picks
        // insert or update from it; the local changes below happen even when it returns early.
        this.toggleReaction(this.currentFeed, reactionType);
        this.currentFeed.myReaction = reactionType;
        this.onFeedChanged(this.currentFeed);
    }

    @Override
    public void onReactionClick(NewsFeedInfo feedInfo) {
        if (this.ensureSignedIn(true)) {
            return;
        }
        this.currentFeed = feedInfo;
        this.openReactions();
    }

    @Override
    public void onFeedSelected(NewsFeedInfo feedInfo, int position) {
        // Ignored without sign-in, without a post, or when the post has no owner id.
        if (this.ensureSignedIn(true) || feedInfo == null || TextUtils.isEmpty(feedInfo.userId))
            return;

        // currentPostId is the post that loadComments requests comments for.
        this.currentPostId = feedInfo.id;
        this.position = position;
        this.currentFeed = feedInfo;
        this.view.clearInput();
        // Visibility follows whether the post belongs to the signed-in user.
        this.view.setEmptyVisible(feedInfo.userId.equals(this.getAccountId()));
        // Restarts comments at page 0 for the newly selected post.
        this.loadComments(false);
        this.updateReactionView(feedInfo);
    }

    @Override
    public void onCommentDelete(CommentInfoNew info, int position) {
        // The count drops before the request; the row is removed only when the server confirms,
        // and a failure restores the count and shows a toast.
        this.currentFeed.comments = this.currentFeed.comments - 1;
        this.onFeedChanged(this.currentFeed);

        // The position parameter is the comment row, removed only after the server confirms the
        // delete.
        ApiServiceFactory.getNewsFeedService().deleteComment(CipherClient.access_key(), userRepository.getSignatureApi(), this.account.getId(), info.id).a(RxSchedulers.applySchedulers()).a(new SuccessObserver<Integer>() {
            @Override
            public void onSuccess(Integer o) {
                NewsFeedPresenter.this.view.getCommentAdapter().removeItem(position);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                NewsFeedPresenter.this.disposables.add(disposable);
            }

            @Override
            public void onError(Throwable ex) {
                NewsFeedPresenter.this.currentFeed.comments = NewsFeedPresenter.this.currentFeed.comments + 1;
                NewsFeedPresenter.this.onFeedChanged(NewsFeedPresenter.this.currentFeed);
                Toast.makeText(NewsFeedPresenter.this.activity, (((Activity) NewsFeedPresenter.this.activity).getString(R.string.av)), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * Shows one recorded exercise and the social activity on its feed post. A record comes either from
 * the local repository by id or decoded from a NewsFeedInfo. onExerciseLoaded then starts
 * pace-split and chart work in parallel and pushes the results into DetailView; the pace-split
 * path ends by asking the view to build the map, whose onMapReady callback reads the stored
 * record's route. Reactions and comments go to APINewsFeedService under the signed-in Google
 * account id, with counts changed locally before the server answers. Every subscription is
 * collected in one CompositeDisposable, which onDestroy disposes along with the EventBus
 * registration and the SoundPool.
 */
package unnamed;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.newsfeed.model.CommentInfoNew;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.newsfeed.model.PaceSplitsModel;
import com.norbefen.stepcounter.tracker.newsfeed.model.ReactionModel;
import com.norbefen.stepcounter.tracker.retrofit.engine.APINewsFeedService;
import com.norbefen.stepcounter.tracker.retrofit.model.BaseUserInfo;

import java.util.List;

import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ExerciseDetailPresenter extends BasePresenter<Activity> implements OnMapReadyCallback {
    /**
     * Target of every result and state change; set once in the constructor.
     */
    public DetailView view;
    public View mapContainer;
    /**
     * Null until a load succeeds. It is assigned again in loadPaceSplits before the map is
     * requested, and read by onMapReady and getExerciseHistory.
     */
    public ExerciseHistory exerciseHistory;
    public AppPreferences userPrefs;
    public final APINewsFeedService newsFeedService;
    /**
     * Each subscription adds its Disposable here so that onDestroy can cancel all pending work at
     * once; once disposed, anything added later is disposed immediately.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public Activity activity;
    /**
     * Read once at construction and null when nobody is signed in, which isSignedOut treats as
     * signed out.
     */
    public GoogleSignInAccount account;
    public SoundPool soundPool;
    /**
     * Ids returned by SoundPool.load; they stay 0 if initSounds fails before loading.
     */
    public int startSoundId;
    public int endSoundId;
    /**
     * Zero-based page index for the next loadComments call, or -1 once a page shorter than the
     * limit has arrived.
     */
    public int commentPage = 0;
    public CommentManager commentManager;

    public ExerciseDetailPresenter(Activity context, DetailView view, View mapContainer) {
        super(context);
        this.mapContainer = mapContainer;
        this.view = view;
        this.activity = context;
        // Fetched first so that later isSignedOut checks see the account.
        account = GoogleSignIn.getLastSignedInAccount(context);
        commentManager = new CommentManager();
        userPrefs = AppPreferences.getInstance(context);
        newsFeedService = ApiServiceFactory.getNewsFeedService();
        // Registration lets onMessageEvent receive FeedChangedEvent posts; onDestroy unregisters
        // it.
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null && !eventBus.isRegistered(context)) {
            eventBus.register(this);
        }
        initSounds();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        new RouteMapPresenter(activity, googleMap, exerciseHistory.routePointList, mapContainer).initMap();
    }

    /**
     * Loads a stored record by id. A null value is ignored, an empty result reaches onComplete and
     * does nothing, and an error closes the screen because there is nothing to show.
     */
    public void loadExerciseById(long exId) {
        ExerciseRepository.getInstance(context).getHistoryDetail(exId)
                .compose(RxSchedulers.applyMaybe())
                .subscribe(new MaybeObserver<ExerciseHistory>() {

                    @Override
                    public void onSuccess(ExerciseHistory exerciseHistory) {
                        if (exerciseHistory == null) {
                            return;
                        }
                        onExerciseLoaded(exerciseHistory);
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Decodes the record carried by a feed post; on failure it shows the network toast from
     * AppUtils.checkNetworkAndToast and closes the screen.
     */
    public void loadExerciseFromFeed(NewsFeedInfo newsFeedInfo) {
        StepPointCodec.decode(newsFeedInfo)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<ExerciseHistory>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ExerciseHistory exerciseHistory) {
                        onExerciseLoaded(exerciseHistory);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.checkNetworkAndToast(activity);
                        activity.finish();
                    }
                });
    }

    /**
     * Stores the record first, so onMapReady and getExerciseHistory see it even on the
     * early-return path. A record without step points is shown as is, with no splits, charts or
     * map. Otherwise the split load and the chart load run as separate subscriptions and may
     * finish in either order; a chart failure leaves the charts empty without notice.
     */
    public void onExerciseLoaded(ExerciseHistory exerciseHistory) {
        Logger2.log("=== load data ex success");
        this.exerciseHistory = exerciseHistory;
        if (exerciseHistory == null
                || exerciseHistory.stepPointList == null
                || exerciseHistory.stepPointList.isEmpty()) {
            view.showExerciseHistory(exerciseHistory);
            return;
        }
        loadPaceSplits(exerciseHistory);
        new ExerciseChartFactory(context)
                .observeChartData(exerciseHistory)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<ExerciseChartData>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ExerciseChartData exerciseChartData) {
                        // Each chart series built by ExerciseChartFactory goes to its own view
                        // slot.
                        view.showHeartChart(exerciseChartData.heartRateChart);
                        view.showPaceChart(exerciseChartData.speedChart);
                        view.showCadenceChart(exerciseChartData.cadenceChart);
                        view.showCaloriesChart(exerciseChartData.calorieChart);
                        view.showElevationChart(exerciseChartData.elevationChart);
                        Logger2.log("=== show cadence chart");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Every outcome ends with the record shown and the map requested. An empty list also calls
     * onNoSplitData, and an error skips only the splits.
     */
    public final void loadPaceSplits(final ExerciseHistory exercise) {
        ReactionUtil.getPaceSplits(context, exercise)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<List<PaceSplitsModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(final List<PaceSplitsModel> paceSplitsModelList) {
                        if (paceSplitsModelList.isEmpty()) {
                            view.onNoSplitData();
                            view.showExerciseHistory(exercise);
                            view.initMap();
                        } else {
                            // activity type 2 tracks the highest speed, the others the lowest time per pace
                            double tempMaxSpeed = 0;
                            // Example for activity 2 with split speeds 3.1, 4.2 and 3.8: the loop
                            // keeps 4.2. For any other activity with times per pace 360, 330 and
                            // 345, zero means nothing is kept yet, so 360 is taken first and then
                            // 330 wins.
                            for (PaceSplitsModel model : paceSplitsModelList) {
                                if (exercise.activity == 2) {
                                    if (model.speed > tempMaxSpeed) {
                                        tempMaxSpeed = model.speed;
                                    }
                                } else {
                                    if (tempMaxSpeed == 0 || model.timePerPace < tempMaxSpeed) {
                                        tempMaxSpeed = model.timePerPace;
                                    }
                                }
                            }
                            // Only the activity-2 value goes through
                            // DistanceFormatter.convertSpeed; for other activities maxSpeedMS
                            // holds the smallest time per pace unchanged.
                            exercise.maxSpeedMS = exercise.activity == 2 ? DistanceFormatter.convertSpeed(tempMaxSpeed) : tempMaxSpeed;
                            if (exercise.activity == 2) {
                                view.showSplitsWithElevation(paceSplitsModelList);
                            } else {
                                view.showSplits(paceSplitsModelList);
                            }
                            // Assigned again here so that the map built after initMap reads this
                            // same record.
                            exerciseHistory = exercise;
                            view.showExerciseHistory(exercise);
                            view.initMap();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the record is still shown and the map still requested, just
                        // without splits.
                        exerciseHistory = exercise;
                        view.showExerciseHistory(exercise);
                        view.initMap();
                    }
                });
    }

    /**
     * ThreadMode.MAIN delivers on the main thread. Type 3 closes the screen, type 1 refreshes the
     * post with the event's data when present, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FeedChangedEvent event) {
        int eventType = event.getType();
        if (eventType == 3) {
            activity.finish();
        } else if (eventType == 1) {
            NewsFeedInfo newsFeedInfo = event.getData();
            if (newsFeedInfo != null) {
                view.refreshFeed(newsFeedInfo);
            }
        }
    }

    /**
     * Does nothing, without a message, when offline or signed out. A myReaction of 0 or more means
     * the user has reacted, so the count is lowered locally and the delete is sent; null or
     * negative adds reaction type 0 as a new reaction.
     */
    public void toggleReaction(NewsFeedInfo newsFeedInfo) {
        if (!AppUtils.isConnected(activity)
                || isSignedOut()) {
            return;
        }
        Integer reaction = newsFeedInfo.myReaction;
        if (reaction != null && reaction.intValue() >= 0) {
            removeReaction(newsFeedInfo);
            deleteReaction(newsFeedInfo);
        } else {
            addReaction(newsFeedInfo, 0, false);
        }
    }

    /**
     * With changeReaction true, the count rises only when the user had no reaction, so switching
     * from one type to another keeps it unchanged. With false, it rises by one, or becomes 1 when
     * null or not positive. Example: 5 reactions with myReaction 2, switched to 1 with
     * changeReaction true, stays at 5.
     */
    public void addReaction(NewsFeedInfo newsFeedInfo, int reactionType, boolean changeReaction) {
        if (isSignedOut()
                || !AppUtils.checkNetworkAndToast(context)) {
            return;
        }
        if (changeReaction) {
            Integer myReaction = newsFeedInfo.myReaction;
            if (myReaction == null || myReaction.intValue() < 0) {
                newsFeedInfo.reactions = newsFeedInfo.reactions == null ? 1 : newsFeedInfo.reactions + 1;
            }
        } else {
            Integer reactions = newsFeedInfo.reactions;
            if (reactions != null && reactions > 0) {
                newsFeedInfo.reactions = newsFeedInfo.reactions + 1;
            } else {
                newsFeedInfo.reactions = 1;
            }
        }
        // Must run before myReaction is overwritten, since setReaction picks insert or update from
        // the old value.
        setReaction(newsFeedInfo, reactionType);
        newsFeedInfo.myReaction = reactionType;
        view.updateReactionView(newsFeedInfo);
    }

    /**
     * Plays the start sound, then inserts when myReaction is null and updates otherwise. A
     * myReaction of -1, left by removeReaction before the delete returns, therefore leads to an
     * update. Request failures are ignored, so the local count and myReaction stay as set.
     */
    public final void setReaction(NewsFeedInfo newsFeedInfo, int reactionType) {
        if (AppUtils.checkNetworkAndToast(activity)
                && newsFeedInfo != null) {
            playSound(true);
            // In the shown code only addReaction calls this, and it returns when signed out, so
            // account is non-null here.
            final String uid = account.getId();
            ReactionModel reactionModel = new ReactionModel();
            reactionModel.postId = newsFeedInfo.id;
            reactionModel.userId = uid;
            reactionModel.type = reactionType;
            if (newsFeedInfo.myReaction == null) {
                final int finalReactionType = reactionType;
                newsFeedInfo.myReaction = reactionType;
                newsFeedService.insertReaction(CipherClient.access_key(), userPrefs.getSignatureApi(), uid, reactionModel)
                        .compose(RxSchedulers.applySingle())
                        .subscribe(new SingleObserver<String>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onSuccess(String s) {
                                newsFeedInfo.myReaction = finalReactionType;
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
                return;
            }
            newsFeedService.updateReaction(CipherClient.access_key(), userPrefs.getSignatureApi(), uid, newsFeedInfo.id, reactionModel)
                    .compose(RxSchedulers.applySingle())
                    .subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onSuccess(Integer integer) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Returns when signed out or when the count is null. Success clears myReaction to null so the
     * next reaction is inserted rather than updated; on failure it stays at the -1 that
     * removeReaction set.
     */
    public final void deleteReaction(NewsFeedInfo newsFeedInfo) {
        if (isSignedOut()
                || newsFeedInfo.reactions == null) {
            return;
        }
        String uid = account.getId();
        newsFeedService.deleteReaction(CipherClient.access_key(), userPrefs.getSignatureApi(), uid, newsFeedInfo.id)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    public void onSuccess(Integer integer) {
                        Logger2.log("delete reaction success");
                        newsFeedInfo.myReaction = null;
                    }

                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Changes local state only: it lowers the count, marks the user as having no reaction with -1,
     * and refreshes the view before the server answers.
     */
    public final void removeReaction(NewsFeedInfo newsFeedInfo) {
        if (newsFeedInfo.reactions == null) {
            return;
        }
        newsFeedInfo.reactions = newsFeedInfo.reactions - 1;
        newsFeedInfo.myReaction = -1;
        view.updateReactionView(newsFeedInfo);
    }

    /**
     * Plays the end sound even when the text is rejected. Text that is empty after trimming is
     * refused with a toast. The comment count is raised before the request is sent and lowered again
     * if it fails. The comment is added to the list only after the server returns its id.
     */
    public void postComment(final NewsFeedInfo newsFeedInfo, String content) {
        playSound(false);
        // content must not be null; trimming before the check refuses text made only of spaces.
        content = content.trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, context.getString(R.string.hg), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppUtils.checkNetworkAndToast(activity)) {
            return;
        }
        // Restricted or signed-out users return here silently, after the sound has already played.
        if (ReactionUtil.isRestricted(activity)
                || isSignedOut()) {
            return;
        }
        // Raised before the request so the count updates at once; onError lowers it again.
        newsFeedInfo.comments = newsFeedInfo.comments + 1;
        view.updateReactionView(newsFeedInfo);
        String uid = account.getId();
        final CommentInfoNew comment = new CommentInfoNew();
        comment.userId = uid;
        comment.postId = newsFeedInfo.id;
        comment.content = content;
        // The time comes from the device clock, in milliseconds.
        comment.time = System.currentTimeMillis();
        newsFeedService.insertComment(CipherClient.access_key(), userPrefs.getSignatureApi(), uid, comment)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<String>() {
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    public void onSuccess(String commentId) {
                        // The server returns only the new id, so the author fields are filled from
                        // the locally stored profile.
                        BaseUserInfo userInfo = userPrefs.getMyInfo();
                        comment.id = commentId;
                        comment.userName = userInfo.name;
                        comment.userGender = userInfo.gender;
                        comment.userAvatar = userInfo.avatar;
                        view.addComment(comment);
                        commentManager.onCommentPosted(activity, newsFeedInfo);
                    }

                    public void onError(Throwable e) {
                        newsFeedInfo.comments = newsFeedInfo.comments - 1;
                        view.updateReactionView(newsFeedInfo);
                        Toast.makeText(context, context.getString(R.string.av), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * True when there is no account or its id is empty. postComment, loadComments, deleteReaction
     * and the addReaction path check it before reading account.getId().
     */
    public final boolean isSignedOut() {
        return account == null || TextUtils.isEmpty(account.getId());
    }

    /**
     * A first load resets to page 0, and pages hold 30 comments. Example: page 0 returns 30
     * comments, so commentPage becomes 1; page 1 returns 12, so it becomes -1 and
     * hasNoMoreComments turns true. A loadMore call after that sends page -1 as is.
     */
    public void loadComments(String feedId, final boolean loadMore) {
        if (isSignedOut()) {
            return;
        }
        if (!loadMore) {
            commentPage = 0;
        }
        int limit = 30;
        String uid = account.getId();
        newsFeedService.getListComments(CipherClient.access_key(), userPrefs.getSignatureApi(), uid, feedId, commentPage, limit)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<List<CommentInfoNew>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<CommentInfoNew> newsFeedInfoList) {
                        // -1 marks that no further page exists
                        commentPage = newsFeedInfoList.size() >= limit ? commentPage + 1 : -1;
                        view.showComments(newsFeedInfoList, loadMore);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The page index is left unchanged, so a retry requests the same page.
                        view.setCommentsLoadEnd(loadMore);
                    }
                });
    }

    /**
     * True after a short page, until a non-loadMore load resets the index.
     */
    public boolean hasNoMoreComments() {
        return commentPage == -1;
    }

    /**
     * The count drops before the request is sent and is restored if it fails. The row at position is
     * removed only on success, so position must still point at the same row by then.
     */
    public void deleteComment(NewsFeedInfo feedInfo, final CommentInfoNew comment, final int position) {
        if (feedInfo == null) {
            return;
        }
        feedInfo.comments = feedInfo.comments - 1;
        view.updateReactionView(feedInfo);
        // No sign-in check precedes this, so account must be non-null whenever deleteComment is
        // called.
        String uid = account.getId();
        // The server deletes by comment.id, so the comment must carry the id the server assigned.
        newsFeedService.deleteComment(CipherClient.access_key(), userPrefs.getSignatureApi(), uid, comment.id)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        view.getCommentAdapter().removeItem(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        feedInfo.comments = feedInfo.comments + 1;
                        view.updateReactionView(feedInfo);
                        Toast.makeText(context, context.getString(R.string.av), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns null before any load has succeeded.
     */
    public ExerciseHistory getExerciseHistory() {
        return exerciseHistory;
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (soundPool != null) {
            soundPool.release();
        }
        super.onDestroy();
    }

    /**
     * On API 21 and newer, the pool is built with sonification attributes; older releases use the
     * constructor with up to 5 streams on the system stream. load returns an id at once and
     * decodes in the background, so a play right after it may be silent. An
     * IllegalArgumentException is logged and leaves the ids at 0.
     */
    public final void initSounds() {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
            } else {
                soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
            }
            startSoundId = soundPool.load(context, R.raw.ae, 1);
            endSoundId = soundPool.load(context, R.raw.ac, 1);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * true plays the start sound and false the end sound, at full volume on both channels,
     * priority 1, no loop and normal rate; an IllegalStateException is logged rather than thrown.
     */
    public final void playSound(boolean isOpen) {
        try {
            soundPool.play(isOpen ? startSoundId : endSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        } catch (IllegalStateException soundError) {
            soundError.printStackTrace();
        }
    }
}

/*
 * Publishes a finished exercise session as a news feed post and, on the map-image path, also saves
 * it to the local exercise store. postNewsFeed uploads several photos, uses the first returned URL
 * as the map view, publishes, then writes the post id back to the existing history; postMapImage
 * uploads one map file, publishes, then fetches weather and inserts the history locally.
 * buildFeedInfo copies the session into a NewsFeedInfo and publishFeed sends it to the feed API.
 * The exerciseHistory field links a post to the history whose postId publishFeed clears on
 * failure, and listener receives the outcomes.
 */
package unnamed;

import io.reactivex.CompletableObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.weather.live.model.Measurement;
import com.weather.live.model.currentconditions.CurrentConditions;
import com.weather.live.model.currentconditions.WeatherIconType;
import com.weather.live.model.currentconditions.WeatherMeasurements;
import com.weather.live.model.location.WLocation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.idik.lib.cipher.so.CipherClient;

import okhttp3.ResponseBody;

public class ExerciseFeedManager {

    public Context context;
    public AppPreferences accountPrefs;
    /**
     * Read once at construction and may be null; isSignedOut retries the lookup, and buildFeedInfo
     * and publishFeed call getId on it, so callers check isSignedOut first.
     */
    public GoogleSignInAccount signedInAccount;
    public ExerciseRepository exerciseRepo;
    public AvatarPartBuilder newsFeedApi;

    /**
     * Only publishFeed adds its subscription here, so cancelPending can stop pending feed inserts
     * but not uploads or database writes.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public FeedListener listener;
    /**
     * The history most recently tied to a post; publishFeed's error handler clears its postId, so
     * it must be set before that error can arrive.
     */
    public ExerciseHistory exerciseHistory;

    public ExerciseFeedManager(Context context) {
        this.context = context;
        accountPrefs = AppPreferences.getInstance(context);
        signedInAccount = GoogleSignIn.getLastSignedInAccount(context);
        exerciseRepo = ExerciseRepository.getInstance(context);
        newsFeedApi = new AvatarPartBuilder(context);

    }

    /**
     * Saving happens only through the weather callbacks: onError saves the history without weather
     * data, and onConditions saves it only when conditions are non-null.
     */
    public final void fetchWeather(ExerciseHistory history) {
        if (history == null) return;
        List<StepPoint> stepPointList = history.stepPointList;
        // With zero or one point the method returns before any load, so storeLocally is never
        // reached from here and the history is not saved.
        if (stepPointList == null || stepPointList.size() < 2) {
            return;
        }
        WeatherLoader accuWeather = new WeatherLoader(context, new WeatherCallback() {
            @Override
            public void onLocation(WLocation wLocation) {

            }

            @Override
            public void onConditions(CurrentConditions conditions) {
                if (conditions != null) {
                    WeatherMeasurements weatherMeasurements = conditions.getTemperature();
                    if (weatherMeasurements != null) {
                        Measurement temperature = weatherMeasurements.getMetric();
                        history.temperatureValue = temperature.getValue();
                        history.temperatureUnit = temperature.getUnit();

                    }
                    WeatherIconType weatherIcon = conditions.getWeatherIcon();
                    if (weatherIcon != null) {
                        history.weatherType = weatherIcon.getValue();
                    }

                    storeLocally(history);
                }
            }

            @Override
            public void onError() {
                storeLocally(history);
            }
        });

        // Weather is requested for the session's starting coordinates.
        StepPoint stepPoint = stepPointList.get(0);
        accuWeather.load(stepPoint.latitude, stepPoint.longitude);

    }

    /**
     * Updates an already stored history; every callback is empty, so success or failure is not
     * reported to anyone.
     */
    public final void syncHistory(ExerciseHistory history) {
        exerciseRepo.updateHistory(history)
                .compose(RxSchedulers.completable())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    /**
     * viewPath becomes the post content; each upload response is read as one image URL and
     * appended to info.images in the order the responses arrive.
     */
    public void postNewsFeed(String viewPath, int privacy, ExerciseHistory history, List<String> photos) {
        if (isSignedOut()) {
            return;
        }

        String id = IdGenerator.generate();
        NewsFeedInfo info = buildFeedInfo(id, viewPath, privacy, history);
        Logger2.info(" create newfeed privacy : " + info.privacy);

        newsFeedApi.uploadImages(context, id, photos)
                .compose(RxSchedulers.observable())
                .subscribe(new DisposableObserver<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // A body that cannot be read is skipped, so info.images can end up
                            // shorter than photos.
                            String url = value.string().trim();
                            info.images.add(url);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Empty when nothing was emitted or every read failed; nothing is
                        // published then.
                        if (info.images.isEmpty()) {
                            if (listener != null) {
                                listener.onUploadError();
                            }
                            return;
                        }
                        // the first uploaded image is used as the map view
                        info.viewMap = info.images.get(0);
                        // Example: responses A, B, C give viewMap A and images [B, C].
                        info.images.remove(0);
                        publishFeed(id, info);

                        // These run right after publishFeed starts its asynchronous insert, before
                        // any result, so its error handler sees this history in exerciseHistory.
                        history.postId = id;
                        // A history with activity 100 is neither remembered nor written back, so
                        // its postId is set only on this in-memory object.
                        if (history.activity != 100) {
                            exerciseHistory = history;
                            syncHistory(history);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onUploadError();
                        }
                    }

                });
    }

    /**
     * A disposed CompositeDisposable disposes anything added later at once, so publishFeed calls
     * made after this are cancelled as soon as they subscribe.
     */
    public void cancelPending() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Privacy is fixed at 1 and the content is the activity name built from the activity and start
     * time; an upload failure is only logged, not passed to the listener.
     */
    public void postMapImage(final ExerciseHistory history, File imageFile) {
        if (isSignedOut()) return;

        final String id = IdGenerator.generate();
        Logger2.info("post id " + id);
        final String content = ReactionUtil.getActivityName(context, history.activity, history.startTime.getTime());
        final NewsFeedInfo info = buildFeedInfo(id, content, 1, history);
        newsFeedApi
                .uploadImage(context, id, Uri.fromFile(imageFile))
                .compose(RxSchedulers.single())
                .subscribe(new SingleObserver<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ResponseBody value) {
                        try {
                            String url = value.string().trim();
                            info.viewMap = url;
                            // Publishing, weather lookup and local saving all depend on the URL
                            // read succeeding; on IOException none of them run.
                            publishFeed(id, info);

                            history.postId = id;
                            exerciseHistory = history;
                            // This is the only way this path saves the history locally, so it
                            // inherits fetchWeather's two-point minimum.
                            fetchWeather(history);


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger2.info("=== upload map garmin error " + e.getMessage());
                    }

                });
    }

    /**
     * shortDate is recomputed from startTime on every insert, so weather updates do not need to
     * set it.
     */
    public final void storeLocally(final ExerciseHistory history) {
        history.shortDate = DateTimeUtils.formatIsoDate(history.startTime);

        exerciseRepo
                .insertHistory(history)
                .compose(RxSchedulers.single())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Long id) {
                        Logger2.debug("insert data local garmin == ex " + id);
                        // The new row id links the record points to the inserted history.
                        exerciseRepo.insertRecordPoints(history, id);
                        new AchievementHelper(context).checkAchievements();
                        EventBus bus = EventBus.getDefault();
                        ExerciseRecord record = new ExerciseRecord();
                        // Listeners on the default EventBus receive an ExerciseRecord with state 3
                        // only after the insert succeeded.
                        record.setState(3);
                        bus.post(record);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.info("== onError " + e.getMessage());
                    }
                });
    }

    /**
     * Needs a non-null startTime, a signed-in account and a stored profile; images starts empty
     * and is filled by the caller.
     */
    public final NewsFeedInfo buildFeedInfo(String id, String content, int privacy, ExerciseHistory history) {
        NewsFeedInfo info = new NewsFeedInfo();
        info.id = id;
        info.country = accountPrefs.getProfile().country;
        info.postedTime = history.startTime.getTime();
        info.content = content;
        info.images = new ArrayList<>();
        info.distance = history.distanceComplete;
        info.calo = history.burnEnergy;
        info.steps = history.totalStep;
        info.timeActive = history.timeComplete;
        info.activity = history.activity;
        info.userId = signedInAccount.getId();
        info.goalType = history.goalType;
        info.distanceGoal = history.distanceGoal;
        info.privacy = privacy;
        info.stepPoints = StepPointCodec.encode(history.stepPointList);
        info.startTime = history.startTime.getTime();
        info.averageHeartRate = history.averageHeartRate;
        info.device = history.deviceName;
        info.brand = history.brand;
        info.maxHeartRate = history.maxHeartRate;
        info.maxSpeed = history.maxSpeedMS;
        info.summaryId = history.summaryId;
        info.elevationGain = history.elevationGain;
        info.maxElevation = history.maxElevation;
        info.maxStepPerMinute = (int) history.maxStepPerMinute;

        // location is the first point with both coordinates set
        if (history.stepPointList != null && !history.stepPointList.isEmpty()) {
            for (StepPoint stepPoint : history.stepPointList) {
                if (stepPoint.latitude != 0 && stepPoint.longitude != 0) {
                    info.location = Arrays.asList(stepPoint.latitude, stepPoint.longitude);
                    break;
                }
            }
        }
        return info;
    }

    /**
     * The request carries the access key, the stored API signature and the account id; its
     * subscription is added to disposables so cancelPending can stop it.
     */
    public final void publishFeed(final String id, final NewsFeedInfo info) {

        ApiServiceFactory.getFeedApi()
                .insertFeed(CipherClient.access_key(), accountPrefs.getSignatureApi(),
                        signedInAccount.getId(), info)
                .compose(RxSchedulers.single())
                .subscribe(new SingleObserver<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (listener != null) {
                            listener.onFeedCreated(id);
                        }

                        NotifyOffStore store = NotifyOffStore.getInstance(context);
                        // The id set is read, extended and written back whole, so an id already
                        // present is simply kept once.
                        Set<String> ids = store.getFeedIds();
                        ids.add(id);
                        store.setFeedIds(ids);
                        // Subscribes to the topic for this post id so comments on the new post can
                        // be received.
                        new CommentManager().subscribePostTopic(id);

                        Logger2.info("=== create newsfeed success " + id + " === privacy " + info.privacy);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.info("=== create newsfeed error " + e.getMessage());

                        // This reverts whichever history was remembered last, not necessarily the
                        // one passed with this info; activity 100 is skipped as in postNewsFeed.
                        if (exerciseHistory != null && exerciseHistory.activity != 100) {
                            exerciseHistory.postId = "";
                            syncHistory(exerciseHistory);
                        }

                        if (listener != null) {
                            listener.onPublishError();
                        }
                    }
                });
    }

    /**
     * Returns true when no account can be found or its id is empty; a null cached account is
     * looked up again on each call until one is found.
     */
    public final boolean isSignedOut() {
        if (signedInAccount == null) {
            signedInAccount = GoogleSignIn.getLastSignedInAccount(context);
        }

        if (signedInAccount == null || TextUtils.isEmpty(signedInAccount.getId())) {
            return true;
        }

        return false;
    }

    public void setListener(FeedListener listener) {
        this.listener = listener;
    }

    /**
     * onUploadError comes only from postNewsFeed, when uploading fails or no URL could be read;
     * onFeedCreated and onPublishError come from publishFeed with its outcome.
     */
    public interface FeedListener {
        void onFeedCreated(String id);

        void onUploadError();

        void onPublishError();
    }
}

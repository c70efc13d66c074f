/*
 * Drives the home screen. It takes the day's step count from either PedometerService
 * (StepDataEvent) or a local FetchStepCounter and turns it, with the cached exercise summary in
 * homeData, into percent, distance, calories and active time on the StepView. Lifecycle calls set
 * the order: onCreate registers on EventBus and may hand the start to a level-up screen; onStart
 * reloads goal, steps, statistics and water; onResume re-requests steps when the day, a refresh
 * flag or the notify setting changed; onDestroy disposes every Rx subscription gathered in
 * disposables. ActionEvent types posted elsewhere re-run parts of this flow, but only after
 * loadHomeStatistics has set homeLoaded.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.achievements.LevelUpActivity;
import com.norbefen.stepcounter.tracker.achievements.UnlockDistanceLevelActivity;
import com.norbefen.stepcounter.tracker.achievements.model.DailyExerciseCount;
import com.norbefen.stepcounter.tracker.drinkwater.setting.WaterConfigModel;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.HomeDataExercise;
import com.norbefen.stepcounter.tracker.newsfeed.model.StreakModel;
import com.norbefen.stepcounter.tracker.processor.component.BaseStepCounter;
import com.norbefen.stepcounter.tracker.processor.exception.FetchStepException;
import com.norbefen.stepcounter.tracker.retrofit.engine.APIUserService;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;
import com.norbefen.stepcounter.tracker.service.PedometerService;
import com.norbefen.stepcounter.tracker.service.RecordExerciseService;
import com.norbefen.stepcounter.tracker.widget.StepWidget;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.CompletableObserver;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePresenter extends BasePresenter<Activity> {
    public Activity hostActivity;
    public final StepView view;
    public BaseStepCounter stepCounter;
    public WaterDatabaseHelper dataRepository;
    public WaterGoalManager waterGoalManager;
    public HistoryDao historyDao;
    public CompositeDisposable disposables = new CompositeDisposable();
    public boolean destroyed = false;
    public Calendar todayCalendar;
    public final AppPreferences prefs;
    /**
     * Static, so it is shared by every presenter. The service event stores the absolute count, the
     * local counter either stores it or adds deltas, and the history loader and widget read it.
     */
    public static int stepCount;
    public StepHistoryLoader historyLoader;
    /**
     * Divisor for both the ring percent and the weekly medal levels, and the threshold for the
     * goal-reached dialog.
     */
    public int stepGoal = 0;
    public final DateFormat weekdayFormat;
    /**
     * newDay gates the goal-reached dialog. homeLoaded gates onMessageEvent. serviceRunning is a
     * snapshot of the notify-count setting, so onResume can detect a change.
     */
    public boolean newDay = true, permissionMissing = false, homeLoaded = false, serviceRunning;
    /**
     * Placeholder stride until refreshHome and event type 1 load the user's value from
     * DistanceFormatter.
     */
    public double strideLength = 0.6f;
    /**
     * Set only through markChartReady; until then loadWeeklyChart does nothing.
     */
    public boolean chartReady;
    /**
     * Set by event types 1 and 14 to make the next onResume re-request steps; cleared there.
     */
    public boolean forceRefresh = false;
    /**
     * Makes loadOnFirstUse start the history load on the first step reading only.
     */
    public boolean firstLoad = true;
    public ExercisePrefs stepRecordRepo;
    public ExerciseRepository exerciseRepo;
    public StepRepository stepHistory;
    /**
     * Starts as an empty summary so displaySteps can read its totals before getHomeSummary has
     * answered.
     */
    public HomeDataExercise homeData = new HomeDataExercise();
    public FitnessSyncManager fitnessSyncManager;
    /**
     * Set by event type 21 when the screen is not in the foreground; onResume then runs the
     * deferred reload.
     */
    public boolean pendingReload = false;
    public final APIUserService userService;

    public HomePresenter(Activity activity, StepView view) {
        super(activity);
        this.hostActivity = activity;
        this.view = view;
        this.prefs = AppPreferences.getInstance(activity);
        this.stepRecordRepo = ExercisePrefs.getInstance(activity);
        // "EE" yields short weekday names in the device locale; they are the labels of the weekly
        // medal chart.
        this.weekdayFormat = new SimpleDateFormat("EE", Locale.getDefault());
        this.stepGoal = prefs.getGoalStep();
        this.exerciseRepo = ExerciseRepository.getInstance(activity);
        this.stepHistory = new StepRepository(activity);
        this.userService = ApiServiceFactory.getUserService();
        // Records the notify setting as seen at construction so a later onResume can tell that it
        // changed.
        serviceRunning = prefs.isEnableNotifyCountStep();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Reset because onDestroy sets it, and event handlers return early while it is true.
        destroyed = false;
        // Baseline for the day-of-year comparison in onResume.
        todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date());
        dataRepository = new WaterDatabaseHelper(activity);
        waterGoalManager = dataRepository.getGoalManager();
        historyDao = dataRepository.getWaterIntakeDao();

        EventBus eventBus = EventBus.getDefault();
        // EventBus rejects a second registration of the same subscriber, so registration is
        // guarded.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        startRecordService();
        // A pending level-up screen takes over the start. Yesterday's figures, the step sync and
        // the last-exercise load are then skipped for this onCreate. The record service has already
        // been started above.
        if (showLevelUpIfNeeded()) {
            return;
        }

        // Read before the level-up check would matter: it is only consulted when no level-up
        // screen took over.
        int savedSteps = prefs.getStepYesterday();

        if (shouldShowYesterdaySteps(savedSteps)) {
            this.view.showYesterdayDialog(savedSteps);
            // Zeroed after showing so the dialog appears once. newDay false then also suppresses
            // the goal-reached dialog for this session.
            prefs.setStepYesterday(0);
            newDay = false;
        }

        // Placed after the yesterday dialog, so a pending reload flag triggers a fresh step
        // request once.
        checkPendingStepSync();
        loadLastExercise();
    }

    /**
     * Yesterday's steps (stored by the 6:30 statistics alarm) are shown once, and only when the
     * live count would not show the goal-reached notice itself, so one notice shows at a time.
     */
    public final boolean shouldShowYesterdaySteps(int savedSteps) {
        return !shouldShowGoalReached(stepCount) && savedSteps > 0;
    }

    /**
     * The two screens are checked in a fixed order and at most one opens per call. Each flag is
     * cleared when its screen opens, so each shows once; true makes onCreate return early.
     */
    public final boolean showLevelUpIfNeeded() {
        if (prefs.isShowDlLevelUp()) {
            Analytics.getInstance().logEvent("SHOW_DL_LEVEL_UP");
            openActivity(LevelUpActivity.class);
            prefs.setShowDlLevelUp(false);
            return true;
        }
        if (prefs.isShowDlDistanceUp()) {
            openActivity(UnlockDistanceLevelActivity.class);
            prefs.setShowDlDistanceUp(false);
            Analytics.getInstance().logEvent("SHOW_DL_DISTANCE_LEVEL_UP");
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        updateTrackingView();
        markChartReady();
        view.setDailyGoal(stepGoal);
        view.checkAppUpdate();
        refreshHome();
        refreshPermissionView();
        loadWaterIntake(false);
    }

    @Override
    public void onResume() {
        // Any of three triggers re-requests steps: a new day of year, forceRefresh, or a notify
        // setting that differs from the snapshot. All three baselines are then reset.
        if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != todayCalendar
                .get(Calendar.DAY_OF_YEAR) || forceRefresh || serviceRunning != prefs.isEnableNotifyCountStep()) {
            requestStepUpdate();
            forceRefresh = false;
            serviceRunning = prefs.isEnableNotifyCountStep();
            todayCalendar = Calendar.getInstance();
        }

        if (pendingReload) {
            pendingReload = false;
            subscribeUserTopicLater();
            startHistoryLoad();
        }

        // With notify counting on, the service does the counting, so a local counter left from an
        // earlier request is stopped.
        if (stepCounter != null && prefs.isAgreePolicy() && prefs.isEnableNotifyCountStep()) {
            stepCounter.stop();
        }

        syncLastExerciseRecord();
        view.updateNotifyBadge();
        // Also stops PedometerService if the user switched notify counting off while away.
        stopPedometerServiceIfNeeded();
    }

    @Override
    public void onDestroy() {
        // destroyed is set last, so any event still delivered on the main thread after this
        // returns early.
        EventBus.getDefault().unregister(this);
        if (dataRepository != null) {
            dataRepository.close();
        }
        disposables.dispose();
        destroyed = true;

        if (historyLoader != null) {
            historyLoader.cancel();
        }
    }

    public final void stopPedometerServiceIfNeeded() {
        if (!prefs.isEnableNotifyCountStep()) {
            Intent intent = new Intent(hostActivity, PedometerService.class);
            hostActivity.stopService(intent);
        }
    }

    public final void checkPendingStepSync() {
        // One-shot flag: cleared before the request, so a pending reload runs once.
        if (prefs.isReloadData()) {
            prefs.setReloadData(false);
            requestStepUpdate();
        }
    }

    // 背景流程：負責載入步數與歷史記錄
    public void startHistoryLoad() {
        // The loader is built with the static count at this moment. Completion goes on to the
        // streak sync; failure falls back to saving that count alone through the same loader.
        historyLoader = new StepHistoryLoader(activity, stepCount);
        historyLoader.load()
                .compose(RxSchedulers.applyCompletable())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        syncUserStreak();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadCurrentStepRecord();
                    }
                });
    }

    public final void subscribeUserTopicLater() {
        // The Handler is bound to the calling thread's looper; the topic subscription runs one
        // second later.
        new Handler().postDelayed(() -> new CommentManager()
                .subscribeSignedInUserTopic(activity), 1000);
    }

    public final void loadCurrentStepRecord() {
        // Uses the historyLoader created by startHistoryLoad, so it must only run after that
        // method. Outcome is ignored.
        historyLoader.saveSteps(stepCount)
                .compose(RxSchedulers.applyCompletable())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public final void loadLastExercise() {
        // Any failure is shown as null, so the view must accept null as "no latest exercise".
        exerciseRepo.getAllHistories()
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<ExerciseHistory>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ExerciseHistory last) {
                        view.showLatestExercise(last);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLatestExercise(null);
                    }
                });
    }

    public final void refreshPermissionView() {
        if (view == null)
            return;
        // Hidden first, then shown when either activity-recognition permission is missing or step
        // counting is off.
        view.setTrackingOffWarningVisible(false);
        if (!AppUtils.hasActivityRecognitionPermission(activity) || !prefs.isEnableCountStep()) {
            view.setTrackingOffWarningVisible(true);
        }
    }

    public final void startRecordService() {
        // Only while an exercise is being recorded does the record service get asked for its data
        // configuration.
        if (!MainApplication.isRecordingExercise) {
            return;
        }
        Intent intent = new Intent(activity, RecordExerciseService.class);
        intent.setAction("exercise_get_data_config");
        activity.startService(intent);
    }

    // 背景流程：載入運動首頁資料
    public final Single<HomeDataExercise> loadHomeData() {
        // The summary is cached in homeData as a side effect; displaySteps adds its steps,
        // distance, calories and time to the live figures.
        return exerciseRepo.getHomeSummary()
                .doOnSuccess(homeExerciseData -> homeData = homeExerciseData);
    }

    public final void loadHomeStatistics() {
        // Marks home as loaded before the async summary returns, which opens onMessageEvent to
        // every event type.
        Logger2.log("LONGDT", "");
        loadWeeklyChart();
        homeLoaded = true;
        subscribeUserTopicLater();
        loadHomeData()
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<HomeDataExercise>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(HomeDataExercise exerciseHomeInfo) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    public void refreshHome() {
        // newDay is true when the day stored by saveDayShowCongrat is not today's day of year,
        // letting the goal dialog show again.
        strideLength = DistanceFormatter.getStrideLength(activity);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        newDay = prefs.getDayShowCongrat() != today;
        requestStepUpdate();
        loadHomeStatistics();
        if (prefs.isAgreePolicy()) {
            // Sign-in and the fitness permission request run only after the policy has been
            // agreed.
            promptGoogleSignIn();
            showAd();
        }

        updatePermissionState();
        refreshStepGoal();
    }

    public void startPedometerService(boolean b, String action) {
        try {
            // Nothing happens unless notify counting is on, so when it is off requestStepUpdate's
            // service path does nothing.
            if (!prefs.isEnableNotifyCountStep()) {
                return;
            }
            boolean told = AppUtils.hasActivityRecognitionPermission(activity);

            Intent intent = new Intent(activity, PedometerService.class);
            // The database-pull extra is attached once; the persisted flag keeps later starts from
            // carrying it.
            if (prefs.isAgreePolicy() && !prefs.isStepPulledFromDatabase()) {
                intent.putExtra("extra_pull_step_from_database", false);
                prefs.setStepPulledFromDatabase(true);
            }
            // Starts the service with the action only when asked to and permission is granted;
            // otherwise the same intent stops it.
            if (b && told) {
                intent.setAction(action);
                activity.startService(intent);
            } else {
                activity.stopService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void syncLastExerciseRecord() {
        try {
            // While recording, the most recent stored history supplies the activity and its start
            // time. Without a recording, a negative recent time resets the exercise mode.
            if (MainApplication.isRecordingExercise) {
                ExerciseHistory last = stepRecordRepo.getRecentHistory();
                view.showLastExercise(last.activity, DateTimeUtils.formatTimeOfDay(last.startTime));
            } else if (stepRecordRepo.getRecentExerciseTime() < 0) {
                view.resetExerciseMode();
            }
        } catch (Exception e) {
            // Any failure, including a missing recent history, shows activity 0 at the current
            // time.
            view.showLastExercise(0, DateTimeUtils.formatTimeOfDay(new Date()));
        }
    }

    public final void loadWeeklyChart() {
        // Skipped until markChartReady has run, which onStart and event type 27 do.
        if (!chartReady) {
            return;
        }

        // 背景流程：載入每日步數紀錄
        Maybe.create((MaybeOnSubscribe<List<MedalItem>>) emitter -> {
            List<DailyStepRecord> records = stepHistory.getStatsForPeriod(1);
            List<MedalItem> data = new ArrayList<>();
            for (DailyStepRecord record : records) {
                int level = 0;
                // A day with zero steps keeps level 0, so such a day gets no medal level.
                if (record.steps > 0) {
                    // Example: 8000 steps with a goal of 10000 gives 80 percent, level 2. A goal
                    // of 0 makes the double division infinite; the int cast then gives the largest
                    // int, level 3.
                    level = getLevelForPercent((int) ((double) record.steps / stepGoal * 100));
                }
                data.add(new MedalItem(level, weekdayFormat.format(record.date)));
            }

            // A disposed emitter gets no value, so nothing reaches the view after onDestroy.
            if (emitter.isDisposed())
                return;

            emitter.onSuccess(data);
            emitter.onComplete();
        })
                .compose(RxSchedulers.applyMaybe())
                .subscribe(new MaybeObserver<List<MedalItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<MedalItem> data) {
                        // When every level is zero, including for an empty list, the placeholder
                        // is hidden and no medals are set.
                        if (isAllZero(data)) {
                            view.hidePlaceholder();
                        } else {
                            view.showMedals(data);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public final boolean isAllZero(List<MedalItem> data) {
        int zero = 0;
        for (MedalItem item : data) {
            if (item.level == 0) {
                zero++;
            }
        }
        // True for an empty list, since both counts are 0.
        return zero == data.size();
    }

    public final int getLevelForPercent(int percent) {
        // Thresholds: 100 percent or more is 3, 70 to 99 is 2, anything lower is 1. Callers pass
        // only days with steps.
        if (percent >= 100) {
            return 3;
        }
        if (percent >= 70) {
            return 2;
        }
        return 1;
    }

    public final void markChartReady() {
        chartReady = true;
    }

    public boolean checkFitSignInResult(int requestCode) {
        // This allows showing when no Fit manager exists yet.
        if (fitnessSyncManager != null) {
            return fitnessSyncManager.checkSignInResult(requestCode);
        }
        // true when no fitness manager exists yet, as the comment above says.
        return true;
    }

    public final void refreshStepGoal() {
        stepGoal = prefs.getGoalStep();
        view.setDailyGoal(stepGoal);
    }

    public final void updateUserBestStreak(int streak) {
        GoogleSignInAccount acc = GoogleSignIn.getLastSignedInAccount(activity);
        // Only a signed-in account with an id is sent to the server; the response and errors are
        // ignored.
        if (acc == null || acc.getId() == null)
            return;

        UserInfo userInfo = new UserInfo();
        userInfo.id = acc.getId();
        userInfo.bestStreak = streak;
        userService.updateUserInfo(CipherClient.access_key(),
                prefs.getSignatureApi(),
                acc.getId(),
                userInfo)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    // 取得目前步數：透過計步服務或本地計步器
    public final void requestStepUpdate() {
        // With counting disabled nothing is requested, so the display keeps its last values.
        if (!prefs.isEnableCountStep())
            return;

        if (prefs.isAgreePolicy()) {
            // Policy agreed: notify counting asks the service for the current step; otherwise a
            // local counter is rebuilt.
            if (prefs.isEnableNotifyCountStep()) {
                startPedometerService(true,
                        "action_get_current_step");
            } else {
                // The previous counter is stopped before it is replaced, so only one listener
                // keeps changing stepCount.
                if (this.stepCounter != null) {
                    this.stepCounter.stop();
                }
                this.stepCounter =
                        new FetchStepCounter(hostActivity, new StepCounterListener() {
                            @Override
                            public void onFetchCurrentStepSuccess(int stepCount, long t) {
                                // An absolute reading replaces the shared count, and the first
                                // such reading also starts the history load.
                                HomePresenter.stepCount = stepCount;
                                displaySteps(stepCount, t);
                                loadOnFirstUse();
                            }

                            @Override
                            public void onFetchStepException(FetchStepException e) {
                                stepCounter.setFetchFailed(true);
                            }

                            @Override
                            public void onStepChanged(int setupCounter, long elapsedTimeMilliSec) {
                                // Changes are deltas on top of the last reading: 1200 followed by
                                // a change of 5 shows 1205.
                                HomePresenter.stepCount += setupCounter;
                                displaySteps(HomePresenter.stepCount, elapsedTimeMilliSec);
                            }

                            @Override
                            public void onRegisterSuccess() {
                                stepCounter.setFetchFailed(false);
                            }

                            @Override
                            public void onFetchCurrentStepError(Throwable t) {

                            }

                            @Override
                            public void onRegisterFailed(Throwable t) {

                            }
                        });
                // Stopped and then started, so the new counter begins from a clean registration.
                stepCounter.stop();
                stepCounter.start();
            }
        } else {
            // Without policy agreement the service path is still tried, but startPedometerService
            // returns unless notify counting is on.
            startPedometerService(true, "action_get_current_step");
        }
    }

    public void openActivity(Class<?> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }

    public final void showAd() {
        // The Fit manager is created on the first call and reused after that. A granted Fit
        // permission also prompts sign-in.
        if (fitnessSyncManager == null) {
            fitnessSyncManager = new FitnessSyncManager(activity);
        }
        fitnessSyncManager.requestPermission(activity, new FitnessSyncManager.RequestListener() {
            @Override
            public void onRequestError() {
                // The stored flag records whether the last fitness permission request succeeded.
                prefs.setAdCompleted(false);
            }

            @Override
            public void onRequestOk() {
                prefs.setAdCompleted(true);
                promptGoogleSignIn();
            }
        });
    }

    // 背景流程：計算連續紀錄與各運動次數
    public final void computeStreak() {
        // Captured on the calling thread before the async work; onSuccess compares it with the
        // result to decide whether to update the server.
        int bestStreakCount = prefs.getBestStreak();
        Single.create((SingleOnSubscribe<StreakModel>) emitter -> {
            int currentBestStreakCount = prefs.getBestStreak();
            StreakModel streakModel = new StreakModel();
            long firstSource = prefs.getTimeStartStreak();
            // A start time below 1 means no streak is running; only the stored best streak is
            // returned.
            if (firstSource < 1) {
                streakModel.bestStreak = currentBestStreakCount;
                emitter.onSuccess(streakModel);
                return;
            }

            // source day
            Calendar firstDay = Calendar.getInstance();
            firstDay.setTimeInMillis(firstSource);
            int fDay = firstDay.get(Calendar.DAY_OF_YEAR);

            // this day
            long thisDay = System.currentTimeMillis();
            firstDay.setTimeInMillis(thisDay);
            int tDay = firstDay.get(Calendar.DAY_OF_YEAR);

            List<DailyExerciseCount> daysOfMonth =
                    exerciseRepo.getDailyCountsBetween(firstSource, thisDay);

            // Days between start and now, by day of year. Example: start on day 40 and today day
            // 45 gives 5. A start in an earlier year gives a negative value and the stored best is
            // returned.
            int dif = tDay - fDay;
            if (dif < 0) {
                streakModel.bestStreak = currentBestStreakCount;
                emitter.onSuccess(streakModel);
                return;
            }

            // More elapsed days than daily exercise entries ends the streak: 10 days with 8
            // entries clears the start to -1 and returns only the best.
            if (dif > daysOfMonth.size()) {
                prefs.setTimeStartStreak(-1L);
                streakModel.bestStreak = currentBestStreakCount;
                emitter.onSuccess(streakModel);
                return;
            }

            // The number of daily entries is the current streak; a longer streak also becomes the
            // stored best.
            int length = daysOfMonth.size();
            if (length > currentBestStreakCount) {
                prefs.setBestStreak(length);
                currentBestStreakCount = length;
            }

            // Type codes 0, 2 and 1 feed the walking, cycling and running counts; a null list
            // counts as 0.
            List<DailyExerciseCount> walkingList =
                    exerciseRepo.getDailyCountsSince(0, firstSource);
            List<DailyExerciseCount> cyclingList =
                    exerciseRepo.getDailyCountsSince(2, firstSource);
            List<DailyExerciseCount> runningList =
                    exerciseRepo.getDailyCountsSince(1, firstSource);

            int w = walkingList != null ? walkingList.size() : 0;
            int r = runningList != null ? runningList.size() : 0;
            int c = cyclingList != null ? cyclingList.size() : 0;

            streakModel.running = r;
            streakModel.walking = w;
            streakModel.currentStreak = length;
            streakModel.cycling = c;
            streakModel.bestStreak = currentBestStreakCount;
            emitter.onSuccess(streakModel);
        }).compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<StreakModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(StreakModel model) {
                        if (model == null) {
                            model = new StreakModel();
                        }
                        view.showStreak(model);

                        // The server is updated only when the computed best differs from the value
                        // seen at the start of the call.
                        if (bestStreakCount != model.bestStreak) {
                            updateUserBestStreak(model.bestStreak);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public final void promptGoogleSignIn() {
        GoogleSignInAccount acc = GoogleSignIn.getLastSignedInAccount(activity);
        // An account with an id means the user is signed in already and no prompt is shown.
        if (acc != null) {
            if (acc.getId() != null) {
                return;
            }
        }
        Analytics.getInstance().logEvent("LOG_IN_FROM_FR_HOME");
        GoogleSignInOptions mGoogleSignInOptions =
                new GoogleSignInOptions.Builder(
                        GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                        .build();
        Intent intent =
                GoogleSignIn.getClient(activity, mGoogleSignInOptions).getSignInIntent();
        // The sign-in screen, requesting the email scope, is started for a result with request
        // code 200.
        activity.startActivityForResult(intent, 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent ev) {
        // Events are dropped after onDestroy and before loadHomeStatistics has run once.
        if (destroyed || !homeLoaded)
            return;

        int type = ev.getType();
        if (type == 0) {
            refreshStepGoal();
            loadWeeklyChart();
            requestStepUpdate();
        } else if (type == 1) {
            strideLength = DistanceFormatter.getStrideLength(activity);
            loadLastExercise();

            forceRefresh = true;
        } else if (type == 3) {
            // Type 3 shows the warning and stops the local counter; type 2 reverses this and
            // requests steps again.
            permissionMissing = true;
            view.setTrackingOffWarningVisible(true);
            if (stepCounter != null) {
                stepCounter.stop();
            }
        } else if (type == 2) {
            permissionMissing = false;
            view.setTrackingOffWarningVisible(false);
            requestStepUpdate();
        } else if (type == 13) {
            view.hideAds();

        } else if (type == 14) {
            refreshPermissionView();
            forceRefresh = true;
        } else if (type == 15) {
            loadHomeStatistics();
        } else if (type == 19
                || type == 10
                || type == 24) {
            loadWaterIntake(false);

        } else if (type == 21) {
            // Type 21 reloads history at once in the foreground; otherwise pendingReload defers it
            // to onResume.
            if (ev.isForeground()) {
                subscribeUserTopicLater();
                startHistoryLoad();
            } else {
                pendingReload = true;
            }
        } else if (type == 25) {
            view.updateNotifyBadge();
        } else if (type == 27) {
            markChartReady();
            loadLastExercise();
            syncUserStreak();
            loadHomeStatistics();
        }
    }

    public final void syncUserStreak() {
        GoogleSignInAccount acc = GoogleSignIn.getLastSignedInAccount(activity);
        // The best streak is copied from the stored user info once, only when online and signed
        // in; the persisted flag is cleared first.
        if (AppUtils.isNetworkAvailable(activity) && acc != null && acc.getId() != null) {
            if (prefs.isGetBestStreakInDb()) {
                prefs.setGetBestStreakInDb(false);
                UserInfo userInfo = prefs.getMyInfo();
                prefs.setBestStreak(userInfo != null && userInfo.bestStreak != null ? userInfo.bestStreak : 0);
            }
        }

        // Runs on every path, so the streak is shown even offline or signed out.
        computeStreak();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fetchCurrentStepFromService(StepDataEvent stepData) {
        Logger2.log("onStepData: " + stepCount);
        // The service reading replaces the shared count before it is shown; the first reading also
        // starts the history load.
        displaySteps((stepCount = stepData.steps), stepData.time);
        loadOnFirstUse();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataExerciseEvent(ExerciseRecord syncEvent) {

        // States 1 and 2 show not running, 0 shows running, and 3 ends the exercise and reloads
        // the last exercise and streak. Other states change nothing.
        if (syncEvent.state != 1
                && syncEvent.state != 2) {
            if (syncEvent.state == 0) {
                view.setPauseOrRunning(true);
            } else if (syncEvent.state == 3) {
                view.resetExerciseMode();
                loadLastExercise();
                syncUserStreak();
            }
        } else {
            view.setPauseOrRunning(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataExerciseEvent(TimeData syncEvent) {
        view.setMenuTitle(syncEvent.text);
    }

    public void loadWeeklyHistory() {
        // Stores the current shared count for today; completion and errors are ignored.
        DailyStepRepository.getInstance(activity)
                .saveSteps(stepCount, new Date())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public final void loadOnFirstUse() {
        // Cleared before the load starts, so later readings never repeat it.
        if (firstLoad) {
            firstLoad = false;
            startHistoryLoad();
        }
    }

    public final void updateTrackingView() {
        if (prefs.isSubscribed()) {
            view.hideAds();
        } else {
            view.hideTitle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGarminConnect(AuthEvent event) {
        // Only status 3 starts a sync, built on the host activity and a new feed manager.
        if (event.getStatus() == 3) {
            if (hostActivity != null) {
                new GarminSyncManager(hostActivity, new ExerciseFeedManager(hostActivity)).sync();
            }
        }
    }

    public final void updatePermissionState() {
        // Missing when counting is disabled or activity-recognition permission is absent; the
        // warning follows this flag.
        permissionMissing = !prefs.isEnableCountStep() || !AppUtils.hasActivityRecognitionPermission(activity);
        view.setTrackingOffWarningVisible(permissionMissing);
    }

    // 背景流程：發送水分紀錄到資料庫
    public void saveDailyRecord() {
        // One cup of the current cup capacity is recorded under today's ISO date; on success the
        // water view reloads with animation.
        BufferConfig bufferConfig = prefs.getCurrentWaterCup();
        Date today = new Date();
        WaterIntakeHistory inHist = new WaterIntakeHistory(
                DateTimeUtils.formatIsoDate(today), bufferConfig.capacity, today);
        historyDao.insertIntakeHistory(inHist)
                .compose(RxSchedulers.applyCompletable())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        loadWaterIntake(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    public void enableStepTracking() {
        prefs.setEnableCountStep(true);
        prefs.setEnableNotifyCountStep(true);
        // Kept equal to the new notify setting, so onResume does not see a change.
        serviceRunning = true;

        if (fitnessSyncManager != null && prefs.isAgreePolicy()) {
            fitnessSyncManager.startTracking();
        }

        // Type 2 makes onMessageEvent hide the warning and request steps, once home has loaded.
        EventBus.getDefault().post(new ActionEvent(2));
    }

    // 背景流程：載入今日飲水量
    public void loadWaterIntake(boolean animate) {
        // Read up front so the error path can still show the configured goal.
        WaterConfigModel waterConfig = prefs.getWaterConfig();
        String todayIsoDate = DateTimeUtils.formatIsoDate(new Date());

        historyDao.getGoalSummary(todayIsoDate)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<GoalSummary>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(GoalSummary goalSummary) {
                        WaterConfigModel model = prefs.getWaterConfig();
                        double goal;
                        double current;
                        // A summary with any non-zero intake or goal is used as is. Otherwise
                        // today starts at 0 with the configured goal, and that goal is saved for
                        // today.
                        if (goalSummary != null && (goalSummary.getTotalWaterIntake() != 0 || goalSummary.getWaterGoal() != 0)) {
                            goal = goalSummary.getWaterGoal();
                            current = goalSummary.getTotalWaterIntake();
                        } else {
                            goal = model.waterGoal;
                            current = 0;

                            waterGoalManager.saveGoal((int) goal, new Date());
                        }
                        if (view != null) {
                            view.showWaterIntake(current, goal, animate);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showWaterIntake(0, waterConfig.waterGoal, false);
                    }
                });
    }

    public final void displaySteps(int stepCount, long activeTimeMillis) {
        // Synchronized on the presenter because both the service event and the local counter
        // callbacks reach this method.
        synchronized (this) {
            Logger2.log("=== show step: " + stepCount);
            // Example: 7500 steps with a goal of 10000 gives 750000 / 10000 = 75. The value is
            // capped at 100, which also covers a goal of 0.
            int percent = (int) (((double) (stepCount * 100)) / stepGoal);
            if (percent > 100) {
                percent = 100;
            }
            AppPreferences appPreferences =
                    AppPreferences.getInstance(activity);
            boolean unit = appPreferences.isUnitMetric();
            // Distance and calories come from the absolute gap between the live count and
            // homeData.steps, then homeData's own distance and calorie totals are added. Example:
            // 5000 live and 1000 stored gives 4000 steps.
            int countBeforeReboot = Math.abs(stepCount - homeData.steps);
            // In metres, the unit of the exercise total and of convertDistance.
            double distance = DistanceFormatter.calculateDistance(countBeforeReboot,
                    strideLength) * 1000;

            distance += homeData.distanceEx;
            double increasedCalories = DistanceFormatter.calculateCalories(activity, countBeforeReboot);
            double cal = increasedCalories + homeData.calories;
            double displayDistance = DistanceFormatter.convertDistance(distance, unit);
            String units = activity.getResources().getString(
                    unit ? R.string.w3 : R.string.w8);
            String dis = String.format(Locale.getDefault(), "%.2f",
                    displayDistance);

            view.showSteps(stepCount, percent);

            view.setCalories(DistanceFormatter.formatCalories(cal));
            view.setDistance(dis, units);

            // Once shown, newDay is cleared and the day is saved, so the dialog appears at most
            // once per day.
            if (shouldShowGoalReached(stepCount)) {
                newDay = false;
                prefs.saveDayShowCongrat();

                view.showGoalReachedDialog(stepCount);
            }
            if (homeData != null) {
                // The stored exercise time is added before it is formatted.
                activeTimeMillis += homeData.timeMilliSecActivity;
            }
            view.setTimeActive(DateTimeUtils.formatHoursMinutes(activeTimeMillis));
            // The widget is updated here only when counting is enabled and done locally, not by
            // the notify service.
            if (prefs.isEnableCountStep() && prefs.isAgreePolicy() && !prefs.isEnableNotifyCountStep()) {
                updateWidget(HomePresenter.stepCount);
            }
        }
    }

    public final boolean shouldShowGoalReached(int stepCount) {
        // Held back while a level-up or distance-level screen is pending, so those take
        // precedence.
        return !prefs.isShowDlLevelUp() && !prefs.isShowDlDistanceUp() && newDay
                && stepCount >= stepGoal;
    }

    public final void updateWidget(int stepCount) {
        // Skipped when widgets are disabled. Otherwise every StepWidget instance is updated with
        // the given count as text.
        if (MainApplication.isWidgetDisabled) {
            return;
        }
        RemoteViews widgetView = new RemoteViews(activity.getPackageName(),
                R.layout.gm);
        widgetView.setTextViewText(R.id.tvWidget, String.valueOf(stepCount));
        ComponentName cm = new ComponentName(activity, StepWidget.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        manager.updateAppWidget(cm, widgetView);
    }
}

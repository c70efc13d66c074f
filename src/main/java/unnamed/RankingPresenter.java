/*
 * Drives a step-ranking screen by syncing local step history, uploading the signed-in user's daily
 * count, then fetching that user's rank and a paged ranking list (country or global) into a
 * RankingView on the main thread. Control usually enters through onResume, which calls
 * refreshRanking; that loads history through StepHistoryLoader, then calls showUserInfo and
 * loadRankings, and falls back to syncSteps on failure. Every Rx subscription goes into one
 * CompositeDisposable that onDestroy disposes. Callbacks mutate shared fields (account, userId,
 * country, page, hasMore), and country must be filled by showCountry or showUserInfo before a
 * country list request reads it. A null Google account or an empty account id counts as logged out
 * throughout.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.dialog.SignInDialog;
import com.norbefen.stepcounter.tracker.retrofit.engine.APIUserService;
import com.norbefen.stepcounter.tracker.retrofit.model.RankingUser;
import com.norbefen.stepcounter.tracker.retrofit.model.RecordDailyStep;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.idik.lib.cipher.so.CipherClient;
import org.greenrobot.eventbus.EventBus;

public class RankingPresenter extends BasePresenter<Activity> {
    public final APIUserService api;
    public RankingView view;

    public CompositeDisposable disposables = new CompositeDisposable();
    public GoogleSignInAccount account;
    public String country;
    public String userId;
    /**
     * Zero-based page index sent with each list request; list callbacks move it forward by one
     * after a full page of 30, or set it to -1 after a shorter page.
     */
    public int page = 0;
    /**
     * Starts true and is restored by resetHasMore; every list callback, whether success or error,
     * sets it back to false.
     */
    public boolean hasMore = true;

    public int type;
    public AppPreferences session;
    public SignInDialog signInDialog;
    /**
     * Decides in loadDailyRanking whether the day's steps are uploaded before rankings load; only
     * the own profile uploads.
     */
    public boolean isCurrentUser;
    public UserInfo userInfo;
    public StepHistoryLoader stepSyncer;
    /**
     * Created lazily on the first upload in loadDailyRanking, and its database is destroyed in
     * onDestroy.
     */
    public StepRepository historyLoader;

    public RankingPresenter(Activity activity, RankingView view, int type, UserInfo userInfo) {
        super(activity);
        this.type = type;
        this.view = view;
        session = AppPreferences.getInstance(this.activity);
        api = ApiServiceFactory.getService();
        // Returns null when nobody is signed in, which isLoggedOut treats as logged out.
        account = GoogleSignIn.getLastSignedInAccount(this.activity);
        if (!isLoggedOut()) {
            userId = account.getId();
        }
        stepSyncer = new StepHistoryLoader(this.activity, this.type);

        this.userInfo = userInfo;

        // A shown profile's id replaces the account id, but only while signed in; when logged out,
        // userId stays null.
        if (null != userInfo && !isLoggedOut()) {
            userId = userInfo.id;
        }

        // The order of the checks means account.getId() is reached only when signed in. For
        // example, account "A" viewing userInfo.id "a" matches case-insensitively and counts as
        // the current user, while viewing "B" does not.
        isCurrentUser = userInfo == null
                || TextUtils.isEmpty(userInfo.id)
                || isLoggedOut()
                || account.getId().equalsIgnoreCase(userInfo.id);
    }

    /**
     * Saves steps on the io scheduler. On completion it redraws the header and loads today's
     * country rankings; on error it leaves the view not refreshing and not loaded.
     */
    public final void syncSteps() {
        stepSyncer.saveSteps(type)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onComplete() {
                        showUserInfo();
                        loadRankings(new Date(), false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setRefreshing(false);
                        view.updateLoginState();
                        view.onRankingLoaded(false, false);
                    }
                });
    }

    /**
     * Reads the stored profile directly rather than the cached country field.
     */
    public String getCountry() {
        return session.getProfile().country;
    }

    public String getUserId() {
        // Yields an empty string rather than null when signed out.
        if (isLoggedOut())
            return "";
        return account.getId();
    }

    public int getPage() {
        return page;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isLoggedOut() {
        return account == null || TextUtils.isEmpty(account.getId());
    }

    public void showCountry() {
        country = session.getProfile().country;
        String name = AppUtils.getCountryName(country);
        view.setCountry(name, country);
    }

    public void resetPage() {
        page = 0;
    }

    public void resetHasMore() {
        hasMore = true;
    }

    /**
     * When logged out, draws a placeholder header with level 1 and zero rank and steps. When
     * signed in but no user info is cached, it returns early and leaves the view as it was.
     */
    public void showUserInfo() {
        String photoUri = "";
        if (isLoggedOut()) {
            view.loadAvatar(null, session.getProfile().gender);
            view.setCountry(activity.getString(R.string.we), "BEST");
            view.setLevel(1);
            view.updateLoginState();
            view.setRankName(activity.getString(R.string.qg));
            view.setRankingAndStep(true, 0, 0);
            view.setRefreshing(false);
        } else {
            if (session.getMyInfo() == null) {
                return;
            }
            if (account.getPhotoUrl() != null && !TextUtils.isEmpty(account.getPhotoUrl().toString())) {
                photoUri = account.getPhotoUrl().toString();
            }
            // This check runs after the Google photo check, so a stored avatar wins: if both are
            // set, the session avatar URI is used.
            if (session.getAvatarUri() != null && !TextUtils.isEmpty(session.getAvatarUri().toString())) {
                photoUri = session.getAvatarUri().toString();
            }
            // Also sets the country field, which later feeds loadUserRanking, the country list
            // request and recordDailyStep.
            country = session.getMyInfo().country;
            String name = AppUtils.getCountryName(country);
            view.loadAvatar(photoUri, session.getProfile().gender);
            view.setCountry(name, country);
            if (session.getMyInfo().level != null) {
                view.setLevel(session.getMyInfo().level);
            }

            view.updateLoginState();
            String curUserName = session.getName();

            // Always true here because the outer branch already ruled out a logged-out state, so
            // the else path is not reached from this branch.
            if (account != null && !TextUtils.isEmpty(account.getId())) {
                // An empty name or the literal "Unknown" is treated as missing and is replaced by
                // the Google display name, which is also persisted to the session.
                if (TextUtils.isEmpty(curUserName) || curUserName.equalsIgnoreCase("Unknown")) {
                    curUserName = account.getDisplayName();
                    session.setName(curUserName);
                }
                view.updateLoginState();
                view.setRankName(curUserName);
            } else {
                view.setRefreshing(false);
                view.setRankName(curUserName);
                view.updateLoginState();
            }
        }
    }

    /**
     * Builds the dialog once and reuses it on later calls.
     */
    public void showSignInDialog() {
        if (signInDialog == null) {
            signInDialog = new SignInDialog(activity);
            signInDialog.setTitleVisible(false);
            signInDialog.setDescription(activity.getString(R.string.ql));
        }
        signInDialog.show(true, false);
    }

    public final void refreshRanking() {
        // Requires a signed-in account and a network connection; otherwise the view is shown empty
        // and no request is made.
        if (isLoggedOut() || !AppUtils.isConnected(activity)) {
            view.onRankingLoaded(false, false);
            view.setEmptyState(true);
            return;
        }

        stepSyncer.load()
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onComplete() {
                        // The account may have changed through onSignInResult, so userId is
                        // re-read before loading unless another profile is shown.
                        if (!isLoggedOut() && isCurrentUser) {
                            userId = account.getId();
                        }
                        showUserInfo();
                        view.setEmptyState(false);
                        view.setRefreshing(true);
                        loadRankings(new Date(), false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isLoggedOut() && isCurrentUser) {
                            userId = account.getId();
                        }
                        // If loading history fails, syncSteps is tried; on success it redraws and
                        // loads rankings itself, while the view is shown empty until then.
                        syncSteps();
                        view.setEmptyState(true);
                        view.setRefreshing(false);
                        view.updateLoginState();
                        view.onRankingLoaded(false, false);
                    }
                });
    }

    /**
     * For the own profile, reads that day's step total, uploads it, and recordDailyStep then loads
     * rankings. For another profile, rankings load directly without any upload.
     */
    public void loadDailyRanking(Date date, boolean bigAmountStep) {
        if (isCurrentUser) {
            // upload step here
            if (account == null) {
                view.setRefreshing(false);
                showSignInDialog();
                return;
            }

            if (historyLoader == null) {
                historyLoader = new StepRepository(activity);
            }

            // Holds the count written from the callback; it stays 0 when the record is null.
            AtomicInteger step = new AtomicInteger(0);
            historyLoader.getStatForDate(date)
                    .subscribeOn(RxSchedulers.computation())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new MaybeObserver<DailyStepRecord>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            disposables.add(disposable);
                        }

                        // Errors and an empty result, handled by onComplete below, end here
                        // without uploading or loading rankings.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSuccess(DailyStepRecord stepRecord) {
                            if (stepRecord != null) {
                                step.set(stepRecord.steps);
                            }
                            recordDailyStep(date, step.get(), bigAmountStep);
                        }
                    });
        } else {
            loadRankings(date, bigAmountStep);
        }
    }

    /**
     * bigAmountStep is passed on as the global flag to both calls, so true selects global ranking
     * and false selects country ranking.
     */
    public void loadRankings(Date date, boolean bigAmountStep) {
        loadUserRanking(userId, date, bigAmountStep);
        loadRankingList(date, bigAmountStep, false);
    }

    @Override
    public void onResume() {
        refreshRanking();
    }

    @Override
    public void onDestroy() {
        // Releases resources in order: the repository database, all subscriptions (so no callback
        // reaches the view after destruction), then the step syncer.
        if (historyLoader != null) {
            historyLoader.destroyDb();
        }
        if (disposables != null) {
            // Once disposed, a CompositeDisposable also disposes any disposable added later, so
            // late subscriptions are cancelled immediately.
            disposables.dispose();
        }
        if (null != stepSyncer) {
            stepSyncer.cancel();
        }
    }

    /**
     * The request names the account id as requester and the userId parameter as target; the guard
     * below checks the field this.userId instead.
     */
    public final void loadUserRanking(String userId, Date date, boolean global) {
        if (isLoggedOut()) {
            view.setEmptyState(true);
            return;
        }

        if (TextUtils.isEmpty(this.userId)) {
            return;
        }

        String country = "";
        // An empty country string asks for the global rank; otherwise the cached country field is
        // sent.
        if (!global) {
            country = this.country;
        }

        api.getUserRankingByDate(CipherClient.access_key(), session.getSignatureApi(), account.getId(), userId, DateTimeUtils.getShortDateInt(date), country)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new SingleObserver<RankingUser>() {
                    @Override
                    public void onSuccess(RankingUser rankingUser) {
                        // A null rank or daily step is shown as 0.
                        view.setRankingAndStep(global,
                                rankingUser.rank == null ? 0 : rankingUser.rank,
                                rankingUser.dailyStep == null ? 0 : rankingUser.dailyStep);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure, the header is redrawn from cached user info.
                        showUserInfo();
                        Logger2.error("==get getUserTopRanking new onError " + t.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    /**
     * Requests one page of 30 entries at the current page index; resetToHead is only passed
     * through to the view.
     */
    public void loadRankingList(Date date, boolean global, boolean resetToHead) {
        if (isLoggedOut()) {
            view.setEmptyState(true);
            return;
        }

        if (!global) {
            api.getCountryRankingByDate(CipherClient.access_key(), session.getSignatureApi(), account.getId(), DateTimeUtils.getShortDateInt(date), country, page, 30)
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<RankingUser>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onSuccess(List<RankingUser> users) {
                            // For example, page 2 with 30 users moves to page 3, while 12 users
                            // sets page to -1.
                            page = users.size() >= 30 ? page + 1 : -1;
                            hasMore = false;
                            view.onRankingListLoaded(users, global, resetToHead);
                        }

                        @Override
                        public void onError(Throwable t) {
                            Logger2.error("==get list ranking new onError " + t.getMessage());
                            hasMore = false;
                            view.onRankingLoaded(global, resetToHead);
                        }
                    });
        } else {
            api.getGlobalRankingByDate(CipherClient.access_key(), session.getSignatureApi(), account.getId(), DateTimeUtils.getShortDateInt(date), page, 30)
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<RankingUser>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onSuccess(List<RankingUser> users) {
                            page = users.size() >= 30 ? page + 1 : -1;
                            // Always reports true as the global flag to the view, matching this
                            // global branch.
                            view.onRankingListLoaded(users, true, resetToHead);
                            hasMore = false;
                        }

                        @Override
                        public void onError(Throwable t) {
                            hasMore = false;
                            view.onRankingLoaded(true, resetToHead);
                        }
                    });
        }
    }

    /**
     * Builds the record from the account id, the cached country and the date as a short date
     * integer. Rankings are loaded afterwards whether the upload succeeds or fails, so the screen
     * still updates.
     */
    public final void recordDailyStep(Date date, long dailyStep, boolean bigAmountStep) {
        if (isLoggedOut()) {
            return;
        }
        String userId = account.getId();
        RecordDailyStep record = new RecordDailyStep();
        record.userId = userId;
        record.country = country;
        record.dailyStep = dailyStep;
        record.date = DateTimeUtils.getShortDateInt(date);

        api.recordDailyStep(CipherClient.access_key(), session.getSignatureApi(), userId, record, false)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        loadRankings(date, bigAmountStep);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger2.error("add record onError " + t.getMessage());
                        loadRankings(date, bigAmountStep);
                    }
                });
    }

    /**
     * Stores the new account and refreshes rankings, then posts ActionEvent(21) on the EventBus.
     */
    public void onSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when sign-in failed; in that case the account is
            // unchanged and neither the refresh nor the event happens.
            account = task.getResult(ApiException.class);
            refreshRanking();

            EventBus.getDefault().post(new ActionEvent(21));
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }
}

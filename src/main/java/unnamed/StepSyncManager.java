/*
 * Keeps daily step counts in step with a remote user service and, when enabled, Google Fit
 * history, through chains of RxJava calls that end in SyncListener callbacks. Shared fields carry
 * data between stages: loadLocalSteps fills records and stepMap, syncFromServer keeps the fetched
 * days in syncedSteps, the merge methods build dailySteps by keeping the larger count per day, and
 * uploadPendingSteps saves dailySteps as stats, folds it into records and uploads it when signed
 * in. The refresh path runs loadLocalSteps, loadStepRange, mergePendingSteps, then
 * uploadPendingSteps. The server path runs syncFromServer, then either replaceStepsBeforeToday and
 * saveAndUploadSteps, or loadLocalSteps(true) and mergeFetchedSteps, which may pass through the
 * Fit stages. Each stage starts the next from its success callback, and the saving stages end in
 * finishSync, which records sync state in AppPreferences.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.norbefen.stepcounter.tracker.retrofit.model.SyncDailyStepModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.EventBus;

public class StepSyncManager {

    public StepRepository stepStore;
    public DailyStepRepository dataRepo;

    public AppPreferences prefs;

    /**
     * Sent in upper case with each upload; when null, a fixed default code is sent instead.
     */
    public String country;
    /**
     * Read once at construction and null when nobody was signed in; every server call checks it
     * first, except fetchDailyStepsFromServer and fillMissingDays, which rely on syncFromServer
     * having checked.
     */
    public GoogleSignInAccount account;
    /**
     * Created only when account was non-null at construction; readFitSteps treats null as Fit
     * being unavailable.
     */
    public HistoryClient historyClient;
    /**
     * Snapshot of the preference at construction; readFitSteps and finishSync use this copy, while
     * mergeFetchedSteps reads the preference afresh.
     */
    public boolean fitEnabled;

    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * May be null; every callback site checks it, so results that arrive after detachListener are
     * dropped.
     */
    public SyncListener listener;
    /**
     * Keyed by shortDate. A later put for the same day replaces the earlier one.
     */
    public Map<String, DailyStepRecord> stepMap;
    /**
     * Result of the latest merge, one entry per day; uploadPendingSteps saves it as stats, folds
     * it into records and uploads it.
     */
    public List<DailyStepRecord> dailySteps;
    /**
     * The server's day list after gap filling by fillMissingDays, kept for mergeFetchedSteps on
     * the non-replace path.
     */
    public List<DailyStepRecord> syncedSteps;
    /**
     * Per-day rows with a level; loadLocalSteps refills it in place, buildRecordsFromDaily updates
     * it, buildRecordsFromList replaces it, and flushRecords saves whatever it holds.
     */
    public List<StepRecord> records;
    /**
     * Earliest fetched server day, lowered to lastSyncDate when later; it becomes the start of the
     * Fit read on the server path.
     */
    public Date lastUpdateDate;
    /**
     * Date of the first stat returned by getAllStats; it keeps its previous value when no stats
     * come back and starts the Fit read on the refresh path.
     */
    public Date lastSyncDate;
    /**
     * Fit day rows from the latest loadStepRange, read by mergePendingSteps.
     */
    public List<DailyStepRecord> pendingSteps;

    /**
     * onSyncFailed covers read and merge failures or empty results, onUploadFailed covers failures
     * while saving or uploading, and onSyncFinished is called from finishSync after sync state is
     * stored.
     */
    public interface SyncListener {
        void onSyncFinished();

        void onSyncFailed();

        void onUploadFailed();
    }

    /**
     * Used only by syncFromFit, whose chain calls one of the two methods when it ends.
     */
    public interface SyncCallback {
        void onFitSyncError();

        void onFitSyncComplete();
    }

    /**
     * Account, country and the Fit flag are read once here, so later sign-in or preference changes
     * are not seen, except where prefs is queried again.
     */
    public StepSyncManager(Context context) {
        stepStore = new StepRepository(context);
        dataRepo = DailyStepRepository.getInstance(context);
        dailySteps = new ArrayList<>();
        syncedSteps = new ArrayList<>();
        records = new ArrayList<>();
        stepMap = new HashMap<>();
        pendingSteps = new ArrayList<>();
        lastUpdateDate = new Date();
        lastSyncDate = new Date();
        account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null) {
            historyClient = Fitness.getHistoryClient(context, account);
        }
        prefs = AppPreferences.getInstance(context);
        country = prefs.getProfile().country;
        fitEnabled = prefs.isEnableFit();
    }

    /**
     * Local-only path: load records and stats, then read Fit from lastSyncDate to now, merge, save
     * and upload.
     */
    public void refreshSteps() {
        loadLocalSteps(false);
    }

    /**
     * Callbacks already in flight then do nothing, since each one checks the listener for null.
     */
    public void detachListener() {
        disposeSubscriptions();
        listener = null;
    }

    public void setListener(SyncListener syncListener) {
        this.listener = syncListener;
    }

    /**
     * Uploads local stats to the server and does not read Google Fit. squashed is filled by
     * doOnSuccess before the upload runs, because concat subscribes to the upload only after the
     * read completes and buildUploadRequest converts the list lazily inside Single.create. Without
     * an account id or signature the upload is an error Single, so onFitSyncError follows the
     * read.
     */
    public void syncFromFit(final SyncCallback callback) {
        final List<DailyStepRecord> squashed = new ArrayList<>();
        Single<List<DailyStepRecord>> localSingle = stepStore.getAllStats().doOnSuccess(list -> {
            if (list != null && !list.isEmpty()) {
                squashed.addAll(list);
            }
        });
        long lastSync = prefs.getLastDateSyncStepWithServer();
        if (lastSync > 0) {
            // Only the days since the last server sync, starting one day earlier
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(lastSync));
            cal.add(Calendar.DAY_OF_YEAR, -1);
            Date start = cal.getTime();
            Date end = new Date();
            // Replaces the full read, so only one of the two reads is ever subscribed.
            localSingle = stepStore.getStatsBetween(start, end).doOnSuccess(list -> {
                if (list != null && !list.isEmpty()) {
                    squashed.addAll(list);
                }
            });
        }

        Single<Object> upload = buildUploadRequest(squashed);
        // Emitted items are ignored; only the terminal event reaches the callback.
        Observable.concat(localSingle.toObservable(), upload.toObservable()).compose(RxSchedulers.observable()).subscribe(new Observer<Object>() {


            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object object) {
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFitSyncError();
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onFitSyncComplete();
                }
            }
        });
    }

    /**
     * replace true discards stored history before today and saves the server copy; false merges
     * the server copy with local data, keeping the larger count per day. It fails fast without an
     * account id or API signature, since the request needs both.
     */
    public void syncFromServer(boolean replace) {
        if (account == null || TextUtils.isEmpty(account.getId()) || TextUtils.isEmpty(prefs.getSignatureApi())) {
            if (listener != null) {
                listener.onSyncFailed();
            }
            return;
        }

        fetchDailyStepsFromServer().compose(RxSchedulers.applySingle()).subscribe(new SingleObserver<List<DailyStepRecord>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(List<DailyStepRecord> items) {
                // fillMissingDays returns an empty list when the response is empty or cannot be
                // processed, so a bad response also lands here.
                if (items == null || items.isEmpty()) {
                    if (listener != null) {
                        listener.onSyncFailed();
                    }
                    return;
                }
                if (replace) {
                    replaceStepsBeforeToday(items);
                } else {
                    if (syncedSteps == null) {
                        syncedSteps = new ArrayList<>();
                    }
                    syncedSteps.clear();
                    syncedSteps.addAll(items);
                    // fillMissingDays yields days in ascending order, so this is the earliest
                    // fetched day.
                    lastUpdateDate = items.get(0).date;
                    loadLocalSteps(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onSyncFailed();
                }
            }
        });
    }

    /**
     * Reads records, then all stats, in that order through concat, and picks the next stage only
     * after both have filled the shared fields. Stats are added to stepMap without clearing it, so
     * days from earlier runs stay unless overwritten.
     */
    public final void loadLocalSteps(boolean fromServer) {
        Single<List<StepRecord>> recordsSingle = loadRecords().doOnSuccess(list -> {
            if (list != null) {
                if (records == null) {
                    records = new ArrayList<>();
                }
                records.clear();
                records.addAll(list);
            }
        });
        Single<List<DailyStepRecord>> statsSingle = stepStore.getAllStats().doOnSuccess(list -> {
            if (list != null && !list.isEmpty()) {
                for (DailyStepRecord stat : list) {
                    stepMap.put(stat.shortDate, stat);
                }
                lastSyncDate = list.get(0).date;
            }
        });

        Observable.concat(recordsSingle.toObservable(), statsSingle.toObservable()).compose(RxSchedulers.observable()).subscribe(new Observer<List<?>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<?> lists) {
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onSyncFailed();
                }
            }

            @Override
            public void onComplete() {
                if (lastSyncDate == null) {
                    lastSyncDate = new Date();
                }
                if (fromServer) {
                    if (lastUpdateDate == null) {
                        lastUpdateDate = new Date();
                    }
                    // The Fit read on the server path must not start after the first local stat:
                    // if the fetched list begins on day 10 and the first local stat is day 7, the
                    // read starts from day 7.
                    if (lastUpdateDate.getTime() > lastSyncDate.getTime()) {
                        lastUpdateDate = lastSyncDate;
                    }
                    // startDate only sets where a later Fit read begins; the merge itself covers
                    // all of syncedSteps.
                    mergeFetchedSteps(syncedSteps, lastUpdateDate);
                } else {
                    // With Fit off, readFitSteps emits an empty list, so this path then ends in
                    // onSyncFailed.
                    loadStepRange(lastSyncDate, new Date());
                }
            }
        });
    }

    /**
     * Builds dailySteps from the fetched days, taking a day's local stat instead only when it has
     * strictly more steps. Then it either saves and uploads directly or reads Fit first, depending
     * on the current Fit preference.
     */
    public final void mergeFetchedSteps(List<DailyStepRecord> fetched, Date startDate) {
        if (fetched == null || fetched.isEmpty() || stepMap == null) {
            if (listener != null) {
                listener.onSyncFailed();
            }
            return;
        }

        Completable.create((CompletableOnSubscribe) emitter -> {
            dailySteps = new ArrayList<>();
            // Keep whichever of the fetched and the local record has more steps
            for (int i = 0; i < fetched.size(); i++) {
                DailyStepRecord server = fetched.get(i);
                if (server == null) {
                    continue;
                }
                String key = server.shortDate;
                DailyStepRecord local = stepMap.get(key);
                // A day with no local stat counts as zero steps.
                int localSteps = local != null ? local.steps : 0;
                if (localSteps > server.steps) {
                    // Example: local 8000 against fetched 6500 keeps the local record, while 6500
                    // against 6500 keeps the fetched one. Index i follows the position in fetched,
                    // so the output keeps the fetched order.
                    dailySteps.add(i, local);
                } else {
                    dailySteps.add(i, server);
                }
            }
            emitter.onComplete();
        }).compose(RxSchedulers.applyCompletable()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
                if (dailySteps != null && !dailySteps.isEmpty()) {
                    // Rebuilt from the merged days only, so local days outside the fetched list
                    // drop out of stepMap before any Fit merge.
                    stepMap = new HashMap<>();
                    for (DailyStepRecord stat : dailySteps) {
                        stepMap.put(stat.shortDate, stat);
                    }
                }
                // Without Fit, the merged days go straight to saving and uploading.
                if (!prefs.isEnableFit()) {
                    uploadPendingSteps();
                } else {
                    loadStepRange(startDate, new Date());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onSyncFailed();
                }
            }
        });
    }

    /**
     * Widens the range to whole local days, reads daily Fit totals and hands them to
     * mergePendingSteps. An empty read, which includes Fit being off, is reported as onSyncFailed.
     */
    public final void loadStepRange(Date start, Date end) {
        Date rangeStart = startOfDay(start);
        Date rangeEnd = endOfDay(end);
        readFitSteps(rangeStart, rangeEnd).compose(RxSchedulers.applySingle()).subscribe(new SingleObserver<List<DailyStepRecord>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(List<DailyStepRecord> items) {
                if (items == null || items.isEmpty()) {
                    if (listener != null) {
                        listener.onSyncFailed();
                    }
                    return;
                }
                // Cleared and refilled in place so mergePendingSteps sees only this read.
                pendingSteps.clear();
                pendingSteps.addAll(items);
                mergePendingSteps();
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onSyncFailed();
                }
            }
        });
    }

    /**
     * Compares each Fit day with stepMap, keeping stepMap's entry only when it has strictly more
     * steps, and replaces dailySteps with the result, so only days in the Fit range are saved and
     * uploaded next. It appends, so skipped null entries leave no gap.
     */
    public final void mergePendingSteps() {
        if (pendingSteps == null || pendingSteps.isEmpty() || stepMap == null) {
            if (listener != null) {
                listener.onSyncFailed();
            }
            return;
        }

        Completable.create((CompletableOnSubscribe) emitter -> {
            dailySteps = new ArrayList<>();
            for (int i = 0; i < pendingSteps.size(); i++) {
                DailyStepRecord incoming = pendingSteps.get(i);
                if (incoming == null) {
                    continue;
                }
                String key = incoming.shortDate;
                DailyStepRecord current = stepMap.get(key);
                // Example: Fit 4200 against a stored 3900 keeps the Fit row; a day absent from
                // stepMap counts as zero and also keeps the Fit row.
                int currentSteps = current != null ? current.steps : 0;
                if (currentSteps > incoming.steps) {
                    dailySteps.add(current);
                } else {
                    dailySteps.add(incoming);
                }
            }
            emitter.onComplete();
        }).compose(RxSchedulers.applyCompletable()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
                uploadPendingSteps();
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onSyncFailed();
                }
            }
        });
    }

    /**
     * Concat runs the steps in order: fold dailySteps into records, save dailySteps as stats, then
     * upload when an account id and signature exist. Any failure stops the chain with
     * onUploadFailed and skips flushRecords and finishSync.
     */
    public final void uploadPendingSteps() {
        Completable clearRecords = buildRecordsFromDaily();
        Completable saveStats = stepStore.saveStatList(dailySteps);
        // Built before the auth check but subscribed only in the signed-in branch; its list
        // conversion happens at subscription, after the records step.
        Single<Object> request = buildUploadRequest(dailySteps);
        if (account == null || TextUtils.isEmpty(account.getId()) || TextUtils.isEmpty(prefs.getSignatureApi())) {
            Observable.concat(clearRecords.toObservable(), saveStats.toObservable()).compose(RxSchedulers.observable()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Object object) {
                }

                @Override
                public void onError(Throwable e) {
                    if (listener != null) {
                        listener.onUploadFailed();
                    }
                }

                @Override
                public void onComplete() {
                    // flushRecords saves the records folded in the first step; finishSync does not
                    // wait for that save, and save errors are ignored.
                    flushRecords();
                    finishSync();
                }
            });
        } else {
            Observable.concat(clearRecords.toObservable(), saveStats.toObservable(), request.toObservable()).compose(RxSchedulers.observable()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Object object) {
                }

                @Override
                public void onError(Throwable e) {
                    if (listener != null) {
                        listener.onUploadFailed();
                    }
                }

                @Override
                public void onComplete() {
                    flushRecords();
                    finishSync();
                }
            });
        }
    }

    /**
     * Saves locally only: it rebuilds records from every given day, then saves all but the last
     * day as stats. It removes the last element from the caller's own list.
     */
    public final void saveAndUploadSteps(List<DailyStepRecord> stats) {
        if (stats == null || stats.isEmpty()) {
            if (listener != null) {
                listener.onUploadFailed();
            }
            return;
        }

        // The copy is needed because buildRecordsFromList runs only at subscription, after the
        // removal below; records therefore include the newest day while stats do not.
        Completable clearRecords = buildRecordsFromList(new ArrayList<>(stats));
        // The newest day is left out of what gets stored
        if (!stats.isEmpty()) {
            stats.remove(stats.size() - 1);
        }
        Completable saveStats = stepStore.saveStatList(stats);
        Observable.concat(clearRecords.toObservable(), saveStats.toObservable()).compose(RxSchedulers.observable()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object object) {
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onUploadFailed();
                }
            }

            @Override
            public void onComplete() {
                flushRecords();
                finishSync();
            }
        });
    }

    /**
     * Returns a request that converts the records only when subscribed, so the caller may still
     * fill the list after this call. Without an account id or API signature it returns an error
     * Single that fails whoever subscribes.
     */
    public final Single<Object> buildUploadRequest(List<DailyStepRecord> records) {
        if (account != null && !TextUtils.isEmpty(account.getId()) && !TextUtils.isEmpty(prefs.getSignatureApi())) {
            return Single.create((SingleOnSubscribe<List<SyncDailyStepModel>>) emitter -> emitter.onSuccess(toSyncModels(records))).flatMap((Function<List<SyncDailyStepModel>, SingleSource<? extends Object>>) models ->
                    ApiServiceFactory.getUserService().updateListDailyStep(CipherClient.access_key(), prefs.getSignatureApi(), account.getId(), models, country != null ? country.toUpperCase() : "VN"));
        }
        return Single.error(new Throwable("error Authentication"));
    }

    /**
     * Maps each day to its step count and short date key, keeping input order; null entries are
     * dropped as well.
     */
    public final List<SyncDailyStepModel> toSyncModels(List<DailyStepRecord> records) {
        List<SyncDailyStepModel> out = new ArrayList<>();
        for (DailyStepRecord record : records) {
            // Records without a date are not uploaded.
            if (record == null || record.date == null) {
                continue;
            }
            SyncDailyStepModel model = new SyncDailyStepModel();
            model.dailyStep = record.steps;
            model.date = DateTimeUtils.getShortDateKey(record.date);
            out.add(model);
        }
        return out;
    }

    /**
     * Needs a non-null account, which syncFromServer checks before calling; the response is
     * gap-filled by fillMissingDays before subscribers see it.
     */
    public final Single<List<DailyStepRecord>> fetchDailyStepsFromServer() {
        return ApiServiceFactory.getUserService().getDailyStep(CipherClient.access_key(), prefs
                .getSignatureApi(), account.getId()).flatMap((Function<List<SyncDailyStepModel>, SingleSource<? extends List<DailyStepRecord>>>) response -> Single.create((SingleOnSubscribe<List<DailyStepRecord>>) emitter -> emitter.onSuccess(fillMissingDays(response))));
    }

    /**
     * Deletes stats before yesterday's day key and clears all records, in that order, then saves
     * the server copy. A failure in either delete reports onUploadFailed and nothing is saved.
     */
    public final void replaceStepsBeforeToday(List<DailyStepRecord> syncedData) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        Date cutoff = calendar.getTime();
        int cutoffKey = DateTimeUtils.getDateInt(cutoff);
        Completable deleteStats = stepStore.deleteStatsBefore(cutoffKey);
        // Clears every record, not only those before the cutoff; saveAndUploadSteps then rebuilds
        // records from the server list.
        Completable deleteRecords = dataRepo.clearRecords();
        Observable.concat(deleteStats.toObservable(), deleteRecords.toObservable()).compose(RxSchedulers.observable()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object object) {
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onUploadFailed();
                }
            }

            @Override
            public void onComplete() {
                // Runs only after both deletes complete, so they cannot remove the days saved
                // here.
                saveAndUploadSteps(syncedData);
            }
        });
    }

    /**
     * Turns the server's sparse day list into one record per day from the first entry's day up to
     * today, filling gaps with zero-step records. Entries dated 0 are dropped first. Any
     * exception, including get(0) on an emptied list, yields an empty list, and a first entry that
     * is null or has no date yields an empty list too.
     */
    public final List<DailyStepRecord> fillMissingDays(List<SyncDailyStepModel> source) {
        // Only whether the signature is empty is logged, not its value.
        Logger2.debug("=== fill missing data " + source.size() + " == id " + account.getId() + " signature " + (TextUtils.isEmpty(prefs.getSignatureApi()) ? "empty" : "***"));
        for (SyncDailyStepModel model : source) {
            Logger2.debug("== fill start date " + model.date);
        }

        try {
            List<DailyStepRecord> result = new LinkedList<>();

            Iterator<SyncDailyStepModel> iterator = source.iterator();
            while (iterator.hasNext()) {
                SyncDailyStepModel model = iterator.next();
                // Removal goes through the iterator, so the list passed in changes too; the null
                // check comes first because comparing with 0 unboxes the Integer.
                if (model != null && model.date != null && model.date == 0) {
                    iterator.remove();
                }
            }

            SyncDailyStepModel first = source.get(0);
            if (first != null && first.date != null) {
                int startDate = first.date;
                int todayDate = DateTimeUtils.getShortDateKey(new Date());
                Date fromDate = DateTimeUtils.parseShortDate(startDate);

                iterator = source.iterator();
                while (iterator.hasNext()) {
                    SyncDailyStepModel model = iterator.next();
                    if (model == null || model.date == null) {
                        iterator.remove();
                    }
                }

                int currentDate;
                Date currentDay;
                if (source.isEmpty()) {
                    currentDate = startDate;
                    currentDay = fromDate;

                    while (currentDate <= todayDate) {
                        result.add(new DailyStepRecord(0, 0L, currentDay));
                        currentDay = DateTimeUtils.addDays(currentDay, 1);
                        currentDate = DateTimeUtils.getShortDateKey(currentDay);
                    }
                } else {
                    currentDate = startDate;
                    currentDay = fromDate;
                    int index = 0;

                    // Walks a day cursor from the first entry: currentDay holds the next day to
                    // emit and currentDate its key, refreshed after each entry. Example: entries
                    // for day 1 (500) and day 4 (900) with today as day 6 give day 1 at 500, days
                    // 2 and 3 at zero, day 4 at 900, then days 5 and 6 at zero from the loop
                    // below. Once the cursor passes today, any remaining entries are not read.
                    for (int total = source.size(); currentDate <= todayDate && index < total; currentDate = DateTimeUtils.getShortDateKey(currentDay)) {
                        SyncDailyStepModel model = source.get(index);
                        if (model == null || model.date == null) {
                            break;
                        }

                        // Days missing before this entry are filled with zero steps
                        int modelDay = model.date;
                        if (currentDate < modelDay) {
                            while (currentDate < modelDay) {
                                result.add(new DailyStepRecord(0, 0L, currentDay));
                                currentDay = DateTimeUtils.addDays(currentDay, 1);
                                currentDate = DateTimeUtils.getShortDateKey(currentDay);
                            }
                        }

                        int steps = model.dailyStep == null ? 0 : model.dailyStep;
                        result.add(new DailyStepRecord(steps, 0L, DateTimeUtils.parseShortDate(model.date)));
                        // The cursor moves to the day after this entry, so a repeated date adds a
                        // second record for that day and an earlier date moves the cursor back;
                        // the walk expects ascending, unique dates.
                        currentDay = DateTimeUtils.addDays(DateTimeUtils.parseShortDate(model.date), 1);
                        ++index;
                    }

                    // Pads from the day after the last entry through today with zero-step records.
                    while (currentDate <= todayDate) {
                        result.add(new DailyStepRecord(DateTimeUtils.formatIsoDate(currentDay), currentDay, 0, 0L));
                        currentDay = DateTimeUtils.addDays(currentDay, 1);
                        currentDate = DateTimeUtils.getShortDateKey(currentDay);
                    }

                    // Ascending order lets syncFromServer take the first item as the earliest day.
                    Collections.sort(result, new Comparator<DailyStepRecord>() {
                        @Override
                        public int compare(DailyStepRecord o1, DailyStepRecord o2) {
                            return o1.date.compareTo(o2.date);
                        }
                    });
                }

                return result;
            } else {
                return result;
            }
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /**
     * Emits one record per daily bucket in the range, with steps summed over all data sets in the
     * bucket. When fitEnabled is false or there is no history client, it emits an empty list
     * without querying, and callers treat that as a failure.
     */
    public final Single<List<DailyStepRecord>> readFitSteps(Date start, Date end) {
        return Single.create((SingleOnSubscribe<List<DailyStepRecord>>) emitter -> {
            if (fitEnabled && historyClient != null) {
                DataReadRequest request = buildReadRequest(DataType.TYPE_STEP_COUNT_DELTA, start, end);
                historyClient.readData(request).addOnSuccessListener(response -> {
                    List<DailyStepRecord> rows = new ArrayList<>();
                    List<Bucket> buckets = response.getBuckets();
                    if (buckets.size() > 0) {
                        Calendar stamp = Calendar.getInstance();
                        for (Bucket bucket : buckets) {
                            long startMillis = bucket.getStartTime(java.util.concurrent.TimeUnit.MILLISECONDS);
                            stamp.setTime(new Date(startMillis));
                            List<DataSet> sets = bucket.getDataSets();
                            long steps = 0;
                            for (DataSet set : sets) {
                                steps += sumSetSteps(set);
                            }
                            // Today's value is taken from HomePresenter.stepCount instead of Google Fit
                            if (DateTimeUtils.getDateInt(stamp.getTime()) == DateTimeUtils.getDateInt(new Date())) {
                                steps = HomePresenter.stepCount;
                            }
                            // The bucket's start time gives the day; the long total is narrowed to
                            // int.
                            rows.add(new DailyStepRecord(DateTimeUtils.formatIsoDate(stamp.getTime()), stamp.getTime(), (int) steps, 0L));

                        }
                    }
                    // The task's listeners fire after this lambda returns, so the emitter may
                    // already be disposed; emitting is skipped then.
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(rows);
                    }

                }).addOnFailureListener(error -> {
                    if (!emitter.isDisposed()) {
                        emitter.onError(error);
                    }
                });
            } else {
                emitter.onSuccess(new ArrayList<>());
            }
        });
    }

    /**
     * Pairs the raw type with its aggregate type, defaulting to the step aggregate, and asks for
     * one bucket per day. A null bound falls back to the current time, so two null bounds give an
     * empty range at now.
     */
    public final DataReadRequest buildReadRequest(DataType dataType, Date start, Date end) {
        DataType aggregate = DataType.AGGREGATE_STEP_COUNT_DELTA;
        if (dataType == DataType.TYPE_DISTANCE_DELTA) {
            aggregate = DataType.AGGREGATE_DISTANCE_DELTA;
        } else if (dataType == DataType.TYPE_ACTIVITY_SEGMENT) {
            aggregate = DataType.AGGREGATE_ACTIVITY_SUMMARY;
        }
        long now = System.currentTimeMillis();
        long endTime = end != null ? end.getTime() : now;
        long startTime = start != null ? start.getTime() : now;

        return new DataReadRequest.Builder().aggregate(dataType, aggregate).bucketByTime(1, java.util.concurrent.TimeUnit.DAYS).setTimeRange(startTime, endTime, java.util.concurrent.TimeUnit.MILLISECONDS).build();
    }

    /**
     * Each point's step field is read as an int and added into a long; an empty set gives 0.
     */
    public final long sumSetSteps(DataSet dataSet) {
        long total = 0;
        if (!dataSet.isEmpty() && !dataSet.getDataPoints().isEmpty()) {
            for (DataPoint point : dataSet.getDataPoints()) {
                total += point.getValue(Field.FIELD_STEPS).asInt();
            }
        }
        return total;
    }

    /**
     * Midnight of the input's day in the default time zone used by Calendar.getInstance.
     */
    public final Date startOfDay(Date input) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(input);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Milliseconds are not cleared, so 14:30:12.345 becomes 23:59:59.345 of the same day.
     */
    public final Date endOfDay(Date input) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(input);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    public final Single<List<StepRecord>> loadRecords() {
        return dataRepo.getAllRecords();
    }

    /**
     * Folds dailySteps into records in place at subscription time: a day not yet in records is
     * appended with its level, and an existing day is updated in place.
     */
    public final Completable buildRecordsFromDaily() {
        return Completable.create((CompletableOnSubscribe) emitter -> {
            // Indexed by date; when records holds two rows for one date, the later row is the one
            // looked up and updated.
            Map<String, StepRecord> byDate = new HashMap<>();
            if (records != null && !records.isEmpty()) {
                for (StepRecord record : records) {
                    if (record != null) {
                        byDate.put(record.date, record);
                    }
                }
            }

            // Update existing records only when the step count did not go down
            for (DailyStepRecord stat : dailySteps) {
                if (stat == null) {
                    continue;
                }
                int steps = stat.steps;
                String key = stat.shortDate;
                StepRecord existing = byDate.get(key);
                int level = dataRepo.getLevelForSteps(steps);
                if (existing == null || !TextUtils.equals(key, existing.date)) {
                    StepRecord entry = newRecord(key, steps, level);
                    // Appended to records itself, so flushRecords later saves it with the rest.
                    records.add(entry);
                    continue;
                }
                int index = records.indexOf(existing);
                // Example: a stored 5000 against a merged 4000 stays at 5000, while a merged 6000
                // replaces it and the level is recomputed.
                if (steps < records.get(index).steps) {
                    continue;
                }
                records.get(index).steps = steps;
                records.get(index).levelCount = level;
            }
            emitter.onComplete();
        });
    }

    public final Completable saveRecordsCompletable() {
        return dataRepo.saveRecords(records);
    }

    /**
     * The subscription is not kept, and both success and error are ignored.
     */
    public final void flushRecords() {
        saveRecordsCompletable().compose(RxSchedulers.applyCompletable()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Replaces records with a fresh list at subscription time, one row per non-null day with its
     * level; rows loaded earlier are discarded.
     */
    public final Completable buildRecordsFromList(List<DailyStepRecord> items) {
        return Completable.create((CompletableOnSubscribe) emitter -> {
            records = new ArrayList<>();
            for (DailyStepRecord item : items) {
                if (item == null) {
                    continue;
                }
                int steps = item.steps;
                int level = dataRepo.getLevelForSteps(steps);
                StepRecord entry = newRecord(item.shortDate, steps, level);
                records.add(entry);
            }
            emitter.onComplete();
        });
    }

    public final StepRecord newRecord(String date, int steps, int level) {
        StepRecord record = new StepRecord();
        record.date = date;
        record.steps = steps;
        record.levelCount = level;
        return record;
    }

    /**
     * The calls are ordered so the last matching one wins: Fit only stores 3, signature only
     * stores 1, both store 2 (3, then 1, then 2), and neither leaves the value unchanged. The
     * server sync time is set whenever a signature exists.
     */
    public final void finishSync() {
        boolean fitSync = fitEnabled && historyClient != null;
        if (prefs != null) {
            if (fitSync) {
                prefs.setSyncDataStepNew428(3);
            }
            if (!TextUtils.isEmpty(prefs.getSignatureApi())) {
                prefs.setSyncDataStepNew428(1);
                prefs.setLastDateSyncStepWithServer(System.currentTimeMillis());
            }
            if (fitSync && !TextUtils.isEmpty(prefs.getSignatureApi())) {
                prefs.setSyncDataStepNew428(2);
                prefs.setLastDateSyncStepWithServer(System.currentTimeMillis());
            }
        }
        if (listener != null) {
            listener.onSyncFinished();
            // The event is posted only while a listener is attached.
            EventBus.getDefault().post(new ActionEvent(27));
        }
    }

    /**
     * The guard makes a second call do nothing once the container is disposed.
     */
    public final void disposeSubscriptions() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}

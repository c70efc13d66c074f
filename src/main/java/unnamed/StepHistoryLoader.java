/*
 * Runs two separate RxJava jobs around one step count. load() uploads a daily-step record to the
 * backend, and saveSteps overwrites the steps of today's stored row. Both add their subscription
 * to one CompositeDisposable. cancel() disposes whichever jobs are running, and because clear() is
 * used, the loader can still start new ones afterwards.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.norbefen.stepcounter.tracker.retrofit.model.RecordDailyStep;

import java.util.Date;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import net.idik.lib.cipher.so.CipherClient;

/**
 * Records a step count as today's on the backend (PUT /stats/record/{id}, the daily ranking) for
 * the signed-in user, or keeps it in today's row of step_db.
 */
public class StepHistoryLoader {
    public final Context context;
    public final int steps;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public StepHistoryLoader(Context context, int steps) {
        this.context = context;
        this.steps = steps;
    }

    /**
     * Uploads the count given at construction; fails when signed out or offline.
     */
    public Completable load() {
        // defer runs the sign-in and network checks at each subscription, not when load() is
        // called. A Completable built while signed out therefore passes the checks if the user
        // signs in before subscribing.
        return Completable.defer(() -> {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
            // Both failures reach the subscriber as onError with IllegalStateException; load()
            // itself never throws them.
            if (account == null || account.getId() == null) {
                return Completable.error(new IllegalStateException("Not signed in"));
            }
            if (!AppUtils.isConnected(context)) {
                return Completable.error(new IllegalStateException("No connection"));
            }
            AppPreferences prefs = AppPreferences.getInstance(context);
            RecordDailyStep record = new RecordDailyStep();
            record.userId = account.getId();
            record.country = prefs.getProfile().country;
            record.dailyStep = steps;
            // The date is read at subscription time, so an upload started just after midnight is
            // filed under the new day.
            record.date = DateTimeUtils.getShortDateInt(new Date());
            return ApiServiceFactory.getService().recordDailyStep(CipherClient.access_key(),
                    prefs.getSignatureApi(), account.getId(), record, false);
        }).doOnSubscribe(disposables::add);
    }

    public Completable saveSteps(int steps) {
        StepRepository repository = new StepRepository(context);
        Date now = new Date();
        // Reads today's row and sets its steps to the given count, replacing rather than adding;
        // other fields keep their stored values. The parameter shadows the steps field, so this
        // can store a different count than load() uploads.
        return repository.getStatForDate(now).flatMapCompletable(record -> {
            record.steps = steps;
            return repository.insertStat(record);
        }).doOnSubscribe(disposables::add);
    }

    public void cancel() {
        disposables.clear();
    }
}

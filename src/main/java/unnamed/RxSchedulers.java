/*
 * Every apply-style factory returns a fresh Transformer that subscribes on Schedulers.io() and
 * observes on the Android main thread. The many names are aliases for the same result. Because one
 * class implements the Single, Maybe, Observable and Completable transformer interfaces, compose()
 * chooses the matching apply by the upstream's type, as in
 * single.compose(RxSchedulers.applySingle()).
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's Rx threading: the schedulers, and compose() transformers that subscribe on the io
 * pool and deliver on the main thread (background() only moves the work off the caller's thread).
 * One transformer object serves Single, Maybe, Completable and Observable.
 */
public class RxSchedulers {

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler computation() {
        return Schedulers.computation();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * Returns the same io scheduler as io(), as does localObservable().
     */
    public static Scheduler localSingle() {
        return Schedulers.io();
    }

    public static Scheduler localObservable() {
        return Schedulers.io();
    }

    /**
     * A new Transformer on every call; the object holds no state beyond its two schedulers.
     */
    public static <T> Transformer<T> applySchedulers() {
        return new Transformer<>(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static <T> Transformer<T> applySingle() {
        return applySchedulers();
    }

    public static <T> Transformer<T> applyMaybe() {
        return applySchedulers();
    }

    public static <T> Transformer<T> applyCompletable() {
        return applySchedulers();
    }

    public static <T> Transformer<T> single() {
        return applySchedulers();
    }

    public static <T> Transformer<T> observable() {
        return applySchedulers();
    }

    public static <T> Transformer<T> completable() {
        return applySchedulers();
    }

    public static <T> Transformer<T> forSingle() {
        return applySchedulers();
    }

    public static <T> Transformer<T> forCompletable() {
        return applySchedulers();
    }

    /**
     * With observeOn null, results arrive on the io thread that did the work. UI code must switch
     * threads itself before touching views.
     */
    public static <T> Transformer<T> background() {
        return new Transformer<>(Schedulers.io(), null);
    }

    /**
     * Flowable is not covered, so compose() on a Flowable cannot take this transformer.
     */
    public static final class Transformer<T> implements SingleTransformer<T, T>, MaybeTransformer<T, T>,
            ObservableTransformer<T, T>, CompletableTransformer {

        public final Scheduler subscribeOn;
        public final Scheduler observeOn;

        public Transformer(Scheduler subscribeOn, Scheduler observeOn) {
            this.subscribeOn = subscribeOn;
            this.observeOn = observeOn;
        }

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            Single<T> s = upstream.subscribeOn(subscribeOn);
            // subscribeOn moves where the upstream runs; observeOn is added only when one was
            // given.
            return observeOn == null ? s : s.observeOn(observeOn);
        }

        @Override
        public MaybeSource<T> apply(Maybe<T> upstream) {
            Maybe<T> m = upstream.subscribeOn(subscribeOn);
            return observeOn == null ? m : m.observeOn(observeOn);
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            Observable<T> o = upstream.subscribeOn(subscribeOn);
            return observeOn == null ? o : o.observeOn(observeOn);
        }

        @Override
        public CompletableSource apply(Completable upstream) {
            Completable c = upstream.subscribeOn(subscribeOn);
            return observeOn == null ? c : c.observeOn(observeOn);
        }
    }
}

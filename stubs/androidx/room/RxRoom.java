// Stands for room-rxjava2's RxRoom (not served): runs a generated DAO query as an RxJava 2 Single.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    /**
     * A Single that runs the query on subscription, on the subscriber's scheduler: it emits the
     * result, or the error the query throws (EmptyResultSetException when no row matched).
     */
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}

/*
 * Reads step, distance and activity data from the Google Fit history API for the last signed-in
 * Google account. The constructor calls initClient, which sets client only when isAvailable is
 * true and an account exists, so client may stay null. Each read method then returns null when
 * client is null. observeDailyTotal wraps the daily-total Task in an RxJava Maybe.
 * buildAggregateRequest builds a one-day aggregate query.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;

import io.reactivex.Maybe;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StepsReader extends FitnessBase {
    /**
     * Null until initClient finds both availability and a signed-in account; public, so callers
     * may also replace it.
     */
    public HistoryClient client;

    public StepsReader(Context context) {
        super(context);
        initClient();
    }

    /**
     * Returns null rather than a Task when no client exists, so callers must null-check before
     * adding listeners.
     */
    public Task<DataReadResponse> readActivitySegments(Date date) {
        if (client == null) {
            return null;
        }
        DataReadRequest request = buildRequest(DataType.TYPE_ACTIVITY_SEGMENT, date);
        Task<DataReadResponse> task = client.readData(request);
        return task;
    }

    public Maybe<DataSet> observeDailyTotal(DataType dataType) {
        // The client is retried at subscription time, so a user who signs in after construction
        // can still get data.
        return Maybe.create(emitter -> {
            if (client == null) {
                initClient();
            }
            final Task<DataSet> dailyTotal = readDailyTotal(dataType);
            if (emitter.isDisposed()) {
                return;
            }
            // No client and a failed read both surface as the same NullPointerException, so
            // subscribers cannot tell the two apart.
            if (dailyTotal == null) {
                emitter.onError(new NullPointerException("Null able"));
            } else {
                dailyTotal.addOnSuccessListener((result) -> {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    emitter.onSuccess(result);
                    emitter.onComplete();
                }).addOnFailureListener((__) -> {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    emitter.onError(new NullPointerException("Null able"));
                });
            }
        });
    }

    /**
     * Leaves any existing client untouched when unavailable or signed out; it never clears client.
     */
    public final void initClient() {
        if (!isAvailable()) {
            return;
        }
        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null) {
            return;
        }
        client = Fitness.getHistoryClient(context, account);
    }

    public final DataReadRequest buildRequest(DataType dataType, Date date) {
        return buildAggregateRequest(dataType, date);
    }

    public Task<DataSet> readDailyTotal(DataType dataType) {
        if (client == null) {
            return null;
        }
        Task<DataSet> task = client.readDailyTotal(dataType);
        return task;
    }

    /**
     * The range runs from 00:00:00 to 23:59:59 on the calendar day of date, in the device's
     * default time zone. For example, a date at 15:20 gives that day's start and its last second.
     */
    public final DataReadRequest buildAggregateRequest(DataType dataType, Date date) {
        final Calendar midday = Calendar.getInstance();
        midday.setTime(date);
        final int doy = midday.get(Calendar.DAY_OF_YEAR);
        midday.set(Calendar.SECOND, 0);
        midday.set(Calendar.MINUTE, 0);
        midday.set(Calendar.HOUR_OF_DAY, 0);
        midday.set(Calendar.DAY_OF_YEAR, doy);
        final long midnight = midday.getTimeInMillis();

        midday.set(Calendar.SECOND, 59);
        midday.set(Calendar.MINUTE, 59);
        midday.set(Calendar.HOUR_OF_DAY, 23);
        final long midnight2 = midday.getTimeInMillis();
        // The aggregate follows the input type: distance maps to the distance aggregate, activity
        // segments map to the activity summary, and any other type, such as step count, falls back
        // to the step-count aggregate.
        DataType aggregate = DataType.AGGREGATE_STEP_COUNT_DELTA;
        if (dataType == DataType.TYPE_DISTANCE_DELTA) {
            aggregate = DataType.AGGREGATE_DISTANCE_DELTA;
        } else if (dataType == DataType.TYPE_ACTIVITY_SEGMENT) {
            aggregate = DataType.AGGREGATE_ACTIVITY_SUMMARY;
        }
        // One-day buckets over a single-day range yield one bucket per request.
        return new DataReadRequest.Builder()
                .aggregate(dataType, aggregate)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(midnight, midnight2, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Adds FIELD_STEPS from each point, so a set with two points of 120 and 80 returns 200. An
     * empty set returns 0.
     */
    public int countSteps(DataSet dataSet) {
        final List<DataPoint> points = dataSet.getDataPoints();
        if (dataSet.isEmpty() || points.isEmpty()) {
            return 0;
        }
        int steps = 0;
        for (DataPoint dataPoint : points) {
            final int s = dataPoint.getValue(Field.FIELD_STEPS).asInt();
            steps += s;
        }
        return steps;
    }
}

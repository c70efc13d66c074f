package com.norbefen.stepcounter.tracker.processor.component;

import android.content.Context;

import com.norbefen.stepcounter.tracker.processor.exception.FetchStepException;
import com.norbefen.stepcounter.tracker.processor.sensor.BaseStepProcessor;

import java.util.Date;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.DailyStepRecord;
import unnamed.StepCallback;
import unnamed.StepCounterListener;
import unnamed.StepCounterTracker;

/**
 * Today's step count from a source of StepCounterTracker: every step the source reports is added
 * to today's row of step_db and passed to the listener. At midnight (a minute tick or the next
 * step) the count starts again from zero in a new row.
 */
public abstract class BaseStepCounter extends BaseStepProcessor implements StepCallback {
    /**
     * Steps closer together than this count as one stretch of activity.
     */
    public static final long ACTIVE_GAP_MS = 10_000L;

    public final StepCounterListener listener;
    public final StepCounterTracker tracker;
    public DailyStepRecord today;
    public long lastStepTime;
    public boolean registered;
    public boolean fetchFailed;

    public BaseStepCounter(Context context, StepCounterListener listener) {
        super(context);
        this.listener = listener;
        this.tracker = new StepCounterTracker(context, this);
    }

    /**
     * Registers the counter's source with the tracker; false when there is none.
     */
    public abstract boolean registerSource();

    public void register() {
        try {
            today = database.load(new Date());
            registered = registerSource();
        } catch (Exception e) {
            registered = false;
            listener.onRegisterFailed(e);
            return;
        }
        if (registered) {
            listener.onRegisterSuccess();
        } else {
            listener.onRegisterFailed(new IllegalStateException("No step source"));
        }
    }

    public void unregister() {
        registered = false;
        tracker.stop();
    }

    public void start() {
        startCounting();
    }

    public void stop() {
        stopCounting();
    }

    public void release() {
        stopCounting();
        database.repository.destroyDb();
    }

    public void refresh() {
        updateDate();
    }

    public void setFetchFailed(boolean fetchFailed) {
        this.fetchFailed = fetchFailed;
    }

    /**
     * Reports today's total: read again from step_db, or the one counted in memory.
     */
    public void fetchCurrentStep(boolean pullFromDatabase) {
        if (!registered) {
            listener.onFetchCurrentStepError(new IllegalStateException("Step source not registered"));
            return;
        }
        if (!pullFromDatabase) {
            listener.onFetchCurrentStepSuccess(today.steps, today.timeActive);
            return;
        }
        // Read on the main thread's next turn, in line with the steps saved there.
        Single.fromCallable(() -> database.load(new Date()))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(record -> {
                    today = record;
                    fetchFailed = false;
                    listener.onFetchCurrentStepSuccess(record.steps, record.timeActive);
                }, e -> listener.onFetchStepException(new FetchStepException(e)));
    }

    @Override
    public void onSteps(int steps) {
        updateDate();
        long now = System.currentTimeMillis();
        if (lastStepTime > 0 && now - lastStepTime <= ACTIVE_GAP_MS) {
            today.timeActive += now - lastStepTime;
        }
        lastStepTime = now;
        today.steps += steps;
        today.date = new Date(now);
        database.save(today);
        if (fetchFailed) {
            fetchCurrentStep(true);
        } else {
            listener.onStepChanged(steps, today.timeActive);
        }
    }

    @Override
    public void startCounting() {
        registerTimeReceiver();
    }

    @Override
    public void stopCounting() {
        unregisterTimeReceiver();
    }

    @Override
    public void resetCounting() {
        today = database.load(new Date());
        lastStepTime = 0;
    }

    /**
     * Yesterday's row keeps its last save; today starts from its own row (zero steps until the
     * first step).
     */
    @Override
    public void onDayChanged() {
        resetCounting();
        listener.onFetchCurrentStepSuccess(today.steps, today.timeActive);
    }
}

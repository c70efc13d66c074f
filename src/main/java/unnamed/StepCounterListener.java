package unnamed;

import com.norbefen.stepcounter.tracker.processor.exception.FetchStepException;

/**
 * What a BaseStepCounter reports: totals replace the count shown, changes add a delta to it; the
 * long is today's active time in milliseconds.
 */
public interface StepCounterListener {
    void onRegisterSuccess();

    void onFetchCurrentStepSuccess(int steps, long activeMs);

    void onStepChanged(int delta, long activeMs);

    void onRegisterFailed(Throwable e);

    void onFetchStepException(FetchStepException e);

    void onFetchCurrentStepError(Throwable e);
}

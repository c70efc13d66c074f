/*
 * An Rx consumer of a Disposable, which tells the feedback screen that sending the given feedback
 * has begun.
 */
package unnamed;

import io.feedback.FeedbackActivity;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The feedback post starting: the screen says so.
 */
public class ResponseHandler implements Consumer<Disposable> {

    public final FeedbackActivity activity;
    public final FeedbackData feedback;

    public ResponseHandler(FeedbackActivity activity, FeedbackData feedback) {
        this.activity = activity;
        this.feedback = feedback;
    }

    @Override
    public void accept(Disposable disposable) {
        // The Disposable itself is not kept; only the feedback given at construction is passed to
        // the screen.
        activity.onPostStarted(feedback);
    }
}

package unnamed;

import android.annotation.SuppressLint;

/**
 * Dispatches results of type {@code I}.
 */
public abstract class ResultDispatcher<I> {

    /**
     * Sends the result dispatch request.
     *
     * @param result The input value to be dispatched.
     */
    public void send(@SuppressLint("UnknownNullness") I result) {
        // Forwards a null Header2, so every implementation of the two-argument send must accept
        // null.
        send(result, null);
    }

    /**
     * Sends the result dispatch request.
     *
     * @param result The input value to be dispatched.
     * @param original Extra argument for the request, may be null.
     */
    public abstract void send(@SuppressLint("UnknownNullness") I result, Header2 original);

    /**
     * Resets the result dispatch request.
     */
    public abstract void reset();
}

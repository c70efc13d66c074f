/*
 * Decides whether an HTTP request that failed with an IOException may be executed again, given how
 * many executions have run and the request context. retryRequest applies its checks in a fixed
 * order: the retry limit, exception types that never retry (matched exactly, then as subclasses),
 * an aborted request, a request without an entity, and finally whether the request was fully sent.
 * The no-argument form allows 3 retries and never retries interrupted I/O, unknown hosts, refused
 * connections or SSL errors.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLException;

public class HttpRetryHandler implements HttpRequestRetryHandler {

    static {
        new HttpRetryHandler();
    }

    public final int maxRetries;
    public final Set<Class<? extends IOException>> nonRetriableClasses;
    public final boolean requestSentRetryEnabled;

    public HttpRetryHandler(final int maxRetries, final boolean requestSentRetryEnabled,
                            final Collection<Class<? extends IOException>> nonRetriableExceptions) {
        super();
        this.maxRetries = maxRetries;
        this.requestSentRetryEnabled = requestSentRetryEnabled;
        // The types are copied into a HashSet of this object's own, so later changes to the
        // caller's collection do not change the rule.
        this.nonRetriableClasses = new HashSet<Class<? extends IOException>>();
        for (final Class<? extends IOException> clazz : nonRetriableExceptions) {
            this.nonRetriableClasses.add(clazz);
        }
    }

    public HttpRetryHandler(final int maxRetries, final boolean requestSentRetryEnabled) {
        this(maxRetries, requestSentRetryEnabled, Arrays.asList(
                InterruptedIOException.class,
                UnknownHostException.class,
                ConnectException.class,
                SSLException.class));
    }

    public HttpRetryHandler() {
        this(3, false);
    }

    @Override
    public boolean retryRequest(final IOException exception, final int executionCount, final HttpContext2 context) {
        Args.notNull(exception, "Exception parameter");
        Args.notNull(context, "HTTP context");
        // With the default limit of 3, an executionCount of 3 can still retry while 4 returns
        // false.
        if (executionCount > this.maxRetries) {
            // Do not retry if over max retry count
            return false;
        }
        if (this.nonRetriableClasses.contains(exception.getClass())) {
            return false;
        } else {
            // This loop catches subclasses the exact lookup misses; SocketTimeoutException is an
            // InterruptedIOException, so it is refused by default.
            for (final Class<? extends IOException> rejectException : this.nonRetriableClasses) {
                if (rejectException.isInstance(exception)) {
                    return false;
                }
            }
        }
        final HttpClientContext clientContext = HttpContextAdapter.adapt(context);
        final HttpRequest request = clientContext.getRequest();

        if (isRequestAborted(request)) {
            // Request was aborted
            return false;
        }

        if (isIdempotent(request)) {
            // Retry if the request is considered idempotent
            return true;
        }

        // Reached only for entity-enclosing requests: one not fully sent is always retried, and
        // one already sent only when requestSentRetryEnabled is true.
        if (!clientContext.isRequestSent() || this.requestSentRetryEnabled) {
            // Retry if the request has not been sent fully or
            // if it's OK to retry methods that have been sent
            return true;
        }
        // otherwise do not retry
        return false;
    }

    @Deprecated
    public boolean isRequestAborted(final HttpRequest request) {
        // A wrapper is unwrapped first so the abort state of the wrapped request is the one
        // checked.
        final HttpRequest req = request instanceof RequestWrapper ?
                ((RequestWrapper) request).getOriginal() : request;
        return req instanceof AbortableRequest && ((AbortableRequest) req).isAborted();
    }

    // Requests without an enclosed entity are treated as safe to repeat
    public boolean isIdempotent(final HttpRequest request) {
        return !(request instanceof HttpEntityEnclosingRequest);
    }
}

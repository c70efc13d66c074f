/*
 * Holds a pooled connection entry with two time limits. One is a fixed expiry set once at
 * construction from the time-to-live. The other is a deadline that renew moves to now plus a new
 * time-to-live, but never past expiry. isExpired compares a given millisecond time with the
 * deadline, and a non-positive time-to-live means no limit.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

@Deprecated
public class TimedPoolEntry extends BasePoolEntry {
    public final long created;
    public long lastUsed;
    public final long expiry;
    public long deadline;

    public TimedPoolEntry(final ConnectionOperator operator,
            final HttpRoute plannedRoute,
            final long timeToLive,
            final TimeUnit tunit) {
        super(operator, plannedRoute);
        Args.notNull(plannedRoute, "HTTP route");
        this.created = System.currentTimeMillis();
        if (timeToLive > 0) {
            this.expiry  = this.created + tunit.toMillis(timeToLive);
        } else {
            this.expiry  = Long.MAX_VALUE;
        }
        this.deadline = this.expiry;
    }


    /**
     * Example: created at 1000 ms with 5 s gives expiry 6000. Renewing at 2000 ms with 10 s
     * computes 12000, but the deadline is capped at 6000.
     */
    public void renew(final long timeToLive, final TimeUnit tunit) {
        this.lastUsed = System.currentTimeMillis();
        if (timeToLive > 0) {
            this.deadline = this.lastUsed + tunit.toMillis(timeToLive);
        } else {
            this.deadline = Long.MAX_VALUE;
        }
        this.deadline = Math.min(this.deadline, this.expiry);
    }

    @Override
    public void close() {
        super.close();
    }

    public final ManagedConnection getConnection() {
        return this.connection;
    }

    public final HttpRoute getRoute() {
        return this.route;
    }

    public boolean isExpired(final long now) {
        return now >= this.deadline;
    }

}

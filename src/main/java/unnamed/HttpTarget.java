/*
 * Holds an immutable host, port, path and secure flag for an HTTP endpoint. The constructor
 * lowercases the host and turns a blank path into the root path, and toString renders all four
 * values compactly.
 */
package unnamed;

import java.util.Locale;

public final class HttpTarget {

    private final String host;
    private final int port;
    private final String path;
    private final boolean secure;

    public HttpTarget(final String host, final int port, final String path, final boolean secure) {
        super();
        ArgumentChecks.notBlank(host, "Host");
        ArgumentChecks.notNegative(port, "Port");
        ArgumentChecks.notNull((Object) path, "Path");
        // Locale.ROOT keeps the lowercasing independent of the device's default locale.
        this.host = host.toLowerCase(Locale.ROOT);
        this.port = port;
        // A blank path is stored as "/".
        if (!TextChecks.isBlank(path)) {
            this.path = path;
        } else {
            this.path = "/";
        }
        this.secure = secure;
    }

    public String getHost() {
        return this.host;
    }

    public int getPort() {
        return this.port;
    }

    public String getPath() {
        return this.path;
    }

    public boolean isSecure() {
        return this.secure;
    }

    @Override
    public String toString() {
        // For host "a", port 443, path "/x" and secure set, this yields "[(secure)a:443/x]"; the
        // path is appended straight after the port with no separator.
        final StringBuilder buffer = new StringBuilder();
        buffer.append('[');
        if (this.secure) {
            buffer.append("(secure)");
        }
        buffer.append(this.host);
        buffer.append(':');
        buffer.append(Integer.toString(this.port));

        buffer.append(this.path);
        buffer.append(']');
        return buffer.toString();
    }

}

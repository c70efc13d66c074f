/*
 * Base for HTTP request types that keeps a changeable config, protocol version and target URI,
 * while each subclass supplies only its method name. getRequestLine joins getMethod,
 * getProtocolVersion and getURI into a BasicRequestLine, and toString prints the same three parts
 * separated by spaces.
 */
package unnamed;

import java.net.URI;

public abstract class AbstractHttpRequest extends AbstractExecutionAwareRequest implements AbortableRequest, HttpRequest2 {


    public RequestConfig config;
    public ProtocolVersion version;

    public URI uri;

    public void started() {
    }



    @Override
    public RequestConfig getConfig() {
        return config;
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        // A version set here takes priority; otherwise it is read from the inherited params, so
        // setProtocolVersion(null) brings that fallback back.
        if (version != null) {
            return this.version;
        }
        return HttpParamsUtils.getProtocolVersion(getParams());
    }

    @Override
    public RequestLine getRequestLine() {
        String method = getMethod();
        ProtocolVersion ver = getProtocolVersion();
        URI uri = getURI();
        String uritext = null;
        if (uri != null) {
            uritext = uri.toASCIIString();
        }
        // A missing URI, or one whose ASCII form is empty, becomes "/", so the line always has a
        // target; for example, an empty URI gives target "/".
        if (uritext == null || uritext.isEmpty()) {
            uritext = "/";
        }
        return new BasicRequestLine(method, uritext, ver);
    }

    @Override
    public URI getURI() {
        return this.uri;
    }

    public void releaseConnection() {
        // Releasing only calls the inherited reset.
        reset();
    }

    public void setConfig(final RequestConfig config) {
        this.config = config;
    }

    public void setProtocolVersion(final ProtocolVersion version) {
        this.version = version;
    }

    public void setURI(final URI uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return getMethod() + " " + getURI() + " " + getProtocolVersion();
    }

    @Override
    public abstract String getMethod();

}

/*
 * Builds HTTP responses from a status line, pairing each with a reason phrase catalog and a
 * locale. The no-argument constructor and the shared INSTANCE use
 * EnglishReasonPhraseCatalog.INSTANCE.
 */
package unnamed;

import java.util.Locale;

public class DefaultHttpResponseFactory implements HttpResponseFactory {
    public static final DefaultHttpResponseFactory INSTANCE = new DefaultHttpResponseFactory();

    public final ReasonPhraseCatalog reasonPhraseCatalog;

    public DefaultHttpResponseFactory(ReasonPhraseCatalog reasonPhraseCatalog) {
        super();
        Args.notNull(reasonPhraseCatalog, "Reason phrase catalog");
        this.reasonPhraseCatalog = reasonPhraseCatalog;
    }

    public DefaultHttpResponseFactory() {
        this(EnglishReasonPhraseCatalog.INSTANCE);
    }

    @Override
    public HttpResponse newHttpResponse(StatusLine statusline,
                                        HttpContext context) {
        Args.notNull(statusline, "Status line");
        return new BasicHttpResponse(statusline, this.reasonPhraseCatalog, getLocale(context));
    }

    /**
     * Ignores the context and returns the JVM default locale, so every response from
     * newHttpResponse gets the same locale unless a subclass overrides this.
     */
    public Locale getLocale(HttpContext context) {
        return Locale.getDefault();
    }

}  // class DefaultHttpResponseFactory

package unnamed;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public final class AuthSchemeRegistry implements AuthSchemeFactoryRegistry<AuthSchemeProvider> {

    public final ConcurrentHashMap<String, AuthSchemeFactory> schemes;

    public AuthSchemeRegistry() {
        this.schemes = new ConcurrentHashMap<>();
    }

    /**
     * Registers the given authentication scheme factory.
     *
     * @param name Name of the authentication scheme
     * @param factory Authentication scheme factory
     */
    public void register(final String name, final AuthSchemeFactory factory) {
        Args.notNull(name, "Name");
        Args.notNull(factory, "Authentication scheme factory");
        // Names are lowercased with Locale.ENGLISH, so lookup ignores case the same way under any
        // default locale. Registering a name again replaces its factory.
        schemes.put(name.toLowerCase(Locale.ENGLISH), factory);
    }

    /**
     * Obtains an authentication scheme by name.
     *
     * @param name the identifying name of the scheme
     *
     * @return Authentication scheme
     *
     * @throws IllegalStateException if a scheme with the given name
     *  cannot be found
     */
    public AuthScheme getAuthScheme(final String name, final HttpContext context) throws IllegalStateException {
        Args.notNull(name, "Name");
        // Uses the same lowercasing as register, so "Basic" finds a factory registered as "basic".
        final AuthSchemeFactory factory = schemes.get(name.toLowerCase(Locale.ENGLISH));
        if (factory != null) {
            return factory.create(context);
        } else {
            throw new IllegalStateException("Unsupported authentication scheme: " + name);
        }
    }

    @Override
    public AuthSchemeProvider lookup(final String name) {
        // lookup never fails. An unknown name throws IllegalStateException only when create runs.
        // The context must hold an HttpRequest under "http.request", whose params become the
        // HttpContext passed on.
        return new AuthSchemeProvider() {
            @Override
            public AuthScheme create(final HttpContext2 context) {
                final HttpRequest request = (HttpRequest) context.getAttribute("http.request");
                return getAuthScheme(name, request.getParams());
            }
        };
    }
}

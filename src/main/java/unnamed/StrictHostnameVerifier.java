/*
 * Hostname check that always passes strict mode, true, to the shared AbstractVerifier logic and
 * reports itself as STRICT.
 */
package unnamed;

import javax.net.ssl.SSLException;

@Deprecated
public class StrictHostnameVerifier extends AbstractVerifier {
    static {
        new StrictHostnameVerifier();
    }

    @Override
    public final void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
        verify(host, cns, subjectAlts, true);
    }

    @Override
    public final String toString() {
        return "STRICT";
    }
}

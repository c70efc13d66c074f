/*
 * Implements two factory interfaces that each return a new DefaultCodec; newInstance ignores the
 * stored charset, while create passes it on.
 */
package unnamed;

import java.nio.charset.Charset;

public class CharsetCodecFactory implements AuthSchemeFactory, AuthSchemeProvider {
    public final Charset charset;
    public CharsetCodecFactory(final Charset charset) {
        super();
        this.charset = charset;
    }
    public CharsetCodecFactory() {
        // Leaves charset null, so create then hands the codec a null charset.
        this(null);
    }
    @Override
    public AuthCredentials newInstance(final FactoryParams params) {
        return new DefaultCodec();
    }

    @Override
    public AuthCredentials create(final HttpContext2 context) {
        return new DefaultCodec(this.charset);
    }
}

package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

/**
 * Charset utility methods.
 */
public class CharsetUtils {

    /**
     * Returns a {@link Charset} for the named charset. If the name is null, return null.
     * If the Charset is not available, an UnsupportedEncodingException is thrown.
     *
     * @param charsetName The name of the requested charset, may be null
     * @return a Charset for the named charset
     * @throws UnsupportedEncodingException If the named charset is unavailable
     */
    public static Charset get(String charsetName) throws UnsupportedEncodingException {
        if (charsetName == null) {
            return null;
        }
        try {
            // A malformed name raises IllegalCharsetNameException, which is not caught here.
            return Charset.forName(charsetName);
        } catch (UnsupportedCharsetException e) {
            throw new UnsupportedEncodingException(charsetName);
        }
    }
}

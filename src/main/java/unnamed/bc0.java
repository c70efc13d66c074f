package unnamed;

import java.io.IOException;

/**
 * An interface for decoding data into resources.
 *
 * @param <T> The type of the data that will be decoded.
 * @param <Z> The type held by the resource that is returned for the decoded data.
 */
public interface bc0<T, Z> {
    /**
     * Returns whether the given source can be decoded with these options.
     *
     * @param source  The data to decode.
     * @param options The options to apply when decoding.
     */
    boolean a(T source, zb0 options) throws IOException;

    /**
     * Returns a resource for the decoded data.
     *
     * @param source  The data to decode.
     * @param width   The width for the resource.
     * @param height  The height for the resource.
     * @param options The options to apply when decoding.
     */
    rd0<Z> a(T source, int width, int height, zb0 options)
            throws IOException;
}

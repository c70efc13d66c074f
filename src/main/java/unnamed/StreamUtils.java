/*
 * Closes a streaming HttpEntity's content stream; a null entity, a non-streaming entity or a null
 * stream is left alone.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
	public static void closeEntity(HttpEntity entity) throws IOException {
		if (entity == null) {
			return;
		}
		if (entity.isStreaming()) {
			InputStream inputStream = entity.getContent();
			if (inputStream != null) inputStream.close();
		}
	}
}

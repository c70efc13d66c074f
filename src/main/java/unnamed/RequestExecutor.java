/*
 * Deprecated contract: execute one request against a target and context, returning an entity
 * holder.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.HttpException;

@Deprecated
public interface RequestExecutor {
    HttpEntityHolder execute(HttpTarget target, HttpRequest request, HttpContext2 context) throws HttpException, IOException;
}

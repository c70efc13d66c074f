/*
 * Declares a deprecated stream for one HTTP exchange. It joins a timed sink, reset support and
 * stream listening with calls to send request headers, response headers and data, set a write
 * timeout and tag, then flush and finish.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

@Deprecated
public interface ExchangeStream extends TimedSink, Resettable, StreamListener {
    void setWriteTimeout(long writeTimeout, TimeUnit timeUnit);

    void setTag(Object tag);

    void sendHeaders(HttpContext2 httpContext2, ExchangeSettings settings) throws IOException;

    void sendResponseHeaders(Response response, HttpContext2 httpContext2, ExchangeSettings settings) throws IOException;

    void sendData(boolean total, ExchangeSettings settings) throws IOException;

    @Override
    Response getResponse();

    void flush();

    void finish();

}

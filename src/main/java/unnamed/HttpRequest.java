/*
 * HTTP message that also exposes its request line.
 */
package unnamed;

public interface HttpRequest extends HttpMessage {

    RequestLine getRequestLine();

}

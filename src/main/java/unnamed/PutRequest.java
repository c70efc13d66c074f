/*
 * Request using method PUT, aimed at the URI built from the given string; URI.create throws
 * IllegalArgumentException when that string is not a valid URI.
 */
package unnamed;

import java.net.URI;

public class PutRequest extends UriRequestBase {

    public PutRequest(String url) {
        super();
        setURI(URI.create(url));
    }

    @Override
    public String getMethod() {
        return "PUT";
    }

}

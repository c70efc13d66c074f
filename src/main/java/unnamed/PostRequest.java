/*
 * Request whose URI is parsed from a string and whose method is always POST.
 */
package unnamed;

import java.net.URI;

public class PostRequest extends UriRequestBase {

    public PostRequest(String url) {
        super();
        setURI(URI.create(url));
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}

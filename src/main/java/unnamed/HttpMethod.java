package unnamed;

/** The HTTP methods an OAuthRequest signs. */
public enum HttpMethod {
    GET, POST, DELETE
}

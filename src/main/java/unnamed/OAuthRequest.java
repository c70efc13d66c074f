/*
 * Builds an OAuth 1.0a Authorization header signed with HMAC-SHA1. The consumer key and secret are
 * fixed in the constructor. The token pair and the verifier come later through chained setters and
 * go into the header only when they are non-null. getAuthorizationHeader collects the oauth_
 * parameters, adds the URL's query parameters to a signing set, builds the signature base string,
 * signs it with the consumer and token secrets, and then writes only the oauth_ parameters and the
 * signature into the header. Each call draws a new nonce and timestamp.
 */
package unnamed;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The "Authorization: OAuth ..." header of an OAuth 1.0a request signed with HMAC-SHA1 (RFC 5849):
 * consumer key and secret, then the token pair and the verifier once known.
 */
public class OAuthRequest {

    public final String consumerKey;
    public final String consumerSecret;
    public String token;
    public String tokenSecret;
    public String verifier;

    public OAuthRequest(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    public OAuthRequest setTokenKeys(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
        return this;
    }

    public OAuthRequest setVerifier(String verifier) {
        this.verifier = verifier;
        return this;
    }

    public String getAuthorizationHeader(HttpMethod method, String url) {
        // A TreeMap keeps its keys sorted, which sets the order of the header's parameters.
        Map<String, String> oauth = new TreeMap<>();
        oauth.put("oauth_consumer_key", consumerKey);
        // 64 random bits in hex, up to 16 characters. A negative long prints as its unsigned
        // value, so -1 becomes ffffffffffffffff.
        oauth.put("oauth_nonce", Long.toHexString(new SecureRandom().nextLong()));
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        // Whole seconds since the epoch, from milliseconds divided by 1000.
        oauth.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        oauth.put("oauth_version", "1.0");
        if (token != null) {
            oauth.put("oauth_token", token);
        }
        if (verifier != null) {
            oauth.put("oauth_verifier", verifier);
        }
        // The signature covers the OAuth parameters and the URL's query parameters, sorted.
        Map<String, String> all = new TreeMap<>();
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            // Keys and values are encoded before they go into the sorted map, so the order follows
            // the encoded text.
            all.put(encode(e.getKey()), encode(e.getValue()));
        }
        // With no '?', indexOf gives -1: the whole URL is the base URI and no query parameters are
        // added.
        int q = url.indexOf('?');
        if (q >= 0) {
            for (String pair : url.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                // Pairs with no '=' or an empty name, such as "flag" or "=x", are left out of the
                // signature. A repeated name keeps only its last value, so "a=1&a=2" signs only
                // a=2.
                if (eq > 0) {
                    // The text is decoded before it is encoded, so a value already escaped in the
                    // URL, such as "%20", does not become "%2520".
                    all.put(encode(decode(pair.substring(0, eq))), encode(decode(pair.substring(eq + 1))));
                }
            }
        }
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            params.append(params.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        String base = method.name() + "&" + encode(q >= 0 ? url.substring(0, q) : url) + "&" + encode(params.toString());
        // Before a token secret is known, the key ends in a bare '&', as in "cs&".
        String key = encode(consumerSecret) + "&" + (tokenSecret == null ? "" : encode(tokenSecret));
        // The signature is added only after signing, so it is not part of its own base string.
        oauth.put("oauth_signature", sign(key, base));

        StringBuilder header = new StringBuilder("OAuth ");
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            // The length is 6 only right after "OAuth ", so the first parameter gets no comma.
            // Only the values are encoded here.
            header.append(header.length() == 6 ? "" : ", ").append(e.getKey()).append("=\"").append(encode(e.getValue())).append('"');
        }
        return header.toString();
    }

    public static String sign(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // NO_WRAP keeps the Base64 text on one line with no newline, as a header value needs.
            return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a missing algorithm, is thrown again as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String encode(String s) {
        try {
            // URLEncoder does form encoding. The replacements change it to RFC 3986
            // percent-encoding: a space becomes %20 instead of '+', '*' becomes %2A, and '~' stays
            // as it is.
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            // A '+' in the query decodes to a space, which encode then writes as %20.
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Deprecated contract for answering an authentication challenge: check isAuthenticationRequested
 * on a response, parse its challenges into a map, then pass that map to authenticate to get
 * credentials.
 */
package unnamed;

import java.util.Map;

import org.apache.http.auth.AuthenticationException;
import org.apache.http.auth.MalformedChallengeException;

@Deprecated
public interface AuthenticationHandler {

    boolean isAuthenticationRequested(HttpEntityHolder response, HttpContext2 context);

    Map<String, AuthChallenge> getChallenges(HttpEntityHolder response, HttpContext2 context) throws MalformedChallengeException;

    AuthCredentials authenticate(Map<String, AuthChallenge> challenges, HttpEntityHolder response, HttpContext2 context) throws AuthenticationException;

}

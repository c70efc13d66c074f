/*
 * Declares an authentication step that turns a request and context into an AuthChallenge.
 */
package unnamed;

import org.apache.http.auth.AuthenticationException;

public interface HttpAuthHandler extends AuthCredentials {

    AuthChallenge authenticate(AuthRequest authRequest, RequestMessage httpRequest, HttpContext2 httpContext)
            throws AuthenticationException;

}

/*
 * Credentials built from one "user:password" string split at the first colon; without a colon, the
 * whole string is the user name and the password is null. Equality, hash code and toString use
 * only the user principal, so passwords are ignored when comparing and never appear in the text
 * form.
 */
package unnamed;

import java.io.Serializable;
import java.security.Principal;

public class UsernamePasswordCredentials implements AuthRequest, Serializable {

    public static final long serialVersionUID = 243343858802739403L;

    public final BasicUserPrincipal userPrincipal;
    public final String password;

    @Deprecated
    public UsernamePasswordCredentials(final String usernamePassword) {
        super();
        Args.a((Object) usernamePassword, "Username:password string");
        // Example: "ann:x:y" gives user "ann" and password "x:y", and ":" gives an empty user and
        // an empty password.
        final int atColon = usernamePassword.indexOf(':');
        if (atColon >= 0) {
            this.userPrincipal = new BasicUserPrincipal(usernamePassword.substring(0, atColon));
            this.password = usernamePassword.substring(atColon + 1);
        } else {
            this.userPrincipal = new BasicUserPrincipal(usernamePassword);
            this.password = null;
        }
    }

    @Override
    public Principal getUserPrincipal() {
        return this.userPrincipal;
    }

    @Override
    public String getPassword() {
        return this.password;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Two credentials with the same principal but different passwords compare equal.
        if (o instanceof UsernamePasswordCredentials) {
            final UsernamePasswordCredentials that = (UsernamePasswordCredentials) o;
            if (LangUtils.a(this.userPrincipal, that.userPrincipal)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals, since both depend only on the principal.
        return this.userPrincipal.hashCode();
    }

    @Override
    public String toString() {
        // Only the principal is printed, so the password stays out of the text form.
        return this.userPrincipal.toString();
    }

}

// Stand-in for Google Sign-In (play-services-auth): the account is the one the system property signin.account gives.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;

/**
 * An account is written "id;email;display name;photo url" (the last three may be left out). The
 * local setting is the system property signin.account (a test may set it); the sign-in screen
 * (SignInActivity) signs that account in, or cancels when there is none. The signed-in account is
 * kept in the preferences "google_sign_in" until signOut.
 */
public final class GoogleSignIn {

    static final String SETTING = "signin.account";
    static final String EXTRA_ACCOUNT = "google_sign_in_account";
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return parse(context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).getString("account", null));
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : parse(data.getStringExtra(EXTRA_ACCOUNT));
        return account != null ? Tasks.forResult(account)
                : Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
    }

    static GoogleSignInAccount parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] part = (text + ";;;").split(";", -1);
        if (part[0].isEmpty()) {
            return null;
        }
        Uri photo = part[3].isEmpty() ? null : Uri.parse(part[3]);
        // zab: play-services-base's factory of an account (id, id token, email, display name,
        // given name, family name, photo, expiry, identifier, scopes)
        return GoogleSignInAccount.zab(part[0], null, emptyToNull(part[1]), emptyToNull(part[2]), null, null,
                photo, Long.MAX_VALUE / 1000, part[0], new HashSet<>());
    }

    private static String emptyToNull(String s) {
        return s.isEmpty() ? null : s;
    }
}

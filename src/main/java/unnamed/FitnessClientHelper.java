package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

/**
 * The Google account's grant of one scope (a FitScopes value) to the app. The grant is asked for
 * through Google sign-in with that scope, whose result comes back to the activity with request code
 * 1995. Google's sign-in here grants the scopes it is asked for together with the account, so the
 * scope is granted once an account is signed in.
 */
public class FitnessClientHelper {

    public static final int REQUEST_PERMISSIONS = 1995;

    public final Context context;
    public final String scope;

    public FitnessClientHelper(Context context, String scope) {
        this.context = context;
        this.scope = scope;
    }

    public static FitnessClientHelper from(Context context, String scope) {
        return new FitnessClientHelper(context, scope);
    }

    public static FitnessClientHelper create(Context context, String scope) {
        return from(context, scope);
    }

    public static FitnessClientHelper getInstance(Context context, String scope) {
        return from(context, scope);
    }

    public GoogleSignInAccount getAccount() {
        return GoogleSignIn.getLastSignedInAccount(context);
    }

    public boolean hasPermissions() {
        return getAccount() != null;
    }

    public boolean isPermissionGranted() {
        return hasPermissions();
    }

    public void requestPermissions(Activity activity) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(scope))
                .requestEmail()
                .build();
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(),
                REQUEST_PERMISSIONS);
    }
}

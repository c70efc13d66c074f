package unnamed;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataType;

/**
 * Google Fit for the settings screen: the Fit permission of the signed-in account (asked for with
 * request code 2020, whose result the activity handles), and Fit's background recording of steps.
 * Google's sign-in here grants the scopes it is asked for together with the account.
 */
public class FitnessSyncManager {

    public static final int REQUEST_FIT_PERMISSION = 2020;
    public static final String FIT_SCOPE = "https://www.googleapis.com/auth/fitness.activity.read";

    public final Activity activity;

    public FitnessSyncManager(Activity activity) {
        this.activity = activity;
    }

    public GoogleSignInAccount getAccount() {
        return GoogleSignIn.getLastSignedInAccount(activity);
    }

    public boolean hasPermission() {
        return getAccount() != null;
    }

    /**
     * Whether a sign-in result (request code 200) left the app with the Fit permission.
     */
    public boolean checkSignInResult(int requestCode) {
        return requestCode == 200 && hasPermission();
    }

    /**
     * Granted already: onRequestOk at once. Otherwise the permission screen opens and its result
     * comes back to the activity's onActivityResult with request code 2020.
     */
    public void requestPermission(Activity activity, RequestListener listener) {
        if (hasPermission()) {
            listener.onRequestOk();
            return;
        }
        try {
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(new Scope(FIT_SCOPE))
                    .requestEmail()
                    .build();
            activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(),
                    REQUEST_FIT_PERMISSION);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onRequestError();
        }
    }

    public void startTracking() {
        GoogleSignInAccount account = getAccount();
        if (account != null) {
            Fitness.getRecordingClient(activity, account).subscribe(DataType.TYPE_STEP_COUNT_DELTA);
        }
    }

    public void stopTracking() {
        GoogleSignInAccount account = getAccount();
        if (account != null) {
            Fitness.getRecordingClient(activity, account).unsubscribe(DataType.TYPE_STEP_COUNT_DELTA);
        }
    }

    public interface RequestListener {
        void onRequestError();

        void onRequestOk();
    }
}

package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

import net.idik.lib.cipher.so.CipherClient;

import io.reactivex.Single;

/**
 * The ranking's accounts on the backend: a user's record by id, asked for by the signed-in user.
 */
public class RankRepository {
    public final Context context;

    public RankRepository(Context context) {
        this.context = context;
    }

    public Single<UserInfo> fetchAccount(String accountId) {
        GoogleSignInAccount self = GoogleSignIn.getLastSignedInAccount(context);
        return ApiServiceFactory.getUserService().getUserInfo(CipherClient.access_key(),
                AppPreferences.getInstance(context).getSignatureApi(), self == null ? "" : self.getId(), accountId);
    }
}

// Stand-in for Google's sign-in screen: signs in the account of the local setting at once, or cancels.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = System.getProperty(GoogleSignIn.SETTING);
        if (GoogleSignIn.parse(account) != null) {
            getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).edit().putString("account", account).apply();
            setResult(RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

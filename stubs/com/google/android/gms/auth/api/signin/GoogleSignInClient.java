// Stand-in for play-services-auth's GoogleSignInClient: opens the stand-in sign-in screen, signs out locally.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInActivity.class);
    }

    public Task<Void> signOut() {
        // Only forgets the locally saved account; returns an already completed task.
        context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).edit().remove("account").apply();
        return Tasks.forResult(null);
    }
}

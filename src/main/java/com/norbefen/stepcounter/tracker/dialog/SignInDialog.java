/*
 * Prompts the user to sign in, showing an optional title and a description. Tapping the sign-in
 * button closes the dialog, logs an analytics event and starts the Google Sign-In flow from the
 * owning activity. The sign-in client is built once in the constructor and asks for the account
 * email.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.norbefen.stepcounter.tracker.R;

import unnamed.Analytics;
import unnamed.BaseDialog;

public class SignInDialog extends BaseDialog<Activity> {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_des)
    public TextView tvDes;
    public String title;
    public String description;
    /**
     * Visible by default; setTitleVisible(false) hides the title with GONE, so it takes no space.
     */
    public boolean titleVisible = true;
    public GoogleSignInClient signInClient;

    public SignInDialog(Activity context) {
        super(context, R.layout.cx);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(context, gso);
    }

    public SignInDialog setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        return this;
    }

    @Override
    public void initViews() {
        updateViews();
    }

    @Override
    public void initData() {
    }

    public final void updateViews() {
        // Null or empty strings leave the layout's own text in place. The text views are only
        // written here, and this runs from initViews.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(description)) {
            tvDes.setText(description);
        }
        tvTitle.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.bt_sign_in)
    public void onViewClicked() {
        dismissDialog();
        Analytics.getInstance().logEvent("LOG_IN_FROM_DL");
        Intent intent = signInClient.getSignInIntent();
        // The result returns to the owner activity's onActivityResult with request code 200, which
        // that activity must match to read the signed-in account.
        getOwner().startActivityForResult(intent, 200);
    }

    public SignInDialog setDescription(String description) {
        this.description = description;
        return this;
    }
}

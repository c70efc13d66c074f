/*
 * Runs a step-data sync for the Google account and switches the screen between loading, empty and
 * success states. onCreate starts a sync when online, or shows an offline empty state. startSync
 * builds the account, LevelTable and StepSyncManager on first use, asks the manager to sync and
 * shows the merge loading view. The manager reports back through the SyncListener methods, which
 * swap the visible views. updateRankingMode decides what the retry button does.
 */
package com.norbefen.stepcounter.tracker.restoredata;

import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.achievements.dialog.StepAchDialog;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.views.circleprogress.CircleProgress;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActionEvent;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.AvatarPlaceholder;
import unnamed.LevelCalculator;
import unnamed.LevelTable;
import unnamed.StepSyncManager;

public class SyncDataStepActivity extends BaseActivity implements StepSyncManager.SyncListener {


    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;

    @BindView(R.id.tv_empty_des)
    public TextView tvEmptyDes;

    @BindView(R.id.tv_retry)
    public TextView tvRetry;

    @BindView(R.id.animation_loading)
    public LottieAnimationView animationLoading;

    @BindView(R.id.holder_distance_ach)
    public RecyclerView holderDistanceAch;

    @BindView(R.id.view_loading)
    public ViewGroup viewMergeLoading;

    @BindView(R.id.view_loading_sync_data)
    public ViewGroup viewLoadingSyncData;

    @BindView(R.id.animation_loading_sync_data)
    public LottieAnimationView animationLoadingSyncData;

    @BindView(R.id.view_distance)
    public ViewGroup viewDistance;

    @BindView(R.id.view_empty)
    public ViewGroup viewEmpty;

    @BindView(R.id.iv_banner_sync_data_success)
    public ImageView ivBannerSyncDataSuccess;

    @BindView(R.id.tv_sync_success_title)
    public TextView tvSyncSuccessTitle;

    @BindView(R.id.cpb_level)
    public CircleProgress cpbLevel;


    @BindView(R.id.tv_level)
    public TextView tvCurrentLevel;

    @BindView(R.id.tv_name_user)
    public TextView tvNameUser;

    @BindView(R.id.tv_sync_data_step_des)
    public TextView tvSyncDataStepDes;

    @BindView(R.id.tv_sync_close)
    public TextView tvSyncClose;

    @BindView(R.id.tv_distance_completed)
    public TextView tvDistanceCompleted;

    @BindView(R.id.iv_personal_avatar)
    public ImageView ivAvatar;

    @BindView(R.id.tv_step_total)
    public TextView tvStepTotal;

    /**
     * Created once by startSync and reused by later calls. onDestroy detaches its listener.
     */
    public StepSyncManager presenter;

    /**
     * True means retry runs a sync; false means retry opens the Wi-Fi picker. Only
     * updateEmptyState writes it.
     */
    public boolean updateRankingMode;

    public StepAchDialog achDialog;

    public LevelTable helper;

    public AppPreferences prefs;

    public GoogleSignInAccount account;

    public SyncDataStepActivity() {
        new LevelCalculator();
    }

    @Override
    public Toolbar findToolbar() {
        return this.toolbar;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.b4;
    }

    /**
     * Every call starts a new syncFromServer(false), but the account, helper and manager are
     * created only on the first call. updateUserInfo reads prefs, so onCreate must set prefs
     * first. showMergeLoading(true) also hides the empty view and sets updateRankingMode to true.
     */
    public final void startSync() {

        if (account == null) {
            account = GoogleSignIn.getLastSignedInAccount(this);
        }

        if (helper == null) {
            helper = new LevelTable();
        }

        if (presenter == null) {
            presenter = new StepSyncManager(this);
            presenter.setListener(this);
        }
        presenter.syncFromServer(false);

        updateUserInfo();

        showMergeLoading(true);
    }

    /**
     * An account whose id is empty counts the same as no account.
     */
    public final boolean isAccountInvalid() {
        return account == null || TextUtils.isEmpty(account.getId());
    }

    public final void updateUserInfo() {
        String username = prefs.getName();
        // The stored name is replaced and saved back only when the account is valid and the name
        // is empty or equals Unknown in any case. For example, a stored unknown becomes the
        // account's display name.
        if (!isAccountInvalid() && (TextUtils.isEmpty(username) || username.equalsIgnoreCase("Unknown"))) {
            // Fall back to the Google account name
            username = account.getDisplayName();
            prefs.setName(username);
        }

        Uri uriAvatar = null;
        // A stored avatar wins over the account photo. If neither exists, a null Uri is passed to
        // AvatarPlaceholder.
        if (prefs.getAvatarUri() != null) {
            uriAvatar = prefs.getAvatarUri();
        } else if (account != null && account.getPhotoUrl() != null) {
            uriAvatar = account.getPhotoUrl();
        }

        tvNameUser.setText(AppUtils.capitalizeWords(username));

        AvatarPlaceholder.loadAvatar(this, ivAvatar, uriAvatar);
    }

    public final void startGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // onActivityResult matches request code 200 and posts an event when sign-in succeeds.
        startActivityForResult(signInIntent, 200);
    }

    @Override
    public void onSyncFinished() {
        // The sync view shown below stays visible, so the back button is ignored. tvSyncClose,
        // enabled here, is then the way out.
        EventBus.getDefault().post(new ActionEvent(27));
        AppPreferences.getInstance(this).setUpdateRankingBySyncDataStepSuccess(true);

        showMergeLoading(false);
        showSyncLoading(true);
        if (tvSyncClose != null) {
            tvSyncClose.setEnabled(true);
            tvSyncClose.setText(getString(R.string.d3));
            tvSyncClose.setBackground(ContextCompat.getDrawable(this, R.drawable.r1));
        }
        if (ivBannerSyncDataSuccess != null) {
            ivBannerSyncDataSuccess.setVisibility(View.VISIBLE);
        }
        if (tvSyncSuccessTitle != null) {
            tvSyncSuccessTitle.setText(getString(R.string.v4));
        }


    }

    @Override
    public void onSyncFailed() {
        // Shows the empty view in merge mode, so retry starts another sync.
        showMergeLoading(false);
        updateEmptyState(true, true);
    }

    @Override
    public void onUploadFailed() {
        showMergeLoading(false);
        showSyncLoading(false);
    }

    /**
     * isMergeMode picks both texts and the retry behaviour together. For example, being offline at
     * start gives (true, false): retry opens the Wi-Fi picker and switches to merge mode, so the
     * next retry syncs.
     */
    public void updateEmptyState(boolean isVisibilityEmpty, boolean isMergeMode) {
        if (tvEmptyDes != null) {
            tvEmptyDes.setText(getString(isMergeMode ? R.string.em : R.string.bf));
        }

        if (tvRetry != null) {
            tvRetry.setText(getString(isMergeMode ? R.string.rq : R.string.bj));
        }

        updateRankingMode = isMergeMode;

        if (viewEmpty != null) {
            viewEmpty.setVisibility(isVisibilityEmpty ? View.VISIBLE : View.GONE);
        }
    }

    public void showMergeLoading(boolean isShow) {
        if (viewMergeLoading != null) {
            viewMergeLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (isShow) {
            // Hide empty view
            updateEmptyState(false, true);
        }
    }

    public void showSyncLoading(boolean isShow) {
        if (viewLoadingSyncData != null) {
            viewLoadingSyncData.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 2020 restarts Google sign-in, but only once a sync
        // manager exists.
        if (resultCode == RESULT_OK && requestCode == 2020) {
            if (presenter != null) {
                startGoogleSignIn();
            }
        }

        if (requestCode == 200 && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new ActionEvent(21));
        }
    }

    @Override
    public void onBackPressed() {
        // Show loading sync data  -> Block event click back button
        if (viewLoadingSyncData != null) {
            if (viewLoadingSyncData.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        super.onBackPressed();
    }

    @OnClick(R.id.tv_sync_close)
    public void onClickClose() {
        finish();
    }

    @OnClick(R.id.tv_sync_now)
    public void onClickRestore() {
        // Does nothing before the first sync. After that it only shows a toast when there is no
        // connection.
        if (presenter == null) {
            return;
        }
        if (!AppUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.bf), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.tv_retry)
    public void onClickRetry() {
        // Sync data
        if (updateRankingMode) {
            // Connectivity is checked again, so an offline retry only shows a toast and leaves the
            // empty view in place.
            if (!AppUtils.isConnected(this)) {
                Toast.makeText(this, getString(R.string.bf), Toast.LENGTH_SHORT).show();
                return;
            }
            updateEmptyState(false, true);
            startSync();
        } else {
            startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
            updateEmptyState(true, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // holderDistanceAch is used without a null check, so the views must be bound when
        // super.onCreate returns. The grid has three columns.
        holderDistanceAch.setHasFixedSize(true);
        holderDistanceAch.setItemViewCacheSize(10);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        holderDistanceAch.setLayoutManager(gridLayoutManager);

        if (tvSyncClose != null) {
            // Close stays disabled until onSyncFinished enables it.
            tvSyncClose.setEnabled(false);
        }

        holderDistanceAch.setNestedScrollingEnabled(false);

        // Must come before startSync, because updateUserInfo reads prefs.
        prefs = AppPreferences.getInstance(this);

        if (!AppUtils.isConnected(this)) {
            updateEmptyState(true, false);
        } else {
            startSync();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Removes this screen as the manager's listener before the views are torn down.
            presenter.detachListener();
        }

        if (achDialog != null && achDialog.isDialogShowing()) {
            achDialog.dismissDialog();
        }

        if (animationLoading != null) {
            animationLoading.cancelAnimation();
        }

        if (animationLoadingSyncData != null) {
            animationLoadingSyncData.cancelAnimation();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

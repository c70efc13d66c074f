/*
 * Shows the app name and installed version. It compares the installed version code with
 * VersionUtils.getLatestVersionCode to decide whether to show an update button. It also routes
 * taps to the store page, an update check, a feedback email, the two policy screens and rating.
 * onCreate builds the rate and update helpers before refreshVersionInfo runs. onResume asks the
 * update helper to resume an update in progress, and onDestroy releases the rate helper. The
 * upToDate flag set by refreshVersionInfo lets checkForUpdate answer without contacting the
 * helper.
 */
package com.norbefen.stepcounter.tracker.other;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;

import unnamed.AppUpdateHelper;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.LocaleActivityDelegate;
import unnamed.RateHelper;
import unnamed.VersionUtils;

public class AboutActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  public Toolbar toolbar;
  @BindView(R.id.tv_appname)
  public TextView tvAppName;
  @BindView(R.id.tv_current_version)
  public TextView tvCurrentVersion;
  @BindView(R.id.tv_update_available)
  public TextView tvUpdateAvailable;
  @BindView(R.id.consent_tv_update_btn)
  public TextView tvUpdateBtn;

  /**
   * Stays false until refreshVersionInfo finds the installed code at or above the latest one.
   */
  public boolean upToDate;

  public RateHelper rateHelper;
  public AppUpdateHelper updateChecker;

  public LocaleActivityDelegate contextWrapper = new LocaleActivityDelegate();

  @Override
  public Toolbar findToolbar() {
    return this.toolbar;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.a2;
  }

  @Override
  public void attachBaseContext(Context newBase) {
    // The delegate's wrapped context replaces the base context before any resource is resolved
    // through it.
    super.attachBaseContext(contextWrapper.wrapContext(newBase));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AppPreferences.getInstance(this);
    rateHelper = new RateHelper(this);
    updateChecker = new AppUpdateHelper(this);

    refreshVersionInfo();
  }

  @Override
  public void onResume() {
    super.onResume();

    if (updateChecker != null) {
      updateChecker.resumeInProgressUpdate();
    }
  }

  @Override
  public void onDestroy() {
    if (rateHelper != null) {
      rateHelper.release();
    }
    super.onDestroy();
  }

  public final void refreshVersionInfo() {
    try {
      PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
      String versionName = packageInfo.versionName;
      int versionCode = packageInfo.versionCode;

      tvAppName.setText(getString(R.string.app_name));
      long latestVersion = VersionUtils.getLatestVersionCode();

      tvCurrentVersion.setText(versionName);
      // Installed code 12 against latest 15 shows the update button. Codes 15 and 15, or 16 and
      // 15, count as up to date and hide it. In the other branch tvUpdateAvailable keeps its
      // layout text.
      if (versionCode >= latestVersion) {
        upToDate = true;
        tvUpdateAvailable.setText(getString(R.string.a4));
        tvUpdateBtn.setVisibility(View.GONE);
      } else {
        tvUpdateBtn.setVisibility(View.VISIBLE);
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  public void onUpdateClicked(View view) {
    AppUtils.openMarketPage(this, this.getPackageName());
  }

  public void onCheckUpdateClicked(View view) {
    checkForUpdate();
  }

  public void onFeedbackClicked(View view) {
    AppUtils.sendEmail(this, "support@mail.example");
  }

  public void onPrivacyPolicyClicked(View view) {
    Intent intent = new Intent(this, PolicyActivity.class);
    // PolicyActivity shows the terms for true and the privacy policy for false, as SplashActivity
    // sends them.
    intent.putExtra("open_policy", false);
    startActivity(intent);
  }

  public void onTosClicked(View view) {
    Intent intent = new Intent(this, PolicyActivity.class);
    intent.putExtra("open_policy", true);
    startActivity(intent);
  }

  public void onRateClicked(View view) {
    // Offline, or with no rate helper, the user only gets a toast and nothing opens.
    if (!AppUtils.isConnected(this) || rateHelper == null) {
      Toast.makeText(this, getString(R.string.bf), Toast.LENGTH_SHORT).show();
      return;
    }

    // In-app review runs only when the flag is on and the device is at API 21 or newer. Otherwise
    // the rate dialog is shown in a fragment.
    if (VersionUtils.isInAppReviewEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      rateHelper.showInAppReview();
    } else {
      rateHelper.showRateDialog(getSupportFragmentManager());
    }
  }

  /**
   * Connectivity is checked first, then the cached upToDate result, and only then does the helper
   * run its own check.
   */
  public final void checkForUpdate() {
    if (!AppUtils.isConnected(this)) {
      Toast.makeText(this, R.string.bf, Toast.LENGTH_SHORT).show();
      return;
    }

    if (upToDate) {
      Toast.makeText(this, getString(R.string.a4), Toast.LENGTH_SHORT).show();
      return;
    }

    if (updateChecker != null) {
      updateChecker.checkForUpdate(this, getSupportFragmentManager());
    }
  }
}

/*
 * About screen for the consent settings. onCreate sets the layout by name, loads ConsentConfig,
 * its settings and event tracker, logs an impression, then binds and styles the views. It starts
 * an update check through LatestRelease that is released in onDestroy. Click handlers log events
 * when a tracker exists, and the policy and terms handlers open documents through ConsentConfig or
 * finish if there is none. Resource getters return -1 on failure, and any exception during setup
 * shows a toast and finishes the activity.
 */
package net.valvinex.common.internal.consent;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.norbefen.stepcounter.tracker.R;

import net.valvinex.common.internal.logger.ASLogger;
import net.valvinex.common.latestrelease.LatestRelease;

import unnamed.BackClickListener;
import unnamed.BaseConsentActivity;
import unnamed.ConsentConfig;
import unnamed.ConsentSettings;
import unnamed.ConsentUtils;
import unnamed.EventTracker;
import unnamed.UpdateCallback;

public class ConsentAboutActivity extends BaseConsentActivity {

  /**
   * Stays null when ConsentConfig has no instance; onPrivacyPolicyClicked and onTosClicked then
   * finish the activity instead of opening a document.
   */
  public ConsentConfig consentConfig = null;
  /**
   * Null when any link in the config, settings, tracker chain is missing; all tracking calls are
   * then skipped.
   */
  public EventTracker eventTracker = null;
  public ConsentSettings consentSettings = null;
  public Toolbar toolbar;

  public TextView toolbarTitle;
  public View toolbarLayout;

  public ImageView appIcon;
  public TextView appNameView;
  public TextView versionView;

  public ProgressBar progressBar;

  public TextView updateButton;
  public TextView updateTextView;
  public View checkUpdateView;

  public View feedbackView;
  public View rateView;

  public View helpView;

  public CardView cardView;

  /**
   * This handler and the feedback, help, rate and update handlers only log an event; they open
   * nothing themselves.
   */
  public void onCheckUpdateClicked(View view) {
    trackClick("ABOUT_CLICKED_CHECK_UPDATE", view);
  }

  public void onFeedbackClicked(View view) {
    trackClick("ABOUT_CLICKED_VIEW_FEEDBACK", view);
  }

  public void onHelpClicked(View view) {
    trackClick("ABOUT_CLICKED_VIEW_HELP", view);
  }

  public void onRateClicked(View view) {
    trackClick("ABOUT_CLICKED_VIEW_RATE", view);
  }

  /**
   * The layout must be set before setupViews looks views up by name, and settings must load before
   * trackActivity so the tracker is present; any exception finishes the activity.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      setContentLayout("consentsdk_activity_about");
      loadConsentSettings();
      trackActivity();
      setupViews();
    } catch (Exception e) {
      e.printStackTrace();
      super.finish();
    }
  }

  /**
   * Pairs with the checkForUpdate call started in setupViews.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    LatestRelease.release();
  }

  /**
   * Logs the click before opening, so the event is recorded even if opening fails.
   */
  public void onPrivacyPolicyClicked(View view) {
    if (consentConfig != null) {
      trackClick("ABOUT_CLICKED_VIEW_POLICY", view);
      consentConfig.openPrivacyPolicy(this);
    } else {
      super.finish();
    }
  }

  public void onTosClicked(View view) {
    if (consentConfig != null) {
      trackClick("ABOUT_CLICKED_VIEW_TOS", view);
      consentConfig.openTermsOfService(this);
    } else {
      super.finish();
    }
  }

  public void onUpdateClicked(View view) {
    trackClick("ABOUT_CLICKED_UPDATE", view);
  }

  /**
   * Each later field is filled only when the previous step returned non-null, leaving the rest
   * null.
   */
  public final void loadConsentSettings() {
    consentConfig = ConsentConfig.getInstance();
    if (consentConfig != null) {
      consentSettings = consentConfig.getSettings();
      if (consentSettings != null) {
        eventTracker = consentSettings.getEventTracker();
      }
    }
  }

  /**
   * Any exception here, for example a view name missing from the layout, is logged, shown as a
   * toast and ends the activity. The progress tint and update button colours are passed to
   * ContextCompat without the isValidResource check used for the title and background.
   */
  public final void setupViews() {
    try {
      // Status bar
      setStatusBarColorRes(getStatusBarColor());
      // Toolbar
      toolbar = (Toolbar) findViewByName("toolbar");
      setSupportActionBar(toolbar);
      setBackIcon(getBackIconRes());
      toolbar.setNavigationOnClickListener(new BackClickListener(this));
      cardView = (CardView) findViewByName("consent_card_view");
      // A zero radius gives the card square corners.
      cardView.setRadius(0f);
      toolbarTitle = (TextView) findViewByName("consent_toolbar_title");
      toolbarTitle.setText(ConsentUtils.getStringByName("consent_aboutactivity_title"));
      if (ConsentUtils.isValidResource(this, getToolbarTitleColor())) {
        toolbarTitle.setTextColor(ContextCompat.getColor(this, getToolbarTitleColor()));
      }
      toolbarLayout = findViewByName("consent_activity_toolbar");
      if (ConsentUtils.isValidResource(this, getToolbarBgColor())) {
        toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, getToolbarBgColor()));
      }
      // App info
      appIcon = (ImageView) findViewByName("consent_iv_app_icon");
      Drawable iconDrawable = getAppIcon();
      // A null icon from getAppIcon hides the icon view instead of leaving it empty.
      if (iconDrawable != null) {
        appIcon.setVisibility(View.VISIBLE);
        appIcon.setImageDrawable(iconDrawable);
      } else {
        appIcon.setVisibility(View.GONE);
      }
      appNameView = (TextView) findViewByName("consent_tv_appname");
      appNameView.setText(getAppName());

      versionView = (TextView) findViewByName("consent_tv_version");
      versionView.setText(getAppVersion());
      // Progress bar
      progressBar = (ProgressBar) findViewByName("consent_progress_bar");
      progressBar.getIndeterminateDrawable()
          .setColorFilter(ContextCompat.getColor(this, getProgressTintColor()), PorterDuff.Mode.SRC_IN);
      // Update views
      updateTextView = (TextView) findViewByName("consent_text_update");
      updateButton = (TextView) findViewByName("consent_tv_update_btn");
      updateButton.setTextColor(ContextCompat.getColor(this, getUpdateTextColor()));
      updateButton.setBackground(ContextCompat.getDrawable(this, getUpdateButtonBg()));

      // The update check starts after the update views are bound; onDestroy releases it.
      LatestRelease.getInstance().checkForUpdate(this, new UpdateCallback(this));
      // Action views
      checkUpdateView = findViewByName("consent_view_checkupdate");
      // Each action view is shown or hidden from its flag method; with all four flags returning
      // true, all four views are hidden.
      checkUpdateView.setVisibility(isCheckUpdateHidden() ? View.GONE : View.VISIBLE);
      feedbackView = findViewByName("consent_view_feedback");
      feedbackView.setVisibility(isFeedbackHidden() ? View.GONE : View.VISIBLE);
      rateView = findViewByName("consent_view_rate");
      rateView.setVisibility(isRateHidden() ? View.GONE : View.VISIBLE);
      helpView = findViewByName("consent_view_help");
      helpView.setVisibility(isHelpShown() ? View.GONE : View.VISIBLE);
    } catch (Exception e) {
      ASLogger.e(e);
      Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
      super.finish();
    }
  }

  /**
   * Get app icon drawable
   *
   * @return drawable value
   */
  public Drawable getAppIcon() {
    // Returns null when the package lookup throws.
    Drawable resource = null;
    try {
      resource = getPackageManager().getApplicationIcon(getPackageName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return resource;
  }

  /**
   * Get app name
   *
   * @return string value
   */
  public String getAppName() {
    // Not wrapped in a try; a failure here falls through to the catch in setupViews.
    return getPackageManager().getApplicationLabel(getApplicationInfo()).toString();
  }

  /**
   * Get app version name
   *
   * @return string value
   */
  public String getAppVersion() {
    try {
      // Returns "" when the package info lookup throws.
      return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (Exception ignored) {
      return "";
    }
  }

  /**
   * Get back icon
   *
   * @return resource id
   */
  public int getBackIconRes() {
    // Returns -1 when the drawable name cannot be resolved; the value goes to setBackIcon.
    try {
      return ConsentUtils.getResourceId(R.drawable.class, "consent_ic_back");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * Check if check-update button is hidden or not
   *
   * @return true if it should be hidden
   */
  public boolean isCheckUpdateHidden() {
    // Always true, so setupViews hides the check-update view.
    return true;
  }

  /**
   * Check if feedback button is hidden or not
   *
   * @return true if it should be hidden
   */
  public boolean isFeedbackHidden() {
    // Always true, so the feedback view is hidden.
    return true;
  }

  /**
   * Check if help button is hidden or not
   *
   * @return true if it should be hidden
   */
  public boolean isHelpShown() {
    // Always true, and setupViews maps true to hidden, so the help view is not displayed.
    return true;
  }

  /**
   * Return a value color for progress bar
   */
  public int getProgressTintColor() {
    // -1 on failure; setupViews uses this without a validity check.
    try {
      return ConsentUtils.getColorId("consent_pbar_tint_color");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * Check if rate button is hidden or not
   *
   * @return true if it should be hidden
   */
  public boolean isRateHidden() {
    // Always true, so the rate view is hidden.
    return true;
  }

  /**
   * Return a value color for status bar
   */
  public int getStatusBarColor() {
    // -1 on failure; the value is handed to setStatusBarColorRes.
    try {
      return ConsentUtils.getColorId("consent_statusbar_color");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * Return a toolbar background color
   */
  public int getToolbarBgColor() {
    // -1 on failure; setupViews only applies it when isValidResource accepts it.
    try {
      return ConsentUtils.getColorId("consent_toolbar_bg_color");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * Return a toolbar title color
   */
  public int getToolbarTitleColor() {
    try {
      return ConsentUtils.getColorId("consent_toolbar_title_color");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * Return an update button background
   */
  public int getUpdateButtonBg() {
    try {
      return ConsentUtils.getResourceId(R.drawable.class, "update_btn");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * Return a update text color
   */
  public int getUpdateTextColor() {
    try {
      return ConsentUtils.getColorId("consent_update_btn_text_color");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * Trigger activity impression event
   */
  public void trackActivity() {
    // The impression passes the activity as its argument, while trackClick passes the clicked
    // view.
    if (eventTracker != null) {
      eventTracker.logEvent("ABOUT_ACTIVITY", this);
    }
  }

  /**
   * Track click on a view
   */
  public final void trackClick(String event, View view) {
    if (eventTracker != null) {
      eventTracker.logEvent(event, view);
    }
  }
}

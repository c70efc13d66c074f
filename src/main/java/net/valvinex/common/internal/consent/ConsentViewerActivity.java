/*
 * Shows the privacy policy or terms of service in a WebView. Options come from intent extras:
 * action 0 is the terms, 1 is the policy, and any other value finishes the activity. Content is
 * the docUrl extra when present, otherwise a matching bundled asset. Asset URLs load directly,
 * other strings must look like Base64 and are decoded first, and anything else finishes the
 * activity. A connectivity receiver retries loading when the network returns, onResume reloads the
 * page, and onDestroy unregisters the receiver and destroys the WebView.
 */
package net.valvinex.common.internal.consent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.valvinex.common.internal.logger.ASLogger;

import unnamed.BaseConsentActivity;
import unnamed.ConsentUtils;
import unnamed.ConsentWebClient;
import unnamed.ToolbarBackListener;

/**
 * Show Privacy Policy or Term of Service document in WebView
 */
public final class ConsentViewerActivity extends BaseConsentActivity {

  /**
   * Selects both the toolbar title and the asset file name: 0 is the terms of service, 1 is the
   * privacy policy.
   */
  public int action;
  /**
   * Normalised to "" when the extra is absent, so resolveUrl can test it with isEmpty.
   */
  public String docUrl;
  /**
   * This and the colour fields default to -1 when the extra is missing; colours are applied only
   * if isValidResource accepts them.
   */
  public int backIconRes;
  public int toolbarBgColor;
  public int statusBarColor;
  public int titleColor;

  public Toolbar toolbar;
  public RelativeLayout toolbarLayout;
  public TextView titleView;
  public WebView webView;
  public LinearLayout loadingLayout;
  public LinearLayout retryLayout;
  public View retryView;

  public CardView cardView;

  /**
   * Text zoom percentage from the extras, default 100, later multiplied by the system font scale.
   */
  public float fontScale;
  public boolean useZoom = false;

  /**
   * Created and registered in onCreate, unregistered in onDestroy.
   */
  public ConnectivityReceiver receiver;

  /**
   * Check if given string is valid Base64 or not
   *
   * @param string an input string
   * @return true if input string is base64
   */
  public final boolean isBase64(String string) {
    // Matches whole groups of four alphabet characters, where the last group may end in one or two
    // "=" padding characters; "QUJD" passes, "QUJ" fails, and an empty string fails because at
    // least one group is required.
    String base64Pattern =
        "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
    Matcher m = Pattern.compile(base64Pattern).matcher(string);
    return m.find();
  }

  /**
   * Each connectivity broadcast received while online calls onRetry, which reloads the content.
   */
  final class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (isNetworkOnline()) {
        onRetry(retryView);
      }
    }
  }

  /**
   * The receiver field is set before registering, so a failed registration still leaves a non-null
   * receiver for the unregister call.
   */
  public final void registerConnectivityReceiver() {
    try {
      receiver = new ConnectivityReceiver();
      registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unregistering a receiver that was never registered throws; that is caught and printed.
   */
  public final void unregisterConnectivityReceiver() {
    try {
      if (receiver != null) {
        unregisterReceiver(receiver);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void readExtras() {
    // Check extra
    Bundle extras = getIntent().getExtras();
    if (extras == null) {
      ASLogger.e("Extra data = null");
      super.finish();
      return;
    }
    // Absent keys fall back to: scale 100, zoom off, action -1 (which setupToolbar rejects), and
    // -1 resource ids.
    fontScale = extras.getFloat("CS_FONT_SCALE", 100f);
    useZoom = extras.getBoolean("CS_USE_ZOOM", false);
    action = extras.getInt("CONSENT_ACTION", -1);
    docUrl = extras.getString("CONSENT_DOC_URL");
    if (TextUtils.isEmpty(docUrl)) {
      docUrl = "";
    }
    backIconRes = extras.getInt("CS_BACK_ICON", -1);
    toolbarBgColor = extras.getInt("CS_ACTIONBAR_BG_COLOR", -1);
    titleColor = extras.getInt("CS_ACTIONBAR_TITLE_COLOR", -1);
    statusBarColor = extras.getInt("CS_STATUSBAR_COLOR", -1);
  }

  /**
   * findViewByName can throw the declared reflection exceptions, which reach onCreate's catch and
   * finish the activity. The generic title is set first and then replaced per action, and an
   * unknown action returns before any colours are applied.
   */
  public final void setupToolbar()
      throws IllegalAccessException, NoSuchFieldException {
    setStatusBarColorRes(statusBarColor);
    toolbar = (Toolbar) findViewByName("toolbar");
    setSupportActionBar(toolbar);
    setBackIcon(backIconRes);
    toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
    // Setup title
    titleView = (TextView) findViewByName("consent_toolbar_title");
    toolbarLayout = (RelativeLayout) findViewByName("consent_activity_toolbar");
    webView = (WebView) findViewByName("consent_webview");
    loadingLayout = (LinearLayout) findViewByName("consent_layout_loading");
    retryLayout = (LinearLayout) findViewByName("consent_layout_message_retry");
    retryView = findViewByName("consent_tv_retry");
    cardView = (CardView) findViewByName("consent_card_view");
    cardView.setRadius(0f);

    titleView.setText(ConsentUtils.getStringByName("consent_aboutactivity_title"));
    switch (action) {
      case 0:
        titleView.setText(ConsentUtils.getStringByName("consent_term_of_services_title"));
        break;
      case 1:
        titleView.setText(ConsentUtils.getStringByName("consent_privacy_policy_title"));
        break;
      default:
        ASLogger.e("Invalid action");
        super.finish();
        return;
    }
    if (ConsentUtils.isValidResource(this, titleColor)) {
      titleView.setTextColor(ContextCompat.getColor(this, titleColor));
    }
    if (ConsentUtils.isValidResource(this, toolbarBgColor)) {
      toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, toolbarBgColor));
    }
  }

  /**
   * The text zoom is fontScale times the system font scale, truncated to int: 100 and 1.5 give
   * 150. Network images are blocked, JavaScript is on, and zoom controls follow the extra.
   */
  public final void configureWebView() {
    // Scale the initial page down to 63%
    webView.setInitialScale(63);
    WebSettings settings = webView.getSettings();
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setBlockNetworkImage(true);
    settings.setNeedInitialFocus(false);
    settings.setTextZoom((int) (fontScale * getResources().getConfiguration().fontScale));
    settings.setBuiltInZoomControls(useZoom);
    settings.setDefaultTextEncodingName("UTF-8");
    settings.setUseWideViewPort(true);
    settings.setJavaScriptEnabled(true);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webView.setWebViewClient(new ConsentWebClient(this));
  }

  /**
   * The WebView is detached from its parent before destroy; a missing parent throws, which is
   * caught and logged.
   */
  public final void destroyWebView() {
    try {
      if (webView == null) {
        return;
      }
      webView.removeAllViews();
      ((ViewManager) webView.getParent()).removeView(webView);
      webView.destroy();
    } catch (Exception e) {
      ASLogger.e(e);
    }
  }

  /**
   * The order matters: views must exist before the WebView is configured, and content must load
   * before the receiver can trigger retries.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      setContentLayout("consentsdk_activity_viewer");
      readExtras();
      setupToolbar();
      configureWebView();
      loadContent();
      registerConnectivityReceiver();
    } catch (Exception e) {
      ASLogger.e("Error while setContentView()", e);
      super.finish();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterConnectivityReceiver();
    destroyWebView();
  }

  /**
   * Reloads on every resume, including the first one right after onCreate; a null WebView, meaning
   * setup failed, finishes the activity.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (webView != null) {
      webView.reload();
    } else {
      super.finish();
    }
  }

  /**
   * Get document url to load into webview
   *
   * @return document url
   * @throws IOException when no document file name is known for the action
   */
  public final String resolveUrl() throws IOException {
    if (!TextUtils.isEmpty(docUrl)) {
      return docUrl;
    }
    // Check file asset
    String fileName = "";
    switch (action) {
      case 1:
        fileName = "policy.html";
        break;
      case 0:
        fileName = "tos.html";
        break;
    }
    if (TextUtils.isEmpty(fileName)) {
      throw new IOException("File name is empty");
    }
    List<String> files = Arrays.asList(getResources().getAssets().list(""));
    if (files.contains(fileName)) {
      return "file:///android_asset/" + fileName;
    }
    return docUrl;
  }

  /**
   * Reload content when online, otherwise show retry layout
   */
  public void onRetry(View view) {
    if (isNetworkOnline()) {
      retryLayout.setVisibility(View.GONE);
      loadContent();
      return;
    }
    retryLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Load content to web view
   */
  public final void loadContent() {
    try {
      String toLoad = resolveUrl();
      if (toLoad.startsWith("file:///android_asset/")) {
        webView.loadUrl(toLoad);
      } else if (isBase64(toLoad)) {
        // The decoded bytes are turned into a string with the platform default charset before
        // loading.
        String decoded = new String(Base64.decode(toLoad, Base64.DEFAULT));
        webView.loadUrl(decoded);
      } else {
        throw new IOException("Invalid URL");
      }
    } catch (Exception e) {
      ASLogger.e(e);
      super.finish();
    }
  }

  /**
   * Check if network is online or not
   *
   * @return true if network is online
   */
  public final boolean isNetworkOnline() {
    // No active network counts as offline; a failure from the connectivity service also returns
    // false.
    boolean online;
    try {
      ConnectivityManager cm =
          (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo network = cm.getActiveNetworkInfo();
      online = network != null && network.isConnectedOrConnecting();
    } catch (Exception e) {
      e.printStackTrace();
      online = false;
    }
    return online;
  }
}

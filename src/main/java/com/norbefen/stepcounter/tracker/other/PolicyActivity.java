/*
 * Shows one of two stored web pages in a WebView, chosen by the boolean "open_policy" intent
 * extra, and switches to an empty layout when the device is offline or the main page fails to
 * load. updateContent picks the toolbar title and the encoded URL. setupWebView decodes that URL,
 * configures the WebView and installs a client that moves the loading, page and empty views as the
 * load proceeds. The retry button and a connectivity receiver both call updateContent again. The
 * receiver is registered in onCreate and unregistered in onDestroy, and http or https links tapped
 * inside the page open in an external viewer.
 */
package com.norbefen.stepcounter.tracker.other;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;

import java.io.UnsupportedEncodingException;

import unnamed.AppPreferences;
import unnamed.AppUtils;

public class PolicyActivity extends BaseActivity  {

    @BindView(R.id.webview)
    public WebView webView;
    /**
     * Set in registerNetworkReceiver and checked for null before unregistering in onDestroy.
     */
    public ConnectivityReceiver connectivityReceiver;
    public AppPreferences config;
    @BindView(R.id.btn_retry)
    public TextView tvRetry;
    @BindView(R.id.loading_view)
    public ProgressBar loadingView;

    @BindView(R.id.view_empty_layout)
    public View layoutEmpty;
    /**
     * Holds the still-encoded value read from preferences; each updateContent call replaces it,
     * and setupWebView decodes it before loading.
     */
    public String url;

    @BindView(R.id.tv_toolbar_title)

    public TextView tvToolbarTitle;


    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Content is set up only when there is an intent and the device is connected; otherwise the
     * spinner and page are hidden and the empty layout is shown.
     */
    public final void updateContent() {
        Intent intent = getIntent();
        if (null != intent && AppUtils.isConnected(this)) {
            String title;
            // A missing extra defaults to true, so an intent without "open_policy" takes the first
            // branch.
            boolean isPolicy = intent.getBooleanExtra("open_policy", true);
            if (isPolicy) {
                title = getString(R.string.px);
                url = config.getFirstEncodedValue();
            } else {
                title = getString(R.string.py);
                url = config.getSecondEncodedValue();
            }

            tvToolbarTitle.setText(title);
            setupWebView();
        } else {
            loadingView.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.btn_retry)
    public void onRetry() {
        updateContent();
    }


    public final void setupWebView() {

        try {
            // The stored URL is Base64-encoded
            byte[] data = Base64.decode(url, Base64.DEFAULT);
            // The String constructor declares UnsupportedEncodingException, which is why this
            // block has a catch at all.
            String urlD = new String(data, "UTF-8");

            // Resetting all three views here clears an earlier error state when this runs again
            // from retry or a connectivity change.
            loadingView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            webView.setInitialScale(63);
            WebSettings settings = webView.getSettings();

            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setAppCacheEnabled(false);
            settings.setBlockNetworkImage(true);
            settings.setNeedInitialFocus(false);
            // Text zoom follows the system font scale: a scale of 1.0 gives 200 percent and 1.5
            // gives 300.
            settings.setTextZoom((int) (200 * getResources().getConfiguration().fontScale));
            settings.setBuiltInZoomControls(false);
            settings.setDefaultTextEncodingName("UTF-8");
            settings.setUseWideViewPort(true);
            // JavaScript must be on for the javascript: URLs injected in onPageFinished to run.
            settings.setJavaScriptEnabled(true);

            webView.loadUrl(urlD);

            webView.setWebViewClient(new WebViewClient() {


                @Override
                public void onPageFinished(WebView view, String url) {
                    loadingView.setVisibility(View.GONE);
                    // Hide the page's header and footer
                    view.loadUrl("javascript:(function() { document.getElementById('footer').style.display='none'; document.getElementById('header').style.display='none';})()");
                    // If an error callback already showed the empty layout, the WebView stays
                    // hidden, so a failed load does not reveal a blank page.
                    if (layoutEmpty.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }
                    view.loadUrl("javascript:(function() { document.getElementById('footer').style.display='none'; document.getElementById('header').style.display='none';})()");
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Fires for every navigation, including the about:blank load issued after an
                    // error.
                    loadingView.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);
                }

                // On API 23 and later this also fires for subresources, so only main-frame errors
                // swap the whole page for the empty layout.
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (request.isForMainFrame()) {
                        showErrorLayout();
                    }
                    // On API 23 and later the default implementation of this overload forwards
                    // main-frame errors to the older overload below, so that path runs as well.
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // The blank load replaces the failed page. Its own start and finish callbacks
                    // show and then hide the spinner, and because showErrorLayout has made the
                    // empty layout visible, onPageFinished leaves the WebView hidden.
                    view.loadUrl("about:blank");
                    showErrorLayout();
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                // Leaves the page and spinner hidden until updateContent runs again.
                public final void showErrorLayout() {
                    layoutEmpty.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        WebResourceRequest request) {
                    // Converts the request to a string and delegates, so both API levels share the
                    // scheme check below.
                    return shouldOverrideUrlLoading(webView, request.getUrl()
                            .toString());
                }


                @Override
                public boolean shouldOverrideUrlLoading(WebView webView,
                                                        String url) {
                    Uri uri = Uri.parse(url);

                    String schema = uri.getScheme();

                    // TextUtils.equals accepts a null scheme, so a URL without one falls through
                    // to the default. For example, an https link opens externally and returns true
                    // so the WebView does not navigate, while a mailto: link reaches super and
                    // stays in the WebView.
                    if (TextUtils.equals(schema, "http") || TextUtils.equals(schema, "https")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Starts the external viewer in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        PolicyActivity.this.startActivity(intent);

                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(webView, url);

                    }
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    // The default handling cancels the request, so a page with a certificate error
                    // does not load.
                    super.onReceivedSslError(view, handler, error);
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so the receiver can fire right after registration
     * and call updateContent a second time.
     */
    public final void registerNetworkReceiver() {
        try {
            connectivityReceiver = new ConnectivityReceiver();
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, intentFilter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // updateContent reads config, so config must be assigned first.
        config = AppPreferences.getInstance(this);

        updateContent();
        registerNetworkReceiver();

    }

    public final void unregisterNetworkReceiver() {
        if (null != connectivityReceiver) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    public Toolbar findToolbar() {
        return toolbar;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so the receiver cannot touch views of a destroyed
        // activity.
        unregisterNetworkReceiver();
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.as;
    }

    /**
     * Static entry point the inner receiver uses to reload content.
     */
    public static void refresh(PolicyActivity activity) {
        activity.updateContent();
    }

    /**
     * When connectivity returns it hides the empty layout and reloads; when connectivity is lost
     * it shows the empty layout and hides the page, leaving the spinner as it was.
     */
    public final class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isConnected(PolicyActivity.this)) {
                layoutEmpty.setVisibility(View.GONE);
                PolicyActivity.refresh(PolicyActivity.this);
            } else {
                layoutEmpty.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }
    }
}

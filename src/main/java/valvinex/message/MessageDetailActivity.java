/*
 * Shows one stored message's content URL in a WebView and takes the toolbar title from the
 * "msc_title" extra. onCreate reads the notification flag and tracks events, binds the views, then
 * loadMessage looks the message up by "msc_id", marks it read, configures the WebView, loads the
 * URL and registers a connectivity receiver. A message without a content URL shows the error view
 * instead. When the network returns the receiver loads the content again, onResume reloads the
 * page, and onDestroy unregisters the receiver and tears down the WebView.
 */
package valvinex.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbefen.stepcounter.tracker.R;

import unnamed.Message2;
import unnamed.MessageManager;
import unnamed.MessageSettings;
import unnamed.MessageStore;
import unnamed.MessageWebViewClient;
import unnamed.BaseActivity2;

public class MessageDetailActivity extends BaseActivity2 {

    public final String TAG = MessageDetailActivity.class.getSimpleName();

    public WebView webView;
    public ProgressBar progressBar;
    public View emptyView;
    /**
     * Set only when loadMessage gets past the content URL check; otherwise it stays null, which
     * unregisterNetworkReceiver checks for.
     */
    public NetworkChangeReceiver networkReceiver;
    public Message2 message;
    public boolean fromNotification = false;

    private void initViews() {
        webView = findViewById(R.id.msc_detail_wv_content);
        progressBar = findViewById(R.id.msc_detail_pb_loading);
        emptyView = findViewById(R.id.msc_detail_layout_empty);
    }

    @Override
    public int getLayoutId() {
        return R.layout.msc_activity_message_detail;
    }

    @Override
    public String getToolbarTitle() {
        // Read straight from the launch intent; a missing extra gives a null title.
        return getIntent().getStringExtra("msc_title");
    }

    public final void readIntentExtras() {
        Intent i = getIntent();
        if (i == null) return;
        fromNotification = i.getBooleanExtra("from_noti", false);
        MessageSettings settings = MessageManager.getInstance(this).getSettings();
        if (fromNotification && settings != null) {
            settings.trackEvent("MSC_NOTI_OPENED");
            settings.trackFirstTime("MSC_FIRST_OPENED");
        }
    }

    public final void loadMessage() {
        int id = getIntent().getIntExtra("msc_id", 0);
        MessageStore store = MessageStore.getInstance();
        message = store.getMessage(id);
        // Without a content URL, nothing is marked read and neither the WebView nor the network
        // receiver is set up.
        if (TextUtils.isEmpty(message.getContentUrl())) {
            showError();
            return;
        }

        message.setRead(true);
        store.update(message);
        // The settings and client must be on the WebView before loadContent, and the receiver is
        // registered last so that its reloads find a configured view.
        setupWebView();
        loadContent();
        registerNetworkReceiver();
    }

    public final void showError() {
        emptyView.setVisibility(View.VISIBLE);
        TextView errorMessage = findViewById(R.id.msc_detail_tv_error);
        errorMessage.setText(getString(R.string.msc_detail_error_message));
    }

    public final void setupWebView() {
        webView.setInitialScale(63);
        WebSettings ws = webView.getSettings();
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setNeedInitialFocus(false);
        // Text zoom follows the system font scale: at fontScale 1.0 it is 200 percent, and at 1.3
        // it is 260.
        ws.setTextZoom((int) (200 * getResources().getConfiguration().fontScale));
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setUseWideViewPort(true);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, http resources inside an https page are blocked.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebViewClient(new MessageWebViewClient(this));
    }

    // When opened from a notification, back leads to the message center instead of closing.
    @Override
    public void onBackPressed() {
        Class toBack = MessageManager.getInstance(this).getHomeActivity();
        MessageSettings settings = MessageManager.getInstance(this).getSettings();
        if (fromNotification && toBack != null) {
            if (settings != null) {
                // onDetailClosed receives true on the notification path and false otherwise.
                settings.onDetailClosed(true);
            }
            // The home activity only gates this path; the target is the message center, opened
            // with from_noti true so that its own back press can lead on to the home screen.
            Intent intent = new Intent(this, MessageCenterActivity.class);
            intent.putExtra("from_noti", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            if (settings != null) {
                settings.onDetailClosed(false);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before loadMessage, because showError uses emptyView and setupWebView
        // uses webView.
        readIntentExtras();
        initViews();
        loadMessage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
        destroyWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Every resume reloads the page, including the first one right after onCreate; a null
            // WebView finishes the activity.
            webView.reload();
        } else {
            super.finish();
        }
    }

    public final boolean isNetworkConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A network that is still connecting counts as connected, and any failure while
            // reading connectivity gives false.
            return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void loadContent() {
        try {
            webView.loadUrl(message.getContentUrl());
        } catch (Exception e) {
            e.printStackTrace();
            // A load that throws closes the screen rather than leaving an empty WebView.
            finish();
        }
    }

    public final void registerNetworkReceiver() {
        try {
            networkReceiver = new NetworkChangeReceiver();
            // Listens for the system connectivity broadcast; a registration error is printed and
            // the screen carries on without reloading on reconnect.
            registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void unregisterNetworkReceiver() {
        try {
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void destroyWebView() {
        try {
            if (webView == null) return;
            webView.removeAllViews();
            ((ViewManager) webView.getParent()).removeView(webView);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only broadcasts that arrive while connected reach onNetworkChanged, which checks the
            // connection again before acting.
            if (isNetworkConnected()) {
                onNetworkChanged();
            }
        }
    }

    /**
     * When connected it hides the error view and loads the content URL again; when not, it shows
     * the error view.
     */
    public void onNetworkChanged() {
        if (isNetworkConnected()) {
            emptyView.setVisibility(View.GONE);
            loadContent();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Wires a WebView to BrowserWebViewClient and a WebChromeClient and forwards page events to the
 * listener. Icon and title come from the chrome client; page start, page finish and history
 * updates arrive through the WebViewContainer methods, which the client calls on this object.
 * Resource loads and the no-network notice are received here and go no further.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Sets a WebView up with BrowserWebViewClient (which catches the OAuth redirect) and passes the
 * page's events on to the listener. A relative URL is loaded from the backend's base URL.
 */
public class WebViewController implements WebViewContainer {

    public final WebView webView;
    public final WebAuthListener listener;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewController(Activity activity, WebView webView, String redirectUrl, WebAuthListener listener) {
        this.webView = webView;
        this.listener = listener;
        // JavaScript stays enabled for every page this WebView loads, including pages it is
        // redirected to.
        webView.getSettings().setJavaScriptEnabled(true);
        // This object is handed to the client from inside the constructor, after both fields have
        // been assigned, so the client's callbacks find the listener set.
        webView.setWebViewClient(new BrowserWebViewClient(activity, this, redirectUrl));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                listener.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                listener.onReceivedTitle(view, title);
            }
        });
    }

    public void loadUrl(String url) {
        webView.loadUrl(ApiServiceFactory.resolve(url));
    }

    @Override
    public void onVisitedHistoryUpdated(WebView view, String url, boolean isReload) {
        listener.onDoUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onNoNetwork() {
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        listener.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        listener.onPageStarted(view, url, favicon);
    }
}

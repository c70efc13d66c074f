package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

/** What BrowserWebViewClient reports of the page to the one who set it up. */
public interface WebViewContainer {
    void onVisitedHistoryUpdated(WebView view, String url, boolean isReload);

    void onLoadResource(WebView view, String url);

    void onNoNetwork();

    void onPageLoaded(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);
}

package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

/** What a screen hosting a WebViewController hears of its page. */
public interface WebAuthListener {
    void onReceivedIcon(WebView webView, Bitmap icon);

    void onReceivedTitle(WebView webView, String title);

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onPageFinished(WebView webView, String url);

    void onDoUpdateVisitedHistory(WebView webView, String url, boolean reload);

    void onAuthCode(String code);
}

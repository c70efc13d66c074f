/*
 * Switches ConsentViewerActivity's loading and retry layouts as its WebView loads a legal
 * document.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.valvinex.common.internal.consent.ConsentViewerActivity;

/**
 * The legal document's page: the loading layout while it loads, the retry layout when it fails.
 */
public class ConsentWebClient extends WebViewClient {

    public final ConsentViewerActivity activity;

    public ConsentWebClient(ConsentViewerActivity activity) {
        this.activity = activity;
    }

    /**
     * The loading layout shows at each page start, including reloads after a retry.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame errors count, so a failing image or script inside a page that loaded
        // does not replace it with the retry layout.
        if (request.isForMainFrame()) {
            activity.loadingLayout.setVisibility(View.GONE);
            activity.retryLayout.setVisibility(View.VISIBLE);
        }
    }
}

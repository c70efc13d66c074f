/*
 * Drives the detail activity's progressBar and emptyView from the WebView's page lifecycle. The
 * spinner shows on each page start and hides on finish. A failed main page also hides it and shows
 * the empty layout.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import valvinex.message.MessageDetailActivity;

/**
 * A message's page: the spinner while it loads, the empty layout when it fails.
 */
public class MessageWebViewClient extends WebViewClient {

    public final MessageDetailActivity activity;

    public MessageWebViewClient(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of sub-resources such as images or scripts are ignored. Only a failed page
        // itself shows the empty layout, and nothing in this class hides that layout again on a
        // later load.
        if (request.isForMainFrame()) {
            activity.progressBar.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }
}

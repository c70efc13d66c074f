/*
 * Connects a WebView to an ad filter, a page listener and the hosting activity. The constructor
 * checks the starting URL against the filter's whitelist once. After that, page events are passed
 * on to PageListener. Sub-requests are screened against the ad filter. mailto, intent and market
 * links are handed to other apps instead of being loaded. Certificate errors open a warning dialog
 * that always cancels the load.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.platform.prowebview.blockads.AdFilterBlocker;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class AdBlockWebViewClient extends WebViewClient {

    /**
     * Receives the page callbacks forwarded below; only doUpdateVisitedHistory checks it for null
     * first.
     */
    public PageListener pageListener;
    public AdBlockSettings adBlockSettings;
    /**
     * Shared filter instance, initialised again with this activity by every constructor call.
     */
    public AdFilterBlocker adFilter;
    /**
     * Set only by the constructor here, from the URL it was given, so later navigation does not
     * change whether ads are blocked.
     */
    public boolean whitelisted;
    public Activity activity;

    public AdBlockWebViewClient(Activity activity, PageListener pageListener, String url) {
        this.pageListener = pageListener;
        this.activity = activity;
        adBlockSettings = new AdBlockSettings(activity);
        adFilter = AdFilterBlocker.getInstance();
        adFilter.init(activity);
        whitelisted = adFilter.isWhitelisted(url);
    }

    /**
     * Get a list of string resource ids describing the ssl errors.
     *
     * @param error ssl errors
     * @return list of ssl error message resource ids
     */
    public final List<Integer> getSslErrorMessages(SslError error) {
        // Each flag set on the error adds one message id, in the fixed order below. An error with
        // no listed flag gives an empty list, and the dialog then shows no bullet lines.
        List<Integer> errorMessages = new ArrayList<>(1);

        if (error.hasError(SslError.SSL_DATE_INVALID)) {
            errorMessages.add(SslErrorMessages.message_certificate_date_invalid);
        }
        if (error.hasError(SslError.SSL_EXPIRED)) {
            errorMessages.add(SslErrorMessages.message_certificate_expired);
        }
        if (error.hasError(SslError.SSL_IDMISMATCH)) {
            errorMessages.add(SslErrorMessages.message_certificate_domain_mismatch);
        }
        if (error.hasError(SslError.SSL_NOTYETVALID)) {
            errorMessages.add(SslErrorMessages.message_certificate_not_yet_valid);
        }
        if (error.hasError(SslError.SSL_UNTRUSTED)) {
            errorMessages.add(SslErrorMessages.message_certificate_untrusted);
        }
        if (error.hasError(SslError.SSL_INVALID)) {
            errorMessages.add(SslErrorMessages.message_certificate_invalid);
        }
        return errorMessages;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (pageListener != null) pageListener.onVisitedHistoryUpdated(view, url, isReload);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        pageListener.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The no-network notice is sent before onPageFinished, so the listener sees it first for
        // the same load.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            pageListener.onNoNetwork();
        }
        pageListener.onPageFinished(view, url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageListener.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // This legacy callback gets only negative ERROR_* codes, never an HTTP status, so this
        // branch never runs; a 404 page is handled in onReceivedHttpError.
        if (errorCode == 404) {
            view.loadUrl("javascript:document.body.innerHTML=\"" + "Page NO FOUND！" + "\""); // 在加载页面失败时进行相应的处理
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Only a 404 on the main document replaces the page body; 404s on images or scripts leave
        // the page as it is.
        if (Build.VERSION.SDK_INT >= 21 && request.isForMainFrame() && errorResponse.getStatusCode() == 404) {
            view.loadUrl("javascript:document.body.innerHTML=\"" + "Page NO FOUND！" + "\"");
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError sslError) {
        final List<Integer> errorMessages = getSslErrorMessages(sslError);
        if (activity == null) return;

        // Each message becomes one line such as " - <text>\n", and the whole block fills the
        // placeholder of the insecure-connection text.
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer errorMessage : errorMessages) {
            stringBuilder.append(" - ");
            stringBuilder.append(activity.getString(errorMessage));
            stringBuilder.append('\n');
        }

        String alertMessage = activity.getString(
                SslErrorMessages.message_insecure_connection, stringBuilder.toString());

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(SslErrorMessages.message_title_warning));
        // Every answer, and dismissing the dialog, cancels the load: a page whose certificate
        // fails is never shown.
        builder.setMessage(alertMessage).setCancelable(true).setPositiveButton(activity.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                }).setNegativeButton(activity.getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        handler.cancel();
                    }
                });
        builder.show();
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        // Only a jump of more than 7 in scale resets it. For example, old 1.0 and new 9.0 give
        // (int)(1.0 / 9.0 * 100) = 11 as the initial scale percent.
        if ((newScale - oldScale) > 7)
            view.setInitialScale((int) (oldScale / newScale * 100));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
        // The substring tests are a cheap pre-check before isAdUrl. A URL such as ".../download"
        // still passes them, so the filter makes the final decision. A matched request is answered
        // with a response that has no MIME type and no data, so nothing is fetched.
        if (activity != null) {
            // Block AD-Domains
            if (!whitelisted && adBlockSettings.isAdBlockEnabled() && (s.contains("ad") || s.contains("banner") || s.contains("pop")) && adFilter.isAdUrl(s))
                return new WebResourceResponse(null, "utf-8", null);
        }
        return super.shouldInterceptRequest(webView, s);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        return handleSpecialUrl(webView, s) || super.shouldOverrideUrlLoading(webView, s);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        String url = null;
        // Below API 21 the URL stays null. handleSpecialUrl then returns false, and WebView's
        // default handling applies.
        if (Build.VERSION.SDK_INT >= 21) {
            url = request.getUrl().toString();
        }
        return handleSpecialUrl(webView, url) || super.shouldOverrideUrlLoading(webView, request);
    }

    /**
     * Returns true when the link has been handled here, which stops the WebView from loading it. A
     * URL that fails to parse, or any other scheme, returns false and loads normally.
     */
    public final boolean handleSpecialUrl(WebView webView, String url) {
        if (url == null) return false;
        if (url.startsWith("mailto:")) {
            MailTo mailTo = MailTo.parse(url);
            Intent i = createEmailIntent(mailTo.getTo(), mailTo.getSubject(), mailTo.getBody(), mailTo.getCc());
            try {
                // If no mail app is found, the error is only logged. The link still counts as
                // handled, and the page is reloaded.
                activity.startActivity(i);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            webView.reload();
            return true;
        } else if (url.startsWith("intent://") || url.startsWith("market://")) {
            Intent intent = null;
            try {
                // A malformed URI leaves intent null, so it drops through to return false.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException ex) {
            }
            if (intent != null) {
                // Clearing the component and selector and adding BROWSABLE means the link can
                // reach only activities that accept browsable intents, not a component named
                // inside the URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * EXTRA_EMAIL and EXTRA_CC take String arrays, so each address is wrapped in a one-element
     * array. Cc is added only when the mailto had one. The message/rfc822 type limits the choice
     * to apps that handle email.
     */
    public Intent createEmailIntent(String address, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (cc != null) intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        intent.setType("message/rfc822");
        return intent;
    }
}

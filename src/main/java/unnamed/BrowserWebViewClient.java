/*
 * WebViewClient that forwards page lifecycle events to a WebViewContainer and hands mailto, intent
 * and market links to other apps instead of loading them. It also turns a redirect's
 * oauth_verifier into an EventBus AuthEvent. Certificate errors open a dialog that lists each
 * failing check, and a 404 on the main frame replaces the page body with text. The Activity passed
 * in is used to start other apps, to read string resources and to build the dialog.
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
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbefen.stepcounter.tracker.R;

import org.greenrobot.eventbus.EventBus;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class BrowserWebViewClient extends WebViewClient {

    public WebViewContainer listener;
    public Activity activity;

    public BrowserWebViewClient(Activity activity, WebViewContainer listener, String redirect_url) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Only URLs containing the checked host are handled. The text after the first
     * "oauth_verifier=" and up to any later one becomes the verifier. For example,
     * "...?oauth_verifier=abc&s=1" posts AuthEvent(1, "abc&s=1"). The literal "null" in any case
     * posts AuthEvent(2), and a URL without the marker posts nothing.
     */
    public final void handleOAuthRedirect(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.contains("play.google.com")) {
            String[] mArr = url.split("oauth_verifier=");
            if (mArr.length < 2) return;
            String verifier = mArr[1];
            if (!"null".equalsIgnoreCase(verifier)) {
                EventBus.getDefault().post(new AuthEvent(1, verifier));
            } else {
                EventBus.getDefault().post(new AuthEvent(2));
            }
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (this.listener != null) this.listener.onVisitedHistoryUpdated(view, url, isReload);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        listener.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // The network check runs before onPageLoaded, and the page is still reported as loaded
        // when there is no network.
        if (!AppUtils.isNetworkAvailable(activity)) {
            listener.onNoNetwork();
        }

        listener.onPageLoaded(view, url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // This legacy callback gets only negative ERROR_* codes, never an HTTP status, so this
        // branch never runs; a 404 page is handled in onReceivedHttpError.
        if (errorCode == 404) {
            StringBuilder waybill = new StringBuilder();
            waybill.append("javascript:document.body.innerHTML=\"");
            waybill.append("Page NO FOUND！");
            waybill.append("\"");
            view.loadUrl(waybill.toString());
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // A 404 of the page itself replaces the page body with text.
        if (request.isForMainFrame() && errorResponse.getStatusCode() == 404) {
            view.loadUrl("javascript:document.body.innerHTML=\"" + "Page NO FOUND！" + "\"");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

        // The dialog lists one line per SSL error flag. Every answer, and dismissing the dialog,
        // cancels the load: a page whose certificate fails is never shown.
        List<Integer> errors = collectSslErrorIds(error);
        if (activity != null) {

            StringBuilder errorString = new StringBuilder();
            for (Integer errorCode : errors) {
                errorString.append(" - ");
                errorString.append(activity.getString(errorCode));
                errorString.append('\n');
            }

            // The joined lines fill the placeholder of the lx message. When no flag matched, the
            // list is empty and the message gets an empty string.
            final String message = activity.getString(R.string.lx, errorString.toString());
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.m9));
            builder.setMessage(message).setCancelable(true)
                    .setPositiveButton(activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            handler.cancel();
                        }
                    })
                    .setNegativeButton(activity.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            handler.cancel();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            handler.cancel();
                        }
                    });
            builder.show();
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);

        // Only a zoom jump of more than 7 between old and new scale resets the initial scale, to
        // old/new as a percentage. For example, 1.0 to 10.0 differs by 9 and sets an initial scale
        // of 10.
        if ((newScale - oldScale) > 7.0f) {
            int initialScale = (int) (oldScale / newScale * 100.0f);
            view.setInitialScale(initialScale);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Adds no behaviour; every resource is loaded as WebView would load it by default.
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Returning true stops WebView from loading the URL. The OAuth check runs on every URL, even
     * ones handleExternalUrl then takes over.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        handleOAuthRedirect(url);
        return handleExternalUrl(view, url) || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {

        String url = null;
        // Below LOLLIPOP the URL stays null, so handleExternalUrl returns false and the default
        // handling decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) url = request.getUrl().toString();

        return this.handleExternalUrl(view, url) || super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * Returns string resource ids, one per SSL flag that is set, always in this fixed order, and
     * possibly none.
     */
    public final List<Integer> collectSslErrorIds(SslError error) {
        List<Integer> errors = new ArrayList<>(1);
        if (error.hasError(SslError.SSL_DATE_INVALID)) {
            errors.add(R.string.lq);
        }
        if (error.hasError(SslError.SSL_EXPIRED)) {
            errors.add(R.string.ls);
        }
        if (error.hasError(SslError.SSL_IDMISMATCH)) {
            errors.add(R.string.lr);
        }
        if (error.hasError(SslError.SSL_NOTYETVALID)) {
            errors.add(R.string.lu);
        }
        if (error.hasError(SslError.SSL_UNTRUSTED)) {
            errors.add(R.string.lv);
        }
        if (error.hasError(SslError.SSL_INVALID)) {
            errors.add(R.string.lt);
        }
        return errors;
    }

    /**
     * True means the link went to another app and WebView must not load it. False, including for
     * null or an intent URI that fails to parse, lets WebView continue.
     */
    public final boolean handleExternalUrl(WebView view, String url) {
        if (url == null) {
            return false;
        }

        if (url.startsWith("mailto:")) {
            MailTo mailTo = MailTo.parse(url);
            Intent i = createEmailIntent(mailTo.getTo(), mailTo.getSubject(), mailTo.getBody(), mailTo.getCc());
            try {
                activity.startActivity(i);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // The mailto page can't be shown in the WebView, so the current page is reloaded even
            // if no mail app was found.
            view.reload();
            return true;
        }
        if (url.startsWith("intent://") || url.startsWith("market://")) {
            Intent intent = null;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException ignored) {
            }
            if (intent != null) {
                // Clearing the component and selector and requiring BROWSABLE means the link can't
                // name a particular component; it resolves only to activities that accept
                // browsable links.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // True is returned even when no activity matched, so WebView never tries to load
                // the intent or market URL itself.
                return true;
            }
        }
        return false;
    }

    /**
     * The recipient goes in as a one-element array, and CC, when present, does too. The
     * message/rfc822 type limits the chooser to email apps.
     */
    public Intent createEmailIntent(String to, String subject, String body, String cc) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (cc != null) intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        intent.setType("message/rfc822");
        return intent;
    }
}

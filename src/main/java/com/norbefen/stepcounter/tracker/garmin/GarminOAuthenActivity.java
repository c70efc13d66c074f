/*
 * A screen that runs an OAuth authorization inside an embedded WebView and offers test buttons
 * that fetch or sync activity data. onCreate builds the auth manager and has every URL it reports
 * loaded into the WebView, then creates the sync manager; an intent flag can start authorization
 * at once. Results come back as EventBus AuthEvent messages on the main thread: type 1 carries a
 * URL that is exchanged for an access token, and type 2 shows the description layout again.
 * Request subscriptions are collected so that onDestroy can clear them, unregister from the bus
 * and cancel pending manager requests in one place.
 */
package com.norbefen.stepcounter.tracker.garmin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;

import java.util.List;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiServiceFactory;
import unnamed.AuthEvent;
import unnamed.ExerciseFeedManager;
import unnamed.GarminActivityData;
import unnamed.GarminAuthManager;
import unnamed.GarminSyncManager;
import unnamed.Logger2;
import unnamed.RxSchedulers;
import unnamed.WebAuthListener;
import unnamed.WebViewController;

public class GarminOAuthenActivity extends BaseActivity implements
        WebAuthListener {

    @BindView(R.id.browser_webview)
    public WebView webView;

    @BindView(R.id.view_loading)
    public View viewLoading;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.layout_des)
    public View layoutDes;

    public GarminAuthManager presenter;
    public WebViewController webHelper;

    @Override
    public Toolbar findToolbar() {
        return toolbar;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.garmin_oauth;
    }

    /**
     * Runs at the end of onCreate, after presenter exists, because clickConnect calls into it. A
     * missing intent or a missing "open_from_dialog" extra (default false) leaves the screen
     * waiting for a manual tap.
     */
    public final void handleIntent() {
        Intent intent = getIntent();
        if (intent == null)
            return;

        boolean fromDialog = intent.getBooleanExtra("open_from_dialog", false);
        if (fromDialog) {
            clickConnect();
        }
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap icon) {

    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {

    }

    /**
     * The spinner is hidden as soon as the first page starts, so it only covers the wait between
     * clickConnect and the WebView beginning to load.
     */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        viewLoading.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        viewLoading.setVisibility(View.GONE);
    }

    @Override
    public void onDoUpdateVisitedHistory(WebView webView, String url, boolean reload) {

    }

    @Override
    public void onAuthCode(String code) {

    }

    public GarminSyncManager linkHandler;

    /**
     * Holds the subscription from clickGetMonth so that onDestroy can dispose it before the
     * activity goes away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @OnClick(R.id.btn_get_token)
    public void getToken() {
    }

    /**
     * Also called from handleIntent. It hides the description and shows the spinner, which
     * onPageStarted or onPageFinished hides again.
     */
    @OnClick(R.id.tv_connect_garmin)
    public void clickConnect() {
        presenter.startAuthorization();
        layoutDes.setVisibility(View.GONE);
        viewLoading.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_web)
    public void clickGetLink() {
        String link = "https://healthapi.garmin.com/wellness-api/rest/activityDetails?timeType=summaryTime&uploadStartTimeInSeconds=1591700400&uploadEndTimeInSeconds=1591776000";
        // The sync manager is given a fixed request URL with its upload time window already set in
        // the query.
        linkHandler.syncSince(link);
    }

    @OnClick(R.id.tv_getmap)
    public void clickGetMonth() {
        String ul = "https://healthapi.garmin.com/wellness-api/rest/activityDetails?timeType=summaryTime&uploadStartTimeInSeconds=1591599600&uploadEndTimeInSeconds=1591686000";

        // The request is signed by the auth manager, and both the signed form and the plain URL
        // are passed to the service call.
        String signUrl = presenter.signGetRequest(ul);

        ApiServiceFactory.getGarminService().fetchDataUrl(signUrl, ul)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<List<GarminActivityData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracking the Disposable lets disposables.clear() in onDestroy stop a
                        // request that is still running.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<GarminActivityData> datas) {
                        // An empty result returns early; otherwise only the first item is read.
                        if (datas.isEmpty())
                            return;

                        GarminActivityData data = datas.get(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger2.log("=== get data garmin error " + e.getMessage());
                    }
                });
    }

    @OnClick(R.id.btn_logout)
    public void clickLogout() {
        presenter.logout()
                .compose(RxSchedulers.applyCompletable())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be matched by the unregister in onDestroy, or the bus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this);
        presenter = new GarminAuthManager<>(this);

        // This activity is passed as the WebAuthListener, so page events from the WebView reach
        // onPageStarted and onPageFinished above.
        webHelper = new WebViewController(this, webView, null, this);
        // The listener is set before handleIntent runs, so a connect triggered by the intent
        // already has a loader for the URL it produces.
        presenter.setListener(auth -> webHelper.loadUrl(auth));
        linkHandler = new GarminSyncManager(this, new ExerciseFeedManager(this));
        handleIntent();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The bus is unregistered first, so no AuthEvent can start a new token request while
        // pending requests are being cancelled.
        presenter.cancelRequests();
        disposables.clear();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AuthEvent event) {
        int type = event.getType();
        if (type == 1) {
            String url = event.getUrl();
            presenter.requestAccessToken(url);
        } else if (type == 2) {
            layoutDes.setVisibility(View.VISIBLE);
        }
    }
}

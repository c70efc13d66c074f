/*
 * Runs the Garmin OAuth 1.0 sign-in and the signed calls that follow it. startAuthorization
 * fetches a request token, parses the "k=v&k=v" body into the token fields and hands the listener
 * a confirm string. requestAccessToken then signs with those fields and the verifier, parses the
 * reply the same way, enables the Garmin smartwatch source, saves the tokens and connected flag to
 * preferences, and fetches the user id. Later signed requests (user id, logout, data) read the
 * tokens from preferences, so they depend on a completed access-token step. Token subscriptions
 * are collected in disposables so cancelRequests can stop them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.norbefen.stepcounter.tracker.retrofit.engine.APIGarminService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.idik.lib.cipher.so.CipherClient;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class GarminAuthManager<T extends Context> {

    /**
     * Only the two token requests add to this; the user-id call in fetchUserId is not tracked
     * here.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public final APIGarminService apiService;
    /**
     * Filled by startAuthorization and read by buildAccessTokenHeader, so the request-token reply
     * must arrive before requestAccessToken is called.
     */
    public String token, tokenSecret;
    public TokenListener listener;
    /**
     * Cast to Activity and finished when the access-token call ends; if it is not an Activity the
     * cast throws, and that exception is caught and printed.
     */
    public T context;
    public AppPreferences preferences;

    public GarminAuthManager(T context){
        this.context = context;
        preferences = AppPreferences.getInstance(context);
        apiService = ApiServiceFactory.getGarminService();
    }

    public void requestAccessToken(String verify) {
        apiService.fetchAccessToken(buildAccessTokenHeader(verify), CipherClient.gm_access_token())
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            String text = response.string();
                            // Example: body "x=A&y=B" splits into "x=A" and "y=B", so tokenSecret
                            // becomes A and token becomes B. With fewer than two pairs the method
                            // returns early, saving nothing and leaving the activity open.
                            String[] separate = text.split("&");
                            if (separate.length < 2) {
                                return;
                            }
                            String[] tokenSecret = separate[0].split("=");
                            String[] token = separate[1].split("=");
                            // The length check keeps the previous value when a pair has no '=' or
                            // an empty value.
                            if (tokenSecret.length > 1) {
                                GarminAuthManager.this.tokenSecret = tokenSecret[1];
                            }

                            if (token.length > 1) {
                                GarminAuthManager.this.token = token[1];

                            }
                            enableGarminSource();
                            // The first-pair value goes in through setGarminToken and is read back
                            // through getGarminToken into the first setTokenKeys slot, the same
                            // order buildAccessTokenHeader uses with the fields.
                            preferences.setGarminToken(GarminAuthManager.this.tokenSecret);
                            preferences.setGarminTokenSecret(GarminAuthManager.this.token);
                            preferences.setGarminConnected(true);
                            // Runs after the tokens are saved because buildUserIdHeader signs with
                            // the values read from preferences.
                            fetchUserId();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Routes a body-read failure to onError, which logs it and finishes
                            // the activity; the return skips the second finish below.
                            onError(e);
                            return;
                        }
                        try {
                            ((Activity) context).finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.log("onError verify " + e.getMessage());
                        try {
                            ((Activity) context).finish();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches an unauthenticated request token signed only with the consumer keys; this step must
     * come first in the flow.
     */
    public void startAuthorization() {
        apiService.fetchRequestToken(buildRequestTokenHeader(), CipherClient.gm_request_token())
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            String text = response.string();
                            String[] separate = text.split("&");
                            if (separate.length < 2) {
                                return;
                            }
                            String[] tokenSecret = separate[0].split("=");
                            String[] token = separate[1].split("=");
                            if (token.length > 1) {
                                GarminAuthManager.this.token = token[1];
                            }
                            if (tokenSecret.length > 1) {
                                GarminAuthManager.this.tokenSecret = tokenSecret[1];
                            }
                            // The listener receives gm_confirm_token() followed by the first
                            // pair's value. Without a listener the tokens are still kept in the
                            // fields.
                            if(listener!=null)
                                listener.onToken(CipherClient.gm_confirm_token() + GarminAuthManager.this.tokenSecret);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Builds a GET Authorization header for the given URL from the consumer keys and the token
     * pair stored in preferences.
     */
    public String signGetRequest(String url){
        OAuthRequest request = new OAuthRequest(CipherClient.gm_consume_key(), CipherClient.gm_consume_secret());
        request.setTokenKeys(preferences.getGarminToken(), preferences.getGarminTokenSecret());
        return request.getAuthorizationHeader(HttpMethod.GET, url);
    }

    /*
    Logout
     */
    public Completable logout() {
        // Returns a cold Completable, so nothing is sent until the caller subscribes. The header
        // is signed for DELETE on the logout URL.
        return apiService.logoutAccount(buildLogoutHeader(), CipherClient.gm_logout());
    }

    /*
    Stop requests
     */
    public void cancelRequests() {
        // A disposed CompositeDisposable disposes anything added later at once, so token requests
        // started after this call are cancelled immediately.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /*
    Enable garmin source
     */
    public final void enableGarminSource() {
        // Only keys equal to "AGarmin", ignoring case, are switched on, and other devices keep
        // their values. Replacing the value of an existing key is not a structural change, so
        // iterating entrySet stays valid. The map is saved and AuthEvent(4) is posted even when no
        // Garmin key exists.
        HashMap<String, Boolean> map = preferences.getSmartwatchDevices();
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            String type = entry.getKey();
            if ("AGarmin".equalsIgnoreCase(type)) {
                map.put(type, true);
            }
        }
        preferences.saveSmartwatchDevices(map);
        EventBus.getDefault().post(new AuthEvent(4));
    }

    /*
    Logout
     */
    public final String buildLogoutHeader() {
        OAuthRequest request = new OAuthRequest(CipherClient.gm_consume_key(), CipherClient.gm_consume_secret());
        request.setTokenKeys(preferences.getGarminToken(), preferences.getGarminTokenSecret());
        return request.getAuthorizationHeader(HttpMethod.DELETE, CipherClient.gm_logout());
    }

    /*
    Calc oAuthHeader on OAuth 1.0
     */
    public final String buildRequestTokenHeader() {
        OAuthRequest request = new OAuthRequest(CipherClient.gm_consume_key(), CipherClient.gm_consume_secret());
        return request.getAuthorizationHeader(HttpMethod.POST, CipherClient.gm_request_token());
    }

    /*
    Calc oAuthUserId on OAuth 1.0
     */
    public final String buildUserIdHeader() {
        // Signs a GET for the user-id URL with the saved token pair, so it only works after
        // requestAccessToken has stored them.
        OAuthRequest request = new OAuthRequest(CipherClient.gm_consume_key(), CipherClient.gm_consume_secret());
        request.setTokenKeys(preferences.getGarminToken(), preferences.getGarminTokenSecret());
        return request.getAuthorizationHeader(HttpMethod.GET, CipherClient.gm_user_id());
    }

    /*
    GET userId Garmin API
     */
    public final void fetchUserId() {
        apiService.getUserId(buildUserIdHeader(), CipherClient.gm_user_id())
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<UserIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserIdResponse result) {
                        // A null result or user id changes nothing and posts no event. Otherwise
                        // the topic is subscribed, the id is saved and AuthEvent(3) is posted.
                        if (result != null && result.userId != null) {
                            new CommentManager().subscribeGarminTopic(result.userId);
                            NotifyOffStore.getInstance(context).saveGarminUserId(result.userId);

                            EventBus.getDefault().post(new AuthEvent(3));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the connected flag set earlier stays true.
                        Logger2.log("result uuid new onError " + e.getMessage());

                    }
                });

    }


    /*
    Calc oAuthHeader on OAuth 1.0
     */
    public final String buildAccessTokenHeader(String verify) {
        OAuthRequest request = new OAuthRequest(CipherClient.gm_consume_key(), CipherClient.gm_consume_secret());
        request.setVerifier(verify);
        // Uses the in-memory fields from startAuthorization, not preferences, together with the
        // verifier the user returned.
        request.setTokenKeys(tokenSecret, token);
        return request.getAuthorizationHeader(HttpMethod.POST, CipherClient.gm_access_token());
    }

    /*
    GET Garmin API
     */
    public Single<ResponseBody> fetchMapView(String url) {
        // Sent without an Authorization header, unlike fetchData.
        return apiService.drawMapView(url);
    }

    /*
    GET Garmin API
     */
    public Single<List<GarminActivityData>> fetchData(String url){
        // The same URL is both signed and requested, so the signature matches the exact request
        // target.
        return apiService.fetchDataUrl(signGetRequest(url), url);
    }

    public void setListener(TokenListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the confirm string built in startAuthorization.
     */
    public interface TokenListener{
        void onToken(String token);
    }
}
